/*
 * Robolectric tests for the mine tab, profile editing, follow lists, follow search, logout, cache
 * clearing, the terms page and the update check. Each test runs against a stub shop server that is
 * started before it and stopped after it. A test logs in by saving the token the server issues for
 * a fixture mobile, launches screens through AppHost, and polls with AppHost.waitUntil because
 * replies arrive asynchronously. A started screen does not run by itself: the test reads the
 * started Intent, launches it, and hands any result back with returnResult. Static user info and
 * sticky events are cleared after each test so that no test sees another's state.
 */
package com.allevo.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.app.activity.LoginActivity;
import com.allevo.app.activity.RegActivity;
import com.allevo.app.activity.followactivity.MyFollowActivity;
import com.allevo.app.activity.followactivity.MyFollowSearchActivity;
import com.allevo.app.activity.followactivity.MyFollowSearchResultActivity;
import com.allevo.app.activity.mine.CurrencyActivity;
import com.allevo.app.activity.mine.NicknameChangeActivity;
import com.allevo.app.activity.mine.SelectSexActivity;
import com.allevo.app.activity.mine.SettingActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.view.activity.TermsOfServiceActivity;
import com.allevo.app.mvp.view.dialog.UpdateVersionDialog;
import com.allevo.app.util.Utils;
import com.allevo.stubserver.ApiError;
import com.allevo.stubserver.ShopServer;
import com.frame.util.PerferenceUtil;
import com.google.gson.JsonParser;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, the profile, follows, settings and the update check (stubs/data/mine.json's users). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * The Robolectric application that the helpers share; tokens are saved to it and read back
     * from it through PerferenceUtil.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Each test gets a fresh server; emptyInputsAreRefused calls start() again partway
        // through, to get a handle on which it adds a route.
        ShopServer.start();
        // utilcode keeps the Application it met first (its provider, which would init it, is not merged)
        com.blankj.utilcode.util.Utils.init(app);
    }

    @After
    public void stopServer() {
        ShopServer.stop();
        // Sticky events stay on the default EventBus after posting, so they are removed here
        // rather than handed to the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
        Utils.setUserInfo(null); // kept in a static, else the next test starts with this one's user
    }

    private void logInAs(String mobile) {
        // Logs in without the login screen by saving the server's token for that mobile, so it
        // must run before the screen is launched for that screen to request as the user.
        PerferenceUtil.saveUserToken(ShopServer.tokenFor(mobile), app);
    }

    private static void assertStarted(Class<?> type, Intent intent) {
        // Compares class names because a started Intent identifies its screen only by its
        // component.
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so id must name a TextView or a subclass such as EditText.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(Activity activity, int id, String text) {
        // Polls instead of asserting at once, because the text is filled from a server reply that
        // arrives after launch.
        AppHost.waitUntil(() -> text.equals(text(activity, id)));
    }

    private static void waitForToast(String text) {
        // Looks only at the latest toast, so an older toast with this text no longer counts once
        // another toast has replaced it.
        AppHost.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the shown view whose text is text (an ActionSheetDialog's items have no ids). */
    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // findViewsWithText also returns views whose text only contains the given text,
            // ignoring case, so this exact comparison keeps only full matches; every exact match
            // is clicked, not just the first.
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
    }

    /** The finished child's result, handed back to the screen that started it. */
    private static void returnResult(Activity parent, Intent request, Activity child) {
        // Waits until the child has called finish(). The request Intent is passed on so that the
        // shadow can match the result to the request the parent made.
        AppHost.waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The titles of a follow list's rows. */
    private static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Asks the adapter for each row with no recycled view, so every item is read even when
            // the ListView has not laid it out.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.layout_myfollow_item_title_tv)).getText().toString());
        }
        return titles;
    }

    /** The head picture that the server keeps for the logged-in user. */
    private String serverHeadPic() throws IOException {
        // Reads the server's user info reply directly with the saved token, so the check sees what
        // the server stored rather than what the screen shows.
        URL url = new URL("https://app.shop.example:856/api/v2/user/getuserinfo?token=" + PerferenceUtil.getUserToken(app));
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // If the reply has no data object or no head_pic field, this throws and the calling
            // test fails.
            return new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("data").get("head_pic").getAsString();
        }
    }

    /** The main screen, its mine tab tapped. */
    private MainActivity mineTab() {
        MainActivity main = AppHost.launch(new Intent(app, MainActivity.class));
        // Launching alone leaves the default tab selected. Tapping the mine tab as a logged-out
        // user starts the login screen.
        main.findViewById(R.id.main_tab_mine).performClick();
        return main;
    }

    @Test
    public void mineTabLoggedOutAsksForTheLogInWithoutARequestsToast() {
        MainActivity main = mineTab();
        // Logged out, the tab starts the login screen immediately.
        assertStarted(LoginActivity.class, AppHost.nextStarted());
        // the user info request has failed: the header is reset, as the base classes do without a toast
        waitForText(main, R.id.mineHeader_credit_tv, "华夏通信用分 0");
        // showedToast checks every toast shown during the test, so this proves the log-in prompt
        // was never toasted.
        assertFalse(ShadowToast.showedToast("请登录"));
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsScreens() {
        // A user who, in the fixture data, has balances, order counts and one unread message, as
        // the checks below expect.
        logInAs("13800000007");
        MainActivity main = mineTab();
        waitForText(main, R.id.mineHeader_userName_tv, "李四");
        assertEquals("普卡", text(main, R.id.mineHeader_userType2_tv));
        assertTrue(text(main, R.id.mineHeader_accountBalance_tv).contains("520.5"));
        // the second slot: the card balance (hascardaccount), under its name
        List<String> cardSlot = AppHost.texts((View) main.findViewById(R.id.mineHeader_rewardBalance_tv).getParent());
        assertTrue(cardSlot.get(0).contains("88.0"));
        assertEquals("卡余额", cardSlot.get(1));
        // A separate wait, because the name being shown does not mean the order counts are there
        // yet.
        AppHost.waitUntil(() -> "2".equals(text(main, R.id.mineHeader_waitPayNum_tv)));
        assertEquals("1", text(main, R.id.mineHeader_waitSendNum_tv));
        // For this user the waiting-to-receive badge is hidden instead of showing a number.
        assertEquals(View.GONE, main.findViewById(R.id.mineHeader_waitReceiveNum_tv).getVisibility());
        // The message badge turns visible only once its count is known, so visibility is what the
        // test waits on.
        AppHost.waitUntil(() -> main.findViewById(R.id.mineHeader_msgNum_tv).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.mineHeader_msgNum_tv));

        // Each tap starts one screen, and the started Intents are read back in the order the taps
        // happened.
        main.findViewById(R.id.mineHeader_follow_ll).performClick();
        assertStarted(MyFollowActivity.class, AppHost.nextStarted());
        main.findViewById(R.id.mineHeader_setting_iv).performClick();
        assertStarted(SettingActivity.class, AppHost.nextStarted());
        main.findViewById(R.id.mineHeader_userIcon_iv).performClick();
        assertStarted(UserInfoActivity.class, AppHost.nextStarted());
    }

    @Test
    public void profileChangesAreKeptAndShownAgain() throws IOException {
        logInAs("13800000007");
        UserInfoActivity info = AppHost.launch(APPIntent.getUserInfoActivity(app));
        waitForText(info, R.id.tv_user_nickname, "李四");
        assertEquals("女", text(info, R.id.tv_user_sex));

        info.findViewById(R.id.rl_user_nickname).performClick();
        // The nickname screen that the tap started is launched by hand from its Intent. The same
        // Intent is passed to returnResult so the profile screen receives the reply to its own
        // request.
        Intent request = AppHost.nextStarted();
        NicknameChangeActivity nickname = AppHost.launch(request);
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小李");
        // The title's second text acts as the save action; the screen finishes once the name is
        // accepted.
        nickname.findViewById(R.id.tv_title2).performClick();
        returnResult(info, request, nickname);
        assertEquals("小李", text(info, R.id.tv_user_nickname));

        info.findViewById(R.id.rl_user_sex).performClick();
        request = AppHost.nextStarted();
        SelectSexActivity sex = AppHost.launch(request);
        sex.findViewById(R.id.rl_man).performClick();
        returnResult(info, request, sex);
        assertEquals("男", text(info, R.id.tv_user_sex));

        info.findViewById(R.id.rl_user_birthday).performClick();
        // The birthday tap opens a date picker, which is taken as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 5 means June. The screen shows 1995-6-20, without zero
        // padding.
        picker.updateDate(1995, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText(info, R.id.tv_user_birthday, "1995-6-20");

        // Read before the upload so that the wait below can see the server's head picture change.
        String before = serverHeadPic();
        // Granted before the tap, which then starts a GET_CONTENT picker, as the next line
        // asserts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        info.findViewById(R.id.rl_user_head).performClick();
        request = AppHost.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40 by 40 PNG in the cache dir serves as the picked picture.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file as if the picker had chosen it. The screen then uploads it, which the
        // poll below confirms on the server.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppHost.waitUntil(() -> {
            try {
                return !serverHeadPic().equals(before);
            } catch (IOException e) {
                // The lambda cannot throw IOException, so a failed read fails the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });

        // A new instance loads the profile again, which shows that the changes were stored and not
        // only displayed.
        UserInfoActivity again = AppHost.launch(APPIntent.getUserInfoActivity(app));
        waitForText(again, R.id.tv_user_nickname, "小李");
        assertEquals("男", text(again, R.id.tv_user_sex));
        assertEquals("1995-6-20", text(again, R.id.tv_user_birthday));
    }

    @Test
    public void followListsSplitByAgeAndCheckedOnesAreDeleted() {
        logInAs("13800000007");
        MyFollowActivity follow = AppHost.launch(APPIntent.getFollowActivity(app));
        // Both follow lists are checked once the three-month list has its two rows.
        AppHost.waitUntil(() -> rows(follow, R.id.activity_myfollow_threemonth_lv).size() == 2);
        assertEquals(Arrays.asList("每日坚果礼盒", "智能手机"), rows(follow, R.id.activity_myfollow_onemonth_lv));
        assertEquals(Arrays.asList("不粘炒锅 32cm", "加厚瑜伽垫"), rows(follow, R.id.activity_myfollow_threemonth_lv));
        // The guess grid at the bottom fills independently and is waited for before editing
        // starts.
        AppHost.waitUntil(() -> ((AbsListView) follow.findViewById(R.id.fragment_like_gv)).getAdapter().getCount() > 0);

        // Edit mode is entered before rows are ticked and before the counter and delete button are
        // used.
        follow.findViewById(R.id.activity_myfollow_edit_tv).performClick();
        ListView oneMonth = follow.findViewById(R.id.activity_myfollow_onemonth_lv);
        ListView threeMonth = follow.findViewById(R.id.activity_myfollow_threemonth_lv);
        // Ticks the second one-month row and the first three-month row through freshly built row
        // views, and the counter reads 2. After the delete, each list keeps only its other row.
        oneMonth.getAdapter().getView(1, null, oneMonth).findViewById(R.id.chb_layout).performClick();
        threeMonth.getAdapter().getView(0, null, threeMonth).findViewById(R.id.chb_layout).performClick();
        assertEquals("2", text(follow, R.id.activity_myfollow_editnum_tv));
        follow.findViewById(R.id.activity_myfollow_editdelete_btn).performClick();
        AppHost.waitUntil(() -> rows(follow, R.id.activity_myfollow_onemonth_lv).size() == 1
                && rows(follow, R.id.activity_myfollow_threemonth_lv).size() == 1);
        assertEquals(Arrays.asList("每日坚果礼盒"), rows(follow, R.id.activity_myfollow_onemonth_lv));
        assertEquals(Arrays.asList("加厚瑜伽垫"), rows(follow, R.id.activity_myfollow_threemonth_lv));
    }

    @Test
    public void goodsFollowedFromTheGuessGridShowOnReturnAndAPullReloads() {
        // AppHost.logIn() signs in a user who, as the visible empty layout shows, follows nothing
        // yet.
        AppHost.logIn();
        MyFollowActivity follow = AppHost.launch(APPIntent.getFollowActivity(app));
        AbsListView guess = follow.findViewById(R.id.fragment_like_gv);
        AppHost.waitUntil(() -> guess.getAdapter().getCount() > 1);
        assertEquals(View.VISIBLE, follow.findViewById(R.id.emptyfollow_layout).getVisibility());
        // Clicking the first guess cell opens that goods' product page.
        guess.performItemClick(guess.getAdapter().getView(0, null, guess), 0, 0);
        Intent toPage = AppHost.nextStarted();
        GoodDetailActivity page = followOn(AppHost.launch(toPage));
        page.onBackPressed();
        // Once the page's result is delivered, the follow screen shows one row and hides its empty
        // layout.
        returnResult(follow, toPage, page);
        AppHost.waitUntil(() -> rows(follow, R.id.activity_myfollow_onemonth_lv).size() == 1);
        assertEquals(View.GONE, follow.findViewById(R.id.emptyfollow_layout).getVisibility());

        // followed elsewhere, then a pull on the list
        followOn(AppHost.launch(APPIntent.getGoodDetailActivity(app).putExtra("id", "121")));
        // The pull on the refresh layout is what makes the list show the second follow, which was
        // made from a page the follow screen did not start.
        AppHost.pullDown(follow.findViewById(R.id.refresh_layout));
        AppHost.waitUntil(() -> rows(follow, R.id.activity_myfollow_onemonth_lv).size() == 2);
        assertTrue(rows(follow, R.id.activity_myfollow_onemonth_lv).contains("不粘炒锅 32cm"));
    }

    /** Taps 关注 on the product page once its follow state has loaded. */
    private static GoodDetailActivity followOn(GoodDetailActivity page) {
        TextView button = page.findViewById(R.id.fragment_goodmain_follow_btn);
        // Index 1 of getCompoundDrawables() is the top drawable. The wait takes its being set to
        // mean that the follow state has loaded, so the tap is not made too early.
        AppHost.waitUntil(() -> button.getCompoundDrawables()[1] != null);
        button.performClick();
        // Waits for the success toast so the server holds the follow before the caller continues.
        AppHost.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        return page;
    }

    @Test
    public void followSearchKeepsTheKeywordAndFindsTheFollowedGoods() {
        logInAs("13800000007");
        MyFollowActivity follow = AppHost.launch(APPIntent.getFollowActivity(app));
        follow.findViewById(R.id.activity_myfollow_search_iv).performClick();
        MyFollowSearchActivity search = AppHost.launch(AppHost.nextStarted());
        EditText box = search.findViewById(R.id.activity_search_et);
        shadowOf(search).setCurrentFocus(box); // the user taps into the box
        // A keyword that matches exactly one of this user's followed goods.
        box.setText("智能");
        search.findViewById(R.id.activity_search_imgBtn).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(MyFollowSearchResultActivity.class, next);
        MyFollowSearchResultActivity result = AppHost.launch(next);
        // The results screen reuses the three-month list id for its rows.
        AppHost.waitUntil(() -> rows(result, R.id.activity_myfollow_threemonth_lv).size() == 1);
        assertEquals(Arrays.asList("智能手机"), rows(result, R.id.activity_myfollow_threemonth_lv));

        // A new search screen lists the keyword as its only recent-search entry, which shows the
        // keyword was kept.
        MyFollowSearchActivity later = AppHost.launch(APPIntent.getFollowSearchActivity(app));
        RadioGroup history = later.findViewById(R.id.search_recently_rg);
        assertEquals(1, history.getChildCount());
        assertEquals("智能", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void logOutReturnsToTheHomeTabLoggedOut() {
        logInAs("13800000007");
        // Built with a controller instead of AppHost.launch so that the home Intent can later be
        // delivered to this same instance through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        main.get().findViewById(R.id.main_tab_mine).performClick();
        waitForText(main.get(), R.id.mineHeader_userName_tv, "李四");
        main.get().findViewById(R.id.mineHeader_setting_iv).performClick();
        SettingActivity setting = AppHost.launch(AppHost.nextStarted());
        waitForText(setting, R.id.setting_username_tv, "昵称   李四");

        setting.findViewById(R.id.logout_tv).performClick();
        // The confirmation is an action sheet whose items have no ids, so the item is tapped by
        // its text.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Logging out leaves an empty saved token.
        assertEquals("", PerferenceUtil.getUserToken(app));
        Intent home = AppHost.nextStarted();
        assertStarted(MainActivity.class, home);
        // Hands the started home Intent to the existing main screen. That screen then switches to
        // the home tab and shows the logged-out header.
        main.newIntent(home);
        AppHost.waitUntil(() -> "请登录/注册".equals(text(main.get(), R.id.mineHeader_userName_tv)));
        assertEquals(R.id.main_tab_home, ((RadioGroup) main.get().findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void generalScreenShowsAndClearsTheCache() throws IOException {
        logInAs("13800000007");
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "old.tmp"))) {
            // 2048 zero bytes, so the cache holds at least 2 KB when the screen measures it.
            out.write(new byte[2048]);
        }
        SettingActivity setting = AppHost.launch(APPIntent.getSettingActivity(app));
        setting.findViewById(R.id.tv_currency).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(CurrencyActivity.class, next);
        CurrencyActivity currency = AppHost.launch(next);
        String size = text(currency, R.id.tv_cache); // our 2 KB and whatever the app cached so far
        // For example, a size of 2.35K passes: the K is removed and 2.35 is at least 2. The first
        // argument puts the actual text into the failure message.
        assertTrue(size, size.endsWith("K") && Double.parseDouble(size.replace("K", "")) >= 2);

        // Storage permissions are granted before clearing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        currency.findViewById(R.id.rl_clean_cache).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After clearing, the size reads 0.00K and the written file is gone.
        assertEquals("0.00K", text(currency, R.id.tv_cache));
        assertFalse(new File(app.getCacheDir(), "old.tmp").exists());

        AppHost.waitUntil(() -> true);
        // A second clear, with nothing left to remove, shows the already-clean toast instead.
        currency.findViewById(R.id.rl_clean_cache).performClick();
        // utilcode's ToastUtils shows its text in a view of its own
        AppHost.waitUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("很干净啦，无需清除！"));
    }

    @Test
    public void termsOfServiceOpenFromRegistration() {
        RegActivity reg = AppHost.launch(new Intent(app, RegActivity.class));
        // The agreement text on the registration screen starts the terms screen.
        reg.findViewById(R.id.reg_agreement_tv).performClick();
        Intent next = AppHost.nextStarted();
        assertStarted(TermsOfServiceActivity.class, next);
        TermsOfServiceActivity terms = AppHost.launch(next);
        assertEquals("霸拿拿用户协议", text(terms, R.id.tv_title));
        // The texts gathered under the content view include the whole terms string resource.
        assertTrue(AppHost.texts(terms.findViewById(android.R.id.content)).contains(app.getString(R.string.shop_terms_content)));
    }

    @Test
    public void updateCheckDownloadsTheNewReleaseAndOffersToInstallIt() throws InterruptedException {
        logInAs("13800000007");
        // The download goes to external storage, so storage must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity setting = AppHost.launch(APPIntent.getSettingActivity(app));
        setting.findViewById(R.id.versionInfo_tv).performClick();
        // Waits for the dialog that has the update button, not just for any dialog.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.immediate_update) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题\n优化购物体验\n", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        TextView button = dialog.findViewById(R.id.immediate_update);
        List<String> shown = new ArrayList<>();
        // Records every text the button shows, because each progress text is replaced before the
        // test could read it.
        button.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        button.performClick();
        // The file the download is expected to write under external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "banana/file/app-1.1.apk");
        // Checks up to 200 times, 50 ms apart, which is about 10 s, until the file reaches 96 KiB
        // (98304 bytes).
        for (int i = 0; i < 200 && apk.length() < 96 * 1024; i++) {
            Thread.sleep(50); // written on an io thread; its progress reports wait on the main looper
        }
        Intent install = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/app-1.1.apk"));
        assertEquals(96 * 1024, apk.length());
        // At least one progress text between 1% and 99%. The first digit rules out 0, and the
        // optional second digit allows at most two digits, so 100% does not match.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("下载中 [1-9][0-9]?%")));
        assertEquals("安装", button.getText().toString());

        // the same app, updated: nothing is offered
        PackageInfo updated = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Raising the installed versionCode to 2 makes the same check report that nothing newer
        // exists.
        updated.versionCode = 2;
        setting.findViewById(R.id.versionInfo_tv).performClick();
        waitForToast("当前已是最新版本");
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }

    @Test
    public void mineTabGatesVisitorsAndGroup15() {
        MainActivity visitor = mineTab();
        // As a visitor, both the tab and the follow entry start the login screen.
        assertStarted(LoginActivity.class, AppHost.nextStarted());
        visitor.findViewById(R.id.mineHeader_follow_ll).performClick();
        assertStarted(LoginActivity.class, AppHost.nextStarted());

        // This user's follow entry only shows an unavailable toast, and the balance entry starts
        // nothing.
        logInAs("13800000015");
        MainActivity main = mineTab();
        waitForText(main, R.id.mineHeader_userName_tv, "王五");
        assertEquals("商家合作版", text(main, R.id.mineHeader_userType2_tv));
        main.findViewById(R.id.mineHeader_follow_ll).performClick();
        assertEquals("功能不可用", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.mineHeader_myBalance_rl).performClick();
        // null means no screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyInputsAreRefused() {
        logInAs("13800000007");
        NicknameChangeActivity nickname = AppHost.launch(APPIntent.getNicknameChangeActivity(app).putExtra("nickName", "李四"));
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("");
        nickname.findViewById(R.id.tv_title2).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // An empty name is refused before any request: a toast is shown and the screen stays open.
        assertFalse(nickname.isFinishing());
        // a name that the server turns down can come back in a 200 reply that carries its own code
        ShopServer.start().route("user/userName", request -> new ApiError("昵称已被使用").body());
        ((EditText) nickname.findViewById(R.id.et_nickname)).setText("小李");
        nickname.findViewById(R.id.tv_title2).performClick();
        AppHost.waitUntil(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // A refusal carried in the reply also leaves the screen open and shows the server's
        // message.
        assertFalse(nickname.isFinishing());

        MyFollowActivity follow = AppHost.launch(APPIntent.getFollowActivity(app));
        AppHost.waitUntil(() -> rows(follow, R.id.activity_myfollow_onemonth_lv).size() == 2);
        follow.findViewById(R.id.activity_myfollow_edit_tv).performClick();
        // Deleting with nothing ticked is refused with a toast.
        follow.findViewById(R.id.activity_myfollow_editdelete_btn).performClick();
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

        MyFollowSearchActivity search = AppHost.launch(APPIntent.getFollowSearchActivity(app));
        search.findViewById(R.id.activity_search_imgBtn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty search box is refused, and no results screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
