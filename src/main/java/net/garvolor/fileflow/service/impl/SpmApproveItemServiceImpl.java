/*
 * Manages approval items through a JPA repository, and asks the process engine over RPC whether a
 * process definition exists. Every public method except findById(itemId, returnMap) packs the
 * service and its arguments into a nested closure and passes it, along with a static join-point
 * description, to AnnotationTransactionAspect. That aspect then runs the matching static body
 * inside a transaction. The descriptions are filled once by the static initializer, before any
 * call. Reads are read-only through the class-level setting, while delete, save and
 * publishToSystemApp declare writable transactions. Two lookups call the
 * findByProcessDefinitionKey body directly, so they reuse the caller's transaction.
 */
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
 * AjcClosureN+1 nested below) to the transaction aspect.
 */
@Service("spmApproveItemService")
@Transactional(readOnly = true)
public class SpmApproveItemServiceImpl implements SpmApproveItemService {

    /**
     * The bodies are static, so each one reaches the repository through its ajc$this parameter.
     */
    @Autowired
    private SpmApproveItemRepository spmApproveItemRepository;

    /**
     * Remote proxy to the process engine, used only by hasProcessDefinitionByKey.
     */
    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    RepositoryManager repositoryManager;

    private static StaticPart ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6, ajc$tjp_7, ajc$tjp_8, ajc$tjp_9,
        ajc$tjp_10, ajc$tjp_11, ajc$tjp_12, ajc$tjp_13;

    static {
        // Has to run before any method call, because every call through around reads one of these
        // fields.
        ajc$preClinit();
    }

    private Object around(AroundClosure closure, StaticPart tjp) {
        return AnnotationTransactionAspect.aspectOf()
            .ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this, closure, tjp);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Page<SpmApproveItem> list(String name, String departmentName, Integer page, Integer rows) {
        // The array puts this at index 0 and the arguments after it, which is the layout
        // AjcClosure5 reads.
        return (Page<SpmApproveItem>)around(
            new AjcClosure5(new Object[] {this, name, departmentName, page, rows}), ajc$tjp_2);
    }

    static final Object list_aroundBody4(SpmApproveItemServiceImpl ajc$this, String name, String departmentName,
        Integer page, Integer rows) {
        // The filter object is built from name and departmentName; page is 1-based from the
        // caller, and the newest items come first.
        return ajc$this.spmApproveItemRepository.findAll(new SpmApproveItemSpecification(ajc$this, name, departmentName),
            PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, "createDate")));
    }

    @Override
    @Transactional(readOnly = false)
    @SuppressWarnings("unchecked")
    public Map<String, Object> delete(String id) {
        // Declared writable, overriding the class-level read-only setting.
        return (Map<String, Object>)around(new AjcClosure7(new Object[] {this, id}), ajc$tjp_3);
    }

    static final Object delete_aroundBody6(SpmApproveItemServiceImpl ajc$this, String id) {
        // Starts as the failure reply and is overwritten only after a delete; 16 is only the
        // initial capacity.
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", false);
        map.put("msg", "删除失败");
        // Because existence is checked first, an unknown id returns the failure reply and never
        // reaches deleteById.
        if (ajc$this.spmApproveItemRepository.existsById(id)) {
            ajc$this.spmApproveItemRepository.deleteById(id);
            map.put("success", true);
            map.put("msg", "删除成功");
        }
        return map;
    }

    @Override
    public SpmApproveItem findById(String itemId) {
        return (SpmApproveItem)around(new AjcClosure9(new Object[] {this, itemId}), ajc$tjp_4);
    }

    static final Object findById_aroundBody8(SpmApproveItemServiceImpl ajc$this, String itemId) {
        // A blank or null id returns null without a query; an unknown id also gives null, through
        // orElse.
        return StringUtils.isBlank(itemId) ? null : ajc$this.spmApproveItemRepository.findById(itemId).orElse(null);
    }

    @Override
    public Map<String, Object> findById(String itemId, Map<String, Object> returnMap) {
        // Calls the public findById, so the lookup still passes through the transaction aspect
        // even though this overload does not.
        SpmApproveItem item = findById(itemId);
        // When no item is found, the caller's map comes back unchanged, so callers have to check
        // for the keys rather than for null.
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
        return (SpmApproveItem)around(new AjcClosure11(new Object[] {this, item}), ajc$tjp_5);
    }

    /** A new item gets an id, the tenant, its creator and the creation time. */
    static final Object save_aroundBody10(SpmApproveItemServiceImpl ajc$this, SpmApproveItem item) {
        // A blank id marks a new item, which gets a fresh GUID before the lookup below.
        if (StringUtils.isBlank(item.getId())) {
            item.setId(Y9Guid.genGuid());
        }
        // This lookup decides between new and existing: a freshly generated id finds nothing, so
        // that item takes the new-item branch.
        SpmApproveItem old = ajc$this.spmApproveItemRepository.findById(item.getId()).orElse(null);
        if (old == null) {
            Person person = Y9ThreadLocalHolder.getPerson();
            // Tenant and creator come from the calling thread; when the thread holds no person,
            // the creator name is null.
            item.setTenantId(Y9ThreadLocalHolder.getTenantId());
            item.setCreaterName(person == null ? null : person.getName());
            item.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            // For an existing item, the stored tenant, creator and creation time replace whatever
            // the caller sent, so an edit cannot change them.
            item.setTenantId(old.getTenantId());
            item.setCreaterName(old.getCreaterName());
            item.setCreateDate(old.getCreateDate());
        }
        // Returns the entity the repository saved, which under JPA merge may be a different
        // instance from the argument.
        return ajc$this.spmApproveItemRepository.save(item);
    }

    @Override
    @Transactional(readOnly = false)
    @SuppressWarnings("unchecked")
    public Map<String, Object> publishToSystemApp(String itemId, String systemName) {
        return (Map<String, Object>)around(
            new AjcClosure13(new Object[] {this, itemId, systemName}), ajc$tjp_6);
    }

    /** The item becomes an item of the system (application) of that name. */
    static final Object publishToSystemApp_aroundBody12(SpmApproveItemServiceImpl ajc$this, String itemId,
        String systemName) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("success", false);
        map.put("msg", "发布失败");
        SpmApproveItem item = ajc$this.spmApproveItemRepository.findById(itemId).orElse(null);
        // Nothing is saved when the item is missing or systemName is blank; the failure reply is
        // returned instead.
        if (item != null && StringUtils.isNotBlank(systemName)) {
            // Only systemName is changed; the loaded item is saved whole, inside this writable
            // transaction.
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
        return (Page<SpmApproveItem>)around(new AjcClosure15(new Object[] {this, page, rows}),
            ajc$tjp_7);
    }

    static final Object list_aroundBody14(SpmApproveItemServiceImpl ajc$this, Integer page, Integer rows) {
        // Same paging and newest-first order as the filtered list, with no filter.
        return ajc$this.spmApproveItemRepository
            .findAll(PageRequest.of(page - 1, rows, new Sort(Sort.Direction.DESC, "createDate")));
    }

    @Override
    public boolean hasProcessDefinitionByKey(String processDefinitionKey) {
        // The body returns a boxed Boolean; the cast and auto-unboxing here turn it back into
        // boolean.
        return (Boolean)around(new AjcClosure17(new Object[] {this, processDefinitionKey}),
            ajc$tjp_8);
    }

    /** Whether the process engine has a definition of the key. */
    static final Object hasProcessDefinitionByKey_aroundBody16(SpmApproveItemServiceImpl ajc$this,
        String processDefinitionKey) {
        // When the thread holds no person, a null user id is sent to the engine.
        Person person = Y9ThreadLocalHolder.getPerson();
        // Only presence matters: any definition returned gives true, and null gives false.
        return ajc$this.repositoryManager.getLatestProcessDefinitionByKey(Y9ThreadLocalHolder.getTenantId(),
            person == null ? null : person.getId(), processDefinitionKey) != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SpmApproveItem> findByProcessDefinitionKey(String tenantId, String processDefinitionKey) {
        return (List<SpmApproveItem>)around(
            new AjcClosure19(new Object[] {this, tenantId, processDefinitionKey}), ajc$tjp_9);
    }

    static final Object findByProcessDefinitionKey_aroundBody18(SpmApproveItemServiceImpl ajc$this, String tenantId,
        String processDefinitionKey) {
        // Both conditions must hold: the same tenant, and a workflowGuid equal to the key. No Sort
        // is given, so the result order is the repository's.
        return ajc$this.spmApproveItemRepository.findAll((root, query, cb) -> cb
            .and(cb.equal(root.get("tenantId"), tenantId), cb.equal(root.get("workflowGuid"), processDefinitionKey)));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SpmApproveItem> findAll() {
        return (List<SpmApproveItem>)around(new AjcClosure21(new Object[] {this}), ajc$tjp_10);
    }

    static final Object findAll_aroundBody20(SpmApproveItemServiceImpl ajc$this) {
        // Every item, newest first by createDate.
        return ajc$this.spmApproveItemRepository.findAll(new Sort(Sort.Direction.DESC, "createDate"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<SpmApproveItem> getItemListByDeptAndAccountability(String departmentName, String accountability) {
        return (List<SpmApproveItem>)around(
            new AjcClosure23(new Object[] {this, departmentName, accountability}), ajc$tjp_11);
    }

    static final Object getItemListByDeptAndAccountability_aroundBody22(SpmApproveItemServiceImpl ajc$this,
        String departmentName, String accountability) {
        // Exact matches on both departmentName and accountability, joined with and.
        return ajc$this.spmApproveItemRepository.findAll((root, query, cb) -> cb.and(
            cb.equal(root.get("departmentName"), departmentName), cb.equal(root.get("accountability"), accountability)));
    }

    @Override
    public SpmApproveItem findByWorkflowGuid(String tenantId, String workflowGuid) {
        return (SpmApproveItem)around(
            new AjcClosure25(new Object[] {this, tenantId, workflowGuid}), ajc$tjp_12);
    }

    /** The first item of the tenant whose process is workflowGuid, or null. */
    @SuppressWarnings("unchecked")
    static final Object findByWorkflowGuid_aroundBody24(SpmApproveItemServiceImpl ajc$this, String tenantId,
        String workflowGuid) {
        // Calls the body directly rather than the public method, so it runs in this method's
        // transaction without a second pass through the aspect.
        List<SpmApproveItem> items =
            (List<SpmApproveItem>)findByProcessDefinitionKey_aroundBody18(ajc$this, tenantId, workflowGuid);
        // When several items match, only the first in repository order is returned; when none
        // match, null is returned.
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public SpmApproveItem findByProcessDefinitionKeyAndName(String tenantId, String processDefinitionKey, String name) {
        return (SpmApproveItem)around(
            new AjcClosure27(new Object[] {this, tenantId, processDefinitionKey, name}),
            ajc$tjp_13);
    }

    @SuppressWarnings("unchecked")
    static final Object findByProcessDefinitionKeyAndName_aroundBody26(SpmApproveItemServiceImpl ajc$this,
        String tenantId, String processDefinitionKey, String name) {
        // Same direct call as in findByWorkflowGuid, then a linear scan over the tenant's items
        // for that key.
        for (SpmApproveItem item : (List<SpmApproveItem>)findByProcessDefinitionKey_aroundBody18(ajc$this, tenantId,
            processDefinitionKey)) {
            // Items without a name are skipped, and a null name argument matches nothing; the
            // first exact, case-sensitive match wins.
            if (item.getName() != null && item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    // Join point descriptions handed to the transaction aspect
    private static void ajc$preClinit() {
        // The factory ties every description below to this class and its source name.
        Factory f = new Factory("SpmApproveItemServiceImpl.java", SpmApproveItemServiceImpl.class);
        String type = "net.garvolor.fileflow.service.impl.SpmApproveItemServiceImpl";
        // Short names for the type strings; parameter types are joined with colons, in declaration
        // order.
        String s = "java.lang.String", i = "java.lang.Integer";
        // Modifier code 1 means public. The colon-separated parameter types and names have to
        // match the real method so the aspect can resolve it and its annotations.
        ajc$tjp_2 = f.makeSJP("method-execution", f.makeMethodSig("1", "list", type, s + ":" + s + ":" + i + ":" + i,
            "name:departmentName:page:rows", "", "org.springframework.data.domain.Page"), 0);
        ajc$tjp_3 = f.makeSJP("method-execution", f.makeMethodSig("1", "delete", type, s, "id", "", "java.util.Map"), 0);
        ajc$tjp_4 = f.makeSJP("method-execution",
            f.makeMethodSig("1", "findById", type, s, "itemId", "", "net.garvolor.fileflow.entity.SpmApproveItem"), 0);
        ajc$tjp_5 = f.makeSJP("method-execution", f.makeMethodSig("1", "save", type,
            "net.garvolor.fileflow.entity.SpmApproveItem", "item", "", "net.garvolor.fileflow.entity.SpmApproveItem"), 0);
        ajc$tjp_6 = f.makeSJP("method-execution", f.makeMethodSig("1", "publishToSystemApp", type, s + ":" + s,
            "itemId:systemName", "", "java.util.Map"), 0);
        // The second list overload; its shorter parameter list is what tells it apart from
        // ajc$tjp_2.
        ajc$tjp_7 = f.makeSJP("method-execution",
            f.makeMethodSig("1", "list", type, i + ":" + i, "page:rows", "", "org.springframework.data.domain.Page"), 0);
        // The return type here is primitive boolean, matching the declared method even though the
        // body returns a boxed value.
        ajc$tjp_8 = f.makeSJP("method-execution",
            f.makeMethodSig("1", "hasProcessDefinitionByKey", type, s, "processDefinitionKey", "", "boolean"), 0);
        ajc$tjp_9 = f.makeSJP("method-execution", f.makeMethodSig("1", "findByProcessDefinitionKey", type, s + ":" + s,
            "tenantId:processDefinitionKey", "", "java.util.List"), 0);
        // findAll has no parameters, so both the type list and the name list are empty strings.
        ajc$tjp_10 = f.makeSJP("method-execution", f.makeMethodSig("1", "findAll", type, "", "", "", "java.util.List"), 0);
        ajc$tjp_11 = f.makeSJP("method-execution", f.makeMethodSig("1", "getItemListByDeptAndAccountability", type,
            s + ":" + s, "departmentName:accountability", "", "java.util.List"), 0);
        ajc$tjp_12 = f.makeSJP("method-execution", f.makeMethodSig("1", "findByWorkflowGuid", type, s + ":" + s,
            "tenantId:workflowGuid", "", "net.garvolor.fileflow.entity.SpmApproveItem"), 0);
        ajc$tjp_13 = f.makeSJP("method-execution", f.makeMethodSig("1", "findByProcessDefinitionKeyAndName", type,
            s + ":" + s + ":" + s, "tenantId:processDefinitionKey:name", "", "net.garvolor.fileflow.entity.SpmApproveItem"),
            0);
    }

    /**
     * Around-advice closure for list(name, departmentName, page, rows).
     */
    public static class AjcClosure5 extends AroundClosure {
        /**
         * args is the array built in the public list method: the service at index 0, followed by
         * name, departmentName, page and rows.
         */
        public AjcClosure5(Object[] args) {
            super(args);
        }

        /**
         * Takes two Strings and then two Integers from state[1] through state[4], matching the name,
         * department, page and rows order.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            // The static body receives the service as an explicit argument because it has no this
            // of its own.
            return SpmApproveItemServiceImpl.list_aroundBody4((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2], (Integer) state[3], (Integer) state[4]);
        }
    }

    /**
     * Around-advice closure for delete.
     */
    public static class AjcClosure7 extends AroundClosure {
        public AjcClosure7(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the String argument from state[1]; the value returned by
         * delete is passed through.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.delete_aroundBody6((SpmApproveItemServiceImpl) args[0], (String) state[1]);
        }
    }

    /**
     * Around-advice closure for findById.
     */
    public static class AjcClosure9 extends AroundClosure {
        public AjcClosure9(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the id from state[1], which must be a String or null.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.findById_aroundBody8((SpmApproveItemServiceImpl) args[0], (String) state[1]);
        }
    }

    /**
     * Around-advice closure for save.
     */
    public static class AjcClosure11 extends AroundClosure {
        /**
         * args is the array built in save: the service at index 0 and the item at index 1.
         */
        public AjcClosure11(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the entity from state[1]; a non-SpmApproveItem in that
         * slot throws ClassCastException.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.save_aroundBody10((SpmApproveItemServiceImpl) args[0], (SpmApproveItem) state[1]);
        }
    }

    /**
     * Around-advice closure for publishToSystemApp.
     */
    public static class AjcClosure13 extends AroundClosure {
        public AjcClosure13(Object[] args) {
            super(args);
        }

        /**
         * Reads the two String arguments from state[1] and state[2], in the same order as
         * publishToSystemApp's parameters.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.publishToSystemApp_aroundBody12((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
        }
    }

    /**
     * Around-advice closure for list(page, rows).
     */
    public static class AjcClosure15 extends AroundClosure {
        public AjcClosure15(Object[] args) {
            super(args);
        }

        /**
         * Page and rows come from state[1] and state[2] as boxed Integer, so the captured values must
         * not be primitives.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.list_aroundBody14((SpmApproveItemServiceImpl) args[0], (Integer) state[1], (Integer) state[2]);
        }
    }

    /**
     * Around-advice closure for hasProcessDefinitionByKey.
     */
    public static class AjcClosure17 extends AroundClosure {
        public AjcClosure17(Object[] args) {
            super(args);
        }

        /**
         * Takes the target from args[0] and the process definition key from state[1], which must hold
         * a String or null.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.hasProcessDefinitionByKey_aroundBody16((SpmApproveItemServiceImpl) args[0], (String) state[1]);
        }
    }

    /**
     * Around-advice closure for findByProcessDefinitionKey.
     */
    public static class AjcClosure19 extends AroundClosure {
        public AjcClosure19(Object[] args) {
            super(args);
        }

        /**
         * Passes state[1] and state[2] in order; swapping the two slots would silently swap the two
         * String arguments.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.findByProcessDefinitionKey_aroundBody18((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
        }
    }

    /**
     * Around-advice closure for findAll.
     */
    public static class AjcClosure21 extends AroundClosure {
        public AjcClosure21(Object[] args) {
            super(args);
        }

        /**
         * findAll takes no arguments, so only the target in args[0] is used and the captured state
         * goes unread.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.findAll_aroundBody20((SpmApproveItemServiceImpl) args[0]);
        }
    }

    /**
     * Around-advice closure for getItemListByDeptAndAccountability.
     */
    public static class AjcClosure23 extends AroundClosure {
        public AjcClosure23(Object[] args) {
            super(args);
        }

        /**
         * Passes state[1] and state[2] in order; both are Strings, so swapped slots would not fail the
         * casts.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.getItemListByDeptAndAccountability_aroundBody22((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
        }
    }

    /**
     * Around-advice closure for findByWorkflowGuid.
     */
    public static class AjcClosure25 extends AroundClosure {
        public AjcClosure25(Object[] args) {
            super(args);
        }

        /**
         * Passes state[1] and state[2] in order to findByWorkflowGuid; both are Strings, so a swap
         * would go undetected.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.findByWorkflowGuid_aroundBody24((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2]);
        }
    }

    /**
     * Around-advice closure for findByProcessDefinitionKeyAndName.
     */
    public static class AjcClosure27 extends AroundClosure {
        public AjcClosure27(Object[] args) {
            super(args);
        }

        /**
         * Passes three Strings from state[1] through state[3] in parameter order; a misordered slot
         * would still pass the casts.
         */
        public Object run(Object[] args) {
            Object[] state = super.state;
            return SpmApproveItemServiceImpl.findByProcessDefinitionKeyAndName_aroundBody26((SpmApproveItemServiceImpl) args[0], (String) state[1], (String) state[2], (String) state[3]);
        }
    }
}
