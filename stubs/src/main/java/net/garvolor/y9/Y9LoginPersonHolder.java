/*
 * Stand-in for the platform library's per-thread holder of the position edition (tenant, person,
 * position). It reads and writes the same per-thread store as Y9ThreadLocalHolder.
 */
package net.garvolor.y9;

import net.garvolor.model.Person;

public class Y9LoginPersonHolder {

    public static String getTenantId() {
        return Y9ThreadLocalHolder.getTenantId();
    }

    public static void setTenantId(String tenantId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
    }

    public static Person getPerson() {
        return Y9ThreadLocalHolder.getPerson();
    }

    public static void setPerson(Person person) {
        Y9ThreadLocalHolder.setPerson(person);
    }

    public static String getPositionId() {
        return (String)Y9ThreadLocalHolder.STORE.get().get("positionId");
    }

    public static void setPositionId(String positionId) {
        Y9ThreadLocalHolder.STORE.get().put("positionId", positionId);
    }
}
