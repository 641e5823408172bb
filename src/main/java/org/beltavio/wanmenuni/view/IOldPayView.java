/*
 * Payment callbacks for sign-in, charge info strings, and status codes with their messages.
 */
package org.beltavio.wanmenuni.view;

public interface IOldPayView {
    void onSignIn();

    void onCharge(String chargeInfo);

    void onStatus(int status, String msg);
}
