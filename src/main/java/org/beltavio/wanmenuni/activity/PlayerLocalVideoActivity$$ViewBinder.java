/*
 * Binds the view with id local_player from the layout to the activity's localPlayer field, and
 * clears that field again on unbind.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.hls.play.WmNewLocalPlayer;

public class PlayerLocalVideoActivity$$ViewBinder<T extends org.beltavio.wanmenuni.activity.PlayerLocalVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is passed along so a failed lookup can name the field it was
    // meant for.
    view = finder.findRequiredView(source, R.id.local_player, "field 'localPlayer'");
    target.localPlayer = finder.castView(view, R.id.local_player, "field 'localPlayer'");
  }

  @Override
  public void unbind(T target) {
    target.localPlayer = null;
  }
}
