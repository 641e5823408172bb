/*
 * Collects a password and display name to finish registering the account passed in by the previous
 * screen, with an optional avatar picked from the gallery. Tapping the avatar starts a pick
 * request; its result is decoded for a preview and resolved to a file path. onConfirmClicked then
 * validates the fields, registers the user, stores the returned user in DataManager, uploads the
 * avatar if a path was found, and hands over to SignUpSuccessActivity with the same ENTRANCE
 * value. Back and the up arrow both go through a confirmation dialog.
 */
package org.beltavio.wanmenuni;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.makeramen.RoundedImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.beltavio.wanmenuni.models.RequestError;
import org.beltavio.wanmenuni.models.UserResponse;
import org.beltavio.wanmenuni.models.UserSignupInfo;
import org.beltavio.wanmenuni.models.UserSignupRequest;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SignUpInfoActivity extends ActionBarActivity {
    /**
     * Length bounds are inclusive: a password needs at least 8 characters, and a name of 2 to 12
     * characters passes, so "ab" is accepted and a 13-character name is not.
     */
    public static int MIN_PASSWORD_LENGTH = 8;
    public static int MIN_NAME_LENGTH = 2;
    public static int MAX_NAME_LENGTH = 12;

    /**
     * Placeholders sent with every registration, since this screen asks for neither birthday nor
     * gender.
     */
    public static String DEFAULT_BIRTHDAY = "1990-01-01";
    public static int DEFAULT_GENDER = 0;

    /**
     * Only length is checked, so any 8-character string passes; onConfirmClicked tests for the
     * empty string first so that case gets its own message.
     */
    public static boolean validatePassword(String password) {
        return password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean validateUsername(String name) {
        return name.length() >= MIN_NAME_LENGTH && name.length() <= MAX_NAME_LENGTH;
    }

    /**
     * Copied from the launching Intent in onCreate; mode decides whether account is sent as an
     * email address or a phone number, and entrance is forwarded unchanged to
     * SignUpSuccessActivity.
     */
    private String account;
    private int entrance;
    private int mode;

    private RoundedImageView avatar;
    private EditText userName;
    private EditText userPassword;
    /**
     * Set only from a gallery pick that resolves to a file path; while null, no avatar upload
     * follows registration.
     */
    private String picturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_info);
        setTitle("填写个人资料");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        avatar = (RoundedImageView)findViewById(R.id.avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
            }
        });

        Intent intent = getIntent();
        // Without a MODE extra the account is treated as an email address (mode 2).
        mode = intent.getIntExtra("MODE", 2);
        entrance = intent.getIntExtra("ENTRANCE", ViewHelper.MAIN_ENTRANCE);
        account = intent.getStringExtra("ACCOUNT");

        userName = (EditText)findViewById(R.id.name);
        userPassword = (EditText)findViewById(R.id.password);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog only asks; leaving happens in the positive button, so choosing "no" keeps the
        // user on the form.
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_warning)
                .setTitle(R.string.quit_signup_title)
                .setMessage(R.string.confirm_quit_signup)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Calls ActionBarActivity's onBackPressed directly, since calling this
                        // class's override would just show the dialog again.
                        SignUpInfoActivity.super.onBackPressed();
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if(resultCode == RESULT_OK){
                if(null != data && data.getData() != null){
                    // Any NullPointerException raised while decoding or querying is caught at the
                    // end and reported with the same toast as a non-local image.
                    try {
                        Uri selectedImage = data.getData();
                        Bitmap bmp = null;
                        try {
                            // A FileNotFoundException from the content resolver is reported by the
                            // toast below as a cloud image and returns without touching
                            // picturePath.
                            InputStream input = getContentResolver().openInputStream(selectedImage);
                            try {
                                bmp = BitmapFactory.decodeStream(input);
                            } finally {
                                try {
                                    input.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Quality 10 shrinks only the on-screen preview; the upload later
                            // sends the original file at picturePath, not these bytes.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 10, stream);

                            byte[] byteArray = stream.toByteArray();
                            Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
                            avatar.setImageBitmap(compressed);
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ViewHelper.getInstance().toastMessage(this, "云端图片暂不支持，请选择本地图片。");
                            return;
                        }

                        // The DATA column gives a filesystem path; when the row or column is
                        // missing, the preview stays but picturePath becomes null and no avatar is
                        // uploaded.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        boolean found = cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        cursor.close();
                        if (picturePath == null) {
                            ViewHelper.getInstance().toastMessage(this, "云端图片暂不支持，请选择本地图片。");
                        }

                    } catch(NullPointerException e){
                        e.printStackTrace();
                        ViewHelper.getInstance().toastMessage(this, "云端图片暂不支持，请选择本地图片。");
                    }
                }
            }
        }
    }

    public void onConfirmClicked(View view) {
        // Checks run in order and only the first failure is shown: empty password, short password,
        // empty name, then name length.
        if (userPassword.getText().toString().equals("")){
            showSignupErrorMessage(R.string.empty_password);
        }
        else if (!validatePassword(userPassword.getText().toString())) {
            showSignupErrorMessage(R.string.password_too_short);
        }

        else if (userName.getText().toString().equals("")) {
            showSignupErrorMessage(R.string.empty_name);
        }
        else if (!validateUsername(userName.getText().toString())) {
            showSignupErrorMessage(R.string.invalid_name);
        }

        else {
            String emailAddr = "";
            String phoneNum = "";
            // Mode 3 puts account in phoneNum and leaves emailAddr empty, mode 2 does the reverse,
            // and any other mode sends both as empty strings.
            if (mode == 3)
                phoneNum = account;
            else if (mode == 2)
                emailAddr = account;

            UserSignupInfo userSignupInfo = new UserSignupInfo(emailAddr, phoneNum, userPassword.getText().toString(),userName.getText().toString(),
                    "", "-1", "", DEFAULT_GENDER, DEFAULT_BIRTHDAY);
            // verified is set on the object after construction rather than through the
            // constructor.
            userSignupInfo.verified = true;

            Callback<UserResponse> callback = new Callback<UserResponse>() {
                @Override
                public void success(UserResponse userResponse, Response response) {
                    // The returned user becomes the session user, with DataManager registered as
                    // its observer, before the avatar upload is started.
                    DataManager.getInstance().currentUser = userResponse.user;
                    DataManager.getInstance().currentUser.myObserver = DataManager.getInstance();

                    if (picturePath != null) {
                        File photo = new File(picturePath);
                        // This local TypedFile hides the avatar view field inside the callback.
                        TypedFile avatar = new TypedFile("image/jpeg", photo);
                        Callback<UserResponse> cb = new Callback<UserResponse>() {
                            @Override
                            public void success(UserResponse uploadResponse, Response response) {
                                // The button is re-enabled from these upload callbacks or from
                                // registration failure; a successful registration otherwise ends
                                // with the activity finishing.
                                view.setEnabled(true);
                                DataManager.getInstance().getCurrentUser(SignUpInfoActivity.this).setAvatar(uploadResponse.user.avatar);
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                view.setEnabled(true);
                            }
                        };
                        // The upload uses the new user's id and access token and is not awaited:
                        // the success screen opens right away, and this callback updates the
                        // stored user's avatar when it returns.
                        DataManager.getInstance().beltavioService.uploadAvatar(userResponse.user.id, userResponse.user.access_token, avatar, cb);
                    }

                    Intent intent = new Intent(SignUpInfoActivity.this, SignUpSuccessActivity.class);
                    intent.putExtra("ENTRANCE", entrance);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    view.setEnabled(true);
                    // DataManager turns the Retrofit error into a code and reason, which
                    // ViewHelper then presents.
                    RequestError err = DataManager.getInstance().resolveRequestFailure(error);
                    ViewHelper.getInstance().handleRequestFailure(SignUpInfoActivity.this, err.errorCode, err.reason);
                }
            };

            // Disabled before the request so repeated taps cannot send a second registration while
            // one is in flight.
            view.setEnabled(false);
            DataManager.getInstance().beltavioService.registerUser(new UserSignupRequest(userSignupInfo), callback);
        }
    }

    public void showSignupErrorMessage(int messageResource) {
        // Resolves the string resource and shows it through the String overload.
        showSignupErrorMessage(getResources().getString(messageResource));
    }

    public void showSignupErrorMessage(String message) {
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(
                R.string.signup_invalid_title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
