/*
 * Stand-in for the workflow service's follow (关注) API (a Motan interface of another server of the platform).
 * The program only holds a referer to it and calls none of its members.
 */
package net.garvolor.rpc.flowable;

public interface OfficeFollowManager {
}
