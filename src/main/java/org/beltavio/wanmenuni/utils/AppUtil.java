/*
 * Static helpers around the running app. register installs activity lifecycle callbacks that keep
 * two shared static values current: a weak reference to the last resumed activity and a count of
 * started activities. getTopActivity and isRunningForeground only read these values, so they give
 * nothing useful until register has run. The other methods query system services, resources or the
 * package manager on demand and keep no state. The version getters reach the package manager
 * through the application object from OneManApplication.getApplication.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import org.beltavio.wanmenuni.OneManApplication;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppUtil {

    /**
     * The most recently resumed activity, cleared when it is destroyed.
     */
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /**
     * Activities between onStart and onStop; above zero means the app is in the foreground.
     */
    private static int startedCount;

    /**
     * Starts the tracking behind getTopActivity and isRunningForeground. Call once from
     * Application.onCreate.
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // Each activity's onStart is paired with an onStop. When A opens B, B starts before A
            // stops, so the count goes 1, 2, 1 and never reaches zero during the switch.
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A weak reference lets a tracked activity still be garbage collected after it
                // finishes.
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only when the destroyed activity is still the tracked
                // one. An older activity destroyed after another has resumed leaves the newer
                // reference in place.
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Null before any activity was resumed or after the last one was destroyed.
     */
    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static boolean isRunningForeground(Context context) {
        // This depends on register having run; before that the count is 0 and the result is false.
        return startedCount > 0;
    }

    /**
     * The name of the process with this pid, or null when it is not running.
     */
    public static String getAppName(int pid, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is handled like an empty list.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static int getStatusBarHeight(Context context) {
        // This looks up the platform's own dimension by name. An id of 0 means the resource was
        // not found, and the height is then reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static PackageInfo getPackageInfo() {
        Context context = OneManApplication.getApplication();
        try {
            // Flags 0 requests the basic package info, which already holds the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is rethrown unchecked, so callers of the version getters need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static boolean isSdkAbove6() {
        // M is API level 23, the first level with runtime permissions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void openLink(Activity activity, String url) {
        // Uri.parse does not validate the text. When no app handles the VIEW intent, startActivity
        // throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
