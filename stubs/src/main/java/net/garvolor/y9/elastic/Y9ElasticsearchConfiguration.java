/*
 * Stand-in for the platform's Elasticsearch server: an Elasticsearch 6.4.3 node started inside this
 * JVM (transport on 127.0.0.1 only, no HTTP), with its data under y9.elasticsearch.home, serving the
 * program's Spring Data Elasticsearch repositories.
 */
package net.garvolor.y9.elastic;

import java.util.Collections;

import org.elasticsearch.client.Client;
import org.elasticsearch.common.settings.Settings;
import org.elasticsearch.node.InternalSettingsPreparer;
import org.elasticsearch.node.Node;
import org.elasticsearch.node.NodeValidationException;
import org.elasticsearch.transport.Netty4Plugin;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.elasticsearch.core.ElasticsearchTemplate;

@Configuration
public class Y9ElasticsearchConfiguration {

    /**
     * Node's public constructor loads no plugins from the classpath, so this subclass uses the
     * protected one to add Netty4Plugin, which transport.type netty4 needs.
     */
    static class EmbeddedNode extends Node {
        EmbeddedNode(Settings settings) {
            super(InternalSettingsPreparer.prepareEnvironment(settings, null),
                Collections.singletonList(Netty4Plugin.class));
        }
    }

    @Bean(destroyMethod = "close")
    public Node elasticsearchNode(@Value("${y9.elasticsearch.home}") String home) throws NodeValidationException {
        System.setProperty("es.set.netty.runtime.available.processors", "false");
        Settings settings = Settings.builder().put("path.home", home).put("cluster.name", "fileflow")
            .put("node.name", "fileflow-1").put("transport.type", "netty4").put("http.enabled", false)
            .put("network.host", "127.0.0.1").put("transport.tcp.port", "19300-19399")
            .put("discovery.type", "single-node").put("node.max_local_storage_nodes", 1).build();
        return new EmbeddedNode(settings).start();
    }

    @Bean
    public Client elasticsearchClient(Node elasticsearchNode) {
        return elasticsearchNode.client();
    }

    @Bean
    public ElasticsearchTemplate elasticsearchTemplate(Client elasticsearchClient) {
        return new ElasticsearchTemplate(elasticsearchClient);
    }
}
