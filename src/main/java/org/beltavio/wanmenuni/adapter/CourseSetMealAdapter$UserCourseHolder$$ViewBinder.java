/*
 * Connects the views of one study-course row to the seven fields of
 * CourseSetMealAdapter.UserCourseHolder. bind finds each required view by resource id inside
 * source and casts it into the matching field, and unbind nulls the same fields. ButterKnife.bind
 * in the holder's constructor calls bind, so the adapter can read the fields from its first bind.
 */
package org.beltavio.wanmenuni.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.R;

public class CourseSetMealAdapter$UserCourseHolder$$ViewBinder<T extends CourseSetMealAdapter.UserCourseHolder> implements butterknife.ButterKnife.ViewBinder<T>
{
    /**
     * Each lookup fails if the id is absent from the row layout or its view cannot be cast to the
     * field's type, with the description naming the field.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
        target.courseImg = finder.castView(view,R.id.course_img, "field 'courseImg'");
        view = finder.findRequiredView(source, R.id.course_name, "field 'courseName'");
        target.courseName = finder.castView(view,R.id.course_name, "field 'courseName'");
        view = finder.findRequiredView(source, R.id.course_video_count, "field 'courseVideoCount'");
        target.courseVideoCount = finder.castView(view,R.id.course_video_count, "field 'courseVideoCount'");
        view = finder.findRequiredView(source, R.id.course_time_2, "field 'courseTime2'");
        target.courseTime2 = finder.castView(view,R.id.course_time_2, "field 'courseTime2'");
        view = finder.findRequiredView(source, R.id.course_time_1, "field 'courseTime1'");
        target.courseTime1 = finder.castView(view,R.id.course_time_1, "field 'courseTime1'");
        view = finder.findRequiredView(source, R.id.ic_more, "field 'icMore'");
        target.icMore = finder.castView(view,R.id.ic_more, "field 'icMore'");
        view = finder.findRequiredView(source, R.id.course_free, "field 'courseFree'");
        target.courseFree = finder.castView(view,R.id.course_free, "field 'courseFree'");
    }

    /**
     * Releases every view reference bind stored; the holder must be bound again before the adapter
     * touches its fields.
     */
    @Override
    public void unbind(final T target)
    {
        target.courseImg = null;
        target.courseName = null;
        target.courseVideoCount = null;
        target.courseTime2 = null;
        target.courseTime1 = null;
        target.icMore = null;
        target.courseFree = null;
    }
}
