package org.beltavio.wanmenuni.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.beltavio.wanmenuni.OneManApplication;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * 图片文件 的保存路径
     */
    public static String storeImage(Bitmap image) {
        // Returns the saved file's absolute path, or null when the directory can't be created or
        // writing fails.
        String rs = null;
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return rs;
        }

        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // Written as PNG, which is lossless, so the quality argument 90 has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
            rs = pictureFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        return rs;
    }

    /**
     * Create a File for saving an image or video
     */
    private static  File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + OneManApplication.getApplication().getPackageName()
                + "/Files");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs makes storeImage return null instead of throwing.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        // The timestamp has one-second resolution. Two calls in the same second get the same name,
        // and the later one overwrites the earlier.
        String mImageName = "MI_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator + mImageName);
    }
}
