/*
 * Fetches the current account's information and passes it to an IMeView, where null means the
 * request failed.
 */
package org.beltavio.wanmenuni.presenter;

import org.beltavio.wanmenuni.api.MeApi;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IMePresenter;
import org.beltavio.wanmenuni.view.IMeView;

import rx.Subscriber;

public class MePresenter extends BasePresenter implements IMePresenter {

    private MeApi api = RetrofitApiFactory.getInstance().createRetrofitApi(MeApi.class);
    private IMeView meView;

    public MePresenter(IMeView meView) {
        this.meView = meView;
    }

    @Override
    public void request4AccountInfo() {

        doRequest(api.request4AccountInfo()).subscribe(new Subscriber<Me>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The null check means a presenter built with a null view can still run the
                // request without a failure in the callbacks.
                if (meView != null) {
                    meView.dataIn(null);
                }
            }

            @Override
            public void onNext(Me me) {
                if (meView != null) {
                    meView.dataIn(me);
                }
            }
        });
    }
}
