/*
 * Declares one operation listing every stored SendButton entity.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.SendButton;

/**
 * 发送按钮
 */
public interface SendButtonService {

    List<SendButton> findAll();
}
