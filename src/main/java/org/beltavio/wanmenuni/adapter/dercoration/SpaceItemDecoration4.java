/*
 * Item decoration that gives every RecyclerView item the same inset on all four sides, converted
 * from 4dp to pixels once in the constructor using the application context.
 */
package org.beltavio.wanmenuni.adapter.dercoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.utils.ParamsUtil;

/**
 * Description : 每个 item 四周留 4dp, 相邻两格之间共 8dp
 */
public class SpaceItemDecoration4 extends RecyclerView.ItemDecoration {

    int dp4 = 0;

    public SpaceItemDecoration4() {
        this.dp4 = ParamsUtil.dpToPx(OneManApplication.getApplication(), 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Because the inset is the same on every side, the list's outer edges get half the gap
        // that separates neighbouring items.
        outRect.set(dp4, dp4, dp4, dp4);
    }
}
