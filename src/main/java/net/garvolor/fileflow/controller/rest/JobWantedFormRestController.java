/*
 * Returns one job-wanted form by id as JSON. It looks up the JobWantedForm through the repository,
 * answers 404 with no body when nothing matches, and otherwise converts the entity with
 * ItemAdminModelConvertUtil before rendering. The tenant and person are placed in the thread-local
 * holder first.
 */
package net.garvolor.fileflow.controller.rest;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import java.util.Optional;

import javax.servlet.http.HttpServletResponse;

import net.garvolor.fileflow.entity.online.JobWantedForm;
import net.garvolor.fileflow.repository.jpa.JobWantedFormRepository;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.JobWantedFormModel;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.util.ItemAdminModelConvertUtil;
import net.garvolor.y9.Y9ThreadLocalHolder;
import net.garvolor.y9.json.Y9JacksonUtil;
import net.garvolor.y9.util.Y9Util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/services/rest/jobWantedForm")
public class JobWantedFormRestController{
	@Autowired
	private JobWantedFormRepository jobWantedFormRepository;
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
	PersonManager personManager;
	/**
	 * 根据id获取一个求职表单对象
	 * 
	 * @param id
	 */
	@GetMapping(value = "/findById")
	public void findById(@RequestHeader("auth-tenantId") String tenantId, @RequestHeader("auth-userId") String userId, String id, HttpServletResponse response){
		/*** 设置用户信息 */
		Y9ThreadLocalHolder.setTenantId(tenantId);
		Person person = personManager.getPerson(tenantId, userId);
		Y9ThreadLocalHolder.setPerson(person);

		try {
			// The lookup runs after the tenant is set in the holder.
			Optional<JobWantedForm> jobWantedForm=jobWantedFormRepository.findById(id);
			if (!jobWantedForm.isPresent()) {
				// Sends 404 with an empty body and returns before any JSON is written.
				response.setStatus(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			JobWantedFormModel jobWantedFormModel=ItemAdminModelConvertUtil.jobWantedForm2Model(jobWantedForm.get());
			Y9Util.renderJson(response, Y9JacksonUtil.writeValueAsString(jobWantedFormModel));
		}catch(Exception e) {
			// Exceptions from lookup, conversion or rendering are only printed; no status or body
			// is set here.
			e.printStackTrace();
		}
	}
}
