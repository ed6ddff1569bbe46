/*
 * Sends error logs through ErrorLogManager over Motan and reads them back from ErrorLogRepository,
 * once with an id given by the caller and once without one.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;
import java.util.UUID;

import net.garvolor.fileflow.entity.ErrorLog;
import net.garvolor.fileflow.repository.jpa.ErrorLogRepository;
import net.garvolor.model.itemAdmin.ErrorLogModel;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * An error log sent through ErrorLogManager over Motan is stored by the woven ErrorLogServiceImpl.
 */
public class ErrorLogTest extends FileflowTestBase {

    @Autowired
    private ErrorLogRepository errorLogRepository;

    /**
     * Every field is fixed except the id and taskId, which each test supplies so it can find its
     * own row.
     */
    private ErrorLogModel model(String id, String taskId) {
        ErrorLogModel model = new ErrorLogModel();
        model.setId(id);
        model.setTaskId(taskId);
        model.setPersonName("张三");
        model.setErrorType("forwarding");
        model.setText("发送失败");
        model.setCreateTime("2026-12-17 10:00:00");
        return model;
    }

    @Test
    public void errorLogSentOverMotanIsStored() {
        String id = UUID.randomUUID().toString();
        motan.errorLogManager.saveErrorLog(TENANT, model(id, "task-1"));
        // A given id is kept on save, so the row is found under it.
        ErrorLog stored = errorLogRepository.findById(id).orElse(null);
        assertNotNull(stored);
        assertEquals("发送失败", stored.getText());
        assertEquals("forwarding", stored.getErrorType());
    }

    @Test
    public void errorLogWithoutIdGetsOne() {
        String taskId = UUID.randomUUID().toString();
        motan.errorLogManager.saveErrorLog(TENANT, model(null, taskId));
        // Without an id, the row is found by its random taskId through a Specification. Exactly
        // one row with a non-null id shows that an id was assigned on save.
        List<ErrorLog> stored = errorLogRepository.findAll((root, query, cb) -> cb.equal(root.get("taskId"), taskId));
        assertEquals(1, stored.size());
        assertNotNull(stored.get(0).getId());
    }
}
