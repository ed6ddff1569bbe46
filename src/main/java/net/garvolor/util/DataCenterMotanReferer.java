/*
 * Holds Motan client references to three remote services (done-info storage, historic process
 * lookups and process definition lookups) and exposes them through getters. Code that is not
 * injected by Spring fetches this bean from the context and reaches the services through it.
 */
package net.garvolor.util;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.datacenter.OfficeDoneInfoManager;
import net.garvolor.rpc.processAdmin.HistoricProcessManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers of the platform services that DataCenterUtil (not a bean) calls, as
 * Y9PlatformMotanReferer holds those of the org service.
 */
@Component
public class DataCenterMotanReferer {

    /**
     * Each referer is built from the basic referer config bean named y9MotanBasicRefererConfig;
     * the annotation fills the field, and no constructor or setter does.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private OfficeDoneInfoManager officeDoneInfoManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private HistoricProcessManager historicProcessManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private ProcessDefinitionManager processDefinitionManager;

    public OfficeDoneInfoManager getOfficeDoneInfoManager() {
        return officeDoneInfoManager;
    }

    public HistoricProcessManager getHistoricProcessManager() {
        return historicProcessManager;
    }

    public ProcessDefinitionManager getProcessDefinitionManager() {
        return processDefinitionManager;
    }
}
