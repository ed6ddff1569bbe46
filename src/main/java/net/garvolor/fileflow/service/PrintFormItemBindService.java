/*
 * Declares listing, saving and deleting bindings between an item and print forms; save and delete
 * report their outcome in maps.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.PrintFormItemBind;

/**
 * 套打表单与事项绑定服务
 */
public interface PrintFormItemBindService {

    List<PrintFormItemBind> getList(String itemId);

    Map<String, Object> save(String itemId, String formId, String formName);

    Map<String, Object> delete(String id);
}
