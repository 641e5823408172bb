/*
 * Requests the majors of a genre or of an app and passes them to an IMajorView. The refresh
 * indicator is turned on before each request and off in both callbacks, and dataIn always receives
 * false as its second argument.
 */
package org.beltavio.wanmenuni.presenter;

import java.util.List;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.Major;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IMajorPresenter;
import org.beltavio.wanmenuni.view.IMajorView;

import rx.Subscriber;

public class MajorPresenter extends BasePresenter implements IMajorPresenter {


    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IMajorView majorView;

    public MajorPresenter(IMajorView majorView) {
        this.majorView = majorView;
    }

    @Override
    public void request4MajorList(String genreId) {
        majorView.setRefreshing(true);
        doRequest(mainActivityApi.getMajors(genreId)).subscribe(new Subscriber<List<Major>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error only the indicator stops; dataIn is not called, so the view keeps the
                // list it already has.
                majorView.setRefreshing(false);
            }

            @Override
            public void onNext(List<Major> majors) {
                majorView.setRefreshing(false);
                majorView.dataIn(majors, false);
            }
        });


    }

    @Override
    public void request4MajorListByApp(String app) {
        majorView.setRefreshing(true);
        // Same flow as request4MajorList, but majors are selected by app instead of by genre id.
        doRequest(mainActivityApi.getMajorsByApp(app)).subscribe(new Subscriber<List<Major>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                majorView.setRefreshing(false);
            }

            @Override
            public void onNext(List<Major> majors) {
                majorView.setRefreshing(false);
                majorView.dataIn(majors, false);
            }
        });
    }


}
