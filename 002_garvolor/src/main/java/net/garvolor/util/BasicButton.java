package net.garvolor.util;

/**
 * A workflow button of the fixed set in BasicButtonUtil: id, label, kind (BASIC or ACTION) and
 * whether it is shown.
 */
public class BasicButton {

    public static final int BASIC = 1;

    public static final int ACTION = 2;

    private String id;
    private String name;
    private int type;
    private boolean show;

    public BasicButton() {
    }

    public BasicButton(String id, String name, int type, boolean show) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.show = show;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
