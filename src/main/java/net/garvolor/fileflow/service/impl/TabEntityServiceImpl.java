/*
 * Read-only lookups of tab entities through the JPA repository: the full list in creation order,
 * or a single tab by id.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import net.garvolor.fileflow.entity.TabEntity;
import net.garvolor.fileflow.repository.jpa.TabEntityRepository;
import net.garvolor.fileflow.service.TabEntityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("tabEntityService")
public class TabEntityServiceImpl implements TabEntityService {

    @Autowired
    private TabEntityRepository tabEntityRepository;

    @Override
    public List<TabEntity> findAll() {
        // Sorted ascending on createTime, so the earliest-created tab comes first.
        return tabEntityRepository.findAll(new Sort(Sort.Direction.ASC, "createTime"));
    }

    @Override
    public TabEntity findOne(String id) {
        // A missing id yields null, not an exception.
        return tabEntityRepository.findById(id).orElse(null);
    }
}
