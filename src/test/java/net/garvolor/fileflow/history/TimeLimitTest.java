/*
 * Checks that the time-limit client gives one handling time per finished document, filtered by
 * starting department, item and system name "fileflow". While the document is open, the office
 * department gets an empty list. After the completions, it gets one non-negative time, and the
 * finance department, which only received the document, gets none.
 */
package net.garvolor.fileflow.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.garvolor.fileflow.entity.SpmApproveItem;

import org.flowable.task.api.Task;
import org.junit.Test;

/**
 * The handling times of the finished documents of an item, by the department that started them,
 * over Motan.
 */
public class TimeLimitTest extends HistoryTestBase {

    @Test
    public void finishedDocumentsOfTheItemAndDepartmentGiveTheirHandlingTimes() throws Exception {
        SpmApproveItem item = item(KEY);
        String processInstanceId = sentToLi(item, "关于时限的通知")[0];
        assertEquals(List.of(), history.timeLimitManager.getTimeLimitByDeptIdAndItemIdAndSystemName(TENANT,
            "d-office-0000001", item.getId(), "fileflow"));
        for (Task task : tasks(processInstanceId)) {
            history.documentManager.complete(TENANT, LI, task.getId(), "关于时限的通知");
        }
        // Completing LI's two tasks leaves one more task open. Completing it is what makes the
        // office department's list hold a time.
        history.documentManager.complete(TENANT, LI, tasks(processInstanceId).get(0).getId(), "关于时限的通知");

        List<Long> times = history.timeLimitManager.getTimeLimitByDeptIdAndItemIdAndSystemName(TENANT, "d-office-0000001",
            item.getId(), "fileflow");
        assertEquals(1, times.size());
        assertTrue(times.get(0) >= 0);
        assertEquals(List.of(), history.timeLimitManager.getTimeLimitByDeptIdAndItemIdAndSystemName(TENANT,
            "d-finance-000001", item.getId(), "fileflow"));
    }
}
