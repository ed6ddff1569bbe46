/*
 * Writes online forms, attachments and a declaration straight through the JPA repositories, then
 * reads them back over REST and through Motan referers, checking that what the services return
 * matches what was written. Ids come from OrgFixture.unique, so each test works on rows of its
 * own.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.fileflow.entity.online.CooperationForm;
import net.garvolor.fileflow.entity.online.Declareinfo;
import net.garvolor.fileflow.entity.online.JobWantedForm;
import net.garvolor.fileflow.entity.online.OnlineAttachment;
import net.garvolor.fileflow.repository.jpa.CooperationFormRepository;
import net.garvolor.fileflow.repository.jpa.DeclareinfoRepository;
import net.garvolor.fileflow.repository.jpa.JobWantedFormRepository;
import net.garvolor.fileflow.repository.jpa.OnlineAttachmentRepository;
import net.garvolor.rpc.itemAdmin.CooperationFormManager;
import net.garvolor.rpc.itemAdmin.JobWantedFormManager;
import net.garvolor.rpc.itemAdmin.OnlineAttachmentManager;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Online application forms read by REST and Motan; a declaration's attachments listed and
 * downloaded Base64 encoded, and its receipt image saved.
 */
public class OnlineFormTest extends FileflowTestBase {

    /**
     * Referers for the online managers, kept in a component nested in this test; the context wires
     * it into clients below.
     */
    @Component
    public static class OnlineClients {
        @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
        public JobWantedFormManager jobWantedFormManager;

        @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
        public CooperationFormManager cooperationFormManager;

        @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
        public OnlineAttachmentManager onlineAttachmentManager;
    }

    @Autowired
    private OnlineClients clients;

    @Autowired
    private JobWantedFormRepository jobWantedFormRepository;

    @Autowired
    private CooperationFormRepository cooperationFormRepository;

    @Autowired
    private OnlineAttachmentRepository onlineAttachmentRepository;

    @Autowired
    private DeclareinfoRepository declareinfoRepository;

    @Test
    public void formsAreReadByRestAndMotan() throws Exception {
        JobWantedForm form = new JobWantedForm();
        form.setId(OrgFixture.unique("jw"));
        form.setTitle("求职登记");
        form.setName("赵六");
        form.setSubmitTime(new Date());
        // Saved through the repository, so the services find the form without going through any
        // save path of their own.
        jobWantedFormRepository.save(form);
        CooperationForm cooperation = new CooperationForm();
        cooperation.setId(OrgFixture.unique("co"));
        cooperation.setTitle("合作意向");
        cooperationFormRepository.save(cooperation);

        assertEquals("赵六", jsonMap(get("/services/rest/jobWantedForm/findById").param("id", form.getId())).get("name"));
        // Both managers take tenant and user ahead of the id and return the stored form's model.
        assertEquals("求职登记", clients.jobWantedFormManager.findById(TENANT, ZHANG, form.getId()).getTitle());
        assertEquals("合作意向", clients.cooperationFormManager.findById(TENANT, ZHANG, cooperation.getId()).getTitle());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void attachmentsAreListedDownloadedAndReceiptSaved() {
        String parent = OrgFixture.unique("task");
        OnlineAttachment attachment = new OnlineAttachment();
        attachment.setId(OrgFixture.unique("att"));
        attachment.setParentId(parent);
        attachment.setType("risecloud");
        attachment.setFileName("申请书.txt");
        attachment.setUploadPerson("赵六");
        attachment.setUploadTime(new Date());
        attachment.setFileBytes("申请内容".getBytes(StandardCharsets.UTF_8));
        onlineAttachmentRepository.save(attachment);
        // A second attachment under the same parent, of type riseflowable and with no file; the
        // list below must return only the risecloud one, so parent alone does not decide what is
        // listed.
        OnlineAttachment other = new OnlineAttachment();
        other.setId(OrgFixture.unique("att"));
        other.setParentId(parent);
        other.setType("riseflowable");
        onlineAttachmentRepository.save(other);

        // Asks for page 1 with 10 rows; the answer is a map whose rows entry holds one map per
        // attachment.
        Map<String, Object> list = clients.onlineAttachmentManager.getAttachmentList(TENANT, ZHANG, parent, 1, 10);
        List<Map<String, Object>> rows = (List<Map<String, Object>>)list.get("rows");
        assertEquals(1, rows.size());
        assertEquals("申请书.txt", rows.get(0).get("fileName"));
        // download returns the file under fileContent, Base64 encoded, and it must decode back to
        // the UTF-8 bytes saved above.
        Map<String, Object> download = clients.onlineAttachmentManager.download(TENANT, ZHANG, attachment.getId());
        assertArrayEquals("申请内容".getBytes(StandardCharsets.UTF_8),
            Base64.getDecoder().decode((String)download.get("fileContent")));

        Declareinfo declareinfo = new Declareinfo();
        declareinfo.setId(OrgFixture.unique("decl"));
        declareinfo.setProcessSerialNumber(OrgFixture.unique("psn"));
        declareinfoRepository.save(declareinfo);
        // A short byte array; only its round trip through the data URL matters.
        byte[] png = {(byte)0x89, 'P', 'N', 'G'};
        // saveResultImg takes a data URL, finds the declaration by its process serial number and
        // stores the decoded bytes under the file name 办理回执.png.
        assertTrue(clients.onlineAttachmentManager.saveResultImg(TENANT, ZHANG, declareinfo.getProcessSerialNumber(),
            "data:image/png;base64," + Base64.getEncoder().encodeToString(png)));
        // Reads the row again from the repository; get throws if the declaration is missing.
        Declareinfo saved = declareinfoRepository.findById(declareinfo.getId()).get();
        assertEquals("办理回执.png", saved.getFileName());
        assertArrayEquals(png, saved.getFileBytes());
    }
}
