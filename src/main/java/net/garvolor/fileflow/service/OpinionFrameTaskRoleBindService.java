/*
 * Declares storage of OpinionFrameTaskRoleBind entities, which tie an opinion frame mark to an
 * item, a task definition key and a role. There are paging, lookups by item, node or mark, saving,
 * deletion, and attaching a role to an existing binding.
 */
package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.OpinionFrameTaskRoleBind;

import org.springframework.data.domain.Page;

/**
 * 意见框绑定
 */
public interface OpinionFrameTaskRoleBindService {

    /**
     * Both this save and saveOrUpdate take and return one binding; the String overload below
     * builds several at once.
     */
    OpinionFrameTaskRoleBind save(OpinionFrameTaskRoleBind opinionFrameTaskRoleBind);

    OpinionFrameTaskRoleBind saveOrUpdate(OpinionFrameTaskRoleBind opinionFrameTaskRoleBind);

    OpinionFrameTaskRoleBind findOne(String id);

    Page<OpinionFrameTaskRoleBind> findAll(int page, int rows);

    void delete(String id);

    List<OpinionFrameTaskRoleBind> findByItemIdAndTaskDefKey(String itemId, String taskDefKey);

    /** Entries are "name:mark", separated by ";". */
    List<OpinionFrameTaskRoleBind> save(String opinionFrameNameAndMarks, String itemId, String taskDefKey,
        String taskDefName);

    List<OpinionFrameTaskRoleBind> findByItemIdAndTaskDefKeyAndOpinionFrameMark(String itemId, String taskDefKey,
        String opinionFrameMark);

    /**
     * Array overload of delete, for removing several bindings by id in one call.
     */
    void delete(String[] ids);

    /**
     * The role id and name go onto the binding with the given id.
     */
    void bindRole(String roleId, String roleName, String id);

    List<OpinionFrameTaskRoleBind> findByMark(String mark);

    List<OpinionFrameTaskRoleBind> findByItemId(String itemId);
}
