/*
 * Robolectric tests that drive the repayment centre, bill details, principal and interest
 * repayment, and credit repayment against a stub shop server whose seeded data the assertions rely
 * on. Each test starts the server and logs in first, and afterwards resets the Alipay stub's
 * result status and stops the server. Screens started by taps are taken from AppHost.nextStarted,
 * checked for their class and launched by the test. Payment choices are made in popup windows read
 * as the application's latest popup. The remaining balances asserted fit a seeded balance of 1000:
 * paying 600 leaves 400, paying 35 leaves 965 and paying 980 leaves 20.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allevo.app.activity.BillDetailActivity;
import com.allevo.app.activity.BillRecordDetailActivity;
import com.allevo.app.activity.mine.CompleteRepaymentActivity;
import com.allevo.app.activity.mine.ConfirmRepaymentActivity;
import com.allevo.app.activity.mine.GiveMeMoneyActivity;
import com.allevo.app.activity.mine.InterestActivity;
import com.allevo.app.activity.mine.PrincipalActivity;
import com.allevo.app.activity.mine.RepayActivity;
import com.allevo.app.activity.mine.card.WithdrawRecordActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.stubserver.ShopServer;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repayment centre, bills, and repaying principal, interest and credit. */
@RunWith(RobolectricTestRunner.class)
public class CreditJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ShopServer.start();
        AppHost.logIn();
    }

    @After
    public void stopServer() {
        // The result status is set through a static method, so it is cleared here so that every
        // test starts with the same stub state.
        PayTask.setResultStatus(null);
        ShopServer.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list's rows (headers left out), each through the app's adapter. */
    private static List<View> rows(ListView list) {
        // Builds each row with the adapter's getView and no convert view, so rows that are off
        // screen or not yet laid out are included. The loop starts at the header count because the
        // adapter's count includes headers. Tests read and click inside these views.
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static String rowText(ListView list, int i) {
        // Joins every text in a row with single spaces, for example the order label, number, time
        // and amount of one unpaid bill.
        return String.join(" ", AppHost.texts(rows(list).get(i)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launchNext(Class<T> type) {
        Intent next = AppHost.nextStarted();
        // Fails at once if a tap started a different screen than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return (T) AppHost.launch(next);
    }

    private GiveMeMoneyActivity centre() {
        // it loads its unpaid list at create and again at resume: a user taps a tab once both are in,
        // else the later one's reply can fill the tab that the user picked
        AtomicInteger loads = new AtomicInteger();
        // Counts finished requests to the unpaid-list endpoint on the app's Volley queue.
        RequestQueue.RequestFinishedListener<Object> counter = request -> {
            if (request.getUrl().endsWith("Dikourecord/list")) {
                loads.incrementAndGet();
            }
        };
        // The listener is added before launch so that neither load is missed.
        App.getmQueue().addRequestFinishedListener(counter);
        GiveMeMoneyActivity centre = AppHost.launch(APPIntent.getGiveMeMoneyActivity(app));
        AppHost.waitUntil(() -> loads.get() >= 2 && text(centre, R.id.tv_money).startsWith("￥"));
        // Removed so the counter does not keep counting loads made later in the test.
        App.getmQueue().removeRequestFinishedListener(counter);
        return centre;
    }

    /** "Pay now" in the repayment centre, then its repayment order's overview once loaded. */
    private ConfirmRepaymentActivity repaymentOrder() {
        // tv_go starts the repayment order; its total is waited for because it arrives from the
        // server.
        centre().findViewById(R.id.tv_go).performClick();
        ConfirmRepaymentActivity confirm = launchNext(ConfirmRepaymentActivity.class);
        AppHost.waitUntil(() -> text(confirm, R.id.tv_all_money).length() > 0);
        return confirm;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** In the pay popup that "complete pay" opened: pick the balance, once it has loaded; returns that popup. */
    private static View chooseBalance() {
        // The first popup opened by "complete pay" holds the pay button. Tapping alipay_select
        // opens a second popup, the pay way chooser, which becomes the latest one.
        View confirmPay = popup().getContentView();
        confirmPay.findViewById(R.id.alipay_select).performClick();
        View payWay = popup().getContentView();
        // The balance row is tapped only after its amount has loaded.
        AppHost.waitUntil(() -> text(payWay, R.id.tv_money).length() > 0);
        payWay.findViewById(R.id.rl_money_pay).performClick();
        // Returns the first popup, whose rl_pay the caller presses to pay, or whose texts the
        // caller reads.
        return confirmPay;
    }

    /** The balance as the pay way popup of a new credit repayment shows it. */
    private String balanceShown() {
        // Opens a new repay screen on every call, so the balance is fetched fresh after each
        // payment.
        RepayActivity repay = AppHost.launch(APPIntent.getRepayActivity(app));
        repay.findViewById(R.id.repay_way_layout).performClick();
        View payWay = popup().getContentView();
        AppHost.waitUntil(() -> text(payWay, R.id.tv_money).length() > 0);
        return text(payWay, R.id.tv_money);
    }

    @Test
    public void repaymentCentreShowsUnpaidPaidAndInterestAndMakesOneRepaymentOrder() {
        GiveMeMoneyActivity centre = centre();
        ListView list = centre.findViewById(R.id.listview);
        // ￥600.00 is the sum of the two unpaid rows, 400 + 200.
        assertEquals("￥600.00", text(centre, R.id.tv_money));
        assertEquals("有 2 笔订单未还款 ( 总额 )", text(list, R.id.tv_repayment_order_number));
        assertEquals("订单编号 BNN2024030110000001 2024-03-01 10:00:00 ￥400.00", rowText(list, 0));
        assertEquals("订单编号 BNN2024032110000002 2024-03-21 15:30:00 ￥200.00", rowText(list, 1));

        // The paid tab holds one seeded bill of 80, and the interest tab holds its 2.00 interest
        // record. The interest tab waits on the amount because both tabs show one row.
        centre.findViewById(R.id.rb_is_money).performClick();
        AppHost.waitUntil(() -> rows(list).size() == 1);
        assertEquals("订单编号 BNN2024020510000003 2024-02-20 09:00:00 ￥80.00", rowText(list, 0));
        centre.findViewById(R.id.rb_list).performClick();
        AppHost.waitUntil(() -> rowText(list, 0).endsWith("￥2.00"));
        assertEquals("订单编号 BNN2024020510000003 2024-02-15 09:00:00 ￥2.00", rowText(list, 0));

        centre.findViewById(R.id.rb_no_money).performClick();
        AppHost.waitUntil(() -> rows(list).size() == 2);
        centre.findViewById(R.id.tv_go).performClick();
        ConfirmRepaymentActivity confirm = launchNext(ConfirmRepaymentActivity.class);
        AppHost.waitUntil(() -> text(confirm, R.id.tv_all_money).equals("￥600.00"));
        assertEquals("￥7500.00", text(confirm, R.id.confirm_repayment_money));
        // The overdue interest is ￥35.00, the amount that the interest test pays.
        assertEquals(" ）x 8%", text(confirm, R.id.interest_tax));
        assertEquals("仅利息还款  ￥35.00", text(confirm, R.id.tv_interest));
    }

    @Test
    public void billShowsItsSharesAndItsGoods() {
        ListView list = centre().findViewById(R.id.listview);
        // Opens the first unpaid bill, the one for 400.
        rows(list).get(0).findViewById(R.id.itemRepayment_rl).performClick();
        BillDetailActivity bill = launchNext(BillDetailActivity.class);
        AppHost.waitUntil(() -> text(bill, R.id.order_num).length() > 0);
        assertEquals("BNN2024030110000001", text(bill, R.id.order_num));
        // bill_money 1000.0 matches the record below, 5997 + 3 − 5000 = 1000.
        assertEquals("1000.0", text(bill, R.id.bill_money));
        assertEquals("1笔明细", text(bill, R.id.bill_nums));
        assertEquals("5000.0", text(bill, R.id.repayment_money));
        assertEquals("400.0", text(bill, R.id.benjin_repayment_money));
        assertEquals("只需还款金额的8%", text(bill, R.id.repayment_percentage));
        assertEquals("30.0", text(bill, R.id.li_xi_money));
        assertEquals("已逾期30天", text(bill, R.id.be_overdue_time));
        assertEquals("2024-03-01 10:00:00", text(bill, R.id.pay_time));

        bill.findViewById(R.id.bill_layout).performClick();
        BillRecordDetailActivity record = launchNext(BillRecordDetailActivity.class);
        assertEquals("[智能手机, 颜色:黑色, ￥2299.00, ￥1999.00, x3]",
                AppHost.texts(((ViewGroup) record.findViewById(R.id.billRecordDetail_add_ll)).getChildAt(0)).toString());
        // Three phones at 1999 each, 3 × 1999 = 5997.
        assertEquals("￥5997.00", text(record, R.id.billRecordDetail_shopMoney_tv));
        assertEquals("￥3.00", text(record, R.id.billRecordDetail_yunfeiMoney_tv));
        assertEquals("- ￥5000.00", text(record, R.id.billRecordDetail_ddkMoney_tv));
        assertEquals("￥1000.00", text(record, R.id.billRecordDetail_realMoney_tv));
    }

    @Test
    public void principalPaidByBalanceRepaysTheBills() {
        // The order's tv_money leads to principal repayment of the full 600 together with the 35
        // interest.
        repaymentOrder().findViewById(R.id.tv_money).performClick();
        PrincipalActivity principal = launchNext(PrincipalActivity.class);
        assertEquals("￥600.00", text(principal, R.id.tv_principal_money));
        assertEquals("逾期利息 ￥35.00", text(principal, R.id.tv_interest_money_del));
        principal.findViewById(R.id.tv_complete_pay).performClick();
        chooseBalance().findViewById(R.id.rl_pay).performClick();
        CompleteRepaymentActivity done = launchNext(CompleteRepaymentActivity.class);
        assertEquals("还款成功", text(done, R.id.tv_result));
        // Only the start is checked because the amount shown has more text after it.
        assertTrue(text(done, R.id.tv_money).startsWith("600.00"));

        GiveMeMoneyActivity centre = centre();
        // Both unpaid bills were repaid, so the empty view shows.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_empty).getVisibility());
        centre.findViewById(R.id.rb_is_money).performClick();
        // The two repaid bills join the seeded paid one, making three.
        AppHost.waitUntil(() -> rows(centre.findViewById(R.id.listview)).size() == 3);
        // 1000 − 600 = 400.
        assertEquals("( 剩余400.0 )", balanceShown());
    }

    @Test
    public void interestByAlipayStaysUnpaidAndByBalanceIsRecorded() {
        repaymentOrder().findViewById(R.id.tv_interest).performClick();
        Intent toInterest = AppHost.nextStarted();
        InterestActivity interest = AppHost.launch(toInterest);
        assertEquals("￥35.00", text(interest, R.id.tv_interest_money));
        interest.findViewById(R.id.tv_complete_pay).performClick();
        // Paying straight away keeps the default Alipay way, which here ends in failure.
        popup().getContentView().findViewById(R.id.rl_pay).performClick();
        CompleteRepaymentActivity failed = launchNext(CompleteRepaymentActivity.class);
        assertEquals("还款失败", text(failed, R.id.tv_result));

        // The same intent is relaunched for a second try, this time paid from the balance.
        interest = AppHost.launch(toInterest);
        interest.findViewById(R.id.tv_complete_pay).performClick();
        chooseBalance().findViewById(R.id.rl_pay).performClick();
        CompleteRepaymentActivity done = launchNext(CompleteRepaymentActivity.class);
        assertEquals("还款成功", text(done, R.id.tv_result));

        GiveMeMoneyActivity centre = centre();
        ListView list = centre.findViewById(R.id.listview);
        // Paying interest alone leaves both bills unpaid.
        assertEquals(2, rows(list).size());
        centre.findViewById(R.id.rb_list).performClick();
        AppHost.waitUntil(() -> rows(list).size() == 3);
        // Two new interest records, 5 and 30, add up to the 35 paid; the seeded 2.00 record is the
        // third row.
        assertTrue(rowText(list, 0).endsWith("￥5.00") && rowText(list, 1).endsWith("￥30.00"));
        // an interest record of a bill whose principal is still owed leads back to the unpaid tab
        rows(list).get(0).findViewById(R.id.itemRepayment_rl).performClick();
        BillDetailActivity bill = launchNext(BillDetailActivity.class);
        // The state button is enabled only after the bill has loaded.
        AppHost.waitUntil(() -> bill.findViewById(R.id.bill_state_bg).isEnabled());
        assertEquals("0.0", text(bill, R.id.li_xi_money));
        bill.findViewById(R.id.bill_state_bg).performClick();
        assertEquals(BillDetailActivity.RESULT_CODE, shadowOf(bill).getResultCode());
        // 1000 − 35 = 965.
        assertEquals("( 剩余965.0 )", balanceShown());
    }

    @Test
    public void creditRepaymentByAlipayStaysUnpaidAndByBalanceIsTaken() {
        // from the card's withdrawal records: the unrepaid credit draw offers its repayment
        WithdrawRecordActivity records = AppHost.launch(APPIntent.getWithdrawRecordActivity(app));
        ListView list = records.findViewById(R.id.record_lv);
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("待还款", text(list.getChildAt(0), R.id.record_withdraw_state_tv));
        list.getChildAt(0).findViewById(R.id.repayment).performClick();
        Intent toRepay = AppHost.nextStarted();
        RepayActivity repay = AppHost.launch(toRepay);
        // The credit record is loaded once its id shows.
        AppHost.waitUntil(() -> text(repay, R.id.record_id_tv).startsWith("XY"));
        assertEquals("￥980.00", text(repay, R.id.record_money_tv));
        // The default pay way fails with a toast and the screen stays open.
        repay.findViewById(R.id.repay_btn).performClick();
        AppHost.waitUntil(() -> "还款失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(repay.isFinishing());

        repay.findViewById(R.id.repay_way_layout).performClick();
        // Picking the balance relabels the pay way shown on the screen.
        popup().getContentView().findViewById(R.id.rl_money_pay).performClick();
        assertEquals("预存款支付", text(repay, R.id.record_way_tv));
        repay.findViewById(R.id.repay_btn).performClick();
        AppHost.waitUntil(repay::isFinishing);
        // The repay screen returns result code 10008, which the records screen handles to refresh
        // the row.
        assertEquals(10008, shadowOf(repay).getResultCode());
        shadowOf(records).receiveResult(toRepay, shadowOf(repay).getResultCode(), shadowOf(repay).getResultIntent());
        AppHost.waitUntil(() -> "已还款".equals(text(list.getChildAt(0), R.id.record_repay_state_tv)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.repayment).getVisibility());
        // 1000 − 980 = 20.
        assertEquals("( 剩余20.0 )", balanceShown());
        // The repay screen that balanceShown opened finds nothing owed and says so.
        AppHost.waitUntil(() -> "没有待还款的信用额度".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aShortBalanceIsRefused() {
        // Repays the credit draw from the balance, leaving 20.
        RepayActivity repay = AppHost.launch(APPIntent.getRepayActivity(app));
        AppHost.waitUntil(() -> text(repay, R.id.record_id_tv).length() > 0);
        repay.findViewById(R.id.repay_way_layout).performClick();
        popup().getContentView().findViewById(R.id.rl_money_pay).performClick();
        repay.findViewById(R.id.repay_btn).performClick();
        AppHost.waitUntil(repay::isFinishing);

        // 20 left: the interest (35) is refused by the app's own check, Alipay stays chosen
        repaymentOrder().findViewById(R.id.tv_interest).performClick();
        InterestActivity interest = launchNext(InterestActivity.class);
        interest.findViewById(R.id.tv_complete_pay).performClick();
        View confirmPay = chooseBalance();
        assertEquals("您的账户余额不足以支付该订单，请及时充值", ShadowToast.getTextOfLatestToast());
        // The fourth text of the confirm popup is the pay way label, which stays on Alipay after
        // the refusal.
        assertEquals("支付宝", AppHost.texts(confirmPay).get(3));

        // the principal (600) has no such check in the app: the server refuses it
        repaymentOrder().findViewById(R.id.tv_money).performClick();
        PrincipalActivity principal = launchNext(PrincipalActivity.class);
        principal.findViewById(R.id.tv_complete_pay).performClick();
        chooseBalance().findViewById(R.id.rl_pay).performClick();
        CompleteRepaymentActivity failed = launchNext(CompleteRepaymentActivity.class);
        assertEquals("还款失败", text(failed, R.id.tv_result));
        // The server's refusal shows as a toast, and the centre's total still owes the whole 600.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("￥600.00", text(centre(), R.id.tv_money));
    }
}
