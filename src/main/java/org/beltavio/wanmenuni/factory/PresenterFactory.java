/*
 * Single shared factory that builds presenters. Each getter constructs a new presenter around the
 * view, activity or fragment it is given, or with no argument for the presenters that take none,
 * and hands it straight back. Nothing is cached, so two calls return two separate presenters, and
 * the caller keeps whatever instance it receives. Several getters return an interface type rather
 * than the concrete class, so callers see only that interface's methods.
 */
package org.beltavio.wanmenuni.factory;

import android.app.Activity;

import org.beltavio.wanmenuni.activity.buy.CoursePackageVipFragment;
import org.beltavio.wanmenuni.fragment.main.LiveFragment;
import org.beltavio.wanmenuni.fragment.main.MainFragment;
import org.beltavio.wanmenuni.presenter.ApkVersionPresenter;
import org.beltavio.wanmenuni.presenter.ApprovalPresenter;
import org.beltavio.wanmenuni.presenter.CommentPresenter;
import org.beltavio.wanmenuni.presenter.CoursePresenter;
import org.beltavio.wanmenuni.presenter.GenresPresenter;
import org.beltavio.wanmenuni.presenter.MajorPresenter;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.presenter.MessagePresenter;
import org.beltavio.wanmenuni.presenter.OldPayPresenter;
import org.beltavio.wanmenuni.presenter.PayPresenter;
import org.beltavio.wanmenuni.presenter.SortPresenter;
import org.beltavio.wanmenuni.presenter.ThirdPartyPresenter;
import org.beltavio.wanmenuni.presenter.UserCoursePresenter;
import org.beltavio.wanmenuni.presenter.UserPresenter;
import org.beltavio.wanmenuni.presenter.ViewHistoryPresenter;
import org.beltavio.wanmenuni.presenter.VipPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.ISortPresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.presenter.live.LivePresenter;
import org.beltavio.wanmenuni.presenter.main.MainPresenter;
import org.beltavio.wanmenuni.view.IApprovalView;
import org.beltavio.wanmenuni.view.ICommentView;
import org.beltavio.wanmenuni.view.ICourseView;
import org.beltavio.wanmenuni.view.IGenreView;
import org.beltavio.wanmenuni.view.IMajorView;
import org.beltavio.wanmenuni.view.IMeView;
import org.beltavio.wanmenuni.view.IMyCourseView;
import org.beltavio.wanmenuni.view.IOldPayView;
import org.beltavio.wanmenuni.view.IPayView;
import org.beltavio.wanmenuni.view.ISortView;

/**
 * Presenter 工厂类
 */
public class PresenterFactory {


    /**
     * Lazily created shared instance; it stays null until the first getInstance call.
     */
    static PresenterFactory instance;

    /**
     * Creates the factory on the first call, while instance is still null, and returns that same
     * object on every later call.
     */
    public static PresenterFactory getInstance() {

        if (instance == null) {
            instance = new PresenterFactory();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a factory.
     */
    private PresenterFactory() {
    }


    /**
     * Builds a fresh presenter bound to the given view on every call; earlier presenters are not
     * reused.
     */
    public OldPayPresenter getOldPayPresenter(IOldPayView view){
        return new OldPayPresenter(view);
    }


    public PayPresenter getPayPresenter(IPayView view){
        return new PayPresenter(view);
    }


    /**
     * Takes no view; the presenter is made with its no-argument constructor.
     */
    public ApkVersionPresenter getApkVersionPresenter(){
        return new ApkVersionPresenter();
    }


    /**
     * Typed as IUserPresenter, so callers reach only the interface methods and not any added by
     * UserPresenter.
     */
    public IUserPresenter getUserPresenter(){
        IUserPresenter presenter = new UserPresenter();
        return presenter;
    }


    /**
     * Built around an Activity rather than a view interface.
     */
    public ThirdPartyPresenter getThirdPartyPresenter(Activity activity){
        ThirdPartyPresenter presenter = new ThirdPartyPresenter(activity);
        return presenter;
    }



    /**
     * Wraps the genre view in a new GenresPresenter and exposes it only through IGenresPresenter.
     */
    public IGenresPresenter getGenresPresenter(IGenreView genreView){
        IGenresPresenter presenter = new GenresPresenter(genreView);
        return presenter;
    }

    public IMajorPresenter getMajorPresenter(IMajorView majorView){
        IMajorPresenter presenter = new MajorPresenter(majorView);
        return presenter;
    }

    public ISortPresenter getSortPresenter(ISortView sortView){
        ISortPresenter presenter = new SortPresenter(sortView);
        return presenter;
    }

    public ICoursePresenter getCoursePresenter(ICourseView courseView){
        ICoursePresenter presenter = new CoursePresenter(courseView);
        return presenter;
    }

    /**
     * Takes an IMyCourseView and returns the new presenter as IUserCoursePresenter.
     */
    public IUserCoursePresenter getUserCoursePresenter(IMyCourseView userCourseView){
        IUserCoursePresenter presenter = new UserCoursePresenter(userCourseView);
        return presenter;
    }

    /**
     * Unlike the neighbouring getters, this returns the concrete CommentPresenter rather than an
     * interface.
     */
    public CommentPresenter getCommentPresenter(ICommentView commentView){
        CommentPresenter presenter = new CommentPresenter(commentView);
        return presenter;
    }


    public ViewHistoryPresenter getViewHistoryPresenter(){
        return new ViewHistoryPresenter();
    }


    public ApprovalPresenter getApprovalPresenter(IApprovalView approvalView){
        return new ApprovalPresenter(approvalView);
    }


    /**
     * Takes the concrete MainFragment, not a view interface, so only that fragment class can be
     * passed in.
     */
    public MainPresenter getMainPresenter(MainFragment mainFragment){
        return new MainPresenter(mainFragment);
    }


    /**
     * Likewise bound to the concrete LiveFragment class.
     */
    public LivePresenter getLivePresenter(LiveFragment liveFragment){
        return new LivePresenter(liveFragment);
    }


    public MePresenter getMePresenter(IMeView meView){
        return new MePresenter(meView);
    }


    /**
     * Created with no arguments, like the history and version presenters.
     */
    public MessagePresenter getMessagePresenter(){
        return new MessagePresenter();
    }


    /**
     * Takes the concrete CoursePackageVipFragment rather than a view interface.
     */
    public VipPresenter getVipPresenter(CoursePackageVipFragment vipFragment){
        return new VipPresenter(vipFragment);
    }

}
