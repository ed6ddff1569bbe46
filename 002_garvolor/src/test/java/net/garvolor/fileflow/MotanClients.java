package net.garvolor.fileflow;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.ErrorLogManager;
import net.garvolor.rpc.itemAdmin.HigherDeptManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers as another application holds them: each call goes over loopback to the exported
 * service.
 */
@Component
public class MotanClients {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public HigherDeptManager higherDeptManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ErrorLogManager errorLogManager;
}
