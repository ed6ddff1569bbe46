/*
 * Finds an owner's entrusts with the newest start first, either all of them or those for one item
 * name. It also fetches the single entrust that matches an owner, bureau, item name and used flag,
 * optionally requiring a given time to fall inside the entrust's start and end.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.Entrust;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 委托仓储接口
 */
public interface EntrustRepository extends JpaRepository<Entrust, String>, JpaSpecificationExecutor<Entrust> {
    /**
     * 获取我的委托列表
     * 
     * @param ownerId
     * @return
     */
    public List<Entrust> findByOwnerIdOrderByStartTimeDesc(String ownerId);

    public List<Entrust> findByOwnerIdAndItemNameOrderByStartTimeDesc(String ownerId, String itemName);

    /**
     * The fourth argument serves as both bounds, so a row matches only when startTime <= time <=
     * endTime, inclusive at each end. The argument named tenantId is compared with bureauId.
     */
    @Query("from Entrust t where t.ownerId=?1 and t.bureauId=?2 and t.itemName=?3 and (t.startTime<=?4 and t.endTime>=?4) and t.used = ?5")
    public Entrust findOneByOwnerIdAndItemNameAndTimeAndUsed(String ownerId, String tenantId, String itemName, String time, Integer used);

    /**
     * Parameters bind in the order the method name lists its properties, so tenantId fills
     * bureauId. More than one matching row makes the call fail instead of picking one.
     */
    public Entrust findOneByOwnerIdAndItemNameAndBureauIdAndUsed(String ownerId, String itemName, String tenantId, Integer used);
}
