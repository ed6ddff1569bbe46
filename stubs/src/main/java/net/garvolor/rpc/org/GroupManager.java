/*
 * Stand-in for the org service's group API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.Group;
import net.garvolor.model.Person;

public interface GroupManager {

    Group getGroup(String tenantId, String groupId);

    List<Person> getPersons(String tenantId, String groupId);

    List<Group> search(String tenantId, String whereClause);
}
