/*
 * Builds course tabs from a genre list bundled as a JSON asset, and feeds genres to a genres
 * presenter. initViews runs the base setup, gets the presenter for this view, hands it the current
 * mGenres and asks it for genres. dataIn and setPagerAdapter are the view callbacks through which
 * fresh genres and a pager adapter come back. mGenres is shared between the tab builder and
 * initViews.
 */
package org.beltavio.wanmenuni.fragment.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.activity.base.BaseTabPagerFragment;
import org.beltavio.wanmenuni.bean.Genre;
import org.beltavio.wanmenuni.bean.main.TabEntity;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenuni.utils.FileUtil;
import org.beltavio.wanmenuni.view.IGenreView;

public class MidCourseFragment extends BaseTabPagerFragment implements IGenreView {

    /**
     * Asset name looked up at the asset root; it must match a listed name exactly.
     */
    private static final String GENRES_LOCAL_FILE_NAME = "genres";


    private List<Genre> mGenres;

    private IGenresPresenter mGenresPresenter;


    @Override
    protected ArrayList<CustomTabEntity> getTabEntityArray() {

        // The file is read only when its name appears in the asset root listing. An IOException
        // from listing or reading is printed and leaves mGenres as it was.
        try {
            String[] fileList = getActivity().getAssets().list("");
            for (String file : fileList) {
                if (GENRES_LOCAL_FILE_NAME.equals(file)) {
                    mGenres = new Gson().fromJson(FileUtil.readFile(getActivity().getAssets().open(GENRES_LOCAL_FILE_NAME)), new TypeToken<List<Genre>>() {
                    }.getType());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // One tab per genre, in list order, labelled with the genre's name.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (Genre mGenre : mGenres) {
            mTabEntities.add(new TabEntity(mGenre.getName()));
        }
        return mTabEntities;
    }


    @Override
    protected void initViews() {
        super.initViews();
        mGenresPresenter = PresenterFactory.getInstance().getGenresPresenter(this);
        // The bundled genres reach loadingGenres before getGenres is requested; any genres
        // arriving later through dataIn go through loadingGenres again.
        mGenresPresenter.loadingGenres(getActivity(),mGenres);
        request4Genres();
    }


    static public MidCourseFragment newInstance(Context context) {
        return (MidCourseFragment)Fragment.instantiate(context,MidCourseFragment.class.getName());

    }

    private void request4Genres() {
        mGenresPresenter.getGenres();
    }

    @Override
    public void dataIn(List<Genre> genres) {
        mGenresPresenter.loadingGenres(getActivity(),genres);
    }



    @Override
    public void setPagerAdapter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        // Forwards the adapter from the presenter to the base class's pager.
        setViewPagerAdapter(fragmentStatePagerAdapter);
    }
}
