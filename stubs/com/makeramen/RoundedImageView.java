// Stand-in for com.makeramen.RoundedImageView (the old 1.x class of the RoundedImageView library; the
// served 2.3.0 lives in com.makeramen.roundedimageview). Used as a plain ImageView; corners are not
// rounded.
package com.makeramen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
