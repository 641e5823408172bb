/*
 * Sends a chat message to a live channel and reports the result for one list position back to a
 * message view. The current user's id, plus the caller's user type and name, go into an Extra
 * object under "ext", and the text goes under "message". The map is posted through
 * LiveApi.sendPaperMessage and run through the base-class doResponseRequest, which yields
 * ResponseBean items. The position argument is passed unchanged into every callback so the view
 * can update the matching row.
 */
package org.beltavio.wanmenuni.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.api.LiveApi;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IMessagePresenter;
import org.beltavio.wanmenuni.view.IPaperMessageView;

import rx.Subscriber;

public class MessagePresenter extends BasePresenter implements IMessagePresenter {

    /**
     * Built once per presenter instance from the shared Retrofit factory and reused for every
     * send.
     */
    LiveApi liveApi = RetrofitApiFactory.getInstance().createRetrofitApi(LiveApi.class);

    @Override
    public void sendMessage(String channelId,final String userType,final String username,String message,final IPaperMessageView paperMessageView, final int position) {
        // Needs a signed-in current user; its id is turned into a string by concatenating it with
        // an empty string.
        String userId = OneManApplication.getApplication().getCurrentUser().getId() + "";
        Extra ext = new Extra(userId,userType,username);
        Map<String,Object> map = new ArrayMap<>();
        map.put("ext",ext);
        map.put("message",message);
        // The presenter keeps no state between sends, so each call runs on its own and its result
        // arrives only through the subscriber below.
        doResponseRequest(liveApi.sendPaperMessage(channelId,map)).subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {

            }

            // A failed request reaches the view with an empty message; unlike onNext, this branch
            // checks the view for null first.
            @Override
            public void onError(Throwable e) {
                if (paperMessageView != null){
                    paperMessageView.onError(position,"");
                }
            }

            // A client error passes the server's message to the view. A success reports only the
            // position. Any other response, such as a server error that is not a client error,
            // gives no callback at all.
            @Override
            public void onNext(ResponseBean<Object> objectResponseBean) {
                String errorMsg = objectResponseBean.getMessage();
                if (objectResponseBean.isClientError()){
                    paperMessageView.onError(position,errorMsg);
                }else if (objectResponseBean.isSuccess()){
                    paperMessageView.onSuccess(position);
                }
            }
        });
    }

    private class Extra{
        @Expose
        private  String userId;

        @Expose
        private  String userType;
        @Expose
        private  String userName;

        public Extra(String userId, String userType, String userName) {
            this.userId = userId;
            this.userType = userType;
            this.userName = userName;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
