/*
 * Declares charge requests for a genre, a major or a course, each with the same pay-code, number
 * and genreName arguments. It also declares typeCode and an Activity-based pay call.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import android.app.Activity;

public interface IOldPayPresenter {
    void getGenrePingCharge(String genreId, String payCode, String number,String genreName);

    void getMajorPingCharge(String majorId, String payCode, String number,String genreName);

    void getCoursePingCharge(String courseId, String payCode, String number,String genreName);

    void typeCode(String typeCode);

    void pay(Activity activity,int type,String data);
}
