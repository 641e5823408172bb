/*
 * Declares live-channel operations. Five methods are void, while four return Observables for the
 * caller to subscribe to. The two detail requests return raw, untyped Observables.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import java.util.Map;

import org.beltavio.wanmenuni.bean.network.ResponseBean;

import rx.Observable;

public interface ILivePresenter {
    void request();

    void like(String channeId);

    void request4MyChannels();

    void request4FocusedChannels();

    void request4MyFinishedChannels();

    Observable request4LiveDetail(String channelId);

    Observable request4PlaybackDetail(String stageDetailId);

    Observable<Map<String, Object>> request4IMAccount();

    Observable<ResponseBean<Object>> getGroupMute(String studentId,String secretId,String secretKey);
}
