/*
 * Single callback that hands a view the loaded Me bean.
 */
package org.beltavio.wanmenuni.view;

import org.beltavio.wanmenuni.bean.Me;

public interface IMeView {
    void dataIn(Me me);
}
