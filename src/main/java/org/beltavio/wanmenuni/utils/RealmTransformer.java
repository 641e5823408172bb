/*
 * Copies Realm query results into a plain list.
 */
package org.beltavio.wanmenuni.utils;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmTransformer {

    /**
     * 将RealmResults转换为list，结果为空时返回null
     */
    public static <T extends RealmObject> List<T> realmResult2List(RealmResults<T> result) {

        List<T> resultList = null;
        // Null or empty results return null rather than an empty list, so callers must null-check;
        // items are copied in result order into a list sized to match.
        if (result != null && result.size() > 0) {
            resultList = new ArrayList<>(result.size());
            for (T item : result) {
                resultList.add(item);
            }
        }

        return resultList;
    }

}
