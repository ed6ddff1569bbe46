/*
 * Saves a signature picture for user p-li from a JSON string through the signaturePictureManager
 * referer, reads it back by user and by id, and deletes it. A second save returns the same id with
 * the new file store id. Between those steps, an opinion written by the same user is listed
 * through personCommentList4SignaturePicture. Each listed row carries the user's current
 * fileStoreId.
 */
package net.garvolor.fileflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.model.itemAdmin.SignaturePictureModel;
import net.garvolor.rpc.itemAdmin.SignaturePictureManager;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A user's signature picture through SignaturePictureManager over Motan.
 */
public class SignaturePictureTest extends FileflowTestBase {

    private static final String LI = "p-li";

    @Autowired
    private OpinionMotanClients clients;

    @Test
    public void pictureSavedFromJsonIsFoundByUserAndDeleted() throws Exception {
        SignaturePictureManager pictures = clients.signaturePictureManager;
        String fileStoreId = UUID.randomUUID().toString();
        // The picture is described by a JSON string holding the file store id and a width. The
        // reply carries the new id and the user's display name.
        SignaturePictureModel saved =
            pictures.saveOrUpdate(TENANT, LI, "{\"fileStoreId\":\"" + fileStoreId + "\",\"width\":120}");
        assertNotNull(saved.getId());
        assertEquals("李四", saved.getUserName());
        assertEquals(fileStoreId, pictures.findByUserId(TENANT, LI).getFileStoreId());
        // a user has one picture: saving again replaces its file
        String other = UUID.randomUUID().toString();
        // The second JSON omits the width; the same id comes back, now holding the other file
        // store id.
        assertEquals(saved.getId(), pictures.saveOrUpdate(TENANT, LI, "{\"fileStoreId\":\"" + other + "\"}").getId());
        assertEquals(other, pictures.findById(TENANT, saved.getId()).getFileStoreId());

        // the opinion list for printing carries the writer's picture
        String psn = UUID.randomUUID().toString();
        OpinionModel opinion = new OpinionModel();
        opinion.setProcessSerialNumber(psn);
        opinion.setOpinionFrameMark("handleComment");
        opinion.setContent("同意");
        clients.opinionManager.saveOrUpdate(TENANT, LI, "d-finance-000001", opinion);
        // Listed in the "done" box with an empty task id. The row's fileStoreId is the replaced
        // one, so the list reads the current picture.
        List<Map<String, Object>> list = clients.opinionManager.personCommentList4SignaturePicture(TENANT, LI, psn,
            "", "done", "handleComment", "item", "task1", LI + ":d-finance-000001");
        assertEquals(other, list.get(0).get("fileStoreId"));

        pictures.deleteById(TENANT, saved.getId());
        // After deletion, findByUserId returns a model with a null id rather than null.
        assertNull(pictures.findByUserId(TENANT, LI).getId());
    }
}
