/*
 * Serves the configuration screens and ajax endpoints for organ words (公文字). It renders the list,
 * edit-form, ordering and number-generation views, and returns JSON for saving, deleting, paging,
 * number checks and a select box of character values. Nearly every handler passes its request
 * parameters straight to OrganWordService. The edit form also walks the caller's organization
 * sub-tree through the two remote org managers to build a bureau list. Several view handlers catch
 * exceptions, print them and still return their view, so the model can reach the page only partly
 * filled.
 */
package net.garvolor.fileflow.controller;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import net.garvolor.fileflow.entity.OrganWord;
import net.garvolor.fileflow.service.OrganWordService;
import net.garvolor.fileflow.service.OrganWordTaskRoleBindService;
import net.garvolor.fileflow.service.OrganWordUseHistoryService;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.OrgUnitManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.util.HtmlUtils;

@Controller
@RequestMapping(value = "/organWord")
public class OrganWordController {

    @Resource(name = "organWordService")
    private OrganWordService organWordService;

    @Resource(name = "organWordTaskRoleBindService")
    private OrganWordTaskRoleBindService organWordTaskRoleBindService;

    @Resource(name = "organWordUseHistoryService")
    private OrganWordUseHistoryService organWordUseHistoryService;

    /**
     * Remote Motan reference, used only by newOrModify to resolve the caller's organization and
     * fetch its sub-tree.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    OrgUnitManager orgUnitManager;

    /**
     * Remote reference consulted once per sub-tree unit in newOrModify to test whether that unit
     * is a bureau.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    /**
     * 公文字 页面
     *
     * @param model
     * @return
     */
    @RequestMapping(value = "/show")
    public String organWordConfigPage(Model model) {
        // This empty list never reaches the model on failure: if findAll throws, the view renders
        // with no organWordList attribute at all.
        List<OrganWord> organWordList = new ArrayList<>();
        try {
            organWordList = organWordService.findAll();
            model.addAttribute("organWordList", organWordList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "config/organWordConf/organWordConf";
    }

    /**
     * 根据ID进行修改
     *
     * @param model
     * @param id
     * @return
     */
    @RequestMapping(value = "/newOrModify")
    public String newOrModify(String id, Model model) {
        // Tenant and person come from the request thread, so the bureau list covers only the
        // current user's own organization.
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        String personId = Y9ThreadLocalHolder.getPerson().getId();
        String organizationId = orgUnitManager.getOrganization(tenantId, personId).getId();
        // Every unit of the bureau-type sub-tree is then checked one by one, which costs one
        // remote department lookup per unit.
        List<OrgUnit> orgUnitList = orgUnitManager.getSubTree(tenantId, organizationId, "tree_type_bureau");
        List<Map<String, String>> listMap = new ArrayList<>();
        for (OrgUnit o : orgUnitList) {
            Map<String, String> map = new HashMap<>();
            Department department = departmentManager.getDepartment(tenantId, o.getId());
            // Only units whose department record is flagged as a bureau are kept. For example, a
            // sub-tree of three units with one bureau yields a one-entry bureauList holding that
            // unit's id and name.
            if (department.isBureau()) {
                map.put("bureau_guid", o.getId());
                map.put("bureau_name", o.getName());
                listMap.add(map);
            }
        }
        model.addAttribute("bureauList", listMap);
        // A null or empty id means a new entry, so no organWord attribute is set and the form
        // opens blank.
        if (StringUtils.isNotEmpty(id)) {
            OrganWord organWord = organWordService.findOne(id);
            model.addAttribute("organWord", organWord);
        }
        return "config/organWordConf/newOrModify";
    }

    /**
     * 公文字 保存
     *
     * @param organWord
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/save")
    public Map<String, Object> save(@Valid final OrganWord organWord) {
        // @Valid runs bean validation on the bound form first, and with no BindingResult parameter
        // Spring rejects an invalid form before this line. The service's result map is sent back
        // as the JSON body unchanged.
        return organWordService.save(organWord);
    }

    /**
     * 删除公文字
     *
     * @param organWordIds
     */
    @ResponseBody
    @RequestMapping(value = "/removeOrganWords")
    public void removeOrganWords(String[] organWordIds) {
        organWordService.removeOrganWords(organWordIds);
    }

    /**
     * 字值下拉框
     *
     * @param organWordIds
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/characterValues4Select")
    public Map<String, String> characterValues4Select(String[] organWordIds) {
        // Builds one HTML fragment covering every organ word, in the order findAll returns them;
        // an empty list yields an empty string.
        Map<String, String> map = new HashMap<>();
        List<OrganWord> list = organWordService.findAll();
        String cv4select = "";
        for (OrganWord o : list) {
            // A null character value becomes the literal text "null". Other values are
            // HTML-escaped so quotes and angle brackets cannot break the option markup; for
            // example a<b is emitted as a&lt;b.
            String characterValue = o.getCharacterValue() == null ? "null" : HtmlUtils.htmlEscape(o.getCharacterValue());
            // Options are appended one after another. For example, values A and B give <option
            // value='A'>A</option><option value='B'>B</option>.
            cv4select += "<option value='" + characterValue + "'>" + characterValue + "</option>";
        }
        map.put("cv4select", cv4select);
        return map;
    }

    /**
     * 公文字排序
     *
     * @param model
     * @return
     */
    @RequestMapping(value = "/orderOrganWord")
    public String orderOrganWord(Model model) {
        List<OrganWord> list = organWordService.findAll();
        model.addAttribute("organWordList", list);
        return "config/organWordConf/orderOrganWord";
    }

    /**
     * 排序保存公文字到数据库
     *
     * @param idAndTabIndexs
     */
    @ResponseBody
    @RequestMapping(value = "/saveOrder")
    public void saveOrder(String idAndTabIndexs[]) {
        // The array is handed to update4Order exactly as received; the element format is set by
        // that service.
        organWordService.update4Order(idAndTabIndexs);
    }

    /**
     * 生成文号
     *
     * @param custom
     * @param characterValue
     * @param editable
     * @param model
     * @return
     */
    @RequestMapping(value = "/getNumber")
    public String getNumber(String custom, String characterValue, Integer year, Integer editable, Integer common, String itemId,
        Model model) {
        try {
            // Decoding comes first, so a null characterValue makes URLDecoder throw. The exception
            // is caught, editable and the number attributes are left out of the model, and the
            // same view still renders.
            characterValue = URLDecoder.decode(characterValue, "UTF-8");
            model.addAttribute("editable", editable);
            // addAllAttributes merges each entry of the service's map into the model under its own
            // key.
            model.addAllAttributes(organWordService.getNumber(custom, characterValue, year, common, itemId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "config/organWordConf/getNumber";
    }

    /**
     * 生成文号
     *
     * @param custom
     * @param editable
     * @param model
     * @return
     */
    @RequestMapping(value = "/getNumber4DeptName")
    public String getNumber4DeptName(String custom, Integer year, Integer editable, Integer common,
        String processDefineKey, Model model) {
        try {
            // Unlike getNumber, no character value is passed here; the service works from the
            // process definition key instead, and the same getNumber view is rendered.
            model.addAttribute("editable", editable);
            model.addAllAttributes(organWordService.getNumber4DeptName(custom, year, common, processDefineKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "config/organWordConf/getNumber";
    }

    @ResponseBody
    @RequestMapping(value = "/checkNumberStr")
    public Integer checkNumberStr(String characterValue, String custom, Integer year, Integer numberTemp,
        String processDefineKey, Integer common, String processSerialNumber) {
        // Returns the service's integer unchanged as the response body; its meaning is defined by
        // OrganWordService.
        return organWordService.checkNumberStr(characterValue, custom, year, numberTemp, processDefineKey, common,
            processSerialNumber);
    }

    @ResponseBody
    @RequestMapping(value = "/checkNumberStr4DeptName")
    public Integer checkNumberStr4DeptName(String custom, Integer year, Integer numberTemp, String processDefineKey,
        Integer common, String processSerialNumber) {
        return organWordService.checkNumberStr4DeptName(custom, year, numberTemp, processDefineKey, common,
            processSerialNumber);
    }

    /**
     * 通过字号取公文字id
     *
     * @param custom
     * @param itemId
     * @param taskDefKey
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/findByCustom")
    public List<Map<String, Object>> findByCustom(String custom, String itemId, String taskDefKey) {
        List<Map<String, Object>> ret_list = new ArrayList<Map<String, Object>>();
        try {
            organWordService.findByCustom(custom, itemId, taskDefKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_list;
    }

    /**
     * 通过字号&事项ID取公文字
     *
     * @param custom
     * @param itemId
     * @param taskDefKey
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/findByCustomAndBureau")
    public List<Map<String, Object>> findByCustomAndBureau(String custom, String itemId, String taskDefKey) {
        List<Map<String, Object>> ret_list = new ArrayList<Map<String, Object>>();
        try {
            organWordService.findByCustomAndBureau(custom, itemId, taskDefKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_list;
    }

    /**
     *
     * 描述 分页取数据
     * <p>
     *
     * @param page
     * @param rows
     * @return
     */
    @RequestMapping(value = "/list")
    @ResponseBody
    public Map<String, Object> list(int page, int rows) {
        Map<String, Object> ret_map = new HashMap<>();
        // currpage echoes the requested page exactly as sent. totalpages, total and rows all come
        // from the Page the service builds for that page and size.
        Page<OrganWord> pageList = organWordService.list(page, rows);
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", pageList.getContent());
        return ret_map;
    }

    /**
     *
     * 描述 查询是否存在指定条件的数据
     * <p>
     *
     * @param custom
     * @param processSerialNumber
     *            发文流程序列号
     * @param processInstanceId
     * @param itembox
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/exist")
    public Map<String, Object> exist(String custom, String processSerialNumber, String processInstanceId,
        String itembox) {
        Map<String, Object> ret_map = new HashMap<>();
        try {
            organWordService.exist(custom, processSerialNumber, processInstanceId, itembox);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret_map;
    }
}
