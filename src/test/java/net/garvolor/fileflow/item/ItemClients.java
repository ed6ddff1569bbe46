/*
 * Holds Motan client proxies for four remote item-configuration interfaces, each built from one
 * shared basic referer config. Tests autowire this component and call the remote services through
 * its public fields.
 */
package net.garvolor.fileflow.item;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.ItemManager;
import net.garvolor.rpc.itemAdmin.ItemPermissionManager;
import net.garvolor.rpc.itemAdmin.ItemTaskConfManager;
import net.garvolor.rpc.itemAdmin.OpinionFrameTaskRoleBindManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers to the item configuration services, as another application holds them.
 */
@Component
public class ItemClients {

    /**
     * All four referers share this basic referer config, so changing it changes how every remote
     * call is made.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ItemManager itemManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ItemPermissionManager itemPermissionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ItemTaskConfManager itemTaskConfManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public OpinionFrameTaskRoleBindManager opinionFrameTaskRoleBindManager;
}
