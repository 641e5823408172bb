package org.beltavio.wanmenuni.interfaces;

import android.view.View;

/**
 * This interface defines that we can move to quiz page when we do some event, such as onClick.
 */
public interface GoToQuizListener {

    /**
     * Taking the triggering View lets this method act as an onClick handler.
     */
    public void goToQuiz(View v);

}
