/*
 * Stores and looks up bindings between an organ word entry (a name plus a custom value), an item
 * and a process task node, backed by a JPA repository and remote role and process services. The
 * bulk save parses an encoded list of entries and upserts one row per entry for the given task, or
 * for every node of the latest process definition when no task is given. Lookups add role names on
 * the fly. Writes stamp the current user from the thread-local holder, and timestamps come from a
 * shared date pattern that each writing call clones before use.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.OrganWordTaskRoleBind;
import net.garvolor.fileflow.repository.jpa.OrganWordTaskRoleBindRepository;
import net.garvolor.fileflow.service.OrganWordTaskRoleBindService;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.rpc.processAdmin.ProcessDefinitionManager;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-wide transaction is read-only, so every method that writes overrides it with readOnly
 * = false.
 */
@Service("organWordTaskRoleBindService")
@Transactional(readOnly = true)
public class OrganWordTaskRoleBindServiceImpl implements OrganWordTaskRoleBindService {

    /**
     * Template formatter only, because SimpleDateFormat is not thread-safe and this singleton bean
     * serves concurrent calls. Writers clone it instead of using it directly. The zero-padded
     * pattern also makes the stored date strings sort in time order.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Remote role service, used only to resolve role names in findAll.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RoleManager roleManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    ProcessDefinitionManager processDefinitionManager;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @Autowired
    private OrganWordTaskRoleBindRepository repository;

    /**
     * An empty or null taskDefKey returns an empty list without querying, even when itemId is set.
     */
    @Override
    public List<OrganWordTaskRoleBind> findAll(String itemId, String taskDefKey) {
        List<OrganWordTaskRoleBind> owtrbList = new ArrayList<OrganWordTaskRoleBind>();
        if (StringUtils.isNotEmpty(taskDefKey)) {
            owtrbList = repository.findByItemIdAndTaskDefKey(itemId, taskDefKey);
        }
        Role role = null;
        // Each row's role name is filled by its own remote call, so the cost grows with the row
        // count. A role that cannot be found yields an empty name instead of null.
        for (OrganWordTaskRoleBind owtrb : owtrbList) {
            String roleId = owtrb.getRoleId();
            if (StringUtils.isNotEmpty(roleId)) {
                role = roleManager.getRole(roleId);
                owtrb.setRoleName(role != null ? role.getName() : "");
            }

        }
        return owtrbList;
    }

    @Override
    @Transactional(readOnly = false)
    public void save(String organWordNameAndMarks, OrganWordTaskRoleBind wordTaskRoleBind) {
        String itemId = wordTaskRoleBind.getItemId();
        // Per-call copy of the shared formatter, so concurrent saves never share its internal
        // calendar state.
        SimpleDateFormat sdf = (SimpleDateFormat) this.sdf.clone();
        // entries are "name:custom", separated by ";"
        String[] split = organWordNameAndMarks.split(";");
        for (String string : split) {
            String name = string.substring(0, string.indexOf(":"));
            String custom = string.substring(string.indexOf(":") + 1);
            // The whole entry is skipped when a row already matches the item, the request's task
            // key, this custom value and the request's organWordName.
            OrganWordTaskRoleBind taskRoleBind = findOne(itemId, wordTaskRoleBind.getTaskDefKey(), custom,
                    wordTaskRoleBind.getOrganWordName());
            if (taskRoleBind == null) {
                // no task given: bind to every node of the latest process definition
                if (StringUtils.isBlank(wordTaskRoleBind.getTaskDefKey())) {
                    // Tenant and user come from the calling thread's context, so this branch needs
                    // a request-bound person to be set.
                    Person person = Y9ThreadLocalHolder.getPerson();
                    String tenantId = Y9ThreadLocalHolder.getTenantId();
                    String userId = person.getId();
                    ProcessDefinitionModel processDefinition =
                            repositoryManager.getLatestProcessDefinitionByKey(tenantId, userId,
                                    wordTaskRoleBind.getProcessDefinitionKey());
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    // Node list of the newest deployed version of the process key. Rows are
                    // written per node key, not per definition version.
                    list = processDefinitionManager.getNodes(tenantId, userId, processDefinition.getId(), false);
                    for (Map map : list) {
                        // Nodes whose taskDefName equals this fixed literal are skipped. Every
                        // other node gets a row for this entry.
                        if (!map.get("taskDefName").toString().equals("流程")) {
                            // Upsert keyed on (itemId, node taskDefKey, custom, name). An existing
                            // row is overwritten in place, so repeating a save never duplicates
                            // rows for a node.
                            OrganWordTaskRoleBind owt = repository.findOne(wordTaskRoleBind.getItemId(),
                                    map.get("taskDefKey").toString(), custom, name);
                            if (owt != null) {
                                owt.setItemId(wordTaskRoleBind.getItemId());
                                owt.setModifyDate(sdf.format(new Date()));
                                owt.setOrganWordCustom(custom);
                                owt.setOrganWordName(name);
                                owt.setUserId(Y9ThreadLocalHolder.getPerson().getId());
                                owt.setUserName(Y9ThreadLocalHolder.getPerson().getName());
                                // createDate is reset to the current time on updates as well as on
                                // inserts.
                                owt.setCreateDate(sdf.format(new Date()));
                                owt.setProcessDefinitionKey(wordTaskRoleBind.getProcessDefinitionKey());
                                owt.setTaskDefKey(map.get("taskDefKey").toString());
                                repository.save(owt);
                            } else {
                                // This reuses the outer taskRoleBind variable. It holds only a new
                                // entity per node and is not read again for the entry.
                                taskRoleBind = new OrganWordTaskRoleBind();
                                taskRoleBind.setId(Y9Guid.genGuid());
                                taskRoleBind.setItemId(wordTaskRoleBind.getItemId());
                                taskRoleBind.setModifyDate(sdf.format(new Date()));
                                taskRoleBind.setOrganWordCustom(custom);
                                taskRoleBind.setOrganWordName(name);
                                taskRoleBind.setUserId(Y9ThreadLocalHolder.getPerson().getId());
                                taskRoleBind.setUserName(Y9ThreadLocalHolder.getPerson().getName());
                                taskRoleBind.setCreateDate(sdf.format(new Date()));
                                taskRoleBind.setProcessDefinitionKey(wordTaskRoleBind.getProcessDefinitionKey());
                                taskRoleBind.setTaskDefKey(map.get("taskDefKey").toString());
                                repository.save(taskRoleBind);
                            }
                        }
                    }
                } else {
                    // Single-task path: the same upsert as the per-node branch, limited to the
                    // given taskDefKey.
                    OrganWordTaskRoleBind owt = repository.findOne(wordTaskRoleBind.getItemId(),
                            wordTaskRoleBind.getTaskDefKey(), custom, name);
                    if (owt != null) {

                        owt.setItemId(wordTaskRoleBind.getItemId());
                        owt.setModifyDate(sdf.format(new Date()));
                        owt.setOrganWordCustom(custom);
                        owt.setOrganWordName(name);
                        owt.setUserId(Y9ThreadLocalHolder.getPerson().getId());
                        owt.setUserName(Y9ThreadLocalHolder.getPerson().getName());
                        owt.setCreateDate(sdf.format(new Date()));
                        owt.setProcessDefinitionKey(wordTaskRoleBind.getProcessDefinitionKey());
                        owt.setTaskDefKey(wordTaskRoleBind.getTaskDefKey());
                        repository.save(owt);
                    } else {
                        taskRoleBind = new OrganWordTaskRoleBind();
                        taskRoleBind.setId(Y9Guid.genGuid());
                        taskRoleBind.setItemId(wordTaskRoleBind.getItemId());
                        taskRoleBind.setModifyDate(sdf.format(new Date()));
                        taskRoleBind.setOrganWordCustom(custom);
                        taskRoleBind.setOrganWordName(name);
                        taskRoleBind.setUserId(Y9ThreadLocalHolder.getPerson().getId());
                        taskRoleBind.setUserName(Y9ThreadLocalHolder.getPerson().getName());
                        taskRoleBind.setCreateDate(sdf.format(new Date()));
                        taskRoleBind.setProcessDefinitionKey(wordTaskRoleBind.getProcessDefinitionKey());
                        taskRoleBind.setTaskDefKey(wordTaskRoleBind.getTaskDefKey());
                        repository.save(taskRoleBind);
                    }
                }
            }
        }

    }

    @Override
    public OrganWordTaskRoleBind findOne(String itemId, String taskDefKey, String custom, String organWordName) {
        // Exact match on all four fields. It is used as the "already bound" check in the bulk
        // save.
        return repository.findOne(itemId, taskDefKey, custom, organWordName);
    }

    @Override
    public OrganWordTaskRoleBind findOne(String id) {
        // Returns null instead of throwing when no row has this id.
        return repository.findById(id).orElse(null);
    }

    @Override
    @Transactional(readOnly = false)
    public void save(OrganWordTaskRoleBind taskRoleBind) {
        repository.save(taskRoleBind);
    }

    @Override
    @Transactional(readOnly = false)
    public void remove(String[] ids) {
        // Each id goes through remove(String), so empty ids are skipped. The self-call runs inside
        // this method's transaction.
        for (String id : ids) {
            remove(id);
        }

    }

    @Override
    @Transactional(readOnly = false)
    public void remove(String id) {
        // Null or empty ids are ignored rather than passed to deleteById.
        if (StringUtils.isNotEmpty(id)) {
            repository.deleteById(id);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void save(String id, String name, String custom) {
        // The id must exist. findOne returns null otherwise, and the setter below then throws
        // NullPointerException. Only modifyDate and organWordCustom are changed.
        OrganWordTaskRoleBind taskRoleBind = findOne(id);
        SimpleDateFormat sdf = (SimpleDateFormat) this.sdf.clone();
        taskRoleBind.setModifyDate(sdf.format(new Date()));
        taskRoleBind.setOrganWordCustom(custom);
        repository.save(taskRoleBind);
    }

    @Override
    public Page<OrganWordTaskRoleBind> findAllList(int page, int rows, String itemId, String taskDefKey) {
        // The page argument is 1-based and is converted to Spring's 0-based index. Example:
        // page=2, rows=10 skips the first 10 rows. Newest createDate comes first, which works
        // because the date strings sort in time order.
        Pageable pageable = PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, "createDate"));
        return repository.findAllByItemIdAndTaskDefKey(itemId, taskDefKey, pageable);
    }

}
