/*
 * Builds a category landing page whose list adapter carries four stacked header views and a
 * footer, each filled from network responses. initHeader inflates the headers and stores the
 * views, inflater and pixel width that the response handlers later write into, so it has to run
 * before any response arrives. initData builds five GET requests; each parses its JSON with
 * GsonUtil into a bean and passes the result to one header-filling method, and all are queued
 * under TAG only when App reports a connection. Taps open search results, the search screen or a
 * product detail page. Choosing a tag in the fourth header moves the highlight, records the tag in
 * tagIndex and hands its id to updateDatas.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.view.LayoutInflater;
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
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.mvp.widget.CircleImageView;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import java.util.List;

public class BabyActivity extends ClassifyBaseActivity {

    private LayoutInflater inflater;
    private ImageView topImg;
    private LinearLayout llTag;
    private LinearLayout contentLy;
    /**
     * Pixel width of the x1080 dimension, appended as the w_ value in image URL queries so banner
     * images are requested at that width.
     */
    private int size;
    /**
     * Position in llTag of the highlighted tag; it starts at 0 because upDataTag highlights the
     * first tag after building the strip.
     */
    private int tagIndex = 0;
    /**
     * Grid container from header1: its children are rows, and each row's children are item cells
     * that upDataClassify binds in order.
     */
    private View classify;
    private View header2;


    private StringRequest tagRequest;
    private StringRequest recommendRequest;
    private StringRequest adRequest;
    private StringRequest categoryRequest;
    private StringRequest middleRequest;

    @Override
    protected void initData() {

        // Both callbacks hide the loading indicator, so it is dismissed when this banner request
        // finishes, whether or not the other four have answered.
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=krzlhgg0-n7sy-5zc4-wwbj-ywp8ei2l", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                ADBean bean = GsonUtil.getBean(response, ADBean.class);
                // With no content, topImg keeps whatever the layout gave it; only the first entry
                // is ever shown.
                if (bean.data.content.isEmpty()) {
                    return;
                }
                // With size at 1080, for example, the URL ends in w_1080 with m_mfit resizing and
                // webp format.
                GlideApp.with(contextApp).load(bean.data.content.get(0).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).into(topImg);
            }
        });

        categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getTongzhuangCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                // Unlike the other requests, a failure here is passed to requestError instead of
                // being dropped.
                requestError(error);
            }

            @Override
            public void onSuccess(String response) {
                ClassifyCateBean bean = GsonUtil.getBean(response, ClassifyCateBean.class);
                List<ClassifyCateBean.DataBean> data = bean.getData();
                upDataClassify(data);
            }
        });

        middleRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=bhdzk0ek-aolw-gsqu-t8tf-c94amkln", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                // Each entry in content becomes one tappable image in header3.
                updateHeader3(bean.data.content);
            }
        });


        tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getBestHotCategoryById?type=best&id=45", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                // Building the tag strip also triggers updateDatas for the first tag, so the list
                // content depends on this response.
                upDataTag(bean.getData());
            }
        });

        recommendRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryRecommend?id=45", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean bean = GsonUtil.getBean(response, RecommendBean.class);
                upDataHeader2(header2, bean.data);
            }
        });


        // Without a connection nothing is queued, the loading indicator is hidden and every header
        // stays empty.
        if (App.isConnect()) {

            showLoading("加载中", true);

            // All five requests are queued together, so their responses can arrive in any order;
            // each handler touches only its own header, which keeps the order irrelevant.
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(recommendRequest, TAG);
            volleyController.addRequestToRequestQueue(middleRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);


        } else {
            hideLoading();
        }


    }

    /**
     * Rebuilds header2's ll_list from scratch, one inflated row per product; clearing first keeps
     * a repeated response from stacking duplicate rows.
     */
    private void upDataHeader2(View view, List<GuessYouBean.DataBean> list) {

        LinearLayout llList = ((LinearLayout) view.findViewById(R.id.ll_list));
        llList.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View v = inflater.inflate(R.layout.item_baby_header2, null);
            // The product id rides on the view tag; the click handler casts it back to Integer and
            // passes it to goToDetail.
            v.setTag(list.get(i).id);

            TextView price = (TextView) v.findViewById(R.id.price);
            TextView vipPrice = (TextView) v.findViewById(R.id.tv_price_vip);
            TextView title = (TextView) v.findViewById(R.id.name);
            CircleImageView img = (CircleImageView) v.findViewById(R.id.img);
            // Skips starting an image load once the activity is finishing, when the view is about
            // to be torn down.
            if (!isFinishing())
                GlideApp.with(contextApp).load(list.get(i).img).error(R.mipmap.error).skipMemoryCache(true).into(img);
            price.setText(PriceUtil.getPriceSp(Float.valueOf(list.get(i).server_price), 10, 14, 12));
            title.setText(list.get(i).name);
            vipPrice.setText("商城价 ￥" + list.get(i).sell_price);
            llList.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToDetail((Integer) view.getTag());
                }
            });
        }

    }

    /**
     * Rebuilds the tag strip, one inflated item per category, and wires each item to move the
     * highlight and reload data for its id.
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {

        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View itemview = inflater.inflate(R.layout.item_play_header5, null);


            itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.baby_tag_text_color));

            TextView tvTagName = itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());

            llTag.addView(itemview);

            // Items inflated with a null parent carry no layout params until addView assigns
            // LinearLayout ones, so the params can be read and cast only after the item is added.
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);

            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already highlighted tag does nothing. With tagIndex 0 and tag 2
                    // tapped, tag 2 gets the line and tag colour, tag 0 is reset to deep gray,
                    // tagIndex becomes 2 and tag 2's id goes to updateDatas.
                    if (tagIndex != finalI) {

                        //highlight the tapped tag
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.baby_tag_text_color));
                        TextView tagName = itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(contextApp.getResources().getColor(R.color.baby_tag_text_color));
                        //reset the previously selected tag
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        ((TextView) llTag.getChildAt(tagIndex).findViewById(R.id.tv_title)).setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                        // Must come after the reset above, since that reset finds the old tag
                        // through tagIndex.
                        tagIndex = finalI;
                        updateDatas(data.get(finalI).getId());
                    }
                }
            });

        }

        // The first tag starts highlighted to match tagIndex's initial 0; an empty list leaves
        // no tag to highlight.
        if (data.isEmpty()) {
            return;
        }
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        if (data != null && data.get(0) != null) {
            updateDatas(data.get(0).getId());
        }

        ((TextView) llTag.getChildAt(0).findViewById(R.id.tv_title)).setTextColor(contextApp.getResources().getColor(R.color.baby_tag_text_color));

    }

    /**
     * Binds categories into the fixed cells of the classify grid row by row; cells are never
     * created here, only filled.
     */
    private void upDataClassify(List<ClassifyCateBean.DataBean> list) {

        for (int i = 0; i < ((LinearLayout) classify).getChildCount(); i++) {
            LinearLayout row = (LinearLayout) ((LinearLayout) classify).getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Treats every row as four cells wide: row 1, column 2 gives index 6.
                int index = i * 4 + j;
                if (index >= list.size()) {
                    // Stops at the first cell without data, leaving later cells as the layout
                    // defined them; with 6 categories and four-cell rows, indices 6 and 7 in row 1
                    // stay unbound.
                    return;
                } else {
                    ClassifyCateBean.DataBean bean = list.get(index);
                    LinearLayout item = (LinearLayout) row.getChildAt(j);
                    initClassifyItem(item, bean);
                    // The bean on the tag lets the shared click logic read the tapped cell's
                    // category.
                    item.setTag(bean);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            Intent intent = new Intent(contextApp, SearchResultActivity.class);
                            ClassifyCateBean.DataBean bean = (ClassifyCateBean.DataBean) view.getTag();
                            // Specific ids get a different SearchBean: 100539 passes its keyword,
                            // 100087 and 100089 pass "1-1" with 1, 100088 and 100090 pass "1-0"
                            // with 1, and every other id passes only name and id.
                            if (bean.getId() == 100539) {
                                intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId()), bean.getKeyword()));
                                startActivity(intent);
                            } else if (bean.getId() == 100087 || bean.getId() == 100089) {
                                intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId()), "1-1", 1));
                                startActivity(intent);
                            } else if (bean.getId() == 100088 || bean.getId() == 100090) {
                                intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId()), "1-0", 1));
                                startActivity(intent);
                            } else {
                                intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Expects the cell's child 0 to be an ImageView and child 1 a TextView; any other order makes
     * the casts throw ClassCastException.
     */
    private void initClassifyItem(LinearLayout view, ClassifyCateBean.DataBean bean) {
        ImageView imgView = (ImageView) view.getChildAt(0);
        GlideApp.with(contextApp).load(bean.getApp_imgs()).error(R.mipmap.error).into(imgView);
        TextView textView = (TextView) view.getChildAt(1);
        textView.setText(bean.getApp_name());
    }

    /**
     * Appends one full-width image per entry to contentLy without removing earlier ones, so each
     * call adds to what is already there.
     */
    private void updateHeader3(final List<HomeThemeBean.DataBean.ContentBean> content) {

        for (int i = 0; i < content.size(); i++) {


            final ImageView img = new ImageView(contextApp);
            img.setBackgroundResource(R.color.white);

            GlideApp.with(contextApp).load(content.get(i).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(img);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    contextApp.getResources().getDimensionPixelOffset(R.dimen.y400));
            // Every image after the first gets a y9 top margin, spacing the images apart without a
            // gap above the first.
            if (i != 0) {
                param.topMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.y9);
            }
            img.setLayoutParams(param);

            contentLy.addView(img);

            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // leixing "1" opens search with the entry's title and relate_id; any other
                    // value opens detail by pro_id when relate_id or url is non-empty, and does
                    // nothing when both are empty.
                    if (content.get(finalI).leixing.equals("1")) {
                        goToSearch(new SearchBean(content.get(finalI).title, content.get(finalI).relate_id));
                    } else {
                        if (content.get(finalI).relate_id != null && !content.get(finalI).relate_id.equals("")) {
                            goToDetail(content.get(finalI).pro_id);
                        } else if (content.get(finalI).url != null && !content.get(finalI).url.equals("")) {
                            goToDetail(content.get(finalI).pro_id);
                        }
                    }

                }
            });

        }

    }

    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initBottomView();

        initNav("童装童鞋", R.color.baby_tag_text_color);

        // Read here, before initData's images load, because every banner URL embeds it.
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);

        // Kept for the response handlers, which inflate list items and tags with it.
        inflater = LayoutInflater.from(mContext);


        View header1 = inflater.inflate(R.layout.baby_header1, null);
        header1.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class, null);
            }
        });
        // topImg and classify are stored so the ad and category handlers can fill them later.
        topImg = header1.findViewById(R.id.iv_bg);
        classify = header1.findViewById(R.id.ll_content);

        // Headers stack above the list in the order added: search and grid, recommendations,
        // images, then the tag strip.
        adapter.addHeaderView(header1);

        header2 = inflater.inflate(R.layout.baby_header2, null);
        adapter.addHeaderView(header2);

        View header3 = inflater.inflate(R.layout.baby_header3, null);
        contentLy = header3.findViewById(R.id.content);
        adapter.addHeaderView(header3);

        // header4 reuses the man_header3 layout; initHeader4 takes its ll_tags container as llTag
        // for upDataTag.
        View header4 = inflater.inflate(R.layout.man_header3, null);
        initHeader4(header4);
        adapter.addHeaderView(header4);


        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);

    }

    private void initHeader4(View view) {
        llTag = view.findViewById(R.id.ll_tags);
    }


    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_man;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        return null;
    }
}
