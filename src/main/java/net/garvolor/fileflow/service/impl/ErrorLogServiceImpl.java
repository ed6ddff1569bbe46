/*
 * Saves error log records inside a writable transaction and gives each record a generated id when
 * it has none. The public saveErrorLog packs the instance and the record into an array and passes
 * a closure over that array to the transaction aspect. The aspect calls back into the closure,
 * which runs the static body that does the save. The static block must build the join point
 * description first, because every call passes it to the aspect.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.ErrorLog;
import net.garvolor.fileflow.repository.jpa.ErrorLogRepository;
import net.garvolor.fileflow.service.ErrorLogService;
import net.garvolor.y9.util.Y9Guid;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint.StaticPart;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.aspectj.AbstractTransactionAspect;
import org.springframework.transaction.aspectj.AnnotationTransactionAspect;
import org.aspectj.runtime.internal.AroundClosure;

@Service("errorLogService")
@Transactional(readOnly = true)
public class ErrorLogServiceImpl implements ErrorLogService {

    @Autowired
    private ErrorLogRepository errorLogRepository;

    /**
     * Describes the saveErrorLog execution for the aspect; it stays null until the static block
     * has run.
     */
    private static StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    @Override
    @Transactional(readOnly = false)
    public void saveErrorLog(ErrorLog errorLog) {
        // The method body runs inside the transaction aspect through the closure
        AbstractTransactionAspect aspect = AnnotationTransactionAspect.aspectOf();
        // Slot 0 holds the instance and slot 1 the record, and AjcClosure1 reads the record from
        // slot 1, so this layout must not change.
        Object[] args = new Object[2];
        args[0] = this;
        args[1] = errorLog;
        aspect.ajc$around$org_springframework_transaction_aspectj_AbstractTransactionAspect$1$2a73e96c(this,
                new AjcClosure1(args), ajc$tjp_0);
    }

    static final void saveErrorLog_aroundBody0(ErrorLogServiceImpl ajc$this, ErrorLog errorLog) {
        // Any failure in id generation or the save is only printed; since it is caught here, the
        // aspect sees a normal return and the caller is never told that the save failed.
        try {
            // A null, empty or whitespace-only id gets a fresh generated one; a record with an id
            // keeps it.
            if (StringUtils.isBlank(errorLog.getId())) {
                errorLog.setId(Y9Guid.genGuid());
            }
            ajc$this.errorLogRepository.save(errorLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Join point description handed to the transaction aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("ErrorLogServiceImpl.java", ErrorLogServiceImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveErrorLog", "net.garvolor.fileflow.service.impl.ErrorLogServiceImpl",
                        "net.garvolor.fileflow.entity.ErrorLog", "errorLog", "", "void"), 22);
    }

    public static class AjcClosure1 extends AroundClosure {
        public AjcClosure1(Object[] args) {
            super(args);
        }
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The instance comes from the array passed to run, while the record comes from the
            // state captured when the closure was built.
            ErrorLogServiceImpl.saveErrorLog_aroundBody0((ErrorLogServiceImpl) args[0], (ErrorLog) state[1]);
            return null;
        }
    }
}
