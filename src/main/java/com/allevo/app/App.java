package com.allevo.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.frame.FrameApplication;

/**
 * The application named in the manifest: holds the Volley queue shared by every screen.
 */
public class App extends FrameApplication {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static RequestQueue mQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mQueue = Volley.newRequestQueue(getApplicationContext());
    }

    public static RequestQueue getmQueue() {
        return mQueue;
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * Whether the device has a connected network; callers send their request only when true.
     */
    public static boolean isConnect() {
        // mContext is inherited from FrameApplication; getSystemService can return null, hence the
        // check.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
