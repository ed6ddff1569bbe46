/*
 * Node settings are saved per process definition, so each test deploys a private copy of the
 * process. The first test saves one node and reads it through getBpmList, findOne and the three
 * ItemTaskConfManager lookups, then updates and deletes it. The second saves two nodes on version
 * one and deploys version two. It checks that sponsor status falls back to version one until the
 * settings are copied onto version two. After the copy, changes to version two leave version one
 * untouched.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SpmApproveItem;

import org.junit.Test;

/**
 * Node settings of an item's process (/taskConf); callers read them through ItemTaskConfManager.
 */
public class TaskConfTest extends ItemTestBase {

    /**
     * Filtered node list; each entry's id is the saved setting's id, or the empty string when the
     * node has none.
     */
    private List<Map<String, Object>> nodes(String definitionId) throws Exception {
        return list(get("/taskConf/getBpmList").param("processDefinitionId", definitionId).param("isFilter", "true"));
    }

    /**
     * Saves a new setting for one node with fixed operation text and asserts success.
     */
    private void save(String definitionId, String taskDefKey, boolean sponsor, boolean signOpinion) throws Exception {
        assertEquals(true, map(post("/taskConf/save").param("processDefinitionId", definitionId)
            .param("taskDefKey", taskDefKey).param("sponsor", String.valueOf(sponsor))
            .param("signOpinion", String.valueOf(signOpinion)).param("operation", "办理")).get("success"));
    }

    /**
     * The endpoint's body is a bare true or false, so it is parsed directly rather than as JSON.
     */
    private boolean sponsorStatus(String definitionId, String taskDefKey) throws Exception {
        return Boolean.parseBoolean(perform(get("/taskConf/getSponserStatus").param("processDefinitionId", definitionId)
            .param("taskDefKey", taskDefKey)));
    }

    @Test
    public void savedSettingsAreReadOverMotan() throws Exception {
        String key = deployCopy(unique("conf").replace("-", ""));
        SpmApproveItem item = item(key);
        String definitionId = latestId(key);
        mockMvc.perform(get("/taskConf/show").param("procDefKey", key).param("itemId", item.getId())
            .param("itemName", item.getName())).andExpect(model().attribute("processDefinitionId", definitionId));
        save(definitionId, "banli", true, true);

        String id = (String)node(nodes(definitionId), "banli").get("id");
        assertEquals(true, map(get("/taskConf/findOne").param("id", id)).get("signOpinion"));
        assertEquals("", node(nodes(definitionId), "pishi").get("id"));

        // The Motan lookups report the same setting in three forms: 1 or 0, a Boolean, and a map
        // entry keyed itemTaskConf.
        assertEquals(Integer.valueOf(1), clients.itemTaskConfManager.findItemTaskConf(item.getId(), definitionId, "banli"));
        assertEquals(true, clients.itemTaskConfManager.findItemTaskConf(TENANT, item.getId(), definitionId, "banli"));
        // This lookup takes the item id before the tenant, the reverse of the one above.
        assertEquals(Collections.singletonMap("itemTaskConf", true),
            clients.itemTaskConfManager.findByItemIdAndtaskDefKey(item.getId(), TENANT, "banli"));
        // a node without settings
        assertEquals(Integer.valueOf(0), clients.itemTaskConfManager.findItemTaskConf(item.getId(), definitionId, "pishi"));
        assertEquals(false, clients.itemTaskConfManager.findItemTaskConf(TENANT, item.getId(), definitionId, "pishi"));
        // For an unset node the map holds no itemTaskConf value.
        assertNull(clients.itemTaskConfManager.findByItemIdAndtaskDefKey(item.getId(), TENANT, "pishi").get("itemTaskConf"));

        // an update keeps the one setting of the node
        assertEquals(true, map(post("/taskConf/save").param("id", id).param("processDefinitionId", definitionId)
            .param("taskDefKey", "banli").param("sponsor", "false").param("signOpinion", "false")).get("success"));
        // After the update sets both flags to false, the first lookup drops to 0.
        assertEquals(Integer.valueOf(0), clients.itemTaskConfManager.findItemTaskConf(item.getId(), definitionId, "banli"));
        assertEquals(true, map(get("/taskConf/delete").param("id", id)).get("success"));
        // Deleting the setting returns the node's id to the empty string.
        assertEquals("", node(nodes(definitionId), "banli").get("id"));
    }

    @Test
    public void newDefinitionUsesTheSettingsOfTheNextEarlierOneUntilCopied() throws Exception {
        String key = deployCopy(unique("conf").replace("-", ""));
        SpmApproveItem item = item(key);
        String first = latestId(key);
        save(first, "banli", false, false);
        save(first, "pishi", true, true);
        deployCopy(key);
        String second = latestId(key);

        // without settings of its own the new definition takes the earlier one's; unset nodes sponsor
        assertEquals(false, sponsorStatus(second, "banli"));
        // dengji was never saved on either version, so it reports true.
        assertEquals(true, sponsorStatus(second, "dengji"));
        // The map lookup does not fall back: before the copy it gives no value for pishi.
        assertNull(clients.itemTaskConfManager.findByItemIdAndtaskDefKey(item.getId(), TENANT, "pishi").get("itemTaskConf"));

        // Comma-separated ids of version one's settings for banli and pishi.
        String ids = node(nodes(first), "banli").get("id") + "," + node(nodes(first), "pishi").get("id");
        assertEquals(true, map(post("/taskConf/copy").param("ids", ids).param("processDefinitionId", second))
            .get("success"));
        assertEquals(true, clients.itemTaskConfManager.findByItemIdAndtaskDefKey(item.getId(), TENANT, "pishi")
            .get("itemTaskConf"));
        // the node's setting is changed through its id, as getBpmList gives it
        assertEquals(true, map(post("/taskConf/save").param("id", (String)node(nodes(second), "banli").get("id"))
            .param("sponsor", "true").param("signOpinion", "false")).get("success"));
        // That save sent no definition or node, yet version two's banli now reports true.
        assertEquals(true, sponsorStatus(second, "banli"));
        // Version one's banli is still false, so the copy made separate rows.
        assertEquals(false, sponsorStatus(first, "banli"));
    }
}
