/*
 * Binds the six views of a downloaded-video row holder: bind finds each id in the row view through
 * the finder, which fails on a missing required view, and casts it into the field of the same
 * name. This covers the background layout, the two name labels, the definition label, the size
 * label and the checkbox. unbind sets all six fields back to null.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class DownloadedVideoRVAdapter$DownloadedItemViewHolder$$ViewBinder<T extends DownloadedVideoRVAdapter.DownloadedItemViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlBg'");
        target.rlBg = finder.castView(view, R.id.rl_bg, "field 'rlBg'");
        view = finder.findRequiredView(source, R.id.topic_name, "field 'topicName'");
        target.topicName = finder.castView(view, R.id.topic_name, "field 'topicName'");
        view = finder.findRequiredView(source, R.id.part_name, "field 'partName'");
        target.partName = finder.castView(view, R.id.part_name, "field 'partName'");
        view = finder.findRequiredView(source, R.id.definition, "field 'definition'");
        target.definition = finder.castView(view, R.id.definition, "field 'definition'");
        view = finder.findRequiredView(source, R.id.file_size, "field 'fileSize'");
        target.fileSize = finder.castView(view, R.id.file_size, "field 'fileSize'");
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    }

    /**
     * Every field that bind assigns must be cleared here so the holder keeps no reference to the
     * row's views.
     */
    @Override public void unbind(T target) {
        target.rlBg = null;
        target.topicName = null;
        target.partName = null;
        target.definition = null;
        target.fileSize = null;
        target.checkBox = null;
    }
}
