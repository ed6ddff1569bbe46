/*
 * Serves attachments over Motan in three ways: a paged list of the attachments under an id, one
 * attachment's content as Base64, and storage of an image sent as a Base64 string onto the
 * Declareinfo of a process serial number. Each method records the tenant in Y9ThreadLocalHolder
 * before touching the JPA repositories; the list and image methods also record the caller's Person
 * from the remote PersonManager. Failures are caught, printed and reported through the return
 * value (a success flag of false, or false itself) rather than thrown.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;
import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import jodd.util.Base64;

import net.garvolor.fileflow.entity.online.Declareinfo;
import net.garvolor.fileflow.entity.online.OnlineAttachment;
import net.garvolor.fileflow.repository.jpa.DeclareinfoRepository;
import net.garvolor.fileflow.repository.jpa.OnlineAttachmentRepository;
import net.garvolor.model.Person;
import net.garvolor.rpc.itemAdmin.OnlineAttachmentManager;
import net.garvolor.rpc.org.PersonManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class OnlineAttachmentManagerImpl implements OnlineAttachmentManager {

    @Autowired
    private OnlineAttachmentRepository onlineAttachmentRepository;

    @Autowired
    private DeclareinfoRepository declareinfoRepository;

    @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
    PersonManager personManager;

    public OnlineAttachmentManagerImpl() {
        System.out.println("create net.garvolor.rpc.motan.OnlineAttachmentManagerImpl...");
    }

    /**
     * 获取附件列表
     * 
     * 
     * @param tenantId 租户ID
     * @param userId 人员ID
     * @param id 附件ID
     * @param page 页面
     * @param rows 页面显示行数
     * @return map
     */
    @Override
    public Map<String, Object> getAttachmentList(String tenantId, String userId, String id, int page, int rows) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        Map<String, Object> map = new HashMap<>();
        // Created per call, which keeps the non-thread-safe SimpleDateFormat out of shared state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The caller counts pages from 1, PageRequest from 0, hence page - 1; newest uploads
            // come first. A page below 1 gives a negative index, which PageRequest rejects, and
            // the catch below then reports success false.
            PageRequest pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "uploadTime"));
            Page<OnlineAttachment> onlineAttachmentList = onlineAttachmentRepository.getAttachmentList(id, pageable);
            // Serial numbers continue across pages: page 2 with 10 rows starts number at 10, so
            // the rows are numbered 11 to 20.
            int number = (page - 1) * rows;/** 序列 */
            List<Map<String, Object>> list = new ArrayList<>();
            for (OnlineAttachment onlineAttachment : onlineAttachmentList) {
                Map<String, Object> m = new HashMap<>();
                m.put("fileName", onlineAttachment.getFileName());
                m.put("fileSize", onlineAttachment.getSize());
                m.put("fileId", onlineAttachment.getId());
                m.put("userName", onlineAttachment.getUploadPerson());
                // An attachment without an upload time shows the current time instead.
                m.put("time", sdf.format(onlineAttachment.getUploadTime() != null ? onlineAttachment.getUploadTime() : new Date()));
                m.put("serialNumber", number + 1);
                number++;
                list.add(m);
            }
            map.put("rows", list);
            // totalpage and total come from the Page; currpage echoes the requested page.
            map.put("totalpage", onlineAttachmentList.getTotalPages());
            map.put("currpage", page);
            map.put("total", onlineAttachmentList.getTotalElements());
            map.put("success", true);
            return map;
        } catch (Exception e) {
            // On failure the map carries success false plus any keys that were already put.
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 下载附件
     * 
     * 
     * 
     * @param tenantId 租户ID
     * @param userId 人员ID
     * @param id 附件ID
     * @return map
     */
    @Override
    public Map<String, Object> download(String tenantId, String userId, String id) {
        Map<String, Object> map = new HashMap<>();
        try {
            Y9ThreadLocalHolder.setTenantId(tenantId);
            Optional<OnlineAttachment> onlineAttachment = onlineAttachmentRepository.findById(id);
            // An absent attachment leaves the map empty, with no success key.
            if (onlineAttachment != null && onlineAttachment.isPresent()) {
                String filename = onlineAttachment.get().getFileName();
                map.put("fileName", filename);
                // The stored bytes travel as a Base64 string; fileUrl is the upload URL kept on
                // the same record.
                map.put("fileContent", Base64.encodeToString(onlineAttachment.get().getFileBytes()));
                map.put("fileUrl", onlineAttachment.get().getUploadUrl());
            }
        } catch (Exception e) {
            map.put("success", false);
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public boolean saveResultImg(String tenantId, String userId, String processSerialNumber, String imgData) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        Person person = personManager.getPerson(tenantId, userId);
        Y9ThreadLocalHolder.setPerson(person);
        boolean b = false;
        try {
            Declareinfo declareinfo = declareinfoRepository.findByProcessSerialNumber(processSerialNumber);
            // Nothing is written unless a Declareinfo with an id exists for the serial number; in
            // that case the method returns false.
            if (declareinfo != null && declareinfo.getId() != null) {
                String encodingPrefix = "base64,";
                // Accepts both a data URL and bare Base64. For "data:image/png;base64,..." the
                // content starts just after the 7 characters of "base64,"; without that marker it
                // starts at index 0.
                int prefixIndex = imgData.indexOf(encodingPrefix);
                int contentStartIndex = prefixIndex >= 0 ? prefixIndex + encodingPrefix.length() : 0;
                byte[] fileBytes = Base64.decode(imgData.substring(contentStartIndex));
                declareinfo.setFileBytes(fileBytes);
                // The decoded bytes replace any earlier file, stored under a fixed PNG file name.
                declareinfo.setFileName("办理回执.png");
                declareinfoRepository.save(declareinfo);
                b = true;
            }
        } catch (Exception e) {
            b = false;
            e.printStackTrace();
        }
        return b;
    }
}
