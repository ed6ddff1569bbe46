/*
 * Builds a JPA criteria filter over ActHiProcinst rows for a Spring Data Specification. The
 * constructor captures the search values, and toPredicate turns them into a list of conditions
 * joined with AND. A row must match bureauId and have isBranch equal to "0". The title, wenhao,
 * fileType, the processDefinitionKey list and the startdate/enddate window each add a condition
 * only when supplied, so blank or empty inputs widen the search rather than filter rows out.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.ActHiProcinst;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

class ActHiProcinstServiceImpl$6 implements Specification<ActHiProcinst> {
    final ActHiProcinstServiceImpl service;
    private final String bureauId;
    private final String title;
    private final String wenhao;
    private final String fileType;
    /**
     * Raw list of process definition keys; each element is cast to String when the IN clause is
     * built.
     */
    private final List processDefinitionKey;
    private final String startdate;
    private final String enddate;
    
    ActHiProcinstServiceImpl$6(ActHiProcinstServiceImpl service0, String bureauId0, String title0, String wenhao0, String fileType0, List processDefinitionKey0, String startdate0, String enddate0) {
        this.bureauId = bureauId0;
        this.title = title0;
        this.wenhao = wenhao0;
        this.fileType = fileType0;
        this.processDefinitionKey = processDefinitionKey0;
        this.startdate = startdate0;
        this.enddate = enddate0;
        this.service = service0;
    }
    
    public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<Predicate>();
        predicates.add(cb.equal(root.get("bureauId").as(String.class), this.bureauId));
        predicates.add(cb.equal(root.get("isBranch").as(String.class), "0"));
        // The free text only needs to appear somewhere in either title or sendDept, so one search
        // value covers both columns.
        if(StringUtils.isNotBlank(this.title)){
            Predicate p1 = cb.like(root.get("title").as(String.class), "%"+this.title+"%");
            Predicate p2 = cb.like(root.get("sendDept").as(String.class), "%"+this.title+"%");
            predicates.add(cb.or(p1, p2));
        }
        // wenhao is matched the same way, as a substring of either docNumber or fileNumber.
        if(StringUtils.isNotBlank(this.wenhao)){
            Predicate p1 = cb.like(root.get("docNumber").as(String.class), "%"+this.wenhao+"%");
            Predicate p2 = cb.like(root.get("fileNumber").as(String.class), "%"+this.wenhao+"%");
            predicates.add(cb.or(p1, p2));
        }
        // fileType must equal itemName or fileType exactly, with no wildcards.
        if(StringUtils.isNotBlank(this.fileType)){
            Predicate p1 = cb.equal(root.get("itemName").as(String.class), this.fileType);
            Predicate p2 = cb.equal(root.get("fileType").as(String.class), this.fileType);
            predicates.add(cb.or(p1, p2));
        }
        // The IN clause is attached to an initially empty conjunction. That conjunction joins the
        // list only when at least one key is given, so a null or empty list adds no key filter.
        Predicate predicate = cb.conjunction();
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        if(this.processDefinitionKey != null && this.processDefinitionKey.size()>0 ) {//类型条件
            CriteriaBuilder.In<String> in = cb.in(root.get("processDefinitionKey").as(String.class));
            for(Object id : this.processDefinitionKey) {
                // An element that is not a String makes this cast throw ClassCastException.
                in.value((String) id);
            }

            expressions.add(in);
            predicates.add(predicate);
        }
        if(StringUtils.isNotBlank(this.startdate)){
            // startTime is compared as text, so the lower bound is the given day followed by midnight
            // and the upper bound is the given day followed by its last instant.
            String startdate1 = this.startdate + " 00:00:00";
            predicates.add(cb.greaterThanOrEqualTo(root.get("startTime").as(String.class), startdate1));
        }
        if(StringUtils.isNotBlank(this.enddate)){
            // Both bounds are inclusive text comparisons. With startdate and enddate both set to a
            // day D, a startTime of "D 12:00:00" sorts between "D 00:00:00" and "D
            // 23:59:59.999999" and is kept.
            String enddate1 = this.enddate + " 23:59:59.999999";
            predicates.add(cb.lessThanOrEqualTo(root.get("startTime").as(String.class), enddate1));
        }
        // The bureau and isBranch conditions are always present, so the AND never gets an empty
        // argument array.
        return  cb.and( predicates.toArray( new Predicate[predicates.size()] ) );
    }
}
