/*
 * Connects a PartCommentFragment's view fields to views looked up by id in its inflated layout,
 * and clears them again. bind finds each required view, casts it into the matching field, and
 * gives the send button a click handler that calls the fragment's onBtnSendCommentClick. unbind
 * nulls the same five fields, so the fragment keeps no view references after teardown. bind has to
 * run before the fragment reads any of these fields.
 */
package org.beltavio.wanmenuni.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.view.widget.RecyclerViewEmptySupport;

public class PartCommentFragment$$ViewBinder<T extends PartCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and goes into the error raised when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onBtnSendCommentClick'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    // The debouncing listener keeps a quick run of taps from calling the send handler more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnSendCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_container_comment_send, "field 'rlContainerCommentSend'");
    target.rlContainerCommentSend = finder.castView(view, R.id.rl_container_comment_send, "field 'rlContainerCommentSend'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view itself.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.editContent = null;
    target.btnSend = null;
    target.rlContainerCommentSend = null;
  }
}
