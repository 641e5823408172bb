/*
 * A TextView whose text is drawn underlined; the paint flags are set in both constructors.
 */
package org.beltavio.wanmenuni.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带下划线的TextView
 */

public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context) {
        super(context);
        setupUnderLine();
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUnderLine();
    }

    /**
     * setFlags replaces the paint's flags, so only underline and anti-aliasing remain set.
     */
    private void setupUnderLine() {
        this.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    }
}
