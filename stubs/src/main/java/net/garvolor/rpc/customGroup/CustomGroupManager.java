/*
 * Stand-in for the custom-group service's API (a Motan interface of another server of the platform).
 * The program only holds a referer to it under this package and calls none of its members.
 */
package net.garvolor.rpc.customGroup;

public interface CustomGroupManager {
}
