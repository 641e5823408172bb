/*
 * Makes a dialog's window fullscreen without a title bar and hides the status bar through system
 * UI flags.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {
    public static void hideWindowTop(Dialog dialog){

        //全屏，隐藏最上面的button区域
        Window window= dialog.getWindow();//得到dialog的window对象
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature must come before the dialog's content is set, so this has to be called
        // before show or setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);

    }
}
