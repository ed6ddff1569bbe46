package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.OrganWordTaskRoleBind;

import org.springframework.data.domain.Page;

/**
 * 机关代字绑定
 */
public interface OrganWordTaskRoleBindService {

    List<OrganWordTaskRoleBind> findAll(String itemId, String taskDefKey);

    /** Entries are "name:custom", separated by ";"; a blank task key binds every node of the latest definition. */
    void save(String organWordNameAndMarks, OrganWordTaskRoleBind wordTaskRoleBind);

    OrganWordTaskRoleBind findOne(String itemId, String taskDefKey, String custom, String organWordName);

    OrganWordTaskRoleBind findOne(String id);

    void save(OrganWordTaskRoleBind taskRoleBind);

    void remove(String[] ids);

    void remove(String id);

    void save(String id, String name, String custom);

    Page<OrganWordTaskRoleBind> findAllList(int page, int rows, String itemId, String taskDefKey);
}
