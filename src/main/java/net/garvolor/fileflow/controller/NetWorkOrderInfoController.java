/*
 * Serves the intranet pages for online appointment records: it fetches one page of records from
 * NetWorkOrderInfoService, flattens the returned map into view-model attributes and renders the
 * list template. It also has two stub endpoints that take request parameters without using them.
 * One returns a fixed view name, the other an empty JSON-style map.
 */
package net.garvolor.fileflow.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.service.NetWorkOrderInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/netWorkOrder")
public class NetWorkOrderInfoController {
    @Autowired
    private NetWorkOrderInfoService netWorkOrderInfoService;

    /**
     * 网上预约列表
     * @param itemId
     * @param name
     * @param status
     * @param page
     * @param rows
     * @param model
     * @return
     */
    @RequestMapping("/onlineList")
    public String onlineList(@RequestParam String itemId,
            @RequestParam String name,
            @RequestParam String status,
            @RequestParam Integer page,
            @RequestParam Integer rows,
            Model model) {
        // Any failure, including a missing or wrongly typed key in the service result, is printed
        // and rethrown as a RuntimeException, so the caller never gets a partly filled model.
        try {
            List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
            Map<String, Object> ret_map = netWorkOrderInfoService.onlineList(itemId, name, status, page, rows);
            // The casts fix the service contract: "total" must hold a Long and "totalpages" an
            // Integer. Another boxed type gives ClassCastException, and an absent key gives
            // NullPointerException on unboxing.
            long total = (long) ret_map.get("total");
            int totalpage = (int) ret_map.get("totalpages");
            listmap = (List<Map<String, Object>>) ret_map.get("rows");
            model.addAttribute("totalpage", totalpage);
            model.addAttribute("total", total);
            // The requested page is echoed back as given, without being clamped against totalpage.
            model.addAttribute("currpage", page);
            model.addAttribute("rows", listmap);
            model.addAttribute("searchName", name);
            // 办件状态 （1未受理2已受理3已办结）
            if ("1".equals(status)) {
                status = "未受理";
            } else if ("2".equals(status)) {
                status = "已受理";
            } else if ("3".equals(status)) {
                status = "已办结";
            }
            model.addAttribute("status", status);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return "intranet/workOrderOnlineList";
    }

    /**
     * 打开办件页面
     *
     * @param title
     * @param id
     * @param itemId
     * @param model
     * @return
     */
    @RequestMapping(value = "/gotoProcess", method = RequestMethod.GET)
    public String gotoProcess(@RequestParam(required = false) String title, @RequestParam(required = false) String id, @RequestParam(required = false) String itemId, Model model) {
        // All three parameters are optional and ignored. The same view name is returned for any
        // input.
        return "intranet/document";
    }

    /**
     * 网上预约附件列表（返回空结果）
     *
     * @param processSerialNumber
     * @param page
     * @param rows
     * @param model
     * @return
     */
    @RequestMapping(value = "/getAttachmentList")
    @ResponseBody
    public Map<String, Object> getAttachmentList(@RequestParam(required = false) String processSerialNumber, int page, int rows, Model model) {
        // The request parameters are not read. The response body is always an empty map.
        Map<String, Object> map = new HashMap<>();
        return map;
    }
}
