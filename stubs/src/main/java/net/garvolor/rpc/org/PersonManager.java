/*
 * Stand-in for the org service's person API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import net.garvolor.model.Person;

public interface PersonManager {

    /** The person, or null when the tenant has no person with that id. */
    Person getPerson(String tenantId, String personId);

    /** Same as getPerson. */
    Person getPersonById(String tenantId, String personId);
}
