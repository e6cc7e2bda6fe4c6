package com.allevo.app;

import android.app.Activity;
import android.content.Intent;

import com.allevo.app.activity.LinkPageActivity;
import com.allevo.app.activity.SplashActivity;
import com.allevo.stubserver.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as Android would do it, with the server stand-in running: the Application class from
 * the manifest, then the launcher (SplashActivity), through the guide pages of a first run to
 * MainActivity; then a later run, straight from the splash to MainActivity. Prints what each
 * screen shows. Run it with the README's start command; surefire does not run it with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ShopServer.start();
        try {
            show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            Intent next = AppHost.nextStarted();
            // Guide pages come only on a first run; otherwise the splash leads straight on.
            if (LinkPageActivity.class.getName().equals(next.getComponent().getClassName())) {
                Activity guide = show(AppHost.launch(next));
                guide.findViewById(R.id.go_img).performClick();
                next = AppHost.nextStarted();
            }
            showAfterReplies(AppHost.launch(next));

            System.out.println("== a later run");
            // Same test, so what the first run saved is still there and the guide is skipped.
            show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            showAfterReplies(AppHost.launch(AppHost.nextStarted()));
        } finally {
            // Stops the server even when a step failed, so it does not outlive the test.
            ShopServer.stop();
        }
    }

    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + AppHost.texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static void showAfterReplies(Activity activity) {
        // Three seconds of wall time in which the looper keeps running, so the server's replies
        // arrive; well under waitUntil's 20 s.
        long until = System.currentTimeMillis() + 3000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);
        show(activity);
    }
}
