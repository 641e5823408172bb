/*
 * Lists locally stored watch history for downloaded videos and lets the user replay, delete or
 * clear it. initViews takes the ViewHistoryPresenter from PresenterFactory and builds an adapter
 * whose click and long-click hooks use that presenter. It loads the rows through
 * initLocalViewHistoriesData, which is also the reload path after a single deletion. Clicking a
 * row looks up the downloaded part by its id and opens PlayerLocalVideoActivity. Deletions go
 * through confirmation dialogs and act only on the positive button.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.PlayerLocalVideoActivity;
import org.beltavio.wanmenuni.adapter.LocalViewHistoryAdapter;
import org.beltavio.wanmenuni.bean.CCDownloadInfo;
import org.beltavio.wanmenuni.bean.LocalViewHistory;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.hls.down.VideoLocalManger;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * 本地历史记录
 */
public class LocalViewHistoryFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;

    private ViewHistoryPresenter viewHistoryPresenter;
    private LocalViewHistoryAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Instantiated by class name with no arguments bundle.
     */
    public static LocalViewHistoryFragment getInstance(Context context) {
        return (LocalViewHistoryFragment) Fragment.instantiate(context,
                LocalViewHistoryFragment.class.getName());
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_recycler_view;
    }

    @Override
    protected void initViews() {

        viewHistoryPresenter = PresenterFactory.getInstance().getViewHistoryPresenter();

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new LocalViewHistoryAdapter(getContext()) {
            @Override
            protected void onItemClick(LocalViewHistory item) {
                // A null result means the downloaded part no longer exists, so a toast is shown
                // instead of opening the player.
                CCDownloadInfo downloadInfo = viewHistoryPresenter.getItemDetail(item.getPartId());
                if (downloadInfo != null) {

                    String url;
                    // Items with an empty ts body play from getCCPath(title); items with one play
                    // from the m3u8 path built from that body.
                    if (TextUtils.isEmpty(downloadInfo.getTsBody())) {
                        url = VideoLocalManger.getInstance().getCCPath(downloadInfo.getTitle());

                    }else{
                        url = (VideoLocalManger.getInstance().getM3u8PlayPath(downloadInfo.getTsBody()));
                    }
                    // An empty path skips opening the player, but the analytics event below is
                    // still posted.
                    if (!TextUtils.isEmpty(url)) {
                        // Passes the row's stored offset together with the part name and id,
                        // course type and course id.
                        PlayerLocalVideoActivity.openThisActivity(getActivity(), url, downloadInfo.getPartName(), item.getOffset(), item.getPartId(), downloadInfo.getCourseType(), downloadInfo.getCourseId());
                    }
                    EventPoster.postWithMap(getContext(), "History_Type_Click", "type", "离线");
                } else {
                    LocalViewHistoryFragment.this.showToast("视频被删除了");
                }
            }

            @Override
            protected void onItemLongClick(final LocalViewHistory localViewHistory) {
                CommonUI.getInstance().showConfirmCancelDialog(getActivity(),
                        "提醒", "删除选中记录？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Deletes by the history row id, then rereads all rows
                                        // from the database instead of removing a single adapter
                                        // item.
                                        viewHistoryPresenter.clearOneLocalHistory(localViewHistory.getId());
                                        initLocalViewHistoriesData();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(emptyView);

        initLocalViewHistoriesData();
    }

    private void initLocalViewHistoriesData() {
        List<LocalViewHistory> histories = viewHistoryPresenter.loadLocalViewHistoryFromDB();
        adapter.refreshData(histories);
    }


    /**
     * No dialog appears when the list is empty. On confirm, every local history row is deleted and
     * the adapter is cleared with null rather than reloaded.
     */
    public void clearAll() {
        int itemCnt = adapter.getItemCount();
        if (itemCnt > 0) {
            CommonUI.getInstance().showConfirmCancelDialog(getActivity(),
                    "清空", "确认清空所有本地观看记录？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    viewHistoryPresenter.deleteLocalViewHistory();
                                    adapter.refreshData(null);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

}
