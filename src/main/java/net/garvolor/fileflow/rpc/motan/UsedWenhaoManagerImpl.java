/*
 * Records used document numbers over Motan RPC, keyed by item, zi, nian and hao. The two check
 * methods count existing entries through UsedWenhaoService. They save the converted entity only
 * when that count is zero, so they return true exactly when they saved. saveUsedWenhaoModel saves
 * without any check. The tenant goes to the service as an argument instead of being set in
 * Y9LoginPersonHolder.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import net.garvolor.fileflow.entity.UsedWenhao;
import net.garvolor.fileflow.service.UsedWenhaoService;
import net.garvolor.model.itemAdmin.UsedWenhaoModel;
import net.garvolor.rpc.itemAdmin.UsedWenhaoManager;
import net.garvolor.util.UsedWenhaoModelConverUtil;

import org.springframework.beans.factory.annotation.Autowired;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class UsedWenhaoManagerImpl implements UsedWenhaoManager {

    @Autowired
    private UsedWenhaoService usedWenhaoService;

    @Override
    public boolean checkWenhao(String tenantId, UsedWenhaoModel usedWenhaoModel) throws Exception {
        boolean flag = false;
        Integer wenhaoCount = usedWenhaoService.getWenhaoCount(tenantId, usedWenhaoModel.getItemId(),
            usedWenhaoModel.getZi(), usedWenhaoModel.getNian(), usedWenhaoModel.getHao());
        // A count of one or more means the number is already taken: nothing is saved and false is
        // returned.
        if (wenhaoCount == 0) {
            UsedWenhao usedWenhao = UsedWenhaoModelConverUtil.model2Entity(usedWenhaoModel);
            usedWenhaoService.save(tenantId, usedWenhao);
            flag = true;
        }
        return flag;
    }

    @Override
    public void saveUsedWenhaoModel(String tenantId, UsedWenhaoModel usedWenhaoModel) throws Exception {
        UsedWenhao usedWenhao = UsedWenhaoModelConverUtil.model2Entity(usedWenhaoModel);
        usedWenhaoService.save(tenantId, usedWenhao);
    }

    @Override
    public Integer getNumber(String tenantId, String name, Integer year) throws Exception {
        return null;
    }

    @Override
    public boolean checkPaishuiZhenghao(String tenantId, UsedWenhaoModel usedWenhaoModel) throws Exception {
        boolean flag = false;
        Integer wenhaoCount = usedWenhaoService.getPaishuiZhenghaoCount(tenantId, usedWenhaoModel.getItemId(),
            usedWenhaoModel.getZi(), usedWenhaoModel.getNian(), usedWenhaoModel.getHao());
        // Same check-then-save flow as checkWenhao, but the count comes from the service's paishui
        // zhenghao query.
        if (wenhaoCount == 0) {
            UsedWenhao usedWenhao = UsedWenhaoModelConverUtil.model2Entity(usedWenhaoModel);
            usedWenhaoService.save(tenantId, usedWenhao);
            flag = true;
        }
        return flag;
    }
}
