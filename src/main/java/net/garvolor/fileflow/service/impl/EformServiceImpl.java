/*
 * Counts the rows of a form's data table that belong to one process instance, and looks up a
 * form's name, both through the tenant JdbcTemplate. getData goes from the template's guid field
 * alias to a table alias, then to the physical table name stored in usertabledefine_sys, and then
 * counts the matching rows.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.business.engine.DataEngine;
import net.business.engine.Template;
import net.garvolor.fileflow.service.EformService;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service(value = "eformService")
public class EformServiceImpl implements EformService {
	@Resource(name = "jdbcTemplate4Tenant")
	private JdbcTemplate jdbcTemplate;
	@Override
	public int getData(String temp_Id, String processInstanceId) {
		List<Map<String, Object>> tablemap = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> datamap = new ArrayList<Map<String, Object>>();
		try {
			DataEngine de = DataEngine.getInstance();
			// temp_Id must parse as an int; otherwise the catch below rethrows the failure wrapped
			// in a RuntimeException.
			Template template = de.getTemplate(Integer.parseInt(temp_Id));
			// 获取表名，关联表单businessKey
			String FieldAlias = "";
			if (template.getFieldByName("guid") != null) {
				FieldAlias = template.getFieldByName("guid").getFieldAlias();
			}
			// A field alias such as "form.guid" becomes "form:guid", so the split yields the table
			// alias "form".
			FieldAlias = FieldAlias.replace(".", ":");
			String TableAlias = FieldAlias.split(":")[0];
			String tablesql = "select * from usertabledefine_sys t where t.alias=?";
			tablemap = jdbcTemplate.queryForList(tablesql, new Object[] { TableAlias });
			// Only the first definition row is used; with none, the method returns 0.
			if (tablemap.size() > 0) {
				String datasql = "select * from " + tablemap.get(0).get("DBTABLENAME") + " t where t.guid=?";
				datamap = jdbcTemplate.queryForList(datasql, new Object[] { processInstanceId });
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return datamap.size();
	}

	@Override
	public String getName(String formId) {
		List<Map<String, Object>> list = jdbcTemplate
				.queryForList("select t.TEMPLATENAME from templatedefine_sys t where t.TEMP_ID=?", formId);
		// Returns an empty string, not null, when no template has this id.
		return list.isEmpty() ? "" : (String) list.get(0).get("TEMPLATENAME");
	}
}
