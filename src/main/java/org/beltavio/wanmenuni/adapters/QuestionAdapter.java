/*
 * Presents one question as a list: row 0 shows the question body rendered as HTML in a WebView,
 * and each later row shows one answer option by delegating to a QuestionOptionAdapter built over
 * the same option list. Row positions map onto option indices with an offset of one, and getCount,
 * getItem and getView all apply that same offset. Body text goes through DataManager.generateHTML,
 * and the WebView is revealed at once unless DataManager.hasLatex reports LaTeX, in which case it
 * waits for the page to finish loading.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.interfaces.LoadingFinisher;
import org.beltavio.wanmenuni.models.Question;
import org.beltavio.wanmenuni.utilities.DataManager;

public class QuestionAdapter extends BaseAdapter
{
    public static final int NUM_OF_SECTIONS = 2;
    public static final int TYPE_QUESTION_BODY = 0;
    public static final int TYPE_QUESTION_OPTION = 1;
    private Question question;
    /**
     * Built over q.options, the same list that getCount and getItem read, so for any option row
     * the index position-1 is valid in the delegate too.
     */
    public final QuestionOptionAdapter optionAdapter;
    private Context myContext;
    private LoadingFinisher loadingFinisher;

    public QuestionAdapter(Context c, Question q, LoadingFinisher finisher){
        question = q;
        optionAdapter = new QuestionOptionAdapter(c, q.options);
        myContext = c;
        loadingFinisher = finisher;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the ListView recycle body rows and option rows separately, so the
        // convertView handed to the option delegate is never a body layout.
        return NUM_OF_SECTIONS;
    }

    @Override
    public int getItemViewType(int position) {

        return (position == 0 ? TYPE_QUESTION_BODY : TYPE_QUESTION_OPTION);
    }

    @Override
    public Object getItem(int position) {
        Object objectAtPosition = null;

        switch (getItemViewType(position)) {

            case TYPE_QUESTION_BODY:
                objectAtPosition = question;
                break;

            case TYPE_QUESTION_OPTION:
                // Position 1 maps to option 0; with three options, positions 1 to 3 return options
                // 0 to 2.
                objectAtPosition = question.options.get(position-1);
                break;
        }

        return objectAtPosition;
    }

    @Override
    public int getCount() {
        // One row for the body plus one per option; an empty option list yields a single body row.
        return question.options.size()+1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only option rows are selectable; taps on the body row are ignored.
        return position!= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View retView =null;

        switch (getItemViewType(position)) {

            case TYPE_QUESTION_BODY:
                 if(convertView==null){
                     convertView = LayoutInflater.from(myContext).inflate(R.layout.question_body_layout, parent, false);
                 }

                WebView questionBody = (WebView)convertView.findViewById(R.id.question_body_view);
                final ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progress_circle);

                String html = DataManager.getInstance().generateHTML(question.body);

                questionBody.getSettings().setJavaScriptEnabled(true);
                questionBody.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
                Log.d("beltavio", "TO PARSE HTML CONTENT!");

                // With LaTeX present the WebView keeps its inflated state until onPageFinished
                // makes it transparent and visible and hides the spinner; without LaTeX the same
                // reveal happens immediately.
                if(DataManager.getInstance().hasLatex(html))
                {
                    Log.d("beltavio", "GOT LATEX!");
                    WebViewClient client = new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            view.setBackgroundColor(Color.TRANSPARENT);
                            view.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    };
                    questionBody.setWebViewClient(client);
                }

                else{
                    questionBody.setBackgroundColor(Color.TRANSPARENT);
                    questionBody.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                retView = convertView;
                break;

            case TYPE_QUESTION_OPTION:

                // The offset of one turns the list position into the option index the delegate
                // expects.
                retView = optionAdapter.getView(position-1, convertView, parent);
                break;
        }
        return retView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
