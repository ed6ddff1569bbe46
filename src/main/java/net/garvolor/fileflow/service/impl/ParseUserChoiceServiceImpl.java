/*
 * Gathers every person under a department and, recursively, under all its subdepartments, using
 * the organisation services reached over RPC and the tenant id held in the current thread. The
 * public method creates one list, and the private recursion adds to that same list as it walks the
 * department tree depth-first.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.service.ParseUserChoiceService;
import net.garvolor.model.Department;
import net.garvolor.model.Person;
import net.garvolor.model.PersonLink;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.PersonLinkManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.stereotype.Service;

@Service("parseUserChoiceService")
public class ParseUserChoiceServiceImpl implements ParseUserChoiceService {

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonLinkManager personLinkManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    @Override
    public List<Person> getAllPersonsByDeptId(String deptId) {
        List<Person> personList = new ArrayList<Person>();
        // Each department's own persons are added before the persons of its subdepartments, so the
        // list follows a depth-first order of the tree.
        recursionAllPersons(deptId, personList);
        return personList;
    }

    private void recursionAllPersons(String parentID, List<Person> personList) {
        // 先查询本节点下人员，再递归加载子部门下人员
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        // Direct members are added as returned, with no disabled or duplicate check; only persons
        // reached through links are filtered below.
        personList.addAll(departmentManager.getPersonsByParentID(tenantId, parentID));
        List<PersonLink> personLinkList = departmentManager.getPersonLinks(tenantId, parentID);
        Person personTemp = null;
        for (PersonLink personLink : personLinkList) {
            // A link holds only a person id, so the full person is fetched; a null result means
            // the person was not found and is skipped.
            personTemp = personManager.getPerson(tenantId, personLink.getPersonId());
            if (null != personTemp) {
                // contains uses the person's equals, so someone already collected through another
                // department is not added twice.
                if (!personTemp.isDisabled() && !personList.contains(personTemp)) {
                    personTemp.setParentID(personLink.getParentID());// 兼职岗位父节点要放进去
                    personList.add(personTemp);
                }
            }
        }
        List<Department> deptList = departmentManager.getSubDepartments(tenantId, parentID);
        for (Department dept : deptList) {
            recursionAllPersons(dept.getId(), personList);
        }
    }
}
