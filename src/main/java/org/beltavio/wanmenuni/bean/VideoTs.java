/*
 * Stores one ts segment to download in Realm: its URL, the part it belongs to and its position
 * within that part.
 */
package org.beltavio.wanmenuni.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 一个待下载的 ts 片段
 */
public class VideoTs extends RealmObject {
    @PrimaryKey
    private String id;
    private String partId;
    private String url;
    /**
     * The segment's order within its part, set by the caller; it has no getter.
     */
    private int index;

    public void setId(String id) {
        this.id = id;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
