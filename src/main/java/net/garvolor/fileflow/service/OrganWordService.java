/*
 * Declares management of organ words (机关代字) and the document numbers drawn from them. It covers
 * listing, saving, removing and ordering the words, and issuing a number for a custom mark,
 * character value, year and item. It also checks a proposed number for a document's serial number
 * and finds the words a node or bureau may use. The 4DeptName variants work without a character
 * value.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.OrganWord;

import org.springframework.data.domain.Page;

/**
 * 机关代字与编号服务
 */
public interface OrganWordService {

    List<OrganWord> findAll();

    OrganWord findOne(String id);

    Map<String, Object> save(OrganWord organWord);

    void removeOrganWords(String[] organWordIds);

    /**
     * Takes id and tab index pairs in one array, as its parameter name shows.
     */
    void update4Order(String[] idAndTabIndexs);

    Map<String, Object> getNumber(String custom, String characterValue, Integer year, Integer common, String itemId);

    Map<String, Object> getNumber4DeptName(String custom, Integer year, Integer common, String itemId);

    /**
     * Returns an Integer for the proposed numberTemp in the context of the document's
     * processSerialNumber.
     */
    Integer checkNumberStr(String characterValue, String custom, Integer year, Integer numberTemp, String itemId, Integer common, String processSerialNumber);

    Integer checkNumberStr4DeptName(String custom, Integer year, Integer numberTemp, String itemId, Integer common, String processSerialNumber);

    /**
     * Overloaded below: this form returns entities, the three-argument form returns maps narrowed
     * by item and node.
     */
    List<OrganWord> findByCustom(String custom);

    OrganWord findByCustomAndCharacterValue(String custom, String characterValue);

    Page<OrganWord> list(int page, int rows);

    List<Map<String, Object>> findByCustom(String custom, String itemId, String taskDefKey);

    List<Map<String, Object>> findByCustomAndBureau(String custom, String itemId, String taskDefKey);

    List<Map<String, Object>> findByCustomAndBureauNoPermission(String custom);

    /**
     * exist and exist1 take the document and its mailbox; existNoPermission takes only the custom
     * mark.
     */
    Map<String, Object> exist(String custom, String processSerialNumber, String processInstanceId, String itembox);

    Map<String, Object> exist1(String custom, String processSerialNumber, String processInstanceId, String itembox);

    Map<String, Object> existNoPermission(String custom);

    /**
     * Same arguments as getNumber plus a currentTemp string.
     */
    Map<String, Object> getNumberWithCurrentTemp(String custom, String characterValue, Integer year, Integer common, String itemId, String currentTemp);

    void deleteOrganWord(String numberStr);

    /**
     * Filters by bureau and character value and pages with page and rows.
     */
    Map<String, Object> findAllOrganWordList(String bureauGuid, String characterValue, int page, int rows);

    Map<String, Object> saveOrganWord(String id, String characterValue);

    Map<String, Object> delOrganWord(String ids);

    Map<String, Object> findOrganWordById(String id);

    List<Map<String, Object>> findByCustomAndItemId(String custom, String itemId);
}
