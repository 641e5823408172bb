/*
 * Callbacks for a comment screen: the comment just sent, a loaded comment list, or an error
 * message.
 */
package org.beltavio.wanmenuni.view;

import java.util.List;

import org.beltavio.wanmenuni.bean.Comment;

public interface ICommentView {
    void onCommentSendCallback(Comment comment);

    void CommentsDataIn(List<Comment> comments);

    void onError(String msg);
}
