/*
 * Process-wide UI helper: a lazily created singleton that owns one custom-layout Toast, a shared
 * Snackbar field and builders for OK and confirm/cancel dialogs. register must run first, because
 * it builds the Toast and the text view that both toast methods and setGravity use. setGravity
 * sets a one-shot custom position that the next toast call uses up before placement falls back to
 * the bottom.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.beltavio.wanmenuni.R;

public class CommonUI {
    private final static int DURATION_TOAST_SHOW_TIME = 3500;

    private Context mContext;

    private Toast toast;
    private TextView tvToastContent;
    private boolean customGravity;

    /**
     * Being volatile, together with the double check in getInstance, makes the second null test
     * see a fully built instance when two threads race.
     */
    private volatile static CommonUI INSTANCE;

    private CommonUI(){}

    public static CommonUI getInstance(){
        if(INSTANCE == null){
            synchronized (CommonUI.class){
                if(INSTANCE ==null){
                    INSTANCE = new CommonUI();
                }
            }
        }
        return INSTANCE;
    }


    public void register(Context context) {
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.beltavio_toast, null);
        tvToastContent = (TextView) view.findViewById(R.id.content);
        toast.setView(view);
    }

    public void showLongToast(String msg) {
        // Null or empty text returns before touching the Toast, so nothing is shown and a pending
        // setGravity stays marked for the next call.
        if(TextUtils.isEmpty(msg))return;
        TVUtil.setValue(tvToastContent, msg);
        // Both toast methods reset gravity to bottom, lifted 64dp, unless setGravity was called just before.
        if (!customGravity) toast.setGravity(Gravity.BOTTOM, 0, ParamsUtil.dpToPx(mContext, 64));
        customGravity = false;
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public void showShortToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        TVUtil.setValue(tvToastContent, msg);
        if (!customGravity) toast.setGravity(Gravity.BOTTOM, 0, ParamsUtil.dpToPx(mContext, 64));
        customGravity = false;
        toast.setDuration(DURATION_TOAST_SHOW_TIME);
        toast.show();
    }

    /**
     * Always anchors at the bottom, with x and y as pixel offsets. For example,
     * getInstance().setGravity(0, 200).showShortToast(msg) shows that toast 200px up, and the next
     * one goes back to 64dp.
     */
    public CommonUI setGravity(int x, int y){
        toast.setGravity(Gravity.BOTTOM, x, y);
        customGravity = true;
        return INSTANCE;
    }

    /**
     * Static and overwritten by each showShortSnackBar call; the close action dismisses whatever
     * the field holds at the moment it is tapped.
     */
    static Snackbar snackbar;

    public void showShortSnackBar(View view, String msg) {
        snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        snackbar.setAction("close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    public void showOkDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener clickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.Beltavio_AlertDialog)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", clickListener)
                .setCancelable(true);
        AlertDialog ad = builder.create();
        ad.show();
        // Set after show, so the finished dialog ignores back presses and outside taps despite the
        // builder's setCancelable(true); only OK closes it.
        ad.setCancelable(false);
        ad.getWindow().setBackgroundDrawableResource(R.drawable.shape_white_rectangle);

    }

    public void showConfirmCancelDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener clickListener) {
        // Default labels are 取消 on the left as the negative button and 确认 on the right as the
        // positive button.
        showConfirmCancelDialog(activity,title,msg,"取消","确认",clickListener);
    }

    public void showConfirmCancelDialog(Activity activity, String title, String msg,String leftString,String rightString, DialogInterface.OnClickListener clickListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.Beltavio_AlertDialog)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(rightString, clickListener)
                .setNegativeButton(leftString, clickListener)
                .setCancelable(true);

        AlertDialog ad = builder.create();
        ad.show();
        ad.getWindow().setBackgroundDrawableResource(R.drawable.shape_white_rectangle);

    }


}
