// Stand-in for com.isseiaoki.simplecropview.CropImageView (SimpleCropView, not served): an ImageView
// whose crop is the largest centred square of its image, masked to a circle in CIRCLE mode. There is
// no movable crop frame; the minimum frame size is only kept.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private CropMode cropMode;
    private int minFrameSizeInDp;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    /**
     * Only stored: there is no movable frame here, unlike the library's, so the minimum size never
     * takes effect.
     */
    public void setMinFrameSizeInDp(int minDp) {
        minFrameSizeInDp = minDp;
    }

    /** Returns null when no image is set. */
    public Bitmap getCroppedBitmap() {
        // Unlike the library, which crops to the frame the user placed, this always takes the
        // largest centred square of the image.
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        Bitmap source;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
            if (w <= 0 || h <= 0) return null;
            source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(source));
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        if (cropMode != CropMode.CIRCLE) return square;
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(square, 0, 0, paint);
        return circle;
    }

    public enum CropMode {
        CIRCLE
    }
}
