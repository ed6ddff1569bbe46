/*
 * Filters ActHiProcinst rows for one process definition key and one user for a Spring Data query.
 * toPredicate always requires an exact processDefinitionKey match and userId appearing as a
 * substring of entrustUserId. A non-blank title also requires that text inside title, sendDept,
 * docNumber or fileNumber. All conditions are joined with AND.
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

class ActHiProcinstServiceImpl$9 implements Specification<ActHiProcinst> {
    final ActHiProcinstServiceImpl service;
    private final String processDefinitionKey;
    private final String userId;
    private final String title;
    
    ActHiProcinstServiceImpl$9(ActHiProcinstServiceImpl service0, String processDefinitionKey0, String userId0, String title0) {
        this.processDefinitionKey = processDefinitionKey0;
        this.userId = userId0;
        this.title = title0;
        this.service = service0;
    }
    
    public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<Predicate>();
        predicates.add(cb.equal(root.get("processDefinitionKey").as(String.class), this.processDefinitionKey));
        // The user is matched by LIKE on "%userId%" rather than by equality, so an entrustUserId
        // value that contains userId among other text still matches.
        predicates.add(cb.like(root.get("entrustUserId").as(String.class), "%"+this.userId+"%"));
        // A blank title leaves only the key and user conditions.
        if(StringUtils.isNotBlank(this.title)){
            Predicate p1 = cb.like(root.get("title").as(String.class), "%"+this.title+"%");
            Predicate p2 = cb.like(root.get("sendDept").as(String.class), "%"+this.title+"%");
            Predicate p3 = cb.like(root.get("docNumber").as(String.class), "%"+this.title+"%");
            Predicate p4 = cb.like(root.get("fileNumber").as(String.class), "%"+this.title+"%");
            predicates.add(cb.or(p1, p2, p3, p4));
        }
        return  cb.and( predicates.toArray( new Predicate[predicates.size()] ) );
    }
}
