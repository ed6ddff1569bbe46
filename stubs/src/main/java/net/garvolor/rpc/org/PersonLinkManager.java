/*
 * Stand-in for the org service's person link API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;

public interface PersonLinkManager {

    PersonLink findByPersonLinkId(String tenantId, String personLinkId);

    /** The person a link stands for. */
    Person getPersonById(String tenantId, String personLinkId);

    /** The links of the person. */
    List<PersonLink> getPersonLinks(String tenantId, String personId);
}
