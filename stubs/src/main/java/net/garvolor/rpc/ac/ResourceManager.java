/*
 * Stand-in for the access-control service's resource API (a Motan interface of another server of the
 * platform). Only the position edition's item list calls it; no stand-in implementation serves it.
 */
package net.garvolor.rpc.ac;

import net.garvolor.model.Resource;

public interface ResourceManager {

    Resource findByCustomID(String customID);
}
