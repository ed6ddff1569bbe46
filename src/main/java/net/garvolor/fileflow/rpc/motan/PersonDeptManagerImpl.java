/*
 * Lists the distinct departments recorded for a person by reading the RC8_ORG_PERSON_MOVE rows for
 * that person id and reducing each row to its department name and id.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.rpc.itemAdmin.PersonDeptManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class PersonDeptManagerImpl implements PersonDeptManager {

    /**
     * Spring JdbcTemplate injected by the bean name jdbcTemplate4Tenant, which runs the query
     * directly.
     */
    @Resource(name = "jdbcTemplate4Tenant")
    private JdbcTemplate jdbcTemplate;

    public PersonDeptManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.PersonDeptManagerImpl...");
    }

    @Override
    public List<Map<String, Object>> findDeptList(String tenantId, String userId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        String sql = "SELECT * FROM RC8_ORG_PERSON_MOVE t where t.PERSON_ID = ?";
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> res_List = new ArrayList<Map<String, Object>>();
        try {
            mapList = this.jdbcTemplate.queryForList(sql, userId);
            // distinct departments the person has belonged to
            for (Map<String, Object> map : mapList) {
                Map<String, Object> m = new HashMap<String, Object>();
                // Both DEPT_NAME and DEPT_ID must be non-null in every matching row, because
                // toString is called on them.
                m.put("DEPT_NAME", map.get("DEPT_NAME").toString());
                m.put("DEPT_ID", map.get("DEPT_ID").toString());
                // HashMap equality compares entries, so a repeat of an earlier name and id pair is
                // skipped; rows (A,d1), (A,d1), (B,d2) give two entries in first-seen order.
                if (!res_List.contains(m)) {
                    res_List.add(m);
                }
            }
        } catch (DataAccessException e) {
            e.printStackTrace();
            throw e;
        }
        return res_List;
    }
}
