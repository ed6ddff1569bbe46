package net.garvolor.fileflow.service;

import java.util.Map;

import net.garvolor.fileflow.entity.DraftEntity;

import org.springframework.data.domain.Page;

/**
 * 草稿箱: drafts of the person on the thread (Y9ThreadLocalHolder).
 */
public interface DraftEntityService {

    /** Saves (or updates, by serial number) the draft; the answer has success and msg. */
    Map<String, Object> saveDraft(String itemId, String processSerialNumber, String processDefinitionKey,
        String number, String level, String title, String type);

    /** The user's drafts (delFlag false) or deleted drafts (true), newest first; page counts from 1. */
    Page<DraftEntity> getDraftList(String itemId, String userId, int page, int rows, String title, boolean delFlag);

    /** The draft's item and document data for the form. */
    Map<String, Object> openDraft(String processSerialNumber, String itemId);

    Map<String, Object> openDraft1(String processSerialNumber, String itemId);

    /** Deletes the drafts (comma-separated ids) for good. */
    Map<String, Object> deleteDraft(String ids);

    /** Moves the drafts (comma-separated ids) to the recycle bin. */
    Map<String, Object> removeDraft(String ids);

    /** Restores the drafts (comma-separated ids) from the recycle bin. */
    Map<String, Object> reduction(String ids);

    void deleteByProcessSerialNumber(String processSerialNumber);
}
