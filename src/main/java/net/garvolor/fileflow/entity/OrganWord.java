/*
 * Maps one row of FF_OrganWord, holding a character value with its starting number and sort index,
 * the user it belongs to and the bureau it is bound to, read and written only through plain
 * getters and setters. The class defines no equals or hashCode, so two instances are equal only
 * when they are the same object, even when every field, id included, matches.
 */
package net.garvolor.fileflow.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import net.garvolor.y9.annotation.FieldCommit;
import net.garvolor.y9.annotation.TableCommit;

import org.hibernate.annotations.GenericGenerator;

@Entity
@TableCommit(value = "公文编号表")
@Table(name = "FF_OrganWord")
public class OrganWord implements Serializable {

    private static final long serialVersionUID = 991194093927556827L;

    /**
     * The assigned strategy leaves id generation to the caller: setId must be called with a value
     * of up to 50 characters before the entity is saved.
     */
    @Id
    @FieldCommit("主键")
    @Column(name = "ID", length = 50, nullable = false)
    @GeneratedValue(generator = "uuid")
    @GenericGenerator(name = "uuid", strategy = "assigned")
    /**
     * Id
     */
    private String id;

    /**
     * Declared NOT NULL, as are initNumber and tabIndex, so when the table follows this mapping an
     * insert with any of them null is rejected by the database.
     */
    @FieldCommit("人员名称")
    @Column(name = "USERNAME", length = 50, nullable = false)
    private String userName;

    @FieldCommit("机关代字标志")
    @Column(name = "CUSTOM", length = 50)
    private String custom;

    @FieldCommit("机关代字")
    @Column(name = "CHARACTERVALUE", length = 50)
    private String characterValue;

    /**
     * JPA applies length only to string columns, so for this Integer the stored range is
     * Integer's, not ten digits.
     */
    @FieldCommit("编号的初始值")
    @Column(name = "INITNUMBER", length = 10, nullable = false)
    private Integer initNumber;

    @FieldCommit("序号")
    @Column(name = "TABINDEX", length = 10, nullable = false)
    private Integer tabIndex;

    @FieldCommit(value = "绑定的委办局GUID")
    @Column(name = "BUREAUGUID", length = 200)
    private String bureauGuid;

    @FieldCommit(value = "绑定的委办局名称")
    @Column(name = "BUREAUNAME", length = 200)
    private String bureauName;

    /**
     * Stored as a String whose format is set by the writer; ordering by it is textual.
     */
    @Column(name = "CREATETIME")
    @FieldCommit("生成时间")
    private String createTime;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCharacterValue() {
        return characterValue;
    }

    public void setCharacterValue(String characterValue) {
        this.characterValue = characterValue;
    }

    public Integer getInitNumber() {
        return initNumber;
    }

    public void setInitNumber(Integer initNumber) {
        this.initNumber = initNumber;
    }

    public Integer getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(Integer tabIndex) {
        this.tabIndex = tabIndex;
    }
    public String getBureauGuid() {
        return bureauGuid;
    }

    public void setBureauGuid(String bureauGuid) {
        this.bureauGuid = bureauGuid;
    }

    public String getBureauName() {
        return bureauName;
    }

    public void setBureauName(String bureauName) {
        this.bureauName = bureauName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * String fields are wrapped in single quotes and Integers are not, so a null userName prints
     * as userName='null', the same as the text null, while initNumber 1 and tabIndex 2 print as
     * initNumber=1, tabIndex=2.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OrganWord{");
        sb.append("id='").append(id).append('\'');
        sb.append(", userName='").append(userName).append('\'');
        sb.append(", custom='").append(custom).append('\'');
        sb.append(", characterValue='").append(characterValue).append('\'');
        sb.append(", initNumber=").append(initNumber);
        sb.append(", tabIndex=").append(tabIndex);
        sb.append(", bureauGuid='").append(bureauGuid).append('\'');
        sb.append(", bureauName='").append(bureauName).append('\'');
        sb.append(", createTime='").append(createTime).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
