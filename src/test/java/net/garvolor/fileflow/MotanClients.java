/*
 * Holds Motan referers for the item-admin managers as public fields, filled in by Motan's Spring
 * support, so tests call the services as a remote client would rather than through the local
 * beans. Tests reach them through the base class's motan field, e.g. motan.higherDeptManager.
 */
package net.garvolor.fileflow;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.ActRuDetailManager;
import net.garvolor.rpc.itemAdmin.ActRuVariableManager;
import net.garvolor.rpc.itemAdmin.BranchDeptManager;
import net.garvolor.rpc.itemAdmin.ErrorLogManager;
import net.garvolor.rpc.itemAdmin.HigherDeptManager;
import net.garvolor.rpc.itemAdmin.LeaderTodoConfigManager;
import net.garvolor.rpc.itemAdmin.OrganWordManager;
import net.garvolor.rpc.itemAdmin.PersonDeptManager;
import net.garvolor.rpc.itemAdmin.SendReceiveManager;
import net.garvolor.rpc.itemAdmin.UsedWenhaoManager;
import net.garvolor.rpc.itemAdmin.WenhaoManager;
import net.garvolor.rpc.itemAdmin.XZSpmApproveItemManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers as another application holds them: each call goes over loopback to the exported
 * service.
 */
@Component
public class MotanClients {

    /**
     * All twelve referers here name the same basic referer config, so any change to its settings
     * applies to every one of them.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public HigherDeptManager higherDeptManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ErrorLogManager errorLogManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public BranchDeptManager branchDeptManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public LeaderTodoConfigManager leaderTodoConfigManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public SendReceiveManager sendReceiveManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public PersonDeptManager personDeptManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public WenhaoManager wenhaoManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public UsedWenhaoManager usedWenhaoManager;

    /**
     * The field keeps the manager's leading xZ and lower-cases only the x.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public XZSpmApproveItemManager xZSpmApproveItemManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public OrganWordManager organWordManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ActRuVariableManager actRuVariableManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ActRuDetailManager actRuDetailManager;
}
