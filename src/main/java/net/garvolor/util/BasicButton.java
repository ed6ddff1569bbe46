package net.garvolor.util;

import java.io.Serializable;

/**
 * A workflow button: of the fixed set in BasicButtonUtil, bound to the item (custom action or send
 * buttons) or a route to a next node: id, label, kind, the custom id (the bound button's or the target
 * node's key) and whether it is shown. Buttons sort by their numeric id.
 */
public class BasicButton implements Comparable<BasicButton>, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int BASIC = 1;

    public static final int ACTION = 2;

    public static final int ROUTE = 3;

    public static final int PARALLELGATEWAY = 4;

    private String id;
    private String name;
    private int type;
    private boolean show;
    private String customId;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    @Override
    public int compareTo(BasicButton other) {
        return Integer.compare(Integer.parseInt(id), Integer.parseInt(other.id));
    }
}
