/*
 * Spring Data JPA repository for XZSpmApproveItem entities keyed by a String id. Each finder is
 * derived from its name as equality on the named properties, and returns one entity or a list as
 * declared.
 */
package net.garvolor.fileflow.repository.jpa;

import java.util.List;

import net.garvolor.fileflow.entity.XZSpmApproveItem;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface XZSpmApproveItemRepository extends JpaRepository<XZSpmApproveItem, String>, JpaSpecificationExecutor<XZSpmApproveItem> {

    public XZSpmApproveItem findByName(String name);

    public XZSpmApproveItem findByItemId(String itemId);

    public List<XZSpmApproveItem> findByItemType(String itemType);

    public XZSpmApproveItem findByNumber(String number);

    public List<XZSpmApproveItem> findByBjlxAndXscj(String bjlx, String xscj);
}
