/*
 * Sets two-column grid spacing in the same way as SpaceItemDecoration12, but decorates every
 * position. Position 0 always takes the left-column spacing of 12dp left and 6dp right. Later
 * items alternate by the parity of their position plus mOffset.
 */
package org.beltavio.wanmenuni.adapter.dercoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.utils.ParamsUtil;

/**
 * Description : 从奇数开始
 */
public class SpaceItemDecoration12odd extends RecyclerView.ItemDecoration {

    int dp12 = 0;
    int dp6 = 0;

    int mOffset = 0;

    public SpaceItemDecoration12odd(int offset) {
        this.dp12 = ParamsUtil.dpToPx(OneManApplication.getApplication(), 12);
        this.dp6 = dp12 / 2;
        mOffset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is forced into the left-column spacing whatever mOffset is.
        if (parent.getChildPosition(view) == 0) {

            if (outRect.left != dp12) {
                outRect.left = dp12;
            }

            if (outRect.right != dp6) {
                outRect.right = dp6;
            }

        } else if ((parent.getChildPosition(view) + mOffset) % 2 == 1) {

            if (outRect.left != dp12) {
                outRect.left = dp12;
            }

            if (outRect.right != dp6) {
                outRect.right = dp6;
            }

        } else {
            if (outRect.left != dp6) {
                outRect.left = dp6;
            }

            if (outRect.right != dp12) {
                outRect.right = dp12;
            }
        }//end of if..else..
    }
}
