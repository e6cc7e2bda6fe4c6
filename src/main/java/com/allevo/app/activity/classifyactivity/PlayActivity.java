/*
 * Builds a category landing screen by stacking five inflated header views and a footer onto the
 * inherited list adapter, then fills them from six GET requests queued together in initData. The
 * response callbacks write into header1 to header5 and use the inflater field, so initData relies
 * on initHeader having already run. Each callback parses JSON through GsonUtil and hands the
 * resulting list to one update method that binds images, text and click targets. Taps lead to
 * goToDetail, goToSearch or SearchResultActivity. The tag row tracks its selection in tagIndex and
 * reloads goods through updateDatas or upDataChildTag.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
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
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.BrandBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.PlayBannerBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.FlowRadioGroup;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩乐二级界面
 */

public class PlayActivity extends ClassifyBaseActivity {
    /**
     * Headers are kept as fields because the network callbacks arrive after initHeader returns and
     * need to find child views inside them.
     */
    private LinearLayout header1,header4,header2;
    private View header3;
    private View header5;
    /**
     * Index of the highlighted child in ll_tags. Starting at 0 matches the entry that upDataTag
     * inserts at position 0 and highlights on first bind.
     */
    private int tagIndex=0;
    private int size;
    private BGABanner banner;
    /**
     * Banner binder. It is created in initHeader but attached only once the ad response has filled
     * bean and recommendList.
     */
    private BGABanner.Adapter<LinearLayout, PlayBannerBean> bannerAdapter2;
    /**
     * Holds one empty inflated page per banner model. BGABanner receives these views and their
     * models as parallel lists, so both lists must have the same length.
     */
    private List<View> recommendList = new ArrayList<>();
    /**
     * Banner models. The field is replaced wholesale by the ad response, and the adapter reads
     * this field rather than its model argument.
     */
    private List<PlayBannerBean>bean;
    private StringRequest adRequest;
    /**
     * Set in initHeader and reused by the response callbacks to inflate rows, tags and banner
     * pages.
     */
    private LayoutInflater inflater;

    @Override
    protected void initView() {
        super.initView();
        size = contextApp.getResources().getDimensionPixelOffset(R.dimen.x272);
       findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               finish();
           }
       });
        initNav(R.mipmap.play_title);
        StatusBarUtil.checkAndroidSetStatusColor(this, 1,null);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initHeader() {
        // Every view here is inflated with a null parent, so each has no layout params until it is
        // added to a container.
        inflater = LayoutInflater.from(mContext);
        /*
        顶部类别导航
         */
        header1 = (LinearLayout) inflater.inflate(R.layout.play_header1, null);
        banner = (BGABanner) header1.findViewById(R.id.banner);
        recommendList = new ArrayList<>();
        bean = new ArrayList<>();
        // Parallel id arrays: goods slot i on a banner page uses imgIds[i], tvIds[i] and rlIds[i].
        // A page therefore shows at most three goods.
        int imgIds[] = {R.id.img1, R.id.img2, R.id.img3};
        int tvIds[] = {R.id.tv1, R.id.tv2, R.id.tv3};
        int rlIds[] = {R.id.rl1, R.id.rl2, R.id.rl3};
        bannerAdapter2 = new BGABanner.Adapter<LinearLayout, PlayBannerBean>() {
            @Override
            public void fillBannerItem(BGABanner banner,LinearLayout itemView,PlayBannerBean model, int position) {
                // Any failure, for example Float.valueOf on a non-numeric sell_price throwing
                // NumberFormatException, is printed. The remaining slots of that page are then
                // left unbound.
                try {
                    ((TextView) itemView.findViewById(R.id.name)).setText("-  "+bean.get(position).getName()+"  -");
                    ((TextView) itemView.findViewById(R.id.sub_title)).setText(bean.get(position).getDescription());
                    // Loops to the smaller of the goods count and 3. With 5 goods, slots 0 to 2
                    // are filled. With 2 goods, the third slot keeps whatever its layout shows.
                    for (int i = 0; i < bean.get(position).getGoods().size() && i < imgIds.length; i++) {
                        ((TextView) itemView.findViewById(tvIds[i])).setText(PriceUtil.getPriceSp(Float.valueOf(bean.get(position).getGoods().get(i).getSell_price()), 9, 12, 9));
                        GlideApp.with(getApplicationContext()).load(bean.get(position).getGoods().get(i).getImg()).fitCenter().into(((ImageView) itemView.findViewById(imgIds[i])));
                        // The product id is stored as the view tag, so the click listener reads it
                        // back from the clicked view and casts it to Integer.
                        itemView.findViewById(rlIds[i]).setTag(bean.get(position).getGoods().get(i).getId());
                        itemView.findViewById(rlIds[i]).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToDetail((Integer) v.getTag());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        banner.setAutoPlayAble(false);
        // Sets empty lists first so the banner has a valid empty state until the ad response
        // arrives.
        banner.setData(recommendList, bean, null);
        // The order of the addHeaderView calls below is the order in which the headers appear
        // above the list.
        adapter.addHeaderView(header1);
        /*
        顶部大图
         */
        header2= (LinearLayout) inflater.inflate(R.layout.play_header2, null);
        adapter.addHeaderView(header2);
        /*
        今日推荐
         */
        header3 = inflater.inflate(R.layout.play_header3, null);
        adapter.addHeaderView(header3);
        /*
        品牌馆
         */
        header4 = (LinearLayout) inflater.inflate(R.layout.play_header4, null);
        adapter.addHeaderView(header4);
        /*
        商品 tag
         */
        header5 = inflater.inflate(R.layout.play_header5, null);
        adapter.addHeaderView(header5);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);
    }

    @Override
    protected void initData() {
        // Refreshes the adapter so the headers just added are drawn before any data arrives.
        adapter.notifyDataSetChanged();
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/sport/ad", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                // Only the ad callbacks hide the loading indicator, so its success or failure ends
                // the spinner whatever the other five requests do.
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                // The field is reassigned. fillBannerItem reads the field, so it sees this new
                // list.
                bean = GsonUtil.getBeanList(response, new TypeToken<List<PlayBannerBean>>() {
                });
                // Clearing first keeps the page count equal to bean.size() if this response is
                // handled again. For example, 4 ads produce exactly 4 page views.
                recommendList.clear();
                for (int i = 0; i < bean.size(); i++)
                    recommendList.add(inflater.inflate(R.layout.layout_play_banner, null));
                banner.setData(recommendList, bean, null);
                // The adapter is attached after setData, so the first fill already has the loaded
                // models.
                banner.setAdapter(bannerAdapter2);
                banner.getViewPager().setPageMargin(getResources().getDimensionPixelOffset(R.dimen.x90));

            }
        });
        StringRequest classifyRequest = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getYundongCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(String response) {
                ClassifyCateBean bean = GsonUtil.getBean(response, ClassifyCateBean.class);
                upDataCategory(bean.getData());
            }
        });

        // Method 0 is Volley's Request.Method.GET, the same as the other requests.
        StringRequest tagsRequest= RequestUtil.stringRequest(0, "https://api.shop.example:856/api/v2/category/getAttrCategory?cate_id=5&isbest=1", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean= GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });
        StringRequest centerRequest=RequestUtil.stringRequest(0, "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=kkbvajml-fel7-4ty3-402a-o95zwkdm", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean=GsonUtil.getBean(response,HomeThemeBean.class);
                upDataTheme(bean.data.content);
            }
        });
        StringRequest brandsRequest=RequestUtil.stringRequest(0, "https://api.shop.example:856/api/v2/brand/index?id=5", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                BrandBean beanList=GsonUtil.getBean(response,BrandBean.class);
                upDateBrand(beanList.getData());
            }
        });
        StringRequest today=RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getCategoryRecommend?id=5", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean bean= GsonUtil.getBean(response, RecommendBean.class);
                upDateHeader3(bean.data);
            }
        });
        // Nothing is queued when offline. Every request is tagged with TAG so the controller can
        // address them as a group.
        if (App.isConnect()) {
            showLoading("加载中",true);
            volleyController.addRequestToRequestQueue(adRequest,TAG);
            volleyController.addRequestToRequestQueue(classifyRequest, TAG);
            volleyController.addRequestToRequestQueue(brandsRequest,TAG);
            volleyController.addRequestToRequestQueue(today,TAG);
            volleyController.addRequestToRequestQueue(centerRequest,TAG);
            volleyController.addRequestToRequestQueue(tagsRequest,TAG);
        }else {
            hideLoading();
        }
    }
    /**
     * Binds up to five header2 images in imgIds order. With 7 items, only the first 5 are shown
     * and the last 2 are ignored.
     */
    private void upDataTheme(final List<HomeThemeBean.DataBean.ContentBean> content){
        final int imgIds[] = {R.id.img2, R.id.img3, R.id.iv_img3, R.id.iv_img4, R.id.iv_img5};
        for (int i=0;i<content.size() && i<imgIds.length;i++){
            ImageView img = (ImageView) header2.findViewById(imgIds[i]);
            GlideApp.with(getApplicationContext()).load(content.get(i).path).error(R.mipmap.error).into(img);
            final int finalI1 = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When leixing is "1", the tap opens a search by title and relate_id. Any
                    // other value opens the product detail for pro_id.
                    if (content.get(finalI1).leixing.equals("1")){
                        goToSearch(new SearchBean(content.get(finalI1).title,content.get(finalI1).relate_id));
                    }else {
                        goToDetail(content.get(finalI1).pro_id);
                    }
                }
            });
        }

    }
    /*
    品牌馆
     */
    private void upDateBrand(final List<BrandBean.DataBean> beanList) {
        // Fills at most five brand logos in header4. Surplus brands are dropped.
        final int imgIds[] = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5};
        for (int i = 0; i < beanList.size() && i < imgIds.length; i++) {
            ImageView img = (ImageView) header4.findViewById(imgIds[i]);
            GlideApp.with(getApplicationContext()).load(beanList.get(i).getApplogo()).error(R.mipmap.error).into(img);
            final int postion = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
                    // Passes a SearchBean built from the brand's name, its id as a string and two
                    // further fixed arguments, under the key SEARCH_BRAND.
                    intent.putExtra("SEARCH_BRAND", new SearchBean(beanList.get(postion).getName(),String.valueOf(beanList.get(postion).getId()),5,true));
                    startActivity(intent);
                }
            });
        }
    }

    /*
    商品tag
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {
        // Inserts a synthetic entry with id 5 at position 0 of the caller's list. Every later
        // index is therefore shifted by one, and index 0 always refers to this entry.
        data.add(0,new SecondCategoryBean.DataBean(5,"精选","",0,"","精选","","","","",null));
        final LinearLayout llTag = (LinearLayout) header5.findViewById(R.id.ll_tags);
        // Clears old tag views so a repeated call does not append duplicates.
        llTag.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            final View itemview = inflater.inflate(R.layout.item_play_header5, null);
            itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.play_text_color));
            final TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            // The item is added before its params are read, because a view inflated with a null
            // parent only gets LinearLayout params from addView.
            llTag.addView(itemview);
            LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)itemview.getLayoutParams();
            lp.leftMargin=getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin=getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);
            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tag that is already selected does nothing.
                    if (tagIndex != finalI) {
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.play_text_color));
                        TextView tagName = (TextView) itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(getResources().getColor(R.color.play_text_color));
                        // The previous tag is un-highlighted through tagIndex before tagIndex
                        // moves. Reordering these steps would reset the new tag instead.
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        ((TextView) llTag.getChildAt(tagIndex).findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.colorDeepGray));
                        tagIndex = finalI;
                        // For example, tapping index 2 while 0 is selected highlights 2, dims 0,
                        // sets tagIndex to 2 and shows index 2's sub_nav chips. Tapping index 0
                        // instead clears the chip group and loads goods for the inserted entry.
                        if (finalI == 0) {
                            FlowRadioGroup flowRadioGroup = (FlowRadioGroup) header5.findViewById(R.id.flow_rg);
                            flowRadioGroup.removeAllViews();
                            updateDatas(data.get(finalI).getId());
                        } else {
                            upDataChildTag(header5, data.get(finalI).getSub_nav(), R.drawable.play_tag_bg, data.get(finalI).getId());
                        }
                    }

                }
            });
        }
        // Highlights index 0 on first bind to match the initial tagIndex of 0.
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        ((TextView) llTag.getChildAt(0).findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.play_text_color));
        // Loads goods for the inserted entry, id 5, so the list has content before any tag is
        // tapped.
        if (data!=null&&data.get(0)!=null)
        updateDatas(data.get(0).getId());

    }

    /*
    类别导航
     */
    private void upDataCategory(List<ClassifyCateBean.DataBean> data) {
        // Uses the first child of header1 as the category row. Its existing children are reused as
        // item slots.
        LinearLayout llCategory = (LinearLayout) header1.getChildAt(0);
        int count;
        // count is the smaller of the slot count and the data size. With 8 slots and 5 categories,
        // the first 5 slots are bound and the other 3 keep their layout defaults.
        if (llCategory.getChildCount() > data.size()) {
            count = data.size();
        } else {
            count = llCategory.getChildCount();
        }
        for (int i = 0; i < count; i++) {
            final ClassifyCateBean.DataBean bean = data.get(i);
            LinearLayout item = (LinearLayout) llCategory.getChildAt(i);
            initCategoryItem(item, bean);
            // The category is stored as the view tag so the shared click logic reads it from the
            // clicked view.
            item.setTag(bean);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                    ClassifyCateBean.DataBean bean = (ClassifyCateBean.DataBean) view.getTag();
                    intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(),String.valueOf(bean.getId())));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Relies on each item having an ImageView as child 0 and a TextView as child 1. Any other
     * layout fails the casts.
     */
    private void initCategoryItem(LinearLayout item, ClassifyCateBean.DataBean bean) {
        ImageView img = (ImageView) item.getChildAt(0);
        TextView tv= (TextView) item.getChildAt(1);
        GlideApp.with(getApplicationContext()).load(bean.getApp_imgs()).into(img);
        tv.setText(bean.getApp_name());
    }

    /**
     * Adds one row per recommendation with no cap, after clearing the rows of any earlier call.
     */
    private void upDateHeader3(final List<GuessYouBean.DataBean> datas) {

        final LinearLayout llShops = (LinearLayout) header3.findViewById(R.id.ll_today_shop);
        llShops.removeAllViews();

        for (int i = 0; i < datas.size(); i++) {
            View v = inflater.inflate(R.layout.item_play_header3, null);
            final ImageView shopImg = (ImageView) v.findViewById(R.id.iv_shop_image);

            TextView title = (TextView) v.findViewById(R.id.tv_title);

            title.setText(datas.get(i).name);

            TextView price = (TextView) v.findViewById(R.id.tv_price);
            // server_price is shown as the main price. sell_price follows on the next line,
            // prefixed by the mall-price label at smaller sizes. Both strings are parsed with
            // Float.valueOf.
            price.setText(PriceUtil.getPriceSp(Float.valueOf(datas.get(i).server_price), 12, 14, 12));

            TextView vipPrice = (TextView) v.findViewById(R.id.tv_price_vip);
            vipPrice.setText("商城价 " + PriceUtil.getPriceSp(Float.valueOf(datas.get(i).sell_price), 8, 9, 8));

            // Appends an image-processing query asking the server for WebP scaled to a width equal
            // to the pixel size of dimension x315.
            GlideApp.with(getApplicationContext()).load(datas.get(i).img+"?x-oss-process=image/format,webp/resize,m_mfit,w_"+contextApp.getResources().getDimensionPixelOffset(R.dimen.x315)).placeholder(R.mipmap.error).error(R.mipmap.error).into(shopImg);
            llShops.addView(v);
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToDetail(datas.get(finalI).id);
                }
            });
        }
    }

    /**
     * Left empty because listeners are attached inside each update method as data binds.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected List<BottomBean> setBottomView() {
        // A new list is built on each call. The list order is the display order, and each entry
        // carries a label, an icon resource and an integer passed to BottomBean unchanged.
        List<BottomBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomBean("美食", R.mipmap.icon_bottom_food_play, 0));
        bottomList.add(new BottomBean("电器城", R.mipmap.icon_bottom_ele_play, 1));
        bottomList.add(new BottomBean("家居", R.mipmap.icon_bottom_house_play, 2));
        bottomList.add(new BottomBean("母婴玩具", R.mipmap.icon_bottom_baby_play, 4));
        bottomList.add(new BottomBean("服饰", R.mipmap.icon_bottom_dress_play, 5));
        bottomList.add(new BottomBean("鞋包", R.mipmap.icon_bottom_shoe_play, 6));
        bottomList.add(new BottomBean("汽车配件", R.mipmap.icon_bottom_car_play, 7));
        return bottomList;
    }
}
