/*
 * Declares one like call taking a stageDetail string.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

public interface IApprovalPresenter {
    /**
     * 赞
     * @param stageDetail
     */
    void like(String stageDetail);
}
