/*
 * Tests binding forms to an item's nodes through /eform/item. bind works like the page does: it
 * first opens the bind/eFormItem view to get a prepared EformItemBind with its id, then posts that
 * id with the form fields to bind/save. Bindings are read back as the node's binding list, as the
 * eformNames of the getBpmList node summary, and as the Temp_Id values of the offered-form list.
 */
package net.garvolor.fileflow.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.garvolor.fileflow.entity.EformItemBind;
import net.garvolor.fileflow.entity.SpmApproveItem;

import org.hamcrest.Matchers;
import org.junit.Test;

/**
 * Binding forms to an item's nodes through /eform/item.
 */
public class EformItemBindTest extends ItemTestBase {

    /** As the page does: the new binding's form (with its id) from /bind/eFormItem, then /bind/save. */
    private int tabIndex;

    /**
     * tabIndex gives 1, 2, … in call order within one test, since JUnit 4 creates a fresh instance
     * for each test method.
     */
    private Map<String, Object> bind(String itemId, String definitionId, String taskDefKey, String formId, String alias)
        throws Exception {
        // The binding's id is taken from the eformItem attribute of the view's model, so the view
        // must be requested before the save.
        EformItemBind form = (EformItemBind)mockMvc.perform(get("/eform/item/bind/eFormItem").param("itemId", itemId)
            .param("itemName", "收文").param("procDefId", definitionId).param("taskDefKey", taskDefKey)
            .param("taskDefName", "环节")).andReturn().getModelAndView().getModel().get("eformItem");
        return map(post("/eform/item/bind/save").param("id", form.getId()).param("itemId", itemId)
            .param("processDefinitionId", definitionId)
            .param("taskDefKey", taskDefKey).param("formId", formId).param("formName", "表单" + formId).param("alias", alias)
            .param("tabIndex", String.valueOf(++tabIndex)));
    }

    @SuppressWarnings("unchecked")
    private List<Object> offered(String itemId, String definitionId, String taskDefKey, String formName) throws Exception {
        Map<String, Object> result = map(get("/eform/item/bind/getEformList").param("itemId", itemId)
            .param("processDefinitionId", definitionId).param("taskDefKey", taskDefKey).param("formName", formName));
        // Offered forms are compared by their Temp_Id values.
        return ((List<Map<String, Object>>)result.get("rows")).stream().map(r -> r.get("Temp_Id")).collect(Collectors.toList());
    }

    @Test
    public void boundFormIsListedForTheNode() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        mockMvc.perform(get("/eform/item/config").param("processDefineKey", KEY).param("itemId", item.getId())
            .param("itemName", item.getName())).andExpect(model().attribute("procDefId", definitionId));

        // The first binding has an empty alias; the second has the alias 稿纸.
        assertEquals(true, bind(item.getId(), definitionId, "dengji", "1", "").get("success"));
        assertEquals(true, bind(item.getId(), definitionId, "dengji", "2", "稿纸").get("success"));

        List<Map<String, Object>> bound = list(get("/eform/item/bind/getEformItemList").param("itemId", item.getId())
            .param("procDefId", definitionId).param("taskDefKey", "dengji"));
        assertEquals(2, bound.size());
        // The form URL is the template preview path with temp_Id set to the bound formId, "1"
        // here.
        assertEquals("/engine/TemplatePreview.pfm?temp_Id=1", bound.get(0).get("formUrl"));
        // an empty alias shows the form template's name
        assertEquals("收文处理单、稿纸", node(list(get("/eform/item/getBpmList").param("processDefinitionId", definitionId)
            .param("itemId", item.getId())), "dengji").get("eformNames"));

        // Opening the view by binding id shows the saved binding instead of preparing a new one.
        mockMvc.perform(get("/eform/item/bind/eFormItem").param("id", (String)bound.get(1).get("id"))
            .param("itemName", item.getName()).param("taskDefName", "登记").param("procDefId", definitionId))
            .andExpect(content().string(Matchers.containsString("收文办理")));
    }

    @Test
    public void formListOffersUnboundFormsOfTheItemsSystem() throws Exception {
        SpmApproveItem item = item(KEY);
        String definitionId = latestId(KEY);
        // Three forms are offered for banli at first. Binding form 1 leaves two, and the name
        // filter 打印 narrows them to form 3.
        assertEquals(3, offered(item.getId(), definitionId, "banli", "").size());
        bind(item.getId(), definitionId, "banli", "1", "");
        assertEquals(2, offered(item.getId(), definitionId, "banli", "").size());
        assertEquals(List.of("3"), offered(item.getId(), definitionId, "banli", "打印"));
        // the form of another system is offered only to an item without a system name
        assertTrue(offered(item.getId(), definitionId, "banli", "请假").isEmpty());
        // item(KEY, null) makes an item without a system name. For it, the other system's form 4
        // matches 请假.
        SpmApproveItem noSystem = item(KEY, null);
        assertEquals(List.of("4"), offered(noSystem.getId(), definitionId, "banli", "请假"));
    }

    @Test
    public void copyEformCopiesTheBindingsToTheLatestDefinition() throws Exception {
        String key = deployCopy(unique("copy").replace("-", ""));
        SpmApproveItem item = item(key);
        String first = latestId(key);
        bind(item.getId(), first, "dengji", "1", "");
        bind(item.getId(), first, "pishi", "2", "批示");
        deployCopy(key);
        String second = latestId(key);

        // The second copy's answer is not checked; the names below still hold one entry per node,
        // not duplicates.
        Map<String, Object> result = map(post("/eform/item/copyEform").param("itemId", item.getId()));
        assertEquals(true, result.get("success"));
        map(post("/eform/item/copyEform").param("itemId", item.getId()));
        List<Map<String, Object>> nodes =
            list(get("/eform/item/getBpmList").param("processDefinitionId", second).param("itemId", item.getId()));
        // The empty alias on dengji shows as the template name, and the 批示 alias carries over to
        // the newer definition.
        assertEquals("收文处理单", node(nodes, "dengji").get("eformNames"));
        assertEquals("批示", node(nodes, "pishi").get("eformNames"));
    }
}
