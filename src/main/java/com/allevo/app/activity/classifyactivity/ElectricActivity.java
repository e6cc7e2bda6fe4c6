/*
 * Builds a scrolling category landing screen whose header stack holds an ad banner, a row of
 * category shortcuts, a recommendation view, four theme images, a single promo image, a brand grid
 * and a tag bar, each filled by its own Volley GET request. initHeader inflates these views and
 * registers them with the list adapter in display order, and initData creates the requests and
 * queues them only when a connection is available. Each success callback parses its JSON with
 * GsonUtil and writes into the header views, so those views must already exist when responses
 * arrive. Taps route either to a search screen or to a product detail screen, depending on each
 * entry's leixing field. adList, brands and tagIndex are shared between the callbacks and the
 * click handlers.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.BrandBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.ErrorBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.ElectricMiddleView;
import com.allevo.app.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ElectricActivity extends ClassifyBaseActivity {
    private ImageButton backBtn;
    private BGABanner bgaBanner;
    /**
     * Banner adapter built in initBannerAdapter; initHeader must build it before it is passed to
     * the banner, because setAdapter receives whatever this field holds at that moment.
     */
    public BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean> bannerAdapter;
    private List<ADBean.DataBean.ContentBean> adList;
    private List<BrandBean.DataBean> brands;
    /**
     * Kept as fields because the network callbacks fill these inflated headers after initHeader
     * has returned.
     */
    private View header2, header7, header4;
    private ElectricMiddleView foodView3;
    private CommonAdapter<BrandBean.DataBean> brandAdapter;
    /**
     * Requests are kept as fields so onDestroy can cancel or drop them once the screen goes away.
     */
    private StringRequest categoryRequest,adRequest,tagRequest,middleRequest,brandRequest,recommendRequest,imgRequest;
    /**
     * Position of the highlighted child in the ll_tags row; it starts at 0 to match the first tag,
     * which upDataTag highlights by default.
     */
    private int tagIndex = 0;
    /**
     * Full-width promo image header, filled by imgRequest with the first entry of its ad list.
     */
    private ImageView img;




    /**
     * Creates seven GET requests, each with a callback that updates one header, and then queues
     * them all under this activity's TAG if the device is online.
     */
    @Override
    protected void initData() {
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=ggfy41ve-ztma-85ld-ig8b-b9mhq6wq", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            public void onSuccess(String jsonString) {
                // Only this request's callbacks hide the loading dialog, so the dialog stays up
                // until the banner ads succeed or fail, whatever the other six requests do.
                hideLoading();
                ADBean bean = GsonUtil.getBean(jsonString, ADBean.class);
                // Appends to the existing list and then hands the whole list to the banner, so a
                // second response would add its entries after the first ones.
                adList.addAll(bean.data.content);
                bgaBanner.setData(adList,null);
                hideLoading();
            }
        });
        categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getDianqiCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            public void onSuccess(String jsonString) {
                ClassifyCateBean bean = GsonUtil.getBean(jsonString, ClassifyCateBean.class);
                upDataHeader2(bean.getData());
            }
        });
        tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getAttrCategory?cate_id=3&isbest=1", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            public void onSuccess(String jsonString) {
                SecondCategoryBean bean = GsonUtil.getBean(jsonString, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });
        middleRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=zhfz2bj8-e1nw-wix1-5sqb-kwyzptma", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                // timeouts and connection errors carry no response body
                if (error.networkResponse != null) {
                    ErrorBean bean = GsonUtil.getBean(new String(error.networkResponse.data),ErrorBean.class);
                }
            }

            public void onSuccess(String jsonString) {
                HomeThemeBean bean = GsonUtil.getBean(jsonString,HomeThemeBean.class);
                upDataTheme(bean.data.content);
            }
        });

        brandRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/brand/index?id=3", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            public void onSuccess(String jsonString) {
                BrandBean bean = GsonUtil.getBean(jsonString, BrandBean.class);
                List<BrandBean.DataBean> beanList = bean.getData();
                // The shared list is cleared first so a repeated response replaces the grid rather
                // than doubling it.
                brands.clear();
                // At most nine brands are shown: a response with 12 brands keeps indices 0 to 8,
                // and one with 5 keeps all 5.
                if (beanList.size() >= 9) {
                    for (int i = 0; i < 9; i++) {
                        brands.add(beanList.get(i));
                    }
                } else {
                    brands.addAll(beanList);
                }
                brandAdapter.notifyDataSetChanged();
                // brands already holds its own references to the kept elements, so clearing the
                // parsed list leaves the grid data intact.
                beanList.clear();
            }
        });
        recommendRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryRecommend?id=3", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            public void onSuccess(String jsonString) {
                RecommendBean bean = GsonUtil.getBean(jsonString, RecommendBean.class);
                foodView3.upData(bean.data);
            }
        });

        imgRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=ti0u8eqz-uktg-xdch-w6k9-cag7ya5f", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            public void onSuccess(String s) {
                final ADBean bean = GsonUtil.getBean(s,ADBean.class);
                // Only the first ad entry is used, and an empty list leaves the image blank with
                // no click listener.
                if (bean.data.content.size() != 0) {
                    GlideApp.with(getApplicationContext()).load(bean.data.content.get(0).path).into(img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // leixing "1" opens a search built from the title and relate_id; any
                            // other value opens the product detail screen for pro_id.
                            if (bean.data.content.get(0).leixing.equals("1")) {
                                goToSearch(new SearchBean(bean.data.content.get(0).title, bean.data.content.get(0).relate_id));
                            } else {
                                goToDetail(bean.data.content.get(0).pro_id);
                            }
                        }
                    });
                }
            }
        });
        // When offline, no request is queued, so every header stays in its empty inflated state.
        if (App.isConnect()){
            // The dialog shows a loading message, and the true flag is passed through to the base
            // class's showLoading.
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(middleRequest, TAG);
            volleyController.addRequestToRequestQueue(imgRequest, TAG);
            volleyController.addRequestToRequestQueue(brandRequest, TAG);
            volleyController.addRequestToRequestQueue(recommendRequest, TAG);
        }else {
            hideLoading();
        }
    }

    /**
     * Binds the first four theme entries to the four fixed image slots in header4, and each tap
     * follows the same leixing rule as the promo image.
     */
    private void upDataTheme(final List<HomeThemeBean.DataBean.ContentBean> data) {
        ImageView img1 = (ImageView) header4.findViewById(R.id.img1);
        ImageView img2 = (ImageView) header4.findViewById(R.id.img2);
        ImageView img3 = (ImageView) header4.findViewById(R.id.img3);
        ImageView img4 = (ImageView) header4.findViewById(R.id.img4);
        // With fewer than four entries, the first missing index throws and the catch stops there:
        // with two entries, img1 and img2 are set while img3 and img4 keep no image and no
        // listener.
        try {
            GlideApp.with(getApplicationContext()).load(data.get(0).path).error(R.mipmap.error).into(img1);
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(0).leixing.equals("1")) {
                        goToSearch(new SearchBean(data.get(0).title, data.get(0).relate_id));
                    } else {
                        goToDetail(data.get(0).pro_id);
                    }
                }
            });

            GlideApp.with(getApplicationContext()).load(data.get(1).path).error(R.mipmap.error).into(img2);
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(1).leixing.equals("1")) {
                        goToSearch(new SearchBean(data.get(1).title, data.get(1).relate_id));
                    } else {
                        goToDetail(data.get(1).pro_id);
                    }
                }
            });
            GlideApp.with(getApplicationContext()).load(data.get(2).path).error(R.mipmap.error).into(img3);
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(2).leixing.equals("1")) {
                        goToSearch(new SearchBean(data.get(2).title, data.get(2).relate_id));
                    } else {
                        goToDetail(data.get(2).pro_id);
                    }
                }
            });
            GlideApp.with(getApplicationContext()).load(data.get(3).path).error(R.mipmap.error).into(img4);
            img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.get(3).leixing.equals("1")) {
                        goToSearch(new SearchBean(data.get(3).title, data.get(3).relate_id));
                    } else {
                        goToDetail(data.get(3).pro_id);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the tag row with one item per second-level category, highlights the first item and
     * loads its child tags through upDataChildTag; tapping another tag moves the highlight and
     * reloads the child tags.
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {

        final LinearLayout llTag;
        llTag = (LinearLayout) header7.findViewById(R.id.ll_tags);
        // Old items are removed so a repeated response does not append a second set of tags.
        llTag.removeAllViews();
        for (int i =0;i<data.size();i++){
            final View itemview = inflater.inflate(R.layout.item_play_header5,null);
            itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.electric_colorblue));
            TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            llTag.addView(itemview);
            // Inflating with a null parent gives the view no layout params, so the margins can
            // only be read and changed after addView has assigned LinearLayout params.
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);
            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tag that is already selected does nothing. For example, with
                    // tagIndex 0 and item 2 tapped, item 2 turns blue with its line visible, item
                    // 0's line is hidden and its text turns gray, tagIndex becomes 2, and the
                    // child tags for data.get(2) are loaded.
                    if (tagIndex != finalI){
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.electric_colorblue));
                        TextView tagName = (TextView) itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(contextApp.getResources().getColor(R.color.electric_colorblue));
                        // The old item is found by its index in llTag, which matches the index in
                        // data because the items were added in order.
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        ((TextView)llTag.getChildAt(tagIndex).findViewById(R.id.tv_title)).setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                        tagIndex = finalI;
                        upDataChildTag(header7,data.get(finalI).getSub_nav(), R.drawable.electric_tag_bg,data.get(finalI).getId());
                    }
                }
            });

        }
        // With no tags there is no child 0 to highlight, so the method stops after clearing the
        // row.
        if (data.isEmpty()) {
            return;
        }
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        ((TextView)llTag.getChildAt(0).findViewById(R.id.tv_title)).setTextColor(contextApp.getResources().getColor(R.color.electric_colorblue));
        // Child tags for the first category are shown at once, without waiting for a tap.
        upDataChildTag(header7,data.get(0).getSub_nav(), R.drawable.electric_tag_bg,data.get(0).getId());
    }

    /**
     * Replaces the shortcut row with one inflated item per category, in response order.
     */
    private void upDataHeader2(List<ClassifyCateBean.DataBean> data) {
        LinearLayout llCate = (LinearLayout) header2.findViewById(R.id.ll_divide_tag);
        llCate.removeAllViews();
        for (int i = 0 ; i < data.size() ; i++) {
            ClassifyCateBean.DataBean bean = data.get(i);
            View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.electric_header2_divide_item,null);
            initCateItem(item,bean);
            llCate.addView(item);
        }
    }

    private void initCateItem(View item,ClassifyCateBean.DataBean bean) {
        TextView tagName = (TextView) item.findViewById(R.id.tv_name);
        ImageView tagImage = (ImageView) item.findViewById(R.id.iv_icon);
        tagName.setText(bean.getApp_name());

        GlideApp.with(getApplicationContext()).load(bean.getApp_imgs()).error(R.mipmap.error).placeholder(R.mipmap.error).into(tagImage);

        // The bean is stored on the view, and the click handler reads it back from the tapped view
        // instead of capturing the loop variable.
        item.setTag(bean);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                ClassifyCateBean.DataBean bean = (ClassifyCateBean.DataBean) v.getTag();
                // The search screen receives the category's name and its numeric id converted to a
                // string, under the SEARCH_ITEM extra.
                intent.putExtra("SEARCH_ITEM",new SearchBean(bean.getApp_name(),String.valueOf(bean.getId())));
                startActivity(intent);
            }
        });
    }

    /**
     * Supplies the bottom navigation entries to the base class: seven items, each with a label, an
     * icon and an int that is passed to BottomBean as given.
     */
    @Override
    protected List<BottomBean> setBottomView() {
        List<BottomBean> bottomList = new ArrayList<BottomBean>();
        bottomList.add(new BottomBean("美食", R.mipmap.icon_bottom_food_blue,0));
        bottomList.add(new BottomBean("家居",R.mipmap.icon_bottom_house_blue,2));
        bottomList.add(new BottomBean("运动",R.mipmap.icon_bottom_play_blue,3));
        bottomList.add(new BottomBean("母婴玩具",R.mipmap.icon_bottom_baby_blue,4));
        bottomList.add(new BottomBean("服饰",R.mipmap.icon_bottom_dress_blue,5));
        bottomList.add(new BottomBean("鞋包",R.mipmap.icon_bottom_shoe_blue,6));
        bottomList.add(new BottomBean("汽车配件",R.mipmap.icon_bottom_car_blue,7));
        return bottomList;
    }

    /**
     * Header views are added in the order they appear on screen: banner, category row,
     * recommendation view, theme images, promo image, brand grid and tag bar, followed by a
     * footer.
     */
    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        ((TextView)findViewById(R.id.tv_search)).setText("冰箱");
        // adList and the banner adapter have to exist before the banner is wired up and before
        // adRequest can append to the list.
        adList = new ArrayList<ADBean.DataBean.ContentBean>();
        initBannerAdapter();
        // The inflater is stored in the inherited field, and upDataTag uses it later to inflate
        // tag items.
        inflater = LayoutInflater.from(mContext);
        View header1 = inflater.inflate(R.layout.electric_header1, null);
        bgaBanner = (BGABanner)header1.findViewById(R.id.bgabanner);
        bgaBanner.setAdapter(bannerAdapter);
        bgaBanner.setFocusableInTouchMode(true);
        bgaBanner.requestFocus();
        adapter.addHeaderView(header1);
        header2 = inflater.inflate(R.layout.electric_header2_divide,null);
        adapter.addHeaderView(header2);
        foodView3 = new ElectricMiddleView(mContext);
        adapter.addHeaderView(foodView3);
        header4 = inflater.inflate(R.layout.electric_header4,null);
        adapter.addHeaderView(header4);
        img = new ImageView(mContext);
        // RecyclerView params are used because the image is placed directly as a header item of
        // the list adapter.
        img.setLayoutParams(new RecyclerView.LayoutParams
                (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams
                        .WRAP_CONTENT));
        // With adjustViewBounds and wrap_content height, the image's height follows the loaded
        // picture's aspect ratio across the full width.
        img.setAdjustViewBounds(true);
        adapter.addHeaderView(img);
        View header6 = inflater.inflate(R.layout.electric_header6_brand,null);
        initHeader6(header6);
        adapter.addHeaderView(header6);
        header7 = inflater.inflate(R.layout.play_header5,null);
        adapter.addHeaderView(header7);
        View footerView = inflater.inflate(R.layout.footer_view,null);
        adapter.addFooterView(footerView);
    }

    /**
     * Creates the banner's item binder, which loads each ad image and attaches a click handler to
     * it.
     */
    public void initBannerAdapter(){
        bannerAdapter = new BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final ADBean.DataBean.ContentBean model, int position) {
                if (model != null && model.path != null){
                    // Query parameters ask the image host for a webp image resized to a height of
                    // dimen y471 in pixels, so the download matches the banner height.
                    GlideApp.with(mContext.getApplicationContext()).load(model.path + "?x-oss-process=image/format,webp/resize,m_mfit,h_" + getResources().getDimensionPixelSize(R.dimen.y471)).into(itemView);
                }
                // The listener is attached even when the path is null, so an item with no image
                // still responds to taps.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For leixing "1", relate_id is searched, with url as the fallback:
                        // relate_id "" and url "abc" searches with "abc". For other types, either
                        // field being non-empty leads to goToDetail with pro_id. When both fields
                        // are empty, the tap does nothing.
                        if (model.leixing.equals("1")) {
                            if (model.relate_id != null && !model.relate_id.equals("")){
                                goToSearch(new SearchBean(model.title,model.relate_id));
                            }
                            else if (model.url != null && !model.url.equals("")){
                                goToSearch(new SearchBean(model.title,model.url));
                            }
                        } else {
                            if (model.relate_id != null && !model.relate_id.equals("")){
                                goToDetail(model.pro_id);
                            }
                            else if (model.url != null && !model.url.equals("")){
                                goToDetail(model.pro_id);
                            }
                        }
                    }
                });
            }
        };

    }

    /**
     * Creates the brands list and binds it to the grid adapter, which brandRequest later refills
     * in place and refreshes with notifyDataSetChanged.
     */
    private void initHeader6(View view) {
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.brand_gv);
        brands = new ArrayList<BrandBean.DataBean>();
        brandAdapter = new CommonAdapter<BrandBean.DataBean>(mContext, brands, R.layout.brand_gv_item) {
            @Override
            public void convert(ViewHolder helper, final BrandBean.DataBean item, int position) {
                ImageView img = (ImageView) helper.getView(R.id.brand_img);
                GlideApp.with(contextApp).load(item.getApplogo()).fitCenter().error(R.mipmap.error).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
                        // The search screen receives the brand's name, its id as a string, 3 and
                        // false, under the SEARCH_BRAND extra.
                        intent.putExtra("SEARCH_BRAND", new SearchBean(item.getName(), String.valueOf(item.getId()), 3,false));
                        startActivity(intent);
                    }
                });
            }
        };
        myGridView.setAdapter(brandAdapter);
    }


    /**
     * Registers this activity as the back button's listener, and onClick hands the tap to the base
     * class.
     */
    @Override
    protected void initListener() {
        backBtn = (ImageButton) findViewById(R.id.back_imgBtn);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Layout resource that the base class inflates for this screen.
     */
    @Override
    public int setLayoutId() {
        return R.layout.activity_electric;
    }

    /**
     * Stops the banner and cancels the ad and category requests, then releases the views,
     * adapters, requests and lists held by this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        inflater = null;
        // Auto-play is stopped before the banner reference is dropped.
        bgaBanner.stopAutoPlay();
        bgaBanner = null;
        adRequest.cancel();
        adRequest = null;
        categoryRequest.cancel();
        categoryRequest = null;
        brandRequest = null;
        middleRequest = null;
        recommendRequest = null;
        tagRequest = null;
        imgRequest = null;
        // The lists are checked for null because they are only created in initHeader.
        if (adList!=null){
            adList.clear();
            adList = null;
        }
        header2 = null;
        header7 = null;
        header4 = null;
        brandAdapter = null;
        if (brands != null){
            brands.clear();
            brands = null;
        }
        foodView3 = null;
    }
}
