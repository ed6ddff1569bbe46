/*
 * Filters ActHiProcinst rows to one process definition key for a Spring Data query, optionally
 * narrowed by free text. toPredicate always adds an exact match on processDefinitionKey. When
 * title is not blank, it adds a condition that the text appears in any of title, sendDept,
 * docNumber or fileNumber, then ANDs the two.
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

class ActHiProcinstServiceImpl$8 implements Specification<ActHiProcinst> {
    final ActHiProcinstServiceImpl service;
    private final String processDefinitionKey;
    private final String title;
    
    ActHiProcinstServiceImpl$8(ActHiProcinstServiceImpl service0, String processDefinitionKey0, String title0) {
        this.processDefinitionKey = processDefinitionKey0;
        this.title = title0;
        this.service = service0;
    }
    
    @Override
    public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<Predicate>();
        // This condition is added on every call, so the final AND always has at least one
        // argument.
        predicates.add(cb.equal(root.get("processDefinitionKey").as(String.class), this.processDefinitionKey));
        // A null, empty or whitespace-only title adds nothing, leaving only the key filter.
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
