/*
 * Checks what EformManager reports about the form bound to an item's dengji node. One test binds a
 * form through the bind endpoints and reads back its field list. The other asks about an item with
 * no process. bindToFirstNode must run before getFormFieldInfo, because the field lookup reads the
 * form ids from that binding.
 */
package net.garvolor.fileflow.document;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.EformItemBind;
import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.item.ItemTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * What EformManager tells callers about the form bound to an item's first node.
 */
public class EformInfoTest extends ItemTestBase {

    @Autowired
    private DocumentClients documents;

    /**
     * Binds in two requests: the bind page first supplies a binding object with its id, then the
     * save stores the form id on it for the dengji node of the latest definition.
     */
    private void bindToFirstNode(SpmApproveItem item, String formId) throws Exception {
        String definitionId = latestId(KEY);
        EformItemBind form = (EformItemBind)mockMvc.perform(get("/eform/item/bind/eFormItem")
            .param("itemId", item.getId()).param("itemName", item.getName()).param("procDefId", definitionId)
            .param("taskDefKey", "dengji").param("taskDefName", "登记")).andReturn().getModelAndView().getModel()
            .get("eformItem");
        map(post("/eform/item/bind/save").param("id", form.getId()).param("itemId", item.getId())
            .param("processDefinitionId", definitionId).param("taskDefKey", "dengji").param("formId", formId)
            .param("formName", "收文处理单").param("alias", "").param("tabIndex", "1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fieldsOfTheFormOfTheFirstNode() throws Exception {
        SpmApproveItem item = item(KEY);
        // Form id "1" is the form whose fields guid and title are expected below.
        bindToFirstNode(item, "1");

        Map<String, Object> info = documents.eformManager.getFormFieldInfo(TENANT, ZHANG, item.getId());
        assertEquals(true, info.get("success"));
        assertEquals("dengji", info.get("taskDefKey"));
        assertEquals("1", info.get("formIds"));
        List<Map<String, String>> fields = (List<Map<String, String>>)info.get("fieldDefine");
        // Column names are sorted, so the assertion ignores the order the form defines its fields
        // in.
        assertEquals(List.of("guid", "title"),
            fields.stream().map(f -> f.get("columnName")).sorted().collect(Collectors.toList()));
    }

    @Test
    public void itemWithoutProcessAndFormWithoutData() throws Exception {
        // An item made with an empty key has no process, so the bind info fails with the same
        // message that add gives for such an item.
        SpmApproveItem item = item("");
        Map<String, Object> info = documents.eformManager.getEformBindInfo(TENANT, ZHANG, item.getId());
        assertEquals(false, info.get("success"));
        assertEquals("当前事项没有绑定流程！", info.get("msg"));
        // getFormFieldInfo of such an item: no formIds, so the lookup fails and says so
        assertEquals("发生异常", documents.eformManager.getFormFieldInfo(TENANT, ZHANG, item.getId()).get("msg"));
    }
}
