/*
 * Stand-in for the form engine's template (net.business.engine): its fields come from
 * templatefielddefine_sys.
 */
package net.business.engine;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

public class Template {

    private final JdbcTemplate jdbcTemplate;
    private final int tempId;
    private final String name;

    Template(JdbcTemplate jdbcTemplate, int tempId, String name) {
        this.jdbcTemplate = jdbcTemplate;
        this.tempId = tempId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The field whose form control has that name, or null. */
    public TemplateField getFieldByName(String fieldName) {
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
            "select t.FIELDALIAS from templatefielddefine_sys t where t.TEMP_ID=? and t.FORMCTRLNAME=?", tempId, fieldName);
        return rows.isEmpty() ? null : new TemplateField((String)rows.get(0).get("FIELDALIAS"));
    }
}
