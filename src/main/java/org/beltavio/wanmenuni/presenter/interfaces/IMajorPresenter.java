/*
 * Declares two major-list requests, each keyed by one id string.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

public interface IMajorPresenter {
    void request4MajorList(String Id);
    void request4MajorListByApp(String Id);
}
