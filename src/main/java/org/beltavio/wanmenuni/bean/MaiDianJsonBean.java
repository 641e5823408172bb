/*
 * A Realm row holding one unsent record as a JSON string. Because the row is keyed by id, two
 * records with the same id cannot both be stored.
 */
package org.beltavio.wanmenuni.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 未发出的埋点, json 是一个 LecturesBean.
 */
public class MaiDianJsonBean extends RealmObject {
    @PrimaryKey
    private String id;
    private String json;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
