/*
 * One cell of the sign-in calendar. The date and the today flag are fixed at construction; valid
 * and the signed, single, start and end flags can be changed later through setters. It also
 * supplies the constant colours and drawables the calendar uses for each state.
 */
package org.beltavio.wanmenuni.bean;

import java.util.Date;

import org.beltavio.wanmenuni.R;

/**
 * 签课日历的一天. valid: 属于当月; today: 是今天. 颜色是 ARGB 值.
 */
public class Day {
    private Date date;
    private boolean valid;
    private boolean today;
    private boolean signed;
    /**
     * single, start and end are plain flags. Nothing here keeps them consistent with signed or
     * with each other.
     */
    private boolean single;
    private boolean start;
    private boolean end;

    public Day(Date date, boolean valid, boolean today) {
        this.date = date;
        this.valid = valid;
        this.today = today;
    }

    public Date getDate() {
        return date;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    // 已签: 白字, 单独一天用与连续签课相同的蓝色渐变
    public int getSignedTextColor() {
        // Every colour getter returns a constant and ignores the day's own flags, so the caller
        // decides which pair applies.
        return 0xFFFFFFFF;
    }

    public int getSignedItemBackgroundMipmap() {
        return R.drawable.shape_gradient_blue;
    }

    // 今天: 蓝字, 没有专门的背景图
    public int getTodayTextColor() {
        return 0xFF20A0FF;
    }

    public int getTodayItemBackgroundMipmap() {
        // Resource id 0 is never a valid resource, so "no background" is written as 0.
        return 0;
    }

    // 当月其他日子
    public int getTextColor() {
        return 0xFF333333;
    }

    public int getBackgroundColor() {
        return 0xFFFFFFFF;
    }

    // 不属于当月的日子 (不显示数字)
    public int getTextColorNV() {
        return 0xFFA2A2A2;
    }

    public int getBackgroundColorNV() {
        return 0xFFF4F4F4;
    }
}
