/*
 * Robolectric tests for the storefront: the first-run guide, the home tab's floors, banner and
 * category header, the category pages and their tags, the gift and underwear lists, adding to the
 * cart from the home floors, and the category tab. Each test runs against a stub shop server
 * started before it and stopped after it. Views are found by their shown text through a
 * depth-first walk that skips views that are not visible, and tap climbs from that text to
 * whatever handles the click, so the tests act like a user's taps. A started screen goes through
 * open, which checks its class, launches it and waits for texts from its reply.
 */
package com.allevo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allevo.app.activity.LinkPageActivity;
import com.allevo.app.activity.LoginActivity;
import com.allevo.app.activity.SplashActivity;
import com.allevo.app.activity.classifyactivity.AccessoriesActivity;
import com.allevo.app.activity.classifyactivity.BabyActivity;
import com.allevo.app.activity.classifyactivity.BabyToysActivity;
import com.allevo.app.activity.classifyactivity.DiamondActivity;
import com.allevo.app.activity.classifyactivity.DressActivity;
import com.allevo.app.activity.classifyactivity.ElectricActivity;
import com.allevo.app.activity.classifyactivity.FoodsActivity;
import com.allevo.app.activity.classifyactivity.GiftActivity;
import com.allevo.app.activity.classifyactivity.HouseActivity;
import com.allevo.app.activity.classifyactivity.ManActivity;
import com.allevo.app.activity.classifyactivity.MyCarActivity;
import com.allevo.app.activity.classifyactivity.PlayActivity;
import com.allevo.app.activity.classifyactivity.ShoesBagsActivity;
import com.allevo.app.activity.classifyactivity.UnderwearActivity;
import com.allevo.app.activity.classifyactivity.WomanActivity;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.widget.LinkPagerBannerView;
import com.allevo.stubserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop's storefront: the home tab, the category tab and the fifteen category pages, against
 * the server stand-in. A tall screen lets the lists lay out all their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h12000dp")
public class ShopHomeJobsTest {
    @Before
    public void startServer() {
        ShopServer.start();
    }

    @After
    public void stopServer() {
        ShopServer.stop();
    }

    private static MainActivity openMain() {
        MainActivity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for a floor title and one of its goods, so the catalogue has arrived before a test
        // looks at the home tab.
        waitForTexts(main, "舌尖上的美食", "东北长粒香大米 5kg");
        return main;
    }

    private static void waitForTexts(Activity activity, String... texts) {
        // Gathers the texts of the whole window and keeps polling until all the given texts are
        // present, in any order.
        AppHost.waitUntil(() -> AppHost.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts)));
    }

    /** The first shown text view under root with that text. */
    private static View find(View root, String text) {
        // A GONE or INVISIBLE view hides its whole subtree, so nothing below it can match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first with the parent before its children, so the first match in layout order is
        // returned.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown views with that id under root, in layout order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Any view with this id must be a TextView, or the cast throws.
        if (root.getId() == id) {
            out.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** Waits until the goods grid of a category page shows these goods. */
    private static void waitForGoods(Activity page, String... names) {
        View grid = page.findViewById(R.id.recyclerview);
        // Exact list equality: order matters and extra goods fail the check. With no names it
        // waits for an empty grid.
        AppHost.waitUntil(() -> texts(grid, R.id.layout_likeitem_title).equals(Arrays.asList(names)));
    }

    /** Taps the text as a user would: on the nearest view that listens for it, or its list's row. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        View target = view;
        // Climbs until some view has a click listener, but stops below an AdapterView, whose rows
        // get item clicks instead of listeners.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        // For example, a category name inside a ListView row that has no listener: the list gets
        // an item click at that row's position and id.
        if (target.getParent() instanceof AdapterView && !target.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.hasOnClickListeners() ? target : view).performClick();
        }
    }

    private static <T extends Activity> T open(Class<T> page, String... texts) {
        // Takes the next started Intent, so open must follow the tap that started the screen.
        Intent intent = AppHost.nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        T activity = AppHost.launch(intent);
        waitForTexts(activity, texts);
        return activity;
    }

    @Test
    public void guideShowsItsGoButtonOnTheLastPageAndRunsOnce() {
        // On a first run, the splash starts the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        LinkPageActivity guide = open(LinkPageActivity.class);
        ViewPager pages = guide.findViewById(R.id.img_viewPager);
        View go = guide.findViewById(R.id.go_img);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, go.getVisibility());
        LinkPagerBannerView banner = guide.findViewById(R.id.banner);
        // The cycle turns one page per 3 s of main-looper time: idling 3 s moves to page 1, and
        // another 3 s to page 2.
        banner.startImageCycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pages.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the cycle keeps turning", 2, pages.getCurrentItem());
        banner.pushImageCycle();
        // The go button shows only on the last page, index 2 of 3.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        // A second splash run goes straight to the main screen, because the guide has already been
        // seen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeTabShowsTheCatalogueAndItsHeaderOpensTheCategoryPages() {
        MainActivity main = openMain();
        List<String> shown = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("美食", "电器", "家居", "运动", "母婴", "服饰", "鞋包", "汽车")));
        assertTrue(shown.containsAll(Arrays.asList("爱车生活", "四季通用汽车座垫", "童车童床", "碎花连衣裙")));
        assertFalse("a goods off sale stays off the floors", shown.contains("高泡洗车液 2L"));
        BGABanner banner = main.findViewById(R.id.banner);
        // Three banner items; tapping the first opens a search whose SearchBean id is 2.
        assertEquals(3, banner.getItemCount());
        banner.getItemView(0).performClick();
        assertEquals("2", ((SearchBean) AppHost.nextStarted().getSerializableExtra("SEARCH_ITEM")).getId());

        // Each row holds the header id to tap, the screen that tap must start, and texts that
        // screen must show.
        Object[][] header = {
                {R.id.classify_foods, FoodsActivity.class, new String[]{"休闲零食", "每日坚果礼盒", "东北长粒香大米 5kg"}},
                {R.id.classify_ele, ElectricActivity.class, new String[]{"厨房电器", "智能电饭煲 4L", "智能手机"}},
                {R.id.classify_house, HouseActivity.class, new String[]{"收纳整理", "纯棉四件套"}},
                {R.id.classify_paly, PlayActivity.class, new String[]{"-  健身器材  -", "加厚瑜伽垫"}},
                {R.id.classify_baby, BabyToysActivity.class, new String[]{"奶粉辅食", "益智积木 120粒"}},
                {R.id.classify_shoes, ShoesBagsActivity.class, new String[]{"女士平底单鞋", "通勤双肩包"}},
                {R.id.classify_car, MyCarActivity.class, new String[]{"车载快充充电器", "四季通用汽车座垫"}},
                {R.id.classify_dress, DressActivity.class, new String[]{"礼品", "碎花连衣裙", "男士商务衬衫"}}};
        // After the loop this holds the last page opened, the dress page, whose menu the next loop
        // taps.
        Activity dress = null;
        for (Object[] row : header) {
            main.findViewById((Integer) row[0]).performClick();
            // An unchecked cast; every row[1] in the table is an Activity class.
            dress = open((Class<? extends Activity>) row[1], (String[]) row[2]);
        }

        Object[][] dressMenu = {
                {"女装", WomanActivity.class, new String[]{"女装新品", "连衣裙", "碎花连衣裙"}},
                {"男装", ManActivity.class, new String[]{"男装新品", "男士商务衬衫"}},
                {"内衣", UnderwearActivity.class, new String[]{"女士内衣", "文胸", "男士背心"}},
                {"童装童鞋", BabyActivity.class, new String[]{"童车童床", "儿童纯棉T恤"}},
                {"礼品", GiftActivity.class, new String[]{"孝敬长辈", "浪漫心意"}},
                {"珠宝首饰", DiamondActivity.class, new String[]{"精致锁骨链", "925银项链"}},
                {"配件配饰", AccessoriesActivity.class, new String[]{"珠宝首饰", "925银项链"}},
                {"箱包", ShoesBagsActivity.class, new String[]{"通勤双肩包"}}};
        for (Object[] row : dressMenu) {
            // Every menu tap is made on the same dress page, and each started screen is only
            // opened and checked.
            tap(dress.getWindow().getDecorView(), (String) row[0]);
            open((Class<? extends Activity>) row[1], (String[]) row[2]);
        }
    }

    @Test
    public void categoryPageTagsLoadTheGoodsOfTheirCategories() {
        DressActivity dress = AppHost.launch(APPIntent.getDressActivity(RuntimeEnvironment.getApplication()));
        waitForGoods(dress, "碎花连衣裙");
        View tags = dress.findViewById(R.id.ll_tags);
        tap(tags, "配件配饰");
        waitForGoods(dress, "925银项链");
        // Tapping a tag also checks the matching sub-category in the flow group.
        assertTrue(((RadioButton) find(dress.findViewById(R.id.flow_rg), "珠宝首饰")).isChecked());
        tap(tags, "内衣");
        // The underwear tag brings no goods, so the grid empties while its sub-categories fill the
        // flow group.
        waitForGoods(dress);
        assertEquals(Arrays.asList("文胸", "女士内裤", "男士内裤", "男士背心"), AppHost.texts(dress.findViewById(R.id.flow_rg)));
        tap(tags, "男装");
        waitForGoods(dress, "男士商务衬衫");

        FoodsActivity foods = AppHost.launch(APPIntent.getFoodsActivity(RuntimeEnvironment.getApplication()));
        waitForGoods(foods, "东北长粒香大米 5kg", "每日坚果礼盒", "赣南脐橙 5斤装", "进口干红葡萄酒");
        tap(foods.findViewById(R.id.ll_tags), "酒水饮料");
        waitForGoods(foods, "进口干红葡萄酒");
        // This tag brings back the full list of four goods seen at launch.
        tap(foods.findViewById(R.id.ll_tags), "精选");
        waitForGoods(foods, "东北长粒香大米 5kg", "每日坚果礼盒", "赣南脐橙 5斤装", "进口干红葡萄酒");

        // Launched from a bare Intent, this page still loads its goods.
        WomanActivity woman = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WomanActivity.class));
        waitForGoods(woman, "碎花连衣裙");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void giftGuidesLoadOnScrollAndUnderwearTabsScrollToTheirHalf() {
        GiftActivity gift = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class));
        waitForTexts(gift, "孝敬长辈", "浪漫心意", "童年礼物");
        RecyclerView list = gift.findViewById(R.id.recyclerview);
        // Scrolls one pixel past the first guide row's height and then on to the end, after which
        // the goods below appear.
        list.scrollBy(0, ((ViewGroup) gift.findViewById(R.id.listview)).getChildAt(0).getHeight() + 1);
        list.scrollBy(0, 10000);
        View page = gift.getWindow().getDecorView();
        AppHost.waitUntil(() -> texts(page, R.id.layout_likeitem_title).equals(Arrays.asList("婴儿配方奶粉 3段", "智能电饭煲 4L", "纯棉四件套")));
        // Tapping another guide replaces the goods with that guide's goods.
        tap(page, "童趣之礼");
        AppHost.waitUntil(() -> texts(page, R.id.layout_likeitem_title).equals(Arrays.asList("益智积木 120粒", "儿童纯棉T恤")));

        UnderwearActivity underwear = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), UnderwearActivity.class));
        waitForTexts(underwear, "女士内衣", "文胸");
        GridLayoutManager rows = (GridLayoutManager) ((RecyclerView) underwear.findViewById(R.id.recyclerview)).getLayoutManager();
        underwear.findViewById(R.id.tv_man).performClick();
        // The men's tab scrolls the grid so that item 2, the men's header, becomes the first fully
        // visible item.
        AppHost.waitUntil(() -> rows.findFirstCompletelyVisibleItemPosition() == 2);
        assertEquals("男士内衣", ((TextView) rows.findViewByPosition(2).findViewById(R.id.name)).getText().toString());
        underwear.findViewById(R.id.tv_woman).performClick();
        // The women's tab scrolls back to item 0.
        AppHost.waitUntil(() -> rows.findFirstCompletelyVisibleItemPosition() == 0);
    }

    @Test
    public void homeFloorsAddToTheCartOfALoggedInUser() {
        MainActivity visitor = openMain();
        // A visitor gets the log-in toast and is sent to the login screen.
        tapAddToCart(visitor, "进口干红葡萄酒");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

        AppHost.logIn();
        MainActivity main = openMain();
        TextView unread = main.findViewById(R.id.tv_tip_num);
        // The logged-in user's unread badge shows 1.
        AppHost.waitUntil(() -> unread.getVisibility() == View.VISIBLE && "1".equals(unread.getText().toString()));
        tapAddToCart(main, "进口干红葡萄酒");
        AppHost.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        tapAddToCart(main, "每日坚果礼盒");
        // Goods that have specs open a popup instead of being added at once.
        AppHost.waitUntil(() -> popup() != null && popup().isShowing());
        View choices = popup().getContentView();
        choices.findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        // Adding before picking a spec is refused.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        tap(choices, "1kg");
        choices.findViewById(R.id.pop_attribute_addtocart_btn).performClick();
        AppHost.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // Goods that are out of stock show the no-stock toast.
        tapAddToCart(main, "赣南脐橙 5斤装");
        // utilcode's ToastUtils shows its text in a view of its own
        AppHost.waitUntil(() -> ShadowToast.getLatestToast().getView() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains("暂无库存"));

        main.findViewById(R.id.main_tab_cart).performClick();
        // The cart tab lists the goods added here, as well as goods that this test did not add.
        waitForTexts(main, "进口干红葡萄酒", "每日坚果礼盒", "东北长粒香大米 5kg");
    }

    private static PopupWindow popup() {
        // The popup window the app showed most recently, which callers check for null before use.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapAddToCart(MainActivity main, String goods) {
        View cell = find(main.findViewById(R.id.recyclerview), goods);
        // View.findViewById searches the view itself and its descendants, so the climb stops at
        // the first ancestor that holds an add-to-cart button: the goods' own cell.
        while (cell.findViewById(R.id.add_car) == null) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.add_car).performClick();
    }

    @Test
    public void categoryTabListsTheCategoriesAndOpensASearch() {
        MainActivity main = openMain();
        // With the server stopped, the tab's request fails: the loading dialog closes and the list
        // stays empty.
        ShopServer.stop();
        main.findViewById(R.id.main_tab_category).performClick();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView left = main.findViewById(R.id.category_right_lv);
        assertEquals(0, left.getAdapter().getCount());

        ShopServer.start();
        main.findViewById(R.id.main_tab_home).performClick();
        // Leaving the tab and coming back requests the categories again, now from the running
        // server.
        main.findViewById(R.id.main_tab_category).performClick();
        AppHost.waitUntil(() -> left.getAdapter().getCount() == 9);
        assertEquals(Arrays.asList("美食", "电器", "家居", "运动", "母婴", "服饰", "鞋包", "汽车", "礼品"), AppHost.texts(left));
        View right = main.findViewById(R.id.category_right_ly);
        assertEquals(Arrays.asList("美食", "休闲零食", "酒水饮料", "粮油调味", "生鲜水果"), AppHost.texts(right));

        // Picking a left-hand category reloads the right-hand side with its groups and their
        // items.
        tap(left, "服饰");
        AppHost.waitUntil(() -> texts(right, R.id.category_title).equals(Arrays.asList("服饰", "内衣", "配件配饰")));
        assertEquals(Arrays.asList("女装", "男装", "童装童鞋", "文胸", "女士内裤", "男士内裤", "男士背心", "珠宝首饰"),
                texts(right, R.id.category_item_name));
        tap(right, "珠宝首饰");
        Intent search = AppHost.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        // Tapping the jewelry item opens a search whose id is 384.
        assertEquals("384", ((SearchBean) search.getSerializableExtra("SEARCH_ITEM")).getId());
    }
}
