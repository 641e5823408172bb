/*
 * Checks for a newer app build with XiaomiUpdateAgent and handles the result itself instead of
 * letting the SDK show its own popup. updateVersionViaXiaoMi turns auto-popup off, then registers
 * a listener, and only then calls update, so the listener is in place before any result can
 * arrive. On status 0 it shows a confirm/cancel dialog built from the version name and update log.
 * On status 1 it shows a toast only when showInfo is true, so background checks stay silent, and
 * any other status is ignored.
 */
package org.beltavio.wanmenuni.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.presenter.interfaces.IApkVersionPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;

public class ApkVersionPresenter implements IApkVersionPresenter {

    @Override
    public void updateVersionViaXiaoMi(final Activity context, final boolean showInfo) {
        // Auto-popup is off so that the confirm dialog below is the only prompt the user sees.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    // a newer version is available
                    case 0:
                        // Html.fromHtml turns the br tags into line breaks, and toString then
                        // drops any styling, so the dialog gets plain text that keeps those
                        // breaks.
                        Spanned text = Html.fromHtml(context.getString(R.string.app_name) + updateInfo.versionName + "<br><br>" + updateInfo.updateLog + "<br><br>");
                        CommonUI.getInstance().showConfirmCancelDialog(context,
                                context.getString(R.string.new_version),
                                text.toString(),
                                "稍后更新", "立即更新",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Only the positive button starts the download
                                                // through arrange and posts the "Update_Click"
                                                // event; the other button just closes the dialog.
                                                XiaomiUpdateAgent.arrange();
                                                EventPoster.post(context, "Update_Click");
                                                break;
                                        }
                                    }
                                });
                        break;
                    // already up to date
                    case 1:
                        if (showInfo) {
                            CommonUI.getInstance().showShortToast("已是最新版本");
                        }
                        break;
                }
            }
        });
        XiaomiUpdateAgent.update(context);
    }
}
