/*
 * Saves a person under a leader id and lists that leader's persons, both as maps.
 */
package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * 领导待办配置服务
 */
public interface LeaderTodoConfigService {

    Map<String, Object> savePerson(String leaderId, String userId);

    Map<String, Object> personList(String leaderId);
}
