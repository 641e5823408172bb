/*
 * Callbacks that deliver a list of genres to a view and hand it a fragment pager adapter to
 * install.
 */
package org.beltavio.wanmenuni.view;

import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import org.beltavio.wanmenuni.bean.Genre;

public interface IGenreView {

    void dataIn(List<Genre> data);

    void setPagerAdapter(FragmentStatePagerAdapter fragmentAdapter);
}
