/*
 * Stand-in for the platform's data-source set-up: the names the code injects (tenant, public and
 * engine data sources, their JdbcTemplates and the tenant transaction manager) all point at the one
 * database of application.yml. The tenant database is Oracle in production and the code's SQL on it is
 * Oracle SQL, so jdbcTemplate4Tenant has its own connections, in MariaDB's Oracle mode.
 */
package net.garvolor.y9.configuration;

import javax.sql.DataSource;

import com.zaxxer.hikari.HikariDataSource;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jdbc.core.JdbcTemplate;

@Configuration
public class Y9DataSourceConfiguration {

    @Bean
    public static BeanFactoryPostProcessor y9DataSourceAliases() {
        return beanFactory -> {
            beanFactory.registerAlias("dataSource", "y9PublicDS");
            beanFactory.registerAlias("dataSource", "y9FlowableTenantDS");
            beanFactory.registerAlias("jdbcTemplate", "jdbcTemplate4FlowableTenant");
            beanFactory.registerAlias("transactionManager", "rsTenantTransactionManager");
        };
    }

    @Bean
    @Primary
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    @Bean(name = "jdbcTemplate4Tenant")
    public JdbcTemplate jdbcTemplate4Tenant(DataSourceProperties properties) {
        HikariDataSource tenant = properties.initializeDataSourceBuilder().type(HikariDataSource.class).build();
        tenant.setPoolName("y9Tenant");
        tenant.setMaximumPoolSize(5);
        tenant.setConnectionInitSql("SET SESSION sql_mode = 'ORACLE'");
        return new JdbcTemplate(tenant);
    }
}
