package net.garvolor.fileflow;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.EntrustManager;
import net.garvolor.rpc.itemAdmin.OpinionManager;
import net.garvolor.rpc.itemAdmin.SignaturePictureManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers of the opinion, entrustment and signature picture services, as another application
 * holds them.
 */
@Component
public class OpinionMotanClients {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public OpinionManager opinionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public EntrustManager entrustManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public SignaturePictureManager signaturePictureManager;
}
