/*
 * Provides the shared account dialogs and message helpers used across activities. The signup
 * prompt leads to the signup screen, to a login dialog, or to finishing the caller on cancel, and
 * the login and password-reset dialogs call DataManager with a Handler that reacts to the result
 * code it posts back. A message code of 0 means success; any other code goes to
 * handleRequestFailure, which turns it into a toast and, for an expired token, logs out and
 * returns to the main entrance screen. The entrance value carried through the signup and login
 * dialogs decides what happens after success: TOPIC_ACTIVITY keeps the user on the calling
 * TopicActivity, while any other value opens the genre screen.
 */
package org.beltavio.wanmenuni.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.beltavio.wanmenuni.GenreActivity;
import org.beltavio.wanmenuni.MainEntranceActivity;
import org.beltavio.wanmenuni.NormalSignUpActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.SignupActivity;
import org.beltavio.wanmenuni.TopicActivity;
import org.beltavio.wanmenuni.models.UserCredential;

/**
 * Some helper methods that are used commonly.
 */
public class ViewHelper {
    /**
     * Created lazily by getInstance with no locking; the private constructor means every caller
     * shares this one instance.
     */
    private static ViewHelper sharedHelper;
    private ViewHelper() { }

    public static ViewHelper getInstance() {
        if (sharedHelper == null) {
            sharedHelper = new ViewHelper();
        }
        return sharedHelper;
    }

    /**
     * Entrance codes passed into the dialogs and the signup intent; only TOPIC_ACTIVITY is tested
     * in this class, so any other value takes the default path.
     */
    public static int MAIN_ENTRANCE = 0;
    public static int TOPIC_ACTIVITY = 1;
    public static int OTHER_ACTIVITY = 2;

    /**
     * Create a signup dialog here.
     */
    public void showSignupDialog(final Activity context, final int entrance) {
        new AlertDialog.Builder(context) 
		.setIcon(R.drawable.ic_warning)
		.setTitle(R.string.require_account_warning_title)
		.setMessage(R.string.require_account_warning_content)
		.setNegativeButton(R.string.button_signup, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, NormalSignUpActivity.class);
                intent.putExtra(SignupActivity.ENTRANCE_ACTIVITY, entrance);
                // From a topic, signup is started for a result with request code 23, so the
                // calling activity gets onActivityResult when signup returns; other entrances
                // simply start it.
                if (entrance == TOPIC_ACTIVITY) {
                    context.startActivityForResult(intent, 23);
                } else {
                    context.startActivity(intent);
                }
		    }
		})
		.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
                // Cancel closes the calling activity, not just the dialog.
                context.finish();
		    }
		})
		.setNeutralButton(R.string.button_login, new DialogInterface.OnClickListener() {
		    
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
				// Passed to the login dialog as its cancel listener, so backing out of login also
				// finishes the calling activity and shows a login-canceled toast.
				DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {
				    
				    @Override
				    public void onCancel(DialogInterface dialogInterface) {
                        context.finish();
						toastMessage(context, R.string.login_canceled_title);
				    }
				};
				showLoginDialog(context, listener, entrance);	
		    }
		})
		.show();
    }
    
    /**
     * Show login dialog to the user.
     */
    public void showLoginDialog(final Activity context, DialogInterface.OnCancelListener listener, final int entrance) {
        // Builds a custom login dialog; its views are looked up by id in login_dialog_layout, so
        // those ids must exist there.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog);
        dialog.setContentView(R.layout.login_dialog_layout);
        dialog.setTitle(R.string.button_login);
        
        final EditText userEmail = (EditText) dialog.findViewById(R.id.login_email);
        final EditText userPassword = (EditText) dialog.findViewById(R.id.login_password);

        // Populate the field when there is last login
        if (DataManager.getInstance().lastUsername != null) {
            // Prefills the last entered username and moves focus to the password field so the user
            // only types the password.
            userEmail.setText(DataManager.getInstance().lastUsername);
            userPassword.requestFocus();
        }

        
        final Button btnSignIn = (Button) dialog.findViewById(R.id.login_button);
        final ProgressBar progressCircle = (ProgressBar) dialog.findViewById(R.id.progress_circle);
        btnSignIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String emailContent = userEmail.getText().toString();
                String passwordContent = userPassword.getText().toString();

                // Save the current last username
                DataManager.getInstance().lastUsername = emailContent;

                // The Handler is created inside the click callback on the UI thread, so
                // handleMessage also runs there; DataManager reports through msg.what, and on
                // failure msg.obj is expected to hold the response text as a String.
                Handler loginHandler = new Handler() {
                    @Override
                    public void handleMessage(Message userMsg) {
                        progressCircle.setVisibility(View.GONE);

                        if (userMsg.what == 0) {
                            // Dismiss the dialog first
                            dialog.dismiss();

                            // Save user information to local location
                            DataManager.getInstance().persistUserData(context);

                            // The casts require that TOPIC_ACTIVITY is only passed when context
                            // really is a TopicActivity, otherwise a ClassCastException is thrown
                            // after login succeeds.
                            if (entrance == TOPIC_ACTIVITY) {
                                ((TopicActivity)context).afterLogin();
                                ((TopicActivity) context).loadDrawer();
                            } else {
                                // Open the genre screen after logging in
                                Intent intent = new Intent(context, GenreActivity.class);
                                // Fixed extras for GenreActivity; their meaning is decided by that
                                // activity.
                                intent.putExtra("ENTRANCE", 1);
                                intent.putExtra("INITIAL", -4);
                                context.startActivity(intent);
                            }
                        } else {
                            handleRequestFailure(context, userMsg.what, (String)userMsg.obj);
                        }
                    }
                };
                // The spinner is shown before the request starts, and both branches of the handler
                // hide it again.
                progressCircle.setVisibility(View.VISIBLE);
                DataManager.getInstance().loginWithCompletion(new UserCredential(emailContent, passwordContent), loginHandler);
            }
        });

        // The caller's listener fires only on cancel, such as the back key; dismiss after a
        // successful login does not trigger it.
        dialog.setOnCancelListener(listener);
        dialog.show();
    }

    /**
     * Show an dialog that is able to reset password.
     * @param context The context.
     */
    public void showForgetPasswordDialog(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog);
        dialog.setContentView(R.layout.reset_password_dialog_layout);
        dialog.setTitle(R.string.reset_password);

        final EditText userEmail = (EditText) dialog.findViewById(R.id.email);

        // Populate the field when there is last login
        if (DataManager.getInstance().lastUsername != null) {
            // Prefills the reset field with the last username typed into the login dialog, since
            // both share DataManager's lastUsername.
            userEmail.setText(DataManager.getInstance().lastUsername);
        }

        final Button btnReset = (Button) dialog.findViewById(R.id.confirm_reset_button);
        final ProgressBar progressCircle = (ProgressBar) dialog.findViewById(R.id.progress_circle);
        // A final copy of the parameter so the anonymous Handler below can capture it.
        final Context c = context;

        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String emailContent = userEmail.getText().toString();

                // Same result convention as login: code 0 closes the dialog and confirms the email
                // was sent; any other code is passed to handleRequestFailure with the text in
                // msg.obj.
                Handler resetHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        progressCircle.setVisibility(View.GONE);

                        if (msg.what == 0) {
                            dialog.dismiss();
                            toastMessage(c, R.string.reset_password_email_sent);
                        } else {
                            handleRequestFailure(c, msg.what, (String) msg.obj);
                        }
                    }
                };
                progressCircle.setVisibility(View.VISIBLE);
                DataManager.getInstance().requestResetPasswordWithCompletion(emailContent, resetHandler);
            }
        });

        dialog.show();
    }

    /**
     * Popup messages for user.
     * @param c The context.
     * @param message The message to show.
     */
    public void toastMessage(Context c, String message) {
    	Toast toast = Toast.makeText(c, message, Toast.LENGTH_LONG);
		toast.show();
    }

    /**
     * Popup messages for user.
     * @param c The context.
     * @param resourceId The resource id to show.
     */
    public void toastMessage(Context c, int resourceId) {
        // Resolves the string resource with the context and delegates to the String overload, so
        // both show a long toast.
        toastMessage(c, c.getResources().getString(resourceId));
    }

    /**
     * Handle the case that the user's token expired. Force user back to login screen and display notification.
     * @param context The activity to operate on.
     */
    public void handleInvalidAccessToken(Context context) {
        Intent intent = new Intent(context, MainEntranceActivity.class);
        // CLEAR_TOP removes activities above an existing MainEntranceActivity in the task, so back
        // does not return to screens that needed the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Logout runs before the entrance screen starts, so that screen sees the user as logged
        // out; RELOGIN marks that this was a forced return.
        DataManager.getInstance().logout(context);
        intent.putExtra("RELOGIN", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);

        getInstance().toastMessage(context, R.string.access_token_expired_warning);
    }

    /**
     * Maps a failure code to user feedback, for example code 5 shows the not-found string; code 0
     * and any value outside 1 to 6 show nothing.
     */
    public void handleRequestFailure(Context context, int responseCode, String responseText) {
        switch (responseCode) {
            case 1:
                toastMessage(context, R.string.network_failure);
                break;
            case 2:
                toastMessage(context, R.string.access_token_expired_warning);
                // After the toast, the user is logged out and sent to the entrance screen; context
                // must be an Activity for the cast in handleInvalidAccessToken.
                handleInvalidAccessToken(context);
                break;
            case 3: {
                // Code 3 shows the server's own response text instead of a fixed string resource.
                toastMessage(context, responseText);
            } break;
            case 4:
                toastMessage(context, R.string.five00_internal_error);
                break;
            case 5:
                toastMessage(context, R.string.four04_not_found);
                break;
            case 6:
                toastMessage(context, R.string.unknown_request_error);
                break;
            default:
                break;
        }
    }
}
