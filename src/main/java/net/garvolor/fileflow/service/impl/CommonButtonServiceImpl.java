/*
 * Reads the catalogue of common buttons in the order they were created.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import net.garvolor.fileflow.entity.CommonButton;
import net.garvolor.fileflow.repository.jpa.CommonButtonRepository;
import net.garvolor.fileflow.service.CommonButtonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("commonButtonService")
public class CommonButtonServiceImpl implements CommonButtonService {

    @Autowired
    private CommonButtonRepository commonButtonRepository;

    @Override
    public List<CommonButton> findAll() {
        // Ascending createTime puts the oldest button first.
        return commonButtonRepository.findAll(new Sort(Sort.Direction.ASC, "createTime"));
    }
}
