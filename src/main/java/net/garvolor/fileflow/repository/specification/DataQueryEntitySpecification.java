/*
 * Builds a JPA Criteria filter for DataQueryEntity from four optional string fields. toPredicate
 * starts from an empty conjunction and adds one condition per non-blank field, so null or blank
 * fields leave the query unrestricted on that column. A deleted_ check is added in every case.
 */
package net.garvolor.fileflow.repository.specification;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.DataQueryEntity;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class DataQueryEntitySpecification implements Specification<DataQueryEntity> {

	private static final long serialVersionUID = 6994233836491930489L;
	private String itemName;
	private String banlizhuangtai;
	private String chaoqi;
	private String monitoringStatus;

	/**
	 * With the no-arg constructor all fields stay null, so only the deleted_ condition applies.
	 */
	public DataQueryEntitySpecification() {
		super();
	}

	public DataQueryEntitySpecification(String itemName, String banlizhuangtai, String chaoqi, String monitoringStatus) {
		super();
		this.itemName = itemName;
		this.banlizhuangtai = banlizhuangtai;
		this.chaoqi = chaoqi;
		this.monitoringStatus = monitoringStatus;
	}

	@Override
	public Predicate toPredicate(Root<DataQueryEntity> root, CriteriaQuery<?> criteriaQuery,
			CriteriaBuilder criteriaBuilder) {
		Predicate predicate = criteriaBuilder.conjunction();
		// Conditions are added to the conjunction's own expression list, so each one is joined
		// with AND; with none added the conjunction matches every row.
		List<Expression<Boolean>> expressions = predicate.getExpressions();
		if (StringUtils.isNotBlank(itemName)) {
			expressions.add(criteriaBuilder.equal(root.get("itemName").as(String.class), itemName));
		}
		if (StringUtils.isNotBlank(banlizhuangtai)) {
			expressions.add(criteriaBuilder.equal(root.get("banlizhuangtai").as(String.class), banlizhuangtai));
		}
		if (StringUtils.isNotBlank(chaoqi)) {
			expressions.add(criteriaBuilder.equal(root.get("chaoqi").as(String.class), chaoqi));
		}
		if (StringUtils.isNotBlank(monitoringStatus)) {
			// The value "0" inverts the test: "0" yields monitoringStatus <> '0', while "2" yields
			// monitoringStatus = '2'.
			if ("0".equals(monitoringStatus)) {
				expressions
						.add(criteriaBuilder.notEqual(root.get("monitoringStatus").as(String.class), monitoringStatus));
			} else {
				expressions.add(criteriaBuilder.equal(root.get("monitoringStatus").as(String.class), monitoringStatus));
			}
		}
		// like with the pattern "0" and no wildcards matches like equality, so only rows whose
		// deleted_ is "0" are returned, whatever the other fields hold.
		expressions.add(criteriaBuilder.like(root.get("deleted_").as(String.class), "0"));
		return predicate;
	}

}
