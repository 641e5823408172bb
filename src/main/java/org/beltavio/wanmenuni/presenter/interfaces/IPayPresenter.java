/*
 * Declares an order charge with coupon, price and counts, plus typeCode, an Activity-based pay
 * call and a sample-charge request.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import android.app.Activity;

public interface IPayPresenter {

    void charge(String orderId, String payWayId, String payCodeType, String CouponId, float fullPrice, int num, int moseFlowerStatus, int status);

    void typeCode(String typeCode);

    void pay(Activity activity,int type,String data);

    void getChargeSample();
}
