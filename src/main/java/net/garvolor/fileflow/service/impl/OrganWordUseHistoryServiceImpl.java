/*
 * Thin transactional wrapper over the OrganWordUseHistory repository. It passes lookups straight
 * through: by delete flag, custom, character value and year; by number string; or by document and
 * custom. Lookups run in the class-wide read-only transaction, while save and delete each override
 * it with a writable one.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import net.garvolor.fileflow.entity.OrganWordUseHistory;
import net.garvolor.fileflow.repository.jpa.OrganWordUseHistoryRepository;
import net.garvolor.fileflow.service.OrganWordUseHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("organWordUseHistoryService")
@Transactional(readOnly = true)
public class OrganWordUseHistoryServiceImpl implements OrganWordUseHistoryService {

    @Autowired
    private OrganWordUseHistoryRepository organWordUseHistoryRepository;

    @Override
    public List<OrganWordUseHistory> findByDeleteAndCustomAndCharacterValueAndYear(boolean delete, String custom,
        String characterValue, Integer year) {
        // Only entries whose delete flag equals the given value are returned.
        return organWordUseHistoryRepository.findByDeleteAndCustomAndCharacterValueAndYear(delete, custom,
            characterValue, year);
    }

    @Override
    public OrganWordUseHistory findByNumberString(String numberString) {
        return organWordUseHistoryRepository.findByNumberString(numberString);
    }

    @Override
    public OrganWordUseHistory findByProcessSerialNumberAndCustom(String processSerialNumber, String custom) {
        return organWordUseHistoryRepository.findByProcessSerialNumberAndCustom(processSerialNumber, custom);
    }

    @Override
    @Transactional(readOnly = false)
    public void save(OrganWordUseHistory organWordUseHistory) {
        organWordUseHistoryRepository.save(organWordUseHistory);
    }

    @Override
    @Transactional(readOnly = false)
    public void delete(OrganWordUseHistory organWordUseHistory) {
        // Runs writable because the method-level annotation overrides the class's read-only
        // default.
        organWordUseHistoryRepository.delete(organWordUseHistory);
    }
}
