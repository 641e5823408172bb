package org.beltavio.wanmenuni.utils;

import java.util.Iterator;
import java.util.Stack;

import org.beltavio.wanmenuni.BaseActivity;

/**
 * Singleton created on first getInstance call. destroyAll removes all entries, and each push lets
 * go of the activities that have finished.
 */
public class ActivityStack{
    Stack<BaseActivity> activities = new Stack<>();
    private static ActivityStack activityStack;

    private ActivityStack(){}

    public static ActivityStack getInstance(){
        if(activityStack==null)activityStack = new ActivityStack();
        return activityStack;
    }


    public void pushOne(BaseActivity baseActivity){
        // Activities that have finished or been destroyed meanwhile are let go, so the stack
        // holds no dead screens.
        for (Iterator<BaseActivity> it = activities.iterator(); it.hasNext(); ) {
            BaseActivity activity = it.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                it.remove();
            }
        }
        activities.push(baseActivity);
    }

    public void destroyAll(){
        // Pops newest first, so activities finish in reverse push order and the stack ends empty.
        while(activities.size()>0){
            activities.pop().finish();
        }
    }

}
