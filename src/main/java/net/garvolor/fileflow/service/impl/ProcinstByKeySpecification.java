/*
 * Builds a criteria filter that selects ActHiProcinst rows of one process definition key within
 * one bureau, optionally narrowed by a single search text. Spring Data calls toPredicate while
 * building the query, and every restriction is joined with AND.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.ActHiProcinst;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

class ProcinstByKeySpecification implements Specification<ActHiProcinst> {
	final ActHiProcinstServiceImpl serviceImpl;
	private final String processDefinitionKey;
	private final String bureauId;
	private final String title;

	ProcinstByKeySpecification(ActHiProcinstServiceImpl serviceImpl, String processDefinitionKey, String bureauId, String title) {
		this.serviceImpl = serviceImpl;
		this.processDefinitionKey = processDefinitionKey;
		this.bureauId = bureauId;
		this.title = title;
	}

	public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
		List<Predicate> predicates = new ArrayList<>();
		// The key, the bureau and the isBranch value "0" are exact matches that are always
		// applied, so the AND is never empty.
		predicates.add(cb.equal(root.get("processDefinitionKey").as(String.class), this.processDefinitionKey));
		predicates.add(cb.equal(root.get("bureauId").as(String.class), this.bureauId));
		predicates.add(cb.equal(root.get("isBranch").as(String.class), "0"));
		// One non-blank text is tried against four columns at once: "abc" becomes "%abc%", and a
		// row passes if any of title, sendDept, docNumber or fileNumber contains it. Null, empty
		// or whitespace-only text adds nothing.
		if (StringUtils.isNotBlank(this.title)) {
			Predicate titleLike = cb.like(root.get("title").as(String.class), new StringBuilder().append("%").append(this.title).append("%").toString());
			Predicate sendDeptLike = cb.like(root.get("sendDept").as(String.class), new StringBuilder().append("%").append(this.title).append("%").toString());
			Predicate docNumberLike = cb.like(root.get("docNumber").as(String.class), new StringBuilder().append("%").append(this.title).append("%").toString());
			Predicate fileNumberLike = cb.like(root.get("fileNumber").as(String.class), new StringBuilder().append("%").append(this.title).append("%").toString());
			predicates.add(cb.or(new Predicate[] { titleLike, sendDeptLike, docNumberLike, fileNumberLike }));
		}
		return cb.and(predicates.toArray(new Predicate[predicates.size()]));
	}
}
