/*
 * Requests a splash screen entry sized for the given width and height and passes it to the splash
 * view only when it has an image. Failed requests and entries without an image produce no
 * callback, so the view must be able to continue without one.
 */
package org.beltavio.wanmenuni.presenter;

import android.text.TextUtils;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.SplashBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.view.ISplashView;

import rx.Subscriber;

public class SplashPresent extends BasePresenter {
    private MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);

    ISplashView mISplashView;

    public SplashPresent(ISplashView splashView) {
        mISplashView = splashView;
    }

    /**
     * Width and height are sent as they are, as the size the splash image should fit.
     */
    public void getSplash(int width, int height) {
        doRequest(mainActivityApi.getSplashes(width, height)).subscribe(new Subscriber<SplashBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(SplashBean course) {
                // TextUtils.isEmpty treats both null and "" as empty, so an entry without an image
                // URL is skipped.
                if (!TextUtils.isEmpty(course.getImage())) {
                    mISplashView.setSplash(course);
                }
            }
        });
    }
}
