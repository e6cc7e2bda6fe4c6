/*
 * Builds a women's-and-men's category screen entirely out of header views stacked on the shared
 * list adapter, then fills those headers from five GET requests. initHeader adds four headers in a
 * fixed order: a women's banner-and-category block, a women's hot list, a men's
 * banner-and-category block and a men's hot list, followed by a footer. The two top tabs scroll
 * the list to header 0 or header 2 and record the selected tab in tag. Each response callback
 * writes into views captured in initHeader, so those fields must be set before any response is
 * handled.
 */
package com.allevo.app.activity.classifyactivity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.TextUtil;

import java.util.List;

public class UnderwearActivity extends ClassifyBaseActivity {

    /**
     * Pixel width from the x1080 dimension, appended to banner image URLs as the requested resize
     * width.
     */
    private int size;
    /**
     * Kept as a field because the women's hot response rebuilds this header's list after
     * initHeader has finished.
     */
    private View header2;
    /**
     * Kept as a field so the men's hot response can rebuild this header's list.
     */
    private View header4;
    /**
     * Reassigned by both initHeader2 and updateDataHot, so it holds whichever header list was
     * touched last rather than one fixed section.
     */
    private LinearLayout llList;
    private ImageView ivWomanHeader, ivManHeader;
    private LinearLayout category, categoryMan;
    /**
     * 0 means the women's tab is selected and 1 the men's; it starts at 0 to match a list scrolled
     * to the top, and tapping the already-selected tab does nothing.
     */
    private int tag = 0;
    private TextView tvMan, tvWoman;
    private TextView womanTitle, manTitle;

    @Override
    public int setLayoutId() {
        return R.layout.activity_underwear;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        // No bottom items are supplied by this screen.
        return null;
    }

    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(UnderwearActivity.this, 1, null);
        initNav("内衣馆");
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);
        // The women's and men's blocks inflate the same layout, so they are told apart only by
        // which fields hold their views.
        View header1 = inflater.inflate(R.layout.underwear_header3, null);

        womanTitle = (TextView) header1.findViewById(R.id.name);
        ivWomanHeader = (ImageView) header1.findViewById(R.id.img);
        category = (LinearLayout) header1.findViewById(R.id.ll_content);
        // The order of addHeaderView calls fixes adapter positions 0 to 3, and the tab handler
        // relies on the men's block sitting at position 2.
        adapter.addHeaderView(header1);

        header2 = inflater.inflate(R.layout.underwear_header2, null);
        initHeader2(header2);
        adapter.addHeaderView(header2);
        View header3 = inflater.inflate(R.layout.underwear_header3, null);

        manTitle = (TextView) header3.findViewById(R.id.name);
        ivManHeader = (ImageView) header3.findViewById(R.id.img);
        categoryMan = (LinearLayout) header3.findViewById(R.id.ll_content);
        adapter.addHeaderView(header3);
        header4 = inflater.inflate(R.layout.underwear_header2, null);
        initHeader2(header4);
        adapter.addHeaderView(header4);
        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);

    }

    private void initHeader2(View header2) {

        llList = (LinearLayout) header2.findViewById(R.id.ll_list);
        // Clears the layout's placeholder children so the hot list stays empty until its response
        // arrives.
        llList.removeAllViews();
    }

    @Override
    public void initOtherView() {
        super.initOtherView();
        initBottomView();
        tvMan = (TextView) findViewById(R.id.tv_man);
        tvWoman = (TextView) findViewById(R.id.tv_woman);
        tvMan.setOnClickListener(topOnclick);
        tvWoman.setOnClickListener(topOnclick);

    }

    View.OnClickListener topOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_man:
                    if (tag != 1) {
                        tag = 1;
                        // Positions count header views, so position 2 is the men's banner block.
                        int firstItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        int lastItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        tvMan.setTextColor(getResources().getColor(R.color.colorDeepGray));
                        tvWoman.setTextColor(getResources().getColor(R.color.colorMidGray));
                        // Position 2 is at or above the top of the screen, so a plain scroll to
                        // that position brings it into view.
                        if (2 <= firstItem) {
                            recyclerView.smoothScrollToPosition(2);
                        } else if (2 <= lastItem) {
                            // Position 2 is on screen: its child index is 2 minus firstItem
                            // (firstItem 0 gives child 2), and scrolling by that child's top
                            // aligns it with the list top.
                            int top = recyclerView.getChildAt(2 - firstItem).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        } else {
                            // Position 2 is below the screen: the distance is the difference of
                            // getTopInPostion for 2 and for firstItem, plus child 0's top, which
                            // is zero or negative when partly scrolled off; e.g. 1500 - 0 + (-200)
                            // scrolls 1300 pixels.
                            recyclerView.smoothScrollBy(0, adapter.getTopInPostion(2) - adapter.getTopInPostion(firstItem) + recyclerView.getChildAt(0).getTop());
                        }
                    }
                    break;
                case R.id.tv_woman:
                    if (tag != 0) {
                        tag = 0;
                        tvMan.setTextColor(getResources().getColor(R.color.colorMidGray));
                        tvWoman.setTextColor(getResources().getColor(R.color.colorDeepGray));
                        // The women's block is position 0, so it is always reached by scrolling to
                        // the start.
                        recyclerView.smoothScrollToPosition(0);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Loads the women's category grid; this is the only success handler that hides the loading
        // indicator.
        StringRequest womanCate = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getNvNeiyiCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataCate(bean.getData(), category);
            }
        });
        StringRequest manCate = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getNanNeiyiCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataCate(bean.getData(), categoryMan);
            }
        });
        // Banner response: content item 0 fills the women's header and item 1 the men's header;
        // any further items are skipped by the break.
        StringRequest imgRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getPageCategoryAd?id=97qcbmx0-kd2w-i1hu-eltp-wa9oltpb", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public void onSuccess(String response) {
                ADBean bean = GsonUtil.getBean(response, ADBean.class);

                ImageView[] imgBanner = {ivWomanHeader, ivManHeader};
                TextView[] textViews = {womanTitle, manTitle};
                for (int i = 0; i < bean.data.content.size(); i++) {
                    if (i < imgBanner.length) {
                        // Adds a resize query using size as the width, and falls back to the error
                        // image if loading fails.
                        GlideApp.with(mContext.getApplicationContext()).load(bean.data.content.get(i).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size)
                                .error(R.mipmap.error).into(imgBanner[i]);
                        textViews[i].setText(bean.data.content.get(i).title);
                    } else {
                        break;
                    }
                }
            }
        });

        // Failures here are ignored, leaving the women's hot list empty.
        StringRequest womanHotRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getPageCategoryAd?id=3durxm5k-ey2b-zgvj-i4k9-kpfiqs61", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                updateDataHot(header2, bean.data.content);
            }
        });
        // Same as the women's hot request but rebuilds header4; failures are likewise ignored.
        StringRequest manHotRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getPageCategoryAd?id=1ukwv5mw-gkqs-56bn-lz47-jaar974l", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                updateDataHot(header4, bean.data.content);
            }
        });
        // Requests are queued only when App.isConnect() is true; otherwise loading is hidden and
        // every header keeps its layout defaults.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(imgRequest, TAG);
            volleyController.addRequestToRequestQueue(womanCate, TAG);
            volleyController.addRequestToRequestQueue(womanHotRequest, TAG);
            volleyController.addRequestToRequestQueue(manCate, TAG);
            volleyController.addRequestToRequestQueue(manHotRequest, TAG);
        }else {
            hideLoading();
        }
    }

    /**
     * Fills a fixed grid taken from the layout: each child of category is a row, and index i*4+j
     * assumes four cells per row, so row 1, cell 2 shows item 6. Filling stops at the first cell
     * past the end of data, leaving later cells untouched, and data beyond the last cell is never
     * shown.
     */
    private void upDataCate(List<SecondCategoryBean.DataBean> data, LinearLayout category) {
        for (int i = 0; i < category.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) category.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (i * 4 + j >= data.size()) {
                    return;
                }
                int index = i * 4 + j;
                if (i * 4 + j >= data.size()) {
                    index = 0;
                }
                SecondCategoryBean.DataBean bean = data.get(index);
                // A null entry leaves its cell as the layout defined it.
                if (bean != null) {
                    LinearLayout item = (LinearLayout) row.getChildAt(j);
                    // Storing the bean on the view lets the click listener read it back from
                    // v.getTag() instead of capturing loop variables.
                    item.setTag(bean);
                    // Each cell is expected to hold the image as child 0 and the label as child 1.
                    ImageView iv = (ImageView) item.getChildAt(0);
                    TextView tv = (TextView) item.getChildAt(1);
                    tv.setText(bean.getApp_name());
                    GlideApp.with(mContext.getApplicationContext()).load(bean.getApp_imgs()).error(R.mipmap.error).into(iv);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SecondCategoryBean.DataBean bean = (SecondCategoryBean.DataBean) v.getTag();
                            goToSearch(new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                        }
                    });
                }
            }
        }
    }

    /**
     * Rebuilds the given header's list from scratch, adding one row per content item, so repeated
     * responses replace rows rather than append them.
     */
    private void updateDataHot(View view, List<HomeThemeBean.DataBean.ContentBean> content) {
        llList = (LinearLayout) view.findViewById(R.id.ll_list);
        llList.removeAllViews();
        for (int i = 0; i < content.size(); i++) {
            View viewHeader = inflater.inflate(R.layout.item_man_header2, null);
            TextView title = (TextView) viewHeader.findViewById(R.id.name);
            TextView desc = (TextView) viewHeader.findViewById(R.id.tv_desc);
            ImageView img = (ImageView) viewHeader.findViewById(R.id.iv_img);
            GlideApp.with(mContext.getApplicationContext()).load(content.get(i).path).error(R.mipmap.error).into(img);
            // TextUtil.setText receives both TextViews, the raw title and ";" as the separator for
            // splitting it across them.
            TextUtil.setText(title, desc, content.get(i).title, ";");
            final int position = i;
            viewHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // leixing "1" opens search using the title's text before the first ";" and
                    // relate_id; any other value opens the product detail for pro_id.
                    if (content.get(position).leixing.equals("1")) {
                        goToSearch(new SearchBean(content.get(position).title.split(";")[0], content.get(position).relate_id));
                    } else {
                        goToDetail(content.get(position).pro_id);
                    }
                }
            });
            llList.addView(viewHeader);
        }
    }

    /**
     * No extra listeners; the tabs are wired in initOtherView.
     */
    @Override
    protected void initListener() {

    }
}
