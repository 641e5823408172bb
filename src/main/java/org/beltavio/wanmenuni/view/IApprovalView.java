/*
 * Callback contract that reports to a view whether an approval passed or failed.
 */
package org.beltavio.wanmenuni.view;

public interface IApprovalView {

    void onApproval(boolean pass);
}
