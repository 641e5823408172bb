/*
 * Handles custom push messages from the Umeng push SDK. On the main thread it reads an optional
 * url extra. When the app is in the foreground, a url containing live/push goes straight to the
 * top activity. Otherwise the handler posts a system notification that opens MainActivity with the
 * url, if any, as its data. Notification messages are left to the default handling.
 */
package org.beltavio.wanmenuni.umeng;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.main.MainActivity;
import org.beltavio.wanmenuni.utils.AppUtil;
import org.beltavio.wanmenuni.utils.IntentUtil;
import org.beltavio.wanmenuni.utils.NotificationUtil;

public class UMMsgHandler extends UmengMessageHandler {
    @Override
    public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
        super.dealWithCustomMessage(context, uMessage);

        // The work is posted to the main looper, so building the notification and handing the
        // intent to the top activity both run on the UI thread.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(uMessage.extra!=null && uMessage.extra.containsKey("url")){
                    String url = uMessage.extra.get("url");
                    // A url key with a null or empty value falls through both branches, so no
                    // notification is shown at all.
                    if(!TextUtils.isEmpty(url)){
                        if(url.indexOf("live/push")>0 && AppUtil.isRunningForeground(context)){
                            Intent pushIntent = new Intent();
                            Uri pushUri = Uri.parse(url);
                            pushIntent.setData(pushUri);
                            IntentUtil.diggingIntentData(pushIntent, AppUtil.getTopActivity());
                        }else {
                            Intent intent = new Intent(context, MainActivity.class);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            // Request code and flags are both 0, so an existing PendingIntent that
                            // matches this intent, data url included, is reused rather than
                            // created again.
                            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);
                            Notification notification = NotificationUtil.createNotification(context, activity, context.getResources().getString(R.string.app_name), uMessage.custom, R.mipmap.icon_launcher);
                            NotificationUtil.sendNotification(context, notification);
                        }
                    }
                }else{
                    Intent intent = new Intent(context, MainActivity.class);
                    PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 0);
                    Notification notification = NotificationUtil.createNotification(context, activity, context.getResources().getString(R.string.app_name), uMessage.custom, R.mipmap.icon_launcher);
                    NotificationUtil.sendNotification(context, notification);
                }

            }
        });
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        super.dealWithNotificationMessage(context, uMessage);
    }
}
