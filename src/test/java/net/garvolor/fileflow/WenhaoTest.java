/*
 * Exercises document-number counters through the Motan clients of the test base. These are a plain
 * counter per name and year, a penalty counter that only moves on save, and a registry that
 * refuses a number already taken. Each test takes a name from OrgFixture.unique and expects its
 * counters to start at 1. The asserted values therefore depend on the exact order of calls inside
 * each test.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.garvolor.model.itemAdmin.UsedWenhaoModel;

import org.junit.Test;

/**
 * Counter-based document numbers (WenhaoManager) and the used-number registry (UsedWenhaoManager)
 * over Motan.
 */
public class WenhaoTest extends FileflowTestBase {

    @Test
    public void numbersCountUpPerNameAndYear() throws Exception {
        String name = OrgFixture.unique("京政字");
        // Each call hands out the next value, 1 then 2. Another year keeps a separate counter, so
        // it starts at 1 again.
        assertEquals(Integer.valueOf(1), motan.wenhaoManager.getNumber(TENANT, name, 2026));
        assertEquals(Integer.valueOf(2), motan.wenhaoManager.getNumber(TENANT, name, 2026));
        assertEquals(Integer.valueOf(1), motan.wenhaoManager.getNumber(TENANT, name, 2025));
        // After 1 and 2 were taken, this call hands out 3, returned as the year's digits followed
        // by 0003.
        assertEquals("20260003", motan.wenhaoManager.getprocessNumber(TENANT, name, 2026));
        // With 3 taken, 4 is the value the counter would give next and is returned; 3, already
        // given out, yields -1.
        assertEquals(Integer.valueOf(4), motan.wenhaoManager.findByNameAndYearAndHao(TENANT, name, 2026, "4"));
        assertEquals(Integer.valueOf(-1), motan.wenhaoManager.findByNameAndYearAndHao(TENANT, name, 2026, "3"));
    }

    @Test
    public void penaltyNumbersAdvanceOnlyWhenSaved() {
        String name = OrgFixture.unique("京罚字");
        // Reading does not advance the counter, so two reads both give 1.
        assertEquals(Integer.valueOf(1), motan.wenhaoManager.getNumber4Xzcf(TENANT, name, 2026));
        assertEquals(Integer.valueOf(1), motan.wenhaoManager.getNumber4Xzcf(TENANT, name, 2026));
        // The saves return 1 and then 2, even though the hao passed falls from 5 to 1. A read
        // afterwards gives 2.
        assertEquals(Integer.valueOf(1), motan.wenhaoManager.saveDocNum4Xzcf(TENANT, name, 2026, "5"));
        assertEquals(Integer.valueOf(2), motan.wenhaoManager.saveDocNum4Xzcf(TENANT, name, 2026, "1"));
        assertEquals(Integer.valueOf(2), motan.wenhaoManager.getNumber4Xzcf(TENANT, name, 2026));
        // A name that was never read first yields -1 on save.
        assertEquals(Integer.valueOf(-1), motan.wenhaoManager.saveDocNum4Xzcf(TENANT, OrgFixture.unique("无"), 2026, "1"));
    }

    /**
     * Builds a model for one fixed year, with the wenhao text assembled from zi, year and hao, and
     * marked not deleted.
     */
    private UsedWenhaoModel used(String itemId, String zi, int hao) {
        UsedWenhaoModel model = new UsedWenhaoModel();
        model.setItemId(itemId);
        model.setZi(zi);
        model.setNian(2026);
        model.setHao(hao);
        model.setWenhao(zi + "〔2026〕" + hao + "号");
        model.setIsdeleted("0");
        return model;
    }

    @Test
    public void takenNumberIsRefused() throws Exception {
        String zi = OrgFixture.unique("京发");
        // Checking a number also records it: item-a gets true, item-b is refused the same zi and
        // hao, and a new hao passes.
        assertTrue(motan.usedWenhaoManager.checkWenhao(TENANT, used("item-a", zi, 7)));
        assertFalse(motan.usedWenhaoManager.checkWenhao(TENANT, used("item-b", zi, 7)));
        assertTrue(motan.usedWenhaoManager.checkWenhao(TENANT, used("item-b", zi, 8)));

        // This check keeps its own record: hao 7, already taken through checkWenhao, still passes
        // once. It is then refused even for the same item.
        assertTrue(motan.usedWenhaoManager.checkPaishuiZhenghao(TENANT, used("item-c", zi, 7)));
        assertFalse(motan.usedWenhaoManager.checkPaishuiZhenghao(TENANT, used("item-c", zi, 7)));
    }
}
