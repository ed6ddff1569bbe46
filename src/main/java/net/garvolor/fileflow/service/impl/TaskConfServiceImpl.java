/*
 * Stores and looks up per-task configuration records (sponsor flag, sign opinion, operation)
 * through a JPA repository, keyed by process definition id and task definition key. Lookups by
 * definition and key return the first match and delete any further matches, so some reads also
 * write. When a definition has no configs of its own, getPermProcessDefinitionId falls back to
 * getLastProcessDefinitionId. That method fetches the definitions sharing the same key over a
 * Motan RPC reference, using the tenant and person held on the current thread. getPermTaskConf and
 * getSponserStatus both resolve the definition this way before reading a config.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.entity.TaskConf;
import net.garvolor.fileflow.repository.jpa.TaskConfRepository;
import net.garvolor.fileflow.service.TaskConfService;
import net.garvolor.model.Person;
import net.garvolor.model.processAdmin.ProcessDefinitionModel;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Methods default to a read-only transaction, and each method that writes through the repository
 * overrides it with readOnly = false.
 */
@Service(value = "taskConfService")
@Transactional(readOnly = true)
public class TaskConfServiceImpl implements TaskConfService {
    @Autowired
    private TaskConfRepository taskConfRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    @Override
    @Transactional(readOnly = false)
    public void save(TaskConf t) {
        String id = t.getId();
        // A blank id makes the whole call a no-op, so nothing is saved for an entity that has no
        // id yet; setCommon can supply one.
        if (StringUtils.isNotBlank(id)) {
            TaskConf taskConf = this.taskConfRepository.findById(id).orElse(null);
            // Updating an existing row copies only sponsor, sign opinion and operation; its
            // process definition id, task key and tenant keep their stored values.
            if (null != taskConf) {
                taskConf.setSponsor(t.getSponsor());
                taskConf.setSignOpinion(t.getSignOpinion());
                taskConf.setOperation(t.getOperation());
                this.taskConfRepository.save(taskConf);
            } else {
                TaskConf temp = new TaskConf();
                temp.setId(id);
                // The tenant comes from the current thread, not from the passed entity.
                temp.setTenantId(Y9ThreadLocalHolder.getTenantId());
                temp.setProcessDefinitionId(t.getProcessDefinitionId());
                temp.setTaskDefKey(t.getTaskDefKey());
                temp.setSponsor(t.getSponsor());
                temp.setOperation(t.getOperation());
                temp.setSignOpinion(t.getSignOpinion());
                this.taskConfRepository.save(temp);
            }
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void save(List<TaskConf> list) {
        // An empty list skips the repository call entirely.
        if (list.size() > 0) {
            this.taskConfRepository.saveAll(list);
        }
    }

    @Override
    public TaskConf findOne(String id) {
        TaskConf entity = null;
        // A blank id returns null without querying.
        if (StringUtils.isNotBlank(id)) {
            entity = this.taskConfRepository.findById(id).orElse(null);
        }
        return entity;
    }

    @Override
    @Transactional(readOnly = false)
    public TaskConf findOne(String processDefinitionId, String taskDefKey) {
        TaskConf entity = null;
        List<TaskConf> list = this.findAll(processDefinitionId, taskDefKey);
        if (list.size() > 0) {
            entity = list.get(0);
            // keep the first entry and remove any duplicates
            if (list.size() > 1) {
                for (int i = 1; i < list.size(); i++) {
                    this.delete(list.get(i));
                }
            }
        }
        return entity;
    }

    @Override
    public TaskConf getPermTaskConf(String processDefinitionId, String taskDefKey) {
        // The id is replaced by the resolved one, which may be an empty string; findAll then
        // returns nothing and the result is null.
        processDefinitionId = this.getPermProcessDefinitionId(processDefinitionId);
        return this.findOne(processDefinitionId, taskDefKey);
    }

    @Override
    public List<TaskConf> findAll(List<String> idList) {
        List<TaskConf> list = new ArrayList<>();
        if (idList.size() > 0) {
            list = this.taskConfRepository.findAllById(idList);
        }
        return list;
    }

    @Override
    public List<TaskConf> findAll(String processDefinitionId) {
        List<TaskConf> list = new ArrayList<>();
        if (StringUtils.isNotBlank(processDefinitionId)) {
            list = this.taskConfRepository.findAll(processDefinitionId);
        }
        return list;
    }

    @Override
    public List<TaskConf> findAll(String processDefinitionId, String taskDefKey) {
        List<TaskConf> list = new ArrayList<>();
        if (StringUtils.isNotBlank(processDefinitionId) && StringUtils.isNotBlank(taskDefKey)) {
            list = this.taskConfRepository.findAll(processDefinitionId, taskDefKey);
        }
        return list;
    }

    @Override
    public String findId(String processDefinitionId, String taskDefKey) {
        // Returns an empty string when either argument is blank or no row matches.
        String result = "";
        List<String> list = new ArrayList<>();
        if (StringUtils.isNotBlank(processDefinitionId) && StringUtils.isNotBlank(taskDefKey)) {
            list = this.taskConfRepository.findId(processDefinitionId, taskDefKey);
        }
        if (list.size() > 0) {
            result = list.get(0);
            // keep the first id and remove any duplicates
            if (list.size() > 1) {
                for (int i = 1; i < list.size(); i++) {
                    // The list holds ids, so this resolves to the delete(String) overload and
                    // removes each duplicate by id.
                    this.delete(list.get(i));
                }
            }
        }
        return result;
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(String id) {
        this.taskConfRepository.deleteById(id);
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(TaskConf entity) {
        this.taskConfRepository.delete(entity);
    }

    @Override
    public TaskConf setCommon(String id, String processDefinitionId, String taskDefKey, String operation) {
        // Builds an unsaved entity; the caller must pass it to save. A blank id gets a freshly
        // generated guid, so a null or empty id never reaches storage.
        TaskConf entity = new TaskConf();
        if (StringUtils.isBlank(id)) {
            entity.setId(Y9Guid.genGuid());
        } else {
            entity.setId(id);
        }
        entity.setProcessDefinitionId(processDefinitionId);
        entity.setTaskDefKey(taskDefKey);
        entity.setOperation(operation);
        return entity;
    }

    @Override
    public int getCount(String processDefinitionId) {
        return taskConfRepository.getCount(processDefinitionId);
    }

    @Override
    public String getLastProcessDefinitionId(String processDefinitionId) {
        String permProcessDefinitionId = "";
        if (StringUtils.isNotBlank(processDefinitionId)) {
            Person person = Y9ThreadLocalHolder.getPerson();
            String tenantId = Y9ThreadLocalHolder.getTenantId();
            String userId = person.getId();
            int count = 0;
            // Splitting on the colon keeps the text before the first one, so "leave:3:abc" queries
            // definitions for "leave"; an id without a colon is used whole.
            List<ProcessDefinitionModel> processDefintionList = repositoryManager.getProcessDefinitionListByKey(tenantId, userId, processDefinitionId.split(":")[0]);
            if (processDefintionList.size() > 0) {
                // find the given definition, then the first later one in the list that has task configs
                for (int i = 0; i < processDefintionList.size(); i++) {
                    // Once the given id is found, only entries after it in the returned list are
                    // checked, and the outer loop stops either way. The result stays an empty
                    // string if the id is absent or no later entry has configs.
                    if (processDefinitionId.equals(processDefintionList.get(i).getId())) {
                        for (int j = i + 1; j < processDefintionList.size(); j++) {
                            count = this.getCount(processDefintionList.get(j).getId());
                            if (count > 0) {
                                permProcessDefinitionId = processDefintionList.get(j).getId();
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
        return permProcessDefinitionId;
    }

    @Override
    public String getPermProcessDefinitionId(String processDefinitionId) {
        String permProcessDefinitionId = "";
        if (StringUtils.isNotBlank(processDefinitionId)) {
            // A definition with at least one config of its own is used as is; the fallback is
            // tried only when its count is zero.
            if (this.getCount(processDefinitionId) > 0) {
                permProcessDefinitionId = processDefinitionId;
            } else {
                permProcessDefinitionId = this.getLastProcessDefinitionId(processDefinitionId);
            }
        }
        return permProcessDefinitionId;
    }

    @Override
    public boolean getSponserStatus(String processDefinitionId, String taskDefKey) {
        // Defaults to true when no definition resolves, the task key is blank, no config exists,
        // or the config's sponsor value is null.
        boolean sponserStatus = true;
        processDefinitionId = this.getPermProcessDefinitionId(processDefinitionId);
        if (StringUtils.isNotBlank(processDefinitionId) && StringUtils.isNotBlank(taskDefKey)) {
            TaskConf taskConf = this.findOne(processDefinitionId, taskDefKey);
            if (taskConf != null && taskConf.getSponsor() != null) {
                sponserStatus = taskConf.getSponsor();
            }
        }
        return sponserStatus;
    }
}
