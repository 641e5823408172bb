/*
 * A TextView that draws its text with a strike-through line; the paint flags are set in both
 * constructors.
 */
package org.beltavio.wanmenuni.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MiddlelineTextView extends AppCompatTextView {
    public MiddlelineTextView(Context context) {
        super(context);
        setupUnderLine();
    }

    public MiddlelineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUnderLine();
    }

    /**
     * setFlags replaces all of the paint's flags, so only strike-through and anti-aliasing stay
     * set and any other flag is cleared.
     */
    private void setupUnderLine() {
        this.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
