/*
 * Single callback that hands a view LivePresenter's playback data to display.
 */
package org.beltavio.wanmenuni.view;

import org.beltavio.wanmenuni.presenter.live.LivePresenter;

public interface IPlayBackView {
    void showDetail(LivePresenter.RequestPlayBackData requestPlayBackData);
}
