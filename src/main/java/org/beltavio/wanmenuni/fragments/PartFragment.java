/*
 * Builds its layout in code: a VideoView taking the free height, a text of name and script, and a
 * quiz button. startVideo is public, so the host can also start playback later, and onPause pauses
 * the video whenever the fragment leaves the foreground.
 */
package org.beltavio.wanmenuni.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import org.beltavio.wanmenuni.interfaces.GoToQuizListener;
import org.beltavio.wanmenuni.models.Part;

/**
 * One part of a topic (argument "part"): its video, its name and script, and a button to its quiz
 * through the host's GoToQuizListener. With "autostart" the video starts at once.
 */
public class PartFragment extends Fragment {
    private VideoView video;
    private Part part;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        part = getArguments().getParcelable("part");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        video = new VideoView(getActivity());
        // A height of 0 with a weight of 1 lets the video take all the space left after the text
        // and the button.
        root.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView text = new TextView(getActivity());
        // A null script gives just the name and a newline, for example "Intro\n".
        text.setText(part.name + "\n" + (part.script == null ? "" : part.script));
        root.addView(text);
        Button quiz = new Button(getActivity());
        quiz.setText("练习");
        quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GoToQuizListener) getActivity()).goToQuiz(v);
            }
        });
        root.addView(quiz);
        if (getArguments().getBoolean("autostart")) {
            startVideo();
        }
        return root;
    }

    public void startVideo() {
        // video is set only in onCreateView, after part, so a call before then does nothing; a
        // null or empty link also plays nothing.
        if (video != null && part.videoLink != null && !part.videoLink.isEmpty()) {
            video.setVideoURI(Uri.parse(part.videoLink));
            video.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video != null) {
            video.pause();
        }
    }
}
