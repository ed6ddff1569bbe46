/*
 * Returns a job-wanted form by id as a JobWantedFormModel over Motan, reading the entity straight
 * from JobWantedFormRepository. The tenant and the caller's Person, fetched through the remote
 * PersonManager, are put in Y9ThreadLocalHolder before the read.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.fileflow.entity.online.JobWantedForm;
import net.garvolor.fileflow.repository.jpa.JobWantedFormRepository;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.JobWantedFormModel;
import net.garvolor.rpc.itemAdmin.JobWantedFormManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class JobWantedFormManagerImpl implements JobWantedFormManager {

    @Autowired
    private JobWantedFormRepository jobWantedFormRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    /**
     * Prints to standard output on each instantiation.
     */
    public JobWantedFormManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.JobWantedFormManagerImpl...");
    }

    @Override
    public JobWantedFormModel findById(String tenantId, String userId, String id) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        // Here the tenant is set before the person is fetched, and the lookup uses getPerson
        // rather than getPersonById.
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        JobWantedFormModel jobWantedFormModel = null;
        try {
            // A missing id turns into null, and that null is still handed to the converter.
            JobWantedForm jobWantedForm = jobWantedFormRepository.findById(id).orElse(null);
            jobWantedFormModel = ItemAdminModelConvertUtil.jobWantedForm2Model(jobWantedForm);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return jobWantedFormModel;

    }

}
