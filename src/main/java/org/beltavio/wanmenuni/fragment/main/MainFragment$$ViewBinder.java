/*
 * Connects the main fragment's fields to the views of its inflated layout, and routes clicks and
 * touches on some of those views to the fragment's handler methods. bind looks up each view by
 * resource id in the given source. It casts the view to the field's type, stores it on the target
 * and, where a handler exists, attaches a listener that calls back into the target. unbind later
 * nulls the stored fields. Bind must run after the layout is inflated, and unbind goes with the
 * end of that view's life.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

/**
 * Generic over T so the same binder also serves subclasses of MainFragment; ButterKnife finds this
 * class by the fragment's class name plus the $$ViewBinder suffix.
 */
public class MainFragment$$ViewBinder<T extends org.beltavio.wanmenuni.fragment.main.MainFragment> implements ViewBinder<T> {
  /**
   * Each step finds a required view, casts and assigns it, and then attaches a listener if one is
   * declared; any missing id or wrong view type throws and stops binding part-way, so the layout
   * must contain every id used here.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each listener is attached to the view just
    // found, before the next lookup replaces it.
    View view;
    // The quoted description only feeds the error message that findRequiredView and castView raise
    // when the id is absent or the type does not match.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    // No cast is needed here because the field's declared type is plain View.
    view = finder.findRequiredView(source, R.id.nullImageView, "field 'mNoneView'");
    target.mNoneView = view;
    // The description names both the field and the method, because this one view feeds a field and
    // a click handler.
    view = finder.findRequiredView(source, R.id.btn_activeCode, "field 'btnActiveCode' and method 'learncodeClick'");
    target.btnActiveCode = finder.castView(view, R.id.btn_activeCode, "field 'btnActiveCode'");
    // The debouncing listener filters quick repeat taps before doClick runs, so one tap opens one
    // screen; the clicked view argument is ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.learncodeClick();
        }
      });
    // Clicks on the search text view go to a handler instead of being treated as text input.
    view = finder.findRequiredView(source, R.id.clear_able_edit_text, "field 'clearAbleEditText' and method 'searchTextClick'");
    target.clearAbleEditText = finder.castView(view, R.id.clear_able_edit_text, "field 'clearAbleEditText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.searchTextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'btnDownloadClick'");
    target.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnDownloadClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rollPagerView, "field 'rollPagerView'");
    target.rollPagerView = finder.castView(view, R.id.rollPagerView, "field 'rollPagerView'");
    view = finder.findRequiredView(source, R.id.lastTitle, "field 'lastTitle'");
    target.lastTitle = finder.castView(view, R.id.lastTitle, "field 'lastTitle'");
    view = finder.findRequiredView(source, R.id.lastTitleDiv, "field 'lastTitleDiv'");
    target.lastTitleDiv = finder.castView(view, R.id.lastTitleDiv, "field 'lastTitleDiv'");
    view = finder.findRequiredView(source, R.id.home_package, "field 'homePackage' and method 'homePackageClick'");
    target.homePackage = finder.castView(view, R.id.home_package, "field 'homePackage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.homePackageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.beVip, "field 'beVip' and method 'beVipClick'");
    target.beVip = finder.castView(view, R.id.beVip, "field 'beVip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.beVipClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_imagetext, "field 'tvImagetext' and method 'imagetextClick'");
    target.tvImagetext = finder.castView(view, R.id.tv_imagetext, "field 'tvImagetext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.imagetextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_replacehot, "field 'tvReplacehot' and method 'refreshHotCourseClick'");
    target.tvReplacehot = finder.castView(view, R.id.tv_replacehot, "field 'tvReplacehot'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.refreshHotCourseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view_hot_course, "field 'recyclerViewHotCourse'");
    target.recyclerViewHotCourse = finder.castView(view, R.id.recycler_view_hot_course, "field 'recyclerViewHotCourse'");
    view = finder.findRequiredView(source, R.id.tv_morespecial, "field 'tvMorespecial' and method 'morespecialClick'");
    target.tvMorespecial = finder.castView(view, R.id.tv_morespecial, "field 'tvMorespecial'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.morespecialClick();
        }
      });
    view = finder.findRequiredView(source, R.id.viewpagerSpecial, "field 'viewpagerSpecial'");
    target.viewpagerSpecial = finder.castView(view, R.id.viewpagerSpecial, "field 'viewpagerSpecial'");
    // This container gets a plain touch listener, not a debounced click, so every motion event
    // reaches the handler.
    view = finder.findRequiredView(source, R.id.rl_pager_container, "field 'rlPagerContainer' and method 'specialPagerContainerClick'");
    target.rlPagerContainer = finder.castView(view, R.id.rl_pager_container, "field 'rlPagerContainer'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View p0, MotionEvent p1) {
          // The handler's boolean is returned unchanged, so the handler decides whether the
          // container consumes the event.
          return target.specialPagerContainerClick(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.img_adv, "field 'imgAdv'");
    target.imgAdv = finder.castView(view, R.id.img_adv, "field 'imgAdv'");
    view = finder.findRequiredView(source, R.id.tv_moreRecommend, "field 'tvMoreRecommend' and method 'moreRecommendClick'");
    target.tvMoreRecommend = finder.castView(view, R.id.tv_moreRecommend, "field 'tvMoreRecommend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.moreRecommendClick();
        }
      });
    view = finder.findRequiredView(source, R.id.recycler_view_recommend_course, "field 'recyclerViewRecommendCourse'");
    target.recyclerViewRecommendCourse = finder.castView(view, R.id.recycler_view_recommend_course, "field 'recyclerViewRecommendCourse'");
    view = finder.findRequiredView(source, R.id.tv_morelive, "field 'tvMorelive'");
    target.tvMorelive = finder.castView(view, R.id.tv_morelive, "field 'tvMorelive'");
    view = finder.findRequiredView(source, R.id.viewpager_newlive, "field 'viewpagerNewlive'");
    target.viewpagerNewlive = finder.castView(view, R.id.viewpager_newlive, "field 'viewpagerNewlive'");
    view = finder.findRequiredView(source, R.id.rl_pager_newlive_container, "field 'rlPagerNewliveContainer'");
    target.rlPagerNewliveContainer = finder.castView(view, R.id.rl_pager_newlive_container, "field 'rlPagerNewliveContainer'");
    view = finder.findRequiredView(source, R.id.recycler_view_package_course, "field 'recyclerViewPackageCourse'");
    target.recyclerViewPackageCourse = finder.castView(view, R.id.recycler_view_package_course, "field 'recyclerViewPackageCourse'");
    view = finder.findRequiredView(source, R.id.checkin, "field 'checkin' and method 'onCheckinClick'");
    target.checkin = finder.castView(view, R.id.checkin, "field 'checkin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCheckinClick();
        }
      });
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.layout_special, "field 'layoutSpecial'");
    target.layoutSpecial = finder.castView(view, R.id.layout_special, "field 'layoutSpecial'");
    view = finder.findRequiredView(source, R.id.layout_newlive, "field 'layoutNewlive'");
    target.layoutNewlive = finder.castView(view, R.id.layout_newlive, "field 'layoutNewlive'");
    // Only a click handler is bound for this id, with no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.home_yugao, "method 'yugaoClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.yugaoClick();
        }
      });
  }

  /**
   * Clears every field that bind assigned; the listeners stay on the views and still hold the
   * target through their closures.
   */
  @Override
  public void unbind(T target) {
    // After this point the fragment's view fields are null, so fragment code that can run later
    // checks them before use.
    target.swipeRefreshLayout = null;
    target.mNoneView = null;
    target.btnActiveCode = null;
    target.clearAbleEditText = null;
    target.btnDownload = null;
    target.rlTop = null;
    target.rollPagerView = null;
    target.lastTitle = null;
    target.lastTitleDiv = null;
    target.homePackage = null;
    target.beVip = null;
    target.tvImagetext = null;
    target.tvReplacehot = null;
    target.recyclerViewHotCourse = null;
    target.tvMorespecial = null;
    target.viewpagerSpecial = null;
    target.rlPagerContainer = null;
    target.imgAdv = null;
    target.tvMoreRecommend = null;
    target.recyclerViewRecommendCourse = null;
    target.tvMorelive = null;
    target.viewpagerNewlive = null;
    target.rlPagerNewliveContainer = null;
    target.recyclerViewPackageCourse = null;
    target.checkin = null;
    target.contentView = null;
    target.layoutSpecial = null;
    target.layoutNewlive = null;
  }
}
