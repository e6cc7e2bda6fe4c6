/*
 * Checks the app's start: on a first run the splash screen leads to the guide page and from there
 * to the main screen with its home tab shown, and when the first-run flag is false the splash goes
 * straight to the main screen. The second test recreates the splash and main activities to show
 * that recreation starts the main screen only once and leaves exactly one HomeFragment. The stub
 * shop server runs for each test.
 */
package com.allevo.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.allevo.app.activity.LinkPageActivity;
import com.allevo.app.activity.SplashActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.HomeFragment;
import com.allevo.app.util.SPUtils;
import com.allevo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void startServer() {
        ShopServer.start();
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheHomeTab() {
        // setup() takes the splash through create, start and resume, so the guide intent is
        // already started when it returns.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guide = AppHost.nextStarted();
        assertEquals(LinkPageActivity.class.getName(), guide.getComponent().getClassName());

        LinkPageActivity linkPage = AppHost.launch(guide);
        linkPage.findViewById(R.id.go_img).performClick();
        Intent main = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = AppHost.launch(main);
        // Passes a condition that already holds, so the only effect is whatever waitUntil does
        // before its first check.
        AppHost.waitUntil(() -> true);
        assertEquals(R.id.main_tab_home, ((RadioGroup) mainActivity.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
        Fragment shown = mainActivity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof HomeFragment);
        assertTrue(shown.isVisible());
    }

    @Test
    public void turningTheScreenKeepsOneCountdownAndOneHomeTab() {
        // With the first-run flag false the splash skips the guide and counts down to the main
        // screen.
        SPUtils.writeBoolean(RuntimeEnvironment.getApplication(), "fristload", false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.waitUntil(() -> splash.get().findViewById(R.id.ll_skip).getVisibility() == View.VISIBLE);
        // Recreating once the skip button is visible must not start a second countdown.
        splash.recreate();
        Intent main = AppHost.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Waiting a further 3 s and finding no second start shows that only one countdown fired.
        long until = System.currentTimeMillis() + 3000;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, APPIntent.getMainActivity(RuntimeEnvironment.getApplication())).setup();
        home.recreate();
        AppHost.waitUntil(() -> true);
        // Counts the HomeFragments in the recreated main screen; a duplicate added on recreation
        // would make the count 2.
        long homeTabs = home.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count();
        assertEquals(1, homeTabs);
    }
}
