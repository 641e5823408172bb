/*
 * Connects MineFragment's view fields and click handlers to its inflated layout, serving as
 * ButterKnife's ViewBinder for that class. bind looks up each id in the source view and casts it
 * to the field's declared type, then stores it on the target. For ids with a handler, it also
 * installs a debounced listener that forwards to the matching fragment method. unbind later nulls
 * the same fields, so the fragment holds view references only between the two calls, which
 * MineFragment makes from onCreateView and onDestroyView through ButterKnife.bind and
 * ButterKnife.unbind.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.beltavio.wanmenuni.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides what kind of source this is (here the fragment's root view). findRequiredView
   * throws when an id is absent, so a layout lacking any of these ids fails at bind time instead
   * of leaving a null field. The quoted description names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before the next findRequiredView reassigns view.
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onBtnAvatarClick'");
    // castView casts to the type the target field declares (CircleImageView here). If a field's
    // type changes in MineFragment, the widget at that id in the layout must match, or binding
    // fails.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, and that state is shared by every listener of this type. Quick taps on
    // two different rows can therefore open only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // target is the final parameter, so each listener keeps a reference to the fragment instance
      // that was bound and calls that instance's method.
      @Override public void doClick(View p0) {
        target.onBtnAvatarClick();
      }
    });
    // Every block repeats the same lookup, cast, store and listener steps; only the id, the field
    // and the forwarded method change, and the description string should keep naming them for
    // error messages.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onusernameClick'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onusernameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_course, "field 'btnMyCourse' and method 'onBtnMyCourseClick'");
    target.btnMyCourse = finder.castView(view, R.id.btn_my_course, "field 'btnMyCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnMyCourseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_view_history, "field 'btnViewHistory' and method 'onBtnViewhistoryClick'");
    target.btnViewHistory = finder.castView(view, R.id.btn_view_history, "field 'btnViewHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnViewhistoryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'onBtnFeedbackClick'");
    target.btnFeedback = finder.castView(view, R.id.btn_feedback, "field 'btnFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnFeedbackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onBtnShareClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnShareClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'onBtnVipClick'");
    target.btnVip = finder.castView(view, R.id.btn_vip, "field 'btnVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnVipClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_settings, "field 'btnSettings' and method 'onBtnSettingsClick'");
    target.btnSettings = finder.castView(view, R.id.btn_settings, "field 'btnSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnSettingsClick();
      }
    });
    // ll_bg_login gets a field but no listener; taps in the logged-in area go through avatar,
    // user_name and iv_login_next, which forward to the profile handlers.
    view = finder.findRequiredView(source, R.id.ll_bg_login, "field 'llBgLogin'");
    target.llBgLogin = finder.castView(view, R.id.ll_bg_login, "field 'llBgLogin'");
    // rl_bg_not_login is both stored and clickable, so a tap on the logged-out panel itself
    // reaches onnotLoginClick, which opens the login screen.
    view = finder.findRequiredView(source, R.id.rl_bg_not_login, "field 'rlBgNotLogin' and method 'onnotLoginClick'");
    target.rlBgNotLogin = finder.castView(view, R.id.rl_bg_not_login, "field 'rlBgNotLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onnotLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnLoginClick();
      }
    });
    // The two red-dot images and tvActivity are display-only: MineFragment shows, hides or fills
    // them, and no listener is attached.
    view = finder.findRequiredView(source, R.id.point_red_my_course, "field 'pointRedMyCourse'");
    target.pointRedMyCourse = finder.castView(view, R.id.point_red_my_course, "field 'pointRedMyCourse'");
    view = finder.findRequiredView(source, R.id.point_red_feedback, "field 'pointRedFeedback'");
    target.pointRedFeedback = finder.castView(view, R.id.point_red_feedback, "field 'pointRedFeedback'");
    view = finder.findRequiredView(source, R.id.tvActivity, "field 'tvActivity'");
    target.tvActivity = finder.castView(view, R.id.tvActivity, "field 'tvActivity'");
    view = finder.findRequiredView(source, R.id.btn_activity, "field 'vActivity' and method 'onBtnActivity'");
    target.vActivity = finder.castView(view, R.id.btn_activity, "field 'vActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_task, "field 'btnTask' and method 'openTaskActivity'");
    target.btnTask = finder.castView(view, R.id.btn_task, "field 'btnTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openTaskActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_about, "field 'btnAbout' and method 'about'");
    target.btnAbout = finder.castView(view, R.id.btn_about, "field 'btnAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_view_collection, "field 'btnViewCollection' and method 'openCollection'");
    target.btnViewCollection = finder.castView(view, R.id.btn_view_collection, "field 'btnViewCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCollection();
      }
    });
    // The id and the field name differ here (rl_knowCurrency into knowAboutCurrency); an error
    // reports the field name given in the description string.
    view = finder.findRequiredView(source, R.id.rl_knowCurrency, "field 'knowAboutCurrency' and method 'knowCurrency'");
    target.knowAboutCurrency = finder.castView(view, R.id.rl_knowCurrency, "field 'knowAboutCurrency'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.knowCurrency();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_learn_code, "field 'tvLearnCode' and method 'learnCode'");
    target.tvLearnCode = finder.castView(view, R.id.tv_learn_code, "field 'tvLearnCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.learnCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_view_download, "field 'btnViewDownload' and method 'onBtnViewDownloadClick'");
    target.btnViewDownload = finder.castView(view, R.id.btn_view_download, "field 'btnViewDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnViewDownloadClick();
      }
    });
    // img_realname is stored into a TextView field, and castView follows the field type, so the
    // widget at this id must be a TextView or a subclass whatever the id suggests.
    view = finder.findRequiredView(source, R.id.img_realname, "field 'tvRealname'");
    target.tvRealname = finder.castView(view, R.id.img_realname, "field 'tvRealname'");
    // Taps forward to onIvVIPClick, which acts only when the VIP flag that dataIn stored in
    // TempArrayMap is false.
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onIvVIPClick'");
    target.ivVip = finder.castView(view, R.id.iv_vip, "field 'ivVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onIvVIPClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_nologin_next, "field 'ivNologinNext' and method 'gotoBtnLoginClick'");
    target.ivNologinNext = finder.castView(view, R.id.iv_nologin_next, "field 'ivNologinNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoBtnLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_next, "field 'ivLoginNext' and method 'gotoBtnAvatarClick'");
    target.ivLoginNext = finder.castView(view, R.id.iv_login_next, "field 'ivLoginNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoBtnAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_certificate, "field 'btnCertificate' and method 'openCertificateActivity'");
    target.btnCertificate = finder.castView(view, R.id.btn_certificate, "field 'btnCertificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openCertificateActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_head_default, "field 'iconHeadDefault'");
    target.iconHeadDefault = finder.castView(view, R.id.icon_head_default, "field 'iconHeadDefault'");
    view = finder.findRequiredView(source, R.id.current_version, "field 'current_version'");
    target.current_version = finder.castView(view, R.id.current_version, "field 'current_version'");
    view = finder.findRequiredView(source, R.id.tv_task_number, "field 'tvTaskNumber'");
    target.tvTaskNumber = finder.castView(view, R.id.tv_task_number, "field 'tvTaskNumber'");
    view = finder.findRequiredView(source, R.id.ll_task, "field 'llTask'");
    target.llTask = finder.castView(view, R.id.ll_task, "field 'llTask'");
    // checkin is stored as well as clickable because MineFragment also toggles its visibility from
    // task results and EventBus events.
    view = finder.findRequiredView(source, R.id.checkin, "field 'checkin' and method 'onCheckinClick'");
    target.checkin = finder.castView(view, R.id.checkin, "field 'checkin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckinClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wenti, "field 'btnWenti' and method 'gotoWenti'");
    target.btnWenti = finder.castView(view, R.id.btn_wenti, "field 'btnWenti'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoWenti();
      }
    });
    // layout_gologin and btn_calender_sign are bound for clicks only, so MineFragment has no field
    // for them and unbind has nothing to clear for these two ids.
    view = finder.findRequiredView(source, R.id.layout_gologin, "method 'onLayoutGotoLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLayoutGotoLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_calender_sign, "method 'onBtnCalenderClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnCalenderClick();
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, so the fragment drops its
   * references to the destroyed view hierarchy; the click listeners set on the views are not
   * removed. After this the null guards in refresh and showRedFeedback see null and return.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.userName = null;
    target.btnMyCourse = null;
    target.btnViewHistory = null;
    target.btnFeedback = null;
    target.btnShare = null;
    target.btnVip = null;
    target.btnSettings = null;
    target.llBgLogin = null;
    target.rlBgNotLogin = null;
    target.btnLogin = null;
    target.pointRedMyCourse = null;
    target.pointRedFeedback = null;
    target.tvActivity = null;
    target.vActivity = null;
    target.btnTask = null;
    target.btnAbout = null;
    target.btnViewCollection = null;
    target.knowAboutCurrency = null;
    target.tvLearnCode = null;
    target.btnViewDownload = null;
    target.tvRealname = null;
    target.ivVip = null;
    target.ivNologinNext = null;
    target.ivLoginNext = null;
    target.btnCertificate = null;
    target.iconHeadDefault = null;
    target.current_version = null;
    target.tvTaskNumber = null;
    target.llTask = null;
    target.checkin = null;
    target.btnWenti = null;
  }
}
