package net.garvolor.util;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.entity.HigherDept;
import net.garvolor.fileflow.entity.XZSpmApproveItem;
import net.garvolor.model.itemAdmin.ActRuVariableModel;
import net.garvolor.model.itemAdmin.HigherDeptModel;
import net.garvolor.model.itemAdmin.XZSpmApproveItemModel;

import org.springframework.beans.BeanUtils;

/**
 * Turns the program's entities into the models of its itemAdmin API, and back.
 */
public class ItemAdminModelConvertUtil {

    public static List<HigherDeptModel> higherDeptList2ModelList(List<HigherDept> higherDepts) {
        List<HigherDeptModel> models = new ArrayList<>();
        for (HigherDept higherDept : higherDepts) {
            HigherDeptModel model = new HigherDeptModel();
            BeanUtils.copyProperties(higherDept, model);
            models.add(model);
        }
        return models;
    }

    public static XZSpmApproveItemModel xZSpmApproveItem2Model(XZSpmApproveItem xZSpmApproveItem) {
        XZSpmApproveItemModel model = new XZSpmApproveItemModel();
        BeanUtils.copyProperties(xZSpmApproveItem, model);
        return model;
    }

    public static ActRuVariableModel actRuVariable2ActRuVariableModel(ActRuVariable actRuVariable) {
        if (actRuVariable == null) {
            return null;
        }
        ActRuVariableModel model = new ActRuVariableModel();
        BeanUtils.copyProperties(actRuVariable, model);
        return model;
    }

    public static ActRuVariable actRuVariableModel2ActRuVariable(ActRuVariableModel actRuVariableModel) {
        ActRuVariable actRuVariable = new ActRuVariable();
        BeanUtils.copyProperties(actRuVariableModel, actRuVariable);
        return actRuVariable;
    }
}
