package net.garvolor.fileflow.service;

import java.util.Map;

/**
 * Which workflow buttons a document shows to the person on the thread, for a task (or none) and a box.
 */
public interface ButtonUtilService {

    /** buttonBasicList (the buttons with their show flags), sponsorHandle, isLastPerson4RefuseClaim, baocunButton. */
    Map<String, Object> showButton4Position(String taskId, String itembox);
}
