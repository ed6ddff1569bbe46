/*
 * Maintains a stored list of weekend dates for the current year. show reads the list from a
 * properties file for display, and reload regenerates and overwrites it. Both handlers take the
 * file path and the property key from the same two Y9Context settings, so they address the same
 * entry. The stored value is one comma-separated string of year-month-day dates with no zero
 * padding.
 */
package net.garvolor.fileflow.controller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.util.PropertiesUtil;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/holiday")
public class HolidayConfController {

	@RequestMapping("/show")
	public String holidayConfigPage(Model model) {
		PropertiesUtil propertiesUtil = new PropertiesUtil();
		try {
			String holidays = propertiesUtil.getProperty(Y9Context.getProperty("y9.app.itemAdmin.workHolidayPropFile"),
					Y9Context.getProperty("y9.app.itemAdmin.current2YearHoliday"));
			// A blank value stores the string 未初始化 under holidayList instead of a list, so the
			// view must handle both types. A read exception is only printed, and the page still
			// renders, possibly without holidayList.
			if (StringUtils.isNotBlank(holidays)) {
				List<String> holidayList = Y9Util.strToList(holidays);
				model.addAttribute("holidayList", holidayList);
			} else {
				model.addAttribute("holidayList", "未初始化");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "config/holidayConf/holidayList";
	}

	@RequestMapping("/reload")
	@ResponseBody
	public Map<String, Object> holidayReload() {
		PropertiesUtil propertiesUtil = new PropertiesUtil();
		Calendar calendar = Calendar.getInstance();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("msg", "初始化失败");
		map.put("success", false);
		// Always recomputes from the clock's current year and replaces the whole stored value for
		// that key.
		List<String> holidayList = getYearDoubleWeekend(calendar.get(Calendar.YEAR));
		String holiday = Y9Util.join(holidayList, ",");
		propertiesUtil.savePropertiy(Y9Context.getProperty("y9.app.itemAdmin.workHolidayPropFile"),
				Y9Context.getProperty("y9.app.itemAdmin.current2YearHoliday"), holiday);
		map.put("msg", "初始化成功");
		map.put("success", true);
		return map;
	}

	// 从7月1日前的周六起，分别向前、向后按周收集当年的周六和周日
	private List<String> getYearDoubleWeekend(int year) {
		List<String> listDates = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		// Month 6 is July because Calendar months count from 0. set leaves the time-of-day fields
		// from getInstance in place.
		calendar.set(year, 6, 1);
		Calendar nowyear = Calendar.getInstance();
		Calendar nexty = Calendar.getInstance();
		nowyear.set(year, 0, 1);
		nexty.set(year + 1, 0, 1);
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting it always lands on the
		// Saturday before the first of July. A Monday gives 2 and moves back two days. A Saturday
		// gives 7 and moves back a full week, leaving the first of July to the forward pass.
		calendar.add(Calendar.DATE, -calendar.get(Calendar.DAY_OF_WEEK));
		// c starts one week after that Saturday and feeds the forward loop, so the two loops never
		// visit the same Saturday.
		Calendar c = (Calendar) calendar.clone();
		c.add(Calendar.DATE, 7);
		// Both year bounds are strict, and the walk stops at the first Saturday outside the year.
		// Each Saturday's Sunday comes from a clone, so the cursor stays on Saturdays.
		while (calendar.before(nexty) && calendar.after(nowyear)) {
			listDates.add(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)));
			Calendar sunday = (Calendar) calendar.clone();
			sunday.add(Calendar.DATE, 1);
			listDates.add(sunday.get(Calendar.YEAR) + "-" + (sunday.get(Calendar.MONTH) + 1) + "-"
					+ sunday.get(Calendar.DAY_OF_MONTH));
			calendar.add(Calendar.DATE, -7);
		}
		// The list is not sorted: the backward pass runs from late June down to January, and this
		// pass then appends July onward.
		while (c.before(nexty) && c.after(nowyear)) {
			listDates.add(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + (c.get(Calendar.DAY_OF_MONTH)));
			Calendar sunday = (Calendar) c.clone();
			sunday.add(Calendar.DATE, 1);
			listDates.add(sunday.get(Calendar.YEAR) + "-" + (sunday.get(Calendar.MONTH) + 1) + "-" + sunday.get(Calendar.DAY_OF_MONTH));
			c.add(Calendar.DATE, +7);
		}

		return listDates;
	}
}
