/*
 * Carries the type of a finished payment to event subscribers; the type is fixed at construction.
 */
package org.beltavio.wanmenuni.bean.eventbus;

/**
 * 支付完成事件
 */
public class FinishPaymentEvent {
    private String type;

    public FinishPaymentEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
