/*
 * Declares saving a ShouWenProgress and fetching one by process instance id together with user
 * name.
 */
package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.ShouWenProgress;

/**
 * 项目办结反馈 Service
 *
 */
public interface ShouWenProgressService {

    public void saveEntity(ShouWenProgress shouWenProgress);

    public ShouWenProgress getByProcessInstanceIdAndUserName(String processInstanceId, String userName);
}
