/*
 * Binds SearchActivity's ten annotated fields to views found in source by resource id and casts
 * each one to its field's type. It attaches debounced click listeners to the search button, back
 * button, empty view and loading overlay, and each listener calls the activity method named with
 * it. unbind nulls all ten fields so the activity stops referring to the views.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A tap on the search button runs onBtnSearchClick, the same method the keyboard's enter or
    // done action calls, so both routes start a full search.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onBtnSearchClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnSearchClick();
      }
    });
    // Back goes through onBtnBackClick and on to onBackPressed, so a first tap collapses any
    // visible results instead of closing the screen.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBtnBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_container_search_history, "field 'llContainerSearchHistory'");
    target.llContainerSearchHistory = finder.castView(view, R.id.ll_container_search_history, "field 'llContainerSearchHistory'");
    view = finder.findRequiredView(source, R.id.clear_able_edit_text, "field 'clearAbleEditText'");
    target.clearAbleEditText = finder.castView(view, R.id.clear_able_edit_text, "field 'clearAbleEditText'");
    view = finder.findRequiredView(source, R.id.search_result_recycler_view, "field 'searchResultRecyclerView'");
    target.searchResultRecyclerView = finder.castView(view, R.id.search_result_recycler_view, "field 'searchResultRecyclerView'");
    // Setting a click listener makes the empty view clickable, so taps on it are consumed here and
    // do not reach views beneath it, even though emtyView does nothing.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'emtyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.emtyView();
      }
    });
    view = finder.findRequiredView(source, R.id.search_hot_recycler_view, "field 'hotRecyclerView'");
    target.hotRecyclerView = finder.castView(view, R.id.search_hot_recycler_view, "field 'hotRecyclerView'");
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'ivLoading'");
    target.ivLoading = finder.castView(view, R.id.iv_loading, "field 'ivLoading'");
    // The field is named ll_hot, matching its id, and holds the hot-search panel that
    // setContainerSearchHistoryVisibility toggles.
    view = finder.findRequiredView(source, R.id.ll_hot, "field 'll_hot'");
    target.ll_hot = finder.castView(view, R.id.ll_hot, "field 'll_hot'");
    // The loading overlay is made clickable the same way, so taps land on it while a full search
    // is running and do not reach the screen below.
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'loading'");
    target.rlLoading = finder.castView(view, R.id.rl_loading, "field 'rlLoading'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.loading();
      }
    });
  }

  /**
   * Every field bound above is cleared here, including the hot panel and the loading overlay.
   */
  @Override public void unbind(T target) {
    target.btnSearch = null;
    target.btnBack = null;
    target.llContainerSearchHistory = null;
    target.clearAbleEditText = null;
    target.searchResultRecyclerView = null;
    target.emptyView = null;
    target.hotRecyclerView = null;
    target.ivLoading = null;
    target.ll_hot = null;
    target.rlLoading = null;
  }
}
