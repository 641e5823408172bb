/*
 * Shows the signed-in user's profile as a settings list and lets the user change avatar, name,
 * gender and birthday, or log out. Tapping list rows 0 to 3 opens a gallery picker or an edit
 * dialog. Each edit is sent through DataManager with a Handler that stops the spinner and then
 * either replaces the list adapter (when msg.what is 0) or passes the error code and message to
 * ViewHelper. startLoadingAnimation and stopLoadingAnimation bracket every request so the list and
 * the logout button are disabled while a request is pending. A picked avatar returns through
 * onActivityResult, which resolves the image's file path before uploading.
 */
package org.beltavio.wanmenuni;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.beltavio.wanmenuni.adapters.ProfileSettingAdapter;
import org.beltavio.wanmenuni.models.User;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class ProfileActivity extends ActionBarActivity {

    private ListView listView;

    /**
     * Replaced by a new instance after every successful edit so the list is rebuilt; the loading
     * helpers always act on whichever instance is current.
     */
    private ProfileSettingAdapter mAdapter;

    private ProgressBar loading;

    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PushAgent.getInstance(this).onAppStart();

        listView = (ListView) findViewById(R.id.profile_list);
        loading = (ProgressBar) findViewById(R.id.progress_circle);
        logoutButton = (Button) findViewById(R.id.logout_button);

        mAdapter = new ProfileSettingAdapter(this);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 picks an avatar, 1 edits the name, 2 the gender and 3 the birthday;
                // any other row does nothing.
                switch (position) {

                    case 0:

                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Request code 1 is not 0, so the result takes the gallery branch of
                        // onActivityResult.
                        startActivityForResult(intent, 1);

                        break;

                    case 1:

                        final Dialog dialog = new Dialog(ProfileActivity.this);
                        dialog.setContentView(R.layout.edit_name_dialog_layout);
                        dialog.setTitle(R.string.edit_name_dialog_title);

                        final EditText userName = (EditText) dialog.findViewById(R.id.user_name);
                        // Prefills the field with the current name, which is also the value the
                        // confirm button compares against.
                        userName.setText(DataManager.getInstance().getCurrentUser(ProfileActivity.this).getName());
                        userName.requestFocus();

                        Button btnConfirm = (Button) dialog.findViewById(R.id.confirm_edit_name_button);
                        dialog.show();

                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String name = userName.getText().toString();

                                // An unchanged name only closes the dialog and sends no request.
                                if (!name.equals(DataManager.getInstance().getCurrentUser(ProfileActivity.this).getName())) {

                                    // Uses the same username rule as signup. An invalid name shows
                                    // a toast and leaves the dialog open for correction.
                                    if (SignupActivity.validateUsername(name)) {

                                        // Created inside a click callback on the main thread, so
                                        // handleMessage also runs on the main thread and may touch
                                        // views.
                                        Handler editNameHandler = new Handler() {
                                            @Override
                                            public void handleMessage(Message msg) {

                                                stopLoadingAnimation();

                                                // The dialog closes only on success; after a failure
                                                // it stays open with the typed name so the user can
                                                // retry.
                                                if (msg.what == 0) {

                                                    dialog.dismiss();
                                                    mAdapter = new ProfileSettingAdapter(ProfileActivity.this);
                                                    listView.setAdapter(mAdapter);
                                                }
                                                else {

                                                    ViewHelper.getInstance().handleRequestFailure(ProfileActivity.this, msg.what, (String) msg.obj);
                                                }
                                            }
                                        };

                                        startLoadingAnimation();
                                        DataManager.getInstance().editUserNameWithCompletion(name, editNameHandler, ProfileActivity.this);
                                    }
                                    else {

                                        Toast.makeText(ProfileActivity.this, R.string.invalid_name, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                else {

                                    dialog.dismiss();
                                }

                            }
                        });

                        break;

                    case 2:

                        final Dialog dialog1 = new Dialog(ProfileActivity.this);
                        dialog1.setContentView(R.layout.edit_gender_dialog_layout);
                        dialog1.setTitle(R.string.edit_gender_dialog_title);

                        // Stored gender 1 checks male and 2 checks female; any other value leaves
                        // both unchecked.
                        if (DataManager.getInstance().getCurrentUser(ProfileActivity.this).getGender() == 1) {

                            ((RadioButton) dialog1.findViewById(R.id.male_button)).setChecked(true);
                        }
                        else if (DataManager.getInstance().getCurrentUser(ProfileActivity.this).getGender() == 2) {

                            ((RadioButton) dialog1.findViewById(R.id.female_button)).setChecked(true);
                        }

                        RadioGroup radioGroup = (RadioGroup) dialog1.findViewById(R.id.edit_gender_radio_group);
                        // Attached after the preselection above, so the setChecked calls do not
                        // trigger a request.
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                int gender;

                                // Any checked id other than the male button is treated as female
                                // (2).
                                if (checkedId == R.id.male_button) {

                                    gender = 1;
                                }
                                else {

                                    gender = 2;
                                }

                                // A request is sent only when the choice differs from the stored
                                // gender. The dialog closes either way, and the spinner reports
                                // the result.
                                if (gender != DataManager.getInstance().getCurrentUser(ProfileActivity.this).getGender()) {

                                    startLoadingAnimation();

                                    Handler editGenderHandler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {

                                            stopLoadingAnimation();

                                            if (msg.what == 0) {

                                                mAdapter = new ProfileSettingAdapter(ProfileActivity.this);
                                                listView.setAdapter(mAdapter);
                                            }
                                            else {

                                                ViewHelper.getInstance().handleRequestFailure(ProfileActivity.this, msg.what, (String) msg.obj);
                                            }
                                        }
                                    };
                                    DataManager.getInstance().editUserGenderWithCompletion(gender, editGenderHandler, ProfileActivity.this);
                                }

                                dialog1.dismiss();
                            }
                        });

                        dialog1.show();

                        break;

                    case 3:

                        // With no stored birthday, the picker opens at 1 January 1990. The month
                        // is zero-based here, as DatePickerDialog expects.
                        int defaultYear = 1990;
                        int defaultMonth = 0;
                        int defaultDay = 1;

                        String bday = DataManager.getInstance().getCurrentUser(ProfileActivity.this).getBirthday();

                        // The stored format is year-month-day with a 1-based month. For example,
                        // "1995-7-20" opens the picker at year 1995, month index 6, day 20.
                        if (bday != null && !bday.equalsIgnoreCase("")) {

                            String[] bdayParts = bday.split("-");
                            defaultYear = Integer.parseInt(bdayParts[0]);
                            defaultMonth = Integer.parseInt(bdayParts[1]) - 1;
                            defaultDay = Integer.parseInt(bdayParts[2]);
                        }

                        DatePickerDialog dialog2 = new DatePickerDialog(ProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                                startLoadingAnimation();

                                Handler editBirthdayHandler = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {

                                        stopLoadingAnimation();

                                        if (msg.what == 0) {

                                            mAdapter = new ProfileSettingAdapter(ProfileActivity.this);
                                            listView.setAdapter(mAdapter);
                                        }
                                        else {

                                            ViewHelper.getInstance().handleRequestFailure(ProfileActivity.this, msg.what, (String) msg.obj);
                                        }
                                    }
                                };

                                // Converts the picker's zero-based month back to 1-based with no
                                // zero padding, so 3 March 2001 (month 2) is saved as "2001-3-3".
                                DataManager.getInstance().editUserBirthdayWithCompletion(year + "-" + (month + 1) + "-" + day, editBirthdayHandler, ProfileActivity.this);
                            }
                        },
                        defaultYear, defaultMonth, defaultDay);
                        dialog2.show();

                        break;

                    default:
                        break;
                }
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.void_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        switch (item.getItemId()) {

            // The action-bar up arrow simply closes this screen.
            case android.R.id.home:

                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Asks for confirmation first; the negative button has no listener, so it just dismisses the
     * dialog.
     */
    public void onLogoutButtonClicked(View view) {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.confirm_logout)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(ProfileActivity.this, MainEntranceActivity.class);
                        // CLEAR_TOP removes any activities above an existing MainEntranceActivity
                        // in the task. The LOGOUT extra lets that screen know it was reached by
                        // logging out.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("LOGOUT", true);
                        startActivity(intent);

                        // Finishes this screen as well, so it is not left on the back stack after
                        // logout.
                        ProfileActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the MobclickAgent.onPause call below so the agent sees each period in which
        // this screen is in the foreground.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 0 expects a Bitmap in the result's "data" extra; this branch only reads it
        // and shows a toast.
        if (requestCode == 0) {

            if (resultCode == RESULT_OK && data != null) {

                Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                ViewHelper.getInstance().toastMessage(this, "嘻嘻，这个还没做呢。");
            }
        }
        else {

            // Every other request code, including the gallery pick (1), comes here. Nothing
            // happens if the result was cancelled or carries no Uri.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {

                try {

                    Uri selectedImage = data.getData();
                    // The DATA column gives the image's local file path; images without a local
                    // file yield no usable path.
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    String picturePath = null;
                    try {

                        // An empty cursor or a missing column leaves picturePath null, which leads
                        // to the toast below.
                        if (cursor.moveToFirst()) {

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (columnIndex >= 0) {

                                picturePath = cursor.getString(columnIndex);
                            }
                        }
                    }
                    finally {

                        // The finally block closes the cursor even if reading it throws.
                        cursor.close();
                    }

                    if (picturePath != null) {

                        startLoadingAnimation();

                        Handler uploadAvatarHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                stopLoadingAnimation();

                                if (msg.what == 0) {

                                    // On success msg.obj is a User; only its avatar is copied onto
                                    // the cached current user before the list is rebuilt.
                                    User info = (User) msg.obj;
                                    DataManager.getInstance().getCurrentUser(ProfileActivity.this).setAvatar(info.avatar);
                                    mAdapter = new ProfileSettingAdapter(ProfileActivity.this);
                                    listView.setAdapter(mAdapter);
                                }
                                else {

                                    ViewHelper.getInstance().handleRequestFailure(ProfileActivity.this, msg.what, (String) msg.obj);
                                }

                            }
                        };

                        // Unlike the other edit calls, this upload takes only the path and the
                        // handler.
                        DataManager.getInstance().uploadAvatarWithCompletion(picturePath, uploadAvatarHandler);

                    }
                    else {

                        ViewHelper.getInstance().toastMessage(this, "云端图片暂不支持，请选择本地图片。");
                    }
                }
                catch (NullPointerException e) {

                    // A null cursor from the query, or a null extras bundle, ends here and shows
                    // the same toast as a missing path.
                    e.printStackTrace();

                    ViewHelper.getInstance().toastMessage(this, "云端图片暂不支持，请选择本地图片。");

                }
            }
        }
    }

    /**
     * Must be balanced by stopLoadingAnimation; every request handler in this class calls stop
     * first, on both success and failure.
     */
    public void startLoadingAnimation() {

        mAdapter.setEnabled(false);
        logoutButton.setClickable(false);
        loading.setVisibility(View.VISIBLE);
    }

    public void stopLoadingAnimation() {

        mAdapter.setEnabled(true);
        logoutButton.setClickable(true);
        loading.setVisibility(View.GONE);
    }
}
