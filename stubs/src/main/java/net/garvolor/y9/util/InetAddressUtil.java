/*
 * Stand-in for the platform library's address helper: the address of this machine.
 */
package net.garvolor.y9.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class InetAddressUtil {

    public static InetAddress getLocalAddress() {
        try {
            return InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            return InetAddress.getLoopbackAddress();
        }
    }
}
