/*
 * Builds a bare ListView in code, backs it with LocalVideoCourseAdapter, and starts
 * LocalVideoCourseActivity for the tapped row.
 */
package org.beltavio.wanmenuni.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.beltavio.wanmenuni.LocalVideoCourseActivity;
import org.beltavio.wanmenuni.adapters.LocalVideoCourseAdapter;
import org.beltavio.wanmenuni.models.SimpleLocalCourse;

/**
 * The courses with downloaded videos; a course opens LocalVideoCourseActivity with "COURSEID".
 */
public class LocalVideoCourseListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is the whole view, with no layout file.
        final ListView list = new ListView(getActivity());
        list.setAdapter(new LocalVideoCourseAdapter(getActivity()));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), LocalVideoCourseActivity.class);
                // The cast expects LocalVideoCourseAdapter to return SimpleLocalCourse items; the
                // course id is the only value passed on.
                intent.putExtra("COURSEID", ((SimpleLocalCourse) parent.getItemAtPosition(position)).id);
                startActivity(intent);
            }
        });
        return list;
    }
}
