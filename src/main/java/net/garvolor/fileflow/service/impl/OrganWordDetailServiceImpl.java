/*
 * Thin transactional wrapper over the OrganWordDetail repository: it looks up one record by
 * custom, character value, year and item id, and it saves records. The lookup runs in the
 * class-wide read-only transaction, and save overrides it with a writable one.
 */
package net.garvolor.fileflow.service.impl;

import net.garvolor.fileflow.entity.OrganWordDetail;
import net.garvolor.fileflow.repository.jpa.OrganWordDetailRepository;
import net.garvolor.fileflow.service.OrganWordDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("organWordDetailService")
@Transactional(readOnly = true)
public class OrganWordDetailServiceImpl implements OrganWordDetailService {

    @Autowired
    private OrganWordDetailRepository organWordDetailRepository;

    @Override
    public OrganWordDetail findByCustomAndCharacterValueAndYearAndItemId(String custom, String characterValue,
        Integer year, String itemId) {
        return organWordDetailRepository.findByCustomAndCharacterValueAndYearAndItemId(custom, characterValue, year,
            itemId);
    }

    @Override
    @Transactional(readOnly = false)
    public void save(OrganWordDetail organWordDetail) {
        organWordDetailRepository.save(organWordDetail);
    }
}
