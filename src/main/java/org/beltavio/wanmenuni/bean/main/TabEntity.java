/*
 * Supplies a fixed title to the tab layout library's CustomTabEntity; the title is set once in the
 * constructor.
 */
package org.beltavio.wanmenuni.bean.main;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有文字的标签页
 */
public class TabEntity implements CustomTabEntity {
    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
