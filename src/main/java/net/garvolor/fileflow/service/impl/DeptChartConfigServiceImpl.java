/*
 * Keeps one chart-configuration record per department, keyed by department id, and removes it on
 * request. saveDepartment creates or refreshes that record from department and bureau data fetched
 * over the remote department service for the current thread's tenant. delDepartment deletes the
 * record. Both report the outcome as a map whose "success" entry turns false when the record is
 * missing or any step throws.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.garvolor.fileflow.entity.charts.DeptChartsConfig;
import net.garvolor.fileflow.repository.jpa.DeptChartConfigRepository;
import net.garvolor.fileflow.service.DeptChartConfigService;
import net.garvolor.model.Department;
import net.garvolor.model.OrgUnit;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "deptChartConfigService")
@Transactional(readOnly = true)
public class DeptChartConfigServiceImpl implements DeptChartConfigService {

    @Autowired
    private DeptChartConfigRepository deptChartConfigRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> saveDepartment(final String id) {
        // success starts true and is switched to false only in the catch, so any exception from
        // the lookup, the remote calls or the save yields success=false instead of propagating.
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", true);
        try {
            DeptChartsConfig deptChartsConfig = deptChartConfigRepository.findByDeptId(id);
            // A record whose id is null is treated like a missing one and gets a freshly generated
            // guid, so the save below always carries an id.
            if (deptChartsConfig == null || deptChartsConfig.getId() == null) {
                deptChartsConfig = new DeptChartsConfig();
                deptChartsConfig.setId(Y9Guid.genGuid());
            }
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            Department dept = departmentManager.getDepartment(tenantId, id);
            OrgUnit orgUnit = departmentManager.getBureau(tenantId, id);
            deptChartsConfig.setBureauId(orgUnit.getId());
            deptChartsConfig.setDeptName(dept.getName());
            deptChartsConfig.setDeptId(id);
            deptChartsConfig.setParentId(dept.getParentID());
            // The creation date is overwritten on every save, so for an existing department it
            // records the last refresh, not the first insert.
            deptChartsConfig.setCreateDate(new Date());
            deptChartConfigRepository.save(deptChartsConfig);
        } catch (Exception e) {
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }

    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> delDepartment(final String id) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", true);
        try {
            DeptChartsConfig deptChartsConfig = deptChartConfigRepository.findByDeptId(id);
            // A department with no record is reported as a failure rather than as a successful
            // no-op.
            if (deptChartsConfig == null) {
                map.put("success", false);
            } else {
                deptChartConfigRepository.delete(deptChartsConfig);
            }
        } catch (Exception e) {
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }
}
