package net.garvolor.fileflow.service;

import java.util.Date;
import java.util.List;

/**
 * 项目时限 Service 接口
 */
public interface TimeLimitService {

    /** 查询部门、项目、所属系统名称获取时限 */
    public List<Long> getTimeLimitByDeptIdAndItemIdAndSystemName(String processDefinitionKey, String activitiUser,
            String itemId);

    /** 保存时限信息 */
    public void saveInfo(String processDefinitionKey, String activitiUser, Date dueDate);
}
