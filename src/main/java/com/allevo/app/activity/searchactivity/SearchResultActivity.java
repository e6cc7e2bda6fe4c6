/*
 * Shows goods search results in a paged, pull-to-refresh list that can switch between one column
 * and a two-column grid. A side drawer filters by price, brand and category, and a popup sets the
 * sort order. initData reads which of three intent extras opened the screen (keyword, brand or
 * category) and seeds the shared URL map of request parameters. Every sort, filter and refresh
 * path edits that map and then calls update, which fetches page 1; the scroll listener calls
 * loadMoreData for later pages. A first-page result can also rebuild the drawer's brand and
 * category options. Cart and follow counts are fetched again on each resume and shown as badges.
 */
package com.allevo.app.activity.searchactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.CartActivity;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.HeaderAndFooterWrapper;
import com.allevo.app.activity.adapter.LoadMoreRecylerWrapper;
import com.allevo.app.activity.adapter.ShopListGridviewAdapter;
import com.allevo.app.activity.adapter.ShopListListviewAdapter;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.activity.followactivity.MyFollowActivity;
import com.allevo.app.bean.ScreeningLayoutBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.mvp.adapter.ShopSortAdapter;
import com.allevo.app.mvp.bean.SearchGoodResultBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.RecycleViewDivider;
import com.allevo.app.widget.RecylerOnScrollListener;
import com.allevo.app.widget.Solve7PopupWindow;
import com.frame.util.PerferenceUtil;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity to call initView, initListener and initData and to provide mContext, TAG,
 * volleyController and the loading dialog. All request callbacks update views directly.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    //按搜索内容搜索
    public static final String SEARCH_KEYWORD = "searchText";
    //按品牌搜索
    public static final String SEARCH_BRAND = "SEARCH_BRAND";
    //按分类搜索
    public static final String SEARCH_ITEM = "SEARCH_ITEM";
    //按尿布搜索
    public static final String SEARCH_NIAOBU = "SEARCH_NIAOBU";

    //按分类搜索的参数
    public static final String CATE = "category";
    /**
     * initData writes the literal "keyword" key rather than this constant; both are the same
     * string, so they address the same map entry.
     */
    public static final String KEYWORD = "keyword";
    //按品牌搜索的参数
    public static final String BRAND = "bid";
    //共有的参数
    public static final String CID = "cid";
    /**
     * Filled only from the drawer's price boxes on confirm, as trimmed strings, and removed again
     * by clearState.
     */
    public static final String START_PRICE = "startPrice";
    public static final String END_PRICE = "endPrice";
    //根据销量排序的参数
    public static final String SORT_SALE = "sortSale";

    /**
     * Tapping this view toggles the filter drawer.
     */
    private View filtLy;
    private TextView searchText, searchCataTv;
    private ImageView searchImgView;
    private View divideLy;
    private ImageView deleteTextImgBtn, deleteDivideImgView;
    private RecycleViewDivider divider;
    private ImageButton backImgBtn;
    private RecyclerView listView;
    /**
     * Backing list for both the list and grid adapters; it is cleared and refilled in place, so
     * every adapter wrapper built over it sees the same items.
     */
    private List<SearchGoodResultBean.DataBean.GoodsBean> list = new ArrayList<>();
    //搜索接口的参数
    private Map<String, Object> URL = new HashMap<>();
    /**
     * Holds the page-1 request built by update.
     */
    private JsonRequest requestSearch;
    /**
     * Last parsed search response; RecombinationData reads its brands and categories, and
     * loadMoreData overwrites it with each later page.
     */
    private SearchGoodResultBean bean;
    //搜索关键字
    private String searchKeyword;
    /**
     * Number of the next page loadMoreData will ask for: 2 after a non-empty first page, 1 after
     * an empty or failed one.
     */
    private int page = 1;
    /**
     * Name of the map key used by the current popup sort ("sortTime" or "sortPrice", or empty),
     * kept so the old key can be removed before a different one is put.
     */
    private String sort = "";
    /**
     * Value sent with the sort key: 1 for newest and price-descending, 0 for price-ascending, and
     * 1 for the sales sort.
     */
    private int sortnum = 2;
    private TextView shop_car_num;
    private TextView follow_num;
    /**
     * Query-string form of the entry search, built in initData as "keyword=..." or
     * "category=...&keyword=..."; the brand path sets it to empty.
     */
    private String getSort = "";

    //列表行列标志
    private boolean verticalRow = false;
    //从品牌或分类导航过来的参数
    private int bId;
    private int cId;
    private int categoryId;
    private Solve7PopupWindow popupWindow;
    private ImageView my_love;
    private TextView searchResult_sort_rb;
    private TextView searchResult_salesPriority_rb;
    private CheckBox searchResult_cb1;
    private ImageView shop_car;
    private RelativeLayout screening_layout;
    private DrawerLayout drawerLayout;
    private TextView reset_sort, sure_sort;
    private RecyclerView recyclerView;
    private ImageView comprehensive_sort_img;
    private LinearLayout noResultLayout;
    private EditText minimum_price, highest_price;
    private ShopSortAdapter ScreeningAdapter;
    private PtrFrameLayout refreshLayout;
    /**
     * Running sum of vertical scroll deltas from the result list; pull-to-refresh is allowed only
     * while it is 0.
     */
    private int scrollY = 0;
    /**
     * Wraps the drawer's filter adapter so the price-range header row sits above the brand and
     * category sections.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * 是否按销量排序
     */
    private boolean salesPriority = false;
    //是否综合排序
    private boolean comprehensiveSort = true;
    //弹窗内同步选中状态时不触发搜索
    private boolean ignoreSortCheck = false;
    /**
     * Drawer sections built by RecombinationData: at most one brand group (type 1), then at most
     * one category group (type 2).
     */
    private List<ScreeningLayoutBean> screeningList = new ArrayList<>();
    private JsonRequest numRequest;
    private JsonRequest followRequest;
    /**
     * First sort button in the popup. It is kept as a field so later openings can re-check it
     * without rebuilding the popup.
     */
    RadioButton rb1;
    private ShopListListviewAdapter shopListListviewAdapter;
    private ShopListGridviewAdapter shopListGridviewAdapter;
    /**
     * Load-more footer wrapper currently set on the result list. Switching layouts replaces it,
     * and every later state change goes to the new instance.
     */
    private LoadMoreRecylerWrapper mLoadMoreWrapper;
    /**
     * Integer quotient of three pixel dimensions, set in initView; the sum of the two dimensions
     * forms the divisor.
     */
    public int height;

    @Override
    protected void initListener() {
        // Every view here routes to the single onClick switch below.
        backImgBtn.setOnClickListener(this);
        filtLy.setOnClickListener(this);
        deleteTextImgBtn.setOnClickListener(this);
        searchText.setOnClickListener(this);
        shop_car.setOnClickListener(this);
        my_love.setOnClickListener(this);
        searchResult_cb1.setOnClickListener(this);
        reset_sort.setOnClickListener(this);
        sure_sort.setOnClickListener(this);
        deleteDivideImgView.setOnClickListener(this);
        searchResult_salesPriority_rb.setOnClickListener(this);
        searchResult_sort_rb.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts from an empty map and zeroed navigation ids, so calling this again from
        // onActivityResult or the drawer confirm drops all earlier sort and filter keys.
        URL.clear();
        bId = 0;
        cId = 0;
        categoryId = 0;
        // The keyword extra takes precedence: the brand and category extras are checked only when
        // it is absent.
        searchKeyword = getIntent().getStringExtra(SEARCH_KEYWORD);
        if (searchKeyword != null) {
            searchText.setText(searchKeyword);
            // The raw keyword goes into the request body; only getSort gets the encoded form
            // below.
            URL.put("keyword", searchKeyword);
            // An optional category from a separate int extra narrows the keyword search. It is not
            // copied into categoryId, so clearState does not restore it.
            if (getIntent().getIntExtra(SEARCH_NIAOBU, 0) != 0) {
                URL.put(CATE, getIntent().getIntExtra(SEARCH_NIAOBU, 0));
            }
            try {
                // If encoding fails the exception is swallowed and searchKeyword keeps the raw
                // text.
                searchKeyword = URLEncoder.encode(searchKeyword, "utf-8");
            } catch (Exception e) {

            }
            getSort = "keyword=" + searchKeyword;
        } else if (getIntent().getSerializableExtra(SEARCH_BRAND) != null) {
            // Brand entry: the search box and its icons are hidden and the brand's display name is
            // shown in the divide bar instead.
            divideLy.setVisibility(View.VISIBLE);
            SearchBean beanSub = (SearchBean) getIntent().getSerializableExtra(SEARCH_BRAND);
            searchImgView.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            searchCataTv.setText(beanSub.getApp_name());
            deleteTextImgBtn.setVisibility(View.GONE);
            // An empty keyword on the bean is left out of the map rather than sent as an empty
            // string.
            if (!beanSub.getKeyword().equals("")) {
                URL.put("keyword", beanSub.getKeyword());
            }
            getSort = "";
            // The same id string is stored as an int for clearState and sent as a long in the
            // request.
            bId = Integer.parseInt(beanSub.getId());
            URL.put(BRAND, Long.parseLong(beanSub.getId()));
            // A category id is sent with the brand only when the bean asks for it; cId remembers
            // it for clearState.
            if (beanSub.isNeedCid()) {
                cId = beanSub.getCid();
                URL.put(CID, beanSub.getCid());
            }
        } else if (getIntent().getSerializableExtra(SEARCH_ITEM) != null) {
            // Category entry: the header is shown like the brand path, and the category id becomes
            // the CATE filter.
            divideLy.setVisibility(View.VISIBLE);
            SearchBean beanSub = (SearchBean) getIntent().getSerializableExtra(SEARCH_ITEM);
            searchImgView.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            searchCataTv.setText(beanSub.getApp_name());
            deleteTextImgBtn.setVisibility(View.GONE);
            // The sex filter is added only when the bean's hassex flag is exactly 1.
            if (beanSub.getHassex() == 1) {
                URL.put("sex", beanSub.getSex());
            }
            if (!beanSub.getKeyword().equals("")) {
                URL.put("keyword", beanSub.getKeyword());
                try {
                    // The keyword is URL-encoded for the query string; if encoding fails, the raw
                    // keyword is used instead.
                    getSort = "category=" + beanSub.getId() + "&keyword=" + URLEncoder.encode(beanSub.getKeyword(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    getSort = "category=" + beanSub.getId() + "&keyword=" + beanSub.getKeyword();
                    e.printStackTrace();
                }
            } else {
                getSort = "category=" + beanSub.getId();
            }
            // A non-numeric id throws here, so the category filter is skipped and categoryId stays
            // 0; the exception is printed and initData goes on.
            try {
                URL.put(CATE, Long.parseLong(beanSub.getId()));
                categoryId = Integer.parseInt(beanSub.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // true also rebuilds the drawer's brand and category options from the response.
        update(true);
        initRefresh();
    }


    /**
     * 重新搜索第一页，当 false 的时候不进行分类组装。
     *
     * @param ifRecombinationData 是否重新组装筛选分类
     */
    private void update(final boolean ifRecombinationData) {
        // Every call restarts at page 1, so the page number left behind by loadMoreData never
        // carries over into a new search.
        URL.put("page", 1);
        page = 1;
        String s = PerferenceUtil.getUserToken(mContext);
        // The login token is sent only when it is non-empty. A stale token key from an earlier
        // call stays in the map, because nothing here removes it.
        if (s != null && !s.equals("")) {
            URL.put("token", s);
        }
        requestSearch = RequestUtil.jsonRequest("https://app.example:856/api/v2/search", GsonUtil.getJSONObjectFromMapNom(URL), new RequestUtil.OnPostResponse() {

            // On failure the list and the drawer options are both emptied and the no-result view
            // is shown.
            public void onError(VolleyError error) {
                hideLoading();
                page = 1;
                list.clear();
                mLoadMoreWrapper.notifyDataSetChanged();
                noResultLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                screeningList.clear();
                mHeaderAndFooterWrapper.notifyDataSetChanged();

            }

            // A parse failure leaves bean null, and that case is handled the same as an empty
            // result.
            public String onSuccess(JSONObject response) {
                try {
                    bean = GsonUtil.getBean(response, SearchGoodResultBean.class);
                } catch (Exception e) {
                    bean = null;
                    e.printStackTrace();
                }

                // Old results are cleared before the new page is added, so the list never mixes
                // results from two searches.
                list.clear();
                if (bean != null && bean.data != null && bean.data.goods != null && bean.data.goods.size() > 0) {
                    listView.smoothScrollToPosition(0);
                    list.addAll(bean.data.goods);
                    mLoadMoreWrapper.notifyDataSetChanged();
                    // The footer goes to state 2 first; a page with fewer than 15 goods then sets
                    // state 3 (no more data). For example, 12 goods ends in state 3 and 15 goods
                    // stays in state 2.
                    mLoadMoreWrapper.setLoadState(2);
                    if (bean.data.goods.size() < 15) {
                        mLoadMoreWrapper.setLoadState(3);
                    }
                    // The next page to load is 2, since page 1 is now shown.
                    page = 2;
                    noResultLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    mLoadMoreWrapper.notifyDataSetChanged();
                    page = 1;
                    noResultLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                // Sort and drawer-filter searches pass false, so the drawer keeps the options the
                // user is choosing from; entry and refresh searches pass true.
                if (ifRecombinationData) {
                    RecombinationData();
                }
                hideLoading();
                return null;
            }
        });
        // With no connection no request is sent and the empty-result view is shown at once.
        if (App.isConnect()) {
            showLoading("加载中", true);
            // Requests are queued under the activity TAG, which refresh and loadMoreData use to
            // cancel pending ones.
            volleyController.addRequestToRequestQueue(requestSearch, TAG);
        } else {
            noResultLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            hideLoading();
        }
    }

    /**
     * 重组分类数据
     * 根据品牌
     * 根据分类实体 重新组装实体
     */
    private void RecombinationData() {
        // Rebuilds the drawer sections from the latest bean. A group is added only when the
        // response has at least one entry for it, so the drawer can show brands only, categories
        // only, both, or neither.
        screeningList.clear();
        //品牌数据
        List<ScreeningLayoutBean.SortBean> Brands = new ArrayList<>();
        //分类数据
        List<ScreeningLayoutBean.SortBean> Types = new ArrayList<>();

        //重组品牌数据 添加品牌
        if (bean != null && bean.data != null && bean.data.brands != null && !bean.data.brands.isEmpty() && bean.data.brands.size() > 0) {
            // Copies each brand's id, name and logo into a drawer item.
            for (int i = 0; i < bean.data.brands.size(); i++) {
                ScreeningLayoutBean.SortBean itemBean = new ScreeningLayoutBean.SortBean();
                itemBean.id = bean.data.brands.get(i).id;
                itemBean.name = bean.data.brands.get(i).name;
                itemBean.logo = bean.data.brands.get(i).logo;
                Brands.add(itemBean);
            }
            // Type 1 marks the brand group for ShopSortAdapter.
            ScreeningLayoutBean bean1 = new ScreeningLayoutBean(Brands, 1);
            screeningList.add(bean1);
        }

        //重组分类数据 添加分类category
        if (bean != null && bean.data != null && bean.data.categorys != null && !bean.data.categorys.isEmpty() && bean.data.categorys.size() > 0) {
            // Copies each category's id, parent id and both names into a drawer item.
            for (int i = 0; i < bean.data.categorys.size(); i++) {
                ScreeningLayoutBean.SortBean itemBean = new ScreeningLayoutBean.SortBean();
                itemBean.id = bean.data.categorys.get(i).id;
                itemBean.parent_id = bean.data.categorys.get(i).parent_id;
                itemBean.app_name = bean.data.categorys.get(i).app_name;
                itemBean.cat_name = bean.data.categorys.get(i).cat_name;
                Types.add(itemBean);
            }

            // Type 2 marks the category group, which comes after the brands.
            ScreeningLayoutBean bean2 = new ScreeningLayoutBean(Types, 2);
            screeningList.add(bean2);
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }

    private void initRefresh() {
        // Attaches the load-more scroll listener, which also tracks scrollY for checkCanDoRefresh.
        listView.addOnScrollListener(onScrollListener);
        //初始化刷新头
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        //解决横向滑动与纵向刷新冲突
        refreshLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        // On refresh the pull header is closed at once and the loading dialog shows progress
        // instead. Pending requests are cancelled, user filters and sort are reset, and page 1 is
        // fetched with the drawer rebuilt.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Sets the footer to state 4 before anything else, whether or not a connection is
                // found.
                mLoadMoreWrapper.setLoadState(4);
                if (App.isConnect()) {
                    showLoading("加载中", true);
                    refreshLayout.refreshComplete();
                    volleyController.cancelPendingRequests(TAG);
                    clearState();
                    update(true);
                } else {
                    hideLoading();
                    refreshLayout.refreshComplete();
                    //没有更多数据
                    mLoadMoreWrapper.setLoadState(3);
                }
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Refresh is allowed only when the list's summed scroll offset is exactly 0,
                // meaning the list is at its top.
                return scrollY == 0 ? true : false;
            }
        });
    }

    /**
     * Puts the map back to the filters from the opening intent. Brand, cid and category are re-put
     * when their remembered ids are non-zero and removed otherwise, and price and all sort keys
     * are dropped.
     */
    private void clearState() {
        if (bId != 0) {
            URL.put(BRAND, bId);
        } else {
            URL.remove(BRAND);
        }
        if (cId != 0) {
            URL.put(CID, cId);
        } else {
            URL.remove(CID);
        }
        if (categoryId != 0) {
            URL.put(CATE, categoryId);
        } else {
            URL.remove(CATE);
        }
        URL.remove(START_PRICE);
        URL.remove(END_PRICE);
        URL.remove(SORT_SALE);
        // sort still holds the last popup key here, so that key is removed before sort is emptied.
        URL.remove(sort);
        sort = "";
        // Sets the sort header to the default sort state and greys the sales button.
        comprehensiveSort = true;
        salesPriority = false;
        searchResult_sort_rb.setText("综合排序");
        isCheck();
        minimum_price.setText("");
        highest_price.setText("");
        // Clears the drawer's selected brand and category lists held by ShopSortAdapter, then
        // redraws the drawer.
        if (ScreeningAdapter.getBrandDatas() != null && !ScreeningAdapter.getBrandDatas().isEmpty()) {
            ScreeningAdapter.getBrandDatas().clear();
        }
        if (ScreeningAdapter.getTypeDatas() != null && !ScreeningAdapter.getTypeDatas().isEmpty()) {
            ScreeningAdapter.getTypeDatas().clear();
        }
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void initView() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        // Integer division: the y1620 dimension is divided by the sum of x260 and y39, so any
        // remainder is dropped.
        height = getResources().getDimensionPixelOffset(R.dimen.y1620) / (getResources().getDimensionPixelOffset(R.dimen.x260) + getResources().getDimensionPixelOffset(R.dimen.y39));
        URL.put("page", 1);
        listView = (RecyclerView) findViewById(R.id.search_result_lv);
        searchText = (TextView) findViewById(R.id.search_result_et);
        backImgBtn = (ImageButton) findViewById(R.id.back_imgBtn);
        filtLy = findViewById(R.id.search_result_filt_layout);
        deleteTextImgBtn = (ImageView) findViewById(R.id.search_result_deletetext_imgBtn);
        divideLy = findViewById(R.id.search_result_divide);
        searchCataTv = (TextView) findViewById(R.id.search_result_divide_tv);
        searchImgView = (ImageView) findViewById(R.id.search_result_imgBtn);
        deleteDivideImgView = (ImageView) findViewById(R.id.search_result_divide_delete_imgView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        screening_layout = (RelativeLayout) findViewById(R.id.screening_layout);
        noResultLayout = (LinearLayout) findViewById(R.id.no_result_layout);
        reset_sort = (TextView) findViewById(R.id.reset_sort);
        sure_sort = (TextView) findViewById(R.id.sure_sort);
        //设置DrawerLayout下的状态栏颜色
        StatusBarUtil.setColorForDrawerLayout(this, drawerLayout, mContext.getResources().getColor(R.color.status_color1), 0);
        //设置状态栏浅色模式
        StatusBarUtil.StatusBarLightMode(this, true);
        searchResult_sort_rb = (TextView) findViewById(R.id.searchResult_sort_rb);
        searchResult_salesPriority_rb = (TextView) findViewById(R.id.searchResult_salesPriority_rb);
        searchResult_cb1 = (CheckBox) findViewById(R.id.searchResult_cb1);
        my_love = (ImageView) findViewById(R.id.my_love);
        shop_car = (ImageView) findViewById(R.id.shop_car);
        shop_car_num = (TextView) findViewById(R.id.shop_car_num);
        follow_num = (TextView) findViewById(R.id.follow_num);
        comprehensive_sort_img = (ImageView) findViewById(R.id.comprehensive_sort_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        //分割线的颜色
        divider = RecycleViewDivider.builder().color(Color.parseColor("#f0f2f5")).height(2).width(0).build();
        listView.addItemDecoration(divider);
        shopListListviewAdapter = new ShopListListviewAdapter(mContext, list);
        mLoadMoreWrapper = new LoadMoreRecylerWrapper(shopListListviewAdapter);
        // The list starts in one-column mode, wrapped in a load-more footer over the shared list.
        listView.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.setLoadState(4);
        verticalRow = true;
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        // The filter adapter must exist before initHeaderAndFooter wraps it, and the wrapper must
        // exist before it is set on the drawer list.
        ScreeningAdapter = new ShopSortAdapter(mContext, screeningList);
        initHeaderAndFooter();
        recyclerView.setAdapter(mHeaderAndFooterWrapper);

    }


    private void initHeaderAndFooter() {
        // header 头
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(ScreeningAdapter);
        // The header layout holds the two price boxes; initHeaderView keeps references to them for
        // the reset, confirm and clearState paths.
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_screening_layout_one, null);
        mHeaderAndFooterWrapper.addHeaderView(header);
        initHeaderView(header);
    }

    public void initHeaderView(View headView) {
        minimum_price = (EditText) headView.findViewById(R.id.minimum_price);
        highest_price = (EditText) headView.findViewById(R.id.highest_price);

    }

    /**
     * 筛选排序 popupwindow
     */
    private void sortPopupwindow() {
        // 获取自定义布局文件popupwindow_sort.xml的视图
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_sort, null);
        // The popup and its button listeners are set up only the first time, against the view
        // inflated on that call. Later calls reuse that window and that first rb1.
        if (popupWindow == null) {
            popupWindow = DialogUtil.getPopupwindow2(mContext, popupView, true); // 创建PopupWindow实例
            RadioGroup rg = (RadioGroup) popupView.findViewById(R.id.popupwindow_sort_rg);
            rb1 = (RadioButton) popupView.findViewById(R.id.popupwindow_sort_rb1);
            final RadioButton rb2 = (RadioButton) popupView.findViewById(R.id.popupwindow_sort_rb2);
            final RadioButton rb3 = (RadioButton) popupView.findViewById(R.id.popupwindow_sort_rb3);
            final RadioButton rb4 = (RadioButton) popupView.findViewById(R.id.popupwindow_sort_rb4);
            View v = popupView.findViewById(R.id.popupwindow_dismiss_v);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    if (ignoreSortCheck) {
                        return;
                    }
                    searchResult_salesPriority_rb.setTextColor(getResInt(R.color.colorDeepGray));
                    switch (i) {
                        case R.id.popupwindow_sort_rb1:
                            // The first button sends no sort key, which leaves the order to the
                            // server default.
                            rb1.setChecked(true);
                            searchResult_sort_rb.setText("综合排序");
                            URL.remove(sort);
                            URL.remove(SORT_SALE);
                            sort = "";
                            update(false);
                            break;
                        case R.id.popupwindow_sort_rb2:
                            rb2.setChecked(true);
                            searchResult_sort_rb.setText("最新");
                            URL.remove(sort);
                            URL.remove(SORT_SALE);
                            sort = "sortTime";
                            sortnum = 1;
                            URL.put(sort, sortnum);
                            update(false);
                            break;
                        case R.id.popupwindow_sort_rb3:
                            rb3.setChecked(true);
                            searchResult_sort_rb.setText("价格降序");
                            URL.remove(sort);
                            URL.remove(SORT_SALE);
                            sort = "sortPrice";
                            sortnum = 1;
                            URL.put(sort, sortnum);
                            update(false);
                            break;
                        case R.id.popupwindow_sort_rb4:
                            rb4.setChecked(true);
                            searchResult_sort_rb.setText("价格升序");
                            URL.remove(sort);
                            URL.remove(SORT_SALE);
                            sort = "sortPrice";
                            sortnum = 0;
                            URL.put(sort, sortnum);
                            update(false);
                            break;
                    }
                    // Runs after any choice, the first button included. The next opening therefore
                    // skips the silent re-check of rb1, and the sales button goes back to grey.
                    comprehensiveSort = false;
                    salesPriority = false;
                    isCheck();
                    // 销毁弹出框
                    popupWindow.dismiss();
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 销毁弹出框
                    popupWindow.dismiss();
                }
            });
        }
        // When the default or sales sort is active, the popup shows the first button as checked.
        // The guard flag is set around that call so the group listener returns early and no search
        // is sent.
        if (comprehensiveSort) {
            ignoreSortCheck = true;
            rb1.setChecked(true);
            ignoreSortCheck = false;
            rb1.setOnCheckedChangeListener(null);
        }
        popupWindow.showAsDropDown(findViewById(R.id.search_result_filtall_layout), 0, 0);
        // Closing the popup, by a choice or by the dismiss area, puts back the arrow icon that the
        // sort tap changed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                comprehensive_sort_img.setImageResource(R.mipmap.new_icon30);
            }
        });
    }

    /**
     * 获取更多数据
     */
    private void loadMoreData() {
        // Sends the current page number together with every other filter and sort key already in
        // the map.
        URL.put("page", page);
        JsonRequest request = RequestUtil.jsonRequest("https://app.example:856/api/v2/search", GsonUtil.getJSONObjectFromMapNom(URL),
                new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        // A failed page only marks the footer as done. page is not advanced, so
                        // the next load-more asks for the same page again.
                        mLoadMoreWrapper.setLoadState(3);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        try {
                            bean = GsonUtil.getBean(response, SearchGoodResultBean.class);
                            // A missing data or goods object throws here and is caught below,
                            // which marks the footer as having no more data.
                            list.addAll(bean.data.goods);
                            mLoadMoreWrapper.notifyDataSetChanged();
                            // Advances only after a successful parse. For example, page 2 loaded
                            // means the next request asks for page 3.
                            page += 1;
                            // Zero goods, or a short page of fewer than 15, ends loading with
                            // state 3; a full page leaves state 2 so scrolling can load again.
                            if (bean.data.goods.size() == 0) {
                                mLoadMoreWrapper.setLoadState(3);
                            } else {
                                mLoadMoreWrapper.setLoadState(2);
                                if (bean.data.goods.size() < 15) {
                                    mLoadMoreWrapper.setLoadState(3);
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            mLoadMoreWrapper.setLoadState(3);
                        } catch (Exception e) {
                            mLoadMoreWrapper.setLoadState(3);
                        }
                        return null;
                    }
                });
        // Cancels every pending request under TAG, including any running count or first-page
        // request, before queueing this page.
        volleyController.cancelPendingRequests(TAG);
        volleyController.addRequestToRequestQueue(request, TAG);
    }

    private RecylerOnScrollListener onScrollListener = new RecylerOnScrollListener() {

        @Override
        public void onLoadMore() {
            // 假设有更多 在没有更多数据之前一直loading
            if (App.isConnect()) {
                // Shows the footer's loading state 1, as the existing comment above describes,
                // while the delayed fetch waits.
                mLoadMoreWrapper.setLoadState(1);
                // 延时500毫秒后加载下一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreData();
                    }
                }, 500);
            } else {
                mLoadMoreWrapper.setLoadState(3);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 记录列表纵向滚动距离，用于判断能否下拉刷新
            scrollY += dy;
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Colours the sales-sort button red only while salesPriority is set, and grey otherwise.
     */
    private void isCheck() {
        if (salesPriority) {
            searchResult_salesPriority_rb.setTextColor(getResInt(R.color.activity_gooddetail_red));
        } else {
            searchResult_salesPriority_rb.setTextColor(getResInt(R.color.colorDeepGray));
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_love:
                // 我的收藏列表
                if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                    if (Utils.isGroupId15()) {
                        ToastUtil.showCenterToast(mContext, "功能不可用");
                    } else {
                        // An existing MyFollowActivity reported by ActivityManager is finished
                        // before a new one is started.
                        if (ActivityManager.getInstance().isExist(MyFollowActivity.class)) {
                            ActivityManager.getInstance().finishActivity(MyFollowActivity.class);
                        }
                        Intent intent = new Intent(mContext, MyFollowActivity.class);
                        startActivity(intent);
                    }
                } else {
                    startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
                }
                break;
            case R.id.reset_sort:
                // Clears the price boxes and the drawer selections without searching; the results
                // stay until the user confirms.
                minimum_price.setText("");
                highest_price.setText("");
                if (ScreeningAdapter.getBrandDatas() != null && !ScreeningAdapter.getBrandDatas().isEmpty()) {
                    ScreeningAdapter.getBrandDatas().clear();
                }
                if (ScreeningAdapter.getTypeDatas() != null && !ScreeningAdapter.getTypeDatas().isEmpty()) {
                    ScreeningAdapter.getTypeDatas().clear();
                }
                mHeaderAndFooterWrapper.notifyDataSetChanged();
                break;
            case R.id.sure_sort:
                //有关分类和品牌的拼接属性，一共两种。两个数组
                ScreeningLayoutBean.SortBean brandBean = null;
                ScreeningLayoutBean.SortBean typeBean = null;
                //品牌
                if (ScreeningAdapter.getBrandDatas() != null && !ScreeningAdapter.getBrandDatas().isEmpty()) {
                    // Only the last item of each selection list is kept, so at most one brand and
                    // one category are sent.
                    for (ScreeningLayoutBean.SortBean items : ScreeningAdapter.getBrandDatas()) {
                        brandBean = items;
                    }
                }
                //分类
                if (ScreeningAdapter.getTypeDatas() != null && !ScreeningAdapter.getTypeDatas().isEmpty()) {
                    for (ScreeningLayoutBean.SortBean items : ScreeningAdapter.getTypeDatas()) {
                        typeBean = items;
                    }
                }
                // With nothing entered or selected, initData rebuilds the map from the current
                // intent and searches again as if the screen had just opened, drawer options
                // included.
                if (TextUtils.isEmpty(minimum_price.getText().toString().trim()) && TextUtils.isEmpty(highest_price.getText().toString().trim()) && brandBean == null && typeBean == null) {
                    salesPriority = false;
                    comprehensiveSort = true;
                    searchResult_sort_rb.setText("综合排序");
                    isCheck();
                    initData();
                } else {
                    // Any drawer filter also resets the sort to the default, removes the popup
                    // sort key, and marks sales sort as off.
                    salesPriority = false;
                    comprehensiveSort = true;
                    searchResult_sort_rb.setText("综合排序");
                    isCheck();
                    URL.remove(sort);
                    sort = "";
                    if (brandBean != null) {
                        URL.put(BRAND, brandBean.id);
                    } else {
                        URL.remove(BRAND);
                    }
                    if (typeBean != null) {
                        URL.put(CATE, typeBean.id);
                    } else {
                        URL.remove(CATE);
                    }
                    // The navigation cid is always dropped once the user applies drawer filters.
                    URL.remove(CID);
                    // Both price bounds are sent as trimmed text even when one is empty; for
                    // example, a minimum of "10" and an empty maximum sends startPrice "10" and
                    // endPrice "".
                    URL.put(START_PRICE, minimum_price.getText().toString().trim());
                    URL.put(END_PRICE, highest_price.getText().toString().trim());
                    // false keeps the drawer options while only the results are refreshed.
                    update(false);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.searchResult_cb1:
                // Switching layouts builds a new layout manager, divider, adapter and load-more
                // wrapper over the same list, then scrolls to the top. scrollY is reset to match,
                // so pull-to-refresh works again.
                if (verticalRow) {
                    // Two-column grid with a 20 by 20 divider, in place of the one-column list's
                    // 2-high divider.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
                    listView.setLayoutManager(gridLayoutManager);
                    if (divider != null) {
                        listView.removeItemDecoration(divider);
                    }
                    divider = RecycleViewDivider.builder().color(Color.parseColor("#f0f2f5")).height(20).width(20).build();
                    listView.addItemDecoration(divider);
                    shopListGridviewAdapter = new ShopListGridviewAdapter(mContext, list);
                    mLoadMoreWrapper = new LoadMoreRecylerWrapper(shopListGridviewAdapter);
                    listView.setAdapter(mLoadMoreWrapper);
                    verticalRow = false;
                    MoveToPosition(gridLayoutManager, listView, 0);
                    scrollY = 0;
                } else {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    listView.setLayoutManager(linearLayoutManager);
                    if (divider != null) {
                        listView.removeItemDecoration(divider);
                    }
                    //分割线的颜色
                    divider = RecycleViewDivider.builder().color(Color.parseColor("#f0f2f5")).height(2).width(0).build();
                    listView.addItemDecoration(divider);
                    shopListListviewAdapter = new ShopListListviewAdapter(mContext, list);
                    mLoadMoreWrapper = new LoadMoreRecylerWrapper(shopListListviewAdapter);
                    listView.setAdapter(mLoadMoreWrapper);
                    verticalRow = true;
                    MoveToPosition(linearLayoutManager, listView, 0);
                    scrollY = 0;
                }
                break;
            case R.id.searchResult_sort_rb:
                // Swaps the arrow icon while the popup is open; the popup's dismiss listener puts
                // the original back.
                comprehensive_sort_img.setImageResource(R.mipmap.mhp_ldh_29);
                sortPopupwindow();
                break;
            case R.id.shop_car:
                if (!PerferenceUtil.getUserToken(mContext).equals("")) {
                    if (Utils.isGroupId15()) {
                        ToastUtil.showCenterToast(mContext, "功能不可用");
                    } else {
                        if (ActivityManager.getInstance().isExist(CartActivity.class)) {
                            ActivityManager.getInstance().finishActivity(CartActivity.class);
                        }
                        startActivity(new Intent(mContext, CartActivity.class));
                    }
                } else {
                    startActivityForResult(APPIntent.getLoginActivity(mContext), 10001);
                }
                break;
            case R.id.searchResult_salesPriority_rb:
                // Sales sort is sent as its own key next to the default sort, so the popup key is
                // removed. comprehensiveSort is set true so the popup shows its first button the
                // next time it opens.
                searchResult_sort_rb.setText("综合排序");
                salesPriority = true;
                comprehensiveSort = true;
                isCheck();
                URL.remove(sort);
                sort = "";
                sortnum = 1;
                URL.put(SORT_SALE, sortnum);
                update(false);
                break;
            //去搜索界面
            case R.id.search_result_et:
                // The search screen is opened for result 10001; a 10000 result re-reads its
                // returned intent through initData.
                startActivityForResult(APPIntent.getSearchForActivity(mContext), 10001);
                break;
            case R.id.search_result_deletetext_imgBtn://from edit
                // Only clears the displayed text and hides the delete icon; the current results
                // and the request map are left as they are.
                searchText.setText("");
                deleteTextImgBtn.setVisibility(View.GONE);
                break;
            case R.id.search_result_divide_delete_imgView://from 品牌id
                // Only swaps the header back to the search box; the brand or category filter stays
                // in the map.
                divideLy.setVisibility(View.GONE);
                searchImgView.setVisibility(View.VISIBLE);
                searchText.setVisibility(View.VISIBLE);
                break;
            case R.id.search_result_filt_layout:
                // Closes the drawer if it is open at the start edge, otherwise opens the filter
                // panel.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(screening_layout);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // The delete icon is shown only when the search text has a non-space character.
        if (searchText.getText().toString().trim().length() <= 0) {
            deleteTextImgBtn.setVisibility(View.GONE);
        } else {
            deleteTextImgBtn.setVisibility(View.VISIBLE);
        }
        // Both badge counts are fetched again on every resume, so changes made on other screens
        // show up when the user comes back here.
        requestCartNumData();
        followNum();
        super.onResume();
    }

    /**
     * 获取购物车的数字
     */
    private void requestCartNumData() {
        Map<String, Object> params = new HashMap<>();
        // The token is sent even when it is empty.
        params.put("token", PerferenceUtil.getUserToken(getApplicationContext()));
        numRequest = RequestUtil.jsonRequest("https://app.example:856/api/v2/goods/cartNum", GsonUtil.getJSONObjectFromMapNom(params),

                new RequestUtil.OnPostResponse() {

                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        com.alibaba.fastjson.JSONObject s = null;
                        try {
                            // When "data" is missing or unreadable the badge is reset to 0 and
                            // hidden, and parsing stops.
                            s = JSON.parseObject(response.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();

                            shop_car_num.setText("0");
                            shop_car_num.setVisibility(View.GONE);
                            e.printStackTrace();
                            return "";
                        }
                        int count;
                        try {
                            // A missing "num" makes parseInt get null, which throws
                            // NumberFormatException, and non-numeric text throws too; both count
                            // as 0.
                            count = Integer.parseInt(s.getString("num"));
                        } catch (NumberFormatException e) {
                            count = 0;
                        }
                        // Badge rule: above 99 shows "99+", exactly 0 hides the badge, and
                        // anything else shows the server's text. For example, 120 shows "99+" and
                        // 5 shows "5".
                        if (count > 99) {
                            shop_car_num.setVisibility(View.VISIBLE);
                            shop_car_num.setText("99+");
                        } else if (count == 0) {
                            shop_car_num.setText("0");
                            shop_car_num.setVisibility(View.GONE);
                        } else {
                            shop_car_num.setVisibility(View.VISIBLE);
                            shop_car_num.setText(s.getString("num") != null && !s.getString("num").equals("") ? s.getString("num") : "0");
                        }

                        return "";
                    }
                });
        // Offline, the request is built but not queued, and the badge keeps its previous value.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(numRequest, TAG);
        }
    }

    /**
     * 获取关注数
     */
    private void followNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(getApplicationContext()));
        followRequest = RequestUtil.jsonRequest("https://app.example:856/api/v2/user/get_attention_count", GsonUtil.getJSONObjectFromMapNom(params),
                new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        StringBean numBean = GsonUtil.getBean(response, StringBean.class);
                        // A missing bean or empty data hides the badge. Otherwise the same rule as
                        // the cart badge applies: above 99 shows "99+", 0 hides it, and other
                        // values show the text.
                        if (numBean != null && !numBean.isEmpty() && numBean.data != null && !numBean.data.isEmpty()) {
                            if (Integer.parseInt(numBean.data) > 99) {
                                follow_num.setVisibility(View.VISIBLE);
                                follow_num.setText("99+");
                            } else if (Integer.parseInt(numBean.data) == 0) {
                                follow_num.setText("0");
                                follow_num.setVisibility(View.GONE);
                            } else {
                                follow_num.setVisibility(View.VISIBLE);
                                follow_num.setText(numBean.data);
                            }
                        } else {
                            follow_num.setText("0");
                            follow_num.setVisibility(View.GONE);
                        }
                        return "";
                    }
                });
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(followRequest, TAG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the refresh handler, the scroll listener and the adapters' item click
        // listeners, then drops the references.
        if (refreshLayout != null) {
            refreshLayout.setPtrHandler(null);
            refreshLayout = null;
        }
        if (listView != null) {
            listView.setOnScrollListener(null);
            listView = null;
        }
        if (shopListListviewAdapter != null) {
            shopListListviewAdapter.setOnItemClickListener(null);
            shopListListviewAdapter = null;
        }
        if (shopListGridviewAdapter != null) {
            shopListGridviewAdapter.setOnItemClickListener(null);
            shopListGridviewAdapter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 登录或搜索界面返回
         */
        if (requestCode == 10001 && resultCode == 10000) {
            // Makes the returned intent the activity's intent, so initData reads the new keyword,
            // brand or category extras from it.
            setIntent(data);
            // Empties the visible list right away, before the new search replies.
            list.clear();
            mLoadMoreWrapper.notifyDataSetChanged();
            initData();
        }
    }

    /**
     * Brings item n to the top of the list. If n is at or before the first visible item, or after
     * the last, the list jumps with scrollToPosition. If n is on screen, the list scrolls by that
     * child's top offset. For example, n=0 with item 3 first visible jumps straight to 0; with an
     * empty list both positions are -1 and it also jumps.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }
}
