/*
 * Opens activities behind an optional login gate: when ifLogin is set and Utils.isLogin() is
 * false, LoginActivity is started in place of the target. Before launching, each method asks
 * ActivityManager whether an instance of the target class is already open. If one is, ifAgainCycle
 * finishes it; otherwise the intent gets FLAG_ACTIVITY_REORDER_TO_FRONT so an existing instance is
 * brought forward. goActivity starts without a result, goActivityForResult returns one to an
 * Activity, and goFragmentForResult returns one to a Fragment.
 */
package com.allevo.app.mvp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allevo.app.activity.LoginActivity;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.Utils;
import com.frame.FrameApplication;

/** Intent辅助类*/
public class IntentUtil {
    /**
     * 启动一个activity(不接受结果) 如果需要回调 调用goActivityForResult
     * @param context
     * @param activity
     * @param bundle
     * @param ifLogin 是否需要判断是否登录
     * @param ifAgainCycle 是否重复跳转
     */
    public static void goActivity(Context context, Class<?> activity, Bundle bundle, boolean ifLogin, boolean ifAgainCycle){
        Intent intent = new Intent();
        // The target is replaced by LoginActivity only when both a login is required and the user
        // is not logged in; otherwise the target opens directly.
        if(ifLogin && !Utils.isLogin()){
            // The existing-instance check runs in this branch too, so a live target instance can
            // be finished even though the login screen is what opens.
            if(ActivityManager.getInstance().isExist(activity)){
                if(ifAgainCycle){
                    ActivityManager.getInstance().finishActivity(activity);
                }else{
                    // The flag sits on an intent whose component is LoginActivity, so any
                    // reordering applies to that class rather than to the requested one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);

        }else{
            if(ActivityManager.getInstance().isExist(activity)){
                if(ifAgainCycle){
                    // Finishing the old instance first means the launch below creates a fresh copy
                    // rather than stacking a second one.
                    ActivityManager.getInstance().finishActivity(activity);
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }
            intent.setClass(context, activity);
            // An empty Bundle is used when none is given, so getIntent().getExtras() in the target
            // is non-null.
            intent.putExtras(bundle == null ? new Bundle() : bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 启动一个activity(接收回调)
     * @param context
     * @param activity
     * @param bundle
     * @param requestCode 发送码
     * @param ifLogin
     */
    public static void goActivityForResult(Context context, Class<?> activity, Bundle bundle, int requestCode, boolean ifLogin, boolean ifAgainCycle){
        // context must be an Activity, because the result launch casts it to one.
        Intent intent = new Intent();
        if(ifLogin && !Utils.isLogin()){
            if(ActivityManager.getInstance().isExist(activity)){
                if(ifAgainCycle){
                    ActivityManager.getInstance().finishActivity(activity);
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }else{
            if(ActivityManager.getInstance().isExist(activity)){
                if(ifAgainCycle){
                    ActivityManager.getInstance().finishActivity(activity);
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }
            intent.setClass(context, activity);
            // Here extras are attached only for a non-null bundle, so the target may see null
            // extras.
            if(bundle != null){
                intent.putExtras(bundle);
            }
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 从fragment中启动activity
     * @param fragment 当前fragment
     * @param activity 启动的activity
     * @param bundle bundle
     * @param requestCode 发送码
     * @param ifLogin
     */
    public static void goFragmentForResult(Fragment fragment, Class<?> activity, Bundle bundle, int requestCode, boolean ifLogin, boolean ifAgainCycle){
        Intent intent = new Intent();
        // The application context is only passed to setClass, which needs just the package to
        // build the component.
        Context mContext = FrameApplication.mContext;
        if(ifLogin && !Utils.isLogin()){
            if(ActivityManager.getInstance().isExist(activity)){
                if(ifAgainCycle){
                    ActivityManager.getInstance().finishActivity(activity);
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }
            // The login branch uses fragment.getActivity(), so the fragment must be attached when
            // this is called.
            intent.setClass(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }else{
            if(ActivityManager.getInstance().isExist(activity)){
                if(ifAgainCycle){
                    ActivityManager.getInstance().finishActivity(activity);
                }else{
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
            }
            intent.setClass(mContext, activity);
            if(bundle != null){
                intent.putExtras(bundle);
            }
            // Launching through the fragment sends the result to the fragment's own
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }
    }

}
