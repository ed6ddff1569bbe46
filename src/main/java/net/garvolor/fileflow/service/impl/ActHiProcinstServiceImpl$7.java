/*
 * Builds the JPA criteria filter that a Spring Data repository applies to ActHiProcinst rows for
 * one user. toPredicate collects the conditions and joins them with AND. The user condition is
 * always present and matches userId as a substring of allUserId. The free-text title, the exact
 * fileType, the list of process definition keys and the startdate/enddate window are each added
 * only when supplied.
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

class ActHiProcinstServiceImpl$7 implements Specification<ActHiProcinst> {
    final ActHiProcinstServiceImpl service;
    private final String userId;
    private final String title;
    private final String fileType;
    private final List processDefinitionKey;
    private final String startdate;
    private final String enddate;
    
    ActHiProcinstServiceImpl$7(ActHiProcinstServiceImpl service0, String userId0, String title0, String fileType0, List processDefinitionKey0, String startdate0, String enddate0) {
        this.userId = userId0;
        this.title = title0;
        this.fileType = fileType0;
        this.processDefinitionKey = processDefinitionKey0;
        this.startdate = startdate0;
        this.enddate = enddate0;
        this.service = service0;
    }
    
    public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<Predicate>();
        // String concatenation turns a null userId into the pattern "%null%", so this condition is
        // still built.
        predicates.add(cb.like(root.get("allUserId").as(String.class), "%"+this.userId+"%"));
        // One free-text value is searched as a substring in title, sendDept, docNumber and
        // fileNumber; a match in any one column is enough.
        if(StringUtils.isNotBlank(this.title)){
            Predicate p1 = cb.like(root.get("title").as(String.class), "%"+this.title+"%");
            Predicate p2 = cb.like(root.get("sendDept").as(String.class), "%"+this.title+"%");
            Predicate p3 = cb.like(root.get("docNumber").as(String.class), "%"+this.title+"%");
            Predicate p4 = cb.like(root.get("fileNumber").as(String.class), "%"+this.title+"%");
            predicates.add(cb.or(p1, p2, p3, p4));
        }
        if(StringUtils.isNotBlank(this.fileType)){
            // Only the fileType column is compared here, not itemName as in the bureau search.
            Predicate p2 = cb.equal(root.get("fileType").as(String.class), this.fileType);
            predicates.add(p2);
        }
        // The key IN clause rides on an initially empty conjunction. It is added only when the
        // list is non-null and non-empty, and every element must be a String.
        Predicate predicate = cb.conjunction();
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        if(this.processDefinitionKey != null && this.processDefinitionKey.size()>0 ) {//类型条件
            CriteriaBuilder.In<String> in = cb.in(root.get("processDefinitionKey").as(String.class));
            for(Object id : this.processDefinitionKey) {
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
            // Both date bounds are inclusive text comparisons on startTime. With only enddate
            // given, every startTime string that sorts at or before "D 23:59:59.999999" matches.
            String enddate1 = this.enddate + " 23:59:59.999999";
            predicates.add(cb.lessThanOrEqualTo(root.get("startTime").as(String.class), enddate1));
        }
        // The user condition guarantees at least one argument to the AND.
        return  cb.and( predicates.toArray( new Predicate[predicates.size()] ) );
    }
}
