/*
 * Renders each answer option as HTML in a WebView inside a recycled row, showing a progress
 * spinner until the content is ready. The option text is turned into HTML by DataManager; when it
 * contains LaTeX the WebView is revealed only after its page finishes loading, otherwise it is
 * revealed straight away.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.QuestionOption;
import org.beltavio.wanmenuni.utilities.DataManager;

public class QuestionOptionAdapter extends ArrayAdapter<QuestionOption>
{
    public QuestionOptionAdapter(Context c, ArrayList<QuestionOption> opts)
    {
        super(c, R.layout.question_option_layout, opts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionOption option = getItem(position);

        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.question_option_layout, parent, false);
        }

        WebView optBody = (WebView) convertView.findViewById(R.id.option_body_view);
        // A recycled row may still show the previous option, so each bind hides the WebView and
        // shows the spinner before loading the new content.
        optBody.setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progress_circle);
        progressBar.setVisibility(View.VISIBLE);
        // Making the WebView non-clickable and non-focusable lets touches and focus fall through
        // to the list row, so the row itself can be selected.
        optBody.setClickable(false);
        optBody.setLongClickable(false);
        optBody.setFocusable(false);
        optBody.setFocusableInTouchMode(false);
        String html = DataManager.getInstance().generateHTML(option.body);

        optBody.getSettings().setJavaScriptEnabled(true);

        optBody.loadDataWithBaseURL(null,html, "text/html", "utf-8", null);

        if(DataManager.getInstance().hasLatex(html))
        {
            WebViewClient client = new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    view.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            };
            optBody.setWebViewClient(client);
        }

        else{
            optBody.setBackgroundColor(Color.TRANSPARENT);
            optBody.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }


        return convertView;
    }
}
