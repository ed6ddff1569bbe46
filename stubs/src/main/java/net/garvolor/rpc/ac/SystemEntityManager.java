/*
 * Stand-in for the access-control service's system API (a Motan interface of another server of the
 * platform). Only the position edition's receiver lookup calls it; no stand-in implementation serves it.
 */
package net.garvolor.rpc.ac;

import net.garvolor.model.Role;

public interface SystemEntityManager {

    Role getRootRole(String systemName);
}
