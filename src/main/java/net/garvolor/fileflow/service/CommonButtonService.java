/*
 * Declares a single query that returns every CommonButton as a list.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.CommonButton;

/**
 * 普通按钮
 */
public interface CommonButtonService {

    List<CommonButton> findAll();
}
