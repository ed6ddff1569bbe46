/*
 * Records and queries used document numbers per tenant through a JPA repository. It saves entries
 * and fills in a missing id and creation time, counts existing numbers for a zi, year and hao
 * combination, pages through entries with optional filters, and sets an entry's deleted flag. Each
 * method that takes a tenantId sets it on Y9LoginPersonHolder before touching the repository.
 * findAll takes no tenant and runs under whatever tenant the thread already holds. Transactions
 * are read-only by default, and only the two writing methods override this.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.UsedWenhao;
import net.garvolor.fileflow.repository.jpa.UsedWenhaoRepository;
import net.garvolor.fileflow.service.UsedWenhaoService;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("usedWenhaoService")
@Transactional(readOnly = true)
public class UsedWenhaoServiceImpl implements UsedWenhaoService {

    /**
     * One formatter is shared by every call on this singleton service, and it produces strings
     * such as "yyyy-MM-dd HH:mm:ss" with 19 characters, stored as createTime.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Autowired
    private UsedWenhaoRepository usedWenhaoRepository;

    @Transactional(readOnly = false)
    @Override
    public UsedWenhao save(final String tenantId, final UsedWenhao usedWenhao) {
        // The tenant must be set before the repository call so the save goes to that tenant's
        // data.
        Y9LoginPersonHolder.setTenantId(tenantId);
        // Only blank ids are replaced, so an entry that already carries an id keeps it and is
        // saved under that id.
        if (StringUtils.isBlank(usedWenhao.getId())) {
            usedWenhao.setId(Y9Guid.genGuid());
        }
        if (StringUtils.isBlank(usedWenhao.getCreateTime())) {
            // SimpleDateFormat keeps mutable internal state, so concurrent format calls on the
            // shared instance are serialized by locking it.
            synchronized (sdf) {
                usedWenhao.setCreateTime(sdf.format(new Date()));
            }
        }
        return usedWenhaoRepository.save(usedWenhao);
    }

    @Override
    public Integer getWenhaoCount(String tenantId, String itemId, String zi, Integer year, Integer hao) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // the paishui item is counted by its own query; every other item is counted against the paishui item id
        if ("7fbad8c9409147bf93f309010df4ee4b".equals(itemId)) {
            return usedWenhaoRepository.fingPaishuiWenHaoCount(itemId, zi, year, hao);
        } else {
            return usedWenhaoRepository.fingFeiPaishuiWenHaoCount("7fbad8c9409147bf93f309010df4ee4b", zi, year, hao);
        }
    }

    @Override
    public Integer getPaishuiZhenghaoCount(String tenantId, String itemId, String zi, Integer year, Integer hao) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        return usedWenhaoRepository.fingPaishuiZhengHaoCount(itemId, zi, year, hao);
    }

    @Override
    public Page<UsedWenhao> findAll(final Integer nian, final String wenhao, final String zi, final String itemName, final String processInstanceId, final int page, final int rows) {
        // Results are ordered by newest year first, then by highest hao within a year.
        Sort sort = Sort.by(Sort.Direction.DESC, "nian", "hao");
        // Page numbers from callers are one-based, and values below 1 fall back to the first page;
        // for example, page 3 with 10 rows reads offset 20.
        PageRequest pageable = PageRequest.of(page < 1 ? 0 : page - 1, rows, sort);
        return usedWenhaoRepository.findAll(new Specification<UsedWenhao>() {
            @Override
            public Predicate toPredicate(Root<UsedWenhao> root, CriteriaQuery<?> query, CriteriaBuilder criteriaBuilder) {
                // A conjunction with no terms matches every row, so with no filters all entries
                // are returned; each term added to its expression list is ANDed in.
                Predicate predicate = criteriaBuilder.conjunction();
                List<Expression<Boolean>> expressions = predicate.getExpressions();

                if (nian != null) {
                    expressions.add(criteriaBuilder.equal(root.get("nian"), nian));
                }
                if (StringUtils.isNotBlank(wenhao)) {
                    // This is a substring match, so wenhao "12" becomes the pattern "%12%".
                    expressions.add(criteriaBuilder.like(root.get("wenhao").as(String.class), new StringBuilder("%").append(wenhao).append("%").toString()));
                }
                if (StringUtils.isNotBlank(zi)) {
                    // zi gets no added wildcards, so it matches exactly unless the caller's value
                    // itself contains % or _.
                    expressions.add(criteriaBuilder.like(root.get("zi").as(String.class), zi));
                }
                if (StringUtils.isNotBlank(itemName)) {
                    expressions.add(criteriaBuilder.like(root.get("itemName").as(String.class), new StringBuilder("%").append(itemName).append("%").toString()));
                }
                if (StringUtils.isNotBlank(processInstanceId)) {
                    expressions.add(criteriaBuilder.like(root.get("processInstanceId").as(String.class), new StringBuilder("%").append(processInstanceId).append("%").toString()));
                }

                return predicate;
            }
        }, pageable);
    }

    @Transactional(readOnly = false)
    @Override
    public UsedWenhao updateIsdeleted(String tenantId, String id, String isdeleted) {
        Y9LoginPersonHolder.setTenantId(tenantId);
        // An unknown id yields null, and nothing is saved.
        UsedWenhao usedWenhao = usedWenhaoRepository.findById(id).orElse(null);
        if (usedWenhao != null) {
            usedWenhao.setIsdeleted(isdeleted);
            usedWenhaoRepository.save(usedWenhao);
        }
        return usedWenhao;
    }

}
