/*
 * Shows the user's courses with name, logo and a progress wheel, and lets the user unlike a course
 * from its row. Tapping the favorite button asks for confirmation; on yes the button is disabled,
 * the LoadingAnimator starts, and DataManager.unlikeCourseWithCompletion is called with a Handler.
 * When that Handler gets its message the animation stops and the button is re-enabled, then the
 * course is removed from the adapter on success or the failure is passed to ViewHelper.
 */
package org.beltavio.wanmenuni.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.todddavies.components.progressbar.ProgressWheel;

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.interfaces.LoadingAnimator;
import org.beltavio.wanmenuni.models.UserCourse;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class UserCourseListAdapter extends ArrayAdapter<UserCourse>
{
    /**
     * Started before an unlike request and stopped when that request's reply reaches the handler.
     */
    private LoadingAnimator animator;
    private Context context;

    @SuppressWarnings("uncheck")
    public UserCourseListAdapter(Context c, ArrayList<UserCourse> courses, LoadingAnimator _animator)
    {
        super(c, R.layout.usercourse_list_item, courses);
        this.animator = _animator;
        context = c;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //Get data item for this position
        final UserCourse uCourse = getItem(position);

        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.usercourse_list_item, parent, false);
        }

        TextView courseName = (TextView) convertView.findViewById(R.id.course_name_view);
        courseName.setText(uCourse.course.name);

            // A value of -1 in either count marks progress as unknown, and the wheel is then reset
            // to 0.
            if(uCourse.course.numOfParts !=-1 && uCourse.course.numOfStudiedParts !=-1) {
                // Progress is the studied fraction scaled to the range 0 to 360 and then negated;
                // 3 of 12 parts gives 0.25, then 90, then setProgress(-90).
                double progress = (uCourse.course.numOfStudiedParts * 1.0) / uCourse.course.numOfParts;

                int progressInt = (int)(360*progress);
                ProgressWheel progressWheel = (ProgressWheel) convertView.findViewById(R.id.pw_spinner);

                progressWheel.setProgress(-progressInt);
            } else {
                ((ProgressWheel) convertView.findViewById(R.id.pw_spinner)).setProgress(0);
            }

        ImageView courseIcon = (ImageView)convertView.findViewById(R.id.course_icon_view);
        Picasso.with(getContext()).load(uCourse.course.logoURL).into(courseIcon);

        final Button cancelLikeButton = (Button)convertView.findViewById(R.id.favorite);
        // The listener is replaced on every bind, so a recycled row's button always acts on the
        // course currently shown in it.
        cancelLikeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.unlike_course_warning_title)
                        .setMessage(R.string.unlike_course_warning_content)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The button stays disabled while the request runs, which blocks a
                                // second unlike of the same course.
                                cancelLikeButton.setActivated(false);
                                cancelLikeButton.setEnabled(false);

                                // Created on the thread that handles the dialog click, so
                                // handleMessage runs on that thread's looper and can update the
                                // views.
                                Handler deleteUCHandler = new Handler(){
                                    @Override
                                    public void handleMessage(Message deleteUCMsg)
                                    {
                                        animator.stopLoadingAnimation();
                                        cancelLikeButton.setActivated(true);
                                        cancelLikeButton.setEnabled(true);

                                        // A what of 0 means success; any other value is an error
                                        // code, with obj carrying a String message for the failure
                                        // handler.
                                        if(deleteUCMsg.what==0){
                                            //The request is completed successfully
                                            UserCourseListAdapter.this.remove(uCourse);
                                        }

                                        else
                                        {
                                            //Error occured
                                            ViewHelper.getInstance().handleRequestFailure(context, deleteUCMsg.what, (String)deleteUCMsg.obj);
                                        }
                                    }
                                };

                                animator.startLoadingAnimation();
                                DataManager.getInstance().unlikeCourseWithCompletion(uCourse.id, deleteUCHandler);
                            }
                        })

                        .setNegativeButton(R.string.no, null).show();
            }
        });


        return convertView;
    }
}
