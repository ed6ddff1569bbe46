/*
 * Resolves the members of a dynamic role into organisation units. A role of type 0 names a class
 * by its full path; that class is added to the Spring bean factory, fetched back as an
 * AbstractDynamicRoleMember and asked for its units or department. A role of type 1 instead holds
 * stored search conditions per unit kind, which are run against the remote person, department,
 * group and position services for the current thread's tenant. Any other type value yields an
 * empty list or a blank Department.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.DynamicRole;
import net.garvolor.fileflow.service.DynamicRoleMemberService;
import net.garvolor.fileflow.service.DynamicRoleService;
import net.garvolor.fileflow.service.dynamicRole.AbstractDynamicRoleMember;
import net.garvolor.model.Department;
import net.garvolor.model.Group;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.rpc.org.DepartmentManager;
import net.garvolor.rpc.org.GroupManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.rpc.org.PositionManager;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.util.BeanFactory;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Service;

/**
 * 动态角色人员service
 *
 */
@Service(value = "dynamicRoleMemberService")
public class DynamicRoleMemberServiceImpl implements DynamicRoleMemberService {

    @Resource(name = "dynamicRoleService")
    private DynamicRoleService dynamicRoleService;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PositionManager positionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RoleManager roleManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    DepartmentManager departmentManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    GroupManager groupManager;

    @Override
    public List<OrgUnit> getOrgUnitList1(String dynamicRoleId, String deptId) {
        // The role must exist and have a non-null type, since the type is unboxed for the
        // comparisons below. Only type 0 is handled here, and the department id is passed straight
        // to the member class.
        DynamicRole dynamicRole = dynamicRoleService.findOne(dynamicRoleId);
        List<OrgUnit> orgUnitList = new ArrayList<>();
        Integer type = dynamicRole.getType();
        if (type == 0) {
            String classFullPath = dynamicRole.getClassPath();
            // 获取字节码并动态加载到spring
            ConfigurableApplicationContext applicationContext = (ConfigurableApplicationContext)Y9Context.getAc();
            DefaultListableBeanFactory beanFactory = BeanFactory.getBeanFactory(applicationContext);
            // The bean is requested by the same class path that was handed to addBean, so that
            // name is what ties the registration to the lookup.
            beanFactory = BeanFactory.addBean(beanFactory, classFullPath);
            AbstractDynamicRoleMember dynamicRoleMemberService =
                (AbstractDynamicRoleMember)beanFactory.getBean(classFullPath);
            orgUnitList = dynamicRoleMemberService.getOrgUnitList(deptId);
        }
        return orgUnitList;
    }
    
    @Override
    public List<OrgUnit> getOrgUnitList(String dynamicRoleId, String processInstanceId) {
        // Unlike getOrgUnitList1, this variant handles both role types and takes a process
        // instance id rather than a department id.
        DynamicRole dynamicRole = dynamicRoleService.findOne(dynamicRoleId);
        List<OrgUnit> orgUnitList = new ArrayList<>();
        Integer type = dynamicRole.getType();
        if (type == 0) {
            String classFullPath = dynamicRole.getClassPath();
            // 获取字节码并动态加载到spring
            ConfigurableApplicationContext applicationContext = (ConfigurableApplicationContext)Y9Context.getAc();
            DefaultListableBeanFactory beanFactory = BeanFactory.getBeanFactory(applicationContext);
            beanFactory = BeanFactory.addBean(beanFactory, classFullPath);
            AbstractDynamicRoleMember dynamicRoleMemberService =
                (AbstractDynamicRoleMember)beanFactory.getBean(classFullPath);
            // Only the StartorProcessPosition member class receives the process instance id, and
            // only when that id is non-empty; every other class, and that class without an id,
            // uses the no-argument variant.
            if (classFullPath.equals("net.garvolor.fileflow.service.dynamicRole.impl.StartorProcessPosition") && StringUtils.isNotEmpty(processInstanceId)) {
            	orgUnitList = dynamicRoleMemberService.getOrgUnitList(processInstanceId);
            }else {
            	orgUnitList = dynamicRoleMemberService.getOrgUnitList();
            }
        }
        if (type == 1) {
            // Results are appended in a fixed order: persons, then departments, groups and
            // positions. Each search runs only when its condition is not blank, so a role with all
            // four blank returns an empty list.
            String personWhere = "", deptWhere = "", groupWhere = "", positionWhere = "";
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            personWhere = dynamicRole.getPersonWhere();
            deptWhere = dynamicRole.getDepartmentWhere();
            groupWhere = dynamicRole.getGroupWhere();
            positionWhere = dynamicRole.getPositionWhere();
            if (StringUtils.isNotBlank(personWhere)) {
                List<Person> personList = this.personManager.search(tenantId, personWhere);
                orgUnitList.addAll(personList);
            }
            if (StringUtils.isNotBlank(deptWhere)) {
                List<Department> departmentList = this.departmentManager.search(tenantId, deptWhere);
                orgUnitList.addAll(departmentList);
            }
            if (StringUtils.isNotBlank(groupWhere)) {
                List<Group> groupList = this.groupManager.search(tenantId, groupWhere);
                orgUnitList.addAll(groupList);
            }
            if (StringUtils.isNotBlank(positionWhere)) {
                List<Position> positionList = this.positionManager.search(tenantId, positionWhere);
                orgUnitList.addAll(positionList);
            }
        }
        return orgUnitList;
    }

    @Override
    public Department getDepartment(DynamicRole dynamicRole) {
        // Starts as an empty Department, which is what callers get when the type is neither 0 nor
        // 1 or when a type 1 search finds nothing.
        Department department = new Department();
        Integer type = dynamicRole.getType();
        if (type == 0) {
            // 获取字节码并动态加载到spring
            String classFullPath = dynamicRole.getClassPath();
            ConfigurableApplicationContext applicationContext = (ConfigurableApplicationContext)Y9Context.getAc();
            DefaultListableBeanFactory beanFactory = BeanFactory.getBeanFactory(applicationContext);
            beanFactory = BeanFactory.addBean(beanFactory, classFullPath);
            AbstractDynamicRoleMember dynamicRoleMemberService =
                (AbstractDynamicRoleMember)beanFactory.getBean(classFullPath);
            // For type 0 the member class decides the department, and no tenant or stored
            // condition is consulted.
            department = dynamicRoleMemberService.getDepartment();
        }
        if (type == 1) {
            String deptWhere = "";
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            deptWhere = dynamicRole.getDepartmentWhere();
            if (StringUtils.isNotBlank(deptWhere)) {
                List<Department> departmentList = this.departmentManager.search(tenantId, deptWhere);
                // When the stored condition matches several departments, only the first one in the
                // search result is used.
                if (!departmentList.isEmpty()) {
                    department = (Department)departmentList.get(0);
                }
            }
        }
        return department;
    }
}
