/*
 * Fills the seven view fields of a DownloadingRVAdapter row holder from its inflated row, and
 * clears them again. bind looks up each id with findRequiredView and casts it into the field of
 * the same role. unbind sets every one back to null, so the holder's views can be used only
 * between the two calls.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class DownloadingRVAdapter$DownloadingItemViewHolder$$ViewBinder<T extends DownloadingRVAdapter.DownloadingItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a row layout that lacks any of these ids makes bind fail instead
    // of leaving the field null. The quoted field name is the text used in that failure message.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
    target.courseName = finder.castView(view, R.id.course_name, "field 'courseName'");
    view = finder.findRequiredView(source, R.id.download_part_name, "field 'downloadPartName'");
    target.downloadPartName = finder.castView(view, R.id.download_part_name, "field 'downloadPartName'");
    view = finder.findRequiredView(source, R.id.downloading_progress, "field 'downloadingProgress'");
    target.downloadingProgress = finder.castView(view, R.id.downloading_progress, "field 'downloadingProgress'");
    view = finder.findRequiredView(source, R.id.download_status, "field 'downloadStatus'");
    target.downloadStatus = finder.castView(view, R.id.download_status, "field 'downloadStatus'");
    view = finder.findRequiredView(source, R.id.download_text_progress, "field 'downloadTextProgress'");
    target.downloadTextProgress = finder.castView(view, R.id.download_text_progress, "field 'downloadTextProgress'");
  }

  /**
   * Nulls the same seven fields that bind set, dropping the holder's references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.checkbox = null;
    target.courseImg = null;
    target.courseName = null;
    target.downloadPartName = null;
    target.downloadingProgress = null;
    target.downloadStatus = null;
    target.downloadTextProgress = null;
  }
}
