/*
 * Spring Data repository for SendReceive rows; rows with a null personId serve as department rows,
 * and the others tie a person to a department.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.SendReceive;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 收发文部门与收发员的仓储
 */
public interface SendReceiveRepository extends JpaRepository<SendReceive, String> {

    /**
     * Takes only the first matching row, so a person listed under several departments yields just
     * one of them.
     */
    SendReceive findFirstByPersonId(String personId);

    SendReceive findByPersonIdAndDeptId(String personId, String deptId);

    SendReceive findByDeptIdAndPersonIdIsNull(String deptId);

    List<SendReceive> findByDeptIdAndPersonIdIsNotNull(String deptId);

    List<SendReceive> findAllByPersonIdIsNull();

    Page<SendReceive> findByPersonIdIsNull(Pageable pageable);

    /**
     * "Like" adds no wildcards, so the caller must put % into guidPath itself.
     */
    List<SendReceive> findByGuidPathLikeAndPersonIdIsNull(String guidPath);
}
