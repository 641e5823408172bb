package org.beltavio.wanmenuni.bean.eventbus;

/**
 * Event 事件基类
 */
public class BaseEvent {

}
