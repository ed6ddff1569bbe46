/*
 * Builds a JPA criteria filter over ActHiProcinst rows whose allUserId text contains a given user
 * id. The constructor stores the inputs, and toPredicate, called by Spring Data during query
 * building, converts them into restrictions. The user match is always applied. Each non-blank text
 * input and a non-empty key list add one restriction, and all are combined with AND.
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

class ProcinstByUserAltSpecification implements Specification<ActHiProcinst> {
	final ActHiProcinstServiceImpl serviceImpl;
	private final String userId;
	private final String title;
	private final String wenhao;
	private final String fileType;
	/**
	 * Raw key list with elements read as Strings; null or empty leaves the key unrestricted.
	 */
	private final List processDefinitionKey;
	private final String startDate;
	private final String endDate;

	ProcinstByUserAltSpecification(ActHiProcinstServiceImpl serviceImpl, String userId, String title, String wenhao,
			String fileType, List processDefinitionKey, String startDate, String endDate) {
		this.serviceImpl = serviceImpl;
		this.userId = userId;
		this.title = title;
		this.wenhao = wenhao;
		this.fileType = fileType;
		this.processDefinitionKey = processDefinitionKey;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
		List<Predicate> predicates = new ArrayList<>();
		// Substring match on allUserId, so id "7" matches stored text "7", "17" or "3,7,9".
		// Because it is always added, the final AND is never empty.
		predicates.add(cb.like(root.get("allUserId").as(String.class), new StringBuilder().append("%").append(this.userId).append("%").toString()));
		// Null, empty or whitespace-only title adds nothing; otherwise it must occur inside title
		// or sendDept.
		if (StringUtils.isNotBlank(this.title)) {
			Predicate titleLike = cb.like(root.get("title").as(String.class), new StringBuilder().append("%").append(this.title).append("%").toString());
			Predicate sendDeptLike = cb.like(root.get("sendDept").as(String.class), new StringBuilder().append("%").append(this.title).append("%").toString());
			predicates.add(cb.or(titleLike, sendDeptLike));
		}
		// The number text may occur anywhere in docNumber or fileNumber.
		if (StringUtils.isNotBlank(this.wenhao)) {
			Predicate docNumberLike = cb.like(root.get("docNumber").as(String.class), new StringBuilder().append("%").append(this.wenhao).append("%").toString());
			Predicate fileNumberLike = cb.like(root.get("fileNumber").as(String.class), new StringBuilder().append("%").append(this.wenhao).append("%").toString());
			predicates.add(cb.or(docNumberLike, fileNumberLike));
		}
		// Exact comparison, with no wildcards, against itemName or fileType.
		if (StringUtils.isNotBlank(this.fileType)) {
			Predicate itemNameEquals = cb.equal(root.get("itemName").as(String.class), fileType);
			Predicate fileTypeEquals = cb.equal(root.get("fileType").as(String.class), fileType);
			predicates.add(cb.or(itemNameEquals, fileTypeEquals));
		}
		CriteriaBuilder.In<String> keyIn = null;
		// conjunction holding an IN over the given process definition keys
		Predicate keyPredicate = cb.conjunction();
		List keyExpressions = keyPredicate.getExpressions();
		// Only a non-empty list adds the filter; keys "a" and "b" yield processDefinitionKey IN
		// ('a', 'b').
		if ((this.processDefinitionKey != null) && (this.processDefinitionKey.size() > 0)) {
			keyIn = cb.in(root.get("processDefinitionKey").as(String.class));
			for (String key : (List<String>) this.processDefinitionKey) {
				keyIn.value(key);
			}
			keyExpressions.add(keyIn);
			predicates.add(keyPredicate);
		}
		// startTime is compared as text, so day D gives the lower bound "D 00:00:00", which sorts
		// before every time on D.
		if (StringUtils.isNotBlank(this.startDate)) {
			String startBound = new StringBuilder().append(this.startDate).append(" 00:00:00").toString();
			predicates.add(cb.greaterThanOrEqualTo(root.get("startTime").as(String.class), startBound));
		}
		if (StringUtils.isNotBlank(this.endDate)) {
			// "D 23:59:59.999999" sorts after any time on D with up to six fractional digits, so
			// the end day is fully included.
			String endBound = new StringBuilder().append(this.endDate).append(" 23:59:59.999999").toString();
			predicates.add(cb.lessThanOrEqualTo(root.get("startTime").as(String.class), endBound));
		}
		return cb.and(predicates.toArray(new Predicate[predicates.size()]));
	}
}
