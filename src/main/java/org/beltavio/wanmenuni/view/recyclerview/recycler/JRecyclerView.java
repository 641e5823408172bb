package org.beltavio.wanmenuni.view.recyclerview.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import org.beltavio.wanmenuni.view.recyclerview.OnLoadMoreListener;

/**
 * A RecyclerView that asks its listener for more rows once the user scrolls down to the last item.
 * It asks once until stopLoadMore or setLoadMoreFailed reports that the load has ended.
 */
public class JRecyclerView extends RecyclerView {

    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore = false;

    public JRecyclerView(Context context) {
        super(context);
    }

    public JRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /**
     * The load ended without rows; the next scroll to the bottom tries again.
     */
    public void setLoadMoreFailed() {
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || loadingMore || loadMoreListener == null || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        View lastChild = getChildAt(getChildCount() - 1);
        if (getChildAdapterPosition(lastChild) >= getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.onRefresh(true);
        }
    }
}
