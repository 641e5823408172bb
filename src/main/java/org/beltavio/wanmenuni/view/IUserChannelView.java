/*
 * Callback that delivers channel lists, each tagged with one of the signed, finished or focused
 * constants as its first argument.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.live.Channel;

public interface IUserChannelView {
    int CHANNEL_TYPE_SIGNED = 1;
    int CHANNEL_TYPE_FINISHED = 2;
    int CHANNEL_TYPE_FOCUSED = 3;

    void dataIn(int channel_type_signed, List<Channel> data);
}
