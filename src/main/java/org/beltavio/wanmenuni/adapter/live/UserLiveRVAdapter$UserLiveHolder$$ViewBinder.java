/*
 * Wires the eight views of a UserLiveHolder to its item view through ButterKnife, and clears them
 * again. For each id, bind calls findRequiredView, which fails with the quoted field description
 * when the layout lacks that id. castView then turns the view into the field's declared type.
 * unbind resets all eight fields to null so the holder stops referencing the views.
 */
package org.beltavio.wanmenuni.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class UserLiveRVAdapter$UserLiveHolder$$ViewBinder<T extends org.beltavio.wanmenuni.adapter.live.UserLiveRVAdapter.UserLiveHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // image receives the teacher avatar loaded by Glide in UserLiveRVAdapter.onBindViewHolder.
        view = finder.findRequiredView(source, R.id.image, "field 'image'");
        target.image = finder.castView(view, R.id.image, "field 'image'");
        view = finder.findRequiredView(source, R.id.time_left, "field 'timeLeft'");
        target.timeLeft = finder.castView(view, R.id.time_left, "field 'timeLeft'");
        view = finder.findRequiredView(source, R.id.tv_live_name, "field 'tvLiveName'");
        target.tvLiveName = finder.castView(view, R.id.tv_live_name, "field 'tvLiveName'");
        view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
        target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
        target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
        view = finder.findRequiredView(source, R.id.img_live_status, "field 'imgLiveStatus'");
        target.imgLiveStatus = finder.castView(view, R.id.img_live_status, "field 'imgLiveStatus'");
        view = finder.findRequiredView(source, R.id.tv_live_status, "field 'tvLiveStatus'");
        target.tvLiveStatus = finder.castView(view, R.id.tv_live_status, "field 'tvLiveStatus'");
        view = finder.findRequiredView(source, R.id.rl_mid, "field 'rlMid'");
        target.rlMid = finder.castView(view, R.id.rl_mid, "field 'rlMid'");
    }

    /**
     * After this runs the holder's view fields are null, so binding data to it would throw until
     * bind runs again.
     */
    @Override public void unbind(T target) {
        target.image = null;
        target.timeLeft = null;
        target.tvLiveName = null;
        target.imgLeft = null;
        target.teacherName = null;
        target.imgLiveStatus = null;
        target.tvLiveStatus = null;
        target.rlMid = null;
    }
}
