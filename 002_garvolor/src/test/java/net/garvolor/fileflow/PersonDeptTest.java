package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * J36: a person's department history from RC8_ORG_PERSON_MOVE through PersonDeptManager over Motan.
 */
public class PersonDeptTest extends FileflowTestBase {

    @Test
    public void movesAreListedOncePerDepartment() {
        String person = org.person("d-office", "调动人员", false);
        org.move(person, "d-finance", "财务处");
        org.move(person, "d-office", "秘书处");
        org.move(person, "d-finance", "财务处");

        List<Map<String, Object>> depts = motan.personDeptManager.findDeptList(TENANT, person);
        assertEquals(2, depts.size());
        assertEquals("财务处", depts.get(0).get("DEPT_NAME"));
        assertEquals("d-office", depts.get(1).get("DEPT_ID"));
    }
}
