/*
 * Exercises the draft endpoints as p-zhang: save, list, open, move to the recycle bin, count,
 * restore and delete, plus saving twice under one serial number. save and drafts wrap the save and
 * list calls. After each change the test reads back through list and count, so every step checks
 * the state the step before it left.
 */
package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;

import org.junit.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The drafts box through /services/rest/draft, as user p-zhang.
 */
public class DraftTest extends ItemTestBase {

    /**
     * Saves a draft under a fresh serial number with a document number and level; when the title
     * is null the parameter is left out, to check the untitled case.
     */
    private String save(String itemId, String title) throws Exception {
        String serial = UUID.randomUUID().toString();
        MockHttpServletRequestBuilder request = get("/services/rest/draft/saveDraft").param("itemId", itemId)
            .param("processSerialNumber", serial).param("processDefinitionKey", KEY).param("number", "收[2026]1号")
            .param("level", "急");
        Map<String, Object> saved = map(title == null ? request : request.param("title", title));
        assertEquals(true, saved.get("success"));
        return serial;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> drafts(String itemId, boolean deleted) throws Exception {
        // delFlag picks the live list or the recycled one; one page of ten rows is enough for the
        // few drafts a test makes.
        MockHttpServletRequestBuilder request = post("/services/rest/draft/getDraftList").param("page", "1")
            .param("rows", "10").param("title", "").param("itemId", itemId).param("delFlag", String.valueOf(deleted));
        return (List<Map<String, Object>>)map(request).get("rows");
    }

    @Test
    public void savedDraftIsListedOpenedRecycledAndRestored() throws Exception {
        SpmApproveItem item = item(KEY);
        String serial = save(item.getId(), "关于春节放假的通知");
        // Saved with no title, this draft is listed under the default title shown in the assertion
        // below.
        save(item.getId(), null);

        List<Map<String, Object>> live = drafts(item.getId(), false);
        assertEquals(2, live.size());
        Map<String, Object> draft = live.stream().filter(d -> serial.equals(d.get("processSerialNumber")))
            .findFirst().get();
        assertEquals(item.getName(), draft.get("itemName"));
        assertEquals("收[2026]1号", draft.get("docNumber"));
        assertEquals(List.of("关于春节放假的通知", "无标题"),
            live.stream().map(d -> (String)d.get("title")).sorted().collect(Collectors.toList()));

        Map<String, Object> opened = map(get("/services/rest/draft/openDraft").param("itemId", item.getId())
            .param("processSerialNumber", serial));
        assertEquals("关于春节放假的通知", opened.get("title"));
        assertEquals(KEY, opened.get("processDefinitionKey"));

        String id = (String)draft.get("id");
        // removeDraft moves the draft to the recycle bin rather than deleting it. The live list
        // and count drop to one, while the recycled count and list now hold exactly this id.
        assertEquals(true, map(get("/services/rest/draft/removeDraft").param("ids", id)).get("success"));
        assertEquals(1, drafts(item.getId(), false).size());
        assertEquals("1", perform(get("/services/rest/draft/getDraftCount").param("itemId", item.getId())));
        assertEquals("1", perform(get("/services/rest/draft/getDeleteDraftCount").param("itemId", item.getId())));
        assertEquals(List.of(id), drafts(item.getId(), true).stream().map(d -> d.get("id")).collect(Collectors.toList()));

        // reduction restores the recycled draft, so both lists return to their state before the
        // removal.
        assertEquals(true, map(get("/services/rest/draft/reduction").param("ids", id)).get("success"));
        assertEquals(2, drafts(item.getId(), false).size());
        assertEquals(0, drafts(item.getId(), true).size());

        // deleteDraft is called on a live draft here, and the live list afterwards shows it gone;
        // the call's own result is not checked.
        map(get("/services/rest/draft/deleteDraft").param("ids", id));
        assertEquals(1, drafts(item.getId(), false).size());
    }

    @Test
    public void savingAgainUpdatesTheDraftOfTheSerialNumber() throws Exception {
        SpmApproveItem item = item(KEY);
        String serial = save(item.getId(), "初稿");
        // A second save with the same serial number updates the existing draft rather than adding
        // another, so one row remains, with the newer title.
        map(get("/services/rest/draft/saveDraft").param("itemId", item.getId()).param("processSerialNumber", serial)
            .param("processDefinitionKey", KEY).param("title", "二稿"));
        List<Map<String, Object>> live = drafts(item.getId(), false);
        assertEquals(1, live.size());
        assertEquals("二稿", live.get(0).get("title"));
    }
}
