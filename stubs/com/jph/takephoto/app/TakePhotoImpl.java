// Stand-in for com.jph.takephoto.app.TakePhotoImpl (TakePhoto picker library). There is no camera
// or gallery to open: a pick writes a small solid-colour PNG placeholder (to the given file Uri,
// or to the activity's cache folder) and hands that file back on the main thread.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoImpl implements TakePhoto {
    private final Activity activity;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        File file = outPutUri != null && "file".equals(outPutUri.getScheme()) && outPutUri.getPath() != null
                ? new File(outPutUri.getPath()) : null;
        pick(file);
    }

    @Override
    public void onPickFromGallery() {
        pick(null);
    }

    /**
     * Empty here, whereas the library reads the camera or gallery result in this call, so nothing
     * arrives through it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Empty, as is onSaveInstanceState, whereas the library saves and restores its pending pick
     * through these.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void pick(File file) {
        String error = null;
        try {
            if (file == null) file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".png");
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x5C, 0x8D, 0xC9));
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            error = e.getMessage();
        }
        final String path = file.getAbsolutePath();
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.takeSuccess(new TResult(new TImage(path)));
                } else {
                    listener.takeFail(new TResult(null), failure);
                }
            }
        });
    }
}
