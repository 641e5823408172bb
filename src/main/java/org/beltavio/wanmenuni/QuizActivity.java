/*
 * Runs one quiz passed in as a Parcelable extra, with one numbered tab and one pager page per
 * question, kept in step in both directions. QuestionFragment callbacks record the chosen option
 * for each question ID, and each answer advances to the next tab. Once every question is answered,
 * submission sends one entry per question to DataManager. A successful response switches to the
 * submitted state, in which each page shows whether that question was answered correctly and the
 * same button becomes a retry. The tab strip stays hidden behind a progress spinner until
 * finishLoading runs, which is delayed five seconds when any question or option contains LaTeX.
 */
package org.beltavio.wanmenuni;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Hashtable;

import org.beltavio.wanmenuni.fragments.QuestionFragment;
import org.beltavio.wanmenuni.interfaces.LoadingFinisher;
import org.beltavio.wanmenuni.models.Question;
import org.beltavio.wanmenuni.models.QuestionAnswer;
import org.beltavio.wanmenuni.models.QuestionOption;
import org.beltavio.wanmenuni.models.Quiz;
import org.beltavio.wanmenuni.models.QuizSubmissionResponse;
import org.beltavio.wanmenuni.models.SingleQuestionSubmission;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class QuizActivity extends ActionBarActivity implements QuestionFragment.OnQuestionAnsweredListener, TabHost.OnTabChangeListener, LoadingFinisher {

	public static final String QUIZ = "QUIZ";
	
    private QuizQuestionPagerAdapter mPagerAdapter;
	private ViewPager mPager;
	
    private Quiz mQuiz;
    private TabHost mTabHost;
    /**
     * Maps question ID to the chosen answer ID. Answering a question again overwrites the previous
     * entry.
     */
    private Hashtable<Integer, Integer> answers;
    
    /**
     * Decides what the submit button does, whether leaving the quiz asks for confirmation, and
     * whether page changes show results.
     */
    private boolean submitted = false;
    /**
     * Filled from the submission response and read by pager position, so entry i is shown for the
     * question on page i.
     */
    public QuestionAnswer[] questionAnswers;

    private ProgressBar progressBar;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        PushAgent.getInstance(this).onAppStart();

        //get quiz object
        mQuiz = getIntent().getParcelableExtra(QUIZ);
        // The question count is taken from the list itself; tabs, pages, the submission array and
        // the last-page checks all use this value.
        mQuiz.numOfQuestions = mQuiz.questions.size();
        
        //set-up tab host
        initialiseTabHost(mQuiz.numOfQuestions);
        answers = new Hashtable<Integer, Integer>();
        
    	mPager = (ViewPager) findViewById(R.id.question_pager);
    	mPagerAdapter = new QuizQuestionPagerAdapter(getFragmentManager());
    	mPager.setAdapter(mPagerAdapter);
    	// Keeps every page in memory at once. For example, 5 questions give a limit of 4, so all 5
    	// fragments stay attached.
    	mPager.setOffscreenPageLimit(mQuiz.numOfQuestions - 1);
    	
    	final Button submitButton = (Button) findViewById(R.id.button_submit);
    	submitButton.setVisibility(View.GONE);


        progressBar = (ProgressBar) findViewById(R.id.progress_circle);

    	mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Submit is shown when every question has an answer, or when the last page is
                // showing even with answers missing; otherwise it is hidden.
                if (checkAllQuestionAnswered()) {

                    submitButton.setVisibility(View.VISIBLE);

                } else {

                    if ((position + 1) == mQuiz.numOfQuestions) {

                        submitButton.setVisibility(View.VISIBLE);
                    }
                    else {

                        submitButton.setVisibility(View.GONE);
                    }
                }

                mTabHost.setCurrentTab(position);

                // After submission, moving to a page shows that question's correct or incorrect
                // label.
                if (submitted) {

                    TextView result = (TextView) findViewById(R.id.question_result);
                    setQuestionResult(result, questionAnswers[position].is_correct);
                }

            }
        });
        
        // With a single question no page change ever fires, so the button is shown up front.
        if (mQuiz.numOfQuestions == 1) {
        	
        	submitButton.setVisibility(View.VISIBLE);
        }

        //判断是否需要渲染LaTex公式
        boolean hasLaTex = false;

        // Checks question bodies first, then their options, and both loops stop at the first LaTeX
        // match.
        for (Question q : mQuiz.questions) {

            if (DataManager.getInstance().hasLatex(q.body)) {

                hasLaTex = true;
                break;
            }
            else {

                for (QuestionOption o : q.options) {

                    if (DataManager.getInstance().hasLatex(o.body)) {

                        hasLaTex = true;
                        break;
                    }
                }
            }

            if (hasLaTex) {

                break;
            }
        }

        if (hasLaTex) {

            ViewHelper.getInstance().toastMessage(this, "LaTex公式渲染中，请稍等");

            final Handler handler = new Handler();
            // The five-second delay is fixed and is not tied to when rendering actually finishes.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    finishLoading();
                }
            }, 5000);
        }
        else {

            finishLoading();
        }

	}
    
    public void onQuizSubmission(View view) {
    	
    	final Button submitButton = (Button) findViewById(R.id.button_submit);
    	
    	if (!submitted) {
    		
    		// Submitting with any question unanswered only shows a warning and sends nothing.
    		if (!checkAllQuestionAnswered()) {
        		
        		ViewHelper.getInstance().toastMessage(this, R.string.not_all_question_answered_warning);
        	}
        	else {
        		
        		final SingleQuestionSubmission[] submission = new SingleQuestionSubmission[mQuiz.numOfQuestions];
                
                for (int i = 0; i < mQuiz.numOfQuestions; i++) {
                	// Builds one entry per question in list order, pairing the question ID with
                	// its recorded answer.
                	submission[i] = new SingleQuestionSubmission(mQuiz.questions.get(i).id, answers.get(mQuiz.questions.get(i).id));
                }
                
                Handler onQuizSubmitted = new Handler() {
                	public void handleMessage(Message msg) {

                        //revert submit action
                        submitButton.setActivated(true);
                        submitButton.setEnabled(true);
                		
                		if (msg.what == 0) {

                            submitted = true;

                			QuizSubmissionResponse response = (QuizSubmissionResponse) msg.obj;
                			questionAnswers = response.questions;
                			
                			// Switching to tab 0 also moves the pager to page 0 through
                			// onTabChanged.
                			mTabHost.setCurrentTab(0);

                            submitButton.setText("重做");

                            //show result
                            TextView result = (TextView) findViewById(R.id.question_result);
                            setQuestionResult(result, questionAnswers[0].is_correct);
                		}
                		else {
                			
                			ViewHelper.getInstance().handleRequestFailure(QuizActivity.this, msg.what, (String) msg.obj);
                		}
                	}
                };

                // Disabled while the request is pending so the quiz cannot be submitted twice.
                submitButton.setActivated(false);
                submitButton.setEnabled(false);
                
                DataManager.getInstance().submitQuizWithCompletion(mQuiz.id, submission, onQuizSubmitted);
        	}
    		
    	}
    	else { //retry

            // Retrying keeps the recorded answers, so the quiz can be resubmitted at once or the
            // answers changed first.
            submitted = false;

            //change revert button into submit
            mPager.setCurrentItem(0);
            submitButton.setText(R.string.submit);

            TextView result = (TextView) findViewById(R.id.question_result);
            result.setVisibility(View.GONE);
    	}
    }
        
    @Override
    public void onTabChanged(String tag) {
	    // The tab selects the page here, and the page listener selects the tab. Each side sets the
	    // other to the same index, so the two stay in sync.
	    int pos = this.mTabHost.getCurrentTab();
	    mPager.setCurrentItem(pos);
    }
    
    @Override
    public void onQuestionAnswered(int questionId, int answerId) {

    	//retrieve qid and answer id from the fragment
    	answers.put(questionId, answerId);
    	
    	//advance to the next question if not last
    	int count = 0;
    	
    	// Finds the answered question's position by ID; an unknown ID leaves count equal to the
    	// question count, so nothing advances.
    	for (Question q : mQuiz.questions) {
    		
    		if (q.id == questionId) {
    			
    			break;
    		}
    		
    		count++;
    	}
    	
    	// Moves to the next tab unless this was the last question. For example, with 4 questions,
    	// answering index 2 moves to tab 3, while answering index 3 stays put.
    	if (count < mQuiz.numOfQuestions - 1) {

    		mTabHost.setCurrentTab(count + 1);
    		
    	}
    }
    
    private static View createTabView(final Context context, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }
    

	private void initialiseTabHost(int numOfQuizzes) {
		
        mTabHost = (TabHost)findViewById(android.R.id.tabhost);
        mTabHost.setup();

        // Zero questions only shows a toast; setup continues with no tabs.
        if (numOfQuizzes == 0) {
        	Toast.makeText(this, R.string.no_content_toast, Toast.LENGTH_SHORT).show();
        }
            
        for (int i = 0; i < numOfQuizzes; i++) {
        	//set the number of the quiz tab
            View tabview = createTabView(mTabHost.getContext(), (i + 1) + "");
            // Tag and label are both the 1-based question number. The question itself is shown by
            // the pager page, not by the tab's content.
            TabHost.TabSpec setContent = mTabHost.newTabSpec("" + (i + 1)).setIndicator(tabview).setContent(new TopicActivity.MyTabFactory(this));
            mTabHost.addTab(setContent);
        }
        
        mTabHost.setOnTabChangedListener(this);
        mTabHost.getTabWidget().setDividerDrawable(null);
        
	}
	
	/**
	 * True when every question ID has a recorded answer; an empty question list also gives true.
	 */
	private boolean checkAllQuestionAnswered() {
		
		for (Question q : mQuiz.questions) {
			
			if(!(answers.containsKey(q.id))) {
				
				return false;
			}
		}
		
		return true;
	}
	
    private class QuizQuestionPagerAdapter extends FragmentPagerAdapter {
		
    	public QuizQuestionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			// Each page receives its question by position under the "QUESTION" key.
			bundle.putParcelable("QUESTION", mQuiz.questions.get(position));

			QuestionFragment ques = new QuestionFragment();
			ques.setRetainInstance(true);
			ques.setArguments(bundle);
			return ques;
		}

		@Override
		public int getCount() {
			
			return mQuiz.numOfQuestions;
		}
	}

	@Override
	public void onBackPressed() {
		quitQuiz();
	}
	
	private void quitQuiz() {
		// The confirmation dialog appears only before a successful submission; afterwards leaving
		// is immediate.
		if (!submitted) {
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.ic_warning)
			.setTitle(R.string.quit_quiz_title)
			.setMessage(R.string.quiz_quiz_content)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					QuizActivity.this.finish();
				}
			})
			.setNegativeButton(R.string.no, null)
			.show();
		}
		else {
			finish();
		}
	}

    private void setQuestionResult(TextView view, boolean isCorrect) {

        view.setVisibility(View.VISIBLE);

        if (isCorrect) {

            // The label and its colour come from the correctness flag alone.
            view.setText("正确");
            view.setTextColor(getResources().getColor(R.color.answer_correct_color));
        }
        else {

            view.setText("错误");
            view.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    	MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();

    	MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;

        switch (item.getItemId()) {

            case android.R.id.home:

                // The up arrow goes through the same confirmation as the back button.
                quitQuiz();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void finishLoading() {

        Log.d("beltavio", "Finished Loading!");

        // Reveals the tabs and hides the spinner; this runs either at once or after the LaTeX
        // delay.
        mTabHost.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
}
