/*
 * Shows the majors of one genre in a list and opens a detail screen for a tapped major.
 * onCreateView inflates the layout and calls loadData, which builds a Handler, starts the host's
 * loading animation and asks DataManager for the genre's majors; the reply comes back as a Message
 * to that Handler. onAttach must run first, because it stores the host activity as both the
 * LoadingAnimator and the Context used to report failures.
 */
package org.beltavio.wanmenuni.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.beltavio.wanmenuni.MajorActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapters.MajorListAdapter;
import org.beltavio.wanmenuni.interfaces.LoadingAnimator;
import org.beltavio.wanmenuni.models.Major;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class MajorListFragment extends Fragment {

    /**
     * Argument keys: the caller's bundle supplies the genre id and whether the user is logged in;
     * missing entries read as 0 and false.
     */
    public static final String GENRE_ID = "GENRE_ID";
    public static final String LOGGED_IN = "LOGGED_IN";
    private ViewGroup rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingAnimator mAnimator;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_major_list, container, false);

        loadData();

        return rootView;
    }

    private void loadData() {

        final ListView majorListView = (ListView) rootView.findViewById(R.id.major_list_view);

        final int genreId = getArguments().getInt(GENRE_ID);
        final boolean loggedIn = getArguments().getBoolean(LOGGED_IN);

        // Handle the majors returned by the data manager.
        Handler majorHandler = new Handler() {
            @Override
            public void handleMessage(Message majorMsg) {
                // A what of 0 means success, with an ArrayList of Major in obj; any other value is
                // an error code, with a String message in obj. The Handler is created on the main
                // thread, so this code runs there and may touch views.
                if (majorMsg.what == 0) {

                    final ArrayList<Major> majorResponse = (ArrayList<Major>) majorMsg.obj;

                    // The reply can arrive after the fragment has left its activity, when
                    // getActivity returns null; the list is then left as it is, and a null list is
                    // ignored the same way.
                    if (getActivity() != null && majorResponse != null) {

                        final MajorListAdapter mAdapter = new MajorListAdapter(getActivity(), majorResponse);

                        majorListView.setAdapter(mAdapter);
                        majorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                Intent intent = new Intent(getActivity(), MajorActivity.class);

                                // MODE is 1 for a logged-in user and 2 otherwise; the tapped
                                // major's name and id are sent along with the genre id.
                                intent.putExtra("MODE", (loggedIn) ? 1 : 2);
                                intent.putExtra("GENRE_NAME", ((Major) mAdapter.getItem(i)).name);
                                intent.putExtra("GENRE_ID", genreId);
                                intent.putExtra("MAJOR_ID", ((Major) mAdapter.getItem(i)).id);
                                // Turning off the default transition lets
                                // overridePendingTransition below supply a slide in from the
                                // right.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.umeng_fb_slide_in_from_right,
                                        R.anim.umeng_fb_slide_out_from_left);
                            }
                        });
                    }
                } else {
                    ViewHelper.getInstance().handleRequestFailure(context, majorMsg.what, (String) majorMsg.obj);
                }

                // Runs after both success and failure, so the loading animation stops whatever the
                // reply.
                if (mAnimator != null) {
                    mAnimator.stopLoadingAnimation();
                }
            }
        };

        // Start animation.
        if (mAnimator != null) {
            mAnimator.startLoadingAnimation();
        }

        // Load majors from data manager.
        DataManager.getInstance().getMajorsWithCompletion(genreId,
                majorHandler, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement LoadingAnimator fails here at attach time with a
        // ClassCastException, not later when data is loaded.
        try {
            mAnimator = (LoadingAnimator) activity;
            context = activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }

}
