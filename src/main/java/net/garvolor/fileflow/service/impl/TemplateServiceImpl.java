/*
 * Reads and writes the data of template-driven forms through JDBC on the tenant data source, using
 * metadata tables that map a template ID to its field definitions (templatefielddefine_sys), its
 * field permission text (templatecompile_sys) and its table aliases (usertabledefine_sys). A field
 * alias of the form "tableAlias.column" is split to find the physical table and column. On the
 * write path, analyzeFormDataKeyBindList turns template IDs into a table-to-columns binding, a
 * save method pairs JSON form values with that binding, and insertData or updateData bind each
 * value by its column type. The read methods find the table through the template's "guid" field
 * and return one stored row as maps. Per-field read and write flags come from role membership
 * looked up through roleManager.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.business.engine.DataEngine;
import net.business.engine.Template;
import net.garvolor.fileflow.service.TemplateService;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.RoleManager;
import net.garvolor.util.DateConverter;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.sqlddl.DbColumn;
import net.garvolor.y9.sqlddl.DbMetaDataUtil;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementSetter;
import org.springframework.stereotype.Service;

@Service("templateService")
public class TemplateServiceImpl implements TemplateService {

    /**
     * Every query and every raw Connection in this class comes from this template's DataSource.
     * Raw connections are closed in finally blocks or right after use, so each borrowed connection
     * is handed back.
     */
    @Resource(name = "jdbcTemplate4FlowableTenant")
    private JdbcTemplate jdbcTemplate;

    /**
     * Remote role service reached through Motan. Only getTemplateFieldPermission uses it, to list
     * the persons who hold a role.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RoleManager roleManager;

    /**
     * Turns DbMetaDataUtil column metadata for tableName into maps with the keys columnName,
     * columnType and nullAble. Any exception is printed and the list built so far is returned, so
     * a failure gives an empty or partial list instead of an error. analyzeFormDataKeyBindList
     * depends on these key names, and the save methods later read columnType to choose how to bind
     * each value.
     */
    @Override
    public List<Map<String, String>> listAllColumns(String tableName) {
        List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
        try {
            List<DbColumn> listMapTemp = DbMetaDataUtil.listAllColumns(this.jdbcTemplate.getDataSource(), tableName, null);
            for (DbColumn dbColumn : listMapTemp) {
                Map<String, String> map = new HashMap<>();
                map.put("columnName", dbColumn.getColumn_name());
                map.put("columnType", dbColumn.getType_name());
                map.put("nullAble", dbColumn.getNullable().toString());
                listMap.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listMap;
    }

    /**
     * Returns the flags "readOnlyPermission" and "writePermission" for one form control, each set
     * to "true" when userId belongs to a role listed for that control and "" otherwise. Both puts
     * happen at the end of the try block, so after any exception the map comes back with no keys
     * and a caller's get returns null.
     */
    @Override
    public Map<String, String> getTemplateFieldPermission(String tenantId, String userId, String temp_Id, String formCtrlName) {
        Map<String, String> map = new HashMap<>();
        String readOnlyPermission = "";
        String writePermission = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            String sql = "select * from templatecompile_sys t where t.TEMP_ID=?";
            conn = this.jdbcTemplate.getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, temp_Id);
            rs = pstmt.executeQuery();
            String permission = "";
            // When several rows share TEMP_ID, only the PERMISSION of the last row is used. When
            // there are no rows, permission stays "" and parsing is skipped, so both flags are "".
            while (rs.next()) {
                permission = rs.getString("PERMISSION");
            }
            if (permission != null && !permission.trim().equals("")) {
                // The permission text holds one field per CRLF-separated line, each as "fieldName
                // roleSpec" split at the first space. For example, "title 1{R[r1,r2]}2{R[r3]}"
                // gives the field "title" and the spec "1{R[r1,r2]}2{R[r3]}". A line with no space
                // gives pos -1, substring throws, and the catch leaves the map empty.
                String[] temp = permission.split("\r\n");
                int write = 0;
                int readOnly = 0;
                int pos = 0;
                for (int i = 0; i < temp.length; i++) {
                    pos = temp[i].indexOf(" ");
                    String fieldName = temp[i].substring(0, pos);
                    String role = temp[i].substring(pos + 1, temp[i].length());
                    if (!fieldName.equals(formCtrlName)) {
                        continue;
                    } else {
                        // "1{" marks the read-only role list and "2{" marks the write list.
                        // substring(4, ...) skips a four-character prefix such as "1{R[". For
                        // example, "1{R[r1,r2]}" gives readOnly 0 and write -1, so readOnlyRoleIds
                        // = "r1,r2".
                        readOnly = role.indexOf("1{");
                        write = role.indexOf("2{");
                        String writeRoleIds = "";
                        String readOnlyRoleIds = "";
                        if (readOnly >= 0 && write < 0) {
                            readOnlyRoleIds = role.substring(4, role.indexOf("]}"));
                        } else if (write >= 0 && readOnly < 0) {
                            writeRoleIds = role.substring(4, role.indexOf("]}"));
                        } else {
                            readOnlyRoleIds = role.substring(4, role.indexOf("]}2{"));
                            writeRoleIds = role.substring(role.indexOf("2{R[") + 4, role.lastIndexOf("]}"));
                        }
                        // Splitting "" yields a one-element array [""], so a missing list still
                        // causes one getPersonsByID call with an empty role ID.
                        String[] readOnlyRoleId = readOnlyRoleIds.split(",");
                        String[] writeRoleId = writeRoleIds.split(",");
                        // Every role is queried and every person is compared, with no early exit
                        // once a flag is set. The cost is one remote call per listed role.
                        for (int a = 0; a < readOnlyRoleId.length; a++) {
                            List<Person> personList = this.roleManager.getPersonsByID(tenantId, readOnlyRoleId[a]);
                            if (personList != null) {
                                for (Person person : personList) {
                                    if (person.getId().equals(userId)) {
                                        readOnlyPermission = "true";
                                    }
                                }
                            }
                        }
                        for (int a = 0; a < writeRoleId.length; a++) {
                            List<Person> personList = this.roleManager.getPersonsByID(tenantId, writeRoleId[a]);
                            if (personList != null) {
                                for (Person person : personList) {
                                    if (person.getId().equals(userId)) {
                                        writePermission = "true";
                                    }
                                }
                            }
                        }
                    }
                    // Reached only for the first line whose field name equals formCtrlName. Later
                    // lines for the same field are ignored.
                    break;
                }
            }
            map.put("readOnlyPermission", readOnlyPermission);
            map.put("writePermission", writePermission);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes in the order result set, statement, connection. An exception from an earlier
            // close skips the closes after it.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Builds one map per field definition of temp_Id, holding the control type, display name,
     * control name, column name, must-input flag and the two permission flags. Each row calls
     * getTemplateFieldPermission, which opens its own connection, re-reads the permission text and
     * queries roleManager. The total cost therefore grows with fields times roles, and a second
     * connection is held open while this result set is read.
     */
    @Override
    public List<Map<String, String>> getTemplateFieldDefine(String tenantId, String userId, String temp_Id) {
        List<Map<String, String>> listMap = new ArrayList<Map<String, String>>();
        // The tenant ID is set on the current thread before any query. Nothing here clears it
        // afterward.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            String sql = "select * from templatefielddefine_sys t where t.TEMP_ID=?";
            conn = this.jdbcTemplate.getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, temp_Id);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Map<String, String> map = new HashMap<>();
                String formCtrltype = rs.getString("FORMCTRLTYPE");
                String disChinaName = rs.getString("DISCHINANAME");
                String formCtrlName = rs.getString("FORMCTRLNAME");
                String fieldAlias = rs.getString("FIELDALIAS");
                // The alias "tableAlias.column" is normalized to use ":" and element 1 is taken as
                // the column, so "EMP.NAME" becomes "NAME". An alias with neither "." nor ":"
                // makes index 1 fail, and the catch returns the rows gathered so far.
                fieldAlias = fieldAlias.replace(".", ":");
                String columnName = fieldAlias.split(":")[1];
                String isMustInput = rs.getString("ISMUSTINPUT");
                Map<String, String> permissionMap = new HashMap<>();
                permissionMap = getTemplateFieldPermission(tenantId, userId, temp_Id, formCtrlName);
                map.put("formCtrltype", formCtrltype);
                map.put("disChinaName", disChinaName);
                map.put("formCtrlName", formCtrlName);
                map.put("columnName", columnName);
                map.put("isMustInput", isMustInput);
                // When the permission lookup failed, these gets return null, so the entries hold
                // null instead of "".
                map.put("readOnlyPermission", permissionMap.get("readOnlyPermission"));
                map.put("writePermission", permissionMap.get("writePermission"));
                listMap.add(map);
            }
            this.jdbcTemplate.getDataSource().getConnection().close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listMap;
    }

    /**
     * For each template and each of its field definitions, resolves the alias's table part to
     * DBTABLENAME, upper-cased, via usertabledefine_sys. It then keeps only the metadata maps from
     * listAllColumns whose columnName equals the alias's column part. The result maps table name
     * to bound column maps and is the formDBTableBindMap the save methods consume. Unlike the read
     * methods, any exception is rethrown as a RuntimeException.
     */
    @Override
    public Map<String, List<Map<String, String>>> analyzeFormDataKeyBindList(List<String> temp_Ids) {
        Map<String, List<Map<String, String>>> formDBTableBindMap = new HashMap<String, List<Map<String, String>>>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        PreparedStatement pstmt1 = null;
        ResultSet rs1 = null;
        Connection conn = null;
        Connection conn1 = null;
        try {
            for (String temp_Id : temp_Ids) {
                String sql = "select * from templatefielddefine_sys t where t.TEMP_ID=?";
                conn = this.jdbcTemplate.getDataSource().getConnection();
                pstmt = conn.prepareStatement(sql);
                pstmt.setString(1, temp_Id);
                rs = pstmt.executeQuery();
                while (rs.next()) {
                    String fieldAlias = rs.getString("FIELDALIAS");
                    fieldAlias = fieldAlias.replace(".", ":");
                    String tableSql = "select * from usertabledefine_sys t where t.alias=?";
                    String tableAlias = fieldAlias.split(":")[0];
                    // A second connection is borrowed per field while the outer one stays open, so
                    // each template holds two connections at a time.
                    conn1 = this.jdbcTemplate.getDataSource().getConnection();
                    pstmt1 = conn1.prepareStatement(tableSql);
                    pstmt1.setString(1, tableAlias);
                    rs1 = pstmt1.executeQuery();
                    String tableName = "";
                    String columnName = "";
                    // When several alias rows match, the last one wins. When none match, tableName
                    // stays "" and the field's matches are grouped under the key "".
                    while (rs1.next()) {
                        tableName = rs1.getString("DBTABLENAME").toUpperCase();
                    }
                    // The inner statement and connection are closed per field. conn1 is nulled so
                    // the finally block does not close it again.
                    pstmt1.close();
                    conn1.close();
                    conn1 = null;
                    List<Map<String, String>> listMap = listAllColumns(tableName);
                    columnName = fieldAlias.split(":")[1];
                    // Fields of the same table merge into one list. The same column bound by two
                    // templates, or by two fields, is added twice, because nothing checks for
                    // duplicates.
                    if (formDBTableBindMap.containsKey(tableName)) {
                        List<Map<String, String>> temp = formDBTableBindMap.get(tableName);
                        for (int i = 0; i < listMap.size(); i++) {
                            String columnName1 = listMap.get(i).get("columnName");
                            // The match is case-sensitive. An alias column in a different case
                            // from what the metadata reports is left out without error.
                            if (columnName.equals(columnName1)) {
                                temp.add(listMap.get(i));
                            }
                        }
                    } else {
                        List<Map<String, String>> temp = new ArrayList<>();
                        for (int i = 0; i < listMap.size(); i++) {
                            String columnName1 = listMap.get(i).get("columnName");
                            if (columnName.equals(columnName1)) {
                                temp.add(listMap.get(i));
                            }
                        }
                        formDBTableBindMap.put(tableName, temp);
                    }
                }
                // The outer statement and connection are released per template, and conn is nulled
                // so the finally block skips it.
                pstmt.close();
                conn.close();
                conn = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (rs1 != null) {
                    rs1.close();
                }
                if (conn1 != null) {
                    conn1.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formDBTableBindMap;
    }

    /**
     * Counts the rows, in the table behind the template's "guid" field, whose guid equals
     * processInstanceId. A non-numeric tempId throws NumberFormatException, and any failure is
     * printed and returns 0. When no usertabledefine_sys row matches, num also stays 0.
     */
    @Override
    public long getData(String tempId, String processInstanceId) {
        long num = 0;
        List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
        try {
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            DataEngine de = DataEngine.getInstance();
            Template template = de.getTemplate(Integer.parseInt(tempId));
            String fieldAlias = "";
            if (template.getFieldByName("guid") != null) {
                fieldAlias = template.getFieldByName("guid").getFieldAlias();
            }
            fieldAlias = fieldAlias.replace(".", ":");
            String tableAlias = fieldAlias.split(":")[0];
            String tableSql = "select * from usertabledefine_sys t where t.alias=?";
            tablemap = this.jdbcTemplate.queryForList(tableSql, new Object[] { tableAlias });
            if (tablemap.size() > 0) {
                // The table name is concatenated into the SQL because identifiers cannot be bound,
                // while processInstanceId is passed as a bound parameter.
                String dataSql = "select * from " + tablemap.get(0).get("DBTABLENAME") + " t where t.guid=?";
                datamap = this.jdbcTemplate.queryForList(dataSql, new Object[] { processInstanceId });
                num = datamap.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Parses the JSON into a map and, for each bound table, collects triples of [columnName,
     * columnType, value] for every column whose value is neither null nor "". getCount by
     * processInstanceId then picks the action: 0 rows gives an insert, 1 gives an update, and more
     * than 1 throws a RuntimeException. Tables are handled one by one in keySet order, so tables
     * written before a throw remain written.
     */
    @Override
    public void saveNormalDatas(List<String> temp_Ids, String processInstanceId, Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData) {
        Map<String, Object> formDataMap = Y9JacksonUtil.readValue(formJsonData, Map.class);
        for (String tableName : formDBTableBindMap.keySet()) {
            List<Map<String, String>> tempList = formDBTableBindMap.get(tableName);
            List<List<Object>> columns = new ArrayList<>();
            for (Map<String, String> map : tempList) {
                List<Object> tempList2 = new ArrayList<>();
                String columnName = map.get("columnName");
                String columnType = map.get("columnType");
                // Form values are looked up by the exact column name listAllColumns reported. A
                // JSON key that differs only in case is treated as absent.
                Object o = formDataMap.get(columnName);
                // When the form has no value, the guid column (matched in any case) is filled with
                // processInstanceId. This lets a new row be found later by the readers, which
                // match guid against processInstanceId.
                if (columnName.equalsIgnoreCase("guid")) {
                    if (o == null || "".equals(o)) {
                        o = processInstanceId;
                    }
                }
                if (columnName.equalsIgnoreCase("processInstanceId")) {
                    if (o == null || "".equals(o)) {
                        o = processInstanceId;
                    }
                }
                // Null and "" values are dropped, so an update never blanks a column. A field the
                // user cleared keeps its stored value.
                if (o != null && !"".equals(o)) {
                    tempList2.add(columnName);
                    tempList2.add(columnType);
                    tempList2.add(o);
                    columns.add(tempList2);
                }
            }
            // The existence check matches on the processInstanceId column, not on guid.
            int count = getCount(tableName, processInstanceId);
            if (count == 0) {
                insertData(tableName, columns);
            } else if (count == 1) {
                updateData(processInstanceId, tableName, columns);
            } else {
                try {
                    // The message says the current data table holds more than one record for this
                    // process instance. It is wrapped and rethrown so that the save aborts.
                    throw new Exception("当前数据表中存在多条记录");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Same flow as saveNormalDatas, except the guid and processInstanceId columns are always
     * overwritten with processInstanceId, even when the form data holds values. For example,
     * copied data carrying guid "A" is stored with guid equal to the new processInstanceId.
     */
    @Override
    public void saveNormalDatas4Copy(List<String> temp_Ids, String processInstanceId, Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData) {
        Map<String, Object> formDataMap = Y9JacksonUtil.readValue(formJsonData, Map.class);
        for (String tableName : formDBTableBindMap.keySet()) {
            List<Map<String, String>> tempList = formDBTableBindMap.get(tableName);
            List<List<Object>> columns = new ArrayList<>();
            for (Map<String, String> map : tempList) {
                List<Object> tempList2 = new ArrayList<>();
                String columnName = map.get("columnName");
                String columnType = map.get("columnType");
                Object o = formDataMap.get(columnName);
                if (columnName.equalsIgnoreCase("guid") || columnName.equalsIgnoreCase("processInstanceId")) {
                    o = processInstanceId;
                }
                if (o != null && !"".equals(o)) {
                    tempList2.add(columnName);
                    tempList2.add(columnType);
                    tempList2.add(o);
                    columns.add(tempList2);
                }
            }
            int count = getCount(tableName, processInstanceId);
            if (count == 0) {
                insertData(tableName, columns);
            } else if (count == 1) {
                updateData(processInstanceId, tableName, columns);
            } else {
                try {
                    throw new Exception("当前数据表中存在多条记录");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Here guid defaults to formDataId and processInstanceId defaults to the processInstanceId
     * argument. Every table is inserted with no count check, so calling this twice with the same
     * data adds a second row.
     */
    @Override
    public void saveFormDataByFormId(List<String> temp_Ids, String formDataId, String processInstanceId, Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData) {
        Map<String, Object> formDataMap = Y9JacksonUtil.readValue(formJsonData, Map.class);
        for (String tableName : formDBTableBindMap.keySet()) {
            List<Map<String, String>> tempList = formDBTableBindMap.get(tableName);
            List<List<Object>> columns = new ArrayList<>();
            for (Map<String, String> map : tempList) {
                List<Object> tempList2 = new ArrayList<>();
                String columnName = map.get("columnName");
                String columnType = map.get("columnType");
                Object o = formDataMap.get(columnName);
                if (columnName.equalsIgnoreCase("guid")) {
                    if (o == null || "".equals(o)) {
                        o = formDataId;
                    }
                }
                if (columnName.equalsIgnoreCase("processInstanceId")) {
                    if (o == null || "".equals(o)) {
                        o = processInstanceId;
                    }
                }
                if (o != null && !"".equals(o)) {
                    tempList2.add(columnName);
                    tempList2.add(columnType);
                    tempList2.add(o);
                    columns.add(tempList2);
                }
            }
            insertData(tableName, columns);
        }
    }

    /**
     * Single-template variant with no default IDs and no count check. Each bound table gets one
     * insert of the non-empty form values.
     */
    @Override
    public void saveNormalDatas(String temp_Id, Map<String, List<Map<String, String>>> formDBTableBindMap, String formJsonData) {
        Map<String, Object> formDataMap = Y9JacksonUtil.readValue(formJsonData, Map.class);
        for (String tableName : formDBTableBindMap.keySet()) {
            List<Map<String, String>> tempList = formDBTableBindMap.get(tableName);
            List<List<Object>> columns = new ArrayList<>();
            for (Map<String, String> map : tempList) {
                List<Object> tempList2 = new ArrayList<>();
                String columnName = map.get("columnName");
                String columnType = map.get("columnType");
                Object o = formDataMap.get(columnName);
                if (o != null && !"".equals(o)) {
                    tempList2.add(columnName);
                    tempList2.add(columnType);
                    tempList2.add(o);
                    columns.add(tempList2);
                }
            }
            insertData(tableName, columns);
        }
    }

    /**
     * Counts the rows of tableName whose processInstanceId equals the argument. The table name is
     * concatenated and the ID is bound. count(*) returns exactly one row, so queryForObject yields
     * a single Integer.
     */
    @Override
    public int getCount(String tableName, String processInstanceId) {
        int count = 0;
        count = this.jdbcTemplate.queryForObject("select count(*) from " + tableName + " t where t.processInstanceId=?", Integer.class, new Object[] { processInstanceId });
        return count;
    }

    /**
     * Builds the column list and one "?" per column with Y9Util.genCustomStr, walking columns in
     * order. The setter binds columns in that same order, so placeholder i always receives element
     * i-1.
     */
    @Override
    public void insertData(String tableName, final List<List<Object>> columns) {
        String columnName = "";
        String columnValue = "";
        for (List<Object> l : columns) {
            columnName = Y9Util.genCustomStr(columnName, (String) l.get(0));
            columnValue = Y9Util.genCustomStr(columnValue, "?");
        }
        String sql = "insert into " + tableName + "(" + columnName + ") values (" + columnValue + ")";
        this.jdbcTemplate.update(sql, new PreparedStatementSetter() {
            @Override
            public void setValues(PreparedStatement ps) throws SQLException {
                for (int i = 1; i <= columns.size(); i++) {
                    List<Object> l = columns.get(i - 1);
                    // The bind type is chosen from the metadata type name, ignoring case. For
                    // timestamp, date, time and datetime, the value must be a String, which
                    // DateConverter parses. Only "date" is bound as java.sql.Date; "time" and the
                    // others get a Timestamp.
                    if ("timestamp".equalsIgnoreCase((String) l.get(1)) || "date".equalsIgnoreCase((String) l.get(1)) || "time".equalsIgnoreCase((String) l.get(1)) || "datetime".equalsIgnoreCase((String) l.get(1))) {
                        String strDate = (String) l.get(2);
                        DateConverter dateConverter = new DateConverter();
                        Date date = (Date) dateConverter.convert(Date.class, strDate);
                        if ("date".equalsIgnoreCase((String) l.get(1))) {
                            ps.setDate(i, new java.sql.Date(date.getTime()));
                        } else {
                            ps.setTimestamp(i, new java.sql.Timestamp(date.getTime()));
                        }
                    } else {
                        // For integer, double and int, the value's trimmed toString is turned into
                        // a BigDecimal, so " 12.5 " binds as 12.5 and non-numeric text throws
                        // NumberFormatException. Any other type, such as a varchar, is cast to
                        // String, so a non-String JSON value there fails with a
                        // ClassCastException.
                        if ("integer".equalsIgnoreCase((String) l.get(1)) || "double".equalsIgnoreCase((String) l.get(1)) || "int".equalsIgnoreCase((String) l.get(1))) {
                            Object d = l.get(2);
                            ps.setBigDecimal(i, new BigDecimal(d.toString().trim()));
                        } else {
                            ps.setString(i, (String) l.get(2));
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a set clause that pairs each column name with "?" via genCustomStr, then binds the
     * values in order. The statement runs only when both the clause and tableName are non-blank,
     * so an empty column list does nothing. For example, columns TITLE and NUM bind indexes 1 and
     * 2, and processInstanceId binds index 3.
     */
    @Override
    public void updateData(String processInstanceId, String tableName, final List<List<Object>> columns) {
        String str = "";
        for (List<Object> l : columns) {
            str = Y9Util.genCustomStr(str, (String) l.get(0));
            str = Y9Util.genCustomStr(str, "?", "=");
        }
        if (StringUtils.isNotBlank(str) && StringUtils.isNotBlank(tableName)) {
            String sql = "update " + tableName + " set " + str + " where processInstanceId=?";
            this.jdbcTemplate.update(sql, new PreparedStatementSetter() {
                @Override
                public void setValues(PreparedStatement ps) throws SQLException {
                    for (int i = 1; i <= columns.size(); i++) {
                        List<Object> l = columns.get(i - 1);
                        // The type handling repeats insertData's rules. Change both together, or
                        // inserts and updates will store the same form value differently.
                        if (("timestamp".equalsIgnoreCase((String) l.get(1)) || "date".equalsIgnoreCase((String) l.get(1)) || "time".equalsIgnoreCase((String) l.get(1)) || "datetime".equalsIgnoreCase((String) l.get(1)))) {
                            String strDate = (String) l.get(2);
                            DateConverter dateConverter = new DateConverter();
                            Date date = (Date) dateConverter.convert(Date.class, strDate);
                            if ("date".equalsIgnoreCase((String) l.get(1))) {
                                ps.setDate(i, new java.sql.Date(date.getTime()));
                            } else {
                                ps.setTimestamp(i, new java.sql.Timestamp(date.getTime()));
                            }
                        } else {
                            if ("integer".equalsIgnoreCase((String) l.get(1)) || "double".equalsIgnoreCase((String) l.get(1)) || "int".equalsIgnoreCase((String) l.get(1))) {
                                Object d = l.get(2);
                                ps.setBigDecimal(i, new BigDecimal(d.toString().trim()));
                            } else {
                                ps.setString(i, (String) l.get(2));
                            }
                        }
                    }
                    // the where clause parameter follows the column values
                    ps.setString(columns.size() + 1, processInstanceId);
                }
            });
        }
    }

    /**
     * Finds the table through the template's "guid" field alias, reads the first row whose guid
     * equals processInstanceId, then emits one map per field definition with disChinaName,
     * columnName, value and "hidden". The "hidden" key holds the control type, not a boolean.
     * Exceptions are printed, and the entries built so far are returned.
     */
    @Override
    public List<Map<String, Object>> getFromData(String tempId, String processInstanceId) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            DataEngine de = DataEngine.getInstance();
            Template template = de.getTemplate(Integer.parseInt(tempId));
            String fieldAlias = "";
            if (template.getFieldByName("guid") != null) {
                fieldAlias = template.getFieldByName("guid").getFieldAlias();
            }
            fieldAlias = fieldAlias.replace(".", ":");
            String tableAlias = fieldAlias.split(":")[0];
            String tableSql = "select * from usertabledefine_sys t where t.alias=?";
            tablemap = this.jdbcTemplate.queryForList(tableSql, new Object[] { tableAlias });
            if (tablemap.size() > 0) {
                List<String> params = new ArrayList<String>();
                params.add(processInstanceId);
                String dataSql = "select * from " + tablemap.get(0).get("DBTABLENAME") + " t where t.guid=?";
                datamap = this.jdbcTemplate.queryForList(dataSql, params.toArray());
                if (datamap.size() > 0) {
                    // Spring's queryForList returns case-insensitive row maps, so
                    // map.get(columnName) matches regardless of the case the database reports.
                    // When no row is found, map stays an empty HashMap and every value is null.
                    map = datamap.get(0);
                }
            }
            String sql = "select * from templatefielddefine_sys t where t.TEMP_ID=?";
            conn = this.jdbcTemplate.getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, tempId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Map<String, Object> rowMap = new HashMap<>();
                String formCtrltype = rs.getString("FORMCTRLTYPE");
                String disChinaName = rs.getString("DISCHINANAME");
                String fieldAliasDef = rs.getString("FIELDALIAS");
                fieldAliasDef = fieldAliasDef.replace(".", ":");
                String columnName = fieldAliasDef.split(":")[1];
                rowMap.put("disChinaName", disChinaName);
                rowMap.put("columnName", columnName);
                rowMap.put("value", map.get(columnName));
                rowMap.put("hidden", formCtrltype);
                listMap.add(rowMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listMap;
    }

    /**
     * 根据templateId和processInstanceId获取对应的表单数据键值对的Map
     */
    @Override
    public Map<String, Object> getFromData4Map(String tempId, String processInstanceId) {
        // Only the first matching row is returned. When the template has no guid field, no table
        // matches, no row matches, or any step throws, the result is an empty map.
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            DataEngine de = DataEngine.getInstance();
            Template template = de.getTemplate(Integer.parseInt(tempId));
            String fieldAlias = "";
            if (template.getFieldByName("guid") != null) {
                fieldAlias = template.getFieldByName("guid").getFieldAlias();
            }
            fieldAlias = fieldAlias.replace(".", ":");
            String tableAlias = fieldAlias.split(":")[0];
            String tableSql = "select * from usertabledefine_sys t where t.alias=?";
            tablemap = this.jdbcTemplate.queryForList(tableSql, new Object[] { tableAlias });
            if (tablemap.size() > 0) {
                List<String> params = new ArrayList<String>();
                params.add(processInstanceId);
                String dataSql = "select * from " + tablemap.get(0).get("DBTABLENAME") + " t where t.guid=?";
                datamap = this.jdbcTemplate.queryForList(dataSql, params.toArray());
                if (datamap.size() > 0) {
                    map = datamap.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Same shape as getFromData, but the stored row is matched on the id column against formDataId
     * instead of guid against processInstanceId. With no row, every value is null.
     */
    @Override
    public List<Map<String, Object>> getByFormIdFromData(String tempId, String formDataId) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            DataEngine de = DataEngine.getInstance();
            Template template = de.getTemplate(Integer.parseInt(tempId));
            String fieldAlias = "";
            if (template.getFieldByName("guid") != null) {
                fieldAlias = template.getFieldByName("guid").getFieldAlias();
            }
            fieldAlias = fieldAlias.replace(".", ":");
            String tableAlias = fieldAlias.split(":")[0];
            String tableSql = "select * from usertabledefine_sys t where t.alias=?";
            tablemap = this.jdbcTemplate.queryForList(tableSql, new Object[] { tableAlias });
            if (tablemap.size() > 0) {
                List<String> params = new ArrayList<String>();
                params.add(formDataId);
                String dataSql = "select * from " + tablemap.get(0).get("DBTABLENAME") + " t where t.id=?";
                datamap = this.jdbcTemplate.queryForList(dataSql, params.toArray());
                if (datamap.size() > 0) {
                    map = datamap.get(0);
                }
            }
            String sql = "select * from templatefielddefine_sys t where t.TEMP_ID=?";
            conn = this.jdbcTemplate.getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, tempId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                Map<String, Object> rowMap = new HashMap<>();
                String formCtrltype = rs.getString("FORMCTRLTYPE");
                String disChinaName = rs.getString("DISCHINANAME");
                String fieldAliasDef = rs.getString("FIELDALIAS");
                fieldAliasDef = fieldAliasDef.replace(".", ":");
                String columnName = fieldAliasDef.split(":")[1];
                rowMap.put("disChinaName", disChinaName);
                rowMap.put("columnName", columnName);
                rowMap.put("value", map.get(columnName));
                rowMap.put("hidden", formCtrltype);
                listMap.add(rowMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listMap;
    }

    /**
     * Returns display name mapped to stored value for every field whose control type is not
     * "hidden", with null values replaced by "". The result is a HashMap, so field order is not
     * kept, and two fields with the same display name leave only the later value.
     */
    @Override
    public Map<String, Object> getFromDataMap(String tempId, String processInstanceId) {
        Map<String, Object> map = new HashMap<>();
        List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            DataEngine de = DataEngine.getInstance();
            Template template = de.getTemplate(Integer.parseInt(tempId));
            String fieldAlias = "";
            if (template.getFieldByName("guid") != null) {
                fieldAlias = template.getFieldByName("guid").getFieldAlias();
            }

            fieldAlias = fieldAlias.replace(".", ":");
            String tableAlias = fieldAlias.split(":")[0];
            String tableSql = "select * from usertabledefine_sys t where t.alias=?";
            tablemap = this.jdbcTemplate.queryForList(tableSql, new Object[] { tableAlias });

            Map<String, Object> data = new HashMap<>();
            if (tablemap.size() > 0) {
                List<String> params = new ArrayList<String>();
                params.add(processInstanceId);
                // The key "DbTableName" finds DBTABLENAME because Spring's queryForList rows are
                // case-insensitive maps.
                String dataSql = "select * from " + tablemap.get(0).get("DbTableName") + " t where t.guid=?";
                datamap = this.jdbcTemplate.queryForList(dataSql, params.toArray());
                if (datamap.size() > 0) {
                    data = datamap.get(0);
                }
            }
            String sql = "select * from templatefielddefine_sys t where t.TEMP_ID=?";
            conn = this.jdbcTemplate.getDataSource().getConnection();
            pstmt = conn.prepareStatement(sql);
            pstmt.setString(1, tempId);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String formCtrltype = rs.getString("FORMCTRLTYPE");
                // Only the exact, case-sensitive control type "hidden" is skipped. Every other
                // type, including null, is included.
                if (!("hidden".equals(formCtrltype))) {
                    String disChinaName = rs.getString("DISCHINANAME");
                    String fieldAliasDef = rs.getString("FIELDALIAS");
                    fieldAliasDef = fieldAliasDef.replace(".", ":");
                    String columnName = fieldAliasDef.split(":")[1];
                    map.put(disChinaName, (data.get(columnName) == null ? "" : data.get(columnName)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pstmt != null) {
                    pstmt.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
