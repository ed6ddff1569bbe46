package net.garvolor.fileflow.service;

import net.garvolor.fileflow.entity.OpinionFrame;

import org.springframework.data.domain.Page;

/**
 * 意见框服务
 */
public interface OpinionFrameService {

    /**
     * The current tenant's frames, newest first; page counts from 1.
     */
    Page<OpinionFrame> findAll(int page, int rows);

    OpinionFrame findOne(String id);

    OpinionFrame saveOrUpdate(OpinionFrame opinionFrame);

    void delete(String id);

    void remove(String[] ids);

    /**
     * Like findAll, limited to the frames whose name contains the keyword.
     */
    Page<OpinionFrame> search(int page, int rows, String keyword);
}
