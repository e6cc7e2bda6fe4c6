/*
 * Builds a category landing page as a stack of list header views and fills them from four GET
 * requests. initHeader inflates a banner, a category grid, a recommendation block and a tag strip,
 * and adds them to the inherited adapter. initData queues the requests, and each success callback
 * fills one of those views, so the callbacks depend on the view fields that initHeader sets. Tag
 * selection is shared state: tagIndex names the highlighted child of llTag, and each click moves
 * that highlight and reloads the child tags beneath it.
 */
package com.allevo.app.activity.classifyactivity;

import android.content.Intent;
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
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.BigImageBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:居家
 **/
public class HouseActivity extends ClassifyBaseActivity {

    private ImageButton backBtn;
    /**
     * Created by initBannerAdapter; initHeader calls that before setAdapter, so the banner never
     * receives a null adapter.
     */
    public BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean> bannerAdapter;
    private BGABanner bgaBanner;
    private LayoutInflater inflater;
    //分类
    private View classify;
    /**
     * 推荐item
     */
    private View header2;
    /**
     * Holds one inflated view per tag, and child order equals the order of the tag data list, so a
     * list index doubles as a child index.
     */
    private LinearLayout llTag;
    /**
     * Index of the highlighted tag; it starts at 0 to match the first tag that upDataTag
     * highlights after building the strip.
     */
    private int tagIndex = 0;
    private View lastHeader;
    private StringRequest adRequest;
    /**
     * Appended to with addAll rather than replaced, so a second successful banner response would
     * add its items after the first set.
     */
    private List<ADBean.DataBean.ContentBean> adList = new ArrayList<>();


    @Override
    protected void initData() {
        // Only the banner request is stored in a field; the other three exist only inside this
        // method.
        adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-api.example:856/api/v2/category/getPageCategoryAd?id=5dpb8rim-0sfr-l4fo-t2gq-7llhbemg",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        // The loading indicator is dismissed only by this request's two callbacks;
                        // the other three requests leave it alone, even on failure.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String jsonObject) {
                        hideLoading();
                        ADBean bean = GsonUtil.getBean(jsonObject, ADBean.class);
                        adList.addAll(bean.data.content);
                        // The second argument to setData is null, so the banner shows no per-item
                        // tip text.
                        bgaBanner.setData(adList, null);
                    }
                });
        //分类
        StringRequest categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-api.example:856/api/v2/category/getJiajuCategory",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onSuccess(String jsonObject) {
                        ClassifyCateBean bean = GsonUtil.getBean(jsonObject, ClassifyCateBean.class);
                        List<ClassifyCateBean.DataBean> data = bean.getData();
                        upDataClassify(data);
                    }
                });
        //标签
        StringRequest tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-api.example:856/api/v2/category/getAttrCategory?cate_id=4&isbest=1",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onSuccess(String jsonObject) {
                        SecondCategoryBean bean = GsonUtil.getBean(jsonObject, SecondCategoryBean.class);
                        // upDataTag inserts into the list it receives, so this response's data
                        // list gains an extra first element.
                        upDataTag(bean.getData());
                    }
                });

        //中间推荐大图
        StringRequest middleRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-api.example:856/api/v2/category/getPageCategoryAd?id=pl10j4r8-meny-hnz4-gwbi-alm3d9g3",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {

                    }

                    @Override
                    public void onSuccess(String jsonObject) {
                        BigImageBean bean = GsonUtil.getBean(jsonObject, BigImageBean.class);
                        List<BigImageBean.DataBean.ContentBean> content = bean.getData().getContent();
                        upDateHeader2(content);
                    }
                });
        // When offline, no request is queued, the loading indicator is hidden, and every header
        // stays in its inflated, unfilled state.
        if (App.isConnect()) {
            showLoading("加载中", true);
            // All four requests are queued under the same TAG.
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(middleRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
        } else {
            hideLoading();
        }
    }


    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {
        // Prepends a synthetic entry with id 4, the same cate_id the tag request asks for, so it
        // sits at position 0 as the default selection and every server tag shifts one place right.
        data.add(0, new SecondCategoryBean.DataBean(4, "精选", "", 0, "", "精选", "", "", "", "", null));
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // Inflated with no parent, so its layout params are read only after addView, which
            // assigns LinearLayout params; read before that, they would be null.
            View itemview = inflater.inflate(R.layout.item_play_header5, null);
            itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.house_color));
            final TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            llTag.addView(itemview);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);
            // Copies the loop index into a final local so the click listener can capture it.
            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the tag that is already selected does nothing.
                    if (tagIndex != finalI) {
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.house_color));
                        TextView tagName = (TextView) itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(getResources().getColor(R.color.house_color));
                        // Resets the previously selected child by its index in llTag, which works
                        // because children were added in data order.
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        ((TextView) llTag.getChildAt(tagIndex).findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.colorDeepGray));
                        tagIndex = finalI;
                        // Reloads the child tag area inside lastHeader from the chosen entry's
                        // sub_nav list and id.
                        upDataChildTag(lastHeader, data.get(finalI).getSub_nav(), R.drawable.dress_tag_bg, data.get(finalI).getId());
                    }
                }
            });
        }
        // The list is never empty here because of the inserted first entry, so child 0 always
        // exists and becomes the initial selection.
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        upDataChildTag(lastHeader, data.get(0).getSub_nav(), R.drawable.dress_tag_bg, data.get(0).getId());
        ((TextView) llTag.getChildAt(0).findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.house_color));

    }

    private void upDataClassify(List<ClassifyCateBean.DataBean> list) {
        // Treats classify as rows of item layouts and maps them onto the list with index i * 4 +
        // j, assuming four items per row. For example, row 1, column 2 takes list item 6.
        for (int i = 0; i < ((LinearLayout) classify).getChildCount(); i++) {
            LinearLayout row = (LinearLayout) ((LinearLayout) classify).getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                int index = i * 4 + j;
                if (index >= list.size()) {
                    // Stops as soon as the list runs out, leaving any remaining grid items with
                    // their layout defaults and no click listener.
                    return;
                }
                ClassifyCateBean.DataBean bean = list.get(index);
                LinearLayout item = (LinearLayout) row.getChildAt(j);
                initClassifyItem(item, bean);
                // The bean is stored on the view and read back in onClick, rather than captured
                // from the loop.
                item.setTag(bean);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
                        ClassifyCateBean.DataBean bean = (ClassifyCateBean.DataBean) view.getTag();
                        // The search key is the category's display name plus its numeric id
                        // converted to a string.
                        intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                        startActivity(intent);
                    }
                });
            }
        }


    }

    /**
     * Expects each grid item to hold its image at child 0 and its label at child 1. A failed image
     * load shows the error placeholder.
     */
    private void initClassifyItem(LinearLayout view, ClassifyCateBean.DataBean bean) {
        ImageView imgView = (ImageView) view.getChildAt(0);
        GlideApp.with(mContext.getApplicationContext())
                .load(bean.getApp_imgs())
                .error(R.mipmap.error)
                .into(imgView);
        TextView textView = (TextView) view.getChildAt(1);
        textView.setText(bean.getApp_name());
    }

    @Override
    protected void initListener() {
        backBtn = (ImageButton) findViewById(R.id.back_imgBtn);
        backBtn.setOnClickListener(this);
    }

    @Override
    public int setLayoutId() {
        // Reuses the activity_electric layout.
        return R.layout.activity_electric;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        // Each entry carries an index; index 2 is not in this list.
        List<BottomBean> bottomList = new ArrayList<>();
        bottomList.add(new BottomBean("美食", R.drawable.icon_bottom_food_brown, 0));
        bottomList.add(new BottomBean("电器城", R.drawable.icon_bottom_electric_brown, 1));

        bottomList.add(new BottomBean("运动", R.drawable.icon_bottom_play_brown, 3));
        bottomList.add(new BottomBean("母婴玩具", R.drawable.icon_bottom_baby_brown, 4));
        bottomList.add(new BottomBean("服饰", R.drawable.icon_bottom_dress_brown, 5));
        bottomList.add(new BottomBean("鞋包", R.drawable.icon_bottom_shoe_brown, 6));
        bottomList.add(new BottomBean("汽车配件", R.drawable.icon_bottom_car_brown, 7));
        return bottomList;
    }

    @Override
    protected void initHeader() {

        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        GlideApp.with(mContext).load(R.drawable.house_title).into((ImageView) findViewById(R.id.img_title));
        ((TextView) findViewById(R.id.tv_search)).setText("吊灯");
        initBannerAdapter();

        inflater = LayoutInflater.from(mContext);
        View header1 = inflater.inflate(R.layout.electric_header1, null);
        bgaBanner = (BGABanner) header1.findViewById(R.id.bgabanner);
        // -1 is MATCH_PARENT for the width, and the height comes from the y512 dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) mContext.getResources().getDimension(R.dimen.y512));
        bgaBanner.setLayoutParams(params);
        // 顶部轮播图片
        bgaBanner.setAdapter(bannerAdapter);
        bgaBanner.setFocusableInTouchMode(true);
        bgaBanner.requestFocus();

        // Headers are added in this order: banner, category grid, recommendation block, tag strip.
        // The footer follows the list items.
        adapter.addHeaderView(header1);
        classify = inflater.inflate(R.layout.house_classify, null);

        adapter.addHeaderView(classify);

        header2 = inflater.inflate(R.layout.house_header2_recommend, null);
        adapter.addHeaderView(header2);
        lastHeader = inflater.inflate(R.layout.play_header5, null);
        llTag = (LinearLayout) lastHeader.findViewById(R.id.ll_tags);
        adapter.addHeaderView(lastHeader);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);

    }


    public void initBannerAdapter() {
        bannerAdapter = new BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final ADBean.DataBean.ContentBean model, int position) {
                // The image loads only when a path exists, but the click listener is attached in
                // every case.
                if (model != null && model.path != null) {
                    GlideApp.with(mContext.getApplicationContext())
                            .load(model.path + "?x-oss-process=image/format,webp/resize,m_mfit,h_" + getResources().getDimensionPixelSize(R.dimen.y471))
                            .into(itemView);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // For leixing "1", the page searches by relate_id, or by url when
                        // relate_id is empty. Any other leixing opens the detail for pro_id. In
                        // both branches nothing happens when relate_id and url are both null or
                        // empty.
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

    /**
     * Needs at least 14 entries: entry 0 goes to recommend_img and entries 1 to 13 go to img1
     * through img13. Any entries beyond those are ignored.
     */
    private void upDateHeader2(List<BigImageBean.DataBean.ContentBean> list) {
        initHeaderItem(list.get(0), R.id.recommend_img);
        initHeaderItem(list.get(1), R.id.img1);
        initHeaderItem(list.get(2), R.id.img2);
        initHeaderItem(list.get(3), R.id.img3);
        initHeaderItem(list.get(4), R.id.img4);
        initHeaderItem(list.get(5), R.id.img5);
        initHeaderItem(list.get(6), R.id.img6);
        initHeaderItem(list.get(7), R.id.img7);
        initHeaderItem(list.get(8), R.id.img8);
        initHeaderItem(list.get(9), R.id.img9);
        initHeaderItem(list.get(10), R.id.img10);
        initHeaderItem(list.get(11), R.id.img11);
        initHeaderItem(list.get(12), R.id.img12);
        initHeaderItem(list.get(13), R.id.img13);

    }

    /**
     * Looks the image up inside header2. On click, leixing "1" searches by title and relate_id;
     * any other value opens the detail for pro_id.
     */
    private void initHeaderItem(final BigImageBean.DataBean.ContentBean bean, int img) {
        ImageView imgView = (ImageView) header2.findViewById(img);
        GlideApp.with(mContext.getApplicationContext()).load(bean.getPath())
                .error(R.mipmap.error)
                .into(imgView);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getLeixing().equals("1")) {
                    goToSearch(new SearchBean(bean.getTitle(), bean.getRelate_id()));
                } else {
                    goToDetail(bean.getPro_id());
                }

            }
        });
    }


}
