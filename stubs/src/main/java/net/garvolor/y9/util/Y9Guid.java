/*
 * Stand-in for the platform library's id generator.
 */
package net.garvolor.y9.util;

import java.util.UUID;

public class Y9Guid {

    public static String genGuid() {
        return UUID.randomUUID().toString();
    }

    /** 32 hex digits, no dashes. */
    public static String genGuid32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
