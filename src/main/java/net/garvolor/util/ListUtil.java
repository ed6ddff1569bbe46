package net.garvolor.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ListUtil {

    private ListUtil() {
    }

    /** Removes repeated elements in place, keeping the first of each in its place. */
    public static <T> void removeDuplicateWithOrder(List<T> list) {
        List<T> distinct = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(distinct);
    }
}
