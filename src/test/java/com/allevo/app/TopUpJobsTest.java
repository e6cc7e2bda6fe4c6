package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allevo.app.mvp.view.activity.PrepaidRefillActivity;
import com.allevo.app.mvp.view.activity.PrepaidRefillStateActivity;
import com.allevo.app.util.Utils;
import com.allevo.stubserver.ShopServer;
import com.allevo.stubserver.TopUpApi;
import com.frame.util.PerferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone top-up of the user's own number, paid by balance or Alipay, and its state. */
@RunWith(RobolectricTestRunner.class)
public class TopUpJobsTest {
    /**
     * State screen text once the payment went through and the top-up is still running.
     */
    private static final String CHARGING = "支付成功，正在充值中.....";
    /**
     * State screen text when nothing was paid.
     */
    private static final String UNPAID = "支付失败，您可以到我的订单页面继续支付！";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ShopServer.start();
        // utilcode keeps the Application it met first (its provider, which would init it, is not merged)
        com.blankj.utilcode.util.Utils.init(app);
        // the state screen's 15 s polling runs on the main looper, whose clock the tests move on
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
    }

    @After
    public void stopServer() {
        ShopServer.stop();
        // Clears the result status so no test inherits another's.
        PayTask.setResultStatus(null);
        RxJavaPlugins.reset();
        // The default EventBus lives for the whole JVM, so sticky events would leak into later
        // tests.
        EventBus.getDefault().removeAllStickyEvents();
        // The user info is held statically and would outlive the test.
        Utils.setUserInfo(null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launchNext(Class<T> type) {
        Intent next = AppHost.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The cast is unchecked; the assert above it is what makes it hold.
        return (T) AppHost.launch(next);
    }

    /** The mine tab of the user with that phone and name, once loaded. */
    private MainActivity mineTab(String mobile, String name) {
        // Logs in by a saved token, skipping the login screen.
        PerferenceUtil.saveUserToken(ShopServer.tokenFor(mobile), app);
        MainActivity main = AppHost.launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.main_tab_mine).performClick();
        // The name shows only once the profile request has been answered.
        AppHost.waitUntil(() -> name.equals(text(main, R.id.mineHeader_userName_tv)));
        return main;
    }

    /** "Phone top-up" on the mine tab: the top-up screen, once it shows the number's carrier. */
    private static PrepaidRefillActivity topUp(MainActivity main) {
        main.findViewById(R.id.mineHeader_phoneRecharge_ll).performClick();
        PrepaidRefillActivity topUp = launchNext(PrepaidRefillActivity.class);
        AppHost.waitUntil(() -> text(topUp, R.id.phone_address).length() > 0);
        return topUp;
    }

    /** "Pay" on the top-up screen: the confirm popup, once it shows. */
    private static View payPopup(PrepaidRefillActivity topUp) {
        topUp.findViewById(R.id.payment).performClick();
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The trailing space is part of the amount as the popup renders it.
        assertTrue(AppHost.texts(popup()).contains("¥70.0 "));
        return popup();
    }

    /** In the confirm popup: the pay way popup, then "balance"; returns the pay way popup. */
    private static View chooseBalance(View pay) {
        // This view opens the pay way popup, which then becomes the latest popup.
        pay.findViewById(R.id.alipay_select).performClick();
        View payWay = popup();
        payWay.findViewById(R.id.rl_money_pay).performClick();
        return payWay;
    }

    /** Pays the top-up by the seeded user's balance: its state screen. */
    private static PrepaidRefillStateActivity payByBalance(PrepaidRefillActivity topUp) {
        View pay = payPopup(topUp);
        View payWay = chooseBalance(pay);
        // The seeded user's balance before paying.
        assertEquals("( 剩余1000.00 )", ((TextView) payWay.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(AppHost.texts(pay).contains("余额支付"));
        pay.findViewById(R.id.rl_pay).performClick();
        return launchNext(PrepaidRefillStateActivity.class);
    }

    @Test
    public void topsUpTheOwnNumberByBalance() {
        PrepaidRefillActivity topUp = topUp(mineTab("13800000000", "张三"));
        assertEquals("中国移动", text(topUp, R.id.phone_address));
        assertEquals("138 0000 0000", text(topUp, R.id.phone_number));
        assertEquals("￥70.00", text(topUp, R.id.recharge_money));

        PrepaidRefillStateActivity state = payByBalance(topUp);
        assertEquals(CHARGING, text(state, R.id.tips_text));
        // The top-up screen closes once paid, so back cannot return to a paid form.
        assertTrue(topUp.isFinishing());
        // 70 was taken from the balance
        MainActivity again = AppHost.launch(new Intent(app, MainActivity.class));
        again.findViewById(R.id.main_tab_mine).performClick();
        // 1000.00 − 70 = 930.00, read from a fresh main screen so the balance is reloaded.
        AppHost.waitUntil(() -> "930.00".equals(text(again, R.id.mineHeader_accountBalance_tv)));
    }

    @Test
    public void payingByAlipayLeavesTheTopUpUnpaid() {
        View pay = payPopup(topUp(mineTab("13800000000", "张三")));
        assertTrue(AppHost.texts(pay).contains("支付宝"));
        // Alipay is the selected way here; the state screen must report the top-up unpaid.
        pay.findViewById(R.id.rl_pay).performClick();

        PrepaidRefillStateActivity state = launchNext(PrepaidRefillStateActivity.class);
        assertEquals(UNPAID, text(state, R.id.tips_text));
        // the order info was served (a refusal would show its msg)
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stateScreenPollsUntilTheTopUpIsDone() {
        PrepaidRefillStateActivity state = payByBalance(topUp(mineTab("13800000000", "张三")));
        View anim = state.findViewById(R.id.anim_train_pro);
        // the first query, 15 s on: still charging
        TopUpApi.passTime(15_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        int[] steps = {0};
        // Runs more than ten looper turns so the first query's answer is handled before the text
        // is checked.
        AppHost.waitUntil(() -> ++steps[0] > 10);
        assertEquals(CHARGING, text(state, R.id.tips_text));
        assertEquals(View.VISIBLE, anim.getVisibility());
        // the next, 15 s later: done
        TopUpApi.passTime(15_000);
        AppHost.waitUntil(() -> "话费充值成功，请注意查收！".equals(text(state, R.id.tips_text)));
        assertEquals(View.INVISIBLE, anim.getVisibility());
    }

    @Test
    public void refusesAShortBalanceAndBackingOutLeavesTheTopUpUnpaid() {
        // A user whose balance is short of the 70.
        PrepaidRefillActivity topUp = topUp(mineTab("13700000020", "赵六"));
        View pay = payPopup(topUp);
        chooseBalance(pay);
        assertEquals("您的账户余额不足以支付该订单，请及时充值", ShadowToast.getTextOfLatestToast());
        // After the refusal the popup keeps Alipay as the way.
        assertTrue(AppHost.texts(pay).contains("支付宝"));

        // Back with the pay popup open: the top-up screen gives way to the state screen, unpaid
        topUp.onBackPressed();
        PrepaidRefillStateActivity state = launchNext(PrepaidRefillStateActivity.class);
        assertEquals(UNPAID, text(state, R.id.tips_text));
        assertTrue(topUp.isFinishing());
    }
}
