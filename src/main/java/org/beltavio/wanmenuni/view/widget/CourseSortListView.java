/*
 * Empty RelativeLayout subclass with only the single-Context constructor.
 */
package org.beltavio.wanmenuni.view.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class CourseSortListView extends RelativeLayout{

    public CourseSortListView(Context context) {
        super(context);
    }
}
