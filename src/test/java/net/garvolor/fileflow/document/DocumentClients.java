/*
 * Holds the form, data-center and document RPC clients as public fields of one Spring bean, so
 * tests call those services over Motan as a remote caller would; every referer takes the same
 * named basic referer configuration.
 */
package net.garvolor.fileflow.document;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.rpc.itemAdmin.DataCenterManager;
import net.garvolor.rpc.itemAdmin.DocumentManager;
import net.garvolor.rpc.itemAdmin.EformManager;

import org.springframework.stereotype.Component;

/**
 * Motan referers of the document jobs, as another application holds them.
 */
@Component
public class DocumentClients {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public EformManager eformManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public DataCenterManager dataCenterManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    public DocumentManager documentManager;
}
