/*
 * Binds each Course to a row layout chosen by the caller, showing its name and a logo loaded by
 * Picasso. When the caller passes the likable row layout, each row also gets a button that toggles
 * the course's liked state through DataManager. Liking sends the request at once, while unliking
 * first asks for confirmation in a dialog. Each request is bracketed by the LoadingAnimator's
 * start and stop calls. Its Handler flips isLiked and re-inserts the course at its position on a
 * zero `what`, and passes any other code to ViewHelper's failure handling.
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

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.interfaces.LoadingAnimator;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class CourseListAdapter extends ArrayAdapter<Course> {

    /**
     * Layout id used both to inflate rows and to decide whether rows get the like button.
     */
    private int resource;
    /**
     * Shown while a like or unlike request is in flight: started before each DataManager call and
     * stopped first thing in that request's Handler.
     */
    private LoadingAnimator animator;
    /**
     * Kept alongside getContext() for the confirmation dialog and for failure reports.
     */
    private Context context;

    public CourseListAdapter(Context context, ArrayList<Course> dataSource, int resource, LoadingAnimator animator) {
        super(context, resource, dataSource);
        this.resource = resource;
        this.animator = animator;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Course course = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        TextView courseName = (TextView) convertView.findViewById(R.id.course_name_view);
        courseName.setText(course.name);

        ImageView courseIcon = (ImageView) convertView.findViewById(R.id.course_icon_view);
        Picasso.with(getContext()).load(course.logoURL).into(courseIcon);

        // Only the likable layout has the favorite button; rows built from any other layout skip
        // the button and its listener entirely.
        if (resource == R.layout.course_list_item_likable) {
            final Button likeButton = (Button) convertView.findViewById(R.id.favorite);
            // The label mirrors the current state, so a liked course offers the cancel text.
            if (course.isLiked) { likeButton.setText(R.string.cancel_like); } else { likeButton.setText(R.string.like); }
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Not yet liked: the like request goes out straight away with no confirmation.
                    if (!course.isLiked) {
                        // A Handler built with no arguments binds to the looper of the thread
                        // creating it; this runs inside a click callback, so handleMessage runs on
                        // the UI thread where views and the adapter may be changed.
                        Handler likeHandler = new Handler() {
                            @Override
                            public void handleMessage(Message likeMsg) {
                                likeButton.setActivated(true);
                                animator.stopLoadingAnimation();
                                // A `what` of 0 counts as success. The course is removed and
                                // re-inserted at the same position after its flag changes, and
                                // notifyDataSetChanged makes getView run again so the button shows
                                // the cancel label.
                                if (likeMsg.what == 0) {
                                    remove(course);
                                    course.isLiked = true;
                                    insert(course, position);
                                    notifyDataSetChanged();
                                } else {
                                    // Any nonzero `what` is reported as a failure code, with obj
                                    // cast to String as the message text.
                                    ViewHelper.getInstance().handleRequestFailure(context, likeMsg.what, (String) likeMsg.obj);
                                }
                            }
                        };
                        // Started just before the request so the Handler's stop call pairs with
                        // it.
                        animator.startLoadingAnimation();
                        DataManager.getInstance().likeCourseWithCompletion(getContext(), course.id, likeHandler);
                    } else {
                        // Already liked: unliking needs confirmation, and the No button has no
                        // listener, so it only closes the dialog.
                        new AlertDialog.Builder(context)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setTitle(R.string.unlike_course_warning_title)
                                .setMessage(R.string.unlike_course_warning_content)
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Handler deleteUCHandler = new Handler() {
                                            @Override
                                            public void handleMessage(Message deleteUCMsg) {
                                                // Same success and failure split as the like
                                                // Handler, except that success sets isLiked to
                                                // false.
                                                animator.stopLoadingAnimation();
                                                likeButton.setActivated(true);
                                                if (deleteUCMsg.what == 0) {
                                                    remove(course);
                                                    course.isLiked = false;
                                                    insert(course, position);
                                                    notifyDataSetChanged();
                                                } else {
                                                    ViewHelper.getInstance().handleRequestFailure(context, deleteUCMsg.what, (String) deleteUCMsg.obj);
                                                }
                                            }
                                        };
                                        animator.startLoadingAnimation();
                                        // The unlike call takes the id of the user-course record
                                        // rather than the course id; that record is found in
                                        // DataManager's userCourses list by matching course.id.
                                        DataManager.getInstance().unlikeCourseWithCompletion(
                                                DataManager.getInstance().userCourses.get(DataManager.getInstance().findUserCourseIndex(course.id)).id,
                                                deleteUCHandler
                                        );
                                    }
                                }).setNegativeButton(R.string.no, null).show();
                    }
                }
            });
        }

        return convertView;
    }
}
