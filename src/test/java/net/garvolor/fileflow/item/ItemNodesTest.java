/*
 * Checks that an item saved through the repository reads back over Motan with its name, system
 * name and process key, and that an unknown id gives null. The second test fetches the node list
 * of the latest definition of the shared process from four admin pages and compares them: which
 * entry comes first, whether the start node and the process entry appear, and which nodes report a
 * multi-instance type. Every request goes through the base class helpers, which add the tenant and
 * user headers and parse the JSON body.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.model.itemAdmin.ItemModel;

import org.junit.Test;

/**
 * The item and the node lists of its process: ItemManager over Motan, and getBpmList of the pages.
 */
public class ItemNodesTest extends ItemTestBase {

    /**
     * Maps each node to its taskDefKey and keeps list order, so the order-sensitive comparisons
     * below work.
     */
    private static List<Object> keys(List<Map<String, Object>> nodes) {
        return nodes.stream().map(n -> n.get("taskDefKey")).collect(Collectors.toList());
    }

    @Test
    public void itemIsReadOverMotan() {
        SpmApproveItem item = item(KEY);
        ItemModel model = clients.itemManager.getByItemId(TENANT, ZHANG, item.getId());
        assertEquals(item.getName(), model.getName());
        assertEquals("fileflow", model.getSystemName());
        assertEquals(KEY, model.getWorkflowGuid());
        // An unknown item id yields null, not an exception.
        assertNull(clients.itemManager.getByItemId(TENANT, ZHANG, "no-such-item"));
    }

    @Test
    public void nodeListsOfThePages() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        List<Object> userTasks = Arrays.asList("dengji", "banli", "pishi", "banjie");

        // the process itself first, then the user tasks in the model's order
        List<Map<String, Object>> eform = list(get("/eform/item/getBpmList").param("processDefinitionId", definitionId)
            .param("itemId", item.getId()));
        assertEquals("流程", eform.get(0).get("taskDefName"));
        // Index 0 holds the process entry, so the four user tasks sit at indexes 1 to 4 (subList's
        // end index is exclusive).
        assertEquals(userTasks, keys(eform).subList(1, 5));
        assertEquals("科室办理", node(eform, "banli").get("taskDefName"));
        // The button-binding page must return the same keys in the same order as the eform page.
        assertEquals(keys(eform), keys(list(get("/itemButtonBind/getBpmList").param("itemId", item.getId())
            .param("processDefinitionId", definitionId))));

        // unfiltered, the permission page also lists the start node
        List<Map<String, Object>> perm =
            list(get("/itemPerm/getBpmList").param("processDefinitionId", definitionId).param("isFilter", "false"));
        assertEquals("开始", node(perm, "start").get("taskDefName"));
        assertNull(node(list(get("/itemPerm/getBpmList").param("processDefinitionId", definitionId)
            .param("isFilter", "true")), "start"));

        // the node settings page leaves out the process entry
        List<Map<String, Object>> taskConf =
            list(get("/taskConf/getBpmList").param("processDefinitionId", definitionId).param("isFilter", "true"));
        assertEquals(userTasks, keys(taskConf));
        // No node settings are saved on this definition, so every entry's id is the empty string.
        assertTrue(taskConf.stream().allMatch(n -> "".equals(n.get("id"))));

        assertEquals("parallel", map(get("/taskConf/getMultiinstanceType").param("processDefinitionId", definitionId)
            .param("taskDefKey", "banli")).get("multiinstanceType"));
        assertEquals("common", map(get("/taskConf/getMultiinstanceType").param("processDefinitionId", definitionId)
            .param("taskDefKey", "pishi")).get("multiinstanceType"));
        // The node keyed fork must not appear in the filtered list.
        assertFalse(keys(taskConf).contains("fork"));
    }
}
