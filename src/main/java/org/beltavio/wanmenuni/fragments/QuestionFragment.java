/*
 * Shows one Question, passed as a parcelable argument, in a list whose rows after the first are
 * its options, and reports a tapped option to the host activity. Unlike the other fragments, it
 * uses the platform Fragment class. onAttach must run before onCreateView, because it stores the
 * host both as the answer listener and as the LoadingFinisher handed to QuestionAdapter.
 */
package org.beltavio.wanmenuni.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapters.QuestionAdapter;
import org.beltavio.wanmenuni.interfaces.LoadingFinisher;
import org.beltavio.wanmenuni.models.Question;

public class QuestionFragment extends Fragment implements LoadingFinisher {

    public static final String QUESTION = "QUESTION";
    public ListView questionView;
    private OnQuestionAnsweredListener mCallback;
    private Question question;
    private ViewGroup rootView;
    private QuestionAdapter questionAdapter;
    private LoadingFinisher loadingFinisher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built only once; later calls return the same rootView with the same adapter
        // and question.
        if (rootView == null) {
            // Retrieve the parcelable question.
            question = (Question) getArguments().getParcelable(QUESTION);

            // Set layout view for the fragment.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_question, container, false);

            // Initialize question adapter.
            questionAdapter = new QuestionAdapter(getActivity(), question, loadingFinisher);

            // Initialize question view.
            questionView = (ListView) rootView.findViewById(R.id.question);

            // Set adapter.
            questionView.setAdapter(questionAdapter);

            // Set item click listener.
            questionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // For example, tapping row 2 reports options.get(1), the second option,
                    // together with the question's id.
                    mCallback.onQuestionAnswered(question.id, question.options.get(position - 1).id); // Options begin at the second row.
                    // Marking the row selected lets the list show which option was picked.
                    view.setSelected(true);
                }
            });

        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCallback = (OnQuestionAnsweredListener) activity;
            loadingFinisher = (LoadingFinisher) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void finishLoading() {
        // Do nothing.
    }

    /**
     * Host activities implement this to receive the question id and the id of the chosen option.
     */
    public interface OnQuestionAnsweredListener {
        public void onQuestionAnswered(int questionId, int optionId);
    }
}
