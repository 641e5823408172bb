/*
 * Declares genre loading with no argument or by an id, plus a call taking a FragmentActivity and
 * an existing genre list.
 */
package org.beltavio.wanmenuni.presenter.interfaces;

import android.support.v4.app.FragmentActivity;

import java.util.List;

import org.beltavio.wanmenuni.bean.Genre;

public interface IGenresPresenter {
    void getGenres();

    void getGenresByApp(String Id);

    void loadingGenres(FragmentActivity activity, List<Genre> genres);
}
