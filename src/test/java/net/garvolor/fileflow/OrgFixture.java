package net.garvolor.fileflow;

import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Makes persons and departments of its own in the org stand-in's tables (tenant t-demo), so that a
 * test's data does not meet another run's.
 */
@Component
public class OrgFixture {

    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    public static String unique(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    public String person(String deptId, String name, boolean disabled) {
        String id = unique("p");
        jdbcTemplate.update("INSERT INTO RC8_ORG_PERSON (ID, TENANT_ID, NAME, PARENT_ID, SEX, DUTY, DISABLED)"
            + " VALUES (?, 't-demo', ?, ?, 1, '科员', ?)", id, name, deptId, disabled ? 1 : 0);
        return id;
    }

    /** A department under d-bureau-0000001, the seed's bureau, with an id as long as the org service's. */
    public String department(String name) {
        String id = "d-" + UUID.randomUUID();
        jdbcTemplate.update("INSERT INTO RC8_ORG_DEPARTMENT (ID, TENANT_ID, NAME, PARENT_ID, BUREAU, GUID_PATH)"
            + " VALUES (?, 't-demo', ?, 'd-bureau-0000001', 0, ?)", id, name, "o-demo,d-bureau-0000001," + id);
        return id;
    }

    public void move(String personId, String deptId, String deptName) {
        jdbcTemplate.update("INSERT INTO RC8_ORG_PERSON_MOVE (ID, PERSON_ID, DEPT_ID, DEPT_NAME) VALUES (?, ?, ?, ?)",
            unique("m"), personId, deptId, deptName);
    }
}
