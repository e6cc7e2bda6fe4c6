/*
 * Publishes the application Context in a static field at startup, for code that holds no Context
 * of its own.
 */
package com.frame;

import android.app.Application;
import android.content.Context;

/**
 * @description :框架的Application，提供全局Context
 */
public class FrameApplication extends Application {

    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }
}
