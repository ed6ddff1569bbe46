/*
 * Serves branch-management assignments between users and departments over Motan RPC. After storing
 * the tenant id in Y9ThreadLocalHolder, findPersonList loads the assignments of a department and
 * findDeptList loads those of a user. Each method flattens every BranchManage record into a map
 * with the keys userId, userName, deptId and deptName.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.BranchManage;
import net.garvolor.fileflow.service.BranchManageService;
import net.garvolor.rpc.itemAdmin.BranchDeptManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

/**
 * @description 分管部门配置接口服务端
 */
@MotanService(basicService = "y9MotanBasicServiceConfig")
public class BranchDeptManagerImpl implements BranchDeptManager {

    @Resource(name = "branchManageService")
    BranchManageService branchManageService;

    @Override
    public List<Map<String, Object>> findPersonList(String tenantId, String userId, String deptId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        List<BranchManage> branchManages = branchManageService.findByDeptId(deptId);
        // Maps are added in the order the service returns the records, and an empty service result
        // gives an empty list.
        List<Map<String, Object>> mapList = new ArrayList<>();

        for (BranchManage branchManage : branchManages) {
            // A new map per record keeps the entries independent, and no deduplication is done, so
            // two assignments for the same user appear as two maps.
            Map<String, Object> map = new HashMap<>();
            map.put("userId", branchManage.getUserId());
            map.put("userName", branchManage.getUserName());
            map.put("deptId", branchManage.getDeptId());
            map.put("deptName", branchManage.getDeptName());
            mapList.add(map);
        }

        return mapList;
    }

    @Override
    public List<Map<String, Object>> findDeptList(String tenantId, String userId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Uses the same flattening as findPersonList but looks the records up by the user's id, so
        // each map describes one department assigned to that user.
        List<BranchManage> branchManages = branchManageService.findByUserId(userId);
        List<Map<String, Object>> mapList = new ArrayList<>();

        for (BranchManage branchManage : branchManages) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", branchManage.getUserId());
            map.put("userName", branchManage.getUserName());
            map.put("deptId", branchManage.getDeptId());
            map.put("deptName", branchManage.getDeptName());
            mapList.add(map);
        }

        return mapList;
    }

}
