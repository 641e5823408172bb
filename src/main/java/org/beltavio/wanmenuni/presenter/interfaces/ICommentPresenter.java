package org.beltavio.wanmenuni.presenter.interfaces;

/**
 * Loads comments by id and posts new comments against a stage detail.
 */
public interface ICommentPresenter {
    /**
     * 获得评论
     * @param id
     */
    void request4Comments(String id);

    /**
     * 发表评论
     * @param content
     * @param stageDetail
     */
    void sendComment(String content, String stageDetail);
}
