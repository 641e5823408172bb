/*
 * Shows and edits the signed-in user's profile. init fills the views from the local database copy
 * and then asks the network for newer data. Only after that reply does it attach a text watcher
 * that marks the form as edited. Birthday and education are picked in dialogs. The avatar goes
 * from TakePhoto (camera or gallery) through ImageCropActivity and back to onActivityResult, which
 * sets both edit flags. Leaving with unsaved edits opens a confirm dialog; its save path uploads a
 * changed avatar first and then submits the text fields through the user presenter.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.ResponseBody;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.User;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.service.TempArrayMap;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.CommonUI;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.utils.TokenUtil;

import rx.Subscriber;

public class ProfileActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Request code for ImageCropActivity. onActivityResult handles only this code itself and
     * passes every other code, and a failed crop, to TakePhoto.
     */
    private static final int REQUEST_CODE_IMAGE_CROP = 1001;
    @Bind(R.id.ll_idcrad)
    LinearLayout llIdcrad;//证件信息
    @Bind(R.id.ll_class)
    LinearLayout llClass;//我的班级所在

    @Bind(R.id.avatar)
    CircleImageView avatar;//头像
    @Bind(R.id.rl_education)
    RelativeLayout rlEducation;//学历
    @Bind(R.id.name)
    EditText nameEdit;//名字编辑
    @Bind(R.id.tv_birthday)
    TextView editBirthday;//生日编辑
    @Bind(R.id.edit_school)
    EditText editSchool;//学校编辑
    @Bind(R.id.edit_industry)
    EditText editIndustry;//专业编辑
    @Bind(R.id.tv_realName)
    TextView tvRealName;//真实姓名
    @Bind(R.id.img_realname)
    ImageView imgRealName;//实名认证的图片
    @Bind(R.id.edit_occupation)
    EditText editOccupation;//职业编辑
    @Bind(R.id.tv_education)
    TextView editEducation;//学历编辑
    @Bind(R.id.tv_city)
    TextView tvCity;

    private IUserPresenter userPresenter;
    /**
     * Set by the text watcher and by a successful crop, and cleared only by the confirm dialog's
     * negative button. Back and home check it to decide between finishing and asking to save.
     */
    private boolean isEdited = false;
    /**
     * True only between a successful crop and a successful upload; it makes onBtnSaveClick upload
     * the image before submitting.
     */
    private boolean isAvatarEdit = false;
    /**
     * Holds a remote URL or a local path taken from the user, then the cropped file path, then the
     * upload response body once the upload succeeds.
     */
    private String avatarUrl;
    /**
     * Index into the education array, written by the single-choice list and read by the positive
     * button.
     */
    private int singleSelectedId = 0;


    @Override
    protected int initLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        // The database copy fills the screen right away. A null result resets the token and
        // finishes, as fillUserInfo does for any null user.
        fillUserInfo(userPresenter.loadCurrentUserFromDB());
        request4NewestUserInformation();

        // VIPs see the identity entry and education row and the class row is hidden; everyone else
        // only loses the identity entry.
        if (TempArrayMap.getInstance().isVip()) {
            llIdcrad.setVisibility(View.VISIBLE);
            llClass.setVisibility(View.GONE);
            rlEducation.setVisibility(View.VISIBLE);
            // The realName flag also decides, in openIdCradActivity, which identity screen opens.
            if (!TempArrayMap.getInstance().getRealName()) {
                tvRealName.setText("未实名");
                tvRealName.setTextColor(Color.parseColor("#FF4951"));
                imgRealName.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.icon_inrealname)).getBitmap());
            }
        } else {
            tvCity.setText("城市");
            llIdcrad.setVisibility(View.GONE);
        }
    }

    //检测资料，如果资料改变则提示保存
    private void registerListener() {
        // One watcher is shared by all six fields, and any text change sets isEdited; typing into
        // the fields or a dialog writing into them both count.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                isEdited = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        nameEdit.addTextChangedListener(textWatcher);
        editBirthday.addTextChangedListener(textWatcher);
        editIndustry.addTextChangedListener(textWatcher);
        editSchool.addTextChangedListener(textWatcher);
        editEducation.addTextChangedListener(textWatcher);
        editOccupation.addTextChangedListener(textWatcher);
    }

    /**
     * 从网络获取最新的用户信息
     */
    private void request4NewestUserInformation() {
        // Runs after the database fill, so the network reply overwrites whatever the cached user
        // showed.
        userPresenter.request4UserInformation()
                .subscribe(new Subscriber<ResponseBean<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure leaves the screen without ever attaching the watcher,
                        // so it closes instead.
                        showToast("网络不稳定，请稍后再试一试吧");
                        finish();
                    }

                    @Override
                    public void onNext(ResponseBean<User> userResponseBean) {
                        if (userResponseBean.isSuccess()) {
                            fillUserInfo(userResponseBean.getBody());
                            // The watcher is attached after the fill, so the values fillUserInfo
                            // writes do not set isEdited.
                            registerListener();
                        } else {
                            // On an unsuccessful response the cached user is filled in first and
                            // the watcher is attached after it.
                            fillUserInfo(OneManApplication.getApplication().getCurrentUser());
                            registerListener();
                        }
                    }
                });
    }

    private void fillUserInfo(User user) {
        if (user == null) {
            // A null user means there is nothing to show, so the token is reset and the screen
            // closes.
            TokenUtil.resetToken();
            finish();
        } else {
            String birthdayString = "";
            if (user.getBirthday() != null) {
                // A birthday is written as year-month-day, for example 1990-03-05; with no
                // birthday the field gets an empty string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthdayString = sdf.format(user.getBirthday());
            }

            TVUtil.setValue(nameEdit, user.getName());
            // Puts the cursor after the last character of the name just written.
            nameEdit.setSelection(nameEdit.length());
            TVUtil.setValue(editBirthday, birthdayString);
            TVUtil.setValue(editSchool, user.getSchool());
            TVUtil.setValue(editIndustry, user.getIndustry());
            TVUtil.setValue(editEducation, user.getEducation());
            TVUtil.setValue(editEducation, user.getEducation());
            TVUtil.setValue(editOccupation, user.getOccupation());

            // The avatar field wins when it is non-empty; otherwise the third-party avatar is
            // used, which may itself be null.
            avatarUrl = !TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar() : user.getThirdPartyAvatar();
            if (avatarUrl != null) {
                File imgFile = new File(avatarUrl);
                // A path under /storage/ is treated as a local file. If that file is gone, for
                // example a deleted crop result, it falls back to the third-party avatar.
                if (avatarUrl.contains("/storage/") && !imgFile.exists()) {
                    avatarUrl = user.getThirdPartyAvatar();
                }
            }
            // An empty or null avatarUrl loads the default head icon; the same icon shows while a
            // URL is loading.
            Glide.with(context)
                    .load(TextUtils.isEmpty(avatarUrl) ? R.mipmap.icon_head_default : avatarUrl)
                    .centerCrop()
                    .placeholder(R.mipmap.icon_head_default)
                    .dontAnimate()
                    .into(avatar);
        }
    }

    //编辑生日
    @OnClick(R.id.tv_birthday)
    public void onEditBirthdayClick() {
        // The picker opens preset to year 1990, month index 1, day 1.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.Beltavio_AlertDialog, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so one is added. Picking the fifth day of
                // month index 2 in 1990 writes "1990.3.5".
                TVUtil.setValue(editBirthday, year + "." + (month + 1) + "." + day);
            }
        }, 1990, 1, 1);
        datePickerDialog.show();
    }

    //编辑学历
    @OnClick(R.id.tv_education)
    public void onLLContainerSexClick() {
        final String item[] = {"小学", "中学", "专科", "本科", "硕士", "博士"};
        // Reset on each opening, so it matches item 0, which the list shows checked initially.
        singleSelectedId = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);     //创建一个Dialog
        builder.setTitle("请选择学历");       //设置标题
        builder.setSingleChoiceItems(item, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                singleSelectedId = which;
            }

        });


        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the user confirms without touching the list, singleSelectedId is still 0 and
                // the first label is written.
                TVUtil.setValue(editEducation, item[singleSelectedId]);
                singleSelectedId = 0;
            }

        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //什么都不用做，dialog框会自动关闭
            }
        });
        builder.create().show();

    }


    //入口
    @OnClick(R.id.ll_idcrad)
    public void openIdCradActivity() {
        // Users already verified see their stored identity info; others are sent to the
        // verification screen.
        if (TempArrayMap.getInstance().getRealName()) {
            RealNameInfoActivity.openThisActivity(ProfileActivity.this);
        } else {
            AuthenticationIdCradActivity.openThisActivity(ProfileActivity.this);
        }
    }

    /**
     * showConfirmDialog calls this on its positive button. With a new avatar, the upload must
     * finish before the text fields are submitted.
     */
    public void onBtnSaveClick() {
        if (isAvatarEdit) {
            MsgUtil.showProgressDialog(context, "图片上传中..");
            userPresenter.uploadAvatar(avatarUrl)
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            MsgUtil.cancelProgressDialog();
                            showToast("上传失败，请检查网络");
                            LogUtils.e(e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            MsgUtil.cancelProgressDialog();
                            try {
                                // The response body text replaces the local crop path. If reading
                                // it fails, the same path as a network error runs.
                                avatarUrl = responseBody.string();
                                isAvatarEdit = false;
                                submitChange();
                            } catch (IOException e) {
                                onError(e);
                            }
                        }
                    });
        } else {
            submitChange();
        }
    }

    //校验昵称后提交资料修改
    private void submitChange() {
        String name = TVUtil.getValue(nameEdit);
        // Spaces are checked before emptiness, so "a b" is rejected for the space; an empty name
        // reaches the second check.
        if (name.contains(" ")) {
            CommonUI.getInstance().showShortToast("昵称不能包含空格");
        } else if (TextUtils.isEmpty(name)) {
            CommonUI.getInstance().showShortToast("昵称不能为空");
        } else {
            // Every field except the name is sent as displayed, including an empty string.
            String birthday = editBirthday.getText().toString();
            String school = editSchool.getText().toString();
            String education = editEducation.getText().toString();
            String Industry = editIndustry.getText().toString();
            String occupation = editOccupation.getText().toString();
            MsgUtil.showProgressDialog(this, "提交中，请稍候...");
            userPresenter.updateUserInfo(name, birthday, school, education, Industry, occupation)
                    .subscribe(new Subscriber<ResponseBean<User>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("updateUserInfo", String.valueOf(e.getMessage()));
                            MsgUtil.cancelProgressDialog();
                            showToast("操作失败");
                        }

                        @Override
                        public void onNext(ResponseBean<User> responseBean) {
                            MsgUtil.cancelProgressDialog();
                            if (responseBean.isSuccess()) {
                                showToast("修改成功");
                                // RESULT_OK tells the caller that started this screen through
                                // openThisActivity that the profile changed.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (responseBean.isClientError()) {
                                showToast(responseBean.getMessage());
                            } else if (responseBean.isServerError()) {
                                showToast("提交失败了，请稍候再试试");
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.avatar)
    public void onAvatarClick() {
        EventPoster.post(this, "User_Photo_Click");
        // Item index 0 is the camera and 1 is the gallery; the index arrives as which.
        AlertDialog chooseDialog = new AlertDialog.Builder(this).setItems(new String[]{"相机", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // The capture goes to a new file named by the current time in milliseconds
                        // under a temp folder on external storage. The folder is created if it is
                        // missing.
                        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                        Uri imageUri = Uri.fromFile(file);
                        // The picked or captured image comes back through takeSuccess, which
                        // forwards it to the crop screen.
                        getTakePhoto().onPickFromCapture(imageUri);
                        break;
                    case 1:
                        getTakePhoto().onPickFromGallery();
                        break;
                }
            }
        }).create();
        chooseDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                if (isEdited) {
                    showConfirmDialog();
                } else {
                    finish();
                }
                break;
            }
        }
        // Returns true for every item, so the menu event is treated as handled even for ids other
        // than home.
        return true;
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, the back press is held until the confirm dialog is answered.
        if (isEdited) {
            showConfirmDialog();
        } else {
            //关闭页面并播放退出动画
            super.onBackPressed();
            finish();
            // Plays the exit animation that pairs with the enter animation set in
            // openThisActivity.
            overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);

        }
    }

    private void showConfirmDialog() {
        // The positive button saves, which closes the screen only once the server accepts the
        // change. The negative button drops the edits and finishes. Any other button does nothing.
        CommonUI.getInstance().showConfirmCancelDialog(context, "返回", "是否保存修改？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        onBtnSaveClick();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        isEdited = false;
                        finish();
                        break;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The break sits inside the RESULT_OK check, so a cancelled or failed crop runs on
            // into the default TakePhoto branch.
            case REQUEST_CODE_IMAGE_CROP: {
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image is expected in the "croppedImagePath" string extra.
                    String croppedImagePath = data.getStringExtra("croppedImagePath");
                    Glide.with(this).load(croppedImagePath).into(avatar);
                    avatarUrl = croppedImagePath;
                    // Both flags are set: one for the leave confirmation and one for the upload
                    // during save.
                    isEdited = true;
                    isAvatarEdit = true;
                    break;
                }
                // 未成功裁剪时交给 TakePhoto 处理
            }
            default: {
                getTakePhoto().onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    /**
     * Started for a result, so callers receive RESULT_OK after a successful save.
     */
    public static void openThisActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    /**
     * Created on first use and wrapped by TakePhotoInvocationHandler, so TakePhoto calls go
     * through invoke for a permission check first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto restores its saved state before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is passed to TakePhoto together with the invokeParam stored in
        // invoke, so the pending pick can go on.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    @Override
    public void takeSuccess(TResult result) {
        // Each taken image is sent to the crop screen; the cropped path comes back in
        // onActivityResult under REQUEST_CODE_IMAGE_CROP.
        ImageCropActivity.openThisActivityForResult(this, REQUEST_CODE_IMAGE_CROP, result.getImage().getOriginalPath());
    }


    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // The call is kept only when the check has to wait for the user's permission answer;
        // onRequestPermissionsResult then hands it back to TakePhoto.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

}
