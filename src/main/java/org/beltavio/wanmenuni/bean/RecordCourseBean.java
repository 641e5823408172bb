/*
 * Collects the lectures of one playback record; the list has a setter and no getter.
 */
package org.beltavio.wanmenuni.bean;

import java.util.List;

/**
 * 一次播放的埋点记录
 */
public class RecordCourseBean {
    private List<LecturesBean> lectures;

    public void setLectures(List<LecturesBean> lectures) {
        this.lectures = lectures;
    }
}
