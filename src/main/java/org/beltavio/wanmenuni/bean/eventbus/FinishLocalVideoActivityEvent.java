package org.beltavio.wanmenuni.bean.eventbus;

/**
 * 用于关闭本地视频播放页面
 */
public class FinishLocalVideoActivityEvent extends BaseEvent{

}
