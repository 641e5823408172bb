package org.beltavio.wanmenuni.view.mediaplayer;

/**
 * Declares the setup calls a full-screen player view offers, covering button wiring and the
 * full-screen toggle. It also covers listeners for speed, definition, catalogue, back, download,
 * share and feedback.
 */
public interface IFullScreenView {

    void initButtons();

    void setFullscreen(boolean isFull);

    void setVideoFeedback();

    boolean setSubscribe();

    void setPlaySpeedListener();   //播放速度

    void setDefinitionListener();  //清晰度

    void setCatalogue();   //列表

    void setShortCutListener();

    void setBackListener(); //返回或者 退  出全屏

    void setDwon();  //下载

    void setShare();//分享

    void setOnlineVideFeedback();

}
