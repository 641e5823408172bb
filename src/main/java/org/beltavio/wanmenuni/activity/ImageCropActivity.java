/*
 * Lets the user crop the image at a given path to a circle and returns the saved crop to the
 * caller. openThisActivityForResult passes the path in the "path" extra. init loads that path into
 * the crop view with Glide and listens for the toolbar's confirm item. The confirm handler saves
 * the cropped bitmap through BitmapUtil and finishes with RESULT_OK and the new file path in
 * "croppedImagePath".
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.isseiaoki.simplecropview.CropImageView;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.utils.BitmapUtil;

public class ImageCropActivity extends BaseActivity {

    @Bind(R.id.cropImageView)
    CropImageView cropImageView;

    String path;

    @Override
    protected int initLayout() {
        return R.layout.activity_image_crop;
    }

    @Override
    protected void init() {
        // getExtras is null when the activity is started without extras. openThisActivityForResult
        // always adds "path".
        Bundle intent = getIntent().getExtras();
        path = intent.getString("path");
        Glide.with(this).load(path).asBitmap().into(cropImageView);
        cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
        // The crop frame cannot be shrunk below 100 dp.
        cropImageView.setMinFrameSizeInDp(100);
        // toolbar is not declared in this class, so it comes from BaseActivity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_confirm:
                        Bitmap bmp = cropImageView.getCroppedBitmap();
                        String croppedPath = null;
                        // A null bitmap or an empty stored path both lead to the error toast and
                        // return false, and the activity stays open.
                        if (bmp != null) {
                            croppedPath = BitmapUtil.storeImage(bmp);
                        }
                        if (TextUtils.isEmpty(croppedPath)) {
                            showToast("剪裁发生错误");
                            return false;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("croppedImagePath", croppedPath);
                        setResult(RESULT_OK, intent);
                        ImageCropActivity.this.finish();
                }
                // Any other menu item falls through and is reported as handled without doing
                // anything.
                return true;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar_confirm, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation pairs with the translate_fade_in used when the screen opens.
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }

    /**
     * The caller must be an Activity because the cropped path comes back through its
     * onActivityResult under requestCode.
     */
    public static void openThisActivityForResult(Activity context, int requestCode, String path) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
    }
}
