package org.beltavio.wanmenuni.utils;

import java.util.Stack;

import org.beltavio.wanmenuni.BaseActivity;

/**
 * Singleton created on first getInstance call. Only destroyAll removes entries; pushed activities
 * stay referenced until then.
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
        activities.push(baseActivity);
    }

    public void destroyAll(){
        // Pops newest first, so activities finish in reverse push order and the stack ends empty.
        while(activities.size()>0){
            activities.pop().finish();
        }
    }

}
