/*
 * Binds a body template to an item and reports the result in a map with "success" and "msg" keys.
 * It looks up the item's current binding through the repository. If none exists it creates one,
 * and if one exists with a different template it updates it.
 */
package net.garvolor.fileflow.service.impl;

import java.util.HashMap;
import java.util.Map;

import net.garvolor.fileflow.entity.WordTemplateBind;
import net.garvolor.fileflow.repository.jpa.WordTemplateBindRepository;
import net.garvolor.fileflow.service.WordTemplateBindService;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("wordTemplateBindService")
public class WordTemplateBindServiceImpl implements WordTemplateBindService {

    @Autowired
    private WordTemplateBindRepository wordTemplateBindRepository;
    
    @Override
    public Map<String, Object> save(String itemId, String templateId) {
        Map<String, Object> map = new HashMap<>();
        try {
            // findByItemId returns a single binding, so each item is handled as having at most one
            // template.
            WordTemplateBind wordTemplateBind = wordTemplateBindRepository.findByItemId(itemId);
            if (null == wordTemplateBind) {
                WordTemplateBind temp = new WordTemplateBind();
                // A new binding gets a freshly generated id before its first save.
                temp.setId(Y9Guid.genGuid());
                temp.setItemId(itemId);
                temp.setTemplateId(templateId);
                wordTemplateBindRepository.save(temp);

                map.put("success", true);
                map.put("msg", "正文模板绑定成功");
            } else {
                // Submitting the already bound template id is refused with success false instead
                // of being saved again.
                if (!wordTemplateBind.getTemplateId().equals(templateId)) {
                    wordTemplateBind.setTemplateId(templateId);
                    wordTemplateBindRepository.save(wordTemplateBind);

                    map.put("success", true);
                    map.put("msg", "正文模板绑定成功");
                } else {
                    map.put("success", false);
                    map.put("msg", "正文模板已经绑定，请不要重复绑定");
                }
            }
        } catch (Exception e) {
            // Any exception from the lookup or a save ends here, so callers get success false with
            // a failure message rather than an exception.
            e.printStackTrace();
            map.put("success", false);
            map.put("msg", "正文模板绑定失败");
        }
        return map;
    }
}
