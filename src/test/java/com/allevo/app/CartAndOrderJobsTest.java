/*
 * Drives the shop app's cart and checkout screens under Robolectric against ShopServer, which each
 * test starts with a logged-in user and stops afterwards. Tests act as a user would: they click
 * views and type text, then poll with AppHost.waitUntil until a screen shows an expected text,
 * total or row count, because loads finish on later looper turns. The static helpers (find, shows,
 * text, type, toast, popup, productPage, cartRows, submit) are package-visible and OrderJobsTest
 * reuses them. newProcess resets static state that outlives a single test in the same JVM, so each
 * test starts from the seeded server data alone.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.stubserver.ShopServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded data these tests rely on: the cart opens with two rows, and product 112 costs 299.00
 * a unit, which the one-unit buy-now total and the 1196.00 total for four units both show.
 */
@RunWith(RobolectricTestRunner.class)
public class CartAndOrderJobsTest {
    @Before
    public void startServer() throws ReflectiveOperationException {
        ShopServer.start();
        AppHost.logIn();
        // Runs after logIn, so a sticky event that login posts would be removed as well.
        newProcess();
    }

    /** As in a new process: no sticky events of earlier tests, ButterKnife's click debounce open. */
    static void newProcess() throws ReflectiveOperationException {
        // The default EventBus is a process-wide singleton, so sticky events posted in earlier
        // tests would otherwise reach the subscribers of screens this test opens.
        EventBus.getDefault().removeAllStickyEvents();
        // ButterKnife's DebouncingOnClickListener clears a static enabled flag on a click and sets
        // it again in a posted task. A test that ended between the two would leave every later
        // bound click ignored, so the flag is forced back to true through reflection.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopServer() {
        ShopServer.stop();
        // PayTask's result status is set through a static call, so it is put back to null to keep
        // one test's setting out of the next.
        PayTask.setResultStatus(null);
    }

    /** The first shown view under root whose text is text. */
    static View find(View root, String text) {
        // Depth-first in child order. A view that is INVISIBLE or GONE ends the search below it,
        // so rows in hidden layouts never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text with equals, not a substring, so a label such as "确定" does not
        // match a longer one that contains it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        // showedToast checks every toast shown so far in the test, not only the latest, so a later
        // toast does not hide this one.
        AppHost.waitUntil(() -> ShadowToast.showedToast(text));
    }

    static View popup() {
        // Takes the most recent popup the application has shown, even if it has been dismissed. It
        // fails with a NullPointerException when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The product page of goods id after it has loaded. */
    static GoodDetailActivity productPage(String id) {
        GoodDetailActivity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class).putExtra("id", id));
        // The delivery line appears only once the product details have loaded, so it marks the
        // page as ready.
        AppHost.waitUntil(() -> shows(page, "快递：包邮"));
        return page;
    }

    /** The cart's rows once n have loaded (the list's first child is its header). */
    static ListView cartRows(Activity activity, int n) {
        // A one-element array, because the lambda can capture only effectively final locals but
        // must hand the found list back.
        ListView[] list = new ListView[1];
        // getChildCount counts attached views, so n must be the number of rows laid out on screen,
        // with one more for the header.
        AppHost.waitUntil(() -> (list[0] = activity.findViewById(R.id.layout_cart_lv)) != null
                && list[0].getAdapter() != null && list[0].getChildCount() == n + 1);
        return list[0];
    }

    @Test
    public void cartAddsFromTheProductPageChangesQuantitySumsAndDeletes() {
        MainActivity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Opening the cart tab first lets it load the two seeded rows before the new row is added.
        main.findViewById(R.id.main_tab_cart).performClick();
        cartRows(main, 2);
        // a product page opened from the home tab adds a row; back on the cart tab it shows
        main.findViewById(R.id.main_tab_home).performClick();
        GoodDetailActivity page = productPage("112");
        page.findViewById(R.id.activity_gooddetail_addtocart_btn).performClick();
        // The attribute popup confirms the add with its default quantity of one.
        popup().findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        toast("加入购物车成功");
        page.onBackPressed();
        main.findViewById(R.id.main_tab_cart).performClick();
        ListView rows = cartRows(main, 3);
        assertEquals("购物车(3)", text(main, R.id.fragment_cart_title_tv));
        // the seeded 高泡洗车液 is off sale: marked, and left out of "all"
        View offSale = rows.getChildAt(2);
        assertEquals("高泡洗车液 2L", ((TextView) offSale.findViewById(R.id.layout_cart_item_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, offSale.findViewById(R.id.layout_cart_item_suspensionImage_iv).getVisibility());
        // The select-all checkbox in the bottom bar.
        main.findViewById(R.id.layout_cart_bottom_layout).findViewById(R.id.chb_layout).performClick();
        // A condition that is always true only lets the looper run once, so the totals are
        // recalculated before they are read.
        AppHost.waitUntil(() -> true);
        // 389.00 = 90.00 + 299.00, the two rows on sale. The off-sale row is neither summed nor
        // counted.
        assertEquals("￥389.00", text(main, R.id.layout_cart_sumprice_tv));
        assertEquals("去结算(2)", text(main, R.id.layout_cart_pay_btn));

        // 智能电饭煲 from 1 to 3 through the quantity dialog, 2 typed and "+": the total follows
        rows.getChildAt(3).findViewById(R.id.layout_cart_item_num_et).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.edit_car_num);
        // The "+" acts on the typed 2, not on the row's earlier 1, and gives 3.
        number.setText("2");
        dialog.findViewById(R.id.car_num_add).performClick();
        assertEquals("3", number.getText().toString());
        AppHost.waitUntil(() -> true); // ButterKnife takes the next click a looper turn later
        dialog.findViewById(R.id.car_sure).performClick();
        // 987.00 = 90.00 + 3 × 299.00.
        AppHost.waitUntil(() -> "￥987.00".equals(text(main, R.id.layout_cart_sumprice_tv)));
        assertEquals("3", ((TextView) rows.getChildAt(3).findViewById(R.id.layout_cart_item_num_et)).getText().toString());

        // none selected, then edit: the off-sale row is selected for deleting
        main.findViewById(R.id.layout_cart_bottom_layout).findViewById(R.id.chb_layout).performClick();
        // A second click on select-all clears every box. Edit mode then selects the off-sale row
        // by itself, which the delete button's count of one shows.
        main.findViewById(R.id.fragment_cart_edit_tv).performClick();
        assertEquals("删除(1)", text(main, R.id.layout_cart_delete_btn));
        main.findViewById(R.id.layout_cart_delete_btn).performClick();
        // The confirm dialog's button is found by its text.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        cartRows(main, 2);
        assertEquals("购物车(2)", text(main, R.id.fragment_cart_title_tv));
        // rows is the same ListView as before. Once the off-sale row is gone, the rice cooker row
        // moves up from child 3 to child 2 and keeps its quantity of 3.
        assertEquals("3", ((TextView) rows.getChildAt(2).findViewById(R.id.layout_cart_item_num_et)).getText().toString());
    }

    /** Submits the order confirmation once it shows total, and returns the pay window's view. */
    static View submit(Activity confirm, String total) {
        // The price reaching the expected total also shows that the confirmation has loaded.
        AppHost.waitUntil(() -> total.equals(text(confirm, R.id.tv_order_price)));
        confirm.findViewById(R.id.tv_order_confirm).performClick();
        // The latest popup may still be an earlier, dismissed one, such as the attribute popup, so
        // the wait also needs isShowing.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return popup();
    }

    /** The result screen that paying opened, after its "my orders" link shows the orders. */
    static Activity orders(Activity complete, String state) {
        // The state is checked on the result screen before it moves on to the order list.
        assertEquals(state, text(complete, R.id.state));
        complete.findViewById(R.id.tv_order_info).performClick();
        Activity orders = AppHost.launch(AppHost.nextStarted());
        // The order number row appears once the order list has loaded.
        AppHost.waitUntil(() -> shows(orders, "订单编号 20240220000502"));
        return orders;
    }

    @Test
    public void confirmsTheCartsGoodsAndPaysByBalance() {
        GoodDetailActivity page = productPage("112");
        // The product page's cart button opens CartActivity, which the next line launches from the
        // recorded intent.
        page.findViewById(R.id.fragment_goodmain_cart_btn).performClick();
        CartActivity cart = AppHost.launch(AppHost.nextStarted());
        // Child 0 is the header, so this ticks the first cart row, the 90.00 item.
        cartRows(cart, 2).getChildAt(1).findViewById(R.id.chb_layout).performClick();
        assertEquals("￥90.00", text(cart, R.id.layout_cart_sumprice_tv));
        cart.findViewById(R.id.layout_cart_pay_btn).performClick();
        Activity confirm = AppHost.launch(AppHost.nextStarted());
        type(confirm, R.id.et_remark, "工作日送货");
        View pay = submit(confirm, "￥90.00");
        assertEquals("北京市北京市朝阳区建国路88号", text(confirm, R.id.tv_address));
        assertTrue(AppHost.texts(pay).contains("¥90.0 "));
        // alipay_select opens the payment-method popup, which shows the balance left before the
        // balance option is picked.
        pay.findViewById(R.id.alipay_select).performClick();
        assertTrue(AppHost.texts(popup()).contains("( 剩余1000.0 )"));
        popup().findViewById(R.id.rl_money_pay).performClick();
        assertTrue(AppHost.texts(pay).contains("余额支付"));
        // Paying by balance completes the order, so the result screen reads as paid.
        pay.findViewById(R.id.rl_pay).performClick();

        Activity orders = orders(AppHost.launch(AppHost.nextStarted()), "支付成功");
        assertTrue(shows(orders, "等待发货"));
        assertTrue(shows(orders, "￥90.00"));
        // the ordered row left the cart, which reloaded on the order's event
        cartRows(cart, 1);
        MainActivity.openActivity(orders, 3);
        MainActivity main = AppHost.launch(AppHost.nextStarted());
        // 910.00 = 1000.00 − 90.00, the balance after this order.
        AppHost.waitUntil(() -> "910.00".equals(text(main, R.id.mineHeader_accountBalance_tv)));
    }

    @Test
    public void buysNowForAnotherAddressByAlipayWhichLeavesTheOrderUnpaid() {
        GoodDetailActivity page = productPage("112");
        // Buy now goes through the attribute popup straight to order confirmation and skips the
        // cart.
        page.findViewById(R.id.activity_gooddetail_buy_btn).performClick();
        popup().findViewById(R.id.pop_attribute_buy_btn).performClick();
        Activity confirm = AppHost.launch(AppHost.nextStarted());
        // The default recipient's name shows once the default address has loaded.
        AppHost.waitUntil(() -> "张三".equals(text(confirm, R.id.tv_name)));
        confirm.findViewById(R.id.rl_default_address).performClick();
        // The pick intent is kept so the address book's result can be routed back to the
        // confirmation.
        Intent pick = AppHost.nextStarted();
        Activity book = AppHost.launch(pick);
        ListView addresses = book.findViewById(R.id.list_address);
        AppHost.waitUntil(() -> addresses.getChildCount() == 2);
        // Picks the second of the two saved addresses.
        addresses.performItemClick(addresses.getChildAt(1), 1, 1);
        // The address book's result intent is delivered to the confirmation by hand, under request
        // code 10000 and matched to the pick intent.
        shadowOf(confirm).receiveResult(pick, 10000, shadowOf(book).getResultIntent());
        assertEquals("广东省深圳市南山区科技园路1号", text(confirm, R.id.tv_address));
        View pay = submit(confirm, "￥299.00");
        // Without a balance choice the pay window stays on Alipay.
        assertTrue(AppHost.texts(pay).contains("支付宝"));
        pay.findViewById(R.id.rl_pay).performClick();

        // With Alipay the order is left unpaid: the result screen shows the awaiting-payment state
        // with its auto-close notice, and the order list offers to pay.
        Activity orders = orders(AppHost.launch(AppHost.nextStarted()), "等待付款\n剩2小时自动关闭");
        assertTrue(shows(orders, "待付款"));
        assertTrue(shows(orders, "去支付"));
    }

    @Test
    public void refusesAShortBalanceAQuantityOverStockAndAnEmptyCheckout() {
        GoodDetailActivity page = productPage("112");
        page.findViewById(R.id.activity_gooddetail_buy_btn).performClick();
        ((EditText) popup().findViewById(R.id.pop_attribute_num_tv)).setText("4");
        popup().findViewById(R.id.pop_attribute_buy_btn).performClick();
        // 1196.00 = 4 × 299.00, which is above the 1000.00 balance.
        View pay = submit(AppHost.launch(AppHost.nextStarted()), "￥1196.00");
        pay.findViewById(R.id.alipay_select).performClick();
        // Choosing balance with too little money is refused with a toast, and the pay method stays
        // on Alipay.
        popup().findViewById(R.id.rl_money_pay).performClick();
        toast("您的账户余额不足以支付该订单，请及时充值");
        assertTrue(AppHost.texts(pay).contains("支付宝"));

        // The product page is still open under the confirmation, so its cart button can open the
        // cart.
        page.findViewById(R.id.fragment_goodmain_cart_btn).performClick();
        CartActivity cart = AppHost.launch(AppHost.nextStarted());
        ListView rows = cartRows(cart, 2);
        rows.getChildAt(1).findViewById(R.id.layout_cart_item_num_et).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_car_num)).setText("101");
        dialog.findViewById(R.id.car_sure).performClick();
        // 101 is over the stock of 100. The dialog stays open after the toast, so the test closes
        // it by hand.
        toast("购买数量不能超过库存 100");
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        cart.findViewById(R.id.layout_cart_bottom_layout).findViewById(R.id.chb_layout).performClick();
        cart.findViewById(R.id.fragment_cart_edit_tv).performClick();
        // After select-all, edit mode counts both rows for deleting.
        assertEquals("删除(2)", text(cart, R.id.layout_cart_delete_btn));
        cart.findViewById(R.id.layout_cart_delete_btn).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // After both rows are deleted the empty-cart layout shows.
        AppHost.waitUntil(() -> cart.findViewById(R.id.emptycart_layout).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.layout_cart_pay_btn).performClick();
        // Checking out with nothing selected is refused with a toast.
        toast("您还没有选择商品哦");
    }
}
