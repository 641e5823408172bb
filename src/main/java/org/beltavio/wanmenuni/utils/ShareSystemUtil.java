package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareSystemUtil {

    /**
     * Opens the system chooser to share a plain text (e.g. a link); title heads the chooser.
     */
    public static void showSystemShare(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
