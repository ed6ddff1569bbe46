/*
 * Serializable carrier of fifty-three values: process identifiers, document data, item and task
 * data, dates, day counts, status markers and three spare fields. Every field except deleted_ is a
 * String, so dates, counts and statuses are kept as text and the class does no parsing, formatting
 * or validation. Each getter returns its field and each setter stores its argument, with no
 * derived values.
 */
package net.garvolor.model.itemAdmin;

import java.io.Serializable;

/**
 * 统一已办查询的模型，DataQueryEntity 的 RPC 形式（DataQueryModelConverUtil 逐个字段复制）
 */
public class DataQueryModel implements Serializable {

    /**
     * Kept fixed so data serialized with this value stays readable; changing it breaks
     * deserialization of earlier serialized data.
     */
    private static final long serialVersionUID = -3086411390260432519L;

    /**
     * processInstanceId, processSerialNumber, processNumber and number are four separate fields;
     * none is filled from another here.
     */
    private String processInstanceId;

    private String wenhao;

    private String shouwenbianhao;

    private String documentTitle;

    /**
     * createtime, endtime and applicationTime are strings in whatever format the writer used;
     * sorting or comparing them as text follows time order only if all share one fixed-width form
     * such as yyyy-MM-dd HH:mm:ss.
     */
    private String createtime;

    private String laiwendanwei;

    private String zhusong;

    private String nigaobumen;

    /**
     * deptId, departmentId and zhuBanDeptId are independent; setting one leaves the others
     * untouched.
     */
    private String deptId;

    private String departmentId;

    /**
     * A text status; no set of allowed values is enforced.
     */
    private String banlizhuangtai;

    /**
     * The only primitive field: it defaults to 0 and can never be null, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private int deleted_;

    private String itemName;

    private String systemName;

    private String itemType;

    private String itemId;

    /**
     * assignee and hisAssignee are separate values; nothing copies one into the other.
     */
    private String assignee;

    private String hisAssignee;

    private String endtime;

    private String startorName;

    private String applicant;

    private String number;

    /**
     * timeLimit and handlingDays are text; a caller doing arithmetic must parse them, and a blank
     * or non-numeric value fails in Integer.parseInt.
     */
    private String timeLimit;

    private String processNumber;

    private String handlingDays;

    private String applicationTime;

    private String taskName;

    private String address;

    /**
     * qingjiaStartDay, qingjiaEndDay and qingjiaWorkDays are stored independently; the day count
     * is not computed from the two dates.
     */
    private String qingjiaStartDay;

    private String qingjiaEndDay;

    private String qingjiaWorkDays;

    private String qingjiashiyou;

    private String dwmc;

    private String xzqh;

    private String gclx;

    private String xmfl;

    private String xmlx;

    private String zjly;

    private String zffs;

    private String jingbanren;

    private String zhuBanDeptId;

    private String processSerialNumber;

    private String monitoringDay;

    /**
     * monitoringDay, monitoringStatus and suspendStatus are text markers with no enforced values
     * or relation.
     */
    private String monitoringStatus;

    private String suspendStatus;

    /**
     * chaoqi, blsxbhgq and blsxhgq are kept as given; nothing here derives one from another.
     */
    private String chaoqi;

    private String blsxbhgq;

    private String blsxhgq;

    private String dghyOption;

    private String blnd;

    /**
     * firstAlternateField to thirdAlternateField carry no fixed meaning in this class; whatever a
     * caller stores is returned unchanged.
     */
    private String firstAlternateField;

    private String secondAlternateField;

    private String thirdAlternateField;

    /**
     * Getters return fields as stored, so an unset String reads as null.
     */
    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getWenhao() {
        return wenhao;
    }

    public void setWenhao(String wenhao) {
        this.wenhao = wenhao;
    }

    public String getShouwenbianhao() {
        return shouwenbianhao;
    }

    public void setShouwenbianhao(String shouwenbianhao) {
        this.shouwenbianhao = shouwenbianhao;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLaiwendanwei() {
        return laiwendanwei;
    }

    public void setLaiwendanwei(String laiwendanwei) {
        this.laiwendanwei = laiwendanwei;
    }

    public String getZhusong() {
        return zhusong;
    }

    public void setZhusong(String zhusong) {
        this.zhusong = zhusong;
    }

    public String getNigaobumen() {
        return nigaobumen;
    }

    public void setNigaobumen(String nigaobumen) {
        this.nigaobumen = nigaobumen;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getBanlizhuangtai() {
        return banlizhuangtai;
    }

    public void setBanlizhuangtai(String banlizhuangtai) {
        this.banlizhuangtai = banlizhuangtai;
    }

    /**
     * JavaBeans introspection names this property deleted_, underscore included.
     */
    public int getDeleted_() {
        return deleted_;
    }

    /**
     * Takes an int, so passing a null Integer fails with NullPointerException when it is unboxed
     * at the call.
     */
    public void setDeleted_(int deleted_) {
        this.deleted_ = deleted_;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getHisAssignee() {
        return hisAssignee;
    }

    public void setHisAssignee(String hisAssignee) {
        this.hisAssignee = hisAssignee;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStartorName() {
        return startorName;
    }

    public void setStartorName(String startorName) {
        this.startorName = startorName;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    public String getProcessNumber() {
        return processNumber;
    }

    public void setProcessNumber(String processNumber) {
        this.processNumber = processNumber;
    }

    public String getHandlingDays() {
        return handlingDays;
    }

    public void setHandlingDays(String handlingDays) {
        this.handlingDays = handlingDays;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQingjiaStartDay() {
        return qingjiaStartDay;
    }

    public void setQingjiaStartDay(String qingjiaStartDay) {
        this.qingjiaStartDay = qingjiaStartDay;
    }

    public String getQingjiaEndDay() {
        return qingjiaEndDay;
    }

    public void setQingjiaEndDay(String qingjiaEndDay) {
        this.qingjiaEndDay = qingjiaEndDay;
    }

    public String getQingjiaWorkDays() {
        return qingjiaWorkDays;
    }

    public void setQingjiaWorkDays(String qingjiaWorkDays) {
        this.qingjiaWorkDays = qingjiaWorkDays;
    }

    public String getQingjiashiyou() {
        return qingjiashiyou;
    }

    public void setQingjiashiyou(String qingjiashiyou) {
        this.qingjiashiyou = qingjiashiyou;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getXzqh() {
        return xzqh;
    }

    public void setXzqh(String xzqh) {
        this.xzqh = xzqh;
    }

    public String getGclx() {
        return gclx;
    }

    public void setGclx(String gclx) {
        this.gclx = gclx;
    }

    public String getXmfl() {
        return xmfl;
    }

    public void setXmfl(String xmfl) {
        this.xmfl = xmfl;
    }

    public String getXmlx() {
        return xmlx;
    }

    public void setXmlx(String xmlx) {
        this.xmlx = xmlx;
    }

    public String getZjly() {
        return zjly;
    }

    public void setZjly(String zjly) {
        this.zjly = zjly;
    }

    public String getZffs() {
        return zffs;
    }

    public void setZffs(String zffs) {
        this.zffs = zffs;
    }

    public String getJingbanren() {
        return jingbanren;
    }

    public void setJingbanren(String jingbanren) {
        this.jingbanren = jingbanren;
    }

    public String getZhuBanDeptId() {
        return zhuBanDeptId;
    }

    public void setZhuBanDeptId(String zhuBanDeptId) {
        this.zhuBanDeptId = zhuBanDeptId;
    }

    public String getProcessSerialNumber() {
        return processSerialNumber;
    }

    public void setProcessSerialNumber(String processSerialNumber) {
        this.processSerialNumber = processSerialNumber;
    }

    public String getMonitoringDay() {
        return monitoringDay;
    }

    public void setMonitoringDay(String monitoringDay) {
        this.monitoringDay = monitoringDay;
    }

    public String getMonitoringStatus() {
        return monitoringStatus;
    }

    public void setMonitoringStatus(String monitoringStatus) {
        this.monitoringStatus = monitoringStatus;
    }

    public String getSuspendStatus() {
        return suspendStatus;
    }

    public void setSuspendStatus(String suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    public String getChaoqi() {
        return chaoqi;
    }

    public void setChaoqi(String chaoqi) {
        this.chaoqi = chaoqi;
    }

    public String getBlsxbhgq() {
        return blsxbhgq;
    }

    public void setBlsxbhgq(String blsxbhgq) {
        this.blsxbhgq = blsxbhgq;
    }

    public String getBlsxhgq() {
        return blsxhgq;
    }

    public void setBlsxhgq(String blsxhgq) {
        this.blsxhgq = blsxhgq;
    }

    public String getDghyOption() {
        return dghyOption;
    }

    public void setDghyOption(String dghyOption) {
        this.dghyOption = dghyOption;
    }

    public String getBlnd() {
        return blnd;
    }

    public void setBlnd(String blnd) {
        this.blnd = blnd;
    }

    public String getFirstAlternateField() {
        return firstAlternateField;
    }

    public void setFirstAlternateField(String firstAlternateField) {
        this.firstAlternateField = firstAlternateField;
    }

    public String getSecondAlternateField() {
        return secondAlternateField;
    }

    public void setSecondAlternateField(String secondAlternateField) {
        this.secondAlternateField = secondAlternateField;
    }

    public String getThirdAlternateField() {
        return thirdAlternateField;
    }

    public void setThirdAlternateField(String thirdAlternateField) {
        this.thirdAlternateField = thirdAlternateField;
    }
}
