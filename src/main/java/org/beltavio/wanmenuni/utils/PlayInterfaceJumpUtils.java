/*
 * Opens the player screen matching a course type. Live courses go to CoursePlayerActivity and
 * recorded ones to PartActivity, with a missing type treated as record. Both overloads share this
 * mapping, and any other type opens nothing.
 */
package org.beltavio.wanmenuni.utils;

import android.content.Context;
import android.text.TextUtils;

import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.bean.Course;

public class PlayInterfaceJumpUtils {

    public static void JumpSelector(Course course, Context fromActivity) {
        if (course == null || fromActivity == null) {
            return;
        }
        String type;
        // A null or empty type defaults to record, so courses without a type open PartActivity.
        if (TextUtils.isEmpty(course.getType())) {
            type = "record";
        } else {
            type = course.getType();
        }
        switch (type) {
            case "live":
                CoursePlayerActivity.openThisActivity(fromActivity, course.getId());
                break;
            case "record":
                PartActivity.openThisActivity(fromActivity, course.getId());
                break;
        }
    }

    /**
     * Same mapping from a bare type and id, without the null checks of the Course overload.
     */
    public static void JumpSelector(Context context, String courseType, String courseId, String status) {
        String type;
        if (TextUtils.isEmpty(courseType)) {
            type = "record";
        } else {
            type = courseType;
        }
        switch (type) {
            case "live":
                CoursePlayerActivity.openThisActivity(context, courseId);
                break;
            case "record":
                PartActivity.openThisActivity(context, courseId);
                break;
        }
    }
}
