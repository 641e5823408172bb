/*
 * Fills CertificateActivity's recyclerView and emptyImg from the source by id, failing if either
 * is missing. unbind sets both back to null, which the activity's callbacks check to detect an
 * unbound screen.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CertificateActivity$$ViewBinder<T extends org.beltavio.wanmenuni.activity.CertificateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyImg = null;
  }
}
