/*
 * Builds the JPA criteria filter for ChaoSong rows that belong to one user in one department,
 * narrowed by optional title text, file type, status, guanzhu flag and year. The constructor only
 * stores the seven inputs. Spring Data calls toPredicate for each query, which turns each
 * non-empty input into a predicate and joins them all with AND.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.ChaoSong;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

class ChaoSongSpecification implements Specification<ChaoSong> {
    private final String userId;
    private final String deptId;
    private final String title;
    private final String fileType;
    private final Integer status;
    private final Boolean guanzhu;
    private final String year;

    ChaoSongSpecification(String userId, String deptId, String title, String fileType, Integer status, Boolean guanzhu, String year) {
        this.userId = userId;
        this.deptId = deptId;
        this.title = title;
        this.fileType = fileType;
        this.status = status;
        this.guanzhu = guanzhu;
        this.year = year;
    }

    @Override
    public Predicate toPredicate(Root<ChaoSong> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<>();
        // userId and deptId are always added, so every result belongs to that user and that
        // department.
        predicates.add(cb.equal(root.get("userId").as(String.class), userId));
        predicates.add(cb.equal(root.get("userDeptId").as(String.class), deptId));
        if (StringUtils.isNotBlank(title)) {
            // Matches the text anywhere in either title or docNumber, so a title of "abc" becomes
            // the pattern %abc% on both columns.
            predicates.add(cb.or(cb.like(root.get("title").as(String.class), "%" + title + "%"), cb.or(cb.like(root.get("docNumber").as(String.class), "%" + title + "%"))));
        }
        if (StringUtils.isNotBlank(fileType)) {
            predicates.add(cb.equal(root.get("systemName").as(String.class), fileType));
        }
        if (status != null) {
            // status 0 also takes in entries with status 2
            if (status == 0) {
                predicates.add(cb.or(cb.equal(root.get("status").as(Integer.class), 0), cb.or(cb.equal(root.get("status").as(Integer.class), 2))));
            }
            // Only status 1 matches itself. Any status other than 0 or 1 adds no condition and so
            // filters nothing.
            if (status == 1) {
                predicates.add(cb.equal(root.get("status").as(Integer.class), status));
            }
        }
        if (guanzhu != null) {
            predicates.add(cb.equal(root.get("isGuanzhu").as(Boolean.class), guanzhu));
        }
        if (StringUtils.isNotBlank(year)) {
            // createTime is read as a string and matched by prefix, so a year value y becomes the
            // pattern y%.
            predicates.add(cb.like(root.get("createTime").as(String.class), year + "%"));
        }
        return cb.and(predicates.toArray(new Predicate[predicates.size()]));
    }
}
