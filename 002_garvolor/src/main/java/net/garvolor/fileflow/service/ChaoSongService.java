package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * 抄送 (copies of a document). Only the members that the document routing calls are here; the copy
 * jobs (J23-J25) bring the rest with their implementation.
 */
public interface ChaoSongService {

    /** Copies the document to the persons of the positions (semicolon-separated ids). */
    Map<String, Object> save4Position(String itemId, String processInstanceId, String taskId, String positionIds,
        String opinionContent);
}
