/*
 * Converts UsedWenhao entities to UsedWenhaoModel and back, either one object or a whole list at a
 * time. Each single-object method builds a new target and copies id, hao, nian, zi, wenhao,
 * userId, userName, itemId, itemName, isdeleted, createTime and processInstanceId through getters
 * and setters. The list methods map element by element in order.
 */
package net.garvolor.util;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.entity.UsedWenhao;
import net.garvolor.model.itemAdmin.UsedWenhaoModel;

public class UsedWenhaoModelConverUtil {
    /**
     * The id is carried across, so converting the result back with model2Entity gives an entity
     * with the same id as the original.
     */
    public static UsedWenhaoModel entity2Model(UsedWenhao en) {
        UsedWenhaoModel model = new UsedWenhaoModel();
        model.setId(en.getId());
        model.setHao(en.getHao());
        model.setNian(en.getNian());
        model.setZi(en.getZi());
        model.setWenhao(en.getWenhao());
        model.setUserId(en.getUserId());
        model.setWenhao(en.getWenhao());
        model.setItemId(en.getItemId());
        model.setItemName(en.getItemName());
        model.setUserName(en.getUserName());
        model.setIsdeleted(en.getIsdeleted());
        model.setCreateTime(en.getCreateTime());
        model.setProcessInstanceId(en.getProcessInstanceId());
        return model;
    }

    public static UsedWenhao model2Entity(UsedWenhaoModel model) {
        UsedWenhao en = new UsedWenhao();
        en.setId(model.getId());
        en.setHao(model.getHao());
        en.setNian(model.getNian());
        en.setWenhao(model.getWenhao());
        en.setZi(model.getZi());
        en.setUserId(model.getUserId());
        en.setWenhao(model.getWenhao());
        en.setItemId(model.getItemId());
        en.setItemName(model.getItemName());
        en.setUserName(model.getUserName());
        en.setCreateTime(model.getCreateTime());
        en.setIsdeleted(model.getIsdeleted());
        en.setProcessInstanceId(model.getProcessInstanceId());
        return en;
    }
    
    /**
     * Both list methods return a new list with the same size and order as the input, and an empty
     * input gives an empty list. A null list or a null element throws NullPointerException.
     */
    public static List<UsedWenhaoModel> list2Model(List<UsedWenhao> list){
        List<UsedWenhaoModel> l = new ArrayList<UsedWenhaoModel>();
        for (UsedWenhao uWenhao : list) {
            l.add(entity2Model(uWenhao));
        }
        return l;
    }
    
    public static List<UsedWenhao> list2Entity(List<UsedWenhaoModel> list){
        List<UsedWenhao> l = new ArrayList<UsedWenhao>();
        for (UsedWenhaoModel uWenhao : list) {
            l.add(model2Entity(uWenhao));
        }
        return l;
    }
}
