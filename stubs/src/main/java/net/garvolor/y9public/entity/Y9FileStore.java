/*
 * Stand-in for the platform's file-store record: where the store keeps a file of an application, tenant
 * and kind.
 */
package net.garvolor.y9public.entity;

public class Y9FileStore {

    /** The folder of the store under which a file of the application, tenant, kind and document lies. */
    public static String buildFullPath(String appName, String tenantId, String kind, String processSerialNumber) {
        return String.join("/", appName, tenantId, kind, processSerialNumber);
    }
}
