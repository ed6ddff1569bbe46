/*
 * Builds a JPA criteria filter for SpmApproveItem rows that ANDs substring matches on the name and
 * departmentName attributes, skipping any blank search term.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.SpmApproveItem;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * 按事项名称和部门名称模糊查询
 */
class SpmApproveItemSpecification implements Specification<SpmApproveItem> {
	final SpmApproveItemServiceImpl outer;
	private final String name;
	private final String departmentName;

	SpmApproveItemSpecification(SpmApproveItemServiceImpl impl, String name, String departmentName) {
		this.outer = impl;
		this.name = name;
		this.departmentName = departmentName;
	}

	@Override
	public Predicate toPredicate(Root<SpmApproveItem> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
		List<Predicate> list = new ArrayList<Predicate>();
		Path<String> one = root.get("name");
		if (StringUtils.isNotBlank(name)) {
			// Wildcards on both sides give a contains match, so "fin" matches "Refinance".
			list.add(cb.like(one, "%" + name + "%"));
		}
		Path<String> two = root.get("departmentName");
		if (StringUtils.isNotBlank(departmentName)) {
			list.add(cb.like(two, "%" + departmentName + "%"));
		}
		// The array is sized to the number of non-blank terms; with none it is empty and cb.and
		// yields an always-true conjunction, so every row matches.
		Predicate[] predicate = new Predicate[list.size()];
		return cb.and(list.toArray(predicate));
	}
}
