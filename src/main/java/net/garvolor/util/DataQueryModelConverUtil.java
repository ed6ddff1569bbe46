/*
 * Converts query records between DataQueryEntity and DataQueryModel by passing each property from
 * a getter to the matching setter on a newly built target. entity2Model and modelToEntity handle
 * the same property set in the same order, so they mirror each other, and list2Model applies
 * entity2Model to each element in turn. Nothing is shared or cached between calls. There are no
 * null checks, so a null argument fails with a NullPointerException at its first getter call.
 */
package net.garvolor.util;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.entity.DataQueryEntity;
import net.garvolor.model.itemAdmin.DataQueryModel;

public class DataQueryModelConverUtil {
    /**
     * Copies 53 properties into a new model; any property not named here keeps whatever the
     * model's no-arg constructor sets. A property added to both classes must be added here and in
     * modelToEntity, or it is silently dropped in that direction.
     */
    public static DataQueryModel entity2Model(DataQueryEntity en) {
        DataQueryModel model = new DataQueryModel();
        model.setProcessInstanceId(en.getProcessInstanceId());
        model.setWenhao(en.getWenhao());
        model.setShouwenbianhao(en.getShouwenbianhao());
        model.setDocumentTitle(en.getDocumentTitle());
        model.setCreatetime(en.getCreatetime());
        model.setLaiwendanwei(en.getLaiwendanwei());
        model.setZhusong(en.getZhusong());
        model.setNigaobumen(en.getNigaobumen());
        model.setDeptId(en.getDeptId());
        model.setDepartmentId(en.getDepartmentId());
        model.setBanlizhuangtai(en.getBanlizhuangtai());
        // Deleted_ is used with its trailing underscore on both classes, so the getter and setter
        // names must match exactly for this line to compile.
        model.setDeleted_(en.getDeleted_());
        model.setItemName(en.getItemName());
        model.setSystemName(en.getSystemName());
        model.setItemType(en.getItemType());
        model.setItemId(en.getItemId());
        model.setAssignee(en.getAssignee());
        model.setHisAssignee(en.getHisAssignee());
        model.setEndtime(en.getEndtime());
        model.setStartorName(en.getStartorName());
        model.setApplicant(en.getApplicant());
        model.setNumber(en.getNumber());
        model.setTimeLimit(en.getTimeLimit());
        model.setProcessNumber(en.getProcessNumber());
        model.setHandlingDays(en.getHandlingDays());
        model.setApplicationTime(en.getApplicationTime());
        model.setTaskName(en.getTaskName());
        model.setAddress(en.getAddress());
        model.setQingjiaStartDay(en.getQingjiaStartDay());
        model.setQingjiaEndDay(en.getQingjiaEndDay());
        model.setQingjiaWorkDays(en.getQingjiaWorkDays());
        model.setQingjiashiyou(en.getQingjiashiyou());
        model.setDwmc(en.getDwmc());
        model.setXzqh(en.getXzqh());
        model.setGclx(en.getGclx());
        model.setXmfl(en.getXmfl());
        model.setXmlx(en.getXmlx());
        model.setZjly(en.getZjly());
        model.setZffs(en.getZffs());
        model.setJingbanren(en.getJingbanren());
        model.setZhuBanDeptId(en.getZhuBanDeptId());
        model.setProcessSerialNumber(en.getProcessSerialNumber());
        model.setMonitoringDay(en.getMonitoringDay());
        model.setMonitoringStatus(en.getMonitoringStatus());
        model.setSuspendStatus(en.getSuspendStatus());
        // From chaoqi through blnd and on to the alternate fields, values are passed without any
        // conversion. Each getter's return type must therefore be assignable to the matching
        // setter's parameter type on the other class.
        model.setChaoqi(en.getChaoqi());
        model.setBlsxbhgq(en.getBlsxbhgq());
        model.setBlsxhgq(en.getBlsxhgq());
        model.setDghyOption(en.getDghyOption());
        model.setBlnd(en.getBlnd());
        model.setFirstAlternateField(en.getFirstAlternateField());
        model.setSecondAlternateField(en.getSecondAlternateField());
        model.setThirdAlternateField(en.getThirdAlternateField());
        return model;
    }

    /**
     * Mirror of entity2Model: a new entity receives the same 53 properties read from the model.
     * Anything outside that set keeps the entity constructor's value, so the two methods must be
     * edited together.
     */
    public static DataQueryEntity modelToEntity(DataQueryModel model) {
        DataQueryEntity en = new DataQueryEntity();
        en.setProcessInstanceId(model.getProcessInstanceId());
        en.setWenhao(model.getWenhao());
        en.setShouwenbianhao(model.getShouwenbianhao());
        en.setDocumentTitle(model.getDocumentTitle());
        en.setCreatetime(model.getCreatetime());
        en.setLaiwendanwei(model.getLaiwendanwei());
        en.setZhusong(model.getZhusong());
        en.setNigaobumen(model.getNigaobumen());
        en.setDeptId(model.getDeptId());
        en.setDepartmentId(model.getDepartmentId());
        en.setBanlizhuangtai(model.getBanlizhuangtai());
        en.setDeleted_(model.getDeleted_());
        en.setItemName(model.getItemName());
        en.setSystemName(model.getSystemName());
        en.setItemType(model.getItemType());
        en.setItemId(model.getItemId());
        en.setAssignee(model.getAssignee());
        en.setHisAssignee(model.getHisAssignee());
        en.setEndtime(model.getEndtime());
        en.setStartorName(model.getStartorName());
        en.setApplicant(model.getApplicant());
        en.setNumber(model.getNumber());
        en.setTimeLimit(model.getTimeLimit());
        en.setProcessNumber(model.getProcessNumber());
        en.setHandlingDays(model.getHandlingDays());
        en.setApplicationTime(model.getApplicationTime());
        en.setTaskName(model.getTaskName());
        en.setAddress(model.getAddress());
        en.setQingjiaStartDay(model.getQingjiaStartDay());
        en.setQingjiaEndDay(model.getQingjiaEndDay());
        en.setQingjiaWorkDays(model.getQingjiaWorkDays());
        en.setQingjiashiyou(model.getQingjiashiyou());
        en.setDwmc(model.getDwmc());
        en.setXzqh(model.getXzqh());
        en.setGclx(model.getGclx());
        en.setXmfl(model.getXmfl());
        en.setXmlx(model.getXmlx());
        en.setZjly(model.getZjly());
        en.setZffs(model.getZffs());
        en.setJingbanren(model.getJingbanren());
        en.setZhuBanDeptId(model.getZhuBanDeptId());
        en.setProcessSerialNumber(model.getProcessSerialNumber());
        en.setMonitoringDay(model.getMonitoringDay());
        en.setMonitoringStatus(model.getMonitoringStatus());
        en.setSuspendStatus(model.getSuspendStatus());
        en.setChaoqi(model.getChaoqi());
        en.setBlsxbhgq(model.getBlsxbhgq());
        en.setBlsxhgq(model.getBlsxhgq());
        en.setDghyOption(model.getDghyOption());
        en.setBlnd(model.getBlnd());
        en.setFirstAlternateField(model.getFirstAlternateField());
        en.setSecondAlternateField(model.getSecondAlternateField());
        en.setThirdAlternateField(model.getThirdAlternateField());
        return en;
    }
    
    /**
     * Returns a new list with the same size and order as the input, and an empty input gives an
     * empty list. A null list throws NullPointerException at the loop, and a null element throws
     * it inside entity2Model.
     */
    public static List<DataQueryModel> list2Model(List<DataQueryEntity> list){
        List<DataQueryModel> l = new ArrayList<DataQueryModel>();
        // The source entities are only read through getters; each converted model is appended at
        // the same position its entity held.
        for (DataQueryEntity dqe : list) {
            l.add(entity2Model(dqe));
        }
        return l;
    }

}
