/*
 * Serves signature picture records over Motan RPC: lookup by record id or user id, save-or-update
 * from JSON, and delete by id. Every method sets the tenant in Y9LoginPersonHolder before calling
 * SignaturePictureService, and saveOrUpdate also sets the person fetched through the remote
 * PersonManager. Results are copied from the entity into SignaturePictureModel with Y9BeanUtil.
 * When no entity is found, an empty model is returned instead of null.
 */
package net.garvolor.fileflow.rpc.motan;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.io.IOException;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.SignaturePicture;
import net.garvolor.fileflow.service.SignaturePictureService;
import net.garvolor.model.Person;
import net.garvolor.model.itemAdmin.SignaturePictureModel;
import net.garvolor.rpc.itemAdmin.SignaturePictureManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9LoginPersonHolder;
import net.garvolor.y9.util.Y9BeanUtil;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class SignaturePictureManagerImpl implements SignaturePictureManager {
	@Resource(name = "signaturePictureService")
	private SignaturePictureService signaturePictureService;
	
	@MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

	@Override
	public SignaturePictureModel findById(String tenantId, String id) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		SignaturePicture sp = signaturePictureService.findById(id);
		SignaturePictureModel spModel = new SignaturePictureModel();
		if(sp != null) {
			Y9BeanUtil.copyProperties(sp, spModel);
		}
		return spModel;
	}

	@Override
	public SignaturePictureModel findByUserId(String tenantId, String userId) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		SignaturePictureModel spModel = new SignaturePictureModel();
		SignaturePicture sp = signaturePictureService.findByUserId(userId);
		if(sp != null){
			Y9BeanUtil.copyProperties(sp, spModel);
		}
		return spModel;
	}

	@Override
	public SignaturePictureModel saveOrUpdate(String tenantId, String userId, String spJson){
		// The person is fetched before the tenant is set in the holder, so this remote call relies
		// only on the tenantId argument.
		Person person = personManager.getPersonById(tenantId, userId);
		Y9LoginPersonHolder.setTenantId(tenantId);
        Y9LoginPersonHolder.setPerson(person);
		ObjectMapper om = new ObjectMapper();
		JsonNode jn;
		try {
			// The JSON is parsed into a tree first and turned back into text for binding below, so
			// a malformed string fails here before any entity is built.
			jn = om.readTree(spJson);
			om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);//这个是功能配置类，反序列化时用。（当json出现多余属性，忽略掉）
			SignaturePictureModel spModel = new SignaturePictureModel();
			// Binding runs after the configure call above, so extra JSON fields are skipped
			// instead of raising an error.
			SignaturePicture sp = om.readValue(jn.toString(), SignaturePicture.class);
			SignaturePicture newsp = signaturePictureService.saveOrUpdate(sp);
			// If the service returns null the caller gets an empty model, matching the two find
			// methods.
			if(newsp != null) {
				Y9BeanUtil.copyProperties(newsp, spModel);
			}
			return spModel;
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalArgumentException(e);
		} 
	}

	@Override
	public void deleteById(String tenantId, String id) {
		Y9LoginPersonHolder.setTenantId(tenantId);
		signaturePictureService.deleteById(id);	
	}

}
