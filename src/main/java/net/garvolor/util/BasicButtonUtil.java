/*
 * Defines a fixed set of workflow buttons as shared static instances. Each one is built with a
 * two-digit string id, a label, a category constant from BasicButton (BASIC or ACTION) and a show
 * flag that starts false. basicButtons() gathers all 26 into a list, and allSetFalse() walks that
 * list to clear every flag. ActionButton() and findActionButtonById() expose a five-button subset
 * for lookup by id. The fields are public, static and not final, so every caller shares the same
 * objects and sees a flag changed by any other caller.
 */
package net.garvolor.util;

import java.util.ArrayList;
import java.util.List;

public class BasicButtonUtil {

    public static BasicButton BAOCUN = new BasicButton("01", "保存", BasicButton.BASIC, false);
    public static BasicButton FASONG = new BasicButton("02", "发送", BasicButton.BASIC, false);
    public static BasicButton FANHUI = new BasicButton("03", "返回", BasicButton.BASIC, false);
    public static BasicButton DAYIN = new BasicButton("17", "打印", BasicButton.BASIC, false);
    
    public static BasicButton TUIHUI = new BasicButton("04", "驳回", BasicButton.ACTION, false);
    public static BasicButton WEITUO = new BasicButton("05", "委托", BasicButton.ACTION, false);
    public static BasicButton XIESHANG = new BasicButton("06", "协商", BasicButton.ACTION, false);
    public static BasicButton WANCHENG = new BasicButton("07", "完成", BasicButton.ACTION, false);
    public static BasicButton SONGXIAYIREN = new BasicButton("08", "送下一人", BasicButton.ACTION, false);
    public static BasicButton BANLIWANCHENG = new BasicButton("09", "办理完成", BasicButton.ACTION, false);
    public static BasicButton QIANSHOU = new BasicButton("10", "签收", BasicButton.ACTION, false);
    public static BasicButton CHEXAIOQIANSHOU = new BasicButton("11", "撤销签收", BasicButton.ACTION, false);
    public static BasicButton BANJIE = new BasicButton("12", "办结", BasicButton.ACTION, false);
    public static BasicButton SHOUHUI = new BasicButton("13", "撤回", BasicButton.ACTION, false);
    public static BasicButton JUQIAN = new BasicButton("14", "拒签", BasicButton.ACTION, false);
    public static BasicButton TESHUBANJIE = new BasicButton("15", "特殊办结", BasicButton.ACTION, false);
    public static BasicButton CHONGDINGWEI = new BasicButton("16", "重定位", BasicButton.ACTION, false);
    public static BasicButton CHAOSONG = new BasicButton("18", "知会", BasicButton.ACTION, false);
    public static BasicButton JIAJIANQIAN = new BasicButton("19", "加减签", BasicButton.ACTION, false);
    public static BasicButton GUANZHU = new BasicButton("20", "关注", BasicButton.ACTION, false);
    /**
     * Has the same label as BANLIWANCHENG but id "21" instead of "09", so a lookup by id keeps the
     * two apart.
     */
    public static BasicButton BANLIWANCHENG4PARALLELGATEWAYTASK = new BasicButton("21", "办理完成", BasicButton.ACTION, false);
    public static BasicButton YIYUE = new BasicButton("23","已阅", BasicButton.ACTION, false);	


    public static BasicButton SHANCHU = new BasicButton("31", "删除", BasicButton.ACTION, false);
    public static BasicButton QUXIAOFABU = new BasicButton("32", "取消发布", BasicButton.ACTION, false);
    public static BasicButton GUAQI = new BasicButton("33", "挂起", BasicButton.ACTION, false);
    public static BasicButton QUXIAOGUAQI = new BasicButton("34", "取消挂起", BasicButton.ACTION, false);

    /**
     * Builds a new ArrayList on each call, so callers can add or remove entries without affecting
     * each other. The elements are still the shared static instances, so changing a flag on one
     * changes it for everyone.
     */
    public static List<BasicButton> basicButtons() {
        List<BasicButton> list = new ArrayList<BasicButton>();
        list.add(BAOCUN);
        list.add(FASONG);
        list.add(FANHUI);
        list.add(DAYIN);
        list.add(TUIHUI);
        list.add(WEITUO);
        list.add(XIESHANG);
        list.add(WANCHENG);
        list.add(SONGXIAYIREN);
        list.add(BANLIWANCHENG);
        list.add(QIANSHOU);
        list.add(CHEXAIOQIANSHOU);
        list.add(BANJIE);
        list.add(SHOUHUI);
        list.add(JUQIAN);
        list.add(TESHUBANJIE);
        list.add(CHONGDINGWEI);
        list.add(CHAOSONG);
        list.add(JIAJIANQIAN);
        list.add(GUANZHU);
        list.add(BANLIWANCHENG4PARALLELGATEWAYTASK);
        list.add(YIYUE);
        list.add(SHANCHU);
        list.add(QUXIAOFABU);
        list.add(GUAQI);
        list.add(QUXIAOGUAQI);
        return list;
    }
    
    /**
     * Goes through basicButtons(), so only buttons added there are reset. It clears flags set
     * earlier by any caller, not just the current one.
     */
    public static void allSetFalse() {
        List<BasicButton> basicButtons = basicButtons();
        for(BasicButton basicButton:basicButtons) {
            basicButton.setShow(false);
        }
    }

    /**
     * Contains only the five buttons that findActionButtonById can resolve: TUIHUI "04", SHOUHUI
     * "13", CHAOSONG "18", GUAQI "33" and QUXIAOGUAQI "34". Other ACTION buttons such as WEITUO
     * are not included.
     */
    public static List<BasicButton> ActionButton() {
        List<BasicButton> list = new ArrayList<BasicButton>();
        list.add(TUIHUI);
        list.add(SHOUHUI);
        list.add(CHAOSONG);
        list.add(GUAQI);
        list.add(QUXIAOGUAQI);
        return list;
    }
    
    /**
     * Scans the subset in order and returns the first button whose id equals the argument. On no
     * match it returns a fresh BasicButton from the no-arg constructor rather than null; a null id
     * also gives no match, because equals(null) is false. For example, "04" returns the shared
     * TUIHUI, while "01" returns a new empty button because BAOCUN is not in the subset.
     */
    public static BasicButton findActionButtonById(String id) {
        BasicButton button = new BasicButton();
        List<BasicButton> list = ActionButton();
        for(BasicButton bb : list) {
            if(bb.getId().equals(id)) {
                button = bb;
                break;
            }
        }
        return button;
    }
}
