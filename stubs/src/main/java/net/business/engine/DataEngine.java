/*
 * Stand-in for the form engine's entry point (net.business.engine, no public artifact): form
 * templates read from the form designer's tables templatedefine_sys and templatefielddefine_sys
 * (DDL and seed in stubs/src/main/resources/stubs/form-*.sql), through the tenant JdbcTemplate.
 */
package net.business.engine;

import java.util.List;
import java.util.Map;

import net.garvolor.y9.Y9Context;

import org.springframework.jdbc.core.JdbcTemplate;

public class DataEngine {

    private static final DataEngine INSTANCE = new DataEngine();

    public static DataEngine getInstance() {
        return INSTANCE;
    }

    /** The template of that id, or null when there is none. */
    public Template getTemplate(int tempId) {
        JdbcTemplate jdbcTemplate = (JdbcTemplate)Y9Context.getAc().getBean("jdbcTemplate4Tenant");
        List<Map<String, Object>> rows =
            jdbcTemplate.queryForList("select * from templatedefine_sys t where t.TEMP_ID=?", tempId);
        return rows.isEmpty() ? null : new Template(jdbcTemplate, tempId, (String)rows.get(0).get("TEMPLATENAME"));
    }
}
