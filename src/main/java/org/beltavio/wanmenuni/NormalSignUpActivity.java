/*
 * Runs the first sign-up step, where the user enters either an email address or a phone number;
 * the two forms are swapped in place. In phone mode, text watchers enable the send and next
 * buttons based on the input. A tap on send asks the server through a Retrofit callback to text a
 * verification code, and a Handler-driven countdown then blocks resending for about a minute.
 * onNextButtonClicked checks the email format locally or has DataManager verify the phone code,
 * then opens SignUpInfoActivity with the mode, entrance and account and finishes this screen.
 * Leaving through back or up asks for confirmation first.
 */
package org.beltavio.wanmenuni;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.beltavio.wanmenuni.models.RequestError;
import org.beltavio.wanmenuni.models.SendVerificationRequest;
import org.beltavio.wanmenuni.models.SendVerificationResponse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NormalSignUpActivity extends ActionBarActivity {
    /**
     * These mode values are also sent as the MODE extra to SignUpInfoActivity; the screen starts
     * in phone mode.
     */
    public static final int EMAIL_SIGNUP = 2;
    public static final int PHONE_SIGNUP = 3;

    public static final CharSequence EMAIL_SIGNUP_TITLE = "邮箱注册";
    public static final CharSequence PHONE_SIGNUP_TITLE = "手机注册";
    private int mode = PHONE_SIGNUP;

    private EditText email;
    private EditText phone;
    private EditText verificationCode;
    private Button sendVerificationButton;
    private Button phoneNext;
    /**
     * Where sign-up was started from, read from the ENTRANCE extra and passed on unchanged.
     */
    private int entrance;

    /**
     * True from a successful send until the countdown ends; while it is set, the phone watcher
     * keeps the send button disabled. Failed sends clear it.
     */
    private boolean verificationSent = false;

    /**
     * Set after the first successful send and never cleared here; the phone next step will not
     * verify until it is set.
     */
    private boolean codeRequested = false;

    /**
     * Created with the activity so it posts to the main thread; onDestroy clears its queue.
     */
    private final Handler countdownHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_sign_up);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setUpView only looks views up by id, so it can run before the fields below are bound.
        setUpView();

        Intent intent = getIntent();
        entrance = intent.getIntExtra("ENTRANCE", ViewHelper.MAIN_ENTRANCE);

        TextView changeToMobile = (TextView)findViewById(R.id.changeToMobile);
        changeToMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = PHONE_SIGNUP;
                setUpView();
            }
        });

        TextView changeToEmail = (TextView)findViewById(R.id.changeToEmail);
        changeToEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = EMAIL_SIGNUP;
                setUpView();

            }
        });

        verificationCode = (EditText) findViewById(R.id.verificationCode);
        sendVerificationButton = (Button) findViewById(R.id.sendVerification);

        email = (EditText) findViewById(R.id.email);

        phone = (EditText) findViewById(R.id.phone);
        phoneNext = (Button) findViewById(R.id.mobileNext);
        phoneNext.setEnabled(false);

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button needs a number that matches Patterns.PHONE, has at least 11
                // characters, and has no countdown running. Next also needs a non-empty code. A
                // 10-digit number, for example, keeps both buttons disabled.
                if(Patterns.PHONE.matcher(s).matches() && s.length() >= 11 && !verificationSent){
                    sendVerificationButton.setEnabled(true);
                }else{
                    sendVerificationButton.setEnabled(false);
                }
                if(s.length() >= 11 && Patterns.PHONE.matcher(s).matches() && verificationCode.getText().length() > 0){
                    phoneNext.setEnabled(true);
                }else{
                    phoneNext.setEnabled(false);
                }
            }
        });
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher checks only that both fields are non-empty, not the phone pattern.
                if(s.length() > 0 && phone.getText().length() > 0){
                    phoneNext.setEnabled(true);
                }else{
                    phoneNext.setEnabled(false);
                }
            }
        });

        sendVerificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback<SendVerificationResponse> callback = new Callback<SendVerificationResponse>() {
                    @Override
                    public void success(SendVerificationResponse sendVerificationResponse, Response response) {
                        // The HTTP call can succeed while the server reports a status other than
                        // ok; that case is handled as a failed send below.
                        if(sendVerificationResponse.status.equalsIgnoreCase("ok")){

                            codeRequested = true;
                            Log.d("beltavio", "Verification code received");

                            // The phone field is disabled from here on, and nothing in this class
                            // enables it again.
                            verificationSent = true;
                            //A countdown

                            phone.setEnabled(false);
                            Toast.makeText(NormalSignUpActivity.this, "验证短信已发送，请注意查收。", Toast.LENGTH_LONG).show();
                            final Handler handler = countdownHandler;
                            Runnable countdownRunnable = new Runnable() {
                                // Each tick decrements before it updates the label, so the label
                                // reads 59, 58, down to 0, one second apart. On the tick where
                                // count drops below zero, the label is reset, the button
                                // re-enabled and verificationSent cleared.
                                private int count = 60;
                                @Override
                                public void run() {
                                    count --;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendVerificationButton.setText("重新发送 " + count);
                                        }
                                    });

                                    if(count >= 0){
                                        handler.postDelayed(this, 1000);
                                    }else{
                                        //Update UI elements
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                sendVerificationButton.setText("重新发送");
                                                sendVerificationButton.setEnabled(true);
                                                verificationSent = false;
                                            }
                                        });
                                    }
                                }
                            };

                            // A zero delay runs the first tick as soon as the main thread's queue
                            // reaches it.
                            handler.postDelayed(countdownRunnable, 0);
                        }else{
                            //Failed
                            sendVerificationButton.setEnabled(true);
                            verificationSent = false;
                            Toast.makeText(NormalSignUpActivity.this, "发送失败，status: " + sendVerificationResponse.status, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Re-enables sending after a transport or HTTP error. DataManager turns
                        // the Retrofit error into a code and reason for the shared error display.
                        sendVerificationButton.setEnabled(true);
                        verificationSent = false;
                        RequestError err = DataManager.getInstance().resolveRequestFailure(error);
                        ViewHelper.getInstance().handleRequestFailure(NormalSignUpActivity.this, err.errorCode, err.reason);
                    }
                };

                // Disabled before the request so a second tap cannot send again while it is in
                // flight.
                sendVerificationButton.setEnabled(false);
                SendVerificationRequest request = new SendVerificationRequest();
                request.mobile_number = phone.getText().toString();
                DataManager.getInstance().beltavioService.sendVerificationCode(request, callback);
            }
        });
    }

    private void setUpTitle() {
        if(mode == EMAIL_SIGNUP)
            setTitle(EMAIL_SIGNUP_TITLE);
        else if(mode == PHONE_SIGNUP) {
            setTitle(PHONE_SIGNUP_TITLE);
        }
    }

    private void setUpView() {
        // Shows one form and hides the other, then updates the title to match; any other mode
        // value leaves visibility unchanged.
        if(mode == EMAIL_SIGNUP){
            findViewById(R.id.mobileMode).setVisibility(View.GONE);
            findViewById(R.id.emailMode).setVisibility(View.VISIBLE);
        }
        else if(mode == PHONE_SIGNUP)
        {
            findViewById(R.id.emailMode).setVisibility(View.GONE);
            findViewById(R.id.mobileMode).setVisibility(View.VISIBLE);
        }
        setUpTitle();
    }
    public void onNextButtonClicked(View view) {
        // The intent carries mode and entrance in either case; ACCOUNT is added only after the
        // input passes its check.
        Intent intent = new Intent(this, SignUpInfoActivity.class);
        intent.putExtra("MODE", mode);
        intent.putExtra("ENTRANCE", entrance);
        if(mode == NormalSignUpActivity.EMAIL_SIGNUP)
        {
            // An invalid address only shows a toast and stays on this screen.
            if(!Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches()){
                Toast.makeText(this, R.string.invalid_email, Toast.LENGTH_LONG).show();
            }else {
                intent.putExtra("ACCOUNT", email.getText().toString());
                startActivity(intent);
                finish();
            }
        }
        else if(mode == NormalSignUpActivity.PHONE_SIGNUP)
        {
            // The server checks the code it texted; the app never sees it.
            Handler verifyHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    // A what of 0 means the server accepted the code; the phone number is then
                    // sent on as the account and this screen is closed.
                    if (message.what == 0) {
                        Toast.makeText(NormalSignUpActivity.this, "验证成功", Toast.LENGTH_LONG).show();

                        intent.putExtra("ACCOUNT", phone.getText().toString());
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(NormalSignUpActivity.this, "验证失败", Toast.LENGTH_LONG).show();
                    }
                }
            };
            // Without a prior successful send there is no code to check, so failure is shown
            // without contacting the server.
            if(codeRequested){
                DataManager.getInstance().verifyPhoneWithCompletion(phone.getText().toString(), verificationCode.getText().toString(), verifyHandler);
            }else{
                Toast.makeText(this, "验证失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending countdown tick, so the runnable stops touching this
        // activity's views after it is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Routes the action bar up button through the same confirmation dialog as back.
        if (id == android.R. id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only the yes button calls the superclass back handling, which leaves the screen; no just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning)
                .setTitle(R.string.quit_signup_title)
                .setMessage(R.string.confirm_quit_signup)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        NormalSignUpActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
