/*
 * Sends one copy through a ChaoSongManager Motan referer declared in this file. It then follows
 * that copy through the database-side counts and lists: unread, read with the done count of the
 * current year, retitled, and deleted. The nested component holds the referer and is injected
 * through clients. copyOf filters the returned ChaoSong entities to this test's document.
 */
package net.garvolor.fileflow.copies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import com.weibo.api.motan.config.springsupport.annotation.MotanReferer;

import net.garvolor.fileflow.entity.ChaoSong;
import net.garvolor.rpc.itemAdmin.ChaoSongManager;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Over Motan on the database side: ChaoSongManager sends a copy, lists it in the inbox, marks it read,
 * follows it, syncs its title and deletes it.
 */
public class ChaoSongManagerTest extends CopyTestBase {

    /**
     * Registered as a bean so that the annotated field below is filled with a client built from
     * the named basic config.
     */
    @Component
    public static class ChaoSongClients {
        @MotanReferer(basicReferer = "y9MotanBasicRefererConfig")
        public ChaoSongManager chaoSongManager;
    }

    @Autowired
    private ChaoSongClients clients;

    /** The copy of the document routed here among the rows of a list answer. */
    private ChaoSong copyOf(Map<String, Object> list) {
        // Each row is cast to ChaoSong, and null comes back when this document has no row in the
        // list.
        return ((List<?>)list.get("rows")).stream().map(r -> (ChaoSong)r)
            .filter(c -> processInstanceId.equals(c.getProcessInstanceId())).findFirst().orElse(null);
    }

    @Test
    public void copyIsListedReadFollowedRetitledAndDeleted() throws Exception {
        route();
        ChaoSongManager manager = clients.chaoSongManager;
        // This save takes no requiredRead flag; the final false is the last of its fixed
        // arguments.
        Map<String, Object> saved = manager.save(TENANT, ZHANG, processInstanceId, taskId, "3:" + li + ":" + FINANCE,
            item.getId(), "fileflow", "false", "", "", "", false);
        assertEquals(true, saved.get("success"));

        assertEquals(1, manager.getTodoCount(TENANT, li, FINANCE));
        ChaoSong copy = copyOf(manager.listTodo(TENANT, li, FINANCE, 10, 1));
        assertNotNull(copy);
        // The done count and list filter by year, so the current year is used for a copy read
        // during this test.
        String year = String.valueOf(LocalDate.now().getYear());
        manager.changeStatus(TENANT, li, new String[] {copy.getId()});
        assertEquals(0, manager.getTodoCount(TENANT, li, FINANCE));
        assertEquals(1, manager.getDoneCount(TENANT, li, FINANCE, year));

        manager.updateTitle(TENANT, processInstanceId, "改后的标题");
        // The title is read from the done list, because the copy was marked read above.
        assertEquals("改后的标题", copyOf(manager.listDone(TENANT, li, FINANCE, year, 10, 1)).getTitle());

        // Deleting by process instance as li empties li's done count for the year.
        manager.deleteByProcessInstanceId(TENANT, li, processInstanceId);
        assertEquals(0, manager.getDoneCount(TENANT, li, FINANCE, year));
    }
}
