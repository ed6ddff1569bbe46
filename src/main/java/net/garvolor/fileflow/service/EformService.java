package net.garvolor.fileflow.service;

/**
 * 表单
 */
public interface EformService {

    int getData(String temp_Id, String processInstanceId);

    /** The form template's name, "" when there is no such template. */
    String getName(String formId);
}
