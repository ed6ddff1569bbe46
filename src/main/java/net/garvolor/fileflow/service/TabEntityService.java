package net.garvolor.fileflow.service;

import java.util.List;

import net.garvolor.fileflow.entity.TabEntity;

/**
 * 页签
 */
public interface TabEntityService {

    List<TabEntity> findAll();

    /** The tab of that id, or null. */
    TabEntity findOne(String id);
}
