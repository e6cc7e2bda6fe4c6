/*
 * Drives a category screen whose scrolling list is built entirely from header views. initHeader
 * inflates a banner, a category grid, a grid of promoted images, seven product sections and a tag
 * strip, and initData then sends five GET requests whose callbacks fill those views in place. The
 * callbacks write into fields that initHeader sets (bgaBanner, classify, header2Adapter,
 * middleViews, header5), so the headers must exist before any response arrives. Shared lists such
 * as adList and hotBean are cleared and refilled on each response. Taps lead to search, product
 * detail or other category activities, and onDestroy stops the banner and releases the references.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.allevo.app.activity.adapter.MoreLayoutAdapte;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.activity.classifyactivity.bean.DressShowBean;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.CategoryADBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.FoodsMiddleBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.FoodsMiddleView;
import com.allevo.app.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class DressActivity extends ClassifyBaseActivity {

    private LayoutInflater inflater;
    private BGABanner bgaBanner ;
    private LinearLayout classify;
    private MoreLayoutAdapte header2Adapter;
    private View header5;
    private LinearLayout llTag;
    private List<DressShowBean> dressShowBeanList;
    /**
     * Filled in initHeader with one section view per placeholder entry; middleRequest later fills
     * these views by position.
     */
    private List<FoodsMiddleView> middleViews = new ArrayList<>();
    /**
     * Shared by all seven placeholder entries and never filled, so each entry only contributes its
     * empty title.
     */
    private List<FoodsMiddleBean> electricMiddleBeanList;
    /**
     * Position of the highlighted tag in llTag. It starts at 0 because upDataTag highlights the
     * first tag, and each tag click compares against it to find the tag to unhighlight.
     */
    private int tagIndex = 0;
    public BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean> bannerAdapter;
    private StringRequest adRequest;
    private StringRequest dressHotClassifyRequest;
    /**
     * Backing list handed to the banner; each ad response clears and refills it rather than
     * replacing it.
     */
    private List<ADBean.DataBean.ContentBean> adList = new ArrayList<>();
    /**
     * Backing list of header2Adapter. The grid click handler indexes it by position, so its order
     * must match what the adapter shows.
     */
    private List<HomeThemeBean.DataBean.ContentBean> hotBean = new ArrayList<>();
    @Override
    protected void initData() {
        // Refreshes the base list adapter so the header views added in initHeader are reflected
        // before any data arrives.
        adapter.notifyDataSetChanged();

        // Banner ads. The content list replaces adList and goes to the banner with null tips.
        // hideLoading runs on both success and error, so the loading view closes when this request
        // finishes, whatever the other four do.
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=w3nlvm0t-awc4-yqmw-u1zb-9i5aidsz", new RequestUtil.OnResponse() {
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
                bgaBanner.setData(adList, null);
                hideLoading();
            }
        });

        // Entries for the category grid inflated from house_classify; errors are ignored, which
        // leaves the grid items unfilled.
        StringRequest categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getFushiCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                ClassifyCateBean bean = GsonUtil.getBean(response, ClassifyCateBean.class);
                upDataClassify(bean.getData());
            }
        });

        // Images for the promoted grid; the content list replaces hotBean through upDataHeader2.
        dressHotClassifyRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=q7w2y0pa-bk5w-l8qk-ys3e-8ytjqide", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                upDataHeader2(bean.data.content);
            }
        });

        // Section data. Each response entry supplies the goods, header image and title for one
        // FoodsMiddleView.
        StringRequest middleRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getCategoryad?id=7", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                CategoryADBean bean = GsonUtil.getBean(response, CategoryADBean.class);
                // Entries are applied by position to the views built in initHeader. The loop
                // length is the smaller of the response size and middleViews.
                for (int i = 0; i < bean.getData().size() && i < middleViews.size(); i++) {
                    // For example, a response of 9 entries fills the 7 views and drops the last 2,
                    // while a response of 5 leaves views 5 and 6 with their empty titles.
                    middleViews.get(i).upData(bean.getData().get(i).getGoods());
                    middleViews.get(i).setHeaderImage(bean.getData().get(i).getCategoryad());
                    middleViews.get(i).setTitle( bean.getData().get(i).getCategory_name());
                }
            }
        });

        // Tag strip data; the list goes to upDataTag, which also loads the sub-navigation of the
        // first tag.
        StringRequest tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getAttrCategory?cate_id=7&isbest=1", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });

        // Requests are queued only when App.isConnect() reports a connection, and all five go
        // under the same TAG. Without a connection the loading view is hidden and every header
        // stays as initHeader built it.
        if (App.isConnect()) {
            // One loading view covers all five requests, but only the ad request's callbacks close
            // it.
            showLoading("\u52a0\u8f7d\u4e2d", true);
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(middleRequest, TAG);
            volleyController.addRequestToRequestQueue(dressHotClassifyRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
        }else {
            hideLoading();
        }

    }

    /**
     * Rebuilds the tag strip inside header5 from scratch. Each tag gets an inflated item with the
     * highlight color on its line, left and right margins taken from dimension resources, and a
     * click handler that moves the highlight. After the loop the first tag is highlighted and its
     * sub-navigation is loaded through upDataChildTag.
     */
    private void upDataTag(List<SecondCategoryBean.DataBean> data) {
        llTag = (LinearLayout) header5.findViewById(R.id.ll_tags);
        // Clearing first keeps child positions equal to data positions, which the click handler
        // relies on when it reads llTag.getChildAt(tagIndex).
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Stops adding tags once the activity is finishing, so a late response does not keep
            // inflating into a closing screen.
            if (isFinishing()) {
                return;
            }
            // Copied into a final local so that each click handler keeps its own position.
            final int finalI = i;
            final View itemview = inflater.inflate(R.layout.item_play_header5, null);
            itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
            TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            // The item is added before its layout params are read. It was inflated with a null
            // root, so it has no params until addView gives it LinearLayout params, which makes
            // the cast below valid.
            llTag.addView(itemview);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the tag that is already highlighted does nothing. Otherwise the
                    // clicked item's line and title take the highlight color, and the tag at
                    // tagIndex gets an invisible line and gray text. tagIndex then moves to the
                    // clicked tag, whose sub-navigation replaces the old one. Example: with tag 0
                    // active, tapping tag 2 unhighlights child 0, highlights child 2 and sets
                    // tagIndex to 2.
                    if (tagIndex != finalI) {
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
                        TextView tagName = (TextView) itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        ((TextView)llTag.getChildAt(tagIndex).findViewById(R.id.tv_title)).setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                        tagIndex = finalI;
                        upDataChildTag(header5,data.get(finalI).getSub_nav(),R.drawable.dress_tag_bg,data.get(finalI).getId());
                    }
                }
            });
        }
        // nothing to select when the server sends no tags
        if (data.isEmpty()) {
            return;
        }
        // Highlights child 0 to match the starting value of tagIndex.
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        ((TextView)llTag.getChildAt(0).findViewById(R.id.tv_title)).setTextColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
        upDataChildTag(header5,data.get(0).getSub_nav(),R.drawable.dress_tag_bg,data.get(0).getId());
    }

    /**
     * Fills the preinflated grid row by row. The method returns at the first slot that has no
     * matching entry, so slots past the end of list keep their layout defaults and get no click
     * handler.
     */
    private void upDataClassify(List<ClassifyCateBean.DataBean> list) {
        for (int i = 0; i < classify.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) classify.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // four items per row
                final int index = i * 4 + j;
                // For example, the third slot of the second row (i = 1, j = 2) takes entry 6. With
                // a list of only 6 entries, that slot returns and the rest of the grid stays
                // unfilled.
                if(index >= list.size()){
                    return ;
                }
                final ClassifyCateBean.DataBean bean = list.get(index);
                LinearLayout item = (LinearLayout) row.getChildAt(j);
                initClassifyItem(item, bean);
                // The entry is stored as the view's tag, so the click handler reads it from the
                // clicked view rather than capturing a variable.
                item.setTag(bean);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClassifyCateBean.DataBean beanClick = (ClassifyCateBean.DataBean) v.getTag();
                        // The entry id is cast to int and matched against fixed ids, each of which
                        // opens a different category screen. An id not listed here falls through,
                        // and the tap does nothing. For id 350 the intent also carries CATEGORY_ID
                        // "8".
                        switch ((int) beanClick.getId()) {
                            case 21:
                                startActivity(WomanActivity.class, null);
                                break;
                            case 32:
                                startActivity(ManActivity.class, null);
                                break;
                            case 45:
                                startActivity(BabyActivity.class, null);
                                break;
                            case 41:
                                startActivity(UnderwearActivity.class, null);
                                break;
                            case 415:
                                startActivity(GiftActivity.class, null);
                                break;
                            case 384:
                                startActivity(APPIntent.getActivity(mContext));
                                break;
                            case 24:
                                startActivity(APPIntent.getAccessoriesActivity(mContext));
                                break;
                            case 350:
                                Intent intent = APPIntent.getShoesBagsActivity(mContext);
                                intent.putExtra("CATEGORY_ID","8");
                                startActivity(intent);
                                break;

                        }
                    }
                });
            }
        }
    }

    /**
     * Expects the item's first child to be an ImageView and its second a TextView; a failed image
     * load shows the error mipmap.
     */
    private void initClassifyItem(LinearLayout view, ClassifyCateBean.DataBean bean) {
        ImageView imgView = (ImageView) view.getChildAt(0);
        GlideApp.with(contextApp).load(bean.getApp_imgs()).error(R.mipmap.error).into(imgView);
        TextView textView = (TextView) view.getChildAt(1);
        textView.setText(bean.getApp_name());
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_dress;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        return null;
    }

    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("\u670d\u9970");
        ((TextView)findViewById(R.id.tv_search)).setText("\u8fde\u8863\u88d9");
        inflater = LayoutInflater.from(mContext);

        // Header order in the list follows the addHeaderView calls: banner, category grid,
        // promoted grid, seven sections, tag strip, and then the footer.
        View header1 = inflater.inflate(R.layout.electric_header1, null);
        bgaBanner = (BGABanner) header1.findViewById(R.id.bgabanner);
        initBannerAdapter();
        bgaBanner.setAdapter(bannerAdapter);
        bgaBanner.setFocusableInTouchMode(true);
        bgaBanner.requestFocus();
        adapter.addHeaderView(header1);

        classify = (LinearLayout) inflater.inflate(R.layout.house_classify, null);
        adapter.addHeaderView(classify);

        View header2 = inflater.inflate(R.layout.dress_header2_type, null);
        initHeader2(header2);
        adapter.addHeaderView(header2);


        // Seven placeholder entries with empty titles decide how many section views are built; the
        // real titles and goods arrive later through middleRequest.
        dressShowBeanList = new ArrayList<>();
        electricMiddleBeanList = new ArrayList<>();
        electricMiddleBeanList.clear();
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        dressShowBeanList.add(new DressShowBean("", R.mipmap.error, electricMiddleBeanList));
        for (int i = 0; i < dressShowBeanList.size(); i++) {
            FoodsMiddleView foodView3 = new FoodsMiddleView(mContext, R.layout.dress_header3, R.layout.dress_item);
            // Each section passes product taps to goToDetail with the product id.
            foodView3.setListener(new FoodsMiddleView.OnItemClickListener() {
                @Override
                public void onDetailClick(int id) {
                    goToDetail(id);
                }
            });
            TextView title = (TextView) foodView3.findViewById(R.id.tv_title);
            title.setText(dressShowBeanList.get(i).getTitle());
            adapter.addHeaderView(foodView3);
            middleViews.add(foodView3);
        }


        header5 = inflater.inflate(R.layout.play_header5, null);
        adapter.addHeaderView(header5);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);

        initBottomView();

    }

    /**
     * Must run before bgaBanner.setAdapter in initHeader, because bannerAdapter stays null until
     * this assigns it.
     */
    public void initBannerAdapter() {
        bannerAdapter = new BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final ADBean.DataBean.ContentBean model, int position) {
                if (model != null && model.path != null) {
                    // Appends an image-processing query to the path that asks for webp at a height
                    // equal to the y471 dimension in pixels.
                    GlideApp.with(mContext.getApplicationContext()).load(model.path + "?x-oss-process=image/format,webp/resize,m_mfit,h_"+getResources().getDimensionPixelSize(R.dimen.y471)).into(itemView);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A leixing of "1" leads to search with relate_id as the key, or url when
                        // relate_id is empty. Any other value opens product detail by pro_id when
                        // either relate_id or url is non-empty. When both are empty, the tap does
                        // nothing.
                        if (model.leixing.equals("1")) {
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

    private void initHeader2(View header2) {
        MyGridView gridView = (MyGridView) header2.findViewById(R.id.gridview);
        // The adapter reads hotBean directly, so upDataHeader2 refills that list and notifies
        // instead of building a new adapter.
        header2Adapter= new MoreLayoutAdapte<HomeThemeBean.DataBean.ContentBean>(mContext, hotBean, R.layout.dress_type_item,R.layout.dress_type_item2) {
            @Override
            public void convert(ViewHolder helper, HomeThemeBean.DataBean.ContentBean item, int postion) {
                helper.setImageByUrl(R.id.imgView, item.path);

            }
        };
        gridView.setAdapter(header2Adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Searches with the title and relate_id of the tapped entry, read from hotBean at
                // the grid position.
                goToSearch(new SearchBean(hotBean.get(i).title, hotBean.get(i).relate_id));
            }
        });
    }

    private void upDataHeader2(List<HomeThemeBean.DataBean.ContentBean> hotList) {
        hotBean.clear();
        hotBean.addAll(hotList);
        header2Adapter.notifyDataSetChanged();
    }

    /**
     * Base handling runs first; then the image ids img1 to img8 each open a category screen, and
     * other ids get only the base handling. The img6 path sends no CATEGORY_ID extra, unlike the
     * category grid's path to the same intent.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img1:
                startActivity(UnderwearActivity.class, null);
                break;
            case R.id.img2:
                startActivity(ManActivity.class, null);
                break;
            case R.id.img3:
                startActivity(WomanActivity.class, null);
                break;
            case R.id.img4:
                startActivity(APPIntent.getActivity(mContext));
                break;
            case R.id.img5:
                startActivity(APPIntent.getAccessoriesActivity(mContext));
                break;
            case R.id.img6:
                startActivity(APPIntent.getShoesBagsActivity(mContext));
                break;
            case R.id.img7:
                startActivity(BabyActivity.class, null);
                break;
            case R.id.img8:
                startActivity(GiftActivity.class, null);
                break;
        }
    }

    /**
     * Stops the banner's autoplay before releasing it, then clears and nulls the lists and view
     * references held in fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bgaBanner != null) {
            bgaBanner.stopAutoPlay();
            bgaBanner = null;
        }
        inflater = null;
        if (dressShowBeanList != null) {
            dressShowBeanList.clear();
            dressShowBeanList = null;
        }
        if (electricMiddleBeanList != null) {
            electricMiddleBeanList.clear();
            electricMiddleBeanList = null;
        }
        if (middleViews != null) {
            middleViews.clear();
            middleViews = null;
        }
        if (adList != null) {
            adList.clear();
            adList = null;
        }
        classify = null;
        header5 = null;
        if (hotBean != null) {
            hotBean.clear();
            hotBean = null;
        }
        header2Adapter = null;
        llTag = null;
    }
}
