/*
 * Saves one approval item through the service and reads it back through each lookup of the Motan
 * manager, expecting every lookup to land on the same id. Name, number, item id, type and bjlx all
 * come from OrgFixture.unique, so each lookup can match only this item. xscj is fixed, which makes
 * it the field that separates a hit from a miss.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import net.garvolor.fileflow.entity.XZSpmApproveItem;
import net.garvolor.fileflow.service.XZSpmApproveItemService;
import net.garvolor.model.itemAdmin.XZSpmApproveItemModel;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The approval-item catalogue found by each XZSpmApproveItemManager lookup over Motan.
 */
public class XZSpmApproveItemTest extends FileflowTestBase {

    @Autowired
    private XZSpmApproveItemService xZSpmApproveItemService;

    @Test
    public void itemInTheCatalogueIsFoundByEachLookup() {
        XZSpmApproveItem item = new XZSpmApproveItem();
        item.setName(OrgFixture.unique("建设工程规划许可"));
        item.setNumber(OrgFixture.unique("XK"));
        item.setItemId(OrgFixture.unique("item"));
        item.setItemType(OrgFixture.unique("行政许可"));
        item.setBjlx(OrgFixture.unique("承诺件"));
        item.setXscj("市级");
        item.setTimeLimit(20);
        // The id assigned on save is the key every lookup below must return.
        String id = xZSpmApproveItemService.saveOrUpdate(item).getId();

        assertEquals(item.getName(), motan.xZSpmApproveItemManager.findById(TENANT, id).getName());
        assertEquals(id, motan.xZSpmApproveItemManager.findByName(TENANT, item.getName()).getId());
        assertEquals(id, motan.xZSpmApproveItemManager.findByItemId(TENANT, item.getItemId()).getId());
        assertEquals(id, motan.xZSpmApproveItemManager.findByNumber(TENANT, item.getNumber()).getId());
        List<XZSpmApproveItemModel> byType = motan.xZSpmApproveItemManager.findByItemType(TENANT, item.getItemType());
        // The type is unique to this item, so the first row is the one just saved.
        assertEquals(Integer.valueOf(20), byType.get(0).getTimeLimit());
        assertEquals(1, motan.xZSpmApproveItemManager.findByBjlxAndXscj(TENANT, item.getBjlx(), "市级").size());
        // Same bjlx but another xscj finds nothing, so both fields take part in the filter.
        assertEquals(0, motan.xZSpmApproveItemManager.findByBjlxAndXscj(TENANT, item.getBjlx(), "区级").size());
        // A missing name yields a model whose id is null rather than a null model; a null result
        // would throw here instead.
        assertNull(motan.xZSpmApproveItemManager.findByName(TENANT, "no-such-item").getId());
    }
}
