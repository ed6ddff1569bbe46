/*
 * Stand-in for the platform library's per-thread holder (tenant, person, dept) of the user + department
 * edition. It shares one per-thread store with Y9LoginPersonHolder, so values set through one are read
 * through the other.
 */
package net.garvolor.y9;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.model.Person;

public class Y9ThreadLocalHolder {

    static final ThreadLocal<Map<String, Object>> STORE = ThreadLocal.withInitial(HashMap::new);

    public static String getTenantId() {
        return (String)STORE.get().get("tenantId");
    }

    public static void setTenantId(String tenantId) {
        STORE.get().put("tenantId", tenantId);
    }

    public static Person getPerson() {
        return (Person)STORE.get().get("person");
    }

    public static void setPerson(Person person) {
        STORE.get().put("person", person);
    }

    public static String getDeptId() {
        return (String)STORE.get().get("deptId");
    }

    public static void setDeptId(String deptId) {
        STORE.get().put("deptId", deptId);
    }

    /** Empties the store, so a pooled thread starts its next request with nothing set. */
    public static void clear() {
        STORE.remove();
    }
}
