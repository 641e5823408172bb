/*
 * Extends Channel with a mobile cover address and a pinned flag; Gson also fills the inherited
 * Channel fields.
 */
package org.beltavio.wanmenuni.bean.live;

import com.google.gson.annotations.Expose;

/**
 * 直播列表中的一项
 */
public class LiveChannel extends Channel {
    @Expose
    private String mobileCoverUrl;
    @Expose
    private boolean pinned;

    public String getMobileCoverUrl() {
        return mobileCoverUrl;
    }

    public boolean isPinned() {
        return pinned;
    }
}
