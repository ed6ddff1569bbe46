/*
 * Exercises two binding features on the shared process. The opinion-frame test opens the config
 * page and checks that a malformed name:mark list is rejected with nothing saved. It then binds
 * two frames to one node and attaches a role to one of them. It reads them back through the admin
 * list, the REST service and the Motan manager, then modifies and removes one. The organ-word test
 * binds a word to one node, then binds another without a node to every node, and checks that
 * rebinding updates rows instead of duplicating them.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.model.itemAdmin.OpinionFrameTaskRoleBindModel;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.web.util.NestedServletException;

/**
 * Binding opinion frames to an item's nodes and roles (/opinionFrameTaskRoleBind), read back by
 * REST (/services/rest/opinionFrame) and Motan; binding organ words to an item's nodes and roles
 * (/organWordTaskRoleBind).
 */
public class OpinionFrameAndOrganWordBindTest extends ItemTestBase {

    /**
     * Collects one field of each row into a set, so the tests compare contents regardless of row
     * order.
     */
    private static Set<Object> values(List<Map<String, Object>> rows, String key) {
        return rows.stream().map(r -> r.get(key)).collect(Collectors.toSet());
    }

    @Test
    public void boundOpinionFramesAreReadByRestAndMotan() throws Exception {
        SpmApproveItem item = item(KEY);
        // The config page must HTML-escape itemName before putting it in the model.
        mockMvc.perform(get("/opinionFrameTaskRoleBind/config").param("processDefineKey", KEY)
            .param("itemId", item.getId()).param("itemName", "<b>收文</b>"))
            .andExpect(model().attribute("procDefId", latestId(KEY)))
            .andExpect(model().attribute("itemName", "&lt;b&gt;收文&lt;/b&gt;"));
        // a piece without its mark fails the whole binding: nothing of it is kept
        try {
            // The second piece lacks its colon and mark, so the request throws; MockMvc passes the
            // controller exception on as NestedServletException.
            list(post("/opinionFrameTaskRoleBind/bindOpinionFrame").param("opinionFrameNameAndMarks", "办理意见:banli;批示意见")
                .param("itemId", item.getId()).param("taskDefKey", "pishi").param("taskDefName", "领导批示"));
            fail();
        } catch (NestedServletException e) {
            assertTrue(list(get("/opinionFrameTaskRoleBind/list").param("itemId", item.getId()).param("taskDefKey", "pishi"))
                .isEmpty());
        }
        List<Map<String, Object>> bound = list(post("/opinionFrameTaskRoleBind/bindOpinionFrame")
            .param("opinionFrameNameAndMarks", "办理意见:banli;批示意见:pishi").param("itemId", item.getId())
            .param("taskDefKey", "pishi").param("taskDefName", "领导批示"));
        assertEquals(2, bound.size());
        // The binding for the second piece, the pishi frame, which gets the role below and is
        // later removed.
        String id = (String)bound.get(1).get("id");
        // returnvalue carries the role as id and name separated by a comma.
        assertEquals(true, map(post("/opinionFrameTaskRoleBind/bindRole").param("returnvalue", "r-leader,领导")
            .param("id", id)).get("success"));

        List<Map<String, Object>> listed = list(get("/opinionFrameTaskRoleBind/list").param("itemId", item.getId())
            .param("taskDefKey", "pishi"));
        assertEquals(Set.of("banli", "pishi"), values(listed, "opinionFrameMark"));
        assertEquals("领导", listed.stream().filter(b -> id.equals(b.get("id"))).findFirst().get().get("roleName"));

        List<Map<String, Object>> rest = list(get("/services/rest/opinionFrame/findByItemIdAndTaskDefKey")
            .param("itemId", item.getId()).param("taskDefKey", "pishi"));
        assertEquals(Set.of("办理意见", "批示意见"), values(rest, "opinionFrameName"));
        // Only the bound row has a roleId; the other row's is null and is filtered out.
        assertEquals(Set.of("r-leader"), rest.stream().filter(r -> r.get("roleId") != null).map(r -> r.get("roleId"))
            .collect(Collectors.toSet()));
        List<OpinionFrameTaskRoleBindModel> overMotan =
            clients.opinionFrameTaskRoleBindManager.findByItemId(TENANT, ZHANG, item.getId());
        // Over Motan, the item's two bindings come back with the same ids the bind call returned.
        assertEquals(Set.of(id, bound.get(0).get("id")),
            overMotan.stream().map(OpinionFrameTaskRoleBindModel::getId).collect(Collectors.toSet()));
        // Index 0 suffices because both rows carry the same taskDefName.
        assertEquals("领导批示", overMotan.get(0).getTaskDefName());
        assertEquals(2, clients.opinionFrameTaskRoleBindManager
            .findByItemIdAndTaskDefKey(TENANT, ZHANG, item.getId(), "pishi").size());

        // saveModify replaces the frame's name and mark with the single name:mark pair given.
        assertEquals(true, map(post("/opinionFrameTaskRoleBind/saveModify").param("id", id)
            .param("opinionFrameNameAndMarks", "阅示意见:yueshi")).get("success"));
        mockMvc.perform(get("/opinionFrameTaskRoleBind/modify").param("id", id))
            .andExpect(content().string(Matchers.containsString("阅示意见:yueshi")));
        assertEquals(true, map(post("/opinionFrameTaskRoleBind/remove").param("ids", id)).get("success"));
        // After removal only the banli frame remains, seen through the REST lookup by item alone.
        assertEquals(Set.of("banli"), values(list(get("/services/rest/opinionFrame/findByItemId")
            .param("itemId", item.getId())), "opinionFrameMark"));
    }

    /**
     * Reads page 1, up to 20 organ-word rows, for one item and node. The list endpoint wraps the
     * rows with a success flag.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> organWords(String itemId, String taskDefKey) throws Exception {
        Map<String, Object> page = map(get("/organWordTaskRoleBind/list").param("page", "1").param("rows", "20")
            .param("itemId", itemId).param("taskDefKey", taskDefKey));
        assertEquals(true, page.get("success"));
        return (List<Map<String, Object>>)page.get("rows");
    }

    @Test
    public void organWordsBoundToANodeOrToEveryNode() throws Exception {
        SpmApproveItem item = item(KEY);
        mockMvc.perform(get("/organWordTaskRoleBind/config").param("processDefineKey", KEY)
            .param("itemId", item.getId()).param("itemName", item.getName()))
            .andExpect(model().attribute("procDefId", latestId(KEY)));
        // Binds one name:mark pair to the dengji node; the process key is passed as
        // processDefinitionKey.
        assertEquals(true, map(post("/organWordTaskRoleBind/bindOrganWord").param("organWordNameAndMarks", "市政府办:szfb")
            .param("itemId", item.getId()).param("taskDefKey", "dengji").param("processDefinitionKey", KEY))
            .get("success"));
        List<Map<String, Object>> dengji = organWords(item.getId(), "dengji");
        assertEquals(1, dengji.size());
        assertEquals("szfb", dengji.get(0).get("organWordCustom"));
        // The row records the name of the requesting user.
        assertEquals("张三", dengji.get(0).get("userName"));

        String id = (String)dengji.get(0).get("id");
        assertEquals(true, map(post("/organWordTaskRoleBind/bindRole").param("returnvalue", "r-clerk,收发员")
            .param("id", id)).get("success"));
        assertEquals("收发员", list(get("/organWordTaskRoleBind/blist").param("itemId", item.getId())
            .param("taskDefKey", "dengji")).get(0).get("roleName"));
        // saveModify takes separate name and custom parameters, unlike bindOrganWord's name:mark
        // list.
        assertEquals(true, map(post("/organWordTaskRoleBind/saveModify").param("id", id).param("name", "市府办")
            .param("custom", "sfb")).get("success"));
        mockMvc.perform(get("/organWordTaskRoleBind/modify").param("id", id))
            .andExpect(content().string(Matchers.containsString("sfb")));

        // without a node the word is bound to every node of the latest definition, the process entry aside;
        // binding it again updates those rows
        for (int i = 0; i < 2; i++) {
            map(post("/organWordTaskRoleBind/bindOrganWord").param("organWordNameAndMarks", "办公厅:bgt")
                .param("itemId", item.getId()).param("taskDefKey", "").param("processDefinitionKey", KEY));
        }
        for (String node : new String[] {"dengji", "banli", "pishi", "banjie"}) {
            // The node key is the assertion message, so a failure shows which node lacks the word.
            assertTrue(node, values(organWords(item.getId(), node), "organWordCustom").contains("bgt"));
        }
        // Querying with an empty node finds nothing: the all-nodes bind stores no row without a
        // node key.
        assertTrue(organWords(item.getId(), "").isEmpty());
        // banli holds only the all-nodes word, bound once despite the two calls.
        assertEquals(1, organWords(item.getId(), "banli").size());

        assertEquals(true, map(post("/organWordTaskRoleBind/remove").param("ids", id)).get("success"));
        // Removing the dengji binding leaves only the word bound by the all-nodes call.
        assertEquals(Set.of("bgt"), values(organWords(item.getId(), "dengji"), "organWordCustom"));
    }
}
