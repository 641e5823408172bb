/*
 * Downloads an image URL over HttpURLConnection into a named file in the public Pictures folder,
 * then asks the media scanner to index it so gallery apps list it. The work runs on a new thread,
 * and the result comes back to the user as a toast posted through the activity's UI thread. The
 * activity given to the constructor is held through the whole download and serves as the context
 * for both the scan and the toast.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a picture from the web into the public Pictures folder.
 */
public class SDFileHelper {

    private final Activity activity;

    public SDFileHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Downloads on a background thread, then tells the user with a toast whether it worked.
     */
    public void savePicture(final String fileName, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    File file = download(fileName, url);
                    // Without the scan, the saved file may not show in gallery apps until the
                    // system indexes it on its own.
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                    message = "图片已保存到" + file.getAbsolutePath();
                } catch (IOException | RuntimeException e) {
                    message = "图片保存失败";
                }
                final String toast = message;
                // Toasts must be shown on the UI thread, so the result is handed back through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUI.getInstance().showShortToast(toast);
                    }
                });
            }
        }).start();
    }

    private File download(String fileName, String url) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing. If it fails, no connection is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // An existing file with this name is overwritten.
        File file = new File(dir, fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status other than 200, such as 404, ends the download with an IOException before
            // the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks; read returns -1 at the end of the stream.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // disconnect also runs when the status check or the copy throws.
            connection.disconnect();
        }
        return file;
    }
}
