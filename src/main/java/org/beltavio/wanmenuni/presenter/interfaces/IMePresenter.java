/*
 * Declares a single account-info request with no arguments or return value.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

public interface IMePresenter {
    void request4AccountInfo();
}
