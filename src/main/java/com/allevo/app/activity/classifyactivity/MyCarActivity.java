/*
 * An activity for one category screen that stacks several inflated header views above a shared
 * product list, then fills each header from its own network response. initHeader creates header1
 * to header5, a title header and a footer, and adds them to the adapter in display order. initData
 * builds seven GET requests whose success callbacks write into those headers, the two banners and
 * the list data, so the headers must already exist when responses arrive. Requests are queued
 * under TAG only when App.isConnect() reports a connection. onDestroy stops both banners and drops
 * the view and list references.
 */
package com.allevo.app.activity.classifyactivity;

import android.view.LayoutInflater;
import android.view.View;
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
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.BrandBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCarActivity extends ClassifyBaseActivity {

    /**
     * Slides for the top banner in header1; emptied and refilled on every successful ad response.
     */
    private List<ADBean.DataBean.ContentBean> adList;
    /**
     * Each request is built in initData and held here until it is queued; all are GET requests
     * whose error callbacks do nothing except the ad request's.
     */
    private StringRequest adRequest;
    private StringRequest categoryRequest;
    private StringRequest decrRequest;
    private StringRequest accessRequest;
    private StringRequest eleRequest;
    private StringRequest cleanRequest;
    private StringRequest recommendRequest;

    private BGABanner banner;
    private View header1;
    /**
     * Built by initBannerAdapter and attached to the header1 banner; it loads one image per ad
     * slide.
     */
    public BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean> bannerAdapter;
    private View header2;
    /**
     * One inflated page view per group of three recommended items, passed to bannerDoc together
     * with bean so page count and data stay paired.
     */
    List<View> recommendList = new ArrayList<>();
    private View header4;
    private LayoutInflater inflater;
    private View header5;

    {
        // Instance initializers run during construction, so adList exists before initData and
        // stays non-null until onDestroy sets it to null.
        adList = new ArrayList<>();
    }


    /**
     * Holds bannerDoc, the paged recommendation banner set up in initHeader3.
     */
    private View header3;

    @Override
    protected void initData() {
        adapter.notifyDataSetChanged();
        // Ad request: its success path parses ADBean, replaces adList and hands it to the header1
        // banner; both paths hide the loading indicator that the queueing code showed.
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=ybgum4x5-0lwc-17xw-y601-b7mer98q", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                ADBean bean = GsonUtil.getBean(response, ADBean.class);
                adList.clear();
                adList.addAll(bean.data.content);
                banner.setData(adList, null);
                hideLoading();
            }
        });
        // Category request: the parsed list goes to upDataCate, which adds one image per category
        // to header1's strip.
        categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getQicheCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                ClassifyCateBean bean = GsonUtil.getBean(response, ClassifyCateBean.class);
                upDataCate(bean.getData());
            }
        });
        // Recommendation request for the paged banner in header3; the parsed items become the
        // activity's bean list and one page view is inflated per full group of three.
        decrRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryRecommend?id=139", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean recommendBean = GsonUtil.getBean(response, RecommendBean.class);
                // The activity field is replaced before the loop below, because the loop and
                // bannerAdapter2 both read this list by index.
                MyCarActivity.this.bean = recommendBean.data;
                recommendList.clear();
                // Integer division drops leftovers: 10 items give 10 / 3 = 3 pages, so the tenth
                // item gets no page.
                for (int i = 0; i < bean.size() / 3; i++) {
                    recommendList.add(inflater.inflate(R.layout.car_recommend, null));
                }

                // Data is set before the adapter is attached here, then pages are spaced by the
                // x90 dimension in pixels.
                bannerDoc.setData(recommendList, bean, null);
                bannerDoc.setAdapter(bannerAdapter2);
                bannerDoc.getViewPager().setPageMargin(getResources().getDimensionPixelOffset(R.dimen.x90));
            }
        });
        // Fills the image slots of header2 through upDateAccess.
        accessRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=9ruywwel-qu0m-dhnx-agml-s7at62xa", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean themeBean = GsonUtil.getBean(response, HomeThemeBean.class);
                upDateAccess(header2, themeBean.data.content);
            }
        });
        // Fills the image slots of header4; the next request fills header5, which was inflated
        // from the same layout.
        eleRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=8hcoknz4-eguy-83zk-mkhm-rxa3a0u5", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean themeBean = GsonUtil.getBean(response, HomeThemeBean.class);
                upDateELE(header4, themeBean.data.content);
            }
        });
        cleanRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=k3aaaply-f9cm-9o3h-rm7e-1exlqkws", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean themeBean = GsonUtil.getBean(response, HomeThemeBean.class);
                upDateELE(header5, themeBean.data.content);
            }
        });
        // Main list request: its items replace the adapter's datas through updateDatas.
        recommendRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryRecommend?id=9", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean beans = GsonUtil.getBean(response, RecommendBean.class);
                updateDatas(beans.data);
            }
        });
        // With no connection nothing is queued and the headers keep their empty layouts; the
        // loading indicator is shown only when requests go out.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(decrRequest, TAG);
            volleyController.addRequestToRequestQueue(accessRequest, TAG);
            volleyController.addRequestToRequestQueue(eleRequest, TAG);
            volleyController.addRequestToRequestQueue(cleanRequest, TAG);
            volleyController.addRequestToRequestQueue(recommendRequest, TAG);
        } else {
            hideLoading();
        }
    }

    /**
     * Appends one square ImageView, y200 by y200 pixels, per category to header1's horizontal
     * LinearLayout, with an error placeholder if loading fails. Existing children are not removed,
     * and each view's tag carries its category bean.
     */
    private void upDataCate(List<ClassifyCateBean.DataBean> data) {
        LinearLayout scrollView = header1.findViewById(R.id.scrollView);
        for (int i = 0; i < data.size(); i++) {
            ImageView img = new ImageView(mContext.getApplicationContext());
            img.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.y200), getResources().getDimensionPixelOffset(R.dimen.y200)));
            GlideApp.with(mContext.getApplicationContext()).load(data.get(i).getApp_imgs()).error(R.mipmap.error).into(img);
            scrollView.addView(img);
            img.setTag(data.get(i));
        }
    }

    /**
     * Replaces the list contents in place rather than the list object, so the adapter keeps the
     * same reference, then redraws.
     */
    private void updateDatas(List<GuessYouBean.DataBean> data) {
        datas.clear();
        datas.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds entry i to image slot i of the given header. A click on an entry whose leixing equals
     * "1" opens search with its title and relate_id; any other value opens the detail page for
     * pro_id. Only five slots exist, so entries from index 5 on map to img1 and replace the first
     * entry's image and click handler.
     */
    private void upDateELE(View view, final List<HomeThemeBean.DataBean.ContentBean> content) {
        for (int i = 0; i < content.size(); i++) {
            ImageView imageView = setImageView(view, i);//获取对应的图片
            GlideApp.with(mContext.getApplicationContext()).load(content.get(i).path).error(R.mipmap.error).into(imageView);

            // The anonymous listener can only capture an effectively final local, so the loop
            // index is copied here.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (content.get(finalI).leixing.equals("1"))
                        goToSearch(new SearchBean(content.get(finalI).title, content.get(finalI).relate_id));
                    else
                        goToDetail(content.get(finalI).pro_id);
                }
            });
        }
    }

    /**
     * Same binding and click rules as upDateELE; only the context passed to Glide differs.
     */
    private void upDateAccess(View view, final List<HomeThemeBean.DataBean.ContentBean> content) {
        for (int i = 0; i < content.size(); i++) {
            ImageView imageView = setImageView(view, i);
            GlideApp.with(getApplicationContext()).load(content.get(i).path).error(R.mipmap.error).into(imageView);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (content.get(finalI).leixing.equals("1"))
                        goToSearch(new SearchBean(content.get(finalI).title, content.get(finalI).relate_id));
                    else
                        goToDetail(content.get(finalI).pro_id);
                }
            });
        }
    }

    /**
     * Maps positions 0 to 4 onto img1 to img5; any other index falls back to img1.
     */
    private ImageView setImageView(View view, int index) {
        ImageView img;
        switch (index) {
            case 0:
                img = view.findViewById(R.id.img1);
                break;
            case 1:
                img = view.findViewById(R.id.img2);
                break;
            case 2:
                img = view.findViewById(R.id.img3);
                break;
            case 3:
                img = view.findViewById(R.id.img4);
                break;
            case 4:
                img = view.findViewById(R.id.img5);
                break;
            default:
                img = view.findViewById(R.id.img1);
                break;

        }
        return img;
    }

    private void upDateBrand(List<BrandBean.DataBean> beanList) {

    }

    @Override
    protected void initListener() {
    }

    /**
     * Runs the base setup first, then sets the title image and the status bar colour for this
     * screen.
     */
    @Override
    protected void initView() {
        super.initView();
        initNav(R.mipmap.car_title);
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
    }

    /**
     * Recommended items shown by bannerDoc, three per page; starts empty in initHeader and is
     * replaced by the recommendation response.
     */
    private List<GuessYouBean.DataBean> bean;
    private BGABanner bannerDoc;

    /**
     * The order of addHeaderView calls is the order the headers appear above the list: ad banner
     * and categories, header2 tiles, recommendation banner, header4, header5, a titled divider,
     * then the footer.
     */
    @Override
    protected void initHeader() {
        inflater = LayoutInflater.from(mContext);
        header1 = inflater.inflate(R.layout.car_header1, null);
        initHeader1(header1);
        adapter.addHeaderView(header1);
        header2 = inflater.inflate(R.layout.car_header2, null);

        adapter.addHeaderView(header2);

        header3 = inflater.inflate(R.layout.car_header3, null);
        bean = new ArrayList<>();
        // Fresh empty lists here mean initHeader3 hands the banner zero pages until the response
        // arrives.
        recommendList = new ArrayList<>();
        initHeader3(header3);
        adapter.addHeaderView(header3);

        header4 = inflater.inflate(R.layout.car_header4, null);
        adapter.addHeaderView(header4);

        // header5 reuses header4's layout; initHeader5 swaps its title icon so the two sections
        // differ.
        header5 = inflater.inflate(R.layout.car_header4, null);
        initHeader5(header5);
        adapter.addHeaderView(header5);

        // The footer layout doubles as a section title above the product list, with its text set
        // here.
        View header6 = inflater.inflate(R.layout.footer_view, null);
        TextView textView = (TextView) header6.findViewById(R.id.tv_title);
        textView.setText("为你推荐~");
        adapter.addHeaderView(header6);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);
    }

    private void initHeader5(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_title);
        imageView.setImageResource(R.mipmap.icon_car_header5);
    }


    /**
     * Sets up bannerDoc without autoplay. Each page is a LinearLayout whose child with id content
     * holds three item views.
     */
    private void initHeader3(View view) {
        bannerDoc = (BGABanner) view.findViewById(R.id.recomend_banner);

        // Pixel width passed to the image resize query so each thumbnail is fetched at its display
        // size.
        final int size = getResources().getDimensionPixelOffset(R.dimen.x302);
        bannerAdapter2 = new BGABanner.Adapter<LinearLayout, GuessYouBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, LinearLayout itemView, GuessYouBean.DataBean model, final int position) {
                try {
                    for (int i = 0; i < bean.size() / 3; i++) {
                        for (int j = 0; j < 3; j++) {
                            LinearLayout itemViewContent = (LinearLayout) itemView.findViewById(R.id.content);
                            View item = itemViewContent.getChildAt(j);
                            TextView tv = (TextView) item.findViewById(R.id.tv_title);
                            TextView tv_price = (TextView) item.findViewById(R.id.tv_price);
                            TextView tv_price_vip = (TextView) item.findViewById(R.id.tv_price_vip);
                            GlideApp.with(mContext.getApplicationContext()).load(bean.get(position * 3 + j).img + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).
                                    into((ImageView) item.findViewById(R.id.iv_shop_image));
                            tv.setText(bean.get(position * 3 + j).name);
                            tv_price.setText(PriceUtil.getPriceSp(Float.valueOf(bean.get(position * 3 + j).server_price), 12, 14, 14));
                            tv_price_vip.setText("商城价:  ￥" + PriceUtil.getPriceString(Float.valueOf(bean.get(position * 3 + j).sell_price)));
                            // The id travels in the view tag so the shared listener below can read
                            // it back and unbox it to an int.
                            item.setTag(bean.get(position * 3 + j).id);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    goToDetail((int) view.getTag());
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Attaches the adapter before the data, the reverse of the order in the recommendation
        // callback; both end with the adapter and data set.
        bannerDoc.setAutoPlayAble(false);
        bannerDoc.setAdapter(bannerAdapter2);
        bannerDoc.setData(recommendList, bean, null);
    }

    private BGABanner.Adapter<LinearLayout, GuessYouBean.DataBean> bannerAdapter2;

    /**
     * Wires the top banner to bannerAdapter, created just before, and turns off autoplay.
     */
    private void initHeader1(View view) {
        banner = (BGABanner) view.findViewById(R.id.banner);
        initBannerAdapter();
        banner.setAdapter(bannerAdapter);
        banner.setAutoPlayAble(false);
    }


    /**
     * Seven bottom entries, each with a label, an icon and an index from 0 to 6 matching its
     * position in the list.
     */
    @Override
    protected List<BottomBean> setBottomView() {
        List<BottomBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomBean("美食", R.mipmap.icon_bottom_foods_car, 0));
        bottomList.add(new BottomBean("电器城", R.mipmap.icon_bottom_ele_car, 1));
        bottomList.add(new BottomBean("家居", R.mipmap.icon_bottom_house_car, 2));
        bottomList.add(new BottomBean("运动", R.mipmap.icon_bottom_play_car, 3));
        bottomList.add(new BottomBean("母婴玩具", R.mipmap.icon_bottom_baby_car, 4));
        bottomList.add(new BottomBean("服饰", R.mipmap.icon_bottom_dress_car, 5));
        bottomList.add(new BottomBean("鞋包", R.mipmap.icon_bottom_shoes_car, 6));
        return bottomList;
    }

    /**
     * Skips a slide whose model or path is null, leaving that page blank. Otherwise it appends a
     * resize query that scales the image to the y600 height in pixels.
     */
    public void initBannerAdapter() {
        bannerAdapter = new BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, ADBean.DataBean.ContentBean model, int position) {
                if (model != null && model.path != null) {
                    GlideApp.with(mContext.getApplicationContext()).load(model.path + "?x-oss-process=image/format,webp/resize,m_mfit,h_" + getResources().getDimensionPixelSize(R.dimen.y600)).into(itemView);
                }
            }
        };
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_car;
    }

    /**
     * The base teardown runs first. Autoplay on both banners is then stopped before their
     * references are cleared, and the shared lists are emptied before being set to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        inflater = null;
        adList.clear();
        adList = null;
        banner.stopAutoPlay();
        banner = null;
        bannerDoc.stopAutoPlay();
        bannerDoc = null;

        header2 = null;
        header4 = null;
        header5 = null;
        header1 = null;
        header3 = null;
        recommendList.clear();
        recommendList = null;
        bean.clear();
        bean = null;
    }
}
