/*
 * Declares one paged course request using skip and limit counts plus a refresh flag.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

public interface ICourseListPresenter {

    void request4Courses(String majorId, int skip, String sort,String keyword, String genreIdByCourse,
            int limit, boolean isRefresh);
}
