/*
 * Manages opinion frames: records with a name and a mark, scoped to the tenant in
 * Y9ThreadLocalHolder and stored through a JPA repository. Reads run in the class-wide read-only
 * transaction, while saveOrUpdate and both deletes override it with writable ones. Listing goes
 * through search, which filters by tenant and an optional name keyword and pages newest first;
 * findAll is search without a keyword.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.criteria.Predicate;

import net.garvolor.fileflow.entity.OpinionFrame;
import net.garvolor.fileflow.repository.jpa.OpinionFrameRepository;
import net.garvolor.fileflow.service.OpinionFrameService;
import net.garvolor.model.Person;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opinionFrameService")
@Transactional(readOnly = true)
public class OpinionFrameServiceImpl implements OpinionFrameService {

    @Autowired
    private OpinionFrameRepository opinionFrameRepository;

    @Override
    public Page<OpinionFrame> findAll(int page, int rows) {
        return search(page, rows, null);
    }

    @Override
    public OpinionFrame findOne(String id) {
        return opinionFrameRepository.findById(id).orElse(null);
    }

    @Override
    @Transactional(readOnly = false)
    public OpinionFrame saveOrUpdate(OpinionFrame opinionFrame) {
        // Dates are kept as "yyyy-MM-dd HH:mm:ss" strings, whose text order matches time order;
        // the createDate sort in search relies on this.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Person person = Y9ThreadLocalHolder.getPerson();
        // An update copies onto the stored entity, so its tenant, id and creation date survive; a
        // given id that matches nothing is kept as the id of the new record.
        OpinionFrame old = StringUtils.isBlank(opinionFrame.getId()) ? null : findOne(opinionFrame.getId());
        if (old == null) {
            old = new OpinionFrame();
            old.setId(StringUtils.isBlank(opinionFrame.getId()) ? Y9Guid.genGuid() : opinionFrame.getId());
            old.setTenantId(Y9ThreadLocalHolder.getTenantId());
            old.setCreateDate(now);
        }
        old.setName(opinionFrame.getName());
        old.setMark(opinionFrame.getMark());
        old.setModifyDate(now);
        // With no person in the holder, the writer name is set to null.
        old.setUserName(person == null ? null : person.getName());
        return opinionFrameRepository.save(old);
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(String id) {
        opinionFrameRepository.deleteById(id);
    }

    @Override
    @Transactional(readOnly = false)
    public void remove(String[] ids) {
        // Every id is deleted inside one writable transaction, so a runtime exception from any
        // delete rolls back the earlier ones too.
        for (String id : ids) {
            opinionFrameRepository.deleteById(id);
        }
    }

    @Override
    public Page<OpinionFrame> search(int page, int rows, String keyword) {
        String tenantId = Y9ThreadLocalHolder.getTenantId();
        Specification<OpinionFrame> spec = (root, query, cb) -> {
            Predicate predicate = cb.equal(root.get("tenantId"), tenantId);
            if (StringUtils.isNotBlank(keyword)) {
                // The keyword matches anywhere in the name: "lead" becomes the pattern "%lead%".
                predicate = cb.and(predicate, cb.like(root.get("name"), "%" + keyword + "%"));
            }
            return predicate;
        };
        // page is 1-based: page 1 with rows 10 asks for index 0, which holds the ten newest frames
        // of the tenant.
        return opinionFrameRepository.findAll(spec,
            PageRequest.of(page - 1, rows, new Sort(Direction.DESC, "createDate")));
    }
}
