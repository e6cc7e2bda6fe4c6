package com.allevo.app.manager;

import android.app.Activity;

import com.allevo.app.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open activities. Base activities add themselves on create and remove themselves
 * on destroy.
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Activities in the order they were created, the newest on top.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void deleteActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public boolean isExist(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Exact class match; subclasses of cls do not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the activity from the stack and finishes it.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // Skips finish() for an activity that is already finishing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy, since finishActivity removes from the stack and would break iteration
        // over it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Takes every activity of the given class off the stack and finishes it.
     */
    public void deleteActivityfinish(Class<?> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes everything but the home screen, so the user lands on MainActivity.
     */
    public void clearAllActivityExceptMain() {
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            // Every MainActivity instance stays open, even when there is more than one.
            if (!(activity instanceof MainActivity)) {
                finishActivity(activity);
            }
        }
    }
}
