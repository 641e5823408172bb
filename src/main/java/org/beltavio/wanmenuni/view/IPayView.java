/*
 * Payment callbacks: balance payment, processing start and end, charge info, status, and
 * activation results with a course id.
 */
package org.beltavio.wanmenuni.view;

public interface IPayView {
    void onPayByBalance();

    void processDone();

    void processing();

    void onCharge(String chargeInfo);

    void onStatus(int status, String msg);

    void onActivation(int status, String msg, String course_id);
}
