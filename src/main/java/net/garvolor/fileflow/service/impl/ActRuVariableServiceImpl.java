/*
 * Keeps one variable record per process in a JPA table, with a write path, two lookups and a
 * delete, all going through the injected repository. The class-level transaction is read-only, so
 * the two writing methods declare their own writable transactions. The save path builds a new
 * entity from a fixed set of the caller's fields, stamps the update time and hands it to the
 * repository. Write failures are printed and then rethrown as new exceptions, so callers never
 * receive a false or silent result.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.repository.jpa.ActRuVariableRepository;
import net.garvolor.fileflow.service.ActRuVariableService;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 流程中属性
 */
@Transactional(readOnly = true)
@Service(value = "actRuVariableService")
public class ActRuVariableServiceImpl implements ActRuVariableService {

    /**
     * Spring injects this repository, and it is the only state the service holds; every method
     * here is a single call on it plus field copying or error wrapping.
     */
    @Autowired
    private ActRuVariableRepository actRuVariableRepository;

    /**
     * Class default is read-only, so this write needs its own non-read-only transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public boolean saveActRuVariable(ActRuVariable actRuVariable) throws Exception {
        try {
            // Builds a new entity and copies fields across, so any field not listed below stays at
            // its default.
            ActRuVariable activRuVariable = new ActRuVariable();
            // A fresh GUID is used unless the caller supplies a non-blank id. In that case the row
            // with that id is written instead.
            activRuVariable.setId(Y9Guid.genGuid());
            if (StringUtils.isNotBlank(actRuVariable.getId())) {
                activRuVariable.setId(actRuVariable.getId());
            }
            // updateTime is always overwritten with the current time as a 19-character "yyyy-MM-dd
            // HH:mm:ss" string. Any caller value is ignored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The fields below are copied one to one from the caller, so a new column on the
            // entity is not persisted until a matching line is added here.
            activRuVariable.setIsForwarding(actRuVariable.getIsForwarding());
            activRuVariable.setProcessInstanceId(actRuVariable.getProcessInstanceId());
            activRuVariable.setProcessSerialNumber(actRuVariable.getProcessSerialNumber());
            activRuVariable.setSystemCNName(actRuVariable.getSystemCNName());
            activRuVariable.setSystemName(actRuVariable.getSystemName());
            activRuVariable.setTodoTaskURLPrefix(actRuVariable.getTodoTaskURLPrefix());
            activRuVariable.setUpdateTime(sdf.format(new Date()));
            activRuVariable.setIsShuMing(actRuVariable.getIsShuMing());
            activRuVariable.setIsSendSms(actRuVariable.getIsSendSms());
            activRuVariable.setSmsContent(actRuVariable.getSmsContent());
            activRuVariable.setOpinionReply(actRuVariable.getOpinionReply());
            activRuVariable.setQuZhangShujiOpinion(actRuVariable.getQuZhangShujiOpinion());
            activRuVariable.setSponsorGuid(actRuVariable.getSponsorGuid());
            activRuVariable.setProcessingTime(actRuVariable.getProcessingTime());
            activRuVariable.setSmsPersonId(actRuVariable.getSmsPersonId());
            activRuVariable.setDeptId(actRuVariable.getDeptId());
            activRuVariable.setDocLevel(actRuVariable.getDocLevel());
            activRuVariable.setDocNumber(actRuVariable.getDocNumber());
            activRuVariable.setFileNumber(actRuVariable.getFileNumber());
            activRuVariable.setFileType(actRuVariable.getFileType());
            activRuVariable.setHandleTerm(actRuVariable.getHandleTerm());
            activRuVariable.setItemId(actRuVariable.getItemId());
            activRuVariable.setItemName(actRuVariable.getItemName());
            activRuVariable.setSendDept(actRuVariable.getSendDept());
            activRuVariable.setTitle(actRuVariable.getTitle());
            activRuVariable.setUserComplete(actRuVariable.getUserComplete());
            activRuVariable.setStartor(actRuVariable.getStartor());
            activRuVariable.setStartorName(actRuVariable.getStartorName());
            activRuVariable.setTodoUserId(actRuVariable.getTodoUserId());
            activRuVariable.setBureauId(actRuVariable.getBureauId());
            activRuVariable.setItemBox(actRuVariable.getItemBox());
            activRuVariable.setDeleteFlag(actRuVariable.getDeleteFlag());
            // The row is written in this method's writable transaction, and true is returned only
            // once save returns; any failure jumps to the catch block, so this method never
            // returns false.
            actRuVariableRepository.save(activRuVariable);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is printed just above, and the one thrown here carries only
            // this message, without the original as its cause.
            throw new Exception("saveActRuVariable error");
        }
    }

    @Override
    public ActRuVariable findByProcessInstanceId(String processInstanceId) {
        // This lookup runs inside the class-level read-only transaction and returns whatever
        // single entity the repository gives back for this process instance id.
        return actRuVariableRepository.findByProcessInstanceId(processInstanceId);
    }

    @Override
    public ActRuVariable findByProcessSerialNumber(String processSerialNumber) {
        // Same read-only delegation as the lookup above, but keyed on the process serial number
        // instead.
        return actRuVariableRepository.findByProcessSerialNumber(processSerialNumber);
    }

    /**
     * Write operation, so it overrides the class-level read-only transaction.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteByPprocessInstanceId(String processInstanceId) {
        try {
            // Deletes the row or rows for this process instance inside the writable transaction
            // declared on this method.
            actRuVariableRepository.deleteByPprocessInstanceId(processInstanceId);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the save path, the original exception is kept as the cause, and because it is
            // unchecked, Spring's default rules roll back the transaction.
            throw new RuntimeException("deleteByPprocessInstanceId error", e);
        }
    }

}
