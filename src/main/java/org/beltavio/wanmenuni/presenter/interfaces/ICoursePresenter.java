/*
 * Declares course queries, search-history handling and hot-search calls. Most are void, while the
 * three search-history methods return results synchronously.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenuni.bean.CourseSearchHistory;

public interface ICoursePresenter {


    /**
     * request4Courses is overloaded with a ten-argument form and an order-plus-refresh form. Here
     * skip is a String, unlike the int skip in ICourseListPresenter.
     */
    void request4Courses(
            String genreId, String majorId, String order, int limit, String title, String categoryId, String skip, int status,
            int keynum, boolean isRefresh);


    void request4CourseById(String courseId);


    void request4RecordCourses(
            String zeroTime, boolean isRefresh);


    void request4Courses(String order, boolean isRefresh);


    void searchCourseByName(String name, boolean isRefresh);


    void getHotSearch(int type, String id, int num);


    void setHotSearch(String name, String type, String drop);


    List<CourseSearchHistory> loadSearchHistory();


    boolean clearCourseSearchHistory();


    boolean deleteCourseSearchHistory(String key);
}
