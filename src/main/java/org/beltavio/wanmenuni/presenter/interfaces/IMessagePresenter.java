/*
 * Declares one send call taking ids, content, status, an IPaperMessageView and a list position.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import org.beltavio.wanmenuni.view.IPaperMessageView;

public  interface IMessagePresenter {
    void sendMessage(String id,String msgMsgReplyId,String content,String status,IPaperMessageView view,int position);
}
