/*
 * Looks up each required view in the source by resource id, casts it into the matching
 * AppinfoActivity field, and attaches debounced click listeners that forward taps to the
 * activity's handler methods. bind must run before any of those fields are read, and unbind clears
 * only the fields that bind filled. The description strings passed to the finder name the field
 * and method, and they appear in the error raised when a view is missing or has the wrong type.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class AppinfoActivity$$ViewBinder<T extends AppinfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. Each cast and listener follows its own
   * lookup directly, so the stored field and the clickable view are the same object.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ll_1 is both stored and clickable, so one lookup serves the field and the listener. The ll_2
    // to ll_5 blocks below follow the same shape.
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onWeiXinClick'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    // DebouncingOnClickListener ignores further clicks until its re-enable task, posted to the
    // view, has run. A fast double tap therefore calls onWeiXinClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWeiXinClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onWeiboClick'");
    target.ll2 = finder.castView(view, R.id.ll_2, "field 'll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWeiboClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onTiebaClick'");
    target.ll3 = finder.castView(view, R.id.ll_3, "field 'll3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTiebaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onRenrenClick'");
    target.ll4 = finder.castView(view, R.id.ll_4, "field 'll4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRenrenClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onQZoneClick'");
    target.ll5 = finder.castView(view, R.id.ll_5, "field 'll5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQZoneClick();
      }
    });
    // The ten image views are only stored and get no listener. The activity's init fills them by
    // index from its URL array.
    view = finder.findRequiredView(source, R.id.img_guanyu_1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.img_guanyu_1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.img_guanyu_2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.img_guanyu_2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.img_guanyu_3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.img_guanyu_3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.img_guanyu_4, "field 'imageView4'");
    target.imageView4 = finder.castView(view, R.id.img_guanyu_4, "field 'imageView4'");
    view = finder.findRequiredView(source, R.id.img_guanyu_5, "field 'imageView5'");
    target.imageView5 = finder.castView(view, R.id.img_guanyu_5, "field 'imageView5'");
    view = finder.findRequiredView(source, R.id.img_guanyu_6, "field 'imageView6'");
    target.imageView6 = finder.castView(view, R.id.img_guanyu_6, "field 'imageView6'");
    view = finder.findRequiredView(source, R.id.img_guanyu_7, "field 'imageView7'");
    target.imageView7 = finder.castView(view, R.id.img_guanyu_7, "field 'imageView7'");
    view = finder.findRequiredView(source, R.id.img_guanyu_8, "field 'imageView8'");
    target.imageView8 = finder.castView(view, R.id.img_guanyu_8, "field 'imageView8'");
    view = finder.findRequiredView(source, R.id.img_guanyu_9, "field 'imageView9'");
    target.imageView9 = finder.castView(view, R.id.img_guanyu_9, "field 'imageView9'");
    view = finder.findRequiredView(source, R.id.img_guanyu_10, "field 'imageView10'");
    target.imageView10 = finder.castView(view, R.id.img_guanyu_10, "field 'imageView10'");
    // ll_6 has a click handler but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.ll_6, "method 'onPignfenClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPignfenClick();
      }
    });
  }

  /**
   * Nulls every field that bind set, dropping the activity's references to the views. The
   * listeners attached to the views themselves are left in place.
   */
  @Override public void unbind(T target) {
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.ll4 = null;
    target.ll5 = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.imageView9 = null;
    target.imageView10 = null;
  }
}
