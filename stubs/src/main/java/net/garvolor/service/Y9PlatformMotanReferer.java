/*
 * Stand-in for the platform library's holder of Motan referers to the org service, for code that is
 * not a bean (the dynamic roles) and gets them through Y9Context.getBean(Y9PlatformMotanReferer.class).
 */
package net.garvolor.service;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.rpc.org.PersonLinkManager;
import net.garvolor.rpc.org.PersonManager;

import org.springframework.stereotype.Component;

@Component
public class Y9PlatformMotanReferer {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private DepartmentManager departmentManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private PersonLinkManager personLinkManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    private OrgUnitManager orgUnitManager;

    public PersonManager getPersonManager() {
        return personManager;
    }

    public DepartmentManager getDepartmentManager() {
        return departmentManager;
    }

    public PersonLinkManager getPersonLinkManager() {
        return personLinkManager;
    }

    public OrgUnitManager getOrgUnitManager() {
        return orgUnitManager;
    }
}
