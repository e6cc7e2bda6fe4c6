/*
 * Wraps the app-wide Volley queue from App.getmQueue() behind a lazily created singleton. It
 * applies the same tag, cache and retry settings to every request it enqueues, and can cancel
 * requests by tag or stop the whole queue.
 */
package com.allevo.app.controller;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.allevo.app.App;

public class VolleyController
{
    /**
     * Request timeout in milliseconds, 30 000.
     */
    public static final int TIMEOUT = 30 * 1000;
    private static VolleyController controller;

    private VolleyController()
    {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * racing threads from each creating one.
     */
    public static VolleyController getInstance()
    {
        if (controller == null)
        {
            synchronized (VolleyController.class)
            {
                if (controller == null)
                {
                    controller = new VolleyController();
                }
            }
        }
        return controller;
    }

    /**
     * The tag lets cancelPendingRequests drop this request later. With DefaultRetryPolicy(30000,
     * 1, 1), Volley tries once with a 30 s timeout and retries once with 30 000 + 30 000 × 1 = 60
     * s.
     */
    public <T> void addRequestToRequestQueue(Request<T> request, Object tag)
    {
        request.setTag(tag);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 1, 1));
        App.getmQueue().add(request);
    }

    public void cancelPendingRequests(Object tag)
    {
        if (App.getmQueue() != null)
        {
            App.getmQueue().cancelAll(tag);
        }

    }

    /**
     * Unlike cancelPendingRequests, stop() halts the queue's dispatchers for every request,
     * whatever its tag.
     */
    public void cancelRequest()
    {
        if (App.getmQueue() != null)
        {
            App.getmQueue().stop();
        }
    }
}
