/*
 * Fetches the list of sorts from MainActivityApi through the base-class doRequest and passes it
 * straight to the sort view. Errors are ignored, so the view receives data only on success.
 */
package org.beltavio.wanmenuni.presenter;

import java.util.List;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.Sort;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ISortPresenter;
import org.beltavio.wanmenuni.view.ISortView;

import rx.Subscriber;

public class SortPresenter extends BasePresenter implements ISortPresenter {

    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    ISortView sortView;

    public SortPresenter(ISortView sortView) {
        this.sortView = sortView;
    }

    @Override
    public void request4Sorts() {
        // Each call makes a new request; nothing is cached, and results from overlapping calls
        // reach the view in whatever order they arrive.
        doRequest(mainActivityApi.getSorts()).subscribe(new Subscriber<List<Sort>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, so the view keeps whatever it last showed.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Sort> majors) {
                sortView.dataIn(majors);
            }
        });
    }
}
