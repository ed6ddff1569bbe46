/*
 * Manages the links between an item and its print forms, which are stored through the JPA
 * repository. The class runs read-only by default, and save and delete turn this off. Both write
 * methods catch every exception themselves and report the result as a map with a success flag and
 * a message.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.PrintFormItemBind;
import net.garvolor.fileflow.repository.jpa.PrintFormItemBindRepository;
import net.garvolor.fileflow.service.PrintFormItemBindService;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service("printFormItemBindService")
public class PrintFormItemBindServiceImpl
    implements PrintFormItemBindService {

    @Autowired
    private PrintFormItemBindRepository printFormItemBindRepository;

    /**
     * 根据事项id查找打印表单
     *
     * @param itemId
     * @return
     */
    @Override
    public List<PrintFormItemBind> getList(String itemId) {
        // If the lookup throws, the empty list made here is returned instead of an error.
        List<PrintFormItemBind> list = new ArrayList<PrintFormItemBind>();
        try {
            list = printFormItemBindRepository.findByItemId(itemId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 保存打印表单
     *
     * @param itemId
     * @param formId
     * @param formName
     */
    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> save(String itemId, String formId, String formName) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // An existing binding for the same item and form is reused, so saving the same pair
            // again updates that row instead of adding a second one; only a new binding gets a
            // fresh guid.
            PrintFormItemBind printFormItemBind = printFormItemBindRepository.findByItemIdAndFormId(itemId, formId);
            if (printFormItemBind == null || printFormItemBind.getId() == null) {
                printFormItemBind = new PrintFormItemBind();
                printFormItemBind.setId(Y9Guid.genGuid());
            }
            // The tab index is the item's highest index plus one, or 1 if the item has none; for
            // example, a maximum of 3 gives 4. A binding that is saved again is therefore moved to
            // the end too.
            Integer tabIndex = printFormItemBindRepository.getMaxTabIndex(itemId);
            printFormItemBind.setTabIndex(tabIndex == null ? 1 : tabIndex + 1);
            printFormItemBind.setTenantId(Y9ThreadLocalHolder.getTenantId());
            printFormItemBind.setItemId(itemId);
            printFormItemBind.setFormId(formId);
            printFormItemBind.setFormName(formName);
            // The preview URL is built from the form id, which was set on the line above.
            printFormItemBind.setFormUrl("/engine/TemplatePreview.pfm?temp_Id=" + printFormItemBind.getFormId());
            printFormItemBindRepository.save(printFormItemBind);
            map.put("success", true);
            map.put("msg", "保存成功");
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", "保存失败");
            e.printStackTrace();
        }
        return map;
    }

    @Transactional(readOnly = false)
    @Override
    public Map<String, Object> delete(String id) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            // A blank id deletes nothing but is still reported as a success.
            if (StringUtils.isNotBlank(id)) {
                printFormItemBindRepository.deleteById(id);
            }
            map.put("success", true);
            map.put("msg", "删除成功");
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", "删除失败");
            e.printStackTrace();
        }
        return map;
    }

}
