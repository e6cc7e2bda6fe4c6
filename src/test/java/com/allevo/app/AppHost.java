package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allevo.stubserver.ShopServer;
import com.frame.util.PerferenceUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in tests and the start: runs the main looper while the app talks to the server stand-in. */
public final class AppHost {
    private AppHost() {
    }

    /** The seeded user of the server stand-in, as the app keeps a log-in: its token saved. */
    public static void logIn() {
        PerferenceUtil.saveUserToken(ShopServer.tokenFor("13800000000"), RuntimeEnvironment.getApplication());
    }

    /**
     * Static, so screens pile up across tests until releaseScreens clears them; the callbacks
     * registered here fill it, and a second trackScreens call registers a second set.
     */
    private static final List<Activity> screens = new ArrayList<>();

    /** Keeps each screen started from now on, for releaseScreens. */
    public static void trackScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { screens.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Lets the tracked screens, which the test never destroys, go from the (static) EventBus, with its sticky events. */
    public static void releaseScreens() {
        for (Activity screen : screens) {
            if (EventBus.getDefault().isRegistered(screen)) {
                EventBus.getDefault().unregister(screen);
            }
        }
        screens.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper, moving its clock on by step, until done says so; fails after about 20 s. */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            // The looper runs before the first check, so work posted by the caller has run by the
            // time done is first asked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The next activity that the app started, once it has started one. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda hand out the intent it found; each found intent is
        // taken off the queue, so a later call waits for a later start.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Only an intent that names its component can be launched this way.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and onto the screen.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger's pull from the top of a pull-to-refresh layout, then its release. The layout slides back
     * with a runnable that posts itself at once until its scroller's time is up: the clock moves between
     * runs, as a device's does (a paused looper's idle would run it at one instant without end), until
     * the layout is back and nothing more is due.
     */
    public static void pullDown(PtrFrameLayout layout) {
        int top = layout.getContentView().getTop();
        long start = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        // 30 moves in 20 px steps from y 30 to 610, each stamped y ms after the down.
        for (int y = 30; y <= 610; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(start, start + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(start, start + 700, MotionEvent.ACTION_UP, x, 610, 0));
        // Capped at 500 frames of 16 ms, about 8 s; stops once the content is back at its first
        // top and nothing is due on the looper.
        for (int i = 0; i < 500 && (layout.getContentView().getTop() != top || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            SystemClock.sleep(16);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(top, layout.getContentView().getTop());
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
