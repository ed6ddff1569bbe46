package net.garvolor.fileflow.history;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.ActHiProcinstManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers of the history and special-operation jobs, as another application holds them.
 */
@Component
public class HistoryClients {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ActHiProcinstManager actHiProcinstManager;

}
