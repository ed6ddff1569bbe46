/*
 * Reads send-button records through the JPA repository; its single query returns every record,
 * earliest createTime first.
 */
package net.garvolor.fileflow.service.impl;

import java.util.List;

import net.garvolor.fileflow.entity.SendButton;
import net.garvolor.fileflow.repository.jpa.SendButtonRepository;
import net.garvolor.fileflow.service.SendButtonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("sendButtonService")
public class SendButtonServiceImpl implements SendButtonService {

    @Autowired
    private SendButtonRepository sendButtonRepository;

    @Override
    public List<SendButton> findAll() {
        // createTime names an entity property as text, so renaming that property breaks this sort
        // only at run time.
        return sendButtonRepository.findAll(new Sort(Sort.Direction.ASC, "createTime"));
    }
}
