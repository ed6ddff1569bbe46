/*
 * Makes a second DataTodoEntity by creating a new instance and copying 36 properties from the
 * source through getter and setter pairs. Only the properties listed here are carried over.
 * Anything else on the copy holds whatever the no-arg constructor gives it, so the result is not a
 * full clone. A null source fails with a NullPointerException at the first getter.
 */
package net.garvolor.util;

import net.garvolor.fileflow.entity.DataTodoEntity;

public class DataTodoEntityCopyUtil {
    /**
     * This method is the only place that lists the copied properties, so a new property reaches
     * the copy only once a setter call is added here.
     */
    public static DataTodoEntity entityCopy(DataTodoEntity entity) {
        DataTodoEntity dte = new DataTodoEntity();
        dte.setProcessInstanceId(entity.getProcessInstanceId());
        dte.setProcessSerialNumber(entity.getProcessSerialNumber());
        dte.setWenhao(entity.getWenhao());
        dte.setShouwenbianhao(entity.getShouwenbianhao());
        dte.setDocumentTitle(entity.getDocumentTitle());
        dte.setCreatetime(entity.getCreatetime());
        dte.setLaiwendanwei(entity.getLaiwendanwei());
        dte.setZhusong(entity.getZhusong());
        dte.setNigaobumen(entity.getNigaobumen());
        dte.setDeptId(entity.getDeptId());
        dte.setDepartmentId(entity.getDepartmentId());
        dte.setItemName(entity.getItemName());
        dte.setSystemName(entity.getSystemName());
        dte.setItemType(entity.getItemType());
        dte.setItemId(entity.getItemId());
        dte.setStartorName(entity.getStartorName());
        dte.setApplicant(entity.getApplicant());
        dte.setNumber(entity.getNumber());
        dte.setTimeLimit(entity.getTimeLimit());
        dte.setProcessNumber(entity.getProcessNumber());
        dte.setHandlingDays(entity.getHandlingDays());
        dte.setAddress(entity.getAddress());
        dte.setQingjiaStartDay(entity.getQingjiaStartDay());
        dte.setQingjiaEndDay(entity.getQingjiaEndDay());
        dte.setQingjiaWorkDays(entity.getQingjiaWorkDays());
        dte.setQingjiashiyou(entity.getQingjiashiyou());
        dte.setDwmc(entity.getDwmc());
        dte.setXzqh(entity.getXzqh());
        dte.setGclx(entity.getGclx());
        dte.setXmfl(entity.getXmfl());
        dte.setXmlx(entity.getXmlx());
        dte.setZjly(entity.getZjly()); 
        dte.setZffs(entity.getZffs());
        dte.setJingbanren(entity.getJingbanren());
        dte.setFirstAlternateField(entity.getFirstAlternateField());
        dte.setSecondAlternateField(entity.getSecondAlternateField());
        return dte;
    }
}
