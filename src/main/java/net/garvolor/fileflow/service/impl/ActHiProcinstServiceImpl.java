/*
 * Serves lookups, writes and filtered listings over process-instance history rows held in
 * ActHiProcinst, all through the one injected repository. Each search builds a JPA Specification
 * whose base condition is a non-null endTime plus an owner match (user, department or bureau),
 * then ANDs on each optional filter that was given. Paged searches turn a 1-based page number into
 * a PageRequest sorted by endTime descending; the unpaged variants use the same sort. Matches are
 * copied into OfficeDoneInfoModel objects and returned in a map with "success" and "rows", plus
 * paging keys for the paged forms. Saves upsert by processInstanceId, and the count methods pass
 * LIKE patterns or a fixed isBranch value to the repository.
 */
package net.garvolor.fileflow.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.fileflow.entity.ActHiProcinst;
import net.garvolor.fileflow.repository.jpa.ActHiProcinstRepository;
import net.garvolor.fileflow.service.ActHiProcinstService;
import net.garvolor.model.datacenter.OfficeDoneInfoModel;
import net.garvolor.y9.util.Y9BeanUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "actHiProcinstService". The class-level read-only transaction
 * covers every method that does not redeclare it, so the save and delete methods must set readOnly
 * = false to write.
 */
@Service(value = "actHiProcinstService")
@Transactional(readOnly = true)
public class ActHiProcinstServiceImpl implements ActHiProcinstService {

    /**
     * The only state this service holds. Every method delegates its database work here, so calls
     * share no data between them beyond what the database holds.
     */
    @Autowired
    private ActHiProcinstRepository actHiProcinstRepository;

    /**
     * Acts as an upsert keyed on processInstanceId, not on the entity's own id. A caller may pass
     * an entity with no id and still update the existing row for that process instance.
     */
    @Override
    @Transactional(readOnly = false)
    public void saveActHiProcinst(ActHiProcinst actHiProcinst) {
        String processInstanceId = actHiProcinst.getProcessInstanceId();
        // Looks up the stored row first, so the incoming entity can take over its primary key
        // before saving.
        ActHiProcinst oldActHiProcinst = actHiProcinstRepository.findByProcessInstanceId(processInstanceId);
        if (null != oldActHiProcinst) {
            // Giving the incoming entity the stored id makes save update that row. Without this
            // step a second row with the same processInstanceId would be inserted whenever the
            // caller's id was empty or different.
            actHiProcinst.setId(oldActHiProcinst.getId());
            actHiProcinstRepository.save(actHiProcinst);
        } else {
            // No stored row matches, so the entity is saved with whatever id the caller set.
            actHiProcinstRepository.save(actHiProcinst);
        }
    }

    /**
     * Because the method declares no checked exceptions, the rethrow in the catch can only carry
     * an unchecked exception, which makes Spring roll back this write transaction by default.
     */
    @Override
    @Transactional(readOnly = false)
    public void deleteActHiProcinst(String processInstanceId) {
        try {
            // Exceptions from the delete are printed and rethrown. The caller gets no signal
            // whether a row was removed. A processInstanceId with no rows deletes nothing.
            actHiProcinstRepository.deleteByProcessInstanceId(processInstanceId);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns the repository result as is; saveActHiProcinst depends on the same lookup to decide
     * between update and insert.
     */
    @Override
    public ActHiProcinst findByProcessInstanceId(String processInstanceId) {
        return actHiProcinstRepository.findByProcessInstanceId(processInstanceId);
    }

    @Override
    public int countByUserId(String userId, String processDefinitionKey) {
        return 0;
    }

    /**
     * Pages through the finished instances of one user, matched on exact userId, with optional
     * substring filters on title, document number and category, a process-key whitelist and an
     * inclusive endTime range. Newest endTime comes first.
     */
    @Override
    public Map<String, Object> searchByUserId(final String userId, final String title, final String wenhao,
        final String fileType, final List<String> processDefinitionKey, final String startdate, final String enddate,
        Integer page, Integer rows) {
        // "success" starts true and only the BeansException handler below sets it to false.
        // Callers should check it before trusting "rows".
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        // These defaults reach the map when the handler below runs before they are reassigned:
        // totalpages 1 and total 0.
        int totalpages = 1;
        long total = 0;
        try {

            // Callers count pages from 1; PageRequest counts from 0. For example page=3, rows=20
            // gives index 2, which covers matches 41 to 60. A page below 1 or rows below 1 makes
            // PageRequest.of throw IllegalArgumentException, which the BeansException handler does
            // not catch, so it reaches the caller.
            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            // The anonymous Specification captures the final parameters. The repository calls
            // toPredicate when it builds the query, and for a paged find also when it builds the
            // count query, so the filters shape both the rows and the totals.
            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    // The list only ever gets one entry, so the or below yields just that
                    // condition.
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate predicate = null;
                    Predicate p2 = exp.isNotNull();// 查询条件
                    // Only rows with an endTime are listed, and userId must match exactly.
                    list.add(cb.and(p2, cb.equal(root.get("userId"), userId)));
                    predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    // Title is matched as a substring: "plan" becomes the pattern "%plan%". Any %
                    // or _ typed by the user also acts as a LIKE wildcard. A null or empty title
                    // adds no condition.
                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }
                    // The wenhao value filters the docNumber column with the same substring rule.
                    if (wenhao != null && !StringUtils.isEmpty(wenhao)) {
                        Expression<String> exp4 = root.get("docNumber");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + wenhao + "%"));
                    }

                    // fileType is matched as a substring of processDefinitionCategory, not by
                    // equality.
                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }
                    // A non-empty list restricts processDefinitionKey to an IN over its entries.
                    // For example ["a","b"] keeps only rows whose key is a or b. An empty list
                    // adds no filter, and a null list throws a NullPointerException here.
                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }
                    // The lower bound is inclusive. endTime is handled as a String expression and
                    // the bound is passed in as raw text with no parsing, so the comparison
                    // follows the database's comparison for that column and value.
                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    // The upper bound is also inclusive. When both bounds are given they combine
                    // into a closed range on endTime.
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            // Runs the page query plus a count query built from the same specification.
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            // Each entity is passed with a fresh OfficeDoneInfoModel to Y9BeanUtil.copyProperties.
            // If that throws a BeansException, the loop stops and only the models added before it
            // stay in the list.
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            // Reached only when every copy succeeded. With 45 matches and rows=20, this gives
            // totalpages 3 and total 45.
            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        // Echoes the caller's 1-based page number, not the 0-based index sent to the repository.
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        // Holds OfficeDoneInfoModel objects, not entities. After a failed copy it is a partial
        // list.
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Applies the same filters as searchByUserId without paging. Every match is returned in one
     * list, and the map carries only "success" and "rows".
     */
    @Override
    public Map<String, Object> searchAllByUserId(final String userId, final String title, final String wenhao,
        final String fileType, final List<String> processDefinitionKey, final String startdate, final String enddate) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        try {
            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate p2 = exp.isNotNull();// 查询条件
                    list.add(cb.and(p2, cb.equal(root.get("userId"), userId)));
                    // As in the paged form, the single-entry or reduces to the user and endTime
                    // condition.
                    Predicate predicate = cb.or(list.toArray(new Predicate[list.size()]));
                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }
                    if (wenhao != null && !StringUtils.isEmpty(wenhao)) {
                        Expression<String> exp4 = root.get("docNumber");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + wenhao + "%"));
                    }

                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }
                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }

                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            // Loads every match into memory, newest endTime first. Result size is limited only by
            // the filters.
            List<ActHiProcinst> list =
                actHiProcinstRepository.findAll(querySpecifi, new Sort(Direction.DESC, "endTime"));
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }
        } catch (BeansException e) {
            // On a copy failure the map still holds the rows copied so far, with "success" false.
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Matches on department by substring instead of equality. Otherwise the filters, paging and
     * result map work as in searchByUserId.
     */
    @Override
    public Map<String, Object> searchByDeptId(final String deptId, final String title, final String wenhao,
        final String fileType, final List<String> processDefinitionKey, final String startdate, final String enddate,
        Integer page, Integer rows) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        int totalpages = 1;
        long total = 0;
        try {

            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate predicate = null;

                    Predicate p2 = exp.isNotNull();// 查询条件
                    // deptId is wrapped as "%deptId%", so "D1" also matches stored values such as
                    // "D10" or "XD1". A null deptId becomes the literal text "null" inside the
                    // pattern.
                    list.add(cb.and(p2, cb.like(root.get("deptId"), "%" + deptId + "%")));
                    predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }

                    if (wenhao != null && !StringUtils.isEmpty(wenhao)) {
                        Expression<String> exp4 = root.get("docNumber");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + wenhao + "%"));
                    }

                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }

                    // Same whitelist rule as the user search: empty means no filter, null throws.
                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }

                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            // The count query uses the same substring department condition, so "total" counts
            // every department value that contains deptId.
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Unpaged form of searchByDeptId. It uses the same substring department match and returns
     * every match sorted by endTime descending.
     */
    @Override
    public Map<String, Object> searchAllByDeptId(final String deptId, final String title, final String wenhao,
        final String fileType, final List<String> processDefinitionKey, final String startdate, final String enddate) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        try {
            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate p2 = exp.isNotNull();// 查询条件
                    // The substring rule here is the same as in the paged department search, so
                    // both return the same set of matches.
                    list.add(cb.and(p2, cb.like(root.get("deptId"), "%" + deptId + "%")));
                    Predicate predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }

                    if (wenhao != null && !StringUtils.isEmpty(wenhao)) {
                        Expression<String> exp4 = root.get("docNumber");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + wenhao + "%"));
                    }

                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }

                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }

                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            // The whole result set is fetched at once. No paging keys are added to the map.
            List<ActHiProcinst> list =
                actHiProcinstRepository.findAll(querySpecifi, new Sort(Direction.DESC, "endTime"));
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Restricts to one bureau by exact bureauId equality. The optional filters and paging behave
     * as in searchByUserId.
     */
    @Override
    public Map<String, Object> searchByBureauId(final String bureauId, final String title, final String wenhao,
        final String fileType, final List<String> processDefinitionKey, final String startdate, final String enddate,
        Integer page, Integer rows) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        int totalpages = 1;
        long total = 0;
        try {

            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate predicate = null;

                    Predicate p2 = exp.isNotNull();// 查询条件
                    // Unlike deptId, bureauId uses cb.equal, so "B1" does not match "B10".
                    list.add(cb.and(p2, cb.equal(root.get("bureauId"), bureauId)));
                    predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }

                    if (wenhao != null && !StringUtils.isEmpty(wenhao)) {
                        Expression<String> exp4 = root.get("docNumber");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + wenhao + "%"));
                    }

                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }

                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }

                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            // Rows and count both follow the exact bureau match plus whichever optional filters
            // were given.
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Unpaged form of searchByBureauId, returning all matches newest first under "rows".
     */
    @Override
    public Map<String, Object> searchAllByBureauId(final String bureauId, final String title, final String wenhao,
        final String fileType, final List<String> processDefinitionKey, final String startdate, final String enddate) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        try {
            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate p2 = exp.isNotNull();// 查询条件
                    // Same exact bureau match and non-null endTime base as the paged version.
                    list.add(cb.and(p2, cb.equal(root.get("bureauId"), bureauId)));
                    Predicate predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }

                    if (wenhao != null && !StringUtils.isEmpty(wenhao)) {
                        Expression<String> exp4 = root.get("docNumber");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + wenhao + "%"));
                    }

                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }

                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }

                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            List<ActHiProcinst> list =
                actHiProcinstRepository.findAll(querySpecifi, new Sort(Direction.DESC, "endTime"));
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * A variant of searchByUserId with no document-number parameter. It filters on title,
     * category, process-key list and the endTime range only.
     */
    @Override
    public Map<String, Object> searchAppByUserId(final String userId, final String title, final String fileType,
        final List<String> processDefinitionKey, final String startdate, final String enddate, Integer page,
        Integer rows) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        int totalpages = 1;
        long total = 0;
        try {

            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate predicate = null;
                    Predicate p2 = exp.isNotNull();// 查询条件
                    list.add(cb.and(p2, cb.equal(root.get("userId"), userId)));
                    predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }
                    // fileType again filters processDefinitionCategory by substring, so a category
                    // name partly typed still matches.
                    if (fileType != null && !StringUtils.isEmpty(fileType)) {
                        Expression<String> exp4 = root.get("processDefinitionCategory");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + fileType + "%"));
                    }
                    if (processDefinitionKey.size() > 0) {
                        predicate = cb.and(predicate,
                            cb.or(root.get("processDefinitionKey").in(processDefinitionKey.toArray())));
                    }
                    if (startdate != null && !StringUtils.isEmpty(startdate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.greaterThanOrEqualTo(exp4, startdate));
                    }
                    if (enddate != null && !StringUtils.isEmpty(enddate)) {
                        Expression<String> exp4 = root.get("endTime");
                        predicate = cb.and(predicate, cb.lessThanOrEqualTo(exp4, enddate));
                    }
                    return predicate;
                }
            };
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Lists finished instances of a single process definition for any owner. The definition is
     * matched exactly and the title optionally as a substring.
     */
    @Override
    public Map<String, Object> searchByProcessDefinitionKey(final String title, final String processDefinitionKey,
        Integer page, Integer rows) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        int totalpages = 1;
        long total = 0;
        try {

            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final Expression<String> exp = root.get("endTime");
                    Predicate p2 = exp.isNotNull();// 查询条件
                    // Builds the base condition directly, with no list or or step: endTime is not
                    // null and processDefinitionKey equals the argument.
                    Predicate predicate = cb.and(p2, cb.equal(root.get("processDefinitionKey"), processDefinitionKey));
                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }
                    return predicate;
                }
            };
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Wraps deptId as "%deptId%" before calling the repository's LIKE count, matching the
     * substring rule of the department searches. For example "D1" counts rows whose deptId
     * contains D1.
     */
    @Override
    public int countByDeptIdContaining(String deptId) {
        return actHiProcinstRepository.countByDeptIdLike("%" + deptId + "%");
    }

    @Override
    public int countByBureauIdAndIsBranch(String bureauId) {
        // Passes the fixed value "0" for isBranch, so the count covers only the bureau's rows
        // stored with that value.
        return actHiProcinstRepository.countByBureauIdAndIsBranch(bureauId, "0");
    }

    @Override
    public int countByBureauIdAndProcessDefinitionKeyAndIsBranch(String bureauId, String processDefinitionKey) {
        // Same fixed isBranch value "0" as countByBureauIdAndIsBranch, narrowed further to one
        // process definition.
        return actHiProcinstRepository.countByBureauIdAndProcessDefinitionKeyAndIsBranch(bureauId,
            processDefinitionKey, "0");
    }

    @Override
    public int countByDeptIdContainingAndProcessDefinitionKey(String deptId, String processDefinitionKey) {
        // Combines the substring department pattern with an exact processDefinitionKey match.
        return actHiProcinstRepository.countByDeptIdLikeAndProcessDefinitionKey("%" + deptId + "%",
            processDefinitionKey);
    }

    /**
     * Pages through one user's finished instances of one process definition, with an optional
     * title substring. Paging, sorting and the result map work as in searchByUserId.
     */
    @Override
    public Map<String, Object> searchEntrustList(final String userId, final String title,
        final String processDefinitionKey, Integer page, Integer rows) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        int totalpages = 1;
        long total = 0;
        try {

            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate predicate = null;

                    Predicate p2 = exp.isNotNull();// 查询条件
                    // cb.and takes all three conditions at once. A row must have an endTime, the
                    // given processDefinitionKey and the given userId.
                    list.add(cb.and(p2, cb.equal(root.get("processDefinitionKey"), processDefinitionKey),
                        cb.equal(root.get("userId"), userId)));
                    predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        final Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate,
                            cb.like(exp4, "%" + title + "%"));
                    }

                    return predicate;
                }
            };
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        dataMap.put("rows", list1);
        return dataMap;
    }

    /**
     * Like searchEntrustList, but with the owner matched on exact bureauId instead of userId.
     */
    @Override
    public Map<String, Object> searchByBureauIdAndProcessDefinitionKey(final String bureauId, final String title,
        final String processDefinitionKey, Integer page, Integer rows) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("success", true);
        List<Object> list1 = new ArrayList<Object>();
        int totalpages = 1;
        long total = 0;
        try {

            PageRequest pageable =
                PageRequest.of(page.intValue() - 1, rows.intValue(), new Sort(Direction.DESC, "endTime"));

            Specification<ActHiProcinst> querySpecifi = new Specification<ActHiProcinst>() {
                private static final long serialVersionUID = 1L;

                @Override
                public Predicate toPredicate(Root<ActHiProcinst> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    final List<Predicate> list = new ArrayList<Predicate>();
                    final Expression<String> exp = root.get("endTime");
                    Predicate predicate = null;

                    Predicate p2 = exp.isNotNull();// 查询条件
                    // The bureau and definition must both match exactly and endTime must be set.
                    // Only the title filter is optional.
                    list.add(cb.and(p2, cb.equal(root.get("processDefinitionKey"), processDefinitionKey),
                        cb.equal(root.get("bureauId"), bureauId)));
                    predicate = cb.or(list.toArray(new Predicate[list.size()]));

                    if (title != null && !StringUtils.isEmpty(title)) {
                        Expression<String> exp4 = root.get("title");
                        predicate = cb.and(predicate, cb.like(exp4, "%" + title + "%"));
                    }
                    return predicate;
                }
            };
            Page<ActHiProcinst> pageList = actHiProcinstRepository.findAll(querySpecifi, pageable);
            List<ActHiProcinst> list = pageList.getContent();
            OfficeDoneInfoModel officeDoneInfoModel = null;
            for (ActHiProcinst actHiProcinst : list) {
                officeDoneInfoModel = new OfficeDoneInfoModel();
                Y9BeanUtil.copyProperties(actHiProcinst, officeDoneInfoModel);
                list1.add(officeDoneInfoModel);
            }

            totalpages = pageList != null ? pageList.getTotalPages() : 1;
            total = pageList != null ? pageList.getTotalElements() : 0;
        } catch (BeansException e) {
            dataMap.put("success", false);
            e.printStackTrace();
        }
        // The same four keys are written as in the other paged searches, so callers can treat
        // their results alike.
        dataMap.put("currpage", page);// 当前页码
        dataMap.put("totalpages", totalpages);// 总页码数
        dataMap.put("total", total);// 总记录数
        dataMap.put("rows", list1);
        return dataMap;
    }

}
