/*
 * Runs the sign-up form: onCreate reads the launch extras (mode, entrance, prefilled name, avatar,
 * uid, gender) and makes part of the terms text clickable. onSignupButtonClicked checks the fields
 * in a fixed order, then sends one signup request through DataManager with a provider tag chosen
 * by mode. signupHandler receives the result on the UI thread. For a phone number whose user has
 * sms_send set, it opens an SMS verification dialog with a resend countdown. Otherwise it either
 * opens GenreActivity or returns RESULT_OK to the caller, depending on entrance.
 */
package org.beltavio.wanmenuni;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.beltavio.wanmenuni.models.UserSignupInfo;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class SignupActivity extends ActionBarActivity {
	/**
	 * Lengths are inclusive bounds: a password of 8 characters passes and one of 7 fails; names of
	 * 2 to 12 characters pass.
	 */
	public static int MIN_PASSWORD_LENGTH = 8;
	public static int MIN_NAME_LENGTH = 2;
	public static int MAX_NAME_LENGTH = 12;
	/**
	 * Compared against the SIGNUP_MODE extra; 1, 2 and 3 send the provider tags "renren", "weibo"
	 * and "qq_connect", while 0 sends an empty tag.
	 */
	public static int MODE_NORMAL = 0;
	public static int MODE_RENREN = 1;
	public static int MODE_WEIBO = 2;
	public static int MODE_QQ = 3;
	public static String ENTRANCE_ACTIVITY = "entrance";
	public static String DEFAULT_BIRTHDAY = "1990-01-01";
    /**
     * Both come from the launch intent and are sent with a third-party mode; uid falls back to
     * "-1", the same value normal mode sends.
     */
    private String avatar;
    private String uid;

    private Button signupButton;
    private ProgressBar loading;
	/**
	 * Read once in onCreate and used later when the signup button is clicked.
	 */
	private int mode;
	private int entrance;
	private int gender;
	
	/**
	 * Callers pass EditText text converted with toString, so the argument is never null here.
	 */
	public static boolean validatePassword(String password) {
		return password.length() >= MIN_PASSWORD_LENGTH;
	}
	
	/**
	 * Length counts UTF-16 units, so a 13-character name fails and "ab" passes.
	 */
	public static boolean validateUsername(String username) {
		return username.length() >= MIN_NAME_LENGTH && username.length() <= MAX_NAME_LENGTH;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        PushAgent.getInstance(this).onAppStart();
        
        loading = (ProgressBar)findViewById(R.id.progress_circle);
        signupButton = (Button)findViewById(R.id.confirm_signup);
        EditText userEmail = (EditText)findViewById(R.id.user_email_content);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        userEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EditText field = (EditText) v;
                    Patterns.EMAIL_ADDRESS.matcher(field.getText()).matches();
                }
            }
        });


        Intent intent = getIntent();
        // A missing SIGNUP_MODE gives 0 (MODE_NORMAL), and a missing entrance gives MAIN_ENTRANCE,
        // which later selects the GenreActivity route.
        mode = intent.getIntExtra("SIGNUP_MODE", 0);
        entrance = intent.getIntExtra(ENTRANCE_ACTIVITY, ViewHelper.MAIN_ENTRANCE);
        String defaultName = intent.getStringExtra("NAME");
        // The name field is prefilled only when the caller supplies a NAME extra.
        if (defaultName != null) {
        	EditText userName = (EditText)findViewById(R.id.username_content);
        	userName.setText(defaultName);
        }
        avatar = intent.getStringExtra("AVATAR");
        uid = intent.getStringExtra("UID");
        if (uid == null) {
        	uid = "-1";
        }
        gender = intent.getIntExtra("GENDER", 0);
        
        // Builds the terms label so that tapping its linked range opens InfoActivity with the
        // terms content in INFO_MODE 2.
        SpannableString ss = new SpannableString(getResources().getString(R.string.terms));
        ClickableSpan clickableServiceTerms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(SignupActivity.this, InfoActivity.class);
                intent.putExtra("CONTENT", R.string.terms_condition);
                intent.putExtra("INFO_MODE", 2);
                startActivity(intent);
                
            }
        };
        // The span covers indexes 6 through 9 (end exclusive); setSpan throws if the terms string
        // is shorter than 10 characters.
        ss.setSpan(clickableServiceTerms, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView checkBox = (TextView)findViewById(R.id.checkbox_content);
        checkBox.setText(ss);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The home arrow enabled in onCreate simply closes this screen.
    	if (item.getItemId() == android.R.id.home) {
    		finish();
    		return true;
    	} else {
    		return super.onOptionsItemSelected(item);
    	}
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.void_menu, menu);
	    return true;
	}

    
    /**
     * Checks run in order and only the first failure is shown. Either a matching email or a
     * matching phone number is enough: for example, an empty email with a valid phone passes the
     * first check.
     */
    public void onSignupButtonClicked(View view) {
        EditText userEmail = (EditText)findViewById(R.id.user_email_content);
        final EditText userNumber = (EditText)findViewById(R.id.user_number_content);
        EditText userPassword = (EditText)findViewById(R.id.user_password_content);
        EditText userPasswordRepeat = (EditText)findViewById(R.id.user_repeat_password_content);
        EditText username = (EditText)findViewById(R.id.username_content);
        
        CheckBox termsAcceptance = (CheckBox)findViewById(R.id.terms_checkbox);
        
        if (!Patterns.EMAIL_ADDRESS.matcher(userEmail.getText()).matches() && !Patterns.PHONE.matcher(userNumber.getText()).matches()) {
        	showSignupErrorMessage(R.string.invalid_email);
        } else if (userPassword.getText().toString().equals("")) {
    		showSignupErrorMessage(R.string.empty_password);
    	} else if (!userPassword.getText().toString().equals(userPasswordRepeat.getText().toString())) {
        	showSignupErrorMessage(R.string.password_not_the_same);
        } else if (!validatePassword(userPassword.getText().toString())) {
        	showSignupErrorMessage(R.string.password_too_short);
        } else if (username.getText().toString().equals("")) {
    		showSignupErrorMessage(R.string.empty_name);
    	} else if (!validateUsername(username.getText().toString())) {
        	showSignupErrorMessage(R.string.invalid_name);
        } else if (!termsAcceptance.isChecked()) {
        	showSignupErrorMessage(R.string.terms_not_checked);
        } else {
			// The handler is created in a click callback on the main thread, so handleMessage runs
			// there and may touch views. what == 0 means success; any other code goes to
			// handleRequestFailure with obj as the message text.
			Handler signupHandler = new Handler() {
	        	@Override
	        	public void handleMessage(Message message) {
	        		// The button and spinner are restored first, whatever the outcome.
	        		stopLoadingAnimation();
	        		
	        		if (message.what == 0) {
	        			
	        			// The SMS route is taken whenever the number field matches a phone
	        			// pattern, even if a valid email was also entered; the current user's
	        			// sms_send flag then chooses between the dialog and an error toast.
	        			if (Patterns.PHONE.matcher(userNumber.getText()).matches()) {
	        			if (DataManager.getInstance().getCurrentUser(SignupActivity.this).sms_send){
	        				Toast.makeText(SignupActivity.this,"验证短信已发送，请输入验证码。",Toast.LENGTH_LONG).show();
	        				final Dialog dialog = new Dialog(SignupActivity.this,android.R.style.Theme_Holo_Light_Dialog);
	        				dialog.setContentView(R.layout.sms_verify_layout);
	        				dialog.setTitle("短信验证");

	        				final EditText verificationCode = (EditText) dialog.findViewById(R.id.sms_verification_code);
	        				Button verifyButton = (Button) dialog.findViewById(R.id.verifyButton);
	        				final Button resendButton = (Button) dialog.findViewById(R.id.resendButton);
	        				final ProgressBar progressCircle = (ProgressBar)dialog.findViewById(R.id.progress_circle);


	        				verifyButton.setOnClickListener(new View.OnClickListener() {
	        					@Override
	        					public void onClick(View v) {
	        						String code = verificationCode.getText().toString();
	        						// An empty code only shows a toast, and no request is sent.
	        						if (code.equalsIgnoreCase("")) {
	        							Toast.makeText(SignupActivity.this,"验证码是空的。",Toast.LENGTH_LONG).show();
	        						}else{
	        							// On success this follows the same entrance routing as the
	        							// non-phone path; the non-main route also dismisses the
	        							// dialog before finishing.
	        							Handler verifyHandler =new Handler(){
		        							@Override
		        							public void handleMessage(Message message){
		        								progressCircle.setVisibility(View.GONE);
			        							if (message.what == 0) {
			        								if (entrance == ViewHelper.MAIN_ENTRANCE) {
			        									Log.d("SIGNUP", "From MainEntrance");
			        									DataManager.getInstance().persistAppData(SignupActivity.this);
			        									Intent intent = new Intent(SignupActivity.this, GenreActivity.class);
			        									intent.putExtra("ENTRANCE", 1);
			        									intent.putExtra("NEW_USER", true);
			        									intent.putExtra("INITIAL", -4);
			        									startActivity(intent);
			        								} else {							
			        									Log.d("SIGNUP", "From TopicActivity");
			        									dialog.dismiss();
			        									setResult(RESULT_OK, null);
			        									finish();
			        								}
			        							} else{
				        							ViewHelper.getInstance().handleRequestFailure(SignupActivity.this, message.what, (String)message.obj);
				        						}
				        					}
		        						};
		        						// The spinner is shown before the request and hidden first
		        						// thing in verifyHandler.
		        						progressCircle.setVisibility(View.VISIBLE);
	        							DataManager.getInstance().verifyPhoneWithCompletion(userNumber.getText().toString(), code, verifyHandler);
	        							
	        						}
		        					
	        					}

	        				});
	        				
	        					
	        				// With outside taps ignored and the back key swallowed, the dialog
	        				// closes in the shown code only through the verify-success path of a
	        				// non-main entrance.
	        				dialog.setCanceledOnTouchOutside(false);

							// Swallow the back key so the verification dialog cannot be dismissed
							dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
									if (keyCode == KeyEvent.KEYCODE_BACK)
									{
										return true;
									}
									return false;
								}
							});
							
							
							
							// Resend disables the button before the request; success starts a
							// fresh countdown and failure re-enables the button at once.
							resendButton.setOnClickListener(new View.OnClickListener() {
	        					@Override
	        					public void onClick(View v) {

	        						Handler handler = new Handler(){

	        							@Override
	        							public void handleMessage(Message message){
	        								progressCircle.setVisibility(View.GONE);

	        								if (message.what == 0) {
	        									Toast.makeText(SignupActivity.this, "验证短信已发送，请注意查收。",Toast.LENGTH_LONG).show();
										// Same countdown as the one started when the dialog opens:
										// the label shows 59 down to 0 a second apart, and the run
										// about 60 s after the start restores the plain label and
										// enables the button.
										Runnable r = new Runnable() {

			        						    private int count = 60;

			        						    @Override
			        						    public void run() {
			        						        count--;
			        						        runOnUiThread(new Runnable() {
			        						            @Override
			        						            public void run() {
			        						                resendButton.setText("重新发送 " + count);
			        						            }
			        						        });

			        						        if (count >= 0) {
			        						            postDelayed(this, 1000);
			        						        } else {
			        						            runOnUiThread(new Runnable() {
			        						                @Override
			        						                public void run() {
			        						                    resendButton.setText("重新发送");
			        						                    resendButton.setEnabled(true);
			        						                }
			        						            });
			        						        }
			        						    }
			        						};
			        						postDelayed(r, 0);
	        								}else{
	        									resendButton.setEnabled(true);
			        							ViewHelper.getInstance().handleRequestFailure(SignupActivity.this, message.what, (String)message.obj);
			        						}
			        					}
	        						};
	        						resendButton.setEnabled(false);
	        						progressCircle.setVisibility(View.VISIBLE);
	        						DataManager.getInstance().resendVerificationCodeWithCompletion(userNumber.getText().toString(), handler);
	        					}
		        					
	        				});
	        				
	        				// Starts disabled because a code was just sent by the signup request.
	        				resendButton.setEnabled(false);
	        				
	        				// count is decremented before display, so the first tick shows 59. The
	        				// runnable reposts itself through signupHandler every 1000 ms while
	        				// count >= 0. When count reaches -1 the else branch runs;
	        				// runOnUiThread executes immediately on this thread, so the plain
	        				// label and the enabled state replace the number.
	        				Runnable r = new Runnable() {

	        				    private int count = 60;

	        				    @Override
	        				    public void run() {
	        				        count--;
	        				        runOnUiThread(new Runnable() {
	        				            @Override
	        				            public void run() {
	        				                resendButton.setText("重新发送 " + count);
	        				            }
	        				        });

	        				        if (count >= 0) {
	        				            postDelayed(this, 1000);
	        				        } else {
	        				            runOnUiThread(new Runnable() {
	        				                @Override
	        				                public void run() {
	        				                    resendButton.setText("重新发送");
	        				                    resendButton.setEnabled(true);
	        				                }
	        				            });
	        				        }
	        				    }
	        				};
	        				// Zero delay makes the first tick run right after the dialog is shown.
	        				postDelayed(r, 0);
	      
	        				dialog.show();
	        				
	        			}else{
	        				// With sms_send false no dialog opens; only this toast is shown, and
	        				// the signup button is already clickable again.
	        				Toast.makeText(SignupActivity.this, "短信发送失败，请稍后再试。", Toast.LENGTH_LONG).show();
	        			}
	        			} else {
							// Main entrance persists app data and opens GenreActivity as a new
							// user with ENTRANCE 1 and INITIAL -4; any other entrance returns
							// RESULT_OK to its caller and closes.
							if (entrance == ViewHelper.MAIN_ENTRANCE) {
								Log.d("SIGNUP", "From MainEntrance");
	        					DataManager.getInstance().persistAppData(SignupActivity.this);
								Intent intent = new Intent(SignupActivity.this, GenreActivity.class);
								intent.putExtra("ENTRANCE", 1);
								intent.putExtra("NEW_USER", true);
								intent.putExtra("INITIAL", -4);
								startActivity(intent);
							} else {							
								Log.d("SIGNUP", "From TopicActivity");
								setResult(RESULT_OK, null);
								finish();
							}
		        		}
		        		
	        		
	        		} else {
	        			ViewHelper.getInstance().handleRequestFailure(SignupActivity.this, message.what, (String)message.obj);
	        		}
	        	}
	        };
	        
	        // The button stays unclickable until signupHandler calls stopLoadingAnimation, which
	        // blocks duplicate submissions.
	        startLoadingAnimation();
	        // Every mode sends the same form fields, gender and DEFAULT_BIRTHDAY; they differ only
	        // in the provider tag, uid and avatar. Normal mode sends an empty tag, uid "-1" and an
	        // empty avatar.
	        if (mode == MODE_NORMAL) {
	        	DataManager.getInstance().signupWithCompletion(new UserSignupInfo(userEmail.getText().toString(), userNumber.getText().toString(),
	        			userPassword.getText().toString(), username.getText().toString(),"","-1","",gender,
						DEFAULT_BIRTHDAY),
	        			signupHandler);
	        } else if (mode == MODE_RENREN) {
	        	DataManager.getInstance().signupWithCompletion(new UserSignupInfo(userEmail.getText().toString(), userNumber.getText().toString(),
	        			userPassword.getText().toString(), username.getText().toString(),"renren", uid, avatar,gender,
						DEFAULT_BIRTHDAY),
	        			signupHandler);
	        } else if (mode == MODE_WEIBO) {
	        	DataManager.getInstance().signupWithCompletion(new UserSignupInfo(userEmail.getText().toString(), userNumber.getText().toString(),
	        			userPassword.getText().toString(), username.getText().toString(),"weibo", uid, avatar,gender,
						DEFAULT_BIRTHDAY),
	        			signupHandler);
	        } else if (mode == MODE_QQ) {
	        	DataManager.getInstance().signupWithCompletion(new UserSignupInfo(userEmail.getText().toString(), userNumber.getText().toString(),
						userPassword.getText().toString(), username.getText().toString(),"qq_connect", uid, avatar,gender,
						DEFAULT_BIRTHDAY),
	        			signupHandler);
	        }
        }
    }
    
    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void showSignupErrorMessage(int messageResource) {
        showSignupErrorMessage(getResources().getString(messageResource));
    }

    /**
     * A modal alert whose OK button only closes it.
     */
    public void showSignupErrorMessage(String message) {
        new AlertDialog.Builder(this)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.signup_invalid_title)
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause report the analytics session boundaries as a pair.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    public void startLoadingAnimation() {
    	signupButton.setClickable(false);
    	loading.setVisibility(View.VISIBLE);
    }
    
    public void stopLoadingAnimation() {
    	signupButton.setClickable(true);
    	loading.setVisibility(View.GONE);    	
    }

}
