/*
 * Sets item spacing for a two-column grid. Items from position mOffset onward get 12dp on one side
 * and 6dp on the other, alternating by parity. The outer edges therefore get 12dp, and the gap
 * between the two columns also adds up to 12dp.
 */
package org.beltavio.wanmenuni.adapter.dercoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.utils.ParamsUtil;

/**
 * Description : RecyclerView中GridLayoutManager的时候
 */
public class SpaceItemDecoration12 extends RecyclerView.ItemDecoration {

    int dp12 = 0;
    int dp6  = 0;

    int mOffset = 0;

    public SpaceItemDecoration12(int offset) {
        this.dp12 = ParamsUtil.dpToPx(OneManApplication.getApplication(), 12);
        // Integer halving: a 12dp value of 24px gives 12px, and an odd pixel count rounds down.
        this.dp6 = dp12/2;
        mOffset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Positions below mOffset, such as header items, keep whatever offsets outRect already
        // had.
        if(parent.getChildPosition(view) >= mOffset){
            // With mOffset 1, position 1 gives (1+1)%2 == 0 and gets left 12dp and right 6dp;
            // position 2 gives 3 and gets left 6dp and right 12dp.
            if ((parent.getChildPosition(view) + mOffset)%2 == 0) {
                if (outRect.left != dp12) {
                    outRect.left = dp12;
                }

                if (outRect.right != dp6) {
                    outRect.right = dp6;
                }
            }else {
                if (outRect.left != dp6) {
                    outRect.left = dp6;
                }

                if (outRect.right != dp12) {
                    outRect.right = dp12;
                }
            }//end of if..else..
        }
    }


}
