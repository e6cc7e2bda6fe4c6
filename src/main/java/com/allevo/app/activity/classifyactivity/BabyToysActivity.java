/*
 * Builds the mother-and-baby toys category screen as a stack of list header views, each filled
 * asynchronously by its own network request. initHeader inflates the headers and keeps references
 * to them in fields, and initData queues ten GET requests whose success callbacks parse the JSON
 * with GsonUtil and pass the data to an upDate helper. Every request writes only to the header it
 * owns. The callbacks rely on inflater and the header fields set in initHeader, so initHeader must
 * have run before any response arrives. Taps on category icons, brands, themed banners and goods
 * open the search results screen or call the inherited goToSearch and goToDetail.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.BrandBean;
import com.allevo.app.bean.CategoryADBean;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类界面
 */
public class BabyToysActivity extends ClassifyBaseActivity {
    /**
     * Grid header holding the category icon and label slots; initClassifyItem looks up each slot
     * inside this view by id.
     */
    private View classify;
    private LinearLayout header4, header5, header6, header7, header8, header9, headerhot, headerbook;
    private LinearLayout brandLayout;
    /**
     * classifyImages and classifyTexts are parallel arrays, so index i pairs the i-th icon with
     * the i-th label. Their length of ten caps how many categories upDateCategory can show.
     */
    private int[] classifyImages = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6, R.id.img7, R.id.img8, R.id.img9, R.id.img10};
    private int[] classifyTexts = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text8, R.id.text9, R.id.text10};

    /**
     * Created in initHeader and reused by every response callback that inflates item views.
     */
    private LayoutInflater inflater;
    private View header2;
    /**
     * Pixel width of the x1080 dimension, read in initHeader and appended to the large ad image
     * URL in upDataHeader4 as the requested resize width.
     */
    private int size;

    /**
     * Defines all ten requests first and only queues them if App.isConnect() reports a connection.
     * Only the category request hides the loading indicator, on both success and error. The other
     * nine ignore errors, so their headers stay empty when a call fails.
     */
    @Override
    protected void initData() {
        // Fills the ten-slot category grid; it is the only callback tied to the loading indicator
        // shown before queuing.
        final StringRequest cate_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getMuyingCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
                hideLoading();
            }

            @Override
            public void onSuccess(String r) {
                hideLoading();
                SecondCategoryBean bean = GsonUtil.getBean(r, SecondCategoryBean.class);
                upDateCategory(bean.getData());
            }
        });

        // Loads brand logos into the rows of brandLayout through upDateBrand.
        final StringRequest brand_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/brand/index?id=6", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                BrandBean bean = GsonUtil.getBean(r, BrandBean.class);
                upDateBrand(bean.getData());
            }
        });

        // Fills the recommended-goods strip in header2.
        final StringRequest re_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getCategoryRecommend?id=6", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                RecommendBean bean = GsonUtil.getBean(r, RecommendBean.class);
                upDateHeader2(bean.data);
            }
        });

        // Ad blocks with goods, each rendered into its own copy of the babytoy_header3 layout.
        final StringRequest mid_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getCategoryad?id=6", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                CategoryADBean bean = GsonUtil.getBean(r, CategoryADBean.class);
                // One block is inflated per ad entry and appended to header4. Nothing is cleared
                // first, so a second successful response would add a second set of blocks.
                for (int i = 0; i < bean.getData().size(); i++) {
                    View header = inflater.inflate(R.layout.babytoy_header3, null);
                    upDataHeader4(header, bean.getData().get(i));
                    header4.addView(header);
                }
            }
        });

        // The next six requests share one endpoint and differ only in the id parameter; each feeds
        // upDateHot for one fixed header. The header5 request is the one whose taps take the
        // special search path in upDateHot.
        final StringRequest niaobu_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=a0jkye1m-vk7q-hhbc-gpld-k6sw2r9z", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                HomeThemeBean be = GsonUtil.getBean(r, HomeThemeBean.class);
                upDateHot(header5, be.data.content);
            }
        });

        final StringRequest out_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=7m3co01z-ics3-vjyk-51te-leabpxy2", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                HomeThemeBean be = GsonUtil.getBean(r, HomeThemeBean.class);
                upDateHot(header6, be.data.content);
            }
        });

        final StringRequest book_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=5arypkcx-ns2u-q77s-mu8z-q5mnlhhw", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                HomeThemeBean be = GsonUtil.getBean(r, HomeThemeBean.class);
                upDateHot(headerbook, be.data.content);
            }
        });

        final StringRequest take_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=5vg51bz9-2hji-hkoq-8rkl-0nygaqse", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                HomeThemeBean be = GsonUtil.getBean(r, HomeThemeBean.class);
                upDateHot(header7, be.data.content);
            }
        });

        final StringRequest eat_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=aqltpywx-3khd-ihnt-ss61-ecg49w1w", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                HomeThemeBean be = GsonUtil.getBean(r, HomeThemeBean.class);
                upDateHot(header8, be.data.content);
            }
        });

        final StringRequest play_req = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=xp5t0hjk-wdb6-bcmy-xlfl-kdj0m4ls", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError e) {
            }

            @Override
            public void onSuccess(String r) {
                HomeThemeBean be = GsonUtil.getBean(r, HomeThemeBean.class);
                upDateHot(header9, be.data.content);
            }
        });
        // The requests are queued in this sequence but answer in any order; each callback touches
        // only its own header. All of them carry the activity's TAG.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(cate_req, TAG);
            volleyController.addRequestToRequestQueue(brand_req, TAG);
            volleyController.addRequestToRequestQueue(re_req, TAG);
            volleyController.addRequestToRequestQueue(niaobu_req, TAG);
            volleyController.addRequestToRequestQueue(out_req, TAG);
            volleyController.addRequestToRequestQueue(book_req, TAG);
            volleyController.addRequestToRequestQueue(take_req, TAG);
            volleyController.addRequestToRequestQueue(eat_req, TAG);
            volleyController.addRequestToRequestQueue(play_req, TAG);
            volleyController.addRequestToRequestQueue(mid_req, TAG);
        } else {
            hideLoading();
        }
    }


    /**
     * Fills one themed row. The first entry goes into the layout's fixed babytoy_img view, and
     * each later entry gets a new ImageView appended to babytoy_hsvlayout. For example, three
     * entries give the fixed image plus two appended images. Views are only added, so calling this
     * twice on the same header doubles the appended images.
     */
    private void upDateHot(final View header, final List<HomeThemeBean.DataBean.ContentBean> dataBean) {
        LinearLayout ly = header.findViewById(R.id.babytoy_hsvlayout);
        for (int i = 0; i < dataBean.size(); i++) {
            ImageView img;
            if (i == 0) {
                img = header.findViewById(R.id.babytoy_img);
                GlideApp.with(contextApp).load(dataBean.get(i).path).error(R.mipmap.error).into(img);
            } else {
                // Appended images are sized from the x282 by x366 dimensions with an x20 left
                // margin, so they keep one size on every density.
                img = new ImageView(contextApp);
                ly.addView(img);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(contextApp.getResources().getDimensionPixelOffset(R.dimen.x282), contextApp.getResources().getDimensionPixelOffset(R.dimen.x366));
                param.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x20);
                img.setLayoutParams(param);
                GlideApp.with(contextApp).load(dataBean.get(i).path).error(R.mipmap.error).into(img);
            }

            // Copied into a final local so the click listener can read the index this image was
            // built for.
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps in header5 always search by the entry's title and add the SEARCH_NIAOBU
                    // extra with 929, whatever the entry's type. Taps in every other header branch
                    // on the entry's fields below.
                    if (header == header5) {
                        Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
                        intent.putExtra("searchText", dataBean.get(finalI).title);
                        intent.putExtra("SEARCH_NIAOBU", 929);
                        startActivity(intent);
                    } else {
                        // Type "1" searches by title and relate_id. Otherwise the product page for
                        // pro_id opens if relate_id is non-empty, or failing that if url is
                        // non-empty. When both are null or empty, the tap does nothing.
                        if (dataBean.get(finalI).leixing.equals("1"))
                            goToSearch(new SearchBean(dataBean.get(finalI).title, dataBean.get(finalI).relate_id));
                        else {
                            if (dataBean.get(finalI).relate_id != null && !dataBean.get(finalI).relate_id.equals(""))
                                goToDetail(dataBean.get(finalI).pro_id);
                            else {
                                if (dataBean.get(finalI).url != null && !dataBean.get(finalI).url.equals(""))
                                    goToDetail(dataBean.get(finalI).pro_id);
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Rebuilds the recommended strip inside header2's ll_content from scratch.
     */
    private void upDateHeader2(List<GuessYouBean.DataBean> beanList) {
        LinearLayout llShops = header2.findViewById(R.id.ll_content);
        // Old items are removed first, so a repeated response replaces the strip instead of
        // appending to it.
        llShops.removeAllViews();
        for (int i = 0; i < beanList.size(); i++) {
            FrameLayout v = (FrameLayout) inflater.inflate(R.layout.item_baytoy_header2_recommend, null);
            CircleImageView shopImg = (CircleImageView) v.findViewById(R.id.babytoy_recomm_img);
            TextView price = (TextView) v.findViewById(R.id.babytoy_recomm_price);
            TextView title = (TextView) v.findViewById(R.id.babytoy_recomm_title);

            title.setText(beanList.get(i).name);

            TextView detail = (TextView) v.findViewById(R.id.babytoy_recomm_detail);
            detail.setText(TextUtils.isEmpty(beanList.get(i).subtitle) ? "" : beanList.get(i).subtitle);

            // The main price and the "商城价" price are formatted by PriceUtil.getPriceSp with
            // different size arguments, 12/14/12 against 8/9/8, so the two prices are drawn at
            // different sizes.
            price.setText(PriceUtil.getPriceSp(Float.valueOf(beanList.get(i).server_price), 12, 14, 12));

            TextView vipPrice = (TextView) v.findViewById(R.id.babytoy_recomm_marketprice);
            vipPrice.setText("商城价  " + PriceUtil.getPriceSp(Float.valueOf(beanList.get(i).sell_price), 8, 9, 8));

            GlideApp.with(contextApp).load(beanList.get(i).img).skipMemoryCache(true).error(R.mipmap.error).into(shopImg);
            // The goods id is stored as the view's tag and unboxed to int on click, so one
            // listener shape serves every item.
            v.setTag(beanList.get(i).id);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    goToDetail((int) view.getTag());
                }
            });
            llShops.addView(v);
        }
    }


    /**
     * Maps brands onto the grid of ImageViews in brandLayout: each child of brandLayout is a row,
     * and each row's children are logo slots. An empty list returns early and leaves the layout's
     * default images untouched.
     */
    private void upDateBrand(List<BrandBean.DataBean> beanList) {
        if (beanList.isEmpty())
            return;
        for (int k = 0; k < brandLayout.getChildCount(); k++) {
            LinearLayout linear = (LinearLayout) brandLayout.getChildAt(k);
            for (int j = 0; j < linear.getChildCount(); j++) {
                // The flat index assumes four slots per row. Row 1, slot 2 gives 1*4+2 = 6; with
                // only five brands, 6 >= 5 resets it to 0, so that slot repeats the first brand.
                int l = k * 4;
                int num = l + j;
                // fewer brands than slots: fall back to the first brand
                if (num >= beanList.size())
                    num = 0;
                final BrandBean.DataBean brandBean = beanList.get(num);
                ImageView img = (ImageView) linear.getChildAt(j);
                GlideApp.with(contextApp).load(brandBean.getApplogo()).error(R.mipmap.error).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
                        // The brand search passes the brand name, its id as a string, 6 and true
                        // inside a SearchBean under the SEARCH_BRAND extra.
                        intent.putExtra("SEARCH_BRAND", new SearchBean(brandBean.getName(), String.valueOf(brandBean.getId()), 6, true));
                        startActivity(intent);
                    }
                });
            }
        }
    }


    /**
     * Fills at most classifyImages.length slots. With 12 categories only the first 10 are shown.
     * With 3, slots 0 to 2 are filled and slots 3 to 9 keep their layout defaults.
     */
    private void upDateCategory(List<SecondCategoryBean.DataBean> data) {
        int size;
        if (data.size() >= classifyImages.length) {
            size = classifyImages.length;
        } else {
            size = data.size();
        }
        for (int i = 0; i < size; i++) {
            initClassifyItem(data.get(i), classifyImages[i], classifyTexts[i]);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_foods;
    }

    /**
     * Entries for the bottom bar; each pairs a label, an icon and an integer, and the integers
     * used are 0 to 3 and then 5 to 7.
     */
    @Override
    protected List<BottomBean> setBottomView() {
        List<BottomBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomBean("美食", R.drawable.icon_bottom_babytoy_food, 0));
        bottomList.add(new BottomBean("电器城", R.drawable.icon_bottom_babytoy_electric, 1));
        bottomList.add(new BottomBean("家居", R.drawable.icon_bottom_babytoy_house, 2));
        bottomList.add(new BottomBean("运动", R.drawable.icon_bottom_babytoy_play, 3));
        bottomList.add(new BottomBean("服饰", R.drawable.icon_bottom_babytoy_dress, 5));
        bottomList.add(new BottomBean("鞋包", R.drawable.icon_bottom_babytoy_shoes, 6));
        bottomList.add(new BottomBean("汽车配件", R.drawable.icon_bottom_babytoy_car, 7));
        return bottomList;
    }

    /**
     * Creates and registers every header in a fixed sequence: category grid, brand header,
     * recommended strip, an empty vertical headerhot, the six themed rows, then header4, which
     * collects the ad blocks. Each reference is kept in a field so that later response callbacks
     * can fill it.
     */
    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("母婴玩具");
        // Read once here so that each ad image request in upDataHeader4 reuses the same width.
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);
        inflater = LayoutInflater.from(mContext);
        classify = inflater.inflate(R.layout.babytoy_classify, null);
        adapter.addHeaderView(classify);

        View header1 = inflater.inflate(R.layout.babytoy_header1, null);
        // brandLayout must be taken from header1 before any brand response arrives, because
        // upDateBrand walks its children.
        brandLayout = header1.findViewById(R.id.ll_brand);
        initHeader1(header1);
        adapter.addHeaderView(header1);

        header2 = inflater.inflate(R.layout.babytoy_header2_recommend, null);
        adapter.addHeaderView(header2);

        headerhot = new LinearLayout(mContext);
        headerhot.setOrientation(LinearLayout.VERTICAL);
        adapter.addHeaderView(headerhot);

        // The six themed rows all inflate babytoy_header3. upDateHot tells them apart only by
        // which field holds the view, as in its header5 check.
        header5 = (LinearLayout) inflater.inflate(R.layout.babytoy_header3, null);
        adapter.addHeaderView(header5);

        header6 = (LinearLayout) inflater.inflate(R.layout.babytoy_header3, null);
        adapter.addHeaderView(header6);

        headerbook = (LinearLayout) inflater.inflate(R.layout.babytoy_header3, null);
        adapter.addHeaderView(headerbook);

        header7 = (LinearLayout) inflater.inflate(R.layout.babytoy_header3, null);
        adapter.addHeaderView(header7);

        header8 = (LinearLayout) inflater.inflate(R.layout.babytoy_header3, null);
        adapter.addHeaderView(header8);

        header9 = (LinearLayout) inflater.inflate(R.layout.babytoy_header3, null);
        adapter.addHeaderView(header9);

        // A plain vertical container; the mid_req callback appends one ad block per entry to it.
        header4 = new LinearLayout(mContext);
        header4.setOrientation(LinearLayout.VERTICAL);
        adapter.addHeaderView(header4);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);
    }

    /**
     * Fills one ad block: a full-width banner from getCategoryad(), then one electric_header3_item
     * per goods entry appended to the block's babytoy_hsvlayout.
     */
    private void upDataHeader4(View header, CategoryADBean.DataBean dataBean) {
        ImageView imgview = header.findViewById(R.id.babytoy_img);
        // Responses can arrive after the screen has started finishing, so image loads are skipped
        // then. The text, price and click setup below still run.
        if (!isFinishing())
            GlideApp.with(getApplicationContext()).load(dataBean.getCategoryad() + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(imgview);
        LinearLayout ly = header.findViewById(R.id.babytoy_hsvlayout);
        for (int i = 0; i < dataBean.getGoods().size(); i++) {
            View view = inflater.inflate(R.layout.electric_header3_item, null);
            TextView price = view.findViewById(R.id.tv_shop_price);
            TextView vipprice = view.findViewById(R.id.tv_shop_vip_price);
            TextView title = view.findViewById(R.id.tv_shop_name);
            String s = dataBean.getGoods().get(i).getName();
            title.setText(s);
            ImageView img = view.findViewById(R.id.tv_shop_img);
            // Goods thumbnails request a webp copy at the x315 dimension width, matching the
            // smaller item layout.
            if (!isFinishing())
                GlideApp.with(getApplicationContext()).load(dataBean.getGoods().get(i).getImg() + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + getApplication().getResources().getDimensionPixelOffset(R.dimen.x315)).into(img);
            price.setText(PriceUtil.getPriceSp(Float.valueOf(dataBean.getGoods().get(i).getServer_price()), 12, 14, 12));
            vipprice.setText("商城价 " + PriceUtil.getPriceSp(Float.valueOf(dataBean.getGoods().get(i).getSell_price()), 8, 9, 8));
            ly.addView(view);
            // The goods id is captured into a final local so each item's listener opens its own
            // product.
            final int x = dataBean.getGoods().get(i).getId();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToDetail(x);
                }
            });
        }
    }

    private void initHeader1(View header1) {
    }


    /**
     * Binds one category to a grid slot by view ids. Both the image and the label get the same
     * click behavior.
     */
    private void initClassifyItem(SecondCategoryBean.DataBean bean, int img, int text) {

        ImageView imgView = classify.findViewById(img);
        GlideApp.with(contextApp).load(bean.getApp_imgs()).placeholder(R.mipmap.error).error(R.mipmap.error).into(imgView);
        TextView textView = classify.findViewById(text);
        textView.setText(bean.getApp_name());
        // The bean is attached as the tag, so each listener reads its category from the tapped
        // view. The intent carries a SearchBean built from the category name and its id as a
        // string, under the SEARCH_ITEM extra.
        imgView.setTag(bean);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(contextApp, SearchResultActivity.class);

                SecondCategoryBean.DataBean bean = (SecondCategoryBean.DataBean) view.getTag();


                intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));

                startActivity(intent);
            }
        });

        textView.setTag(bean);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(contextApp, SearchResultActivity.class);

                SecondCategoryBean.DataBean bean = (SecondCategoryBean.DataBean) view.getTag();
                intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
