/*
 * Single callback that hands a view the SplashBean to show.
 */
package org.beltavio.wanmenuni.view;

import org.beltavio.wanmenuni.bean.SplashBean;

public interface ISplashView {
    void setSplash(SplashBean splashBean);
}
