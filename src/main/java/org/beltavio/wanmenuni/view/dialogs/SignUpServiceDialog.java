/*
 * Shows a layout that slides in from the bottom and dismisses itself when its root view is
 * clicked.
 */
package org.beltavio.wanmenuni.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import org.beltavio.wanmenuni.R;

public class SignUpServiceDialog extends Dialog {

    RelativeLayout rootView;

    public SignUpServiceDialog(Context context) {
        super(context, R.style.Dialog_half_transparent);
        setContentView(R.layout.dialog_sign_up_service);

        // The layout's view with id root must be a RelativeLayout or the cast throws. Taps that no
        // child consumes reach this listener and dismiss the dialog.
        rootView = (RelativeLayout) findViewById(R.id.root);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initWindowAnim();
    }

    private void initWindowAnim() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.Slide_in_out_from_bottom);
    }

}
