/*
 * Event object carrying a single boolean flag, set once at construction and read through
 * isIntentExtraActionRefresh.
 */
package org.beltavio.wanmenuni.bean.eventbus;

/**
 * 刷新数据事件类
 */
public class MineRefreshEvent {

    private boolean intentExtraActionRefresh;

    public MineRefreshEvent(boolean intentExtraActionRefresh) {
        this.intentExtraActionRefresh = intentExtraActionRefresh;
    }

    public boolean isIntentExtraActionRefresh() {
        return intentExtraActionRefresh;
    }
}
