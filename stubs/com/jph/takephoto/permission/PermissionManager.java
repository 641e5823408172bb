// Stand-in for com.jph.takephoto.permission.PermissionManager (TakePhoto picker library): the
// stand-in picker needs no device permission, so every check is granted.
package com.jph.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {

    public enum TPermissionType { GRANTED, DENIED, WAIT }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        return TPermissionType.GRANTED;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /** Runs the call held while permissions were asked for, once they are granted. */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type != TPermissionType.GRANTED || invokeParam == null) return;
        try {
            invokeParam.run();
        } catch (Exception e) {
            listener.takeFail(null, e.getMessage());
        }
    }
}
