/*
 * Binds CertificateDetailsActivity's certificate image, title and three icon buttons by id. Taps
 * on the share, download and quit icons go through debounced listeners to share, downLoadImage and
 * close. Each found view is cast into its field before a listener is attached to that same view.
 * unbind nulls all five fields but leaves the listeners on the views.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CertificateDetailsActivity$$ViewBinder<T extends org.beltavio.wanmenuni.activity.CertificateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_certificate, "field 'ivCertificate'");
    target.ivCertificate = finder.castView(view, R.id.iv_certificate, "field 'ivCertificate'");
    // The single lookup both sets ivShare and receives the listener, so the field and the click
    // source are the same view.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.share();
      }
    });
    // Tapping the download icon runs downLoadImage.
    view = finder.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'downLoadImage'");
    target.ivDown = finder.castView(view, R.id.iv_down, "field 'ivDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.downLoadImage();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_quit, "field 'ivQuit' and method 'close'");
    target.ivQuit = finder.castView(view, R.id.iv_quit, "field 'ivQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.close();
      }
    });
    // The title view gets no listener; it is only stored.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.ivCertificate = null;
    target.ivShare = null;
    target.ivDown = null;
    target.ivQuit = null;
    target.tvTitle = null;
  }
}
