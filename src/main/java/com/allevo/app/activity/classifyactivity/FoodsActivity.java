/*
 * Builds a food category landing screen as a stack of header views on the inherited list adapter,
 * filled by five network calls. initHeader inflates, in order, a banner, a category grid, a
 * recommendation strip, four middle ad panels and a tag section, plus a footer. initData sends
 * five GET requests through the shared Volley queue, and each success callback fills one of those
 * headers. The callbacks read fields that initHeader assigns, so those views must exist before any
 * response arrives. tagIndex carries the selected tab of the tag section across clicks.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGABanner.Adapter;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.CategoryADBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeADBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.FoodsMiddleView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the layout, headers, data loading and bottom navigation entries that
 * ClassifyBaseActivity asks for through its overridden hooks.
 */
public class FoodsActivity extends ClassifyBaseActivity {
    /**
     * Banner at the top of the list, bound through bannerAdapter and fed from adList once the ad
     * request succeeds.
     */
    private BGABanner bgaBanner;

    private LinearLayout header2,recommendLy;
    private FoodsMiddleView foodView,foodView2,foodView3,foodView4;
    private View lastHeader,header3;
    private String[] tags = {};
    /**
     * Position of the tab whose underline is visible; starts at 0 to match the first tab that
     * upDataTag highlights on load.
     */
    private int tagIndex = 0;
    /**
     * Banner entries; the ad callback appends to this list and then hands the whole list to the
     * banner.
     */
    private List<ADBean.DataBean.ContentBean> adList = new ArrayList<>();
    private StringRequest adRequest;
    public Adapter<ImageView,ADBean.DataBean.ContentBean> bannerAdapter;
    /**
     * Pixel width taken from dimen x246 in initHeader and appended as the w_ resize parameter of
     * each recommendation image URL.
     */
    private int recommendSize;

    @Override
    public int setLayoutId() {
        return R.layout.activity_foods;
    }
    @Override
    protected void initData(){
        // Banner ad request; on success its content list is appended to adList and pushed to the
        // banner with no tip texts.
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://shop.example:856/api/v2/category/getPageCategoryAd?id=sromwoli-7gps-60ux-a42q-nh9ad93n", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                ADBean bean = GsonUtil.getBean(response,ADBean.class);
                adList.addAll(bean.data.content);
                bgaBanner.setData(adList,null);
                hideLoading();
            }
        });
        // Category grid request; its data list is laid out into header2 by upDataCategory.
        StringRequest categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://shop.example:856/api/v2/category/getMeishiCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                ClassifyCateBean bean = GsonUtil.getBean(response, ClassifyCateBean.class);
                upDataCategory(bean.getData());
            }
        });
        // Recommendation request; each returned product becomes one inflated item appended to
        // recommendLy, in response order.
        StringRequest recommendRequest = RequestUtil.stringRequest(Request.Method.GET, "https://shop.example:856/api/v2/category/getCategoryRecommend?id=2", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean bean = GsonUtil.getBean(response, RecommendBean.class);
                final List<GuessYouBean.DataBean> beanList = bean.data;
                for (int i = 0 ; i < beanList.size(); i++){
                    View view = inflater.inflate(R.layout.layout_foods_header3_item,null);
                    ImageView ivImg2 = (ImageView) view.findViewById(R.id.img3);
                    TextView tvPrice2 = (TextView) view.findViewById(R.id.tv_price2);
                    // Skips the image load once the activity is finishing, so Glide does not start
                    // a request tied to an activity that is going away.
                    if (!isFinishing()){
                        // The query suffix asks the image service for a webp scaled to fit the
                        // given width, e.g. a recommendSize of 246 gives "...w_246".
                        GlideApp.with(mContext)
                                .load(beanList.get(i).img + "?x-oss-process=image/format,webp/resize,m_mfit,w_"+recommendSize)
                                .skipMemoryCache(true)//跳过内存缓存
                                .error(R.mipmap.error)
                                .into(ivImg2);
                    }

                    // sell_price arrives as a string; Float.valueOf throws NumberFormatException
                    // if it is not numeric, which would stop the loop part way.
                    tvPrice2.setText(PriceUtil.getPriceSp(Float.valueOf(beanList.get(i).sell_price), 8, 10, 8));
                    // The product id is kept on the image so the click handler can read it back;
                    // the handler casts it to Integer.
                    ivImg2.setTag(beanList.get(i).id);
                    ivImg2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goToDetail((Integer) view.getTag());
                        }
                    });
                    recommendLy.addView(view);
                }
            }
        });
        // Middle ad request; entries 0 to 3 of its data map in order to foodView to foodView4, so
        // fewer than four entries makes get throw IndexOutOfBoundsException.
        StringRequest middleRequest = RequestUtil.stringRequest(Request.Method.GET, "https://shop.example:856/api/v2/category/getCategoryad?id=2", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                CategoryADBean bean = GsonUtil.getBean(response,CategoryADBean.class);
                foodView.upData(bean.getData().get(0).getGoods());
                foodView2.upData(bean.getData().get(1).getGoods());
                foodView3.upData(bean.getData().get(2).getGoods());
                foodView4.upData(bean.getData().get(3).getGoods());
                foodView.setHeaderImage(bean.getData().get(0).getCategoryad());
                foodView2.setHeaderImage(bean.getData().get(1).getCategoryad());
                foodView3.setHeaderImage(bean.getData().get(2).getCategoryad());
                foodView4.setHeaderImage(bean.getData().get(3).getCategoryad());
            }
        });
        // Tag request for category 2 with isbest=1; the result drives the tab row in the last
        // header.
        StringRequest tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://shop.example:856/api/v2/category/getAttrCategory?cate_id=2&isbest=1", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });
        // Requests are queued only when a connection is reported; all five go under the activity's
        // TAG and are not chained, so responses can come back in any order.
        if (App.isConnect()) {
            // Only the ad request's callbacks hide this indicator; the other four leave it alone.
            showLoading("加载中",true);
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
     * Builds one tab per entry in the ll_tags row of lastHeader and loads the child tags of the
     * selected tab through upDataChildTag.
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data){
        // Prepends a tab with id 2, the same category id the request used, so the first tab covers
        // the whole category; clicks index this same mutated list, keeping tab positions and
        // entries aligned.
        data.add(0,new SecondCategoryBean.DataBean(2,"精选","",0,"","精选","","","","",null));

        final LinearLayout llTag = (LinearLayout) lastHeader.findViewById(R.id.ll_tags);
        // Clears earlier tabs so calling this again does not duplicate the row.
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++){
            View view = inflater.inflate(R.layout.food_header_last_item,null);
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(data.get(i).getApp_name());
            tv.setTag(data.get(i).getId());
            llTag.addView(view);
            // Layout params are read only after addView, because a view inflated with a null root
            // has none until LinearLayout assigns its own.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.y47);
            lp.rightMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.y60);
            view.setLayoutParams(lp);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the current tab does nothing; e.g. with tab 0 selected, tapping tab
                    // 2 shows tab 2's line, hides tab 0's, sets tagIndex to 2 and loads entry 2's
                    // sub_nav under entry 2's id.
                    if (tagIndex != finalI) {
                        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        tagIndex = finalI;
                        upDataChildTag(lastHeader, data.get(finalI).getSub_nav(), R.drawable.dress_tag_bg, data.get(finalI).getId());
                    }
                }
            });
        }
        // The row always has the prepended tab, so child 0 exists; it starts selected to agree
        // with tagIndex being 0.
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        upDataChildTag(lastHeader,data.get(0).getSub_nav(),R.drawable.dress_tag_bg,data.get(0).getId());

    }
    /**
     * Fills the category grid in header2, where each child row holds TextView cells, assuming five
     * cells per row: index = j + i * 5, so row 1 cell 2 shows entry 7. Once the entries run out
     * the method returns and leaves every later cell unchanged.
     */
    private void upDataCategory(List<ClassifyCateBean.DataBean> data){
        for (int i = 0; i < header2.getChildCount(); i++){
            LinearLayout ll = (LinearLayout) header2.getChildAt(i);
            for (int j = 0; j < ll.getChildCount(); j++){
                int index = j + i * 5;
                if (index < data.size()) {
                    ClassifyCateBean.DataBean bean = data.get(index);
                    final TextView tv = (TextView) ll.getChildAt(j);
                    // The entry is stored on the cell so the one click handler reads the right
                    // name and id back.
                    tv.setTag(bean);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(contextApp, SearchResultActivity.class);
                            ClassifyCateBean.DataBean bean1 = (ClassifyCateBean.DataBean) view.getTag();
                                // Opens search results with the category name as the label and its
                                // id, as a string, as the key.
                                intent.putExtra("SEARCH_ITEM", new SearchBean(bean1.getApp_name(), String.valueOf(bean1.getId())));
                                startActivity(intent);
                        }
                    });
                    tv.setText(bean.getApp_name());
                    // The icon is loaded into a SimpleTarget instead of an ImageView because it is
                    // drawn above the cell's text.
                    GlideApp.with(contextApp)
                            .load(bean.getApp_imgs())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so they are set here to an x116 square first.
                                    resource.setBounds(0,0,getResources().getDimensionPixelOffset(R.dimen.x116),getResources().getDimensionPixelOffset(R.dimen.x116));
                                    tv.setCompoundDrawables(null,resource,null,null);
                                }
                            });
                }else {
                    return;
                }
            }
        }
    }


    /**
     * The order of the addHeaderView calls is the order on screen: banner, grid, recommendations,
     * four middle panels, tag section, then the footer.
     */
    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this,1,null);
        initNav("美食街");
        initBannerAdapter();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View header1 = inflater.inflate(R.layout.foods_header1, null);
        bgaBanner = (BGABanner) header1.findViewById(R.id.bgabanner);
        bgaBanner.setAdapter(bannerAdapter);
        // Computed before any request can answer, since the recommendation callback builds its
        // URLs from it.
        recommendSize = getResources().getDimensionPixelSize(R.dimen.x246);
        bgaBanner.setFocusableInTouchMode(true);
        bgaBanner.requestFocus();
        adapter.addHeaderView(header1);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, HomeADBean.ContentBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, HomeADBean.ContentBean model, int position) {

            }
        });
        header2 = (LinearLayout) inflater.inflate(R.layout.foods_header2, null);
        adapter.addHeaderView(header2);
        //美食街 添加推荐
        header3 = inflater.inflate(R.layout.foods_header3, null);
        recommendLy = (LinearLayout) header3.findViewById(R.id.recommend_ly);
        adapter.addHeaderView(header3);
        //中单广告
        foodView = new FoodsMiddleView(mContext);
        adapter.addHeaderView(foodView);
        foodView2 = new FoodsMiddleView(mContext);
        adapter.addHeaderView(foodView2);
        foodView3 = new FoodsMiddleView(mContext);
        adapter.addHeaderView(foodView3);
        foodView4 = new FoodsMiddleView(mContext);
        adapter.addHeaderView(foodView4);
        // One listener is shared by all four panels and sends the chosen product id to goToDetail.
        FoodsMiddleView.OnItemClickListener listener = new FoodsMiddleView.OnItemClickListener() {
            @Override
            public void onDetailClick(int id) {
                goToDetail(id);
            }
        };
        foodView.setListener(listener);
        foodView2.setListener(listener);
        foodView3.setListener(listener);
        foodView4.setListener(listener);
        //        最后一项
        lastHeader = inflater.inflate(R.layout.food_header_last, null);
        adapter.addHeaderView(lastHeader);
        View footerView = inflater.inflate(R.layout.footer_view,null);
        adapter.addFooterView(footerView);
    }

    /**
     * 描    述：    初始化轮播图
     */
    public void initBannerAdapter() {
        // Binds each banner slot to one ad: the image is resized to the y340 height and loaded
        // with the application context, and a tap routes by the ad's leixing value.
        bannerAdapter = new Adapter<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final ADBean.DataBean.ContentBean model, int position) {
                if (model != null && model.path != null) {
                    GlideApp.with(mContext.getApplicationContext()).load(model.path + "?x-oss-process=image/format,webp/resize,m_mfit,h_"+getResources().getDimensionPixelSize(R.dimen.y340)).into(itemView);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (model == null) {
                            return;
                        }
                        // leixing "1" opens a search keyed by relate_id, or by url when relate_id
                        // is empty; any other value opens product pro_id, but only if relate_id or
                        // url is non-empty. With both empty a tap does nothing.
                        if ("1".equals(model.leixing)) {
                            if (model.relate_id != null && !model.relate_id.equals("")) {
                                goToSearch(new SearchBean(model.title, model.relate_id));
                            } else if (model.url != null && !model.url.equals("")) {
                                goToSearch(new SearchBean(model.title, model.url));
                            }
                        } else {
                            if (model.relate_id != null && !model.relate_id.equals("")) {
                                goToDetail(model.pro_id);
                            } else if (model.url != null && !model.url.equals("")) {
                                goToDetail(model.pro_id);
                            }
                        }
                    }
                });

            }
        };
    }

    /**
     * Writes tags[position] into the view's tv_title; position must be a valid index into tags.
     */
    private void initLastHeader(View view, final int position){
        TextView tvTagName = (TextView) view.findViewById(R.id.tv_title);
        tvTagName.setText(tags[position]);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Seven bottom navigation entries, each a label, an icon and a number, numbered 1 to 7 in list
     * order.
     */
    @Override
    protected List<BottomBean> setBottomView() {
        List<BottomBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomBean("电器城", R.mipmap.icon_bottom_ele,1));
        bottomList.add(new BottomBean("家居", R.mipmap.icon_bottom_house,2));
        bottomList.add(new BottomBean("运动", R.mipmap.icon_bottom_play,3));
        bottomList.add(new BottomBean("母婴玩具", R.mipmap.icon_bottom_baby,4));
        bottomList.add(new BottomBean("服饰", R.mipmap.icon_bottom_dress,5));
        bottomList.add(new BottomBean("鞋包", R.mipmap.icon_bottom_shoe,6));
        bottomList.add(new BottomBean("汽车配件", R.mipmap.icon_bottom_car,7));
        return bottomList;
    }
}
