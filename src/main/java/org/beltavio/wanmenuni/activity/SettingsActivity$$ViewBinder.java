/*
 * Binds the settings screen's views to the activity. Each view is looked up by id and cast into
 * the matching field of the target, and findRequiredView throws if an id is absent, using the
 * quoted description in its message. Five of the views also get a debouncing click listener that
 * forwards to the activity's handler. unbind nulls all twelve fields but leaves the listeners
 * attached to the views.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;

import org.beltavio.wanmenuni.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the layout is inflated, because every field must be filled before the activity's
   * init code touches the views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the handler, so a missing clear-cache row is
    // reported against both.
    view = finder.findRequiredView(source, R.id.btn_clear_cache, "field 'btnClearCache' and method 'onBtnClearCacheClick'");
    target.btnClearCache = finder.castView(view, R.id.btn_clear_cache, "field 'btnClearCache'");
    // ButterKnife's debouncing listener drops a click that arrives while another click is still
    // being dispatched, so a fast double tap runs onBtnClearCacheClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClearCacheClick();
      }
    });
    // The views from here to the default-definition row are plain fields with no listener; the
    // three push, auto-play and download switches get their checked-change listener later, from
    // the activity itself.
    view = finder.findRequiredView(source, R.id.cache_size, "field 'cacheSize'");
    target.cacheSize = finder.castView(view, R.id.cache_size, "field 'cacheSize'");
    view = finder.findRequiredView(source, R.id.sb_receive_push_msg, "field 'sbReceivePushMsg'");
    target.sbReceivePushMsg = finder.castView(view, R.id.sb_receive_push_msg, "field 'sbReceivePushMsg'");
    view = finder.findRequiredView(source, R.id.sb_auto_play, "field 'sbAutoPlay'");
    target.sbAutoPlay = finder.castView(view, R.id.sb_auto_play, "field 'sbAutoPlay'");
    view = finder.findRequiredView(source, R.id.sb_allow_download_without_wifi, "field 'sbAllowDownloadWithoutWifi'");
    target.sbAllowDownloadWithoutWifi = finder.castView(view, R.id.sb_allow_download_without_wifi, "field 'sbAllowDownloadWithoutWifi'");
    view = finder.findRequiredView(source, R.id.btn_default_definition, "field 'btnDefaultDefinition' and method 'onBtnDefaultDefinitionClick'");
    target.btnDefaultDefinition = finder.castView(view, R.id.btn_default_definition, "field 'btnDefaultDefinition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnDefaultDefinitionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.default_definition, "field 'tvDefaultDefinition'");
    target.tvDefaultDefinition = finder.castView(view, R.id.default_definition, "field 'tvDefaultDefinition'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onBtnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_bottom, "field 'llContainerBottom'");
    target.llContainerBottom = finder.castView(view, R.id.ll_container_bottom, "field 'llContainerBottom'");
    view = finder.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tv_user_id, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop' and method 'openResetPassWord'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openResetPassWord();
      }
    });
    // This switch gets a click listener instead of a checked-change listener, so the activity's
    // handler has to read isChecked itself.
    view = finder.findRequiredView(source, R.id.sb_allow_watch_without_wifi, "field 'sbAllowWatchWithoutWifi' and method 'isChickWatch'");
    target.sbAllowWatchWithoutWifi = finder.castView(view, R.id.sb_allow_watch_without_wifi, "field 'sbAllowWatchWithoutWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.isChickWatch();
      }
    });
  }

  /**
   * Clears the view references so the activity does not keep them after unbinding; call this only
   * after bind, because every field is reset to null.
   */
  @Override public void unbind(T target) {
    target.btnClearCache = null;
    target.cacheSize = null;
    target.sbReceivePushMsg = null;
    target.sbAutoPlay = null;
    target.sbAllowDownloadWithoutWifi = null;
    target.btnDefaultDefinition = null;
    target.tvDefaultDefinition = null;
    target.btnLogout = null;
    target.llContainerBottom = null;
    target.tvUserId = null;
    target.rlTop = null;
    target.sbAllowWatchWithoutWifi = null;
  }
}
