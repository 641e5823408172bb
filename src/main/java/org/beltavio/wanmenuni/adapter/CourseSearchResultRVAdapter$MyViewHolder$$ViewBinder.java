/*
 * Connects the views of a search-result row to the eight fields of
 * CourseSearchResultRVAdapter.MyViewHolder. bind finds each required view by id in source and
 * casts it into its field, and unbind sets them all back to null. The two RelativeLayout fields
 * are the containers the adapter toggles per style, and most of the rest are the text and image
 * views it fills.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CourseSearchResultRVAdapter$MyViewHolder$$ViewBinder<T extends CourseSearchResultRVAdapter.MyViewHolder> implements butterknife.ButterKnife.ViewBinder<T>
{
    /**
     * A missing id, or a view of another class, fails here, with the description naming the field.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.course_name_1, "field 'courseName1'");
        target.courseName1 = finder.castView(view,R.id.course_name_1, "field 'courseName1'");
        view = finder.findRequiredView(source, R.id.course_name_2, "field 'courseName2'");
        target.courseName2 = finder.castView(view,R.id.course_name_2, "field 'courseName2'");
        // Both style containers are bound for every row, so the layout must contain both even
        // though only one is shown at a time.
        view = finder.findRequiredView(source, R.id.rl_container_style_1, "field 'rlContainerStyle1'");
        target.rlContainerStyle1 = finder.castView(view,R.id.rl_container_style_1, "field 'rlContainerStyle1'");
        view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
        target.courseImg = finder.castView(view,R.id.course_img, "field 'courseImg'");
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
        target.teacherName = finder.castView(view,R.id.teacher_name, "field 'teacherName'");
        view = finder.findRequiredView(source, R.id.course_num, "field 'courseNum'");
        target.courseNum = finder.castView(view,R.id.course_num, "field 'courseNum'");
        view = finder.findRequiredView(source, R.id.course_member_num, "field 'courseMemberNum'");
        target.courseMemberNum = finder.castView(view,R.id.course_member_num, "field 'courseMemberNum'");
        view = finder.findRequiredView(source, R.id.rl_container_style_2, "field 'rlContainerStyle2'");
        target.rlContainerStyle2 = finder.castView(view,R.id.rl_container_style_2, "field 'rlContainerStyle2'");
    }

    /**
     * Drops every reference bind set; the holder must be bound again before its views are used.
     */
    @Override
    public void unbind(final T target)
    {
        target.courseName1 = null;
        target.courseName2 = null;
        target.rlContainerStyle1 = null;
        target.courseImg = null;
        target.teacherName = null;
        target.courseNum = null;
        target.courseMemberNum = null;
        target.rlContainerStyle2 = null;
    }
}
