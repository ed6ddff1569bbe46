/*
 * Binds a document body template to an item and returns a result map.
 */
package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * 正文模板与事项绑定服务
 */
public interface WordTemplateBindService {

    Map<String, Object> save(String itemId, String templateId);
}
