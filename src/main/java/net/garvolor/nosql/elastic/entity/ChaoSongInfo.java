/*
 * Elasticsearch document for one copy record, mapped by Spring Data into the chaosonginfo index.
 * The index has one primary shard and no replicas, so the cluster holds no second copy of its
 * data. Every String field except the id is a keyword field, so queries match, wildcard and sort
 * on whole stored values. status and isNew are integers and the four flags are booleans. Instances
 * are plain mutable beans that the repository reads and writes by their String id, and the getters
 * return exactly what was set.
 */
package net.garvolor.nosql.elastic.entity;

import java.io.Serializable;

import org.springframework.data.annotation.Id;
import org.springframework.data.elasticsearch.annotations.Document;
import org.springframework.data.elasticsearch.annotations.Field;
import org.springframework.data.elasticsearch.annotations.FieldType;

/**
 * 抄送（阅件）的检索文档：一个人收到的一份抄送。用于精确匹配、通配符与排序的字段都是 keyword。
 */
@Document(indexName = "chaosonginfo", type = "chaosonginfo", shards = 1, replicas = 0)
public class ChaoSongInfo implements Serializable {

    /**
     * Kept fixed so that serialized instances stay readable across class changes; altering it
     * breaks deserialization of older forms.
     */
    private static final long serialVersionUID = -3251394512583925386L;

    /**
     * Becomes the document's _id, so saving an instance whose id already exists overwrites that
     * document.
     */
    @Id
    private String id;

    @Field(type = FieldType.Keyword)
    private String tenantId;

    @Field(type = FieldType.Keyword)
    private String processInstanceId;

    @Field(type = FieldType.Keyword)
    private String taskId;

    @Field(type = FieldType.Keyword)
    private String itemId;

    @Field(type = FieldType.Keyword)
    private String systemName;

    /**
     * A keyword title is not split into words. A term query therefore matches only the full title,
     * and partial matches need wildcards such as *word*, which scan far more of the index.
     */
    @Field(type = FieldType.Keyword)
    private String title;

    @Field(type = FieldType.Keyword)
    private String docNumber;

    @Field(type = FieldType.Keyword)
    private String senderId;

    @Field(type = FieldType.Keyword)
    private String senderName;

    /**
     * Several repository counts filter on both userId and userDeptId, so one user's copies under
     * two departments are counted apart.
     */
    @Field(type = FieldType.Keyword)
    private String userId;

    @Field(type = FieldType.Keyword)
    private String userName;

    @Field(type = FieldType.Keyword)
    private String userDeptId;

    /**
     * Primitive int, so a new instance starts at 0 and the field can never be null. The
     * repository's status counts compare against exact int values.
     */
    @Field(type = FieldType.Integer)
    private int status;

    /**
     * Also an int starting at 0; the repository's countByUserIdAndIsNew filters on its exact
     * value.
     */
    @Field(type = FieldType.Integer)
    private int isNew;

    @Field(type = FieldType.Boolean)
    private boolean guanzhuFlag;

    @Field(type = FieldType.Boolean)
    private boolean publicFlag;

    @Field(type = FieldType.Boolean)
    private boolean deleteFlag;

    /**
     * Primitive boolean, false by default. The repository counts copies whose reqreadFlag equals a
     * value, and copies whose flag differs from it, under the same user, department and status.
     */
    @Field(type = FieldType.Boolean)
    private boolean reqreadFlag;

    /**
     * Stored as keyword strings, so sorting on readTime or createTime is lexical. It follows time
     * order only if every value uses one fixed-width format; an unpadded 9 sorts after 10 because
     * the character 9 is greater than 1.
     */
    @Field(type = FieldType.Keyword)
    private String readTime;

    @Field(type = FieldType.Keyword)
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocNumber() {
        return docNumber;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDeptId() {
        return userDeptId;
    }

    public void setUserDeptId(String userDeptId) {
        this.userDeptId = userDeptId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public boolean isGuanzhuFlag() {
        return guanzhuFlag;
    }

    public void setGuanzhuFlag(boolean guanzhuFlag) {
        this.guanzhuFlag = guanzhuFlag;
    }

    public boolean isPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(boolean publicFlag) {
        this.publicFlag = publicFlag;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public boolean isReqreadFlag() {
        return reqreadFlag;
    }

    public void setReqreadFlag(boolean reqreadFlag) {
        this.reqreadFlag = reqreadFlag;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
