/*
 * Answers Motan RPC lookups of a cooperation form by id for a given tenant and user. Before the
 * repository read, it binds the tenant id and the resolved Person to Y9ThreadLocalHolder for the
 * current thread. It then converts the stored entity to a CooperationFormModel.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.fileflow.entity.online.CooperationForm;
import net.garvolor.manager.impl.PersonManagerImpl;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.CooperationFormModel;
import net.garvolor.fileflow.repository.jpa.CooperationFormRepository;
import net.garvolor.rpc.itemAdmin.CooperationFormManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class CooperationFormManagerImpl implements CooperationFormManager {

    @Autowired
    private CooperationFormRepository cooperationFormRepository;
    @Autowired
    private PersonManagerImpl personManager;

    public CooperationFormManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.CooperationFormManagerImpl...");
    }

    @Override
    public CooperationFormModel findById(String tenantId, String userId, String id) {
        // The tenant is bound before the person lookup, so the thread already carries the tenant
        // while getPerson runs.
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        CooperationFormModel cooperationFormModel = null;
        try {
            // An unknown id yields null, which is passed to the converter as is. Any exception
            // from the read or the conversion is printed and rethrown wrapped in a
            // RuntimeException.
            CooperationForm cooperationForm = cooperationFormRepository.findById(id).orElse(null);
            cooperationFormModel = ItemAdminModelConvertUtil.cooperationForm2Model(cooperationForm);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return cooperationFormModel;
    }

}
