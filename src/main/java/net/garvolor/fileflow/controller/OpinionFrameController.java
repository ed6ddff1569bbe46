/*
 * Manages opinion frames through list, search, create/edit, save and delete handlers, and hands
 * all storage work to OpinionFrameService. The two grid endpoints return the same map shape: the
 * requested page, the total pages, the total count and that page's rows, all taken from the Spring
 * Data Page. Delete and batch remove catch service failures and report them through a flag in the
 * response instead of an error status.
 */
package net.garvolor.fileflow.controller;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import net.garvolor.fileflow.entity.OpinionFrame;
import net.garvolor.fileflow.service.OpinionFrameService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/opinionFrame")
public class OpinionFrameController {

    private static final Logger logger = LoggerFactory.getLogger(OpinionFrameController.class);

    @Resource(name = "opinionFrameService")
    private OpinionFrameService opinionFrameService;

    /**
     * 意见框管理页面
     * 
     * @return
     */
    @RequestMapping("/index")
    public String forwarding() {
        return "/opinionFrame/list";
    }

    /***
     * 意见框列表表格获取数据
     * 
     * @param page
     * @param rows
     * @return
     */
    @RequestMapping("/list")
    @ResponseBody
    public Map<String, Object> list(int page, int rows) {
        Map<String, Object> ret_map = new HashMap<>();
        // page and rows go to the service as received, and the response echoes page as currpage.
        // totalpages and total come from the Page, e.g. 25 frames with rows 10 give 3 pages.
        Page<OpinionFrame> pageList = opinionFrameService.findAll(page, rows);
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", pageList.getContent());
        return ret_map;
    }

    /**
     * 意见框新建或修改页面
     * 
     * @param id
     * @param model
     * @return
     */
    @RequestMapping("/newOrModify")
    public String newOrModify(String id, Model model) {
        // A missing or empty id opens a blank form; otherwise the stored frame is loaded for
        // editing.
        if (StringUtils.isNotEmpty(id)) {
            model.addAttribute("opinionFrame", opinionFrameService.findOne(id));
        }
        return "/opinionFrame/newOrModify";
    }

    /**
     * 意见框保存或更新方法
     * 
     * @param opinionFrame
     * @return
     */
    @ResponseBody
    @RequestMapping("/saveOrUpdate")
    public OpinionFrame saveOrUpdate(@Valid OpinionFrame opinionFrame) {
        // @Valid runs bean validation on the bound frame first, and a validation failure stops the
        // request before the service is called. The saved entity is returned as JSON.
        return opinionFrameService.saveOrUpdate(opinionFrame);
    }

    /**
     * 意见框删除按钮
     * 
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    @ResponseBody
    public Map<String, Object> delete(@RequestParam String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            opinionFrameService.delete(id);
            // The outcome goes out under the key seccess, with a message text under msg. An
            // exception from the service sets the flag to false instead of propagating.
            map.put("seccess", true);
            map.put("msg", "删除成功");
        } catch (Exception e) {
            map.put("seccess", false);
            map.put("msg", "删除失败");
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 多选批量删除
     * 
     * @param ids
     * @return
     */
    @RequestMapping("/remove")
    @ResponseBody
    public Map<String, Object> remove(String[] ids) {
        Map<String, Object> map = new HashMap<String, Object>();
        // success is set to false first, so it stays false if the service throws.
        map.put("success", false);
        try {
            opinionFrameService.remove(ids);
            map.put("success", true);
            logger.info("移除成功");
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("移除失败");
        }
        return map;
    }

    /**
     * 搜索按钮
     * 
     * @param keyword
     * @return
     */
    @RequestMapping("/search")
    @ResponseBody
    public Map<String, Object> search(int page, int rows, String keyword) {
        Map<String, Object> ret_map = new HashMap<>();
        // Same response shape as list, with the keyword also passed to the service search.
        Page<OpinionFrame> pageList = opinionFrameService.search(page, rows, keyword);
        ret_map.put("currpage", page);
        ret_map.put("totalpages", pageList.getTotalPages());
        ret_map.put("total", pageList.getTotalElements());
        ret_map.put("rows", pageList.getContent());
        return ret_map;
    }
}
