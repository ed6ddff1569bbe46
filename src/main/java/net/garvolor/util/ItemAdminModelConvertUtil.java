/*
 * Converts between fileflow entities and itemAdmin models by copying same-named properties with
 * Spring's BeanUtils.copyProperties into a freshly constructed target. Every single-object
 * converter goes through the private copy helper, and the list converters build a new ArrayList,
 * converting element by element, so a null element becomes a null entry. The copy is shallow:
 * nested objects and collections are shared between source and target, not cloned.
 */
package net.garvolor.util;

import java.util.ArrayList;
import java.util.List;

import net.garvolor.fileflow.entity.ActRuVariable;
import net.garvolor.fileflow.entity.Entrust;
import net.garvolor.fileflow.entity.HigherDept;
import net.garvolor.fileflow.entity.Opinion;
import net.garvolor.fileflow.entity.ProcessTrack;
import net.garvolor.fileflow.entity.XZSpmApproveItem;
import net.garvolor.fileflow.entity.online.CooperationForm;
import net.garvolor.fileflow.entity.online.Declareinfo;
import net.garvolor.fileflow.entity.online.JobWantedForm;
import net.garvolor.fileflow.entity.online.NetWorkOrderInfo;
import net.garvolor.model.itemAdmin.ActRuVariableModel;
import net.garvolor.model.itemAdmin.CooperationFormModel;
import net.garvolor.model.itemAdmin.DeclareinfoModel;
import net.garvolor.model.itemAdmin.EntrustModel;
import net.garvolor.model.itemAdmin.HigherDeptModel;
import net.garvolor.model.itemAdmin.JobWantedFormModel;
import net.garvolor.model.itemAdmin.NetWorkOrderInfoModel;
import net.garvolor.model.itemAdmin.OpinionModel;
import net.garvolor.model.itemAdmin.ProcessTrackModel;
import net.garvolor.model.itemAdmin.XZSpmApproveItemModel;

import org.springframework.beans.BeanUtils;

/**
 * Turns the program's entities into the models of its itemAdmin API, and back.
 */
public class ItemAdminModelConvertUtil {

    /**
     * The only HigherDept converter, and it works only in the entity-to-model direction.
     */
    public static List<HigherDeptModel> higherDeptList2ModelList(List<HigherDept> higherDepts) {
        List<HigherDeptModel> models = new ArrayList<>();
        for (HigherDept higherDept : higherDepts) {
            models.add(copy(higherDept, new HigherDeptModel()));
        }
        return models;
    }

    /** A copy with the same properties; null stays null. */
    private static <T> T copy(Object source, T target) {
        // This early return matters because Spring's copyProperties rejects a null source with an
        // exception.
        if (source == null) {
            return null;
        }
        // Copies each property that has a getter on the source and a setter on the target; a
        // property whose types are not assignable is skipped, so a Date in one class against a
        // String in the other leaves the target's field at its default.
        BeanUtils.copyProperties(source, target);
        return target;
    }

    public static OpinionModel opinion2Model(Opinion opinion) {
        return copy(opinion, new OpinionModel());
    }

    public static Opinion opinionModel2Opinion(OpinionModel opinionModel) {
        return copy(opinionModel, new Opinion());
    }

    /**
     * The list converters never return null: an empty input gives an empty list, and a null input
     * throws on the loop.
     */
    public static List<OpinionModel> opinionList2ModelList(List<Opinion> list) {
        List<OpinionModel> models = new ArrayList<>();
        for (Opinion opinion : list) {
            models.add(opinion2Model(opinion));
        }
        return models;
    }

    public static List<Opinion> opinionModelList2OpinionList(List<OpinionModel> opinionModelList) {
        List<Opinion> opinions = new ArrayList<>();
        for (OpinionModel model : opinionModelList) {
            opinions.add(opinionModel2Opinion(model));
        }
        return opinions;
    }

    public static EntrustModel entrust2Model(Entrust entrust) {
        return copy(entrust, new EntrustModel());
    }

    public static Entrust entrustModel2Entrust(EntrustModel entrustModel) {
        return copy(entrustModel, new Entrust());
    }

    /**
     * Entrust lists convert only towards models; there is no list converter in the other
     * direction.
     */
    public static List<EntrustModel> entrustList2ModelList(List<Entrust> entrustList) {
        List<EntrustModel> models = new ArrayList<>();
        for (Entrust entrust : entrustList) {
            models.add(entrust2Model(entrust));
        }
        return models;
    }

    /**
     * XZSpmApproveItem, JobWantedForm and CooperationForm convert only towards models.
     */
    public static XZSpmApproveItemModel xZSpmApproveItem2Model(XZSpmApproveItem xZSpmApproveItem) {
        return copy(xZSpmApproveItem, new XZSpmApproveItemModel());
    }

    public static ActRuVariableModel actRuVariable2ActRuVariableModel(ActRuVariable actRuVariable) {
        return copy(actRuVariable, new ActRuVariableModel());
    }

    public static ActRuVariable actRuVariableModel2ActRuVariable(ActRuVariableModel actRuVariableModel) {
        return copy(actRuVariableModel, new ActRuVariable());
    }

    public static JobWantedFormModel jobWantedForm2Model(JobWantedForm jobWantedForm) {
        return copy(jobWantedForm, new JobWantedFormModel());
    }

    public static CooperationFormModel cooperationForm2Model(CooperationForm cooperationForm) {
        return copy(cooperationForm, new CooperationFormModel());
    }

    public static DeclareinfoModel declareinfo2Model(Declareinfo declareinfo) {
        return copy(declareinfo, new DeclareinfoModel());
    }

    /**
     * Declareinfo and NetWorkOrderInfo convert both ways; the reverse methods are named modelTo...
     * rather than ...2Model.
     */
    public static Declareinfo modelToDeclareinfo(DeclareinfoModel declareinfoModel) {
        return copy(declareinfoModel, new Declareinfo());
    }

    public static NetWorkOrderInfoModel netWorkOrderInfo2Model(NetWorkOrderInfo netWorkOrderInfo) {
        return copy(netWorkOrderInfo, new NetWorkOrderInfoModel());
    }

    public static NetWorkOrderInfo modelToNetWorkOrderInfo(NetWorkOrderInfoModel netWorkOrderInfoModel) {
        return copy(netWorkOrderInfoModel, new NetWorkOrderInfo());
    }

    public static ProcessTrackModel processTrack2Model(ProcessTrack processTrack) {
        return copy(processTrack, new ProcessTrackModel());
    }

    /**
     * The new entity takes only those model properties it can set; its other fields keep the
     * values its constructor gave them.
     */
    public static ProcessTrack processTrackModel2ProcessTrack(ProcessTrackModel processTrackModel) {
        return copy(processTrackModel, new ProcessTrack());
    }
}
