/*
 * Declares checks and saves of UsedWenhaoModel entries and a number lookup by name and year, all
 * scoped by tenant id only and all declaring throws Exception.
 */
package net.garvolor.rpc.itemAdmin;

import net.garvolor.model.itemAdmin.UsedWenhaoModel;

/**
 * 已使用文号接口
 */
public interface UsedWenhaoManager {

    boolean checkWenhao(String tenantId, UsedWenhaoModel usedWenhaoModel) throws Exception;

    void saveUsedWenhaoModel(String tenantId, UsedWenhaoModel usedWenhaoModel) throws Exception;

    Integer getNumber(String tenantId, String name, Integer year) throws Exception;

    boolean checkPaishuiZhenghao(String tenantId, UsedWenhaoModel usedWenhaoModel) throws Exception;
}
