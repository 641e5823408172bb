/*
 * Loads the genre list, either all genres or those of one app, and passes it to an IGenreView,
 * where null means the request failed. loadingGenres then turns a genre list into pager pages: one
 * MajorFragment per genre id, in list order, set on a MainViewPagerAdapter that is handed to the
 * view.
 */
package org.beltavio.wanmenuni.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenuni.adapter.MainViewPagerAdapter;
import org.beltavio.wanmenuni.api.MainActivityApi;
import org.beltavio.wanmenuni.bean.Genre;
import org.beltavio.wanmenuni.factory.RetrofitApiFactory;
import org.beltavio.wanmenuni.fragment.MajorFragment;
import org.beltavio.wanmenuni.presenter.interfaces.IGenresPresenter;
import org.beltavio.wanmenuni.view.IGenreView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GenresPresenter extends BasePresenter implements IGenresPresenter {

    MainActivityApi mainActivityApi = RetrofitApiFactory.getInstance().createRetrofitApi(MainActivityApi.class);
    IGenreView genreView;


    public GenresPresenter(IGenreView genreView) {
        this.genreView = genreView;
    }

    @Override
    public void getGenres() {
        // On top of doRequest, throttleFirst keeps only the first item in each one-second window.
        // timeout fails the stream if no item arrives within 9 seconds, and the view then gets a
        // null dataIn. The extra observeOn brings delivery back to the main thread after timeout,
        // whose error can be emitted on another scheduler.
        doRequest(mainActivityApi.getGenres())
                .throttleFirst(1, TimeUnit.SECONDS)
                .timeout(9, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Genre>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        genreView.dataIn(null);
                    }

                    @Override
                    public void onNext(List<Genre> genresList) {
                        genreView.dataIn(genresList);
                    }
                });

    }

    @Override
    public void getGenresByApp(String app) {
        // Same chain as getGenres, but genres are selected by app.
        doRequest(mainActivityApi.getGenresByApp(app))
                .throttleFirst(1, TimeUnit.SECONDS)
                .timeout(9, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Genre>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        genreView.dataIn(null);
                    }

                    @Override
                    public void onNext(List<Genre> genres) {
                        genreView.dataIn(genres);
                    }
                });
    }


    @Override
    public void loadingGenres(FragmentActivity activity, List<Genre> genres) {

        List<Fragment> fragments = null;
        // A null or empty list leaves the view's adapter as it is, so a failed load does not clear
        // the pages.
        if (genres != null && genres.size() > 0) {
            fragments = new ArrayList<>();

            for (int i = 0; i < genres.size(); i++) {
                // Fragment i shows the majors of genre i, so pages follow the genre order.
                fragments.add(MajorFragment.newInstance(activity, genres.get(i).getId()));
            }

            MainViewPagerAdapter mVpAdapter = new MainViewPagerAdapter(activity.getSupportFragmentManager());
            mVpAdapter.setDatas(fragments);
            genreView.setPagerAdapter(mVpAdapter);
        }
    }
}
