/*
 * Stand-in for the org service's position API (a Motan interface of another server of the platform).
 */
package net.garvolor.rpc.org;

import java.util.List;

import net.garvolor.model.Person;
import net.garvolor.model.Position;

public interface PositionManager {

    Position getPosition(String tenantId, String positionId);

    /** The persons holding the position. */
    List<Person> getPersons(String tenantId, String positionId);

    List<Position> search(String tenantId, String whereClause);
}
