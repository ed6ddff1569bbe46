/*
 * Checks that findDeptList on the personDeptManager referer returns one entry per department a
 * person has moved through. OrgFixture inserts a new person and three move rows, two of them to
 * the finance department. The three rows must therefore come back as two entries, keyed by the
 * upper-case column names DEPT_ID and DEPT_NAME. Results are compared as sets, so their order does
 * not matter.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * A person's department history from RC8_ORG_PERSON_MOVE through PersonDeptManager over Motan.
 */
public class PersonDeptTest extends FileflowTestBase {

    @Test
    public void movesAreListedOncePerDepartment() {
        String person = org.person("d-office-0000001", "调动人员", false);
        org.move(person, "d-finance-000001", "财务处");
        org.move(person, "d-office-0000001", "秘书处");
        org.move(person, "d-finance-000001", "财务处");

        List<Map<String, Object>> depts = motan.personDeptManager.findDeptList(TENANT, person);
        assertEquals(2, depts.size());
        assertEquals(new HashSet<>(Arrays.asList("财务处", "秘书处")),
            depts.stream().map(d -> d.get("DEPT_NAME")).collect(Collectors.toSet()));
        assertEquals(new HashSet<>(Arrays.asList("d-finance-000001", "d-office-0000001")),
            depts.stream().map(d -> d.get("DEPT_ID")).collect(Collectors.toSet()));
    }
}
