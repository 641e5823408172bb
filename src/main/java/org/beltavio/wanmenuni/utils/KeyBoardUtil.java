/*
 * Hides the on-screen keyboard by passing a view's window token to the input method service. Both
 * public methods return quietly on null input and end in the same private call.
 */
package org.beltavio.wanmenuni.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    public static void hideKeyBoard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        hide(context, editText);
    }

    /**
     * Hides the keyboard of whatever view has the focus in this activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies this window's token, so the
            // keyboard can still be dismissed.
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
