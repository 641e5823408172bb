/*
 * Shows a 48 dp floating notice for a live session, with the session title, a cancel icon and a
 * go-to-live button. An event name is posted through EventPoster when the notice appears and again
 * on each button tap. Both buttons share one listener that switches on the view id, and each
 * button hides the notice.
 */
package org.beltavio.wanmenuni.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.live.LiveActivity;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.ParamsUtil;
import org.beltavio.wanmenuni.utils.TVUtil;

public class PushFloatView {
    public static void showPushView(final Activity context, final String liveId, String title) {
        EventPoster.post(context, "Live_StartNoticBar_Show");
        final FloatView floatView = new FloatView(context);
        View.OnClickListener onClickListener = new View.OnClickListener(
        ) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        EventPoster.post(context, "Live_StartNoticBar_CancleButton_Click");
                        floatView.hide();
                        break;
                    case R.id.btn_go_to_live:
                        EventPoster.post(context, "Live_StartNoticBar_GoToDetail_Click");
                        // The notice is hidden before the live screen opens for liveId.
                        floatView.hide();
                        LiveActivity.openThisActivity(context, liveId);
                        break;
                }
            }
        };
        // Inflated without a parent, so layout params are set explicitly: full width, and 48 dp
        // converted to pixels for the height.
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.toast_live_alert, null,false);
        toastLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ParamsUtil.dpToPx(context, 48)));
        ImageView btnCancel = (ImageView) toastLayout.findViewById(R.id.btn_cancel);
        TextView tvLiveName = (TextView) toastLayout.findViewById(R.id.live_name);
        TVUtil.setValue(tvLiveName, title);
        Button btnWatchLive = (Button) toastLayout.findViewById(R.id.btn_go_to_live);
        btnCancel.setOnClickListener(onClickListener);
        btnWatchLive.setOnClickListener(onClickListener);
        // The view is set on the FloatView before show is called.
        floatView.setView(toastLayout);
        floatView.show();
    }
}
