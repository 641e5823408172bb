package org.beltavio.wanmenuni.fragment.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

/**
 * Binds the fourteen view fields and the two click handlers of PaperFragment.
 */
public class PaperFragment$$ViewBinder<T extends PaperFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // is what that error message names.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.rl_unauthorized, "field 'rlUnauthorized'");
        target.rlUnauthorized = finder.castView(view, R.id.rl_unauthorized, "field 'rlUnauthorized'");
        view = finder.findRequiredView(source, R.id.tv_new_paper_num, "field 'tvNewPaperNum'");
        target.tvNewPaperNum = finder.castView(view, R.id.tv_new_paper_num, "field 'tvNewPaperNum'");
        // rl_paper_layout serves both as a field and as the click target for
        // onRlPaperNumLayoutClick.
        view = finder.findRequiredView(source, R.id.rl_paper_layout, "field 'rlPaperLayout' and method 'onRlPaperNumLayoutClick'");
        target.rlPaperLayout = finder.castView(view, R.id.rl_paper_layout, "field 'rlPaperLayout'");
        // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlPaperNumLayoutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_paper, "field 'editPaper'");
        target.editPaper = finder.castView(view, R.id.edit_paper, "field 'editPaper'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendClick'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // Debounced the same way, so a double tap starts one mute check and one send.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnSendClick();
            }
        });
        view = finder.findRequiredView(source, R.id.msg, "field 'noSign'");
        target.noSign = finder.castView(view, R.id.msg, "field 'noSign'");
        view = finder.findRequiredView(source, R.id.no_live, "field 'noLive'");
        target.noLive = finder.castView(view, R.id.no_live, "field 'noLive'");
        view = finder.findRequiredView(source, R.id.vipmsg, "field 'noVipSign'");
        target.noVipSign = finder.castView(view, R.id.vipmsg, "field 'noVipSign'");
        view = finder.findRequiredView(source, R.id.rl_edit_content, "field 'rlEditContent'");
        target.rlEditContent = finder.castView(view, R.id.rl_edit_content, "field 'rlEditContent'");
        view = finder.findRequiredView(source, R.id.rl_jinyan, "field 'rlJinyan'");
        target.rlJinyan = finder.castView(view, R.id.rl_jinyan, "field 'rlJinyan'");
        view = finder.findRequiredView(source, R.id.rl_view, "field 'rlView'");
        target.rlView = finder.castView(view, R.id.rl_view, "field 'rlView'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.emptyView = null;
        target.rlUnauthorized = null;
        target.tvNewPaperNum = null;
        target.rlPaperLayout = null;
        target.editPaper = null;
        target.btnSend = null;
        target.noSign = null;
        target.noLive = null;
        target.noVipSign = null;
        target.rlEditContent = null;
        target.rlJinyan = null;
        target.rlView = null;
        target.tvText = null;
    }
}
