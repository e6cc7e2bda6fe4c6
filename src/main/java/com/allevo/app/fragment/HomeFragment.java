/*
 * Builds the shop home screen as one two-column RecyclerView. Stacked header views hold a banner,
 * a category grid, two carousels, theme images and five product floors, followed by a
 * recommended-goods grid. initData sends every section's request through the presenter, and
 * requestSuccess routes each result by its tag string to the view that shows it. Taps lead to
 * goods detail, search results or category screens. An add-to-cart tap first fetches goods detail
 * and remembers the goods id in good_id; the response then either adds the item directly or opens
 * a spec picker. Scroll distance is reported to an optional IScrollListener as TAG_TOP or
 * TAG_ELSE.
 */
package com.allevo.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.activity.traintickets.TrainMainActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.ClassifyBean;
import com.allevo.app.bean.GDAttributeBean;
import com.allevo.app.bean.GDGoodBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.HomeADBean;
import com.allevo.app.bean.HomeFBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.ProductBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.VipBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.HomeAdapter2;
import com.allevo.app.mvp.base.MvpBaseSwipeFragment;
import com.allevo.app.mvp.bean.ObjectBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.presenter.HomeFragmentPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.view.activity.PrepaidRefillActivity;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.TimeUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.BannerView;
import com.allevo.app.widget.GoodDetailAttributePopupWindow;
import com.allevo.app.widget.HomeClassifyView;
import com.allevo.app.widget.RoundBannerView;
import com.allevo.app.widget.itemdecoration.DividerGridItemDecoration;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;
import com.frame.util.PerferenceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter is HomeFragmentPt; results come back through requestSuccess and requestFail as
 * BaseBean data plus a tag.
 */
public class HomeFragment extends MvpBaseSwipeFragment<HomeFragmentPt, BaseBean> {
    /**
     * Tag passed to IScrollListener while the accumulated scroll is within the height of topView;
     * TAG_ELSE is passed once it goes past.
     */
    public static final int TAG_TOP=0;
    public static final int TAG_ELSE=1;


    private RoundBannerView imageCycleView;
    private GoodDetailAttributePopupWindow popupWindow;
    private BannerView bannerView;
    /**
     * Unread-message badge: it shows the count from getMessageCount and is hidden on zero, on
     * empty data or when the request fails.
     */
    @Bind(R.id.tv_tip_num)
    TextView tvTipNum;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private HomeAdapter2 adapter;

    private BGABanner banner;
    /**
     * Banner items, cleared and refilled in place on each header banner result and then handed to
     * the banner again.
     */
    private List<ADBean.DataBean.ContentBean> adList = new ArrayList<>();
    /**
     * HomeAdapter2 is constructed with this list; the guess-you handler refills it in place with
     * clear and addAll, then notifies the adapter.
     */
    private List<GuessYouBean.DataBean> datas = new ArrayList<>();

    /**
     * Running sum of vertical scroll deltas since the reference view was last seen at the list
     * top; it is compared against topView's height to choose the scroll tag.
     */
    private int dy = 0;
    /**
     * First child seen by the scroll listener, captured on the first scroll event and kept
     * afterwards as the reference for the top area.
     */
    public View topView;
    /**
     * Ensures the end-of-list footer image is added only once, however many guess-you results
     * arrive.
     */
    private boolean isAddFooter = false;

    private TextView tvClassifyFoods;
    private TextView tvClassifyEle;
    private TextView tvClassifyHouse;
    private TextView tvClassifyPaly;
    private TextView tvClassifyBaby;
    private TextView tvClassifyDress;
    private TextView tvClassifyShoes;
    private TextView tvClassifyCar;
    private TextView tvClassifyTrain;
    private TextView tvClassifyPhone;
    /**
     * Pixel sizes read from dimension resources in initHeader. size serves as the category icon
     * width and as its square drawable bounds. cycleSzie, sizeVip and sizeBanner are the heights
     * requested for the middle carousel, VIP banner and top banner images.
     */
    private int size,cycleSzie,sizeVip,sizeBanner;
    /**
     * Category text views in the order upDataClassify assigns data items: index 0 gets the first
     * category, index 7 the eighth.
     */
    private List<TextView> classifies = new ArrayList<>();
    private BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean> bannerAdapter;

    private HomeClassifyView dressClassifyView;
    private HomeClassifyView foodsClassifyView;
    private HomeClassifyView houseClassifyView;
    private HomeClassifyView carClassifyView;

    private HomeClassifyView playClassifyView;
    private View header4;

    /**
     * Image view ids in header4, matched by index to theme content items; indexes 4 and 5 open the
     * foods and house screens instead of search.
     */
    private int[] themes ={R.id.iv1,R.id.iv1_2, R.id.iv2, R.id.iv2_2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7};

    private IScrollListener scrollListener;

    /**
     * Optional; while it is null the scroll listener still computes tags but reports nothing.
     */
    public void setScrollListener(IScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public void scrollToTop() {
        recyclerview.smoothScrollToPosition(0);
    }

    public void stopScroll(){
        // Guarded because recyclerview is only set once the view is bound, and unbind sets it back
        // to null.
        if(recyclerview!=null){
            recyclerview.stopScroll();
        }
    }
    @Override
    public boolean isRegisterEventBus() {
        // Registration lets onEventMain receive the sticky String events.
        return true;
    }

    @Override
    public void onRefreshRequest() {
        // Pull-to-refresh reruns every section request, and results overwrite the shown content as
        // they arrive.
        initData();
    }

    @OnClick({R.id.iv_msg, R.id.tv_search})
    public void onViewClicked(View view) {
        // The message icon needs a stored token: an empty token sends the user to login instead of
        // the message screen.
        switch (view.getId()) {
            case R.id.iv_msg:
                if (PerferenceUtil.getUserToken(mActivity).equals("")) {
                    startActivity(APPIntent.getLoginActivity(mActivity));
                } else {
                    startActivity(APPIntent.getMessageActivity(mActivity));
                }
                break;
            case R.id.tv_search:
                startActivity(APPIntent.getSearchActivity(mActivity), null);
                break;
        }
    }

    @Override
    protected HomeFragmentPt setPresenter() {
        return new HomeFragmentPt(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come first: initRecyclerView calls initHeader, which inflates header1 and assigns
        // banner, and banner is used right below.
        initRecyclerView();
        bannerAdapter = new BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final ADBean.DataBean.ContentBean model, int position) {
                // The URL query asks the image service for a WebP resized by height to sizeBanner
                // pixels; a failed load shows the error mipmap.
                GlideApp.with((Activity) mActivity).load(model.path+"?x-oss-process=image/format,webp/resize,m_mfit,h_"+sizeBanner).error(R.mipmap.error).into(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // leixing "1" makes the item a search link whose id is relate_id, or url
                        // when relate_id is empty. Any other value opens goods detail for pro_id,
                        // but only when relate_id or url is non-empty. Example: leixing "2",
                        // relate_id "", url "x" opens detail for pro_id.
                        if(model.leixing.equals("1")){
                            if(model.relate_id != null && !model.relate_id.equals("")){
                                goToSearch(new SearchBean(model.title,model.relate_id));

                            }else if(model.url != null && !model.url.equals("")){

                                goToSearch(new SearchBean(model.title,model.url));
                            }
                        }else{

                            if(model.relate_id != null && !model.relate_id.equals("")){
                                goToDetail(""+model.pro_id);

                            }else if(model.url != null && !model.url.equals("")){
                                goToDetail(""+model.pro_id);
                            }

                        }
                    }
                });

            }
        };
        banner.setAdapter(bannerAdapter);
        // This delegate is empty; banner clicks act through the listener attached in
        // fillBannerItem.
        banner.setDelegate(new BGABanner.Delegate<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, ADBean.DataBean.ContentBean model, int position) {

            }
        });
    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        // Only two tags get failure handling: the recharge check shows the server message, and a
        // message-count failure hides the badge. Other failures are ignored here.
        if(tag!=null) {
            if(tag.toString().equals("checkHuafei")){
                ToastUtil.showCenterToast(mActivity,data.msg+"");

            }else if (tag.toString().equals("getMessageCount")){
                tvTipNum.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode model, Object tag) {
        // Each tag names the request that produced data, and each case casts data to the bean type
        // that request returns.
        if (tag instanceof String) {
            switch ((String) tag) {
                case "getWuLiuPic":
                    ADBean wuLiuBean = (ADBean) data;
                    // The dialog shows the first content image only when both times are present
                    // and TimeUtil.isInDate(start, end) is true.
                    if (wuLiuBean.data != null&&wuLiuBean.data.start_time!=null&&wuLiuBean.data.end_time!=null&&TimeUtil.isInDate(wuLiuBean.data.start_time,wuLiuBean.data.end_time)) {
                        DialogUtil.showImgDialog(mActivity,wuLiuBean.data.content.get(0).path);
                    }

                    break;
                case "getHeaderBanner":
                    ADBean headerBannerBean = (ADBean) data;
                    if (headerBannerBean.data != null) {
                        // An empty content list keeps the previous banner items.
                        if(headerBannerBean.data.content.size() > 0){
                            adList.clear();
                            adList.addAll(headerBannerBean.data.content);
                            banner.setData(adList,null);
                        }

                    }
                    break;
                case "getHomeCategory":
                    final ClassifyBean classifyBean = (ClassifyBean) data;
                    if (classifyBean.data != null) {

                        upDataClassify(classifyBean.data);
                    }
                    break;
                case "getHomeVip":
                    final VipBean vipBean = (VipBean) data;
                    // URLs are collected in server order so that the position given to
                    // onImageClick indexes back into vipBean.data for the goods id.
                    if (vipBean.data != null&&vipBean.data.size()>0) {
                        List<String> imgUrls = new ArrayList<>();
                        for (int i = 0; i < vipBean.data.size(); i++) {
                            imgUrls.add(vipBean.data.get(i).appimg);
                        }

                        bannerView.setImageResources(imgUrls, new BannerView.BannerViewListener<String>() {
                            @Override
                            public void displayImage(String imgUrl, ImageView imageView) {
                                GlideApp.with((Activity) mActivity).load(imgUrl + "?x-oss-process=image/format,webp/resize,m_mfit,h_"+sizeVip).error(R.mipmap.error).into(imageView);
                            }

                            @Override
                            public void onImageClick(int pos, View imageView) {

                                goToDetail(""+ vipBean.data.get(pos).good_id);
                            }
                        });

                    }
                    break;
                case "getHomeMiddle":
                    final HomeADBean middleBean = (HomeADBean) data;
                    // Click positions index into middleBean.content, and goToSearch ignores items
                    // whose url is empty.
                    if (middleBean.content != null&&middleBean.content.size()>0) {
                        List<String> imgUrls = new ArrayList<>();
                        for (int i = 0; i < middleBean.content.size(); i++) {
                            imgUrls.add(middleBean.content.get(i).path);
                        }
                        imageCycleView.setImageResources(imgUrls, new RoundBannerView.ImageCycleViewListener<String>() {
                            @Override
                            public void displayImage(String imageURL, ImageView imageView) {
                                // Loaded with the application context, while the other images here
                                // load with the activity.
                                GlideApp.with(mActivity.getApplicationContext())
                                        .load(imageURL + "?x-oss-process=image/format,webp/resize,m_mfit,h_"+cycleSzie).error(R.mipmap.error).into(imageView);
                            }

                            @Override
                            public void onImageClick(int pos, View imageView) {
                                goToSearch(new SearchBean(middleBean.content.get(pos).title, middleBean.content.get(pos).url));


                            }
                        });

                    }
                    break;
                case "getHomeTheme":
                    final HomeThemeBean themeBean = (HomeThemeBean) data;
                    if (themeBean.data != null) {

                        upDataHeader4(themeBean.data.content);
                    }
                    break;
                case "getHomeFloorFoods":
                    final HomeFBean foodsBean = (HomeFBean) data;

                    // Each floor view receives the whole response bean and renders it itself.
                    foodsClassifyView.upData(foodsBean);
                    break;
                case "getHomeFloorCar":
                    final HomeFBean carBean = (HomeFBean) data;

                    carClassifyView.upData(carBean);
                    break;
                case "getHomeFloorHouse":
                    final HomeFBean houseBean = (HomeFBean) data;

                    houseClassifyView.upData(houseBean);
                    break;
                case "getHomeFloorPlay":
                    final HomeFBean playBean = (HomeFBean) data;

                    playClassifyView.upData(playBean);
                    break;
                case "getHomeFloorDress":
                    final HomeFBean dressBean = (HomeFBean) data;

                    dressClassifyView.upData(dressBean);
                    break;
                case "getMessageCount":
                    StringBean countBean = (StringBean) data;
                    // The badge shows the server's count string as is. Null, empty or "0" hides
                    // it, so "5" shows 5 and "0" shows nothing.
                    if(countBean.data!=null&&!countBean.data.isEmpty()){
                        if(!countBean.data.equals("0")){
                            tvTipNum.setVisibility(View.VISIBLE);
                            tvTipNum.setText(countBean.data);

                        }else{
                            tvTipNum.setVisibility(View.GONE);

                        }
                    }else{
                        tvTipNum.setVisibility(View.GONE);

                    }
                    break;
                // The logged-in and anonymous variants share one handler; an empty result leaves
                // the current grid unchanged.
                case "getHomeGuessYouLogin":
                case "getHomeGuessYou":
                    final GuessYouBean guessBean = (GuessYouBean) data;
                    if (guessBean.data != null && guessBean.data.size() > 0) {
                        datas.clear();
                        datas.addAll(guessBean.data);

                        if(!isAddFooter){
                            ImageView imageViewFoter = new ImageView(mActivity);
                            imageViewFoter.setImageResource(R.mipmap.no_shop);
                            // Guarded by isAddFooter so that later refreshes keep the one footer.
                            adapter.addFooterView(imageViewFoter);
                            isAddFooter = true;


                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case "getGoodsDetail":
                    // data wraps a JSON object whose product entry lists spec variants and whose
                    // goods entry carries stock and prices.
                    final JSONObject jsonObject = JSON.parseObject(((ObjectBean) data).data.toString());
                    final List<ProductBean> attProduct = GsonUtil.getBeanList(jsonObject.getString("product"), new TypeToken<List<ProductBean>>() {
                    });
                    final GDGoodBean goodBean = JSON.parseObject(jsonObject.getString("goods"), GDGoodBean.class);

                    // good_id is the id stored by getGoodDetail before this request was sent, so a
                    // second add-to-cart tap before the response changes which goods is added.
                    // With stock above zero, more than one variant opens the spec picker, one
                    // variant adds with its specs key and zero variants adds with empty specs. A
                    // missing goods bean or no stock shows the out-of-stock toast instead.
                    if (attProduct != null) {
                        if (goodBean != null && goodBean.getStore_nums() > 0) {
                            if (attProduct.size() > 1) {
                                //有多个商品规格，显示属性选择框
                                requestPopupwindowData(jsonObject, good_id, attProduct);
                            } else {
                                //只有默认商品规格
                                addCar(good_id, attProduct.isEmpty() ? "" : attProduct.get(0).getSpecs_key());
                            }
                        } else {
                            ToastUtils.showShort("暂无库存");
                        }

                    } else {
                        // A missing product list is treated like a single default spec, so the
                        // cart add sends no specs.
                        if (goodBean != null && goodBean.getStore_nums() > 0) {
                            //只有默认商品规格
                            addCar(good_id,"");
                        } else {
                            ToastUtils.showShort("暂无库存");
                        }
                    }
                    break;

                case "goodAddCart":
                    // The cart-add server message is shown as is.
                    ToastUtil.showCenterToast(mActivity, data.msg);
                    break;
                case "checkHuafei":
                    // A successful recharge check opens the prepaid refill screen; its failure is
                    // handled in requestFail.
                    IntentUtil.goActivity(mActivity, PrepaidRefillActivity.class, null, true, true);

                    break;
            }


        }

    }

    @Override
    protected void initData() {
        // All sections are requested together, and each result is handled under its own tag in
        // requestSuccess, so the sections fill in independently.
        mPresenter.getHeaderBanner();
        mPresenter.getHomeCategory();
        mPresenter.getHomeVip();
        mPresenter.getHomeMiddle();
        mPresenter.getHomeTheme();
        mPresenter.getHomeFloorFoods();
        mPresenter.getHomeFloorCar();
        mPresenter.getHomeFloorHouse();
        mPresenter.getHomeFloorPlay();
        mPresenter.getHomeFloorDress();
        // Login state picks the personalised recommendation request and is required for the unread
        // count.
        if (Utils.isLogin()) {
            mPresenter.getMessageCount();
            mPresenter.getHomeGuessYouLogin();
        } else {
            mPresenter.getHomeGuessYou();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @Override
    protected void reRequest() {

    }

    private void initRecyclerView() {
        // Two spans per row: ordinary grid items take one span, and full-width views take both.
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.addItemDecoration(new DividerGridItemDecoration(mActivity));
        adapter = new HomeAdapter2(datas, mActivity);
        adapter.setListener(new HomeAdapter2.OnBtnClickListener() {
            @Override
            public void onClick(int id) {
                goToDetail(""+id);
            }
        });
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types above 10000 fill both spans and all other types fill one, giving two
                // recommendation cards per row.
                int type = adapter.getItemViewType(position);
                if (type > 10000)
                    return 2;
                return 1;
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The parameter dy shadows the field, hence the explicit HomeFragment.this. Each
                // event's delta is added to the running total, so deltas of 300 then 250 give 550.
                HomeFragment.this.dy+=dy;
                if(HomeFragment.this.topView==null)
                {
                    // topView is set only while it is null, from the first child present at that
                    // scroll event; later events keep that view.
                    HomeFragment.this.topView= recyclerView.getLayoutManager().getChildAt(0);
                }if (HomeFragment.this.topView!=null&&HomeFragment.this.topView.getTop()==0)
            {
                // When the reference view sits at the list top, the running total restarts from
                // zero.
                HomeFragment.this.dy=0;
            }
                // Example: with topView 600 pixels high, a total of 550 reports TAG_TOP and a
                // total of 650 reports TAG_ELSE.
                if(HomeFragment.this.topView.getHeight()>= HomeFragment.this.dy)
                {
                    if (scrollListener!=null)
                    {
                        scrollListener.onScroll(TAG_TOP);
                    }
                }
                else
                {
                    if (scrollListener!=null)
                    {
                        scrollListener.onScroll(TAG_ELSE);
                    }
                }
            }
        });
        // Headers need the adapter, so this comes after the adapter is created.
        initHeader();
    }






    private void initHeader() {
        // Headers are added in this order: top banner, category grid, carousel pair, theme images,
        // five product floors, then the guess-you image. The banner and size fields assigned here
        // are read later by init and by the response handlers.
        View header1 = LayoutInflater.from(mActivity).inflate(R.layout.home_header_1, null);
        banner = (BGABanner) header1.findViewById(R.id.banner);
        sizeBanner = getResources().getDimensionPixelSize(R.dimen.y512);

        adapter.addHeaderView(header1);

        View headerClassify = LayoutInflater.from(mActivity).inflate(R.layout.home_header_classify, null);
        initHeaderClassifyView(headerClassify);
        adapter.addHeaderView(headerClassify);
        size = getResources().getDimensionPixelOffset(R.dimen.x116);

        View header2 = LayoutInflater.from(mActivity).inflate(R.layout.home_header_2, null);
        cycleSzie = getResources().getDimensionPixelOffset(R.dimen.y485);
        imageCycleView = (RoundBannerView) header2.findViewById(R.id.imgcycleview);
        bannerView = (BannerView) header2.findViewById(R.id.mybanner);
        sizeVip = mActivity.getResources().getDimensionPixelSize(R.dimen.y530);
        adapter.addHeaderView(header2);

        header4 = LayoutInflater.from(mActivity).inflate(R.layout.home_header4, null);
        adapter.addHeaderView(header4);
        initHomeClassifyView();
        ImageView imageView = new ImageView(mActivity);
        imageView.setImageResource(R.drawable.guess_you);
        adapter.addHeaderView(imageView);


    }

    private void initHeaderClassifyView(View view) {
        // Only eight category views are bound, and upDataClassify uses them by their position in
        // classifies.
        tvClassifyFoods = (TextView) view.findViewById(R.id.classify_foods);
        tvClassifyEle = (TextView) view.findViewById(R.id.classify_ele);
        tvClassifyHouse = (TextView) view.findViewById(R.id.classify_house);
        tvClassifyPaly = (TextView) view.findViewById(R.id.classify_paly);
        tvClassifyDress = (TextView) view.findViewById(R.id.classify_dress);
        tvClassifyCar = (TextView) view.findViewById(R.id.classify_car);
        tvClassifyBaby = (TextView) view.findViewById(R.id.classify_baby);
        tvClassifyShoes = (TextView) view.findViewById(R.id.classify_shoes);


        // This order fixes which server category lands in which view, and it differs from the
        // lookup order above.
        classifies.add(tvClassifyFoods);
        classifies.add(tvClassifyEle);
        classifies.add(tvClassifyHouse);
        classifies.add(tvClassifyPaly);
        classifies.add(tvClassifyBaby);
        classifies.add(tvClassifyDress);
        classifies.add(tvClassifyShoes);
        classifies.add(tvClassifyCar);
    }


    private void upDataHeader4(List<HomeThemeBean.DataBean.ContentBean> content) {
        // Both bounds apply: at most nine items (themes.length) are shown, and fewer items leave
        // the remaining images untouched. Example: 12 items fill nine views, while 3 items fill
        // iv1, iv1_2 and iv2.
        for (int i = 0; i < content.size()&&i<themes.length; i++) {
            final HomeThemeBean.DataBean.ContentBean bean = content.get(i);
            ImageView img = (ImageView) header4.findViewById(themes[i]);

            GlideApp.with(mActivity).load(bean.path).error(R.mipmap.error).into(img);
            // Copied for the click listener. Positions 4 and 5 (views iv3 and iv4) open the foods
            // and house screens, and the rest search by title and relate_id.
            final int finalI = i;
            header4.findViewById(themes[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finalI==4||finalI==5){
                        if(finalI==4){
                            startActivity(APPIntent.getFoodsActivity(mActivity));

                        }else{
                            startActivity(APPIntent.getHouseActivity(mActivity));
                        }
                    }else{
                        Intent intent = new Intent(mActivity, SearchResultActivity.class);
                        // Unlike goToSearch, this starts search even when relate_id is empty.
                        intent.putExtra("SEARCH_ITEM", new SearchBean(bean.title, bean.relate_id));
                        startActivity(intent);
                    }
                }
            });
        }
    }



    private void initHomeClassifyView() {
        // Each floor is a header with its own title and icon. "More" and theme-image taps open the
        // matching category screen, and item taps open goods detail. Add-cart taps go through
        // getGoodDetail, and tag taps search by the second-category id.
        foodsClassifyView = new HomeClassifyView(mActivity);
        foodsClassifyView.setTitleDrawableAndTitle(R.mipmap.icon_foods, "舌尖上的美食");
        foodsClassifyView.setOnMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(APPIntent.getFoodsActivity(mActivity));

            }
        });
        // The foods floor uses the shared li listener; the other floors get inline listeners of
        // the same shape.
        foodsClassifyView.setItemClickListener(li);
        adapter.addHeaderView(foodsClassifyView);


        carClassifyView = new HomeClassifyView(mActivity);
        carClassifyView.setTitleDrawableAndTitle(R.mipmap.icon_car, "爱车生活");
        carClassifyView.setOnMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(APPIntent.getMyCarActivity(mActivity));
            }
        });
        carClassifyView.setItemClickListener(new HomeClassifyView.OnItemClickListener() {
            @Override
            public void onItemClick(HomeFBean.GoodsBean bean) {
                goToDetail(""+bean.id);
            }

            @Override
            public void onAddCartClick(HomeFBean.GoodsBean bean) {
                getGoodDetail(bean.id);

            }

            @Override
            public void onThemeImgClick() {
                startActivity(APPIntent.getMyCarActivity(mActivity));
            }

            @Override
            public void onTagClick(HomeFBean.SecondCategoryBean bean) {
                goToSearch(new SearchBean(bean.name,""+bean.id));
            }
        });
        adapter.addHeaderView(carClassifyView);


        houseClassifyView = new HomeClassifyView(mActivity);
        houseClassifyView.setTitleDrawableAndTitle(R.mipmap.icon_house, "爱家 爱生活");
        houseClassifyView.setOnMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(APPIntent.getHouseActivity(mActivity));
            }
        });
        houseClassifyView.setItemClickListener(new HomeClassifyView.OnItemClickListener() {
            @Override
            public void onItemClick(HomeFBean.GoodsBean bean) {
                goToDetail(""+bean.id);
            }

            @Override
            public void onAddCartClick(HomeFBean.GoodsBean bean) {
                getGoodDetail(bean.id);
            }

            @Override
            public void onThemeImgClick() {
                startActivity(APPIntent.getHouseActivity(mActivity));
            }

            @Override
            public void onTagClick(HomeFBean.SecondCategoryBean bean) {
                goToSearch(new SearchBean(bean.name,""+bean.id));
            }
        });
        adapter.addHeaderView(houseClassifyView);

        playClassifyView = new HomeClassifyView(mActivity);
        playClassifyView.setTitleDrawableAndTitle(R.mipmap.icon_palying, "健康生活");
        playClassifyView.setOnMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(APPIntent.getPlayActivity(mActivity));
            }
        });

        playClassifyView.setItemClickListener(new HomeClassifyView.OnItemClickListener() {
            @Override
            public void onItemClick(HomeFBean.GoodsBean bean) {
                goToDetail(""+bean.id);
            }

            @Override
            public void onAddCartClick(HomeFBean.GoodsBean bean) {
                getGoodDetail(bean.id);
            }

            @Override
            public void onThemeImgClick() {
                startActivity(APPIntent.getPlayActivity(mActivity));
            }

            @Override
            public void onTagClick(HomeFBean.SecondCategoryBean bean) {
                goToSearch(new SearchBean(bean.name,""+bean.id));
            }
        });
        adapter.addHeaderView(playClassifyView);

        dressClassifyView = new HomeClassifyView(mActivity);
        dressClassifyView.setTitleDrawableAndTitle(R.mipmap.icon_dress, "服饰");
        dressClassifyView.setOnMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(APPIntent.getDressActivity(mActivity));
            }
        });

        dressClassifyView.setItemClickListener(new HomeClassifyView.OnItemClickListener() {
            @Override
            public void onItemClick(HomeFBean.GoodsBean bean) {
                goToDetail(""+bean.id);
            }

            @Override
            public void onAddCartClick(HomeFBean.GoodsBean bean) {
                getGoodDetail(bean.id);
            }

            @Override
            public void onThemeImgClick() {
                startActivity(APPIntent.getDressActivity(mActivity));
            }

            @Override
            public void onTagClick(HomeFBean.SecondCategoryBean bean) {
                goToSearch(new SearchBean(bean.name,""+bean.id));
            }
        });
        adapter.addHeaderView(dressClassifyView);

    }



    /**
     * Listener for the foods floor; its theme image opens the foods screen.
     */
    HomeClassifyView.OnItemClickListener li = new HomeClassifyView.OnItemClickListener() {
        @Override
        public void onItemClick(HomeFBean.GoodsBean bean) {
            goToDetail(""+bean.id);
        }

        @Override
        public void onAddCartClick(HomeFBean.GoodsBean bean) {
            getGoodDetail(bean.id);

        }

        @Override
        public void onThemeImgClick() {
            startActivity(APPIntent.getFoodsActivity(mActivity));
        }

        @Override
        public void onTagClick(HomeFBean.SecondCategoryBean bean) {
            goToSearch(new SearchBean(bean.name,""+bean.id));
        }
    };


    /**
     * The goods id travels as a string extra named "id", which callers build with ""+id.
     */
    private void goToDetail(String id) {
        Intent intent = APPIntent.getGoodDetailActivity(mActivity);
        intent.putExtra("id", id);
        startActivity(intent);
    }
    private void goToSearch(SearchBean searchBean){
        // A null or empty id makes this do nothing, so banner and carousel items without a target
        // ignore clicks.
        if(searchBean.getId()!=null&&!"".equals(searchBean.getId())) {
            Intent intent = new Intent(mActivity, SearchResultActivity.class);
            intent.putExtra("SEARCH_ITEM", searchBean);
            startActivity(intent);
        }
    }

    View.OnClickListener headerClassifyViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the category bean set by upDataClassify, and a view without one is
            // ignored.
            ClassifyBean.DataBean bean = (ClassifyBean.DataBean) v.getTag();
            if(bean!=null){
                // Routing uses the category id, not the view position. Ids 2 to 9 open category
                // screens with the id and the related child id as extras. 10 opens train tickets
                // and 11 starts a phone recharge check; both need a login and are refused when
                // Utils.isGroupId15 is true. Other ids do nothing.
                switch (bean.id){
                    case 2:
                        Intent intent = APPIntent.getFoodsActivity(mActivity);
                        intent.putExtra("CATEGORY_ID", ""+bean.id);
                        intent.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent03 = APPIntent.getElectricActivity(mActivity);
                        intent03.putExtra("CATEGORY_ID", ""+bean.id);
                        intent03.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent03);
                        break;
                    case 4:
                        Intent intent04 = APPIntent.getHouseActivity(mActivity);
                        intent04.putExtra("CATEGORY_ID", ""+bean.id);
                        intent04.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent04);
                        break;
                    case 5:
                        Intent intent05 = APPIntent.getPlayActivity(mActivity);
                        intent05.putExtra("CATEGORY_ID", ""+bean.id);
                        intent05.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent05);
                        break;
                    case 6:
                        Intent intent06 = APPIntent.getBabytoysActivity(mActivity);
                        intent06.putExtra("CATEGORY_ID", ""+bean.id);
                        intent06.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent06);
                        break;
                    case 7:
                        Intent intent07 = APPIntent.getDressActivity(mActivity);
                        intent07.putExtra("CATEGORY_ID", ""+bean.id);
                        intent07.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent07);
                        break;
                    case 8:
                        Intent intent08 = APPIntent.getShoesBagsActivity(mActivity);
                        intent08.putExtra("CATEGORY_ID", ""+bean.id);
                        intent08.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent08);
                        break;
                    case 9:
                        Intent intent09 = APPIntent.getMyCarActivity(mActivity);
                        intent09.putExtra("CATEGORY_ID", ""+bean.id);
                        intent09.putExtra("CATEGORY_CHILD_ID", bean.ralate_id);
                        startActivity(intent09);
                        break;
                    case 10:
                        if (!Utils.isLogin()) {
                            ToastUtil.showToast(mActivity, "请先登录");
                            startActivity(APPIntent.getLoginActivity(mActivity));
                        } else {
                            if(Utils.isGroupId15()){
                                ToastUtil.showCenterToast(mActivity, "功能不可用");

                            }else{
                                IntentUtil.goActivity(mActivity, TrainMainActivity.class, null, true, true);
                            }
                        }
                        break;
                    case 11:
                        if (!Utils.isLogin()) {
                            ToastUtil.showToast(mActivity, "请先登录");
                            startActivity(APPIntent.getLoginActivity(mActivity));
                        } else {

                            if(Utils.isGroupId15()){
                                ToastUtil.showCenterToast(mActivity, "功能不可用");

                            }else{
                                // The recharge check needs the stored mobile number.
                                // requestSuccess opens the refill screen on success, and
                                // requestFail shows the server message.
                                if(Utils.getUserInfo()!=null&&Utils.getUserInfo().data.mobile!=null) {
                                    mPresenter.checkHuafei(Utils.getUserInfo().data.mobile);
                                }else{
                                    ToastUtil.showCenterToast(mActivity,"出错啦，请稍候重试！");
                                }
                            }

                        }


                        break;
                }

            }


        }
    };

    private void upDataClassify(List<ClassifyBean.DataBean> datas) {
        // Items past the eighth throw from classifies.get and are skipped by the empty catch, as
        // are items whose binding fails.
        for (int i = 0; i < datas.size(); i++) {
            try {
                final ClassifyBean.DataBean bean = datas.get(i);
                final TextView tv = classifies.get(i);
                tv.setText(bean.app_name);
                tv.setTag(bean);
                // The icon is fetched resized by width to size pixels and drawn above the text
                // with square bounds of size by size.
                GlideApp.with(mActivity).load(bean.imgs + "?x-oss-process=image/format,webp/resize,m_mfit,w_"+size).error(R.mipmap.error).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, size, size);
                        tv.setCompoundDrawables(null, resource, null, null);
                    }
                });

            } catch (Exception e) {

            }
        }
        // Listeners are attached after the loop even when data was empty; the listener ignores
        // views without a bean tag.
        tvClassifyFoods.setOnClickListener(headerClassifyViewListener);
        tvClassifyEle.setOnClickListener(headerClassifyViewListener);
        tvClassifyHouse.setOnClickListener(headerClassifyViewListener);
        tvClassifyPaly.setOnClickListener(headerClassifyViewListener);
        tvClassifyDress.setOnClickListener(headerClassifyViewListener);
        tvClassifyCar.setOnClickListener(headerClassifyViewListener);
        tvClassifyBaby.setOnClickListener(headerClassifyViewListener);
        tvClassifyShoes.setOnClickListener(headerClassifyViewListener);
    }

    /**
     * Goods id of the last add-to-cart tap, read when the getGoodsDetail response arrives in
     * requestSuccess.
     */
    private int good_id;

    private void getGoodDetail(int id) {
        // Login and the group check come first; only then is good_id stored and detail requested.
        if (Utils.isLogin()) {
            if(Utils.isGroupId15()){
                ToastUtil.showCenterToast(mActivity, "功能不可用");

            }else{
                good_id = id;
                mPresenter.getGoodsDetail(good_id);
            }

        } else {
            ToastUtil.showToast(mActivity, "请先登录");
            startActivity(APPIntent.getLoginActivity(mActivity));
        }
    }


    private void initPopupwindow(final int id, String img, float money, long sore, float sellprice, Map<String, List<GDAttributeBean>> attMap, List<String> keyList, List<String> iskumapid, String att, List<ProductBean> attProduct) {
        // A new popup is created each time and shown at the bottom centre of dressClassifyView's
        // window before its data is set.
        popupWindow = new GoodDetailAttributePopupWindow(mActivity);
        popupWindow.setButton(GoodDetailAttributePopupWindow.SHOWALL);
        popupWindow.showAtLocation(dressClassifyView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setGoodid(id);
        popupWindow.setImageView(img);
        popupWindow.setMoney(money);
        popupWindow.setStore(sore);
        popupWindow.setSellPrice(sellprice);

        popupWindow.setAttMap(attMap, keyList, iskumapid, att, attProduct);
        // Both buttons pass the chosen spec string and quantity along with the goods id captured
        // here.
        popupWindow.setPopListener(new GoodDetailAttributePopupWindow.OnPopClickListener() {
            @Override
            public void addtoCart(String attCheck, long num) {
                mAddtoCart(id, attCheck, num);
            }

            @Override
            public void buy(String attCheck, long num) {
                mBuy(id, attCheck, num);

            }
        });

    }

    private void mAddtoCart(int id, String attCheck, long num) {
        // Stock comes from the popup, which was given the goods store_nums; zero or less stops the
        // add with a toast.
        if (popupWindow.getStore() <= 0) {
            ToastUtil.showToast(mActivity, "库存不足");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("num", num);
        params.put("specs", attCheck);
        params.put("goods_id", id);
        mPresenter.goodAddCart(params);


    }

    private void mBuy(int id, String attCheck, long num) {
        if (popupWindow.getStore() <= 0) {
            ToastUtil.showToast(mActivity, "库存不足");
            return;
        }
        // Stock below the requested quantity only shows a notice, and the order screen still
        // receives num as chosen.
        if (popupWindow.getStore() < num) {
            ToastUtil.showToast(mActivity, "库存不足，为您选择可购买的库存件数");

        }
        // Buying needs a token. The order screen receives the goods id, spec and quantity as a
        // JSON string, with type 1.
        if (PerferenceUtil.getUserToken(mActivity).equals("")) {
            startActivity(APPIntent.getLoginActivity(mActivity));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("num", num);
            params.put("specs", attCheck);
            params.put("goods_id", id);
            Intent intent = APPIntent.getOrderConfirmActivity(mActivity);
            intent.putExtra("shopdata", GsonUtil.getJSONObjectFromMapNom(params).toString());
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    private void requestPopupwindowData(final JSONObject jsonObject, int id, final List<ProductBean> attProduct) {
        try {
            // A parse failure, a missing key or an empty images list throws into the catch, which
            // shows a data error toast instead of the popup.
            final GDGoodBean goodBean = JSON.parseObject(jsonObject.getString("goods"), GDGoodBean.class);
            List<String> img = JSON.parseArray(jsonObject.getString("images"), String.class);
            List<String> iskumapid = JSON.parseArray(jsonObject.getString("skumapIds"), String.class);
            List<String> keyList = new ArrayList<>();
            Map<String, List<GDAttributeBean>> attMap = new HashMap<>();
            //获取商品的规格属性
            for (int i = 0; i < iskumapid.size(); i++) {
                // For each sku id, skumap[id] gives the attribute name, its value ids in order,
                // and a value map from id to attribute. keyList keeps the names in skumapIds
                // order, and attMap maps each name to its attributes.
                JSONObject skuJsonObject = JSON.parseObject(JSON.parseObject(jsonObject.getString("skumap")).getString(iskumapid.get(i)));
                String name = skuJsonObject.getString("name");
                List<String> valuesid = JSON.parseArray(skuJsonObject.getString("ids"), String.class);
                List<GDAttributeBean> attList = new ArrayList<>();
                for (int j = 0; j < valuesid.size(); j++) {
                    GDAttributeBean attributeBean = JSON.parseObject(JSON.parseObject(skuJsonObject.getString("value")).getString(valuesid.get(j)), GDAttributeBean.class);
                    attList.add(attributeBean);
                }
                keyList.add(name);
                attMap.put(name, attList);
            }
            //拼接选择好的规格
            String attCheck = ";";
            for (int j = 0; j < keyList.size(); j++) {
                String key1 = iskumapid.get(j);
                // The default selection is the first value of every attribute. Example: skumapIds
                // ["3","7"] whose first values have ids 11 and 20 give ";3:11;7:20;".
                attCheck += key1 + ":" + attMap.get(keyList.get(j)).get(0).getId() + ";";

            }
            // With no attributes only the leading separator remains, and it becomes an empty
            // selection.
            if (attCheck.equals(";")) {
                attCheck = "";
            }
            // A missing goods bean shows zero prices and zero stock, and only the first image is
            // used.
            initPopupwindow(id, img.get(0), goodBean == null ? 0 : goodBean.getServer_price(), goodBean == null ? 0 : goodBean.getStore_nums(), goodBean == null ? 0 : goodBean.getSell_price(), attMap, keyList, iskumapid, attCheck, attProduct);
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, "数据异常");
        }
    }

    private void addCar(int id, String specs) {
        // A direct add uses quantity 1 and sends the stored token; specs is left out when empty,
        // as it is for goods without variants.
        if (!PerferenceUtil.getUserToken(mActivity).equals("")) {

            Map<String, Object> params = new HashMap<>();
            params.put("num", 1);
            if (!specs.isEmpty()) {
                params.put("specs", specs);
            }
            params.put("goods_id", id);
            params.put("token", PerferenceUtil.getUserToken(mActivity));
            mPresenter.goodAddCart(params);

        } else {
            ToastUtil.showToast(mActivity, "请先登录");
            startActivity(APPIntent.getLoginActivity(mActivity));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String event) {
        // Sticky delivery means an event posted before registration still arrives; only this exact
        // string triggers a badge refresh.
        if (event.equals("0x1006")) {
            mPresenter.getMessageCount();
        }
    }

    /**
     * The host implements this to react to the scroll tag, which is TAG_TOP or TAG_ELSE.
     */
    public interface IScrollListener {
        void onScroll(int tag);
    }
}
