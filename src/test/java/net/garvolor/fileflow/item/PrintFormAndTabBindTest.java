/*
 * Covers print-form binding per process definition and tab binding per item. The first test binds
 * form 3 to the shared process's latest definition, checks the paged list, checks that the offer
 * list then leaves the form out, and deletes the binding. The second deploys a private key, binds
 * a form to version one, deploys version two and copies the bindings forward twice. The tab test
 * creates two tab entities, binds, reorders and renames them, then removes one, checking the
 * rendered pages after each step.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.entity.TabEntity;
import net.garvolor.fileflow.repository.jpa.TabEntityRepository;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Binding print forms to an item's process definition (/itemPrintFormBind); binding tabs to
 * an item (/tabItemBind).
 */
public class PrintFormAndTabBindTest extends ItemTestBase {

    @Autowired
    private TabEntityRepository tabEntityRepository;

    /**
     * Pulls one field from every row of a paged response, keeping row order.
     */
    @SuppressWarnings("unchecked")
    private List<Object> column(Map<String, Object> page, String key) {
        return ((List<Map<String, Object>>)page.get("rows")).stream().map(r -> r.get(key)).collect(Collectors.toList());
    }

    /**
     * First page, ten rows, of the print forms bound to one item and definition; its total field
     * counts all the bindings.
     */
    private Map<String, Object> bound(String itemId, String definitionId) throws Exception {
        return map(get("/itemPrintFormBind/getList").param("itemId", itemId).param("processDefinitionId", definitionId)
            .param("page", "1").param("rows", "10"));
    }

    @Test
    public void boundPrintFormIsListedAndNoLongerOffered() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        mockMvc.perform(get("/itemPrintFormBind/list").param("itemId", item.getId()))
            .andExpect(model().attribute("processDefinitionId", definitionId));

        assertEquals(true, map(post("/itemPrintFormBind/save").param("itemId", item.getId())
            .param("processDefinitionId", definitionId).param("formId", "3")).get("success"));
        Map<String, Object> page = bound(item.getId(), definitionId);
        assertEquals(List.of("收文打印单(套红)"), column(page, "formName"));
        assertEquals(1, page.get("total"));

        Map<String, Object> offered = map(get("/itemPrintFormBind/bind/getEformList").param("itemId", item.getId())
            .param("processDefinitionId", definitionId).param("formName", "").param("page", "1").param("rows", "10"));
        // Form 3 is bound, so only forms 1 and 2 remain on offer. The offered rows name their id
        // column Temp_Id.
        assertEquals(List.of("1", "2"), column(offered, "Temp_Id"));

        assertEquals(true, map(post("/itemPrintFormBind/delete").param("id", (String)column(page, "id").get(0)))
            .get("success"));
        // total is compared with an int because Jackson reads small JSON numbers as Integer.
        assertEquals(0, bound(item.getId(), definitionId).get("total"));
    }

    @Test
    public void copyEformBindCopiesToTheGivenDefinition() throws Exception {
        // A private key keeps this test's definitions apart from the shared process.
        String key = deployCopy(unique("print").replace("-", ""));
        SpmApproveItem item = item(key);
        map(post("/itemPrintFormBind/save").param("itemId", item.getId()).param("processDefinitionId", latestId(key))
            .param("formId", "1"));
        // Redeploying the same key creates a newer definition id with no bindings of its own.
        deployCopy(key);
        String latest = latestId(key);
        // Copying twice must still leave one binding, so a repeated copy adds no duplicate.
        for (int i = 0; i < 2; i++) {
            assertEquals(true, map(post("/itemPrintFormBind/copyEformBind").param("itemId", item.getId())
                .param("processDefinitionId", latest)).get("success"));
        }
        // The form bound to version one now appears under the latest definition.
        assertEquals(List.of("收文处理单"), column(bound(item.getId(), latest), "formName"));
    }

    /**
     * Saves a tab entity directly, with a fixed creation time and a url built from its name.
     */
    private TabEntity tab(String name) {
        TabEntity tab = new TabEntity();
        tab.setId(UUID.randomUUID().toString());
        tab.setName(name);
        tab.setUrl("/tab/" + name);
        tab.setCreateTime("2026-12-17 10:00:00");
        return tabEntityRepository.save(tab);
    }

    @SuppressWarnings("unchecked")
    private String bindTab(String tabId, String itemId) throws Exception {
        Map<String, Object> bind =
            (Map<String, Object>)map(post("/tabItemBind/bindTab").param("tabId", tabId).param("itemId", itemId))
                .get("tabItemBind");
        return (String)bind.get("id");
    }

    @Test
    public void boundTabsAreListedInOrder() throws Exception {
        SpmApproveItem item = item(KEY);
        TabEntity first = tab(unique("正文"));
        TabEntity second = tab(unique("附件"));
        String firstBind = bindTab(first.getId(), item.getId());
        String secondBind = bindTab(second.getId(), item.getId());
        mockMvc.perform(get("/tabItemBind/show").param("itemId", item.getId()))
            .andExpect(content().string(Matchers.stringContainsInOrder(List.of(first.getName(), second.getName()))));
        // The new-or-modify page leaves out tabs already bound to the item.
        mockMvc.perform(get("/tabItemBind/newOrModify").param("itemId", item.getId()))
            .andExpect(content().string(Matchers.not(Matchers.containsString(first.getName()))));

        // Each value pairs a binding id with its new index, so the second binding moves ahead of
        // the first.
        mockMvc.perform(post("/tabItemBind/saveOrder").param("idAndTabIndexs", secondBind + ":1", firstBind + ":2"))
            .andExpect(status().isOk());
        mockMvc.perform(get("/tabItemBind/orderTabItemBind").param("itemId", item.getId()))
            .andExpect(content().string(Matchers.stringContainsInOrder(List.of(second.getName(), first.getName()))));

        Map<String, Object> renamed = map(post("/tabItemBind/saveOrUpdate").param("id", firstBind)
            .param("itemId", item.getId()).param("tabName", "正文改"));
        assertEquals(true, renamed.get("success"));
        // Renaming keeps index 2, which the reorder gave the first binding.
        assertEquals(2, ((Map<?, ?>)renamed.get("tabItemBind")).get("tabIndex"));

        mockMvc.perform(post("/tabItemBind/removeTabItemBinds").param("tabItemBindIds", secondBind))
            .andExpect(status().isOk());
        // The removed tab is gone and the first binding shows its new name.
        mockMvc.perform(get("/tabItemBind/show").param("itemId", item.getId()))
            .andExpect(content().string(Matchers.not(Matchers.containsString(second.getName()))))
            .andExpect(content().string(Matchers.containsString("正文改")));
    }
}
