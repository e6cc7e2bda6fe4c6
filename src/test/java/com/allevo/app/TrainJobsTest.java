/*
 * Drives the train-ticket screens end to end under Robolectric against a stub shop server: each
 * test launches a screen, acts on its views and hands each started intent to the next screen
 * itself. The helpers chain into one path: trainMain and pickCity lead to results, results opens a
 * train's detail, detail books a seat into the order form, and submitAndWaitForSeat walks the wait
 * screen back to that form. Setup routes RxJava's computation scheduler to the main looper, so
 * moving that looper's clock drives the wait screen's polling. Server state carries over within a
 * test, so a later search sees what an earlier order changed.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.allevo.app.activity.traintickets.DateSelectionActivity;
import com.allevo.app.activity.traintickets.PlaceOrderActivity;
import com.allevo.app.activity.traintickets.SearchTicketsResultActivity;
import com.allevo.app.activity.traintickets.TrainAddChildrenActivity;
import com.allevo.app.activity.traintickets.TrainDealExplainActivity;
import com.allevo.app.activity.traintickets.TrainEditPersonActivity;
import com.allevo.app.activity.traintickets.TrainMainActivity;
import com.allevo.app.activity.traintickets.TrainOrderDetailActivity;
import com.allevo.app.activity.traintickets.TrainOrderPriceDetailActivity;
import com.allevo.app.activity.traintickets.TrainPlaceOrderActivity;
import com.allevo.app.activity.traintickets.TrainTicketsDetailActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.DateUtil;
import com.allevo.app.widget.CityChoice.CityPickerActivity;
import com.allevo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Train tickets: search, results, a train's seats, the order form, the wait, paying, the orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TrainJobsTest {
    /**
     * Application context used to build intents and to reach the shadow application's latest popup
     * window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void startServer() {
        ShopServer.start();
        AppHost.logIn();
        AppHost.trackScreens();
        // the wait screen's 15 s polling runs on the main looper, whose clock the tests move on
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
    }

    @After
    public void stopServer() {
        // lets a last click's debouncer (ButterKnife's, shared by all screens) take clicks again
        AppHost.waitUntil(() -> true);
        PayTask.setResultStatus(null);
        // Undoes the computation scheduler handler installed in setup, so the main-looper routing
        // does not leak into other test classes.
        RxJavaPlugins.reset();
        AppHost.releaseScreens();
        ShopServer.stop();
    }

    private static String text(Activity activity, int id) {
        // Casts the found view to TextView, so an id that is missing or not a TextView fails the
        // test with an exception rather than an assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launchNext(Class<T> type) {
        // Takes the intent the current screen started and fails unless it targets the expected
        // activity class; only then is it launched.
        Intent next = AppHost.nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The unchecked cast matches because the assertion above has already compared the
        // component's class name with the type.
        return (T) AppHost.launch(next);
    }

    private static void toast(String expected) {
        // Waits until Robolectric records a toast with exactly this text, so a test can click and
        // then check the message once the looper has run.
        AppHost.waitUntil(() -> ShadowToast.showedToast(expected));
    }

    /** A click on a ButterKnife-bound view, whose debouncer takes a click a looper turn. */
    private static void click(View view) {
        AppHost.waitUntil(() -> true);
        view.performClick();
    }

    /** Hands the finished screen's result to the screen that started it with request. */
    private static void returnResult(Activity caller, Intent request, Activity done) {
        // The finished screen must already be finishing, so its result code and data are final
        // before they are handed over.
        assertTrue(done.isFinishing());
        // Replays the caller's onActivityResult with the original request intent and the done
        // screen's result code and data; the caller's request code comes from that intent.
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // getChildCount counts only rows laid out on screen; the tall h2000dp screen in Config
        // lets lists of these sizes show every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes its texts joined by single spaces, the form the tests' expected row
            // strings are written in.
            rows.add(String.join(" ", AppHost.texts(list.getChildAt(i))));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
        // Depth-first and root before children: the root itself is collected when it matches, so
        // get(0) gives the first match in layout order.
        if (type.isInstance(root)) {
            into.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        // Returns the same list it was given, so a call can start with a new list and index into
        // the result at once.
        return into;
    }

    private static View popup() {
        // Reads whichever popup was shown last, so after a second popup opens this returns the new
        // one, not the one behind it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private TrainMainActivity trainMain(int tab) {
        Bundle extras = new Bundle();
        // Tab 1 is the search tab; the other value these tests pass, 2, opens the orders.
        extras.putInt("currentFragment", tab);
        TrainMainActivity main = AppHost.launch(new Intent(app, TrainMainActivity.class).putExtras(extras));
        // Waits for the chosen tab's own view: the search button for tab 1, the orders' view pager
        // otherwise.
        AppHost.waitUntil(() -> main.findViewById(tab == 1 ? R.id.searchTickets_search_btn : R.id.train_order_viewpage) != null);
        return main;
    }

    /** Picks the city in the city picker that the home tab's field opens. */
    private static void pickCity(TrainMainActivity main, int field, String city) {
        click(main.findViewById(field));
        Intent request = AppHost.nextStarted();
        assertEquals(CityPickerActivity.class.getName(), request.getComponent().getClassName());
        CityPickerActivity picker = AppHost.launch(request);
        // The first ListView under the picker's decor view is taken to be the city list.
        ListView list = views(picker.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every entry equal to the city is clicked; with one match the picker picks once and
            // finishes.
            if (city.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // Hands the picked city back to the home tab; returnResult fails if the picker did not
        // finish after the click.
        returnResult(main, request, picker);
    }

    /** The results of a search from the home tab, tomorrow, all trains. */
    private SearchTicketsResultActivity results(String from, String to) {
        TrainMainActivity main = trainMain(1);
        pickCity(main, R.id.searchTickets_start_ll, from);
        pickCity(main, R.id.searchTickets_end_ll, to);
        // Both stations are set and the date is left as it is, so the search goes straight to the
        // results screen.
        click(main.findViewById(R.id.searchTickets_search_btn));
        SearchTicketsResultActivity results = launchNext(SearchTicketsResultActivity.class);
        RecyclerView list = results.findViewById(R.id.frame_recycleView);
        // Returns only after the first rows have loaded, so callers can read or click rows at
        // once.
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        return results;
    }

    /** The train's detail, opened from its row of the Beijing to Shanghai results. */
    private TrainTicketsDetailActivity detail(String train) {
        SearchTicketsResultActivity results = results("北京", "上海");
        RecyclerView list = results.findViewById(R.id.frame_recycleView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any row whose texts include the train's number is clicked; D321 and G7 are not
            // contained in one another, so each train matches a single row.
            if (AppHost.texts(list.getChildAt(i)).contains(train)) {
                list.getChildAt(i).performClick();
            }
        }
        TrainTicketsDetailActivity detail = launchNext(TrainTicketsDetailActivity.class);
        // Waits for the seat rows, which load after the detail screen opens.
        AppHost.waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.v_site_container)).getChildCount() > 0);
        return detail;
    }

    /** The order form for the seat of the train, booked from the train's detail. */
    private TrainPlaceOrderActivity orderForm(String train, String seat) {
        ViewGroup seats = detail(train).findViewById(R.id.v_site_container);
        for (int i = 0; i < seats.getChildCount(); i++) {
            // Matches on the seat's name text and clicks that row's booking button; a sold-out
            // seat's disabled button would start nothing.
            if (seat.equals(((TextView) seats.getChildAt(i).findViewById(R.id.v_site_name)).getText().toString())) {
                seats.getChildAt(i).findViewById(R.id.v_reconvert).performClick();
            }
        }
        return launchNext(TrainPlaceOrderActivity.class);
    }

    /** Submits the form and lets the wait screen poll until the seat is held and the form takes the order. */
    private void submitAndWaitForSeat(TrainPlaceOrderActivity form) {
        ((TextView) form.findViewById(R.id.trainPlaceOrder_phone_cwse)).setText("13800000000");
        form.findViewById(R.id.trainPlaceOrder_receiveNo_cb2).performClick();
        click(form.findViewById(R.id.trainPlaceOrder_goPay_tv));
        Intent request = AppHost.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), request.getComponent().getClassName());
        PlaceOrderActivity wait = AppHost.launch(request);
        assertEquals("订单已提交成功，正在为您抢票中，请耐心等待...", text(wait, R.id.tips_text));
        // Moves the main looper's clock 15 s, so the polling that setup routed onto the main
        // looper runs and asks about the seat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        AppHost.waitUntil(() -> text(wait, R.id.tips_text).equals("占座成功，即将前往支付页面..."));
        // A further 4 s lets the wait screen leave after showing the held seat; returnResult then
        // fails if it has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        returnResult(form, request, wait);
        // The button now reads "去付款": the order exists and the form goes on to payment.
        assertEquals("去付款", text(form, R.id.trainPlaceOrder_goPay_tv));
    }

    @Test
    public void homeTakesStationsAndDateAndSearchesOnceVerified() {
        TrainMainActivity main = trainMain(1);
        // Nothing is picked yet, so the first check fails on the empty start station.
        click(main.findViewById(R.id.searchTickets_search_btn));
        toast("起点站不能为空");
        pickCity(main, R.id.searchTickets_start_ll, "北京");
        // Picking 北京 at both ends passes the empty check and stops at the next one, same start and
        // end.
        pickCity(main, R.id.searchTickets_end_ll, "北京");
        click(main.findViewById(R.id.searchTickets_search_btn));
        toast("起点站和终点站不能相同");
        pickCity(main, R.id.searchTickets_end_ll, "上海");

        // the calendar's last day offered in tomorrow's month
        click(main.findViewById(R.id.searchTickets_time_ll));
        Intent request = AppHost.nextStarted();
        DateSelectionActivity dates = AppHost.launch(request);
        AppHost.waitUntil(() -> ((ViewGroup) dates.findViewById(R.id.calendar)).getChildCount() > 0);
        View firstMonth = ((ViewGroup) dates.findViewById(R.id.calendar)).getChildAt(0);
        TextView day = null;
        // Keeps the last clickable cell, the last day of the first month's view that the calendar
        // offers.
        for (TextView cell : views(firstMonth, TextView.class, new ArrayList<>())) {
            if (cell.hasOnClickListeners()) {
                day = cell;
            }
        }
        day.performClick();
        returnResult(main, request, dates);
        int[] t = DateUtil.getAfterYMD();
        // Year and month come from tomorrow and the day from the cell's first text line, which
        // assumes the first month shown is tomorrow's month.
        String picked = String.format(Locale.ROOT, "%d-%02d-%02d", t[0], t[1], Integer.parseInt(day.getText().toString().split("\n")[0]));
        // With a four-digit year the month sits at index 5 and 6 and the day from index 8, giving
        // the home field's "MM月DD日" form.
        assertEquals(picked.substring(5, 7) + "月" + picked.substring(8) + "日", text(main, R.id.searchTickets_time_tv));

        // A plain click on this option before searching; the results are then checked only for
        // station and date.
        main.findViewById(R.id.searchTickets_open_sc).performClick();
        click(main.findViewById(R.id.searchTickets_search_btn));
        Intent next = AppHost.nextStarted();
        assertEquals(SearchTicketsResultActivity.class.getName(), next.getComponent().getClassName());
        SearchTicketsResultActivity results = AppHost.launch(next);
        RecyclerView list = results.findViewById(R.id.frame_recycleView);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        assertEquals("北京", text(results, R.id.searchTicketsResult_start_tv));
        // The results' day field begins with the date picked on the home tab.
        assertTrue(text(results, R.id.searchTicketsResult_selectDay_tv).startsWith(text(main, R.id.searchTickets_time_tv)));
    }

    @Test
    public void resultsListTheDaysTrainsWithFiltersSortAndDays() {
        SearchTicketsResultActivity results = results("北京", "上海");
        RecyclerView list = results.findViewById(R.id.frame_recycleView);
        List<String> shown = rows(list);
        // The stub server has four trains on this route for tomorrow; the first row is G101
        // leaving 北京南 and the last D321, which arrives the next day (+1).
        assertEquals(4, shown.size());
        assertEquals("06:36 北京南 G101 6时4分 12:40 上海虹桥 ￥553.0起 二等座：有票 一等座：30张 商务座：4张", shown.get(0));
        assertTrue(shown.get(3), shown.get(3).startsWith("19:24 北京 D321 12时20分 07:44 +1 上海 ￥409.0起"));

        // the departure stations offered: only 北京 leaves D321 alone; reset drops the pick
        click(results.findViewById(R.id.searchTicketsResult_stationSelect_ll));
        // The station dialog lists the departure stations as check boxes, 北京南 first and 北京 second.
        List<android.widget.CheckBox> starts = views(ShadowDialog.getLatestDialog().findViewById(R.id.v_start_site), android.widget.CheckBox.class, new ArrayList<>());
        assertEquals("北京南", starts.get(0).getText().toString());
        starts.get(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_confirm).performClick();
        // Confirming with only 北京 ticked leaves a single row, D321.
        AppHost.waitUntil(() -> list.getChildCount() == 1);
        assertTrue(rows(list).get(0).contains("D321"));
        click(results.findViewById(R.id.searchTicketsResult_stationSelect_ll));
        ShadowDialog.getLatestDialog().findViewById(R.id.v_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_confirm).performClick();
        // Reset clears the ticks and confirming brings all four trains back.
        AppHost.waitUntil(() -> list.getChildCount() == 4);

        // high-speed trains only, quickest first
        click(results.findViewById(R.id.searchTicketsResult_allCarType_ll));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gaotie_rb).performClick();
        // The high-speed choice drops D321, leaving the three G trains.
        AppHost.waitUntil(() -> list.getChildCount() == 3);
        click(results.findViewById(R.id.searchTicketsResult_realyGo_ll));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_timeLittle_rb).performClick();
        // Shortest run time first: G1 at 4 h 28 min comes before G7 at 4 h 36 min.
        AppHost.waitUntil(() -> rows(list).get(0).contains("G1 4时28分"));
        assertTrue(rows(list).get(1).contains("G7 4时36分"));

        // no day before tomorrow; the day after asks again for that day
        click(results.findViewById(R.id.searchTicketsResult_beforeDay_tv));
        // Tomorrow is the first day offered, so stepping back is refused with a toast.
        toast("不能再前啦!");
        click(results.findViewById(R.id.searchTicketsResult_afterDay_tv));
        int[] t = DateUtil.getAfterYMD();
        // next is the day after tomorrow, got by applying getAfterYMD to tomorrow's year, month
        // and day.
        int[] next = DateUtil.getAfterYMD(t[0], t[1], t[2]);
        String day = String.format(Locale.ROOT, "%02d月%02d日", next[1], next[2]);
        assertTrue(text(results, R.id.searchTicketsResult_selectDay_tv).startsWith(day));
        // The search for the new day keeps the high-speed filter and the quickest-first order, so
        // G1 is still on top.
        AppHost.waitUntil(() -> rows(list).get(0).contains("G1 4时28分"));

        list.getChildAt(0).performClick();
        TrainTicketsDetailActivity detail = launchNext(TrainTicketsDetailActivity.class);
        AppHost.waitUntil(() -> text(detail, R.id.v_car_code).equals("G1"));
        // The detail opened from the moved-on list carries that list's day, not tomorrow.
        assertTrue(text(detail, R.id.trainTicketsDetail_time_tv).startsWith(day));
    }

    @Test
    public void earliestAndLatestGoByTheDepartureAtTheSearchedStation() {
        // D321 leaves 南京 at 05:36, the day after it left 北京
        SearchTicketsResultActivity results = results("南京", "上海");
        RecyclerView list = results.findViewById(R.id.frame_recycleView);
        // Earliest first puts D321 on top, since 05:36 is its time at 南京 rather than 19:24 at 北京.
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("05:36 南京 D321"));
        click(results.findViewById(R.id.searchTicketsResult_realyGo_ll));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lastGo_rb).performClick();
        // With the latest-first choice the same row sinks to the end, so ordering uses the time at
        // the searched station.
        AppHost.waitUntil(() -> rows(list).get(rows(list).size() - 1).startsWith("05:36 南京 D321"));
    }

    @Test
    public void detailShowsSeatsAndPricesAndBooksOne() {
        TrainTicketsDetailActivity detail = detail("G7");
        assertEquals("北京南 G7 4时36分 15:36", String.join(" ", text(detail, R.id.v_start_site), text(detail, R.id.v_car_code),
                text(detail, R.id.v_run_time), text(detail, R.id.v_end_time)));
        ViewGroup seats = detail.findViewById(R.id.v_site_container);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < seats.getChildCount(); i++) {
            shown.add(String.join(" ", AppHost.texts(seats.getChildAt(i))));
        }
        // Seats are shown business class, first class, second class; first class has no tickets
        // and reads 售罄 (sold out).
        assertEquals("[商务座 2张 ￥1748.00 预定, 一等座 无票 ￥933.00 售罄, 二等座 150张 ￥553.00 预定]", shown.toString());
        // A sold-out seat's booking button is disabled.
        assertFalse(seats.getChildAt(1).findViewById(R.id.v_reconvert).isEnabled());

        // Index 2 is second class, the last of the three rows.
        seats.getChildAt(2).findViewById(R.id.v_reconvert).performClick();
        TrainPlaceOrderActivity form = launchNext(TrainPlaceOrderActivity.class);
        assertEquals("二等座", text(form, R.id.trainPlaceOrder_seatType_tv));
        assertEquals("G7", text(form, R.id.v_car_code));
    }

    @Test
    public void orderFormTakesAChildTermsAndSeatThenWaitsForTheSeat() {
        TrainPlaceOrderActivity form = orderForm("G1", "二等座");
        // The form starts with one adult passenger, shown as a name and an ID number.
        assertEquals("[张三, 110101199001011237]", AppHost.texts(form.findViewById(R.id.bus_rider_layout)).toString());

        click(form.findViewById(R.id.add_passenger_layout));
        Intent request = AppHost.nextStarted();
        TrainAddChildrenActivity child = AppHost.launch(request);
        // The child screen preselects the adult already on the form, whose ID the child's ticket
        // will use.
        assertEquals("张三", text(child, R.id.trainAddChildren_selectPerson_tv));
        ((TextView) child.findViewById(R.id.trainAddChildren_name_et)).setText("张小三");
        click(child.findViewById(R.id.birthDay_layout));
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 5 is June, which the field shows as 2018-06-01.
        birth.updateDate(2018, 5, 1);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> text(child, R.id.trainAddChildren_birthDay_et).equals("2018-06-01"));
        click(child.findViewById(R.id.trainAddChildren_sure_btn));
        returnResult(form, request, child);
        // The child row shows a child ticket and the adult whose ID is used to collect it.
        assertEquals("[张三, 110101199001011237, 张小三, 儿童票, 身高1.2-1.5米需购儿童票，用张三证件取票]",
                AppHost.texts(form.findViewById(R.id.bus_rider_layout)).toString());
        assertEquals("x2人", text(form, R.id.trainPlaceOrder_priceNum_tv));
        // Two tickets at the second-class price: 2 × 553.00 = 1106.00.
        assertEquals("￥1106.00", text(form, R.id.trainPlaceOrder_priceAll_tv));

        click(form.findViewById(R.id.trainPlaceOrder_deplain_ll));
        TrainDealExplainActivity terms = launchNext(TrainDealExplainActivity.class);
        // Only checks the terms screen fills its first text, the form itself is not changed.
        assertFalse(text(terms, R.id.trainDealExplain_tv_1).isEmpty());

        // the seat type: first class instead
        click(form.findViewById(R.id.trainPlaceOrder_carType_ll));
        // Clicks each radio button whose text starts with 一等座; the seat dialog holds one such
        // button.
        for (android.widget.RadioButton seat : views(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_seatType_rg), android.widget.RadioButton.class, new ArrayList<>())) {
            if (seat.getText().toString().startsWith("一等座")) {
                seat.performClick();
            }
        }
        assertEquals("一等座", text(form, R.id.trainPlaceOrder_seatType_tv));
        // Switching seat reprices both tickets: 2 × 933.00 = 1866.00.
        assertEquals("￥1866.00", text(form, R.id.trainPlaceOrder_priceAll_tv));

        submitAndWaitForSeat(form);
        // The held order keeps the first-class total and hides the add-passenger entry, so
        // passengers can no longer change.
        assertEquals("￥1866.00", text(form, R.id.trainPlaceOrder_priceAll_tv));
        assertEquals(View.GONE, form.findViewById(R.id.add_passenger_layout).getVisibility());
    }

    @Test
    public void payByBalanceAfterAlipayAnswersUnpaid() {
        TrainPlaceOrderActivity form = orderForm("G7", "二等座");
        submitAndWaitForSeat(form);

        // Alipay (the window's first way) answers unpaid: nothing is paid
        click(form.findViewById(R.id.trainPlaceOrder_goPay_tv));
        AppHost.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View confirm = popup();
        // The confirm popup's second TextView holds the amount, with a trailing space and the ¥
        // sign rather than the form's ￥.
        assertEquals("¥553.00 ", views(confirm, TextView.class, new ArrayList<>()).get(1).getText().toString());
        // Pays with the window's first way; teardown resets PayTask's result status to null after
        // each test.
        confirm.findViewById(R.id.rl_pay).performClick();
        AppHost.waitUntil(() -> !shadowOf(app).getLatestPopupWindow().isShowing());
        // The popup closes with nothing paid, and the form still offers to pay.
        assertEquals("去付款", text(form, R.id.trainPlaceOrder_goPay_tv));

        click(form.findViewById(R.id.trainPlaceOrder_goPay_tv));
        AppHost.waitUntil(() -> shadowOf(app).getLatestPopupWindow().isShowing());
        View confirmAgain = popup();
        // Opens the choice of payment ways as a new popup on top of the confirm one, which popup()
        // now returns.
        confirmAgain.findViewById(R.id.alipay_select).performClick();
        View ways = popup();
        assertTrue(AppHost.texts(ways).contains("( 剩余1000.00 )"));
        ways.findViewById(R.id.rl_money_pay).performClick();
        // Choosing balance closes the choice and relabels the confirm popup with the balance way.
        assertTrue(AppHost.texts(confirmAgain).contains("余额支付"));
        confirmAgain.findViewById(R.id.rl_pay).performClick();
        toast("支付成功");

        // the wait screen issues the ticket, then shows the orders
        Intent request = AppHost.nextStarted();
        assertEquals(PlaceOrderActivity.class.getName(), request.getComponent().getClassName());
        PlaceOrderActivity wait = AppHost.launch(request);
        // After payment a new wait screen starts, this time issuing the ticket.
        assertEquals("支付成功，正在为您出票...", text(wait, R.id.tips_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        AppHost.waitUntil(() -> text(wait, R.id.tips_text).equals("出票成功，即将前往订单页面..."));
        Intent orders = AppHost.nextStarted();
        assertEquals(TrainMainActivity.class.getName(), orders.getComponent().getClassName());
        // Once the ticket is issued, the wait screen opens the orders tab.
        TrainMainActivity main = AppHost.launch(orders);
        RecyclerView list = main.findViewById(R.id.frame_recycleView);
        // Two orders: the new one on top, plus the one the server already had, which
        // ordersListTheUsersTrainOrdersWithDetailAndPrices shows.
        AppHost.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("订票成功", ((TextView) list.getChildAt(0).findViewById(R.id.type)).getText().toString());

        Activity balance = AppHost.launch(APPIntent.getAccountBalanceActivity(app));
        // The balance drops by the fare: 1000.00 − 553.00 = 447.00.
        AppHost.waitUntil(() -> text(balance, R.id.tv_account_balance).equals("￥447.00"));

        // refunded, the ticket gives its seat back
        list.getChildAt(0).performClick();
        TrainOrderDetailActivity detail = launchNext(TrainOrderDetailActivity.class);
        AppHost.waitUntil(() -> text(detail, R.id.trainOrderDetail_orderStatus_tv).equals("订票成功"));
        click(detail.findViewById(R.id.trainOrderDetail_statusRefund_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogTicketsRefund_sure_btn).performClick();
        toast("退票成功，票款已退回账户余额");
        // A fresh search from the home tab; G7 second class reads 150 tickets again, the count
        // before this test booked one.
        ViewGroup seats = detail("G7").findViewById(R.id.v_site_container);
        assertEquals("[二等座, 150张, ￥553.00, 预定]", AppHost.texts(seats.getChildAt(seats.getChildCount() - 1)).toString());
    }

    @Test
    public void ordersListTheUsersTrainOrdersWithDetailAndPrices() {
        TrainMainActivity main = trainMain(2);
        // the orders' pages can be built again while the first load is out: look the list up once it shows
        AppHost.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.frame_recycleView)).getChildCount() == 1);
        RecyclerView list = main.findViewById(R.id.frame_recycleView);
        // The server starts with this one order for the user.
        assertEquals("[高速动车 G1, 订票成功, 北京南 - 上海虹桥, 出发时间: 2024-05-01 09:00, ￥553.00]", AppHost.texts(list.getChildAt(0)).toString());

        list.getChildAt(0).performClick();
        TrainOrderDetailActivity detail = launchNext(TrainOrderDetailActivity.class);
        // The order number loads after the detail screen opens, so the other fields are read only
        // once it shows.
        AppHost.waitUntil(() -> text(detail, R.id.trainOrderDetail_orderNum_tv).equals("订单号:T20240501083000001"));
        assertEquals("订票成功", text(detail, R.id.trainOrderDetail_orderStatus_tv));
        // The ID shows only its first and last characters, the rest masked.
        assertEquals("张三 1****************7 二等座 05车 12A号", String.join(" ", text(detail, R.id.trainOrderDetail_ticketsName_tv),
                text(detail, R.id.trainOrderDetail_ticketsIDNum_tv), text(detail, R.id.trainOrderDetail_ticketsSeatType_tv),
                text(detail, R.id.trainOrderDetail_ticketsSeatNum_tv)));
        // the train has left: no refund
        assertEquals("已发车", text(detail, R.id.trainOrderDetail_statusRefund_tv));
        // The refund entry reads 已发车 (already departed) and is disabled.
        assertFalse(detail.findViewById(R.id.trainOrderDetail_statusRefund_tv).isEnabled());

        click(detail.findViewById(R.id.trainOrderDetail_priceDetail_ll));
        TrainOrderPriceDetailActivity prices = launchNext(TrainOrderPriceDetailActivity.class);
        assertEquals("￥553.00", text(prices, R.id.trainOrderPriceDetail_price1_tv));
        // The price screen's second row is hidden, and the first and third each show the single
        // fare of 553.00.
        assertEquals(View.GONE, prices.findViewById(R.id.trainOrderPrice2_ll).getVisibility());
        assertEquals("￥553.00", text(prices, R.id.trainOrderPriceDetail_price3_tv));
    }

    @Test
    public void formChecksAndAShortBalanceAreRefused() {
        TrainPlaceOrderActivity form = orderForm("G1", "商务座");
        click(form.findViewById(R.id.trainPlaceOrder_goPay_tv));
        // The form checks the phone number first and the agreement second, before any seat is
        // asked for.
        toast("联系手机号码不能为空");
        ((TextView) form.findViewById(R.id.trainPlaceOrder_phone_cwse)).setText("13800000000");
        click(form.findViewById(R.id.trainPlaceOrder_goPay_tv));
        toast("请先同意火车票预订协议");

        // a child needs a name and a birth date
        click(form.findViewById(R.id.add_passenger_layout));
        Intent request = AppHost.nextStarted();
        TrainAddChildrenActivity child = AppHost.launch(request);
        click(child.findViewById(R.id.trainAddChildren_sure_btn));
        toast("请填写乘车人姓名");
        ((TextView) child.findViewById(R.id.trainAddChildren_name_et)).setText("张小三");
        click(child.findViewById(R.id.trainAddChildren_sure_btn));
        toast("请选择乘车人出生日期");
        // Both checks leave the child screen open, with nothing handed back to the form.
        assertFalse(child.isFinishing());

        // a passenger's form checks the name and the ID number
        TrainEditPersonActivity person = AppHost.launch(new Intent(app, TrainEditPersonActivity.class));
        click(person.findViewById(R.id.trainEditPerson_sure_btn));
        toast("请输入姓名");
        ((TextView) person.findViewById(R.id.trainEditPerson_name_et)).setText("李四");
        ((TextView) person.findViewById(R.id.trainEditPerson_IDNum_et)).setText("310101198506124560");
        click(person.findViewById(R.id.trainEditPerson_sure_btn));
        // The two ID numbers differ only in their last character, so the form's check turns on
        // that character.
        toast("错误的身份证号码");
        ((TextView) person.findViewById(R.id.trainEditPerson_IDNum_et)).setText("310101198506124563");
        click(person.findViewById(R.id.trainEditPerson_sure_btn));
        // A valid name and ID close the passenger form.
        assertTrue(person.isFinishing());

        // 1748.00 for business class is more than the balance of 1000.00
        submitAndWaitForSeat(form);
        click(form.findViewById(R.id.trainPlaceOrder_goPay_tv));
        AppHost.waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        View confirm = popup();
        confirm.findViewById(R.id.alipay_select).performClick();
        // Choosing balance on a 1748.00 order against 1000.00 is refused by a toast.
        popup().findViewById(R.id.rl_money_pay).performClick();
        toast("您的账户余额不足以支付该订单，请及时充值");
        // After the refusal the confirm popup still shows the Alipay way it started with.
        assertTrue(AppHost.texts(confirm).contains("支付宝"));
    }
}
