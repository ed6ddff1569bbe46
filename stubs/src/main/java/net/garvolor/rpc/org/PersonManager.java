/*
 * Stand-in for the org service's person API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;

public interface PersonManager {

    /** The person, or null when the tenant has no person with that id. */
    Person getPerson(String tenantId, String personId);

    /** Same as getPerson. */
    Person getPersonById(String tenantId, String personId);

    /** The unit (department) the person is in. */
    OrgUnit getParent(String tenantId, String personId);

    /** The nearest bureau above the person. */
    OrgUnit getBureau(String tenantId, String personId);

    /** Persons matching a where-clause of column=value pairs. */
    List<Person> search(String tenantId, String whereClause);
}
