/*
 * Stand-in for the platform's data-source set-up: the names the code injects (tenant, public and
 * engine data sources, their JdbcTemplates and the tenant transaction manager) all point at the one
 * data source of application.yml.
 */
package net.garvolor.y9.configuration;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Y9DataSourceConfiguration {

    @Bean
    public static BeanFactoryPostProcessor y9DataSourceAliases() {
        return beanFactory -> {
            beanFactory.registerAlias("dataSource", "y9PublicDS");
            beanFactory.registerAlias("dataSource", "y9FlowableTenantDS");
            beanFactory.registerAlias("jdbcTemplate", "jdbcTemplate4Tenant");
            beanFactory.registerAlias("jdbcTemplate", "jdbcTemplate4FlowableTenant");
            beanFactory.registerAlias("transactionManager", "rsTenantTransactionManager");
        };
    }
}
