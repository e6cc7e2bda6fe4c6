/*
 * Drives the search screen, the search result list with its sort, layout and filter controls, and
 * the product detail page, each against the stub shop server that is started before every test and
 * stopped after it. Screens are opened with intents from APPIntent, and the next screen is read
 * from the intent AppHost reports as started. Each check that depends on a server reply polls with
 * AppHost.waitUntil instead of asserting at once. The private helpers at the end open a loaded
 * result list or product page, reach the latest popup, type into fields, and read rows out of the
 * result RecyclerView.
 */
package com.allevo.app;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.app.activity.LoginActivity;
import com.allevo.app.activity.orderactivity.OrderConfirmActivity;
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.Utils;
import com.allevo.stubserver.ShopServer;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchAndProductJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ShopServer.start();
    }

    @After
    public void stopServer() {
        // Clears the user that logIn or the group test set, so the next test starts logged out.
        Utils.setUserInfo(null);
        ShopServer.stop();
    }

    @Test
    public void searchKeepsHistoryShowsSuggestionsAndClears() {
        SearchActivity search = AppHost.launch(APPIntent.getSearchActivity(app));
        RadioGroup want = search.findViewById(R.id.search_want_rg);
        // The suggestion group fills only after the server replies, so its first child is read
        // only once a child exists.
        AppHost.waitUntil(() -> want.getChildCount() > 0);
        // no history yet: the best sellers' categories
        assertEquals("粮油调味", text(want.getChildAt(0)));
        type(search, R.id.search_et, "手机");
        search.findViewById(R.id.search).performClick();
        Intent results = AppHost.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("手机", results.getStringExtra("searchText"));

        // Reopening the search screen shows the keyword just searched as the first recent entry,
        // so the history is kept across launches.
        search = AppHost.launch(APPIntent.getSearchActivity(app));
        RadioGroup recent = search.findViewById(R.id.search_recently_rg);
        assertEquals("手机", text(recent.getChildAt(0)));
        RadioGroup want2 = search.findViewById(R.id.search_want_rg);
        // the history reached the server: the phone's category and its siblings come first
        AppHost.waitUntil(() -> want2.getChildCount() > 0 && "手机数码".equals(text(want2.getChildAt(0))));
        assertEquals("厨房电器", text(want2.getChildAt(1)));
        // Checking a suggestion starts a search with its text and also records it, which is why it
        // is first and the earlier keyword second in the next launch.
        want2.check(want2.getChildAt(1).getId());
        assertEquals("厨房电器", AppHost.nextStarted().getStringExtra("searchText"));

        search = AppHost.launch(APPIntent.getSearchActivity(app));
        recent = search.findViewById(R.id.search_recently_rg);
        assertEquals("厨房电器", text(recent.getChildAt(0)));
        assertEquals("手机", text(recent.getChildAt(1)));
        // Clearing the history empties the group and shows the empty view; the relaunch that
        // follows shows the cleared list stays empty.
        search.findViewById(R.id.search_delete_imgBtn).performClick();
        assertEquals(0, recent.getChildCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_recently_empty).getVisibility());
        search = AppHost.launch(APPIntent.getSearchActivity(app));
        assertEquals(0, ((RadioGroup) search.findViewById(R.id.search_recently_rg)).getChildCount());
    }

    @Test
    public void searchRefusesAnEmptyOrSpecialKeyword() {
        SearchActivity search = AppHost.launch(APPIntent.getSearchActivity(app));
        // A blank keyword and a keyword with punctuation each raise their own toast, and the final
        // check shows neither click started the result screen.
        type(search, R.id.search_et, "  ");
        search.findViewById(R.id.search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        type(search, R.id.search_et, "手机!");
        search.findViewById(R.id.search).performClick();
        assertEquals("搜索内容不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resultsSortSwitchToGridAndLoadTheNextPage() {
        // "G1" matches the number (G101 ... G173) of every goods on sale: 21, 20 a page
        SearchResultActivity result = results("G1");
        RecyclerView list = result.findViewById(R.id.search_result_lv);
        // The first page holds 20 of the 21 goods; the 21st comes only with the next page.
        assertEquals(20, goodsShown(list));
        result.findViewById(R.id.searchResult_salesPriority_rb).performClick();
        AppHost.waitUntil(() -> "东北长粒香大米 5kg".equals(firstTitle(list)));
        // Each sort option opens the sort popup and picks one option, then waits for the first
        // title that order puts on top.
        sort(result, R.id.popupwindow_sort_rb4);
        AppHost.waitUntil(() -> "车载快充充电器".equals(firstTitle(list)));
        sort(result, R.id.popupwindow_sort_rb3);
        AppHost.waitUntil(() -> "智能手机".equals(firstTitle(list)));
        sort(result, R.id.popupwindow_sort_rb2);
        AppHost.waitUntil(() -> "车载快充充电器".equals(firstTitle(list)));

        // The first checkbox turns the list into a grid; scrolling to its last row then loads the
        // second page, bringing the goods count from 20 to 21.
        result.findViewById(R.id.searchResult_cb1).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        AppHost.waitUntil(() -> list.getChildCount() > 0);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> goodsShown(list) == 21);
    }

    @Test
    public void aKeywordSearchFromACategoryDropsTheCategoryOnRefresh() {
        Intent intent = APPIntent.getSearchResultActivity(app);
        // The SearchBean carries both a keyword and a category, and only one good matches both.
        intent.putExtra("SEARCH_ITEM", new SearchBean("手机", "301"));
        SearchResultActivity result = AppHost.launch(intent);
        RecyclerView list = result.findViewById(R.id.search_result_lv);
        AppHost.waitUntil(() -> goodsShown(list) == 1);
        result.findViewById(R.id.search_result_divide_delete_imgView).performClick();
        result.findViewById(R.id.search_result_et).performClick();
        Intent request = AppHost.nextStarted();
        SearchActivity search = AppHost.launch(request);
        type(search, R.id.search_et, "G1");
        search.findViewById(R.id.search).performClick();
        // Hands the search screen's result code and intent back to the result screen as if that
        // screen had returned, so the result list reloads with the new keyword.
        shadowOf(result).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppHost.waitUntil(() -> goodsShown(list) == 20);

        // Counting server search requests before the pull-down lets the wait below tell that a new
        // search was sent and its loading dialog closed, and not just that the old list is still
        // there.
        int searches = ShopServer.requests("search");
        AppHost.pullDown(result.findViewById(R.id.refresh_layout));
        AppHost.waitUntil(() -> ShopServer.requests("search") > searches && !ShadowDialog.getLatestDialog().isShowing());
        // Still 20 rows, so the refresh searched "G1" without the category from the launch intent.
        assertEquals(20, goodsShown(list));
    }

    @Test
    public void filterDrawerNarrowsTheResultsThatOpenTheirProductPage() {
        SearchResultActivity result = results("智能");
        RecyclerView list = result.findViewById(R.id.search_result_lv);
        assertEquals(2, goodsShown(list));
        result.findViewById(R.id.search_result_filt_layout).performClick();
        // With a price range of 1000 to 3000, only one of the two matches is left after confirming
        // the drawer.
        type(result, R.id.minimum_price, "1000");
        type(result, R.id.highest_price, "3000");
        result.findViewById(R.id.sure_sort).performClick();
        AppHost.waitUntil(() -> goodsShown(list) == 1 && "智能手机".equals(firstTitle(list)));

        // Reset clears the price range first, so each following filter narrows the results on its
        // own.
        result.findViewById(R.id.reset_sort).performClick();
        RecyclerView drawer = result.findViewById(R.id.recyclerview);
        AppHost.waitUntil(() -> find(drawer, "厨房电器") != null);
        find(drawer, "厨房电器").performClick();
        result.findViewById(R.id.sure_sort).performClick();
        AppHost.waitUntil(() -> goodsShown(list) == 1 && "智能电饭煲 4L".equals(firstTitle(list)));

        result.findViewById(R.id.reset_sort).performClick();
        // the brand row comes first: the phone's brand, then the rice cooker's
        AppHost.waitUntil(() -> drawer.findViewById(R.id.item_pic) != null);
        drawer.findViewById(R.id.item_pic).performClick();
        result.findViewById(R.id.sure_sort).performClick();
        AppHost.waitUntil(() -> goodsShown(list) == 1 && "智能手机".equals(firstTitle(list)));

        // Tapping the row opens the detail page with that good's id in the "id" extra.
        list.getChildAt(0).findViewById(R.id.shop_item_layout).performClick();
        Intent detail = AppHost.nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("111", detail.getStringExtra("id"));
    }

    @Test
    public void productPagePicksASpecThenAddsToCartOrBuys() throws Exception {
        // Adding to the cart and buying both need a logged-in user; the last test shows the login
        // screen opens otherwise.
        AppHost.logIn();
        GoodDetailActivity page = product(101);
        TextView badge = page.findViewById(R.id.cart_num_tv);
        AppHost.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The badge is expected to grow by one after the add, e.g. a badge of 3 gives "4" here.
        String rows = String.valueOf(Integer.parseInt(badge.getText().toString()) + 1);
        List<String> shown = AppHost.texts(page.findViewById(R.id.slidedetails_front));
        assertTrue(shown.containsAll(Arrays.asList("￥49.90", "￥59.90", "￥89.00", "快递：包邮")));

        page.findViewById(R.id.activity_gooddetail_addtocart_btn).performClick();
        View pop = popup();
        // Picks a spec option by its view id; the stock and price lines then show that option's
        // values.
        pop.findViewById(12).performClick();
        assertEquals("库存：20", text(pop.findViewById(R.id.pop_attribute_store_tv)));
        assertEquals("￥89.90", text(pop.findViewById(R.id.pop_attribute_price_tv)));
        pop.findViewById(R.id.pop_attribute_numplus_btn).performClick();
        pop.findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        AppHost.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> rows.equals(badge.getText().toString()));

        page.findViewById(R.id.activity_gooddetail_buy_btn).performClick();
        pop = popup();
        pop.findViewById(11).performClick();
        // Pressing minus after the spec is picked leaves a quantity of 1, which the confirm
        // intent's "num" shows below.
        pop.findViewById(R.id.pop_attribute_numminus_btn).performClick();
        pop.findViewById(R.id.pop_attribute_buy_btn).performClick();
        Intent confirm = AppHost.nextStarted();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(1, confirm.getIntExtra("type", 0));
        JSONObject shopdata = new JSONObject(confirm.getStringExtra("shopdata"));
        assertEquals(101, shopdata.getInt("goods_id"));
        assertEquals(";1:11;", shopdata.getString("specs"));
        assertEquals(1, shopdata.getInt("num"));
    }

    @Test
    public void productPageFollowsUnfollowsAndShares() {
        AppHost.logIn();
        GoodDetailActivity page = product(121);
        // The follow state is the button's tag, read through followState once the page has set its
        // icon.
        assertEquals("0", followState(page));
        page.findViewById(R.id.fragment_goodmain_follow_btn).performClick();
        AppHost.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Opening the page again reads the follow state back from the server and not from the
        // first page's views.
        GoodDetailActivity again = product(121);
        assertEquals("1", followState(again));
        again.findViewById(R.id.fragment_goodmain_follow_btn).performClick();
        AppHost.waitUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", followState(product(121)));

        // The first share option ends in a toast; the copy option puts the good's title and a link
        // on the clipboard.
        page.findViewById(R.id.activity_gooddetail_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogShare_wx1_ll).performClick();
        AppHost.waitUntil(() -> "未安装客户端".equals(ShadowToast.getTextOfLatestToast()));
        page.findViewById(R.id.activity_gooddetail_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogShare_copyLine_ll).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("不粘炒锅 32cm http://www.shop.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void productPageRefusesOverStockNoStockLoggedOutAndGroup15() {
        // Nobody is logged in yet, so both the cart and the follow buttons open the login screen.
        GoodDetailActivity page = product(101);
        page.findViewById(R.id.activity_gooddetail_addtocart_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        page.findViewById(R.id.fragment_goodmain_follow_btn).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        AppHost.logIn();
        page.findViewById(R.id.activity_gooddetail_addtocart_btn).performClick();
        View pop = popup();
        pop.findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        pop.findViewById(12).performClick();
        ((EditText) pop.findViewById(R.id.pop_attribute_num_tv)).setText("21");
        pop.findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        assertEquals("购买数量不能大于库存", ShadowToast.getTextOfLatestToast());
        assertEquals("20", text(pop.findViewById(R.id.pop_attribute_num_tv)));
        pop.findViewById(R.id.pop_attribute_numplus_btn).performClick();
        assertEquals("库存不足，不能再加啦", ShadowToast.getTextOfLatestToast());

        // The sold-out good refuses the add at once, with no spec picked.
        GoodDetailActivity soldOut = product(104);
        soldOut.findViewById(R.id.activity_gooddetail_addtocart_btn).performClick();
        popup().findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // A user whose only data is group 15 is refused both buying and following with the same
        // toast.
        Utils.setUserInfo(new Gson().fromJson("{\"data\":{\"group_id\":\"15\"}}", NewUserInfoBean.class));
        for (int button : new int[]{R.id.activity_gooddetail_buy_btn, R.id.fragment_goodmain_follow_btn}) {
            // Resetting the toasts makes each click's check see only the toast from that click.
            ShadowToast.reset();
            page.findViewById(button).performClick();
            assertEquals("功能不可用", ShadowToast.getTextOfLatestToast());
        }
        // None of these refusals started another screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Opens the result list for a keyword and returns once at least one good is shown.
     */
    private SearchResultActivity results(String keyword) {
        Intent intent = APPIntent.getSearchResultActivity(app);
        intent.putExtra("searchText", keyword);
        SearchResultActivity result = AppHost.launch(intent);
        RecyclerView list = result.findViewById(R.id.search_result_lv);
        AppHost.waitUntil(() -> goodsShown(list) > 0);
        return result;
    }

    /** The product page as the result lists and goToDetail open it, once its goods have loaded. */
    private GoodDetailActivity product(int id) {
        Intent intent = APPIntent.getGoodDetailActivity(app);
        intent.putExtra("id", String.valueOf(id));
        GoodDetailActivity page = AppHost.launch(intent);
        TextView number = page.findViewById(R.id.fragment_goodmain_goodid_tv);
        // The good number text reads "G" plus the id only after the goods have loaded, e.g. id 101
        // waits for "G101".
        AppHost.waitUntil(() -> ("G" + id).equals(number.getText().toString()));
        return page;
    }

    /** The follow button's state once the page's goodsAttention reply has set its icon. */
    private static Object followState(GoodDetailActivity page) {
        TextView follow = page.findViewById(R.id.fragment_goodmain_follow_btn);
        // Index 1 of getCompoundDrawables is the top drawable; the tag is read only once that is
        // set.
        AppHost.waitUntil(() -> follow.getCompoundDrawables()[1] != null);
        return follow.getTag();
    }

    private static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once when the latest popup is not showing, rather than clicking into a closed
        // window.
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static void sort(SearchResultActivity result, int option) {
        result.findViewById(R.id.searchResult_sort_rb).performClick();
        popup().findViewById(option).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        // Robolectric's activity answers getCurrentFocus from what the host tells it
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The goods rows of the result list (its adapter adds a footer row while it shows one). */
    private static int goodsShown(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        // When the last row has that view type it is left out, e.g. 21 rows with such a row last
        // count as 20; an empty adapter counts as 0.
        return count > 0 && list.getAdapter().getItemViewType(count - 1) == 200000 ? count - 1 : count;
    }

    private static String firstTitle(RecyclerView list) {
        // Scrolling to the top first lets the layout manager hold a view for position 0; until it
        // does the method returns null, which the waits treat as not yet matched.
        list.scrollToPosition(0);
        View row = list.getLayoutManager().findViewByPosition(0);
        return row == null ? null : text(row.findViewById(R.id.shop_title));
    }

    private static View find(View root, String text) {
        // Searches depth first and returns the first TextView, in child order, whose text equals
        // the given one, or null when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
