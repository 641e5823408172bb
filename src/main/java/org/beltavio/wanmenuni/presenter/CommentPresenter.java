/*
 * Loads the comments of a part and posts a new comment on a lecture, passing results to an
 * ICommentView. Loading goes through doRequest and hands the list straight to the view, and an
 * error is only logged. Sending goes through doResponseRequest, so the presenter can branch on the
 * ResponseBean for the HTTP status instead of relying only on stream errors.
 */
package org.beltavio.wanmenuni.presenter;

import android.support.v4.util.ArrayMap;

import com.apkfuns.logutils.LogUtils;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.Comment;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.ICommentPresenter;
import org.beltavio.wanmenuni.view.ICommentView;

import rx.Subscriber;

public class CommentPresenter extends BasePresenter implements ICommentPresenter {

    MainActivityApi api = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    private ICommentView commentView;

    public CommentPresenter(ICommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void request4Comments(String partId) {

        doRequest(api.request4Comments(partId)).subscribe(new Subscriber<List<Comment>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load only logs, so the view gets no callback and keeps whatever it
                // already shows.
                LogUtils.d(e.getMessage());
            }

            @Override
            public void onNext(List<Comment> comments) {
                commentView.CommentsDataIn(comments);
            }
        });
    }

    @Override
    public void sendComment(String lectureId, String body) {
        // The comment text is sent as a map with a single "content" entry.
        Map<String, Object> map = new ArrayMap<>(1);
        map.put("content", body);
        doResponseRequest(api.sendComment(lectureId, map)).subscribe(new Subscriber<ResponseBean<Comment>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A stream failure is reported as a null comment, which is separate from the
                // onError path used for HTTP error responses.
                commentView.onCommentSendCallback(null);
            }

            @Override
            public void onNext(ResponseBean<Comment> commentResponseBean) {
                // The checks run in this order: client error shows the message parsed by
                // doResponseRequest, server error shows a fixed text, and success passes the body
                // on. When none of them holds, the view gets no callback.
                if (commentResponseBean.isClientError()) {
                    commentView.onError(commentResponseBean.getMessage());
                } else if (commentResponseBean.isServerError()) {
                    commentView.onError("服务器出错了，请稍候重新尝试");
                } else if (commentResponseBean.isSuccess()) {
                    commentView.onCommentSendCallback(commentResponseBean.getBody());
                }

            }
        });
    }
}
