/*
 * Holds the Motan client proxies that the history and special-operation tests call, so these tests
 * reach the item services through the RPC layer. Every field is a public referer built from the
 * same basic referer config, y9MotanBasicRefererConfig. Tests read the fields straight off the
 * injected component, as in history.documentManager.
 */
package net.garvolor.fileflow.history;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.ActHiProcinstManager;
import net.garvolor.rpc.itemAdmin.ButtonOperationManager;
import net.garvolor.rpc.itemAdmin.DocumentManager;
import net.garvolor.rpc.itemAdmin.ProcessTaskManager;
import net.garvolor.rpc.itemAdmin.ProcessTrackManager;
import net.garvolor.rpc.itemAdmin.TimeLimitManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers of the history and special-operation jobs, as another application holds them.
 */
@Component
public class HistoryClients {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ActHiProcinstManager actHiProcinstManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ProcessTrackManager processTrackManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ProcessTaskManager processTaskManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public DocumentManager documentManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public TimeLimitManager timeLimitManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ButtonOperationManager buttonOperationManager;
}
