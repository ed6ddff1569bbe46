package net.garvolor.fileflow.copies;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.ChaoSongInfoManager;
import net.garvolor.rpc.itemAdmin.DocumentManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers of the copy jobs, as another application holds them.
 */
@Component
public class CopyClients {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public ChaoSongInfoManager chaoSongInfoManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public DocumentManager documentManager;
}
