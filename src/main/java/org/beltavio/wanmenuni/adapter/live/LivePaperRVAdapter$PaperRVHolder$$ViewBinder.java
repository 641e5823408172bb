/*
 * Binds the five views of a PaperRVHolder from its item view through ButterKnife, and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description if the id is absent, then casts the view to the field's type. unbind sets every
 * field back to null so the holder no longer references the views.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class LivePaperRVAdapter$PaperRVHolder$$ViewBinder<T extends org.beltavio.wanmenuni.adapter.live.LivePaperRVAdapter.PaperRVHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One view variable is reused: each id is found and then cast into its field before the
        // next lookup.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_paper_content, "field 'tvPaperContent'");
        target.tvPaperContent = finder.castView(view, R.id.tv_paper_content, "field 'tvPaperContent'");
        view = finder.findRequiredView(source, R.id.rl_paper_content, "field 'rlPaperContent'");
        target.rlPaperContent = finder.castView(view, R.id.rl_paper_content, "field 'rlPaperContent'");
        view = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
        target.btnResend = finder.castView(view, R.id.btn_resend, "field 'btnResend'");
        view = finder.findRequiredView(source, R.id.progress_bar_small, "field 'progressBarSmall'");
        target.progressBarSmall = finder.castView(view, R.id.progress_bar_small, "field 'progressBarSmall'");
    }

    /**
     * After this runs, the holder's view fields are null and must not be used until bind runs
     * again.
     */
    @Override public void unbind(T target) {
        target.tvUserName = null;
        target.tvPaperContent = null;
        target.rlPaperContent = null;
        target.btnResend = null;
        target.progressBarSmall = null;
    }
}
