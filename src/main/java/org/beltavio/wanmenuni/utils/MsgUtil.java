package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

/**
 * One progress dialog at a time, and small helpers to hand values to a Handler.
 */
public class MsgUtil {

    private static ProgressDialog progressDialog;

    /**
     * Any dialog still showing is closed first.
     */
    public static void showProgressDialog(Activity activity, String msg) {
        cancelProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the activity holding the dialog is already gone
            }
            progressDialog = null;
        }
    }

    public static boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * The text goes in msg.obj; what stays 0.
     */
    public static void sendMsg(Handler handler, String obj) {
        sendMsg(handler, 0, obj);
    }

    public static void sendMsg(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }
}
