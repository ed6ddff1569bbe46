/*
 * Declares management of Wenhao document-number definitions: listing, paging, lookup, name checks,
 * bulk removal by ids, and issuing or checking numbers by process serial number, type value and
 * year.
 */
package net.garvolor.fileflow.service;

import java.util.List;
import java.util.Map;

import net.garvolor.fileflow.entity.Wenhao;

import org.springframework.data.domain.Page;

/**
 * 文号（服务） Service
 *
 */
public interface WenhaoService {

    public abstract List<Wenhao> findAll();

    public abstract Wenhao findOne(String id);

    public boolean checkName(String name,String oldname);

    public Map<String, Object> save(Wenhao wenhao);

    public void removeWenhao(String[] ids);

    /**
     * Returns a Map like save does, so callers read named entries rather than one typed value.
     */
    public Map<String, Object> getNumber(String processSerialNumber, String userId, Integer typeValue, Integer year, String docWordName);

    public Integer checkNumberStr(String tenantId, String system, Integer typeValue, Integer docWordNumber, String docWord, Integer year, String number);

    public Page<Wenhao> list(int page, int rows);

    /**
     * Returns an Integer for a name and year, while findByNameAndNianAndHao also takes the
     * sequence number and returns the whole record.
     */
    public Integer findByNameAndNian(String wenhao,Integer nian);
    public Integer findByNameAndNian4Xzcf(String wenhao,Integer nian);
    public Wenhao findByNameAndNianAndHao(String wenhao,Integer nian,Integer docWordNumber);

    public Wenhao saveDocNum4Xzcf(String processSerialNumber, Integer typeValue, String serialNumber);
}
