package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.repository.jpa.SpmApproveItemRepository;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.Person;
import net.garvolor.rpc.processAdmin.RepositoryManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;

/**
 * 事项. Woven form: each method hands its body (the static xxx_aroundBodyN, through the closure
 * SpmApproveItemServiceImpl$AjcClosureN+1) to the transaction aspect.
 */
@Service("spmApproveItemService")
@Transactional(readOnly = true)
public class SpmApproveItemServiceImpl implements SpmApproveItemService {

    @Autowired
    private SpmApproveItemRepository spmApproveItemRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    private static StaticPart ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6, ajc$tjp_7, ajc$tjp_8, ajc$tjp_9,
        ajc$tjp_10, ajc$tjp_11, ajc$tjp_12, ajc$tjp_13;

    static {
        ajc$preClinit();
    }

    private Object around(AroundClosure closure, StaticPart tjp) {
        return AnnotationTransactionAspect.aspectOf()
            .ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this, closure, tjp);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Page<SpmApproveItem> list(String name, String departmentName, Integer page, Integer rows) {
        return (Page<SpmApproveItem>)around(
            new SpmApproveItemServiceImpl$AjcClosure5(new Object[] {this, name, departmentName, page, rows}), ajc$tjp_2);
    }

    static final Object list_aroundBody4(SpmApproveItemServiceImpl ajc$this, String name, String departmentName,
        Integer page, Integer rows) {
        return ajc$this.spmApproveItemRepository.findAll(new SpmApproveItemSpecification(ajc$this, name, departmentName),
            PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, "createDate")));
    }

    @Override
    @Transactional(readOnly = false)
    @SuppressWarnings("unchecked")
    public Map<String, Object> delete(String id) {
        return (Map<String, Object>)around(new SpmApproveItemServiceImpl$AjcClosure7(new Object[] {this, id}), ajc$tjp_3);
    }

    static final Object delete_aroundBody6(SpmApproveItemServiceImpl ajc$this, String id) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", false);
        map.put("msg", "删除失败");
        if (ajc$this.spmApproveItemRepository.existsById(id)) {
            ajc$this.spmApproveItemRepository.deleteById(id);
            map.put("success", true);
            map.put("msg", "删除成功");
        }
        return map;
    }

    @Override
    public SpmApproveItem findById(String itemId) {
        return (SpmApproveItem)around(new SpmApproveItemServiceImpl$AjcClosure9(new Object[] {this, itemId}), ajc$tjp_4);
    }

    static final Object findById_aroundBody8(SpmApproveItemServiceImpl ajc$this, String itemId) {
        return StringUtils.isBlank(itemId) ? null : ajc$this.spmApproveItemRepository.findById(itemId).orElse(null);
    }

    @Override
    public Map<String, Object> findById(String itemId, Map<String, Object> returnMap) {
        SpmApproveItem item = findById(itemId);
        if (item != null) {
            returnMap.put("itemId", item.getId());
            returnMap.put("itemName", item.getName());
            returnMap.put("processDefinitionKey", item.getWorkflowGuid());
            returnMap.put("systemName", item.getSystemName());
            returnMap.put("systemCNName", item.getSysLevel());
        }
        return returnMap;
    }

    @Override
    @Transactional(readOnly = false)
    public SpmApproveItem save(SpmApproveItem item) {
        return (SpmApproveItem)around(new SpmApproveItemServiceImpl$AjcClosure11(new Object[] {this, item}), ajc$tjp_5);
    }

    /** A new item gets an id, the tenant, its creator and the creation time. */
    static final Object save_aroundBody10(SpmApproveItemServiceImpl ajc$this, SpmApproveItem item) {
        if (StringUtils.isBlank(item.getId())) {
            item.setId(Y9Guid.genGuid());
        }
        SpmApproveItem old = ajc$this.spmApproveItemRepository.findById(item.getId()).orElse(null);
        if (old == null) {
            Person person = Y9ThreadLocalHolder.getPerson();
            item.setTenantId(Y9ThreadLocalHolder.getTenantId());
            item.setCreaterName(person == null ? null : person.getName());
            item.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            item.setTenantId(old.getTenantId());
            item.setCreaterName(old.getCreaterName());
            item.setCreateDate(old.getCreateDate());
        }
        return ajc$this.spmApproveItemRepository.save(item);
    }

    @Override
    @Transactional(readOnly = false)
    @SuppressWarnings("unchecked")
    public Map<String, Object> publishToSystemApp(String itemId, String systemName) {
        return (Map<String, Object>)around(
            new SpmApproveItemServiceImpl$AjcClosure13(new Object[] {this, itemId, systemName}), ajc$tjp_6);
    }

    /** The item becomes an item of the system (application) of that name. */
    static final Object publishToSystemApp_aroundBody12(SpmApproveItemServiceImpl ajc$this, String itemId,
        String systemName) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", false);
        map.put("msg", "发布失败");
        SpmApproveItem item = ajc$this.spmApproveItemRepository.findById(itemId).orElse(null);
        if (item != null && StringUtils.isNotBlank(systemName)) {
            item.setSystemName(systemName);
            ajc$this.spmApproveItemRepository.save(item);
            map.put("success", true);
            map.put("msg", "发布成功");
        }
        return map;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Page<SpmApproveItem> list(Integer page, Integer rows) {
        return (Page<SpmApproveItem>)around(new SpmApproveItemServiceImpl$AjcClosure15(new Object[] {this, page, rows}),
            ajc$tjp_7);
    }

    static final Object list_aroundBody14(SpmApproveItemServiceImpl ajc$this, Integer page, Integer rows) {
        return ajc$this.spmApproveItemRepository
            .findAll(PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, "createDate")));
    }

    @Override
    public boolean hasProcessDefinitionByKey(String processDefinitionKey) {
        return (Boolean)around(new SpmApproveItemServiceImpl$AjcClosure17(new Object[] {this, processDefinitionKey}),
            ajc$tjp_8);
    }

    /** Whether the process engine has a definition of the key. */
    static final Object hasProcessDefinitionByKey_aroundBody16(SpmApproveItemServiceImpl ajc$this,
        String processDefinitionKey) {
        Person person = Y9ThreadLocalHolder.getPerson();
        return ajc$this.repositoryManager.getLatestProcessDefinitionByKey(Y9ThreadLocalHolder.getTenantId(),
            person == null ? null : person.getId(), processDefinitionKey) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SpmApproveItem> findByProcessDefinitionKey(String tenantId, String processDefinitionKey) {
        return (List<SpmApproveItem>)around(
            new SpmApproveItemServiceImpl$AjcClosure19(new Object[] {this, tenantId, processDefinitionKey}), ajc$tjp_9);
    }

    static final Object findByProcessDefinitionKey_aroundBody18(SpmApproveItemServiceImpl ajc$this, String tenantId,
        String processDefinitionKey) {
        return ajc$this.spmApproveItemRepository.findAll((root, query, cb) -> cb
            .and(cb.equal(root.get("tenantId"), tenantId), cb.equal(root.get("workflowGuid"), processDefinitionKey)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SpmApproveItem> findAll() {
        return (List<SpmApproveItem>)around(new SpmApproveItemServiceImpl$AjcClosure21(new Object[] {this}), ajc$tjp_10);
    }

    static final Object findAll_aroundBody20(SpmApproveItemServiceImpl ajc$this) {
        return ajc$this.spmApproveItemRepository.findAll(new Sort(Sort.Direction.DESC, "createDate"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SpmApproveItem> getItemListByDeptAndAccountability(String departmentName, String accountability) {
        return (List<SpmApproveItem>)around(
            new SpmApproveItemServiceImpl$AjcClosure23(new Object[] {this, departmentName, accountability}), ajc$tjp_11);
    }

    static final Object getItemListByDeptAndAccountability_aroundBody22(SpmApproveItemServiceImpl ajc$this,
        String departmentName, String accountability) {
        return ajc$this.spmApproveItemRepository.findAll((root, query, cb) -> cb.and(
            cb.equal(root.get("departmentName"), departmentName), cb.equal(root.get("accountability"), accountability)));
    }

    @Override
    public SpmApproveItem findByWorkflowGuid(String tenantId, String workflowGuid) {
        return (SpmApproveItem)around(
            new SpmApproveItemServiceImpl$AjcClosure25(new Object[] {this, tenantId, workflowGuid}), ajc$tjp_12);
    }

    /** The first item of the tenant whose process is workflowGuid, or null. */
    @SuppressWarnings("unchecked")
    static final Object findByWorkflowGuid_aroundBody24(SpmApproveItemServiceImpl ajc$this, String tenantId,
        String workflowGuid) {
        List<SpmApproveItem> items =
            (List<SpmApproveItem>)findByProcessDefinitionKey_aroundBody18(ajc$this, tenantId, workflowGuid);
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public SpmApproveItem findByProcessDefinitionKeyAndName(String tenantId, String processDefinitionKey, String name) {
        return (SpmApproveItem)around(
            new SpmApproveItemServiceImpl$AjcClosure27(new Object[] {this, tenantId, processDefinitionKey, name}),
            ajc$tjp_13);
    }

    @SuppressWarnings("unchecked")
    static final Object findByProcessDefinitionKeyAndName_aroundBody26(SpmApproveItemServiceImpl ajc$this,
        String tenantId, String processDefinitionKey, String name) {
        for (SpmApproveItem item : (List<SpmApproveItem>)findByProcessDefinitionKey_aroundBody18(ajc$this, tenantId,
            processDefinitionKey)) {
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    // Join point descriptions handed to the transaction aspect
    private static void ajc$preClinit() {
        Factory f = new Factory("SpmApproveItemServiceImpl.java", SpmApproveItemServiceImpl.class);
        String type = "net.garvolor.fileflow.service.impl.SpmApproveItemServiceImpl";
        String s = "java.lang.String", i = "java.lang.Integer";
        ajc$tjp_2 = f.makeSJP("method-execution", f.makeMethodSig("1", "list", type, s + ":" + s + ":" + i + ":" + i,
            "name:departmentName:page:rows", "", "org.springframework.data.domain.Page"), 0);
        ajc$tjp_3 = f.makeSJP("method-execution", f.makeMethodSig("1", "delete", type, s, "id", "", "java.util.Map"), 0);
        ajc$tjp_4 = f.makeSJP("method-execution",
            f.makeMethodSig("1", "findById", type, s, "itemId", "", "net.garvolor.fileflow.entity.SpmApproveItem"), 0);
        ajc$tjp_5 = f.makeSJP("method-execution", f.makeMethodSig("1", "save", type,
            "net.garvolor.fileflow.entity.SpmApproveItem", "item", "", "net.garvolor.fileflow.entity.SpmApproveItem"), 0);
        ajc$tjp_6 = f.makeSJP("method-execution", f.makeMethodSig("1", "publishToSystemApp", type, s + ":" + s,
            "itemId:systemName", "", "java.util.Map"), 0);
        ajc$tjp_7 = f.makeSJP("method-execution",
            f.makeMethodSig("1", "list", type, i + ":" + i, "page:rows", "", "org.springframework.data.domain.Page"), 0);
        ajc$tjp_8 = f.makeSJP("method-execution",
            f.makeMethodSig("1", "hasProcessDefinitionByKey", type, s, "processDefinitionKey", "", "boolean"), 0);
        ajc$tjp_9 = f.makeSJP("method-execution", f.makeMethodSig("1", "findByProcessDefinitionKey", type, s + ":" + s,
            "tenantId:processDefinitionKey", "", "java.util.List"), 0);
        ajc$tjp_10 = f.makeSJP("method-execution", f.makeMethodSig("1", "findAll", type, "", "", "", "java.util.List"), 0);
        ajc$tjp_11 = f.makeSJP("method-execution", f.makeMethodSig("1", "getItemListByDeptAndAccountability", type,
            s + ":" + s, "departmentName:accountability", "", "java.util.List"), 0);
        ajc$tjp_12 = f.makeSJP("method-execution", f.makeMethodSig("1", "findByWorkflowGuid", type, s + ":" + s,
            "tenantId:workflowGuid", "", "net.garvolor.fileflow.entity.SpmApproveItem"), 0);
        ajc$tjp_13 = f.makeSJP("method-execution", f.makeMethodSig("1", "findByProcessDefinitionKeyAndName", type,
            s + ":" + s + ":" + s, "tenantId:processDefinitionKey:name", "", "net.garvolor.fileflow.entity.SpmApproveItem"),
            0);
    }
}
