/*
 * Holds one task's type and remark as strings, read by Gson and exposed read-only.
 */
package org.beltavio.wanmenuni.bean;

import com.google.gson.annotations.Expose;

/**
 * 任务
 */
public class TaskBean {
    @Expose
    private String type;
    @Expose
    private String remark;

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }
}
