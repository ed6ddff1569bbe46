/*
 * Drives the item permission pages end to end. A node's objectGuid comes from the permission list
 * page, principals are granted to it through /itemPerm/save, and the grants are read back through
 * the JSON list, the JPA repository and the Motan ItemPermissionManager. The first test grants and
 * then deletes one role. The second grants several principals at once, repeats a role grant, and
 * checks that the Motan lookup returns only role ids for the requested node and tenant.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.ItemPermission;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.ItemPermissionRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Granting an item's node to roles, departments and persons (/itemPerm); callers read the granted
 * roles through ItemPermissionManager.
 */
public class ItemPermissionTest extends ItemTestBase {

    @Autowired
    private ItemPermissionRepository itemPermissionRepository;

    /**
     * Reads objectGuid from the view model of the permission list page for one node. It calls
     * mockMvc directly rather than perform, so no auth headers are sent, and it passes the same
     * taskDefName for every node.
     */
    private String objectGuid(SpmApproveItem item, String definitionId, String taskDefKey) throws Exception {
        return (String)mockMvc.perform(get("/itemPerm/workflow/permissionList").param("itemId", item.getId())
            .param("procDefKey", KEY).param("processDefinitionId", definitionId).param("procDefName", "收文办理")
            .param("taskDefKey", taskDefKey).param("taskDefName", "科室办理")).andReturn().getModelAndView().getModel()
            .get("objectGuid");
    }

    /**
     * Posts a grant with objectType 1. guids, names and depts are parallel ';'-separated lists. In
     * the calls below each depts entry is a dept guid or a dept:role pair.
     */
    private Map<String, Object> grant(String objectGuid, int principalType, String guids, String names, String depts)
        throws Exception {
        return map(post("/itemPerm/save").param("objectGuid", objectGuid).param("objectType", "1")
            .param("principalType", String.valueOf(principalType)).param("principalGuid", guids)
            .param("principalName", names).param("depts", depts));
    }

    @Test
    public void grantedRolesAreReadOverMotan() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        // Opens the task list page first; its model must carry the latest definition id.
        mockMvc.perform(get("/itemPerm/workflow/taskList").param("procDefKey", KEY).param("itemId", item.getId())
            .param("itemName", item.getName())).andExpect(model().attribute("processDefinitionId", definitionId));
        String banli = objectGuid(item, definitionId, "banli");

        // The principalName given here is stored as the role name, which the repository check
        // below confirms.
        assertEquals(true, grant(banli, 1, "r-leader", "领导", "d-office-0000001:r-leader").get("success"));
        List<Map<String, Object>> granted = list(get("/itemPerm/getPerm/list").param("objectGuid", banli));
        assertEquals(1, granted.size());
        assertEquals("领导", granted.get(0).get("principalName"));
        assertEquals("领导", itemPermissionRepository.findById((String)granted.get(0).get("id")).get().getRoleName());
        // The Motan lookup returns role ids, not names, for this item, definition and node.
        assertEquals(List.of("r-leader"), clients.itemPermissionManager
            .findByItemIdAndProcessDefinitionIdAndTaskDefKey(TENANT, item.getId(), definitionId, "banli"));

        assertEquals(true, map(post("/itemPerm/delete").param("id", (String)granted.get(0).get("id"))).get("success"));
        assertTrue(clients.itemPermissionManager
            .findByItemIdAndProcessDefinitionIdAndTaskDefKey(TENANT, item.getId(), definitionId, "banli").isEmpty());
    }

    @Test
    public void lookupByRoleKeepsToTheNodeAndSkipsOtherPrincipals() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        String banli = objectGuid(item, definitionId, "banli");
        // several principals at once, separated by ";"
        grant(banli, 1, "r-leader;r-clerk", "领导;收发员", "d-office-0000001:r-leader;d-office-0000001:r-clerk");
        // A person grant; its dept string is stored as the permission's deptGuid, as checked
        // further down.
        grant(banli, 3, "p-li", "李四", "d-finance-000001");
        // A role on a different node, which must not appear in the banli lookup.
        grant(objectGuid(item, definitionId, "pishi"), 1, "r-fileflow", "公文流转", "o-demo:r-fileflow");
        // granting a role again keeps one permission
        grant(banli, 1, "r-leader", "领导", "d-office-0000001:r-leader");

        List<String> roles = clients.itemPermissionManager.findByItemIdAndProcessDefinitionIdAndTaskDefKey(TENANT,
            item.getId(), definitionId, "banli");
        // Compared as a set because the lookup's order isn't asserted. The size check then rules
        // out a duplicate from the repeated r-leader grant.
        assertEquals(Set.of("r-leader", "r-clerk"), Set.copyOf(roles));
        assertEquals(2, roles.size());
        // Three rows: the two roles and the person. The repeated grant added none.
        assertEquals(3, list(get("/itemPerm/getPerm/list").param("objectGuid", banli)).size());
        assertTrue(clients.itemPermissionManager
            .findByItemIdAndProcessDefinitionIdAndTaskDefKey("t-other", item.getId(), definitionId, "banli").isEmpty());
        List<ItemPermission> stored = itemPermissionRepository.findByObjectGuid(banli);
        assertEquals("d-finance-000001", stored.stream().filter(p -> "p-li".equals(p.getPrincipalGuid())).findFirst().get()
            .getDeptGuid());

        // With no department or position grants yet, both flags are false.
        assertEquals(Map.of("existDepartment", false, "existPosition", false), map(get("/itemPerm/getTabMap")
            .param("itemId", item.getId()).param("processDefinitionId", definitionId).param("taskDefKey", "banli")));
        grant(banli, 2, "d-office-0000001", "秘书处", "d-office-0000001");
        // After a department grant, the department flag turns true.
        assertEquals(true, map(get("/itemPerm/getTabMap").param("itemId", item.getId())
            .param("processDefinitionId", definitionId).param("taskDefKey", "banli")).get("existDepartment"));
        // stored was read before the department grant, so it holds the two roles and the person,
        // whose row has an empty roleId.
        assertEquals(Set.of("r-leader", "r-clerk"), stored.stream().map(ItemPermission::getRoleId)
            .filter(r -> !r.isEmpty()).collect(Collectors.toSet()));
    }
}
