/*
 * Robolectric tests that drive the address book, the new-address form, the VAT qualification form
 * and the two invoice screens against a stub shop server, asserting on views, toasts and result
 * intents. Each test starts the server and logs in first, then stops the server and clears sticky
 * EventBus events afterwards. When one screen starts another, the test takes the started intent
 * from AppHost.nextStarted, launches it itself and hands the result back with receiveResult,
 * replaying a cross-screen flow one step at a time. Shared helpers read text, tap, type, answer
 * the city picker's list dialogs and press labelled buttons in dialogs.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allevo.app.activity.mine.AddQualificationsActivity;
import com.allevo.app.activity.mine.ApplyInvoiceActivity;
import com.allevo.app.activity.orderactivity.AddressActivity;
import com.allevo.app.activity.orderactivity.InvoiceActivity;
import com.allevo.app.activity.orderactivity.NewAddressActivity;
import com.allevo.app.bean.InvoiceBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.stubserver.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressAndInvoiceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ShopServer.start();
        AppHost.logIn();
    }

    @After
    public void stopServer() {
        ShopServer.stop();
        // Sticky events are cleared here because EventBus delivers them to any later subscriber,
        // so one left by this test would reach screens created in the next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The address book as the order confirmation opens it (pick mode). */
    private static Intent orderAddressIntent() {
        Intent intent = APPIntent.getAddAddressActivity(RuntimeEnvironment.getApplication());
        // Pick mode is CLICKABLE true with address_set 1. The first test opens settings mode with
        // address_set 0 and no CLICKABLE.
        intent.putExtra("CLICKABLE", true);
        intent.putExtra("address_set", 1);
        return intent;
    }

    /**
     * Waits until the adapter holds exactly rows entries and the ListView has laid out that many
     * children. Callers read rows through getChildAt, which only sees laid-out children, and a
     * list still showing an older count keeps waiting.
     */
    private static ListView loaded(Activity book, int rows) {
        ListView list = book.findViewById(R.id.list_address);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == rows && list.getChildCount() == rows);
        return list;
    }

    /**
     * The id must name a TextView or a subclass of one. The default toggle, cb_default_address, is
     * read through this cast too.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Looks up ids from the decor view, so a view anywhere in the activity's window resolves.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A tap, then the main looper runs: ButterKnife's click guard is only lifted by a posted task. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this call only performs the looper run that the method
        // comment describes.
        AppHost.waitUntil(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Chooses one entry of each list dialog that the city picker stand-in shows. */
    private static void pickPlace(String... names) {
        // Each name answers the latest alert dialog, in the order the dialogs open (province,
        // city, then district in these tests). The looper run after each click lets the next
        // level's dialog appear before the next name is looked up.
        for (String name : names) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Matches the item label exactly against the dialog's item list.
            int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(name);
            shadowOf(dialog).clickOnItem(index);
            AppHost.waitUntil(() -> true);
        }
    }

    private static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finds the first view in the dialog whose text is the label, such as the confirm button,
        // and clicks it.
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }

    /**
     * Depth-first search that checks a view before its children and walks children in index order,
     * returning the first exact match or null. Buttons and check boxes are TextViews, so they
     * match too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void addressBookPicksOneForTheOrderSetsTheDefaultAndDeletes() {
        Activity confirm = AppHost.launch(cartOrder());
        // The order confirmation first shows the seeded default address.
        AppHost.waitUntil(() -> text(confirm, R.id.tv_address).equals("北京市北京市朝阳区建国路88号"));
        click(confirm, R.id.rl_default_address);
        // The test launches the same intent the confirmation started, so receiveResult can later
        // match it to the confirmation's request.
        Intent toBook = AppHost.nextStarted();
        AddressActivity picker = AppHost.launch(toBook);
        ListView pickList = loaded(picker, 2);
        assertEquals("李四  139****0000", text(pickList.getChildAt(1), R.id.tv_name_phone));
        // Row 0 is the seeded default, and row 1 is the address that is picked below.
        assertEquals(View.VISIBLE, pickList.getChildAt(0).findViewById(R.id.default_address).getVisibility());
        // In pick mode a row tap finishes the book with the chosen address as its result.
        pickList.performItemClick(pickList.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());
        // Delivers the book's result code and intent to the confirmation, which then shows the
        // picked address and name.
        shadowOf(confirm).receiveResult(toBook, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.waitUntil(() -> text(confirm, R.id.tv_address).equals("广东省深圳市南山区科技园路1号"));
        assertEquals("李四", text(confirm, R.id.tv_name));

        // Settings mode: address_set is 0 and CLICKABLE is absent, so a row tap does not pick.
        Intent fromSettings = new Intent(app, AddressActivity.class);
        fromSettings.putExtra("address_set", 0);
        AddressActivity book = AppHost.launch(fromSettings);
        ListView list = loaded(book, 2);
        // Ticking row 1's box moves the default to it, so row 0 becomes deletable. The third test
        // shows a default row being refused.
        list.getChildAt(1).findViewById(R.id.cb_default_address).performClick();
        // the book reloads under its loading dialog; the user deletes once it has gone
        AppHost.waitUntil(() -> list.getChildCount() == 2 && text(list.getChildAt(1), R.id.cb_default_address).equals("默认地址")
                && text(list.getChildAt(0), R.id.cb_default_address).equals("设为默认") && !ShadowDialog.getLatestDialog().isShowing());
        list.getChildAt(0).findViewById(R.id.ll_address_del).performClick();
        // Deletion only goes ahead once the dialog's confirm button is pressed.
        clickInLatestDialog("确定");
        loaded(book, 1);

        // A new confirmation now falls back to the one remaining address, the one made default
        // above.
        Activity next = AppHost.launch(cartOrder());
        AppHost.waitUntil(() -> text(next, R.id.tv_address).equals("广东省深圳市南山区科技园路1号"));
        assertEquals(1, loaded(AppHost.launch(orderAddressIntent()), 1).getCount());
    }

    /** The order confirmation for the seeded cart row, as the cart opens it. */
    private Intent cartOrder() {
        // The shopdata value "1" and type 0 are the extras the cart passes for its seeded row.
        Intent intent = APPIntent.getOrderConfirmActivity(app);
        intent.putExtra("shopdata", "1");
        intent.putExtra("type", 0);
        return intent;
    }

    @Test
    public void newAddressIsSavedThroughTheCityPickerAndEditedAgain() {
        AddressActivity book = AppHost.launch(orderAddressIntent());
        // The book starts with two seeded addresses, so the saved one becomes the third.
        loaded(book, 2);
        click(book, R.id.rl_add_new_address);
        NewAddressActivity form = AppHost.launch(AppHost.nextStarted());
        type(form, R.id.et_name, "王五");
        type(form, R.id.et_phone, "13700000000");
        click(form, R.id.ll_select_address);
        pickPlace("浙江省", "杭州市", "西湖区");
        assertEquals("浙江省杭州市西湖区", text(form, R.id.tv_city));
        type(form, R.id.et_more_address, "文三路9号");
        ((CompoundButton) form.findViewById(R.id.sw_default)).setChecked(true);
        click(form, R.id.rl_save_new_address);
        // Saving round-trips to the server, and the form finishes only after a successful reply.
        AppHost.waitUntil(form::isFinishing);

        // The new address is appended at index 2 and is the only row showing the default mark.
        ListView list = loaded(AppHost.launch(orderAddressIntent()), 3);
        assertEquals("浙江省杭州市西湖区文三路9号", text(list.getChildAt(2), R.id.tv_address));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.default_address).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.default_address).getVisibility());

        // Edit opens the same form prefilled with the row's data, including the picked region.
        list.getChildAt(2).findViewById(R.id.ll_address_edit).performClick();
        NewAddressActivity edit = AppHost.launch(AppHost.nextStarted());
        assertEquals("浙江省杭州市西湖区", text(edit, R.id.tv_city));
        type(edit, R.id.et_more_address, "文二路1号");
        click(edit, R.id.rl_save_new_address);
        AppHost.waitUntil(edit::isFinishing);
        // Still three rows, so an edit replaces the address instead of adding one.
        list = loaded(AppHost.launch(orderAddressIntent()), 3);
        assertEquals("浙江省杭州市西湖区文二路1号", text(list.getChildAt(2), R.id.tv_address));
    }

    @Test
    public void addressChecksRefuseEmptyOrMalformedFieldsAndTheDefaultsDeletion() {
        AddressActivity book = AppHost.launch(orderAddressIntent());
        ListView list = loaded(book, 2);
        // Row 0 is the default, so the delete is refused with a toast before any confirmation
        // dialog.
        list.getChildAt(0).findViewById(R.id.ll_address_del).performClick();
        assertEquals("默认地址不能删除", ShadowToast.getTextOfLatestToast());

        NewAddressActivity form = AppHost.launch(APPIntent.getNewAddressActivity(app));
        // Each row holds a name, a phone and the expected toast, which shows the check order:
        // name, empty phone, then region. The third row's phone has only 10 digits; it passes the
        // empty check and stays in the field.
        String[][] steps = {
                {"", "", "收货人不能为空"},
                {"王五", "", "手机号码不能为空"},
                {"王五", "1370000000", "请选择所在地区"},
        };
        for (String[] step : steps) {
            type(form, R.id.et_name, step[0]);
            type(form, R.id.et_phone, step[1]);
            click(form, R.id.rl_save_new_address);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        click(form, R.id.ll_select_address);
        pickPlace("北京市", "北京市", "东城区");
        // With the region picked, the next refusal is the empty detail address.
        click(form, R.id.rl_save_new_address);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_more_address, "长安街1号");
        // Every other field is now filled, so the 10-digit phone from the loop is the only fault
        // left. Its format check runs after the region and detail checks.
        click(form, R.id.rl_save_new_address);
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Still two rows, so no refused save created an address.
        loaded(AppHost.launch(orderAddressIntent()), 2);
    }

    /**
     * Fills all six fields, with only the tax number and bank account varying, sets the agreement
     * box, then submits. The three qualification tests and the VAT invoice test share it.
     */
    private static void fillQualification(Activity q, String taxNo, String bankAccount, boolean agree) {
        type(q, R.id.unit_name, "示例科技有限公司");
        type(q, R.id.taxpayer_identification_number, taxNo);
        type(q, R.id.registered_address, "北京市朝阳区建国路88号");
        type(q, R.id.registered_phone, "010-12345678");
        type(q, R.id.account_opening_bank, "工商银行北京分行");
        type(q, R.id.bank_account, bankAccount);
        ((CheckBox) q.findViewById(R.id.agreement_agreement)).setChecked(agree);
        click(q, R.id.submission);
    }

    @Test
    public void qualificationIsAddedAndReadBack() {
        Intent open = new Intent(app, AddQualificationsActivity.class);
        AddQualificationsActivity q = AppHost.launch(open);
        // Fields are enabled only while no qualification is stored; the relaunch below finds them
        // locked.
        AppHost.waitUntil(() -> q.findViewById(R.id.submission).getVisibility() == View.VISIBLE
                && q.findViewById(R.id.unit_name).isEnabled());
        fillQualification(q, "91110000123456789X", "6222000011112222333", true);
        AppHost.waitUntil(q::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The result tells the opener that a qualification now exists.
        assertTrue(shadowOf(q).getResultIntent().getBooleanExtra("hasinvoiceInfo", false));

        // The same intent relaunched reads the stored qualification back, showing its state, its
        // tax number and locked fields.
        AddQualificationsActivity again = AppHost.launch(open);
        AppHost.waitUntil(() -> text(again, R.id.qualifications_state).equals("已添加"));
        assertEquals("91110000123456789X", text(again, R.id.taxpayer_identification_number));
        assertFalse(again.findViewById(R.id.unit_name).isEnabled());
    }

    @Test
    public void qualificationChecksRefuseBadFields() {
        AddQualificationsActivity q = AppHost.launch(new Intent(app, AddQualificationsActivity.class));
        AppHost.waitUntil(() -> q.findViewById(R.id.unit_name).isEnabled());
        // This tax number has 16 characters, a length the check refuses; the toast lists 15, 18 or
        // 20. The 18-character one used elsewhere passes.
        fillQualification(q, "9111000012345678", "6222000011112222333", true);
        assertEquals("纳税人识别号最少为15位或18位或20位", ShadowToast.getTextOfLatestToast());
        // An 8-digit account is under the 15-digit minimum, while the 19-digit one passes.
        fillQualification(q, "91110000123456789X", "62220000", true);
        assertEquals("银行账户长度不能小于15位", ShadowToast.getTextOfLatestToast());
        // All fields are valid, but the agreement box is unticked.
        fillQualification(q, "91110000123456789X", "6222000011112222333", false);
        assertEquals("请先勾选《增票资质确认书》", ShadowToast.getTextOfLatestToast());
        // The unit name is emptied after the other fields were set, so its own check is the one
        // reported.
        type(q, R.id.unit_name, "");
        click(q, R.id.submission);
        assertEquals("单位名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(q.isFinishing());
        // Nothing was stored, so a fresh screen still opens with editable fields.
        AddQualificationsActivity fresh = AppHost.launch(new Intent(app, AddQualificationsActivity.class));
        AppHost.waitUntil(() -> fresh.findViewById(R.id.unit_name).isEnabled());
    }

    private static InvoiceActivity openInvoice() {
        Intent intent = APPIntent.getInvoiceActivity(RuntimeEnvironment.getApplication());
        Bundle bundle = new Bundle();
        // The key is present with a null value, so the screen opens with no earlier invoice.
        bundle.putSerializable("invoice_information", null);
        intent.putExtras(bundle);
        return AppHost.launch(intent);
    }

    private static InvoiceBean saved(InvoiceActivity invoice) {
        click(invoice, R.id.rl_save_invo);
        // Callers fill valid fields first; a refused save leaves no result code 10007 and fails
        // here.
        assertEquals(10007, shadowOf(invoice).getResultCode());
        return (InvoiceBean) shadowOf(invoice).getResultIntent().getSerializableExtra(InvoiceActivity.INVOICE_BEAN);
    }

    @Test
    public void vatInvoiceNeedsTheQualificationWhichIsAddedOnTheWay() {
        InvoiceActivity invoice = openInvoice();
        // Both invoice tests tick cb_info before choosing a kind. A screen saved without it, as at
        // the end of the next test, returns is_invoice 0.
        click(invoice, R.id.cb_info);
        click(invoice, R.id.rb_ele_invoice);
        // With no stored qualification, choosing rb_ele_invoice shows a dialog, and its tv_close
        // view starts the qualification screen.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        Intent toQualification = AppHost.nextStarted();
        AddQualificationsActivity q = AppHost.launch(toQualification);
        AppHost.waitUntil(() -> q.findViewById(R.id.unit_name).isEnabled());
        fillQualification(q, "91110000123456789X", "6222000011112222333", true);
        AppHost.waitUntil(q::isFinishing);
        // The qualification result makes the invoice screen fill in the unit name and tax number
        // from the stored data.
        shadowOf(invoice).receiveResult(toQualification, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());

        AppHost.waitUntil(() -> text(invoice, R.id.edit_unit_name).equals("示例科技有限公司"));
        assertEquals("91110000123456789X", text(invoice, R.id.edit_taxpayer_identification_number));
        // Recipient fields are checked after the qualification fields, so the empty recipient name
        // is reported first.
        click(invoice, R.id.rl_save_invo);
        assertEquals("收件人姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(invoice, R.id.addressee_name, "张三");
        type(invoice, R.id.addressee_phone, "13800000000");
        click(invoice, R.id.addressee_region);
        pickPlace("广东省", "广州市", "天河区");
        type(invoice, R.id.addressee_detailed_address, "天河路1号");
        // The bean carries the region picked through the picker, alongside the unit name from the
        // qualification.
        InvoiceBean bean = saved(invoice);
        assertEquals(1, bean.getIs_invoice());
        assertEquals(1, bean.getIs_paper());
        assertEquals("示例科技有限公司", bean.getUnit_name());
        assertEquals(440106L, bean.getRegion());
    }

    @Test
    public void ordinaryInvoiceChecksTitleAndTaxNumber() {
        InvoiceActivity invoice = openInvoice();
        click(invoice, R.id.cb_info);
        click(invoice, R.id.rb_company);
        // Choosing the company title with an empty title is refused before the tax number is
        // checked.
        click(invoice, R.id.rl_save_invo);
        assertEquals("请填写正确的发票抬头", ShadowToast.getTextOfLatestToast());
        type(invoice, R.id.et_invoice_name, "示例科技有限公司");
        // The same 16-character tax number is refused here as on the qualification form.
        type(invoice, R.id.et_invoice_code, "9111000012345678");
        click(invoice, R.id.rl_save_invo);
        assertEquals("纳税人识别号最少为15位或18位或20位", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());
        type(invoice, R.id.et_invoice_code, "91110000123456789X");
        InvoiceBean bean = saved(invoice);
        assertEquals(0, bean.getIs_paper());
        assertEquals(1, bean.getInvoice_type());
        assertEquals("91110000123456789X", bean.getNumber());

        InvoiceActivity none = openInvoice();
        // An untouched screen still saves, but returns no invoice.
        assertEquals(0, saved(none).getIs_invoice());
    }

    @Test
    public void applyInvoiceOpensTheAddressBookAndHandsItsInvoiceBack() {
        ApplyInvoiceActivity apply = AppHost.launch(APPIntent.getApplyInvoiceActivity(app));
        click(apply, R.id.rl_add_address);
        // Only the started screen's class is checked; the address book is not launched.
        assertEquals(AddressActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        click(apply, R.id.rb_ele_invoice);
        click(apply, R.id.rb_company);
        type(apply, R.id.et_invoice_name, "示例科技有限公司");
        click(apply, R.id.rl_save_invo);
        // With a title present, the missing tax number gets its own toast, worded differently from
        // the invoice screen's length check.
        assertEquals("请填写正确的纳税人识别号", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_invoice_code, "91110000123456789X");
        click(apply, R.id.rl_save_invo);
        assertTrue(apply.isFinishing());
        // This screen returns its bean under "invo" rather than InvoiceActivity.INVOICE_BEAN.
        InvoiceBean bean = (InvoiceBean) shadowOf(apply).getResultIntent().getSerializableExtra("invo");
        assertEquals(1, bean.getIs_paper());
        assertEquals(1, bean.getInvoice_type());
        assertEquals("示例科技有限公司", bean.getName());
        assertEquals("91110000123456789X", bean.getNumber());
        assertEquals(1, bean.getIs_invoice());

        // a save refused for its empty title, then "no invoice" ticked and saved: no invoice goes back
        ApplyInvoiceActivity none = AppHost.launch(APPIntent.getApplyInvoiceActivity(app));
        click(none, R.id.rl_save_invo);
        assertEquals("请填写正确的发票抬头", ShadowToast.getTextOfLatestToast());
        // Ticking cb_noinvoice lets the save pass even though the title that was just refused is
        // still empty.
        click(none, R.id.cb_noinvoice);
        click(none, R.id.rl_save_invo);
        assertTrue(none.isFinishing());
        assertEquals(10007, shadowOf(none).getResultCode());
        assertEquals(0, ((InvoiceBean) shadowOf(none).getResultIntent().getSerializableExtra("invo")).getIs_invoice());
    }
}
