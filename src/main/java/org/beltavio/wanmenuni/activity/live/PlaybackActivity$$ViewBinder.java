/*
 * Connects PlaybackActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each required view by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target. For the pay button, the floating button and the
 * operate container it also installs a click listener that calls back into the activity. unbind
 * later clears the same fifteen fields on the same target.
 */
package org.beltavio.wanmenuni.activity.live;

import android.view.View;

import org.beltavio.wanmenuni.R;

public class PlaybackActivity$$ViewBinder<T extends org.beltavio.wanmenuni.activity.live.PlaybackActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// source, so every view listed here must exist in the layout. castView then converts the
		// view to the field's type and uses the same description if the cast fails.
		view = finder.findRequiredView(source, R.id.playback_player, "field 'onlinePlayer'");
		target.onlinePlayer = finder.castView(view, R.id.playback_player, "field 'onlinePlayer'");
		view = finder.findRequiredView(source, R.id.ll_container_tab, "field 'llContainerTab'");
		target.llContainerTab = finder.castView(view, R.id.ll_container_tab, "field 'llContainerTab'");
		view = finder.findRequiredView(source, R.id.rl_container_price, "field 'rlContainerPrice'");
		target.rlContainerPrice = finder.castView(view, R.id.rl_container_price, "field 'rlContainerPrice'");
		// The description names both the field and the handler because this one view serves both.
		// The local view is reused so that the listener below goes onto the button just found.
		view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onBtnPayClick'");
		target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
		// DebouncingOnClickListener passes a click to doClick but ignores further clicks until the
		// main thread has handled the current one. A quick double tap therefore starts the pay
		// flow once.
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.onBtnPayClick();
				}
			});
		view = finder.findRequiredView(source, R.id.price, "field 'tvPrice'");
		target.tvPrice = finder.castView(view, R.id.price, "field 'tvPrice'");
		view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
		target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
		view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
		target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
		view = finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'");
		target.tvPartName = finder.castView(view, R.id.tv_part_name, "field 'tvPartName'");
		view = finder.findRequiredView(source, R.id.tv_topic_num, "field 'tvTopicNum'");
		target.tvTopicNum = finder.castView(view, R.id.tv_topic_num, "field 'tvTopicNum'");
		view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
		target.fab = finder.castView(view, R.id.fab, "field 'fab'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.onFabClick();
				}
			});
		view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
		target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
		view = finder.findRequiredView(source, R.id.ll_container_operate, "field 'llContainerOperate' and method 'onLLContainerOperateClick'");
		target.llContainerOperate = finder.castView(view, R.id.ll_container_operate, "field 'llContainerOperate'");
		view.setOnClickListener(
			new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(
					android.view.View p0
				) {
					target.onLLContainerOperateClick();
				}
			});
		view = finder.findRequiredView(source, R.id.tv_expiration, "field 'tvExpiration'");
		target.tvExpiration = finder.castView(view, R.id.tv_expiration, "field 'tvExpiration'");
		// The field named btnFocus is bound to the cb_tab_subscribe checkbox. Search by that id,
		// not by the field name, when tracing this view in the layout.
		view = finder.findRequiredView(source, R.id.cb_tab_subscribe, "field 'btnFocus'");
		target.btnFocus = finder.castView(view, R.id.cb_tab_subscribe, "field 'btnFocus'");
		view = finder.findRequiredView(source, R.id.loading, "field 'prLoading'");
		target.prLoading = finder.castView(view, R.id.loading, "field 'prLoading'");
	}

	/**
	 * unbind only nulls the fields. The click listeners set in bind stay attached to their views,
	 * and those anonymous listeners still hold the target.
	 */
	@Override
	public void unbind(T target) {
		target.onlinePlayer = null;
		target.llContainerTab = null;
		target.rlContainerPrice = null;
		target.btnPay = null;
		target.tvPrice = null;
		target.tabLayout = null;
		target.viewpager = null;
		target.tvPartName = null;
		target.tvTopicNum = null;
		target.fab = null;
		target.shadow = null;
		target.llContainerOperate = null;
		target.tvExpiration = null;
		target.btnFocus = null;
		target.prLoading = null;
	}
}
