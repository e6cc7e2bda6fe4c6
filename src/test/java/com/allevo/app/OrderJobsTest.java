/*
 * Exercises the order screens against ShopServer with a logged-in user: the order list and its
 * tabs, order search, order detail with tracking, refunds, the message centre and reviews. It
 * reuses CartAndOrderJobsTest's static helpers and its newProcess reset. It adds helpers that
 * climb from a shown text to its RecyclerView row, open an order's detail, and place an unpaid
 * order through buy now. Setup grants storage and camera permissions for the photo steps, and
 * myOrders waits for one of two seeded order numbers before a test acts on the list.
 */
package com.allevo.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.app.activity.mine.CommentActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.stubserver.ShopServer;
import com.frame.util.PerferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static com.allevo.app.CartAndOrderJobsTest.find;
import static com.allevo.app.CartAndOrderJobsTest.popup;
import static com.allevo.app.CartAndOrderJobsTest.productPage;
import static com.allevo.app.CartAndOrderJobsTest.submit;
import static com.allevo.app.CartAndOrderJobsTest.shows;
import static com.allevo.app.CartAndOrderJobsTest.text;
import static com.allevo.app.CartAndOrderJobsTest.toast;
import static com.allevo.app.CartAndOrderJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * h2000dp gives a screen 2000dp tall, so more list rows are laid out as children where find and
 * row can reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {
    /**
     * The Robolectric application, used to build intents and to reach the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws ReflectiveOperationException {
        ShopServer.start();
        AppHost.logIn();
        CartAndOrderJobsTest.newProcess();
        // Granted up front so the photo and refund steps are not stopped by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    private Activity myOrders(int tab) {
        // ORDER_INDEX picks the tab the order list opens on.
        Activity orders = AppHost.launch(APPIntent.getMyOrderActivity(app).putExtra("ORDER_INDEX", tab));
        // Either seeded order number may be the one shown on the chosen tab, so either one counts
        // as loaded.
        AppHost.waitUntil(() -> shows(orders, "订单编号 20240301000501") || shows(orders, "订单编号 20240220000502"));
        return orders;
    }

    /** The shown list row that holds text. */
    private static View row(Activity activity, String text) {
        // The text must be shown, since a null from find would fail at the first getParent.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Confirms the order dialog that a row's button opened. */
    private static void confirmDialog() {
        // The order dialogs that rows open have a custom tv_confirm button, unlike the cancel
        // dialog, which is a plain AlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** An order of goods id made on the order confirmation and left there unpaid. */
    private static void unpaidOrder(String id, String total) {
        GoodDetailActivity page = productPage(id);
        page.findViewById(R.id.activity_gooddetail_buy_btn).performClick();
        popup().findViewById(R.id.pop_attribute_buy_btn).performClick();
        Activity confirm = AppHost.launch(AppHost.nextStarted());
        // Submitting places the order and opens the pay window.
        submit(confirm, total);
        // Leaving the confirmation instead of paying keeps the order unpaid.
        confirm.onBackPressed();
        // Takes the intent that leaving started, so a later nextStarted call returns the screen
        // the caller expects.
        AppHost.nextStarted();
    }

    private Activity orderDetail(Activity orders, String goodsName) {
        // Climbs from the goods name to its row and clicks the row's goods area to open the order
        // detail.
        row(orders, goodsName).findViewById(R.id.shop_detail_layout).performClick();
        Activity detail = AppHost.launch(AppHost.nextStarted());
        AppHost.waitUntil(() -> shows(detail, goodsName));
        return detail;
    }

    /** A click on a ButterKnife-bound view, which takes the next click after the looper has run. */
    private static void tap(View view) {
        // Unlike MoneyJobsTest's click, the looper runs after the click, so the next bound click
        // is let through.
        view.performClick();
        AppHost.waitUntil(() -> true);
    }

    private String clipboard() {
        // Fails with a NullPointerException if nothing has been copied yet.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void myOrdersCancelsPaysConfirmsReceiptAndDeletes() {
        // The two buy-now orders, at 49.90 and 45.00, are left unpaid and join the seeded orders.
        unpaidOrder("122", "￥49.90");
        unpaidOrder("103", "￥45.00");
        Activity orders = myOrders(0);
        orders.findViewById(R.id.rb_pending_pay).performClick();
        AppHost.waitUntil(() -> shows(orders, "东北长粒香大米 5kg"));
        // The seeded rice cooker order has shipped, so it is not on the pending-pay tab.
        assertNull(find(orders.getWindow().getDecorView(), "智能电饭煲 4L"));

        find(row(orders, "东北长粒香大米 5kg"), "取消订单").performClick();
        // Cancelling asks in a plain AlertDialog, whose positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> !shows(orders, "东北长粒香大米 5kg"));

        find(row(orders, "去屑洗发水 750ml"), "去支付").performClick();
        // The pay window is a popup, shown once the order's amount has loaded.
        AppHost.waitUntil(() -> popup().isShown());
        View pay = popup();
        assertTrue(AppHost.texts(pay).contains("¥49.90 "));
        pay.findViewById(R.id.alipay_select).performClick();
        // The balance text has two decimal places here, while the cart checkout popup shows one.
        assertTrue(AppHost.texts(popup()).contains("( 剩余1000.00 )"));
        popup().findViewById(R.id.rl_money_pay).performClick();
        pay.findViewById(R.id.rl_pay).performClick();
        Activity complete = AppHost.launch(AppHost.nextStarted());
        assertEquals("支付成功", text(complete, R.id.state));
        // The paid order leaves the pending-pay tab.
        AppHost.waitUntil(() -> !shows(orders, "去屑洗发水 750ml"));

        orders.findViewById(R.id.rb_pending_receipt).performClick();
        AppHost.waitUntil(() -> shows(orders, "确认收货"));
        // The shipped rice cooker order is confirmed as received and leaves the pending-receipt
        // tab.
        find(row(orders, "智能电饭煲 4L"), "确认收货").performClick();
        confirmDialog();
        AppHost.waitUntil(() -> !shows(orders, "智能电饭煲 4L"));

        orders.findViewById(R.id.rb_pending_evaluate).performClick();
        // Once received, the rice cooker order is waiting for a review.
        AppHost.waitUntil(() -> shows(orders, "智能电饭煲 4L"));
        find(row(orders, "不粘炒锅 32cm"), "删除订单").performClick();
        confirmDialog();
        // The deleted wok order disappears from this tab and, as checked below, from the whole
        // list.
        AppHost.waitUntil(() -> !shows(orders, "不粘炒锅 32cm"));

        orders.findViewById(R.id.rb_all).performClick();
        AppHost.waitUntil(() -> shows(orders, "去屑洗发水 750ml"));
        // On the all tab each order shows its new state: paid orders wait for delivery, the
        // cancelled one is closed, and the received one is complete.
        assertEquals("等待发货", state(row(orders, "去屑洗发水 750ml")));
        assertEquals("交易关闭", state(row(orders, "东北长粒香大米 5kg")));
        assertEquals("交易成功", state(row(orders, "智能电饭煲 4L")));
        assertNull(find(orders.getWindow().getDecorView(), "不粘炒锅 32cm"));
    }

    private static String state(View row) {
        return ((TextView) row.findViewById(R.id.order_state)).getText().toString();
    }

    @Test
    public void searchesMyOrders() {
        Activity orders = myOrders(0);
        orders.findViewById(R.id.iv_search).performClick();
        Activity search = AppHost.launch(AppHost.nextStarted());
        EditText keyword = search.findViewById(R.id.activity_search_et);
        // The keyword field is given focus before typing and searching.
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("炒锅");
        search.findViewById(R.id.activity_search_imgBtn).performClick();
        Activity found = AppHost.launch(AppHost.nextStarted());
        // Only the wok order matches the keyword, so the other seeded order is absent.
        AppHost.waitUntil(() -> shows(found, "订单编号 20240220000502"));
        assertFalse(shows(found, "订单编号 20240301000501"));
    }

    @Test
    public void orderDetailLeadsToTrackingAndTheProductPage() {
        // Tab 3 lists the shipped rice cooker order.
        Activity detail = orderDetail(myOrders(3), "智能电饭煲 4L");
        assertEquals("商家已发货", text(detail, R.id.tv_order_info_seller_state));
        assertEquals("收货地址：北京市北京市朝阳区建国路88号", text(detail, R.id.tv_address));
        assertEquals("订单编号：20240301000501", text(detail, R.id.tv_order_number));
        detail.findViewById(R.id.look_the_logistics).performClick();
        Activity tracking = AppHost.launch(AppHost.nextStarted());
        AppHost.waitUntil(() -> shows(tracking, "顺丰速运已揽收"));
        assertTrue(shows(tracking, "快件已到达北京朝阳集散中心"));
        // Tapping the tracking number and the order number each copy the number to the clipboard.
        tap(tracking.findViewById(R.id.tv_logistic_number));
        assertEquals("SF1000000001", clipboard());
        tap(tracking.findViewById(R.id.tv_order_number));
        assertEquals("20240301000501", clipboard());

        detail.findViewById(R.id.orderDetail_ll).performClick();
        // The goods area on the detail opens the product page for id 112.
        assertEquals("112", AppHost.nextStarted().getStringExtra("id"));
    }

    @Test
    public void appliesForARefundWithAPhotoAndListsIt() throws IOException {
        // Tab 4 lists the wok order, which can be refunded.
        Activity detail = orderDetail(myOrders(4), "不粘炒锅 32cm");
        detail.findViewById(R.id.refund).performClick();
        Intent applyIntent = AppHost.nextStarted();
        Activity apply = AppHost.launch(applyIntent);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.rl_return_alipay).getVisibility());
        // The refund amount is prefilled with the most that can be refunded.
        assertEquals("258.0", text(apply, R.id.et_user_money));
        type(apply, R.id.et_user_money, "100");
        type(apply, R.id.et_problem_desc, "锅底有划痕");
        type(apply, R.id.et_user_phone, "13800000000");
        // Adding a photo starts a picker, whose intent the next line answers with a small file in
        // the cache directory.
        tap(apply.findViewById(R.id.ll_add_photo));
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One picked photo adds one thumbnail.
        assertEquals(1, ((android.view.ViewGroup) apply.findViewById(R.id.ll_imgs)).getChildCount());
        tap(apply.findViewById(R.id.rl_comment));
        // Submitting the refund closes the form.
        AppHost.waitUntil(apply::isFinishing);

        // The detail is handed the form's result by hand, with result code 12345, after which it
        // shows the refund as processing.
        shadowOf(detail).receiveResult(applyIntent, 12345, null);
        AppHost.waitUntil(() -> shows(detail, "处理中"));
        Activity list = AppHost.launch(APPIntent.getApplyAfterSaleListActivity(app));
        // The after-sale list shows the new refund against the wok order.
        AppHost.waitUntil(() -> shows(list, "退款 处理中"));
        assertTrue(shows(list, "订单编号 20240220000502"));
    }

    @Test
    public void messagesListDeleteMarkReadAndSettings() {
        Activity center = AppHost.launch(APPIntent.getMessageActivity(app));
        // Both message kinds show their latest message once the centre has loaded.
        AppHost.waitUntil(() -> "您的订单已发货".equals(text(center, R.id.log_tv)) && "欢迎来到商城".equals(text(center, R.id.service_tv)));

        tap(center.findViewById(R.id.message_log_ly));
        Activity logistics = AppHost.launch(AppHost.nextStarted());
        AppHost.waitUntil(() -> shows(logistics, "运单编号：SF1000000001"));
        // Deleting the wok's logistics message removes only that row.
        row(logistics, "不粘炒锅 32cm").findViewById(R.id.log_message_delete_tv).performClick();
        AppHost.waitUntil(() -> !shows(logistics, "不粘炒锅 32cm"));
        row(logistics, "运单编号：SF1000000001").findViewById(R.id.message_content).performClick();
        // Clicking a logistics message opens tracking with the tracking number in the "order"
        // extra.
        assertEquals("SF1000000001", AppHost.nextStarted().getStringExtra("order"));

        tap(center.findViewById(R.id.message_service_ly));
        Activity service = AppHost.launch(AppHost.nextStarted());
        AppHost.waitUntil(() -> shows(service, "欢迎来到商城"));
        assertTrue(row(service, "欢迎来到商城").findViewById(R.id.read_state).isShown());
        // The service message shows an unread mark at first, which goes once the list has been
        // viewed.
        AppHost.waitUntil(() -> !row(service, "欢迎来到商城").findViewById(R.id.read_state).isShown());

        tap(center.findViewById(R.id.iv_set));
        Activity settings = AppHost.launch(AppHost.nextStarted());
        SwitchCompat logSwitch = settings.findViewById(R.id.setup_log_switch);
        // The logistics switch starts on, once the settings have loaded.
        AppHost.waitUntil(logSwitch::isChecked);
        logSwitch.performClick();
        // The test waits until the dialog that switching opens has closed before reopening
        // settings.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(center.findViewById(R.id.iv_set));
        Intent settingsIntent = AppHost.nextStarted();
        Activity again = AppHost.launch(settingsIntent);
        AppHost.waitUntil(() -> ((SwitchCompat) again.findViewById(R.id.setup_service_switch)).isChecked());
        // Reopened settings keep the logistics switch off and the service switch on.
        assertFalse(((SwitchCompat) again.findViewById(R.id.setup_log_switch)).isChecked());
        tap(again.findViewById(R.id.setup_delete_btn));
        AppHost.waitUntil(again::isFinishing);
        // After delete-all the settings screen closes, and the centre is handed result code 2,
        // after which both kinds show as empty.
        shadowOf(center).receiveResult(settingsIntent, 2, null);
        AppHost.waitUntil(() -> "暂无消息".equals(text(center, R.id.log_tv)) && "暂无消息".equals(text(center, R.id.service_tv)));
    }

    @Test
    public void reviewTakesARatingAndAtMostFivePhotos() {
        CommentActivity comment = AppHost.launch(APPIntent.getCommentActivity(app));
        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(4);
        // A rating of 4 shows as one decimal followed by "分".
        assertEquals("4.0分", text(comment, R.id.tv_rating));
        Intent picked = new Intent();
        // Four images come back in ClipData, as a multi-select picker returns them.
        picked.setClipData(ClipData.newRawUri("", Uri.parse("file:///p/1.jpg")));
        for (int i = 2; i <= 4; i++) {
            picked.getClipData().addItem(new ClipData.Item(Uri.parse("file:///p/" + i + ".jpg")));
        }
        comment.findViewById(R.id.rl_add_img).performClick();
        shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // four taken: the picker is asked for one more only
        comment.findViewById(R.id.rl_add_img).performClick();
        Intent picker = shadowOf(comment).getNextStartedActivity();
        // The default of true makes the check fail if the extra is missing, so multi-select must
        // be turned off explicitly.
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///p/5.jpg")));
        comment.findViewById(R.id.rl_add_img).performClick();
        // With five images, a further add is refused with a toast and no picker is opened.
        toast("最多可上传5张图片");
        assertEquals(5, ((android.view.ViewGroup) comment.findViewById(R.id.ll_imgs)).getChildCount());
    }

    @Test
    public void refusesBadRefundsAndShowsAFailingListOnce() throws InterruptedException {
        Activity detail = orderDetail(myOrders(4), "不粘炒锅 32cm");
        detail.findViewById(R.id.refund).performClick();
        Activity apply = AppHost.launch(AppHost.nextStarted());
        type(apply, R.id.et_user_money, "300");
        tap(apply.findViewById(R.id.rl_comment));
        // 300 is above the refundable 258.0, so the form refuses it before checking any other
        // field.
        toast("退款金额不能大于258.0");
        type(apply, R.id.et_user_money, "100");
        tap(apply.findViewById(R.id.rl_comment));
        toast("请输入问题描述");
        type(apply, R.id.et_problem_desc, "锅底有划痕");
        type(apply, R.id.et_user_phone, "12345");
        tap(apply.findViewById(R.id.rl_comment));
        // A five-digit number is refused as a contact phone.
        toast("请输入正确的联系方式");

        // an expired token: each list request fails once, and is not sent again
        PerferenceUtil.saveUserToken("expired", app);
        // The list requests the orders from two endpoints, and the test waits until each one has
        // been called at least once.
        AppHost.launch(APPIntent.getMyOrderActivity(app));
        AppHost.waitUntil(() -> ShopServer.requests("order/getorder") > 0 && ShopServer.requests("order/getchaoshi") > 0);
        int lists = ShopServer.requests("order/getorder");
        // About one second, 20 × 50 ms with a looper turn after each sleep, in which the request
        // count must not change.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            AppHost.waitUntil(() -> true);
            assertEquals(lists, ShopServer.requests("order/getorder"));
        }
    }
}
