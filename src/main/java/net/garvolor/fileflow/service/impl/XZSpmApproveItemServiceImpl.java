/*
 * Stores and queries approval item records through one JPA repository: single lookups by id, name,
 * item id or number, lists by type or by the bjlx and xscj pair, a paged list, saving and
 * deletion. Reads share the class-level read-only transaction and each write opens a writable one.
 */
package net.garvolor.fileflow.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.fileflow.entity.XZSpmApproveItem;
import net.garvolor.fileflow.repository.jpa.XZSpmApproveItemRepository;
import net.garvolor.fileflow.service.XZSpmApproveItemService;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("xZSpmApproveItemService")
@Transactional(readOnly = true)
public class XZSpmApproveItemServiceImpl implements XZSpmApproveItemService {

    @Autowired
    private XZSpmApproveItemRepository xZSpmApproveItemRepository;

    @Override
    public XZSpmApproveItem findById(String id) {
        // A missing id yields null.
        return xZSpmApproveItemRepository.findById(id).orElse(null);
    }

    @Override
    public XZSpmApproveItem findByName(String itemName) {
        return xZSpmApproveItemRepository.findByName(itemName);
    }

    @Override
    public XZSpmApproveItem findByItemId(String itemId) {
        return xZSpmApproveItemRepository.findByItemId(itemId);
    }

    @Override
    public List<XZSpmApproveItem> findByItemType(String itemType) {
        return xZSpmApproveItemRepository.findByItemType(itemType);
    }

    /**
     * XZSpmApproveItemManager passes the tenant first and the item number second.
     */
    @Override
    public XZSpmApproveItem findByNumber(String tenantId, String number) {
        // The lookup uses number only; tenantId does not reach the repository.
        return xZSpmApproveItemRepository.findByNumber(number);
    }

    @Override
    @Transactional(readOnly = false)
    public XZSpmApproveItem saveOrUpdate(XZSpmApproveItem xzSpmApproveItem) {
        // Only a record without id gets a new id and a createDate; saving one that has an id keeps
        // whatever createDate it carries, including null.
        if (StringUtils.isBlank(xzSpmApproveItem.getId())) {
            xzSpmApproveItem.setId(Y9Guid.genGuid());
            xzSpmApproveItem.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return xZSpmApproveItemRepository.save(xzSpmApproveItem);
    }

    @Override
    @Transactional(readOnly = false)
    public void deleteById(String id) {
        xZSpmApproveItemRepository.deleteById(id);
    }

    @Override
    @Transactional(readOnly = false)
    public void remove(String[] ids) {
        // All deletions share one transaction, so a failure part way undoes the earlier ones.
        for (String id : ids) {
            xZSpmApproveItemRepository.deleteById(id);
        }
    }

    @Override
    public Page<XZSpmApproveItem> findAll(int page, int rows) {
        // page counts from 1: page 1 with 20 rows becomes index 0, the 20 newest records by
        // createDate; page 0 becomes -1, which PageRequest.of rejects with
        // IllegalArgumentException.
        return xZSpmApproveItemRepository.findAll(PageRequest.of(page - 1, rows, Sort.by(Sort.Direction.DESC, "createDate")));
    }

    @Override
    public List<XZSpmApproveItem> findByBjlxAndXscj(String bjlx, String xscj) {
        return xZSpmApproveItemRepository.findByBjlxAndXscj(bjlx, xscj);
    }
}
