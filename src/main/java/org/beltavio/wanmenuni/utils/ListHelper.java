/*
 * Null-tolerant list checks: a null list counts as empty and has size 0, and isInList tests only
 * the upper bound, so a negative position on a non-empty list returns true.
 */
package org.beltavio.wanmenuni.utils;

import java.util.List;

public class ListHelper {

    public static boolean isEmpty(List list) {
        return (list == null || list.isEmpty());
    }

    public static boolean isInList(List list, int postion) {
        return !isEmpty(list) && (list.size() > postion);
    }

    public static int getListSize(List list) {
        return list != null ? list.size() : 0;
    }
}
