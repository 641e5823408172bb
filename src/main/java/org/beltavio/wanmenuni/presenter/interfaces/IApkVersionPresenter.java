/*
 * Declares a single version-update call taking an Activity and an isShowToast flag.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import android.app.Activity;

public interface IApkVersionPresenter {


    void updateVersionViaXiaoMi(Activity activity, boolean isShowToast);
}
