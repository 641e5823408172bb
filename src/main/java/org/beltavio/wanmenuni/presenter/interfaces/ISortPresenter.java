/*
 * Declares a single no-argument request for sorts.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

public interface ISortPresenter {
    void request4Sorts();
}
