/*
 * Keeps one record per leader holding a comma-separated list of user ids, and lists those users
 * with their person details. savePerson and personList each pack their arguments into an array and
 * hand a closure to the transaction aspect, which calls back into the matching static body.
 * savePerson runs writable, and personList runs under the class's read-only setting. Names and
 * details come from PersonManager for the current tenant. The static block must fill both join
 * point fields before either method is called.
 */
package net.garvolor.fileflow.service.impl;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.LeaderTodoConfig;
import net.garvolor.fileflow.repository.jpa.LeaderTodoConfigRepository;
import net.garvolor.fileflow.service.LeaderTodoConfigService;
import net.garvolor.model.Person;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.util.Y9Guid;
import net.garvolor.y9.util.Y9Util;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.aspectj.runtime.internal.AroundClosure;

@Transactional(readOnly = true)
@Service("leaderTodoConfigService")
public class LeaderTodoConfigServiceImpl implements LeaderTodoConfigService {

    @Autowired
    private LeaderTodoConfigRepository leaderTodoConfigRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Join point descriptions for savePerson and personList, set once by the static block.
     */
    private static StaticPart ajc$tjp_0;
    private static StaticPart ajc$tjp_1;

    static {
        ajc$preClinit();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    @Transactional(readOnly = false)
    public Map<String, Object> savePerson(String leaderId, String userId) {
        // The method body runs inside the transaction aspect through the closure
        AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
        // The layout is instance, leaderId, userId; AjcClosure1 reads state[1] and state[2], so
        // the order must match.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = leaderId;
        args[2] = userId;
        return (Map) aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                new AjcClosure1(args), ajc$tjp_0);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public Map<String, Object> personList(String leaderId) {
        // The method body runs inside the transaction aspect through the closure
        AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = leaderId;
        return (Map) aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                new AjcClosure3(args), ajc$tjp_1);
    }

    /**
     * Replaces the leader's user list with those requested ids that no other leader already holds.
     * For example, for leader L with userId "a,b", where b is already listed under leader M, only
     * a is saved for L and the message names b. Ids previously saved for L but not passed now are
     * dropped, because the list is overwritten and not merged.
     */
    static final Map<String, Object> savePerson_aroundBody0(LeaderTodoConfigServiceImpl ajc$this, String leaderId,
            String userId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", true);
        map.put("msg", "保存成功");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            String IDs = "";
            String msg = "";
            LeaderTodoConfig leaderTodoConfig = ajc$this.leaderTodoConfigRepository.findByLeaderId(leaderId);
            // With no record for this leader, a new one is built with a generated id, so the save
            // below inserts instead of updating.
            if (leaderTodoConfig == null || leaderTodoConfig.getId() == null) {
                leaderTodoConfig = new LeaderTodoConfig();
                leaderTodoConfig.setId(Y9Guid.genGuid());
            }
            if (StringUtils.isNotBlank(userId)) {
                for (String id : userId.split(",")) {
                    LeaderTodoConfig leader = findConfigByUserId(ajc$this.leaderTodoConfigRepository, id);
                    // An id is accepted when no record lists it or the record found is this
                    // leader's own. A record with a null leaderId makes this throw, and the catch
                    // then reports failure.
                    if (leader == null || leader.getId() == null || leader.getLeaderId().equals(leaderId)) {
                        IDs = Y9Util.genCustomStr(IDs, id);
                    } else {
                        Person person = ajc$this.personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), id);
                        // The person's name is used when the lookup finds one; otherwise the raw
                        // id appears in the message.
                        msg += "[" + (person != null ? person.getName() : id) + "已在" + leader.getLeaderName() + "下配置]<br>";
                    }
                }
            }
            // Rejected ids replace the default message, yet success stays true and the accepted
            // ids are still saved.
            if (!msg.equals("")) {
                map.put("msg", msg);
            }
            leaderTodoConfig.setLeaderId(leaderId);
            Person person = ajc$this.personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), leaderId);
            // If no person is found for leaderId, this throws and nothing is saved; the catch
            // turns that into success false.
            leaderTodoConfig.setLeaderName(person.getName());
            leaderTodoConfig.setUserId(IDs);
            leaderTodoConfig.setUserName("");
            leaderTodoConfig.setCreateDate(sdf.format(new Date()));
            ajc$this.leaderTodoConfigRepository.save(leaderTodoConfig);
        } catch (Exception e) {
            map.put("success", false);
            map.put("msg", "保存失败");
            e.printStackTrace();
        }
        return map;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static final Map<String, Object> personList_aroundBody2(LeaderTodoConfigServiceImpl ajc$this, String leaderId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("success", true);
        List list = new ArrayList();
        try {
            LeaderTodoConfig leaderTodoConfig = ajc$this.leaderTodoConfigRepository.findByLeaderId(leaderId);
            // A missing leader record or a blank list gives an empty rows list with success true.
            if (leaderTodoConfig != null && leaderTodoConfig.getId() != null) {
                String userId = leaderTodoConfig.getUserId();
                if (StringUtils.isNotBlank(userId)) {
                    String[] userId_ = userId.split(",");
                    for (String id : userId_) {
                        Person person = ajc$this.personManager.getPerson(Y9ThreadLocalHolder.getTenantId(), id);
                        Map hm = new HashMap();
                        if (person != null && person.getId() != null && !person.isDisabled()) {
                            hm.put("id", person.getId());
                            hm.put("sex", person.getSex());
                            hm.put("name", person.getName());
                            // A blank duty is returned as an empty string.
                            hm.put("duty", StringUtils.isBlank(person.getDuty()) ? "" : person.getDuty());
                            list.add(hm);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On failure, rows still holds the entries collected before the exception.
            map.put("success", false);
            e.printStackTrace();
        }
        map.put("rows", list);
        return map;
    }

    /**
     * Finds the record whose comma-separated userId contains this id as a whole entry. The four
     * patterns match the id alone, first, last and in the middle; for "u2", the list "u1,u2,u3"
     * matches "%,u2,%". Adding the commas keeps "u2" from matching "u21". It returns the first
     * record with an id, or null when no pattern matches.
     */
    private static LeaderTodoConfig findConfigByUserId(LeaderTodoConfigRepository repository, String id) {
        for (String pattern : new String[] {id, id + ",%", "%," + id, "%," + id + ",%"}) {
            LeaderTodoConfig config = repository.findByUserIdLike(pattern);
            if (config != null && config.getId() != null) {
                return config;
            }
        }
        return null;
    }

    // Join point descriptions handed to the transaction aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("LeaderTodoConfigServiceImpl.java", LeaderTodoConfigServiceImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "savePerson",
                        "net.garvolor.fileflow.service.impl.LeaderTodoConfigServiceImpl",
                        "java.lang.String:java.lang.String", "leaderId:userId", "", "java.util.Map"), 38);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "personList",
                        "net.garvolor.fileflow.service.impl.LeaderTodoConfigServiceImpl", "java.lang.String",
                        "leaderId", "", "java.util.Map"), 82);
    }

    public static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            Object[] state = this.state;
            return LeaderTodoConfigServiceImpl.savePerson_aroundBody0((LeaderTodoConfigServiceImpl) args[0], (String) state[1], (String) state[2]);
        }
    }

    public static class AjcClosure3 extends AroundClosure {
        public AjcClosure3(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The instance comes from run's array, and leaderId from the captured state at slot 1.
            return LeaderTodoConfigServiceImpl.personList_aroundBody2((LeaderTodoConfigServiceImpl) args[0], (String) state[1]);
        }
    }
}
