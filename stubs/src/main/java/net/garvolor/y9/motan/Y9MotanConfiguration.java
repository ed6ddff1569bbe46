/*
 * Stand-in for the platform's Motan set-up: protocol "motan" with a direct registry on 127.0.0.1, the
 * basic service and referer configurations the code names, and the annotation scanner on net.garvolor.
 * The stand-in services are exported by this JVM, so every @MotanReferer call goes over loopback.
 */
package net.garvolor.y9.motan;

import com.weibo.api.motan.common.MotanConstants;
import com.weibo.api.motan.config.springsupport.AnnotationBean;
import com.weibo.api.motan.config.springsupport.BasicRefererConfigBean;
import com.weibo.api.motan.config.springsupport.BasicServiceConfigBean;
import com.weibo.api.motan.config.springsupport.ProtocolConfigBean;
import com.weibo.api.motan.config.springsupport.RegistryConfigBean;
import com.weibo.api.motan.util.MotanSwitcherUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.EventListener;

@Configuration
public class Y9MotanConfiguration {

    @Bean
    public static AnnotationBean motanAnnotationBean() {
        AnnotationBean bean = new AnnotationBean();
        bean.setPackage("net.garvolor");
        return bean;
    }

    @Bean(name = "y9Motan")
    public ProtocolConfigBean y9Motan() {
        ProtocolConfigBean protocol = new ProtocolConfigBean();
        protocol.setDefault(true);
        protocol.setName("motan");
        protocol.setMaxContentLength(10485760);
        return protocol;
    }

    @Bean(name = "y9Registry")
    public RegistryConfigBean y9Registry(@Value("${y9.motan.port}") int port) {
        RegistryConfigBean registry = new RegistryConfigBean();
        registry.setRegProtocol("direct");
        registry.setAddress("127.0.0.1:" + port);
        return registry;
    }

    @Bean(name = "y9MotanBasicServiceConfig")
    public BasicServiceConfigBean y9MotanBasicServiceConfig(@Value("${y9.motan.port}") int port) {
        BasicServiceConfigBean service = new BasicServiceConfigBean();
        service.setExport("y9Motan:" + port);
        service.setGroup("y9-rpc");
        service.setModule("y9-rpc");
        service.setApplication("fileflow");
        service.setRegistry("y9Registry");
        service.setAccessLog(false);
        service.setShareChannel(true);
        return service;
    }

    @Bean(name = "y9MotanBasicRefererConfig")
    public BasicRefererConfigBean y9MotanBasicRefererConfig() {
        BasicRefererConfigBean referer = new BasicRefererConfigBean();
        referer.setProtocol("y9Motan");
        referer.setGroup("y9-rpc");
        referer.setModule("y9-rpc");
        referer.setApplication("fileflow");
        referer.setRegistry("y9Registry");
        // The referer is created even when no provider is up yet, instead of failing, because the
        // providers are exported by this same JVM while it starts.
        referer.setCheck(false);
        referer.setRetries(0);
        referer.setThrowException(true);
        referer.setRequestTimeout(10000);
        referer.setAccessLog(false);
        return referer;
    }

    /**
     * Motan keeps exported services unavailable while this switcher is off, so turning it on at
     * ApplicationReadyEvent opens them once the context is ready.
     */
    @EventListener(ApplicationReadyEvent.class)
    public void openHeartbeat() {
        MotanSwitcherUtil.setSwitcherValue(MotanConstants.REGISTRY_HEARTBEAT_SWITCHER, true);
    }
}
