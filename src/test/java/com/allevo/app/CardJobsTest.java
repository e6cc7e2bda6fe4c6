/*
 * Tests the card hub and the screens it leads to, logged in as ShopServer's seeded user and
 * against its seeded card data. Each test starts the server, saves the token and tracks every
 * screen created. Afterwards the tracked screens are unregistered from EventBus, as none is
 * destroyed, and then the server stops. Amounts are checked as the screens format them. Record
 * lists are read row by row from the shown texts of each ListView child.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.app.activity.mine.card.CardActivity;
import com.allevo.app.activity.mine.card.ScoreRecordActivity;
import com.allevo.app.activity.mine.card.TransferActivity;
import com.allevo.app.activity.mine.card.TransferRecordActivity;
import com.allevo.app.activity.mine.card.WithdrawActivity;
import com.allevo.app.activity.mine.card.WithdrawRecordActivity;
import com.allevo.app.activity.mine.card.WithdrawRecordDetailActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.stubserver.ShopServer;
import com.frame.util.PerferenceUtil;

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

/** The card hub, score records, transfers and card withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void startServer() {
        ShopServer.start();
        AppHost.logIn();
        // Tracking must begin before the first launch, as only screens created afterwards are
        // recorded.
        AppHost.trackScreens();
    }

    @After
    public void stopServer() {
        AppHost.releaseScreens();
        ShopServer.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows the record list shows. */
    private static List<String> rows(Activity activity) {
        ListView list = activity.findViewById(R.id.record_lv);
        List<String> rows = new ArrayList<>();
        // Only child views are read, which are the rows laid out at the moment; rows beyond the
        // list's height are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's shown texts are joined with single spaces, giving strings such as
            // "订单号2024011012346 2024-02-01 10:00:00 ＋￥300.00".
            rows.add(String.join(" ", AppHost.texts(list.getChildAt(i))));
        }
        return rows;
    }

    private static Intent next(Class<? extends Activity> type) {
        Intent next = AppHost.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launchNext(Class<T> type) {
        // The cast is unchecked, but next has already asserted that the intent names type.
        return (T) AppHost.launch(next(type));
    }

    private static void toast(String expected) {
        // showedToast looks at every toast shown since the last reset, not only the latest, so an
        // expected toast is found even if another comes after it.
        AppHost.waitUntil(() -> ShadowToast.showedToast(expected));
    }

    private CardActivity hub() {
        CardActivity hub = AppHost.launch(APPIntent.getCardActivity(app));
        // Builds a new hub on each call; waiting for the score text lets the server reply fill the
        // screen before the caller reads the limit.
        AppHost.waitUntil(() -> text(hub, R.id.credit_score).length() > 0);
        return hub;
    }

    /** A record screen opened from the hub, once its rows have come. */
    private <T extends Activity> T records(int way, Class<T> type) {
        hub().findViewById(way).performClick();
        T records = launchNext(type);
        // Waits for at least one row, so a screen that gets an empty list times out here.
        AppHost.waitUntil(() -> ((ListView) records.findViewById(R.id.record_lv)).getChildCount() > 0);
        return records;
    }

    @Test
    public void hubShowsTheCardAndLeadsOn() {
        CardActivity hub = hub();
        assertEquals("800.0", text(hub, R.id.credit_score));
        assertEquals("￥300.00", text(hub, R.id.card_limit_all));
        hub.findViewById(R.id.card_withdraw_btn).performClick();
        // Each button passes the current limit, 300, as a float extra; 0 is the default, and the
        // delta 0 demands exact equality.
        assertEquals(300f, next(WithdrawActivity.class).getFloatExtra(WithdrawActivity.ACCOUNT, 0), 0);
        hub.findViewById(R.id.card_transfer_btn).performClick();
        assertEquals(300f, next(TransferActivity.class).getFloatExtra(TransferActivity.TRANSFER, 0), 0);
        hub.findViewById(R.id.layout_credit_score).performClick();
        next(ScoreRecordActivity.class);
        hub.findViewById(R.id.transfer).performClick();
        next(TransferRecordActivity.class);
        hub.findViewById(R.id.record_layout).performClick();
        next(WithdrawRecordActivity.class);
    }

    @Test
    public void scoreRecordsListTheScoreGained() {
        List<String> rows = rows(records(R.id.layout_credit_score, ScoreRecordActivity.class));
        assertEquals(2, rows.size());
        assertEquals("订单号2024011012346 2024-02-01 10:00:00 ＋￥300.00", rows.get(0));
        assertEquals("订单号2024010512345 2024-01-20 10:00:00 ＋￥500.00", rows.get(1));
    }

    @Test
    public void transferMovesTheAmountToTheOtherUserAndIsRecorded() {
        hub().findViewById(R.id.card_transfer_btn).performClick();
        TransferActivity transfer = launchNext(TransferActivity.class);
        assertEquals("300.00", text(transfer, R.id.card_tv));
        ((TextView) transfer.findViewById(R.id.card_number_tv)).setText("6222000000000002");
        ((TextView) transfer.findViewById(R.id.transfer_money)).setText("100");
        transfer.findViewById(R.id.go_btn).performClick();
        toast("转账成功。。。");
        assertTrue(transfer.isFinishing());

        // After sending 100, a new hub shows 300 − 100 = 200.
        assertEquals("￥200.00", text(hub(), R.id.card_limit_all));
        List<String> rows = rows(records(R.id.transfer, TransferRecordActivity.class));
        assertEquals(1, rows.size());
        // The date is the time of the transfer, so it is matched by pattern; the expected row has
        // two spaces after the bar and "+ 100.00".
        assertTrue(rows.get(0), rows.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 李四 \\|  6222000000000002 \\+ 100\\.00"));

        // With the token switched to the user with phone 13800000001, the next hub shows that
        // user's limit, ￥150.00.
        PerferenceUtil.saveUserToken(ShopServer.tokenFor("13800000001"), app);
        assertEquals("￥150.00", text(hub(), R.id.card_limit_all));
    }

    @Test
    public void withdrawDrawsTheLimitToTheBankCardAndIsRecorded() {
        hub().findViewById(R.id.card_withdraw_btn).performClick();
        WithdrawActivity withdraw = launchNext(WithdrawActivity.class);
        AppHost.waitUntil(() -> text(withdraw, R.id.withdraw_card_number_et).length() > 0);
        assertEquals("￥300.00", text(withdraw, R.id.withdraw_money));
        assertEquals("张三", text(withdraw, R.id.withdraw_card_name_et));
        assertEquals("中国工商银行", text(withdraw, R.id.withdraw_card_bank_et));
        assertEquals("6222021234567890123", text(withdraw, R.id.withdraw_card_number_et));
        withdraw.findViewById(R.id.card_withdraw_btn).performClick();
        toast("已成功提交申请，请耐心等待审核！");
        assertTrue(withdraw.isFinishing());

        WithdrawRecordActivity records = records(R.id.record_layout, WithdrawRecordActivity.class);
        List<String> rows = rows(records);
        // The new request is row 0, above the two seeded ones; its number and date vary, so only
        // the "QX" prefix, the amount and the state are fixed.
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("QX\\d+ \\S+ \\S+ ￥300\\.00 审核中"));
        assertEquals("QX2023120110000001 2023-12-01 10:00:00 ￥2000.00 已还款", rows.get(2));

        ListView list = records.findViewById(R.id.record_lv);
        list.performItemClick(null, 0, 0);
        WithdrawRecordDetailActivity detail = launchNext(WithdrawRecordDetailActivity.class);
        AppHost.waitUntil(() -> text(detail, R.id.record_money).length() > 0);
        assertEquals("300.00", text(detail, R.id.record_money));
        assertEquals("审核中", text(detail, R.id.record_state));
        assertEquals("中国工商银行(6222021234567890123)", text(detail, R.id.record_method));
        // The detail shows the name masked as "*三", while the form showed "张三".
        assertEquals("*三", text(detail, R.id.record_name));
        assertTrue(text(detail, R.id.record_order_num).startsWith("QX"));

        CardActivity hub = hub();
        // The pending request holds the whole 300 limit, leaving 0, and a second withdrawal tap is
        // refused with a toast that is read at once, without waiting.
        assertEquals("￥0.00", text(hub, R.id.card_limit_all));
        hub.findViewById(R.id.card_withdraw_btn).performClick();
        assertEquals("已有一条提取额度在处理中，请耐心等待！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferRefusesMissingOrWrongInput() {
        TransferActivity transfer = AppHost.launch(APPIntent.getTransferActivity(app, 300f));
        TextView number = transfer.findViewById(R.id.card_number_tv);
        TextView money = transfer.findViewById(R.id.transfer_money);
        // Each case holds card number, amount and expected toast: empty number, empty amount, a
        // non-integer amount, an unknown card and 400 against the 300 limit.
        String[][] cases = {{"", "100", "请填写正确的E代商务卡号"}, {"6222000000000002", "", "请填写金额"},
                {"6222000000000002", "12.5", "请填写正确的金额,转账金额只能为整数"},
                {"6222000000000009", "100", "该E代商务卡号不存在"}, {"6222000000000002", "400", "可转账额度不足"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            money.setText(c[1]);
            // Cleared before each click, so showedToast cannot match the previous case's toast.
            ShadowToast.reset();
            transfer.findViewById(R.id.go_btn).performClick();
            toast(c[2]);
        }
        assertFalse(transfer.isFinishing());
        // None of the refusals closed the screen or changed the limit on the server.
        assertEquals("￥300.00", text(hub(), R.id.card_limit_all));
    }
}
