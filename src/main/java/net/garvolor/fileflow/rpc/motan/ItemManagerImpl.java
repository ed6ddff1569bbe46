/*
 * Answers item lookups over Motan: after recording the tenant, it loads the SpmApproveItem by id
 * and copies it into a new ItemModel.
 */
package net.garvolor.fileflow.rpc.motan;

import com.weibo.api.motan.config.springsupport.annotation.MotanService;

import javax.annotation.Resource;

import net.garvolor.fileflow.entity.SpmApproveItem;
import net.garvolor.fileflow.service.SpmApproveItemService;
import net.garvolor.model.itemAdmin.ItemModel;
import net.garvolor.rpc.itemAdmin.ItemManager;
import net.garvolor.y9.Y9ThreadLocalHolder;

import org.springframework.beans.BeanUtils;

@MotanService(basicService = "y9MotanBasicServiceConfig")
public class ItemManagerImpl implements ItemManager {

    @Resource(name = "spmApproveItemService")
    private SpmApproveItemService spmApproveItemService;

    @Override
    public ItemModel getByItemId(String tenantId, String userId, String itemId) {
        Y9ThreadLocalHolder.setTenantId(tenantId);
        SpmApproveItem item = spmApproveItemService.findById(itemId);
        // An unknown id yields null rather than an empty model.
        if (item == null) {
            return null;
        }
        ItemModel model = new ItemModel();
        // Spring copies each property whose name and type match between the entity and the model;
        // properties that exist on only one side stay unset.
        BeanUtils.copyProperties(item, model);
        return model;
    }
}
