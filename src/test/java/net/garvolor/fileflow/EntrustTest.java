/*
 * Exercises entrusts through EntrustManager over Motan. ZHANG entrusts a new item to p-wang for a
 * range of days, and the tests find the entrust by item, day and used state, stop and restart it,
 * watch it expire after its end, and remove it. Each entrust gets a fresh item name, so lookups by
 * name see only the test's own row. Days are ISO dates counted from today.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import net.garvolor.model.itemAdmin.EntrustModel;
import net.garvolor.rpc.itemAdmin.EntrustManager;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * P-zhang entrusts an item to p-wang (d-office-0000001, bureau d-bureau-0000001) through EntrustManager over Motan.
 */
public class EntrustTest extends FileflowTestBase {

    @Autowired
    private OpinionMotanClients clients;

    /**
     * An ISO date offset from today; -1 gives yesterday.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).toString();
    }

    /** Saves an entrust of a new item and returns the item's name. */
    private String entrust(int startDay, int endDay) throws Exception {
        // A random eight-character suffix keeps item names unique across runs.
        String itemName = "收文-" + UUID.randomUUID().toString().substring(0, 8);
        EntrustModel model = new EntrustModel();
        model.setAssigneeId("p-wang");
        model.setAssigneeName("王五");
        model.setAssigneeDeptId("d-office-0000001");
        model.setItemName(itemName);
        model.setStartTime(day(startDay));
        model.setEndTime(day(endDay));
        // used 0 is the state find looks for. Ending the entrust sets it to 1, and listing after
        // the end date sets it to 2.
        model.setUsed(0);
        clients.entrustManager.saveOrUpdate(TENANT, ZHANG, model);
        return itemName;
    }

    private EntrustModel find(String itemName, String day) {
        // Asks only for used 0, so a stopped or expired entrust gives null.
        return clients.entrustManager.findOneByOwnerIdAndItemNameAndTimeAndUsed(TENANT, ZHANG, "d-office-0000001", itemName,
            day, 0);
    }

    @Test
    public void entrustForTodayIsFoundVerifiedAndStartedOrStopped() throws Exception {
        EntrustManager entrusts = clients.entrustManager;
        String itemName = entrust(0, 0);
        EntrustModel found = find(itemName, day(0));
        assertEquals("p-wang", found.getAssigneeId());
        // The owner's department name and bureau are filled in on save, since the model sent above
        // does not carry them.
        assertEquals("秘书处", found.getOwnerDeptName());
        assertEquals("d-bureau-0000001", found.getBureauId());
        // a running entrust of the item leaves no room for another one
        assertFalse(entrusts.entrustVerify(TENANT, ZHANG, itemName, "d-office-0000001"));

        // "end" sets used to 1. The used-0 lookup then finds nothing, the used-1 lookup finds the
        // same id, and entrustVerify allows a new entrust of the item.
        assertEquals(true, entrusts.startOrEndEntrust(TENANT, ZHANG, found.getId(), "end").get("success"));
        assertEquals(Integer.valueOf(1), entrusts.getById(TENANT, ZHANG, found.getId()).getUsed());
        assertNull(find(itemName, day(0)));
        assertEquals(found.getId(), entrusts.findOneByOwnerIdAndItemNameAndTimeAndUsed(TENANT, ZHANG, "d-office-0000001",
            itemName, day(0), 1).getId());
        assertTrue(entrusts.entrustVerify(TENANT, ZHANG, itemName, "d-office-0000001"));

        // "start" makes the used-0 lookup find the same entrust again.
        entrusts.startOrEndEntrust(TENANT, ZHANG, found.getId(), "start");
        assertEquals(found.getId(), find(itemName, day(0)).getId());
        // An unknown id gives success false rather than an exception.
        assertEquals(false, entrusts.startOrEndEntrust(TENANT, ZHANG, "no-such-entrust", "end").get("success"));
    }

    @Test
    public void entrustHoldsOnlyInsideItsDates() throws Exception {
        // Running from day 1 to day 3, the entrust is found on both end days but not on day 0 or
        // day 4.
        String itemName = entrust(1, 3);
        assertNull(find(itemName, day(0)));
        assertEquals(itemName, find(itemName, day(1)).getItemName());
        assertEquals(itemName, find(itemName, day(3)).getItemName());
        assertNull(find(itemName, day(4)));

        // listed after its end, an entrust is marked expired (2)
        String expired = entrust(-3, -1);
        List<EntrustModel> list = clients.entrustManager.getListByUserId(TENANT, ZHANG, expired);
        assertEquals(1, list.size());
        assertEquals(Integer.valueOf(2), list.get(0).getUsed());
        assertEquals("秘书处>>市政府办公厅", list.get(0).getAssigneeDeptName());
        // Listing sets used to 2 for an entrust that ended yesterday, and getById afterwards sees
        // 2, so the listing stores the new state.
        assertEquals(Integer.valueOf(2), clients.entrustManager.getById(TENANT, ZHANG, list.get(0).getId()).getUsed());
    }

    @Test
    public void entrustedTaskIsRecordedAndEntrustRemoved() throws Exception {
        String taskId = UUID.randomUUID().toString();
        // Entrust details are keyed by task id, and a fresh task id has none until one is saved.
        assertFalse(clients.entrustManager.haveEntrustDetail(TENANT, taskId));
        clients.entrustManager.saveEntrustDetail(TENANT, "pi-1", taskId, ZHANG, "p-wang");
        assertTrue(clients.entrustManager.haveEntrustDetail(TENANT, taskId));

        String itemName = entrust(0, 0);
        String id = find(itemName, day(0)).getId();
        assertEquals(true, clients.entrustManager.removeEntrust(TENANT, ZHANG, id).get("success"));
        // After a successful removal, getById returns null.
        assertNull(clients.entrustManager.getById(TENANT, ZHANG, id));
    }
}
