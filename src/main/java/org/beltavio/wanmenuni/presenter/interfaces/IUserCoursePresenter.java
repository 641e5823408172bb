/*
 * Declares requests for focused, paid and studied courses, plus a fav call keyed by genreId.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

public interface IUserCoursePresenter {
    void request4FocusedCourse();

    void request4PaidCourse();

    void favCourse(String genreId);

    void requestMyStudy();
}
