/*
 * Covers organ words, the prefixes of document numbers. They are created through the /organWord
 * pages and read and numbered through the organWordManager referer over Motan. saveOrganWord posts
 * a word with its starting number under bureau d-bureau-0000001 and returns the new id. number
 * asks getNumber for the next free number and its formatted string. take reserves a number with
 * checkNumberStr under a fresh process serial number and returns a status code. The bureau-name
 * variants go through the getNumber4DeptName and checkNumberStr4DeptName pages. Prefixes and
 * custom keys come from OrgFixture.unique, so runs do not share numbering.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Organ words through /organWord and OrganWordManager over Motan; document numbers taken,
 * checked, kept as used and released.
 */
public class OrganWordTest extends FileflowTestBase {

    private String saveOrganWord(String custom, String characterValue, int initNumber) throws Exception {
        Map<String, Object> result = jsonMap(post("/organWord/save").param("custom", custom)
            .param("characterValue", characterValue).param("initNumber", String.valueOf(initNumber))
            .param("bureauGuid", "d-bureau-0000001"));
        // A successful save replies with this message and the saved word nested under "organWord",
        // where the id is read.
        assertEquals("保存成功!", result.get("msg"));
        return (String)((Map<?, ?>)result.get("organWord")).get("id");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void organWordMadeInThePageIsListed() throws Exception {
        String characterValue = OrgFixture.unique("京政发");
        String custom = OrgFixture.unique("fw");
        String id = saveOrganWord(custom, characterValue, 1);

        // The show page lists the new prefix. newOrModify for its id shows the bureau's name,
        // resolved from bureauGuid.
        assertTrue(page(get("/organWord/show")).contains(characterValue));
        assertTrue(page(get("/organWord/newOrModify").param("id", id)).contains("市政府办公厅"));
        // Filters by the unique prefix with page 1 and 10 rows, so exactly one row must come back.
        Map<String, Object> list = motan.organWordManager.findAllOrganWordList(TENANT, ZHANG, "d-bureau-0000001", characterValue, 1, 10);
        List<Map<String, Object>> rows = (List<Map<String, Object>>)list.get("rows");
        assertEquals(1, rows.size());
        assertEquals("市政府办公厅", rows.get(0).get("bureauName"));
        assertEquals(characterValue, motan.organWordManager.findOrganWordById(TENANT, ZHANG, id).get("characterValue"));

        assertEquals("当前标识对应的机关代字已存在!", jsonMap(post("/organWord/save").param("custom", custom)
            .param("characterValue", characterValue).param("initNumber", "1")).get("msg"));
        assertEquals("当前标识对应的机关代字已存在!", jsonMap(post("/organWord/save").param("id", "").param("custom", custom)
            .param("characterValue", characterValue).param("initNumber", "1")).get("msg"));
    }

    private Map<String, Object> number(String custom, String characterValue, String itemId) throws Exception {
        // Always asks with common set to 0 and a fixed year.
        return motan.organWordManager.getNumber(TENANT, ZHANG, custom, characterValue, 2026, 0, itemId);
    }

    private Integer take(String custom, String characterValue, String itemId, Object numberTemp) throws Exception {
        // checkNumberStr takes the prefix before the custom key, the reverse of getNumber. Codes
        // seen below: 1 reserved, 0 already used, 2 for a custom key with no word.
        return motan.organWordManager.checkNumberStr(TENANT, ZHANG, characterValue, custom, 2026, (Integer)numberTemp,
            itemId, 0, OrgFixture.unique("psn"));
    }

    @Test
    public void numbersAreTakenInTurnRefusedWhenUsedAndReusedWhenReleased() throws Exception {
        String characterValue = OrgFixture.unique("京政办");
        String custom = OrgFixture.unique("bg");
        saveOrganWord(custom, characterValue, 5);
        String itemId = OrgFixture.unique("item");

        Map<String, Object> first = number(custom, characterValue, itemId);
        // initNumber 5 makes the first offer number 5, formatted as the prefix, the year in 〔〕
        // brackets, then 5.
        assertEquals(characterValue + "〔2026〕5", first.get("numberStr"));
        assertEquals(Integer.valueOf(1), take(custom, characterValue, itemId, first.get("numberTemp")));
        Map<String, Object> second = number(custom, characterValue, itemId);
        // With 5 reserved, the next offer is 6.
        assertEquals(6, second.get("numberTemp"));
        assertEquals(Integer.valueOf(1), take(custom, characterValue, itemId, second.get("numberTemp")));
        // Reserving 6 a second time returns 0, because it is already used.
        assertEquals(Integer.valueOf(0), take(custom, characterValue, itemId, second.get("numberTemp")));
        // A custom key with no saved word returns 2.
        assertEquals(Integer.valueOf(2), take("no-such", characterValue, itemId, 1));

        // Releases number 5 by passing its full formatted string. The next offer falls back to 5.
        motan.organWordManager.deleteOrganWord(TENANT, ZHANG, characterValue + "〔2026〕5");
        assertEquals(5, number(custom, characterValue, itemId).get("numberTemp"));
        // Retaking 5 succeeds. Since 6 is still held, the next offer is 7.
        assertEquals(Integer.valueOf(1), take(custom, characterValue, itemId, 5));
        assertEquals(7, number(custom, characterValue, itemId).get("numberTemp"));

        // The getNumber page with editable set to 1 renders the same next number, 7.
        assertTrue(page(get("/organWord/getNumber").param("custom", custom).param("characterValue", characterValue)
            .param("year", "2026").param("common", "0").param("itemId", itemId).param("editable", "1"))
                .contains(characterValue + "〔2026〕7"));
    }

    private String byBureauName(String custom) throws Exception {
        return page(get("/organWord/getNumber4DeptName").param("custom", custom).param("year", "2026")
            .param("common", "1").param("editable", "1"));
    }

    private String takeByBureauName(String custom, int numberTemp) throws Exception {
        return page(post("/organWord/checkNumberStr4DeptName").param("custom", custom).param("year", "2026")
            .param("numberTemp", String.valueOf(numberTemp)).param("common", "1")
            .param("processSerialNumber", OrgFixture.unique("psn")));
    }

    @Test
    public void numbersByTheBureausNameAreReservedInTurn() throws Exception {
        String custom = OrgFixture.unique("bm");
        // With no organ word saved for this key, the number is built from the bureau's name and
        // starts at 1.
        assertTrue(byBureauName(custom).contains("市政府办公厅〔2026〕1"));
        assertEquals("1", takeByBureauName(custom, 1));
        assertTrue(byBureauName(custom).contains("市政府办公厅〔2026〕2"));
        assertEquals("0", takeByBureauName(custom, 1));
    }
}
