package org.beltavio.wanmenuni;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.utils.CommonUI;

/**
 * Base of the fragments: inflates initLayout() into rootView, binds its views, then hands over to
 * initViews(). onChangeSelect() is called by the host when the fragment's tab is selected.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    protected abstract int initLayout();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    public void onChangeSelect() {
    }

    // In the host's fragment manager: the activities pop their back stack there (DownloadActivity.onBackPressed).
    protected void replace(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    protected void replace2backStack(int containerId, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    public void showToast(String msg) {
        CommonUI.getInstance().showShortToast(msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }
}
