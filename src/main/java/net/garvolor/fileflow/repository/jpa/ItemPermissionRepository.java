/*
 * Counts and lists item permission rows by the object guid they guard, matched exactly or by
 * pattern, and by the principal they grant to. Each getPerm overload takes two object guids and
 * matches a row on either one, so a single call covers both objects.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.ItemPermission;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 事项权限的仓储
 */
public interface ItemPermissionRepository extends JpaRepository<ItemPermission, String>, JpaSpecificationExecutor<ItemPermission> {

	/**
	 * The pattern is passed to like as given, so the caller adds the wildcards. For example,
	 * "abc%" counts permissions on every object guid starting with "abc".
	 */
	@Query("select count(t.id) from ItemPermission t where t.objectGuid like ?1")
	int getLikePermCount(String objectGuid);

	@Query("select count(t.id) from ItemPermission t where t.objectGuid = ?1")
	int getPermCount(String objectGuid);

	@Query("select count(t.id) from ItemPermission t where t.objectGuid = ?1 and t.principalGuid=?2")
	int getPermCount(String objectGuid, String principalGuid);

	@Query("from ItemPermission t where t.objectGuid like ?1")
	List<ItemPermission> getLikePerm(String objectGuid);

	@Query("from ItemPermission t where t.objectGuid=?1")
	List<ItemPermission> findByObjectGuid(String objectGuid);

	/**
	 * A row must equal one of the two guids and also match every remaining argument.
	 */
	@Query("from ItemPermission t where (t.objectGuid=?1 or t.objectGuid=?2) and t.objectType=?3 and t.principalGuid=?4 and t.principalType = ?5")
	List<ItemPermission> getPerm(String objectGuid, String objectGuidOne, Integer objectType, String principalGuid, Integer principalType);

	@Query("from ItemPermission t where (t.objectGuid=?1 or t.objectGuid=?2) and t.principalType = ?3")
	List<ItemPermission> getPerm(String objectGuid, String objectGuidOne, Integer principalType);
}
