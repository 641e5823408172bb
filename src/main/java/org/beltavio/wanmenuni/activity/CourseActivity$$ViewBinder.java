/*
 * Connects CourseActivity to its layout. bind looks up each id in the source view tree, casts the
 * view and stores it in the matching activity field. For each clickable id it then installs a
 * listener that calls one activity method. unbind later nulls those same fields, so bind must come
 * first. The fields hold views only while the screen is bound.
 */
package org.beltavio.wanmenuni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.beltavio.wanmenuni.R;

public class CourseActivity$$ViewBinder<T extends org.beltavio.wanmenuni.activity.CourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is find, then cast and store, then wire the listener if there is one. The local view
   * is reused for each id, so the listener always goes onto the view that was just stored. The
   * descriptive string names the field, and the method where there is one, so a failed lookup or
   * cast points at the binding that broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Drawer container and its left panel get no listener. The activity only opens the drawer and
    // sets the panel width.
    view = finder.findRequiredView(source, R.id.layout_drawer, "field 'layoutDrawer'");
    target.layoutDrawer = finder.castView(view, R.id.layout_drawer, "field 'layoutDrawer'");
    view = finder.findRequiredView(source, R.id.main_left_drawer_layout, "field 'mainLeftDrawerLayout'");
    target.mainLeftDrawerLayout = finder.castView(view, R.id.main_left_drawer_layout, "field 'mainLeftDrawerLayout'");
    // The description names both the field and the handler, because this one view is used twice:
    // as tvCourseSort and as the source of clickCourseSort.
    view = finder.findRequiredView(source, R.id.tv_course_sort, "field 'tvCourseSort' and method 'clickCourseSort'");
    target.tvCourseSort = finder.castView(view, R.id.tv_course_sort, "field 'tvCourseSort'");
    // DebouncingOnClickListener drops rapid repeated clicks. A double tap therefore calls the
    // handler once and does not start two course requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCourseSort();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew' and method 'clickNew'");
    target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickNew();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'closeThisActivity'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'JumpThisActivity'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.JumpThisActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'openListImage'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openListImage();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'openList'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openList();
      }
    });
    // The close background, tvMore and ivMore all end up in the same openListAction toggle in the
    // activity.
    view = finder.findRequiredView(source, R.id.rl_close_bg, "field 'rlCloseBg' and method 'clickClose'");
    target.rlCloseBg = finder.castView(view, R.id.rl_close_bg, "field 'rlCloseBg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'clickAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickAll();
      }
    });
    // The handler names chickFree and chickLive are used exactly as the activity declares them.
    // Renaming either method means changing it here as well.
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree' and method 'chickFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickFree();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_live, "field 'tvLive' and method 'chickLive'");
    target.tvLive = finder.castView(view, R.id.tv_live, "field 'tvLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chickLive();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'clickDefault'");
    target.tvDefault = finder.castView(view, R.id.tv_default, "field 'tvDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDefault();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ascending, "field 'tvAscending' and method 'ascendingSort'");
    target.tvAscending = finder.castView(view, R.id.tv_ascending, "field 'tvAscending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ascendingSort();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_descending, "field 'tvDescending' and method 'descendingSort'");
    target.tvDescending = finder.castView(view, R.id.tv_descending, "field 'tvDescending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.descendingSort();
      }
    });
    // Registering even the empty layout() handler makes rlState clickable, so taps on the filter
    // panel are handled here.
    view = finder.findRequiredView(source, R.id.rl_state, "field 'rlState' and method 'layout'");
    target.rlState = finder.castView(view, R.id.rl_state, "field 'rlState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layout();
      }
    });
    // These three views get no listener. Refresh and load-more callbacks are installed by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_img, "field 'emptyImg'");
    target.emptyImg = finder.castView(view, R.id.empty_img, "field 'emptyImg'");
  }

  /**
   * Only the fields are cleared. Listeners installed by bind stay attached to the views, and there
   * is no check that bind ran earlier.
   */
  @Override public void unbind(T target) {
    target.layoutDrawer = null;
    target.mainLeftDrawerLayout = null;
    target.tvCourseSort = null;
    target.tvNew = null;
    target.btnBack = null;
    target.tvSearch = null;
    target.ivMore = null;
    target.tvMore = null;
    target.rlCloseBg = null;
    target.tvAll = null;
    target.tvFree = null;
    target.tvLive = null;
    target.tvDefault = null;
    target.tvAscending = null;
    target.tvDescending = null;
    target.rlState = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyImg = null;
  }
}
