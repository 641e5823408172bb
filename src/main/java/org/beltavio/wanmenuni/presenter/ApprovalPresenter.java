/*
 * Sends a like for a course and reports the outcome to the view as one boolean: true when any
 * response is emitted, false on any error. The request goes through doRequest, so both callbacks
 * run on the main thread.
 */
package org.beltavio.wanmenuni.presenter;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IApprovalPresenter;
import org.beltavio.wanmenuni.view.IApprovalView;

import rx.Subscriber;

public class ApprovalPresenter extends BasePresenter implements IApprovalPresenter {
    private MainActivityApi api = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    private IApprovalView approvalView;

    public ApprovalPresenter(IApprovalView approvalView) {
        this.approvalView = approvalView;
    }

    @Override
    public void like(String courseId) {
        // The response payload is never read; reaching onNext at all counts as success.
        doRequest(api.likeCourse(courseId)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                approvalView.onApproval(false);
            }

            @Override
            public void onNext(Object like) {
                approvalView.onApproval(true);
            }
        });
    }
}
