/*
 * Tests binding buttons to the nodes of an item's process. /itemButtonBind is keyed by process
 * definition id and /buttonItemBind by process key. Common buttons are first saved as CommonButton
 * rows by commonButton, while action buttons are bound by a code string. bindByDefinition posts
 * one binding, asserts success and returns the saved binding map; later calls use its id for
 * ordering and removal. Bindings are read back as JSON lists, as the node summary from getBpmList
 * and as page text from the listing and selection views.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.CommonButton;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.CommonButtonRepository;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Binding buttons to an item's nodes, by process definition (/itemButtonBind) and by process key
 * (/buttonItemBind).
 */
public class ButtonBindTest extends ItemTestBase {

    @Autowired
    private CommonButtonRepository commonButtonRepository;

    /**
     * A unique customId lets the "no longer offered" checks search the page for this button alone.
     */
    private CommonButton commonButton(String name) {
        CommonButton button = new CommonButton();
        button.setId(UUID.randomUUID().toString());
        button.setName(name);
        button.setCustomId(unique("custom"));
        button.setCreateTime("2026-12-17 10:00:00");
        // The returned entity's id is what gets bound as buttonId.
        return commonButtonRepository.save(button);
    }

    /**
     * Type 1 takes a CommonButton id and type 3 an action code. In the node summary, they show
     * under commonButtonNames and actionButtonNames respectively.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> bindByDefinition(String itemId, String definitionId, String taskDefKey, int buttonType,
        String buttonId) throws Exception {
        Map<String, Object> result = map(post("/itemButtonBind/bindButton").param("itemId", itemId)
            .param("processDefinitionId", definitionId).param("taskDefKey", taskDefKey)
            .param("buttonType", String.valueOf(buttonType)).param("buttonId", buttonId));
        assertEquals(true, result.get("success"));
        return (Map<String, Object>)result.get("buttonItemBind");
    }

    /**
     * Bindings are compared by button name, not by id.
     */
    private List<Object> names(List<Map<String, Object>> binds) {
        return binds.stream().map(b -> b.get("buttonName")).collect(Collectors.toList());
    }

    @Test
    public void buttonsBoundByDefinitionAreListedAndOrdered() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        CommonButton common = commonButton(unique("转办"));
        bindByDefinition(item.getId(), definitionId, "dengji", 1, common.getId());
        Map<String, Object> back = bindByDefinition(item.getId(), definitionId, "dengji", 3, "04");
        Map<String, Object> recall = bindByDefinition(item.getId(), definitionId, "dengji", 3, "13");

        List<Map<String, Object>> actions = list(get("/itemButtonBind/list").param("itemId", item.getId())
            .param("buttonType", "3").param("processDefinitionId", definitionId).param("taskDefKey", "dengji"));
        // The two action codes come back as names, in the order they were bound.
        assertEquals(List.of("驳回", "撤回"), names(actions));
        Map<String, Object> node = node(list(get("/itemButtonBind/getBpmList").param("itemId", item.getId())
            .param("processDefinitionId", definitionId)), "dengji");
        assertEquals(common.getName(), node.get("commonButtonNames"));
        // Several action names are joined with "、" in binding order. A kind with nothing bound
        // gives the empty string, not null.
        assertEquals("驳回、撤回", node.get("actionButtonNames"));
        assertEquals("", node.get("sendButtonNames"));

        // a bound common button is no longer offered
        mockMvc.perform(get("/itemButtonBind/newOrModify").param("itemId", item.getId()).param("buttonType", "1")
            .param("processDefinitionId", definitionId).param("taskDefKey", "dengji"))
            .andExpect(content().string(Matchers.not(Matchers.containsString(common.getCustomId()))));

        // saveOrder takes "bindingId:tabIndex" pairs. Giving the recall binding 1 and the other 2
        // reverses the binding order, so the order page lists 撤回 before 驳回.
        mockMvc.perform(post("/itemButtonBind/saveOrder").param("idAndTabIndexs", recall.get("id") + ":1",
            back.get("id") + ":2")).andExpect(status().isOk());
        mockMvc.perform(get("/itemButtonBind/orderButtonItemBind").param("itemId", item.getId()).param("buttonType", "3")
            .param("processDefinitionId", definitionId).param("taskDefKey", "dengji"))
            .andExpect(content().string(Matchers.stringContainsInOrder(List.of("撤回", "驳回"))));

        // Removal is by binding id, so only that one action drops out.
        mockMvc.perform(post("/itemButtonBind/removeButtonItemBinds").param("buttonItemBindIds", (String)back.get("id")))
            .andExpect(status().isOk());
        assertEquals(List.of("撤回"), names(list(get("/itemButtonBind/list").param("itemId", item.getId())
            .param("buttonType", "3").param("processDefinitionId", definitionId).param("taskDefKey", "dengji"))));
        // An unknown button id is answered with success false rather than an error status.
        assertEquals(false, map(post("/itemButtonBind/bindButton").param("itemId", item.getId())
            .param("processDefinitionId", definitionId).param("taskDefKey", "dengji").param("buttonType", "1")
            .param("buttonId", "no-such-button")).get("success"));
    }

    @Test
    public void copyBindCopiesTheButtonsToTheLatestDefinition() throws Exception {
        // A key of its own keeps latestId and copyBind apart from other tests' deployments of KEY.
        String key = deployCopy(unique("btn").replace("-", ""));
        SpmApproveItem item = item(key);
        bindByDefinition(item.getId(), latestId(key), "pishi", 3, "18");
        // Redeploying the same key makes a newer definition that has no bindings yet.
        deployCopy(key);
        String latest = latestId(key);
        assertEquals(true, map(post("/itemButtonBind/copyBind").param("itemId", item.getId())).get("success"));
        // A second copy is still answered with success, and the list below still holds one 知会, not
        // two.
        assertEquals(true, map(post("/itemButtonBind/copyBind").param("itemId", item.getId())).get("success"));
        assertEquals(List.of("知会"), names(list(get("/itemButtonBind/list").param("itemId", item.getId())
            .param("buttonType", "3").param("processDefinitionId", latest).param("taskDefKey", "pishi"))));
    }

    @Test
    public void buttonsBoundByKeyGetARole() throws Exception {
        SpmApproveItem item = item(KEY);
        // The config page resolves the key to its latest definition id and exposes it as
        // procDefId.
        mockMvc.perform(get("/buttonItemBind/config").param("processDefineKey", KEY).param("itemId", item.getId()))
            .andExpect(model().attribute("procDefId", latestId(KEY)));
        CommonButton common = commonButton(unique("催办"));
        // This endpoint takes procDefKey instead of a definition id.
        Map<String, Object> result = map(post("/buttonItemBind/bindButton").param("itemId", item.getId())
            .param("procDefKey", KEY).param("taskDefKey", "banli").param("buttonType", "1").param("buttonId", common.getId()));
        assertEquals(true, result.get("success"));
        String id = (String)((Map<?, ?>)result.get("buttonItemBind")).get("id");

        // saveRole attaches a role name to the binding by its id. Both the show page and the
        // bindRole page then contain it.
        assertTrue(map(post("/buttonItemBind/saveRole").param("id", id).param("roleName", "办公室主任"))
            .get("success").equals(true));
        mockMvc.perform(get("/buttonItemBind/show").param("itemId", item.getId()).param("buttonType", "1")
            .param("procDefKey", KEY).param("taskDefKey", "banli"))
            .andExpect(content().string(Matchers.containsString(common.getName())))
            .andExpect(content().string(Matchers.containsString("办公室主任")));
        mockMvc.perform(get("/buttonItemBind/bindRole").param("id", id))
            .andExpect(content().string(Matchers.containsString("办公室主任")));
        // Binding by key also hides the bound button from the selection view.
        mockMvc.perform(get("/buttonItemBind/newOrModify").param("itemId", item.getId()).param("buttonType", "1")
            .param("procDefKey", KEY).param("taskDefKey", "banli"))
            .andExpect(content().string(Matchers.not(Matchers.containsString(common.getCustomId()))));

        mockMvc.perform(post("/buttonItemBind/removeButtonItemBinds").param("buttonItemBindIds", id))
            .andExpect(status().isOk());
        // After removal, the show page no longer contains the button's name.
        assertFalse(perform(get("/buttonItemBind/show").param("itemId", item.getId()).param("buttonType", "1")
            .param("procDefKey", KEY).param("taskDefKey", "banli")).contains(common.getName()));
    }
}
