/*
 * Exercises the account balance, recharge, the balance statement and withdrawal against
 * ShopServer, for a logged-in user whose balance starts at 1000.00. Each test opens a screen
 * through APPIntent or by clicking, then takes the screen that was started through launchNext,
 * which first checks its class. Loads are awaited with AppHost.waitUntil on a text that a screen
 * shows once its data has arrived. Setup also calls AppHost.trackScreens, and teardown resets
 * PayTask's result status, calls releaseScreens and stops the server, in that order.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allevo.app.activity.mine.accountbalance.AccountBalanceActivity;
import com.allevo.app.activity.mine.accountbalance.AccountBalanceRecordDetailActivity;
import com.allevo.app.activity.mine.accountbalance.BalanceOfPaymentActivity;
import com.allevo.app.activity.mine.accountbalance.RechargeActivity;
import com.allevo.app.activity.mine.accountbalance.TiXianActivity;
import com.allevo.app.activity.mine.accountbalance.TiXianRecordActivity;
import com.allevo.app.activity.mine.accountbalance.TiXianRecordDetailActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.view.activity.TiXianTypeActivity;
import com.allevo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account balance, recharge, the statement and withdrawing the balance. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * The Robolectric application, used to build intents through APPIntent and to read the latest
     * popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void startServer() {
        ShopServer.start();
        AppHost.logIn();
        AppHost.trackScreens();
    }

    @After
    public void stopServer() {
        PayTask.setResultStatus(null);
        AppHost.releaseScreens();
        ShopServer.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getView(i, null, list) builds a new view for each position, so rows beyond those laid out on
     * screen are read as well. Each row's texts are joined with single spaces.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", AppHost.texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launchNext(Class<T> type) {
        Intent next = AppHost.nextStarted();
        // Fails with the expected and actual class names when the app started a different screen,
        // so the unchecked cast below only runs for the checked class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) AppHost.launch(next);
    }

    private static void toast(String expected) {
        // showedToast matches any toast shown so far in the test, not just the latest.
        AppHost.waitUntil(() -> ShadowToast.showedToast(expected));
    }

    /** A click on a ButterKnife-bound view, whose debouncer takes one click a looper turn. */
    private static void click(View view) {
        // The looper turn comes before the click, so the debouncer is open again after the
        // previous step's click.
        AppHost.waitUntil(() -> true);
        view.performClick();
    }

    private AccountBalanceActivity balance() {
        AccountBalanceActivity balance = AppHost.launch(APPIntent.getAccountBalanceActivity(app));
        // The amount is prefixed with "￥" only once the balance has loaded.
        AppHost.waitUntil(() -> text(balance, R.id.tv_account_balance).startsWith("￥"));
        return balance;
    }

    private TiXianActivity withdrawScreen() {
        balance().findViewById(R.id.itv_tixian).performClick();
        TiXianActivity tixian = launchNext(TiXianActivity.class);
        // The bank name is filled in once the withdrawal page has loaded the default account.
        AppHost.waitUntil(() -> text(tixian, R.id.bank_name).length() > 0);
        return tixian;
    }

    @Test
    public void balanceShowsTheAmountAndOpensTheStatement() {
        AccountBalanceActivity balance = balance();
        assertEquals("￥1000.00", text(balance, R.id.tv_account_balance));
        balance.findViewById(R.id.tv_title2).performClick();
        // tv_title2 opens the statement, which launchNext checks by class.
        launchNext(BalanceOfPaymentActivity.class);
    }

    @Test
    public void rechargeThroughAlipayUnpaidLeavesTheBalance() {
        balance().findViewById(R.id.itv_recharge).performClick();
        RechargeActivity recharge = launchNext(RechargeActivity.class);
        ((TextView) recharge.findViewById(R.id.tev_money)).setText("100");
        // Recharge goes through Alipay. Since the payment does not complete, the screen shows a
        // failure toast and closes with RESULT_CANCELED.
        recharge.findViewById(R.id.tv_go_recharge).performClick();
        toast("充值失败");
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recharge).getResultCode());
        // A new balance screen shows the same 1000.00, so the failed recharge added nothing.
        assertEquals("￥1000.00", text(balance(), R.id.tv_account_balance));
    }

    @Test
    public void statementListsInAndOutWithTotalsFilterAndDetail() {
        BalanceOfPaymentActivity statement = AppHost.launch(APPIntent.getBalanceOfPaymentActivity(app));
        ListView list = statement.findViewById(R.id.listview);
        // The seeded statement has five records.
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 5);
        // Each row reads type, time, signed amount and the balance after that record, newest
        // first.
        assertEquals("充值 2024-01-10 11:00:00 +400.00 余额 1000.00", rows(list).get(0));
        assertEquals("提现 2024-01-08 16:00:00 -100.00 余额 600.00", rows(list).get(1));
        assertEquals("退款 2024-01-06 09:15:00 +50.00 余额 700.00", rows(list).get(2));
        // the totals count types 0, 3 and 5 as out and type 1 as in
        assertEquals("   ¥ 250.00", text(statement, R.id.balanceOfPayment_out_tv));
        // The income total is formatted with a thousands separator.
        assertEquals("   ¥ 1,200.00", text(statement, R.id.balanceOfPayment_in_tv));

        // Position 1 is the withdrawal row, so the detail is labelled as spending and shows the
        // account it went to.
        list.performItemClick(null, 1, 1);
        AccountBalanceRecordDetailActivity out = launchNext(AccountBalanceRecordDetailActivity.class);
        assertEquals("支出金额", text(out, R.id.moneyl_tv));
        assertEquals("100.00", text(out, R.id.recorddetail_money_tv));
        assertEquals("600.00", text(out, R.id.recorddetail_remainmoney_tv));
        assertEquals("提现到中国工商银行(尾号0123)", text(out, R.id.recorddetail_ps_tv));
        // Position 2 is the refund row, so its detail is labelled as income.
        list.performItemClick(null, 2, 2);
        assertEquals("收入金额", text(launchNext(AccountBalanceRecordDetailActivity.class), R.id.moneyl_tv));

        // The title opens a filter popup, and its second button keeps only spending records.
        statement.findViewById(R.id.tv_title).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popupwindowBalance_rb2).performClick();
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("支出明细", text(statement, R.id.tv_title));
        // The filtered list's second row is the purchase of 150.00, which together with the 100.00
        // withdrawal makes the 250.00 spending total.
        assertTrue(rows(list).get(1).startsWith("消费 2024-01-05 12:30:00 -150.00"));
    }

    @Test
    public void withdrawToAlipayTakesTheBalanceAndIsRecorded() {
        TiXianActivity tixian = withdrawScreen();
        // This screen shows the balance with one decimal place, while the balance screen uses two.
        assertEquals("可用余额 1000.0元", text(tixian, R.id.balance));
        assertEquals("中国工商银行", text(tixian, R.id.bank_name));
        assertEquals("尾号0123 储蓄卡", text(tixian, R.id.bank_number));

        click(tixian.findViewById(R.id.select_put_type_layout));
        // The intent is kept so the type picker's result can be routed back to the withdrawal
        // screen.
        Intent typeIntent = AppHost.nextStarted();
        TiXianTypeActivity type = AppHost.launch(typeIntent);
        // The bank card is marked as the current choice, and the Alipay account is shown masked.
        assertEquals(View.VISIBLE, type.findViewById(R.id.bank_checked).getVisibility());
        assertEquals("138****0000", text(type, R.id.alipay_number));
        click(type.findViewById(R.id.alipay_layout));
        assertEquals(TiXianActivity.TI_XIAN_TYPE_RESULT, shadowOf(type).getResultCode());
        // The picker's result is delivered by hand, after which the withdrawal screen names Alipay
        // as the target.
        shadowOf(tixian).receiveResult(typeIntent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
        assertEquals("支付宝", text(tixian, R.id.bank_name));

        ((TextView) tixian.findViewById(R.id.put_forward_money)).setText("100");
        click(tixian.findViewById(R.id.tv_go_recharge));
        toast("已成功提交申请，请耐心等待审核！");
        assertTrue(tixian.isFinishing());

        TiXianActivity again = withdrawScreen();
        // 900.0 = 1000.0 − 100: the pending withdrawal is taken from the balance at once.
        assertEquals("可用余额 900.0元", text(again, R.id.balance));
        again.findViewById(R.id.iv_search).performClick();
        // The search icon opens a popup whose record link leads to the withdrawal records.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialogTiXian_tixianRecord_tv).performClick();
        TiXianRecordActivity records = launchNext(TiXianRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.frame_recycleView);
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        String row = String.join(" ", AppHost.texts(list.getChildAt(0)));
        // The new request comes first and is still processing. Its time fields depend on when the
        // test ran, so they are matched with \S+.
        assertTrue(row, row.matches("支付宝\\|138\\*{4}0000\\|\\*三 100\\.00 \\S+ \\S+ 处理中 \\[备注: 无\\]"));
        // The seeded earlier withdrawal, which has already succeeded.
        assertEquals("中国工商银行|...0123|*三 100.00 2024-01-08 16:00:00 提现成功 [备注: 无]", String.join(" ", AppHost.texts(list.getChildAt(1))));

        list.getChildAt(0).findViewById(R.id.ti_xian_layout).performClick();
        TiXianRecordDetailActivity detail = launchNext(TiXianRecordDetailActivity.class);
        assertEquals("处理中", text(detail, R.id.tixian_state_title));
        assertEquals("100.00", text(detail, R.id.ti_xian_money));
        assertEquals("支付宝 138****0000", text(detail, R.id.ti_xian_bank_name));
        // The record detail shows the new request's amount, masked account and an order number
        // starting "TX".
        assertTrue(text(detail, R.id.ti_xian_order_num).startsWith("TX"));
    }

    @Test
    public void emptyShortAndExcessAmountsAreRefusedByTheScreens() {
        RechargeActivity recharge = AppHost.launch(APPIntent.getRechargeActivity(app));
        TextView rechargeMoney = recharge.findViewById(R.id.tev_money);
        // Each pair is an amount and the toast that refuses it: empty, below the minimum of 10 and
        // above the maximum of 50000.
        String[][] rechargeCases = {{"", "充值金额不能为空"}, {"9", "最低充值金额不能小于10元"}, {"50001", "充值金额最多不超过50000元"}};
        for (String[] c : rechargeCases) {
            rechargeMoney.setText(c[0]);
            recharge.findViewById(R.id.tv_go_recharge).performClick();
            // getTextOfLatestToast reads only the latest toast, so each case must raise its own
            // toast to pass.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Refused amounts leave the recharge screen open.
        assertFalse(recharge.isFinishing());

        TiXianActivity tixian = withdrawScreen();
        TextView amount = tixian.findViewById(R.id.put_forward_money);
        // The withdrawal cases refuse empty, more than the 1000 balance and less than 10.
        String[][] withdrawCases = {{"", "请输入提现金额"}, {"1001", "提取金额不能大于可用余额"}, {"9", "提取金额不能低于10元"}};
        for (String[] c : withdrawCases) {
            amount.setText(c[0]);
            // click runs the looper first, so the debouncer takes each case's click.
            click(tixian.findViewById(R.id.tv_go_recharge));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(tixian.isFinishing());
        // A new withdrawal screen still shows 1000.0, so none of the refused amounts was taken.
        assertEquals("可用余额 1000.0元", text(withdrawScreen(), R.id.balance));
    }
}
