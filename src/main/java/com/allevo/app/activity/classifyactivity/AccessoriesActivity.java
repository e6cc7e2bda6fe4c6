/*
 * Builds an accessories category screen as a list whose header views are filled by five
 * independent GET requests. initHeader inflates the banner, the category grid, two image blocks,
 * the recommended block and a tag strip, and attaches them to the inherited adapter before
 * initData fires the requests. Each success callback parses its JSON with GsonUtil and hands the
 * list to one update method that binds images, text and click handlers into the already inflated
 * views, so initHeader must run before any response arrives. Clicks end in the inherited
 * goToSearch or goToDetail, or in SearchResultActivity for grid cells, and tag clicks call
 * updateDatas with the chosen tag's id.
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
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.ClassifyCateBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 配件配饰
 */

public class AccessoriesActivity extends ClassifyBaseActivity{
    /**
     * Requests are kept as fields so initData can build all five first and then queue them
     * together under TAG.
     */
    private StringRequest adRequest;//banner
    private StringRequest recommendRequest;//推荐品牌
    private StringRequest cateRequest;//分类信息
    private StringRequest tagRequest;//标签
    private StringRequest middleRequest;//中间栏目
    /**
     * Category grid root, whose children are rows of item layouts; upDateCate walks it as a row
     * and column grid.
     */
    private LinearLayout classify;

    //headers
    private LinearLayout llTag;
    private View header2,header3,header4;
    /**
     * Built in initBannerAdapter and handed to bgaBanner in initHeader; it fills each banner page
     * from an ADBean content entry.
     */
    public BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean> bannerAdapter;
    private BGABanner bgaBanner;
    private LayoutInflater inflater;

    /**
     * Width in pixels put into the resize query of the middle images; starts at dimension x504 and
     * is overwritten to 1030 by updateHeader2.
     */
    private int size;
    /**
     * Backing list for the banner, cleared and refilled on each ad response so the banner never
     * shows stale and new items together.
     */
    private List<ADBean.DataBean.ContentBean> adList;
    public AccessoriesActivity(){
        // Index of the highlighted tag in llTag; starts at 0 because upDataTag highlights the
        // first tag by default.
        tagIndex = 0;
        adList = new ArrayList<>();
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_accessories;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initHeader() {
        // Header views are inflated with a null parent, so each one gets its own size or layout
        // params, like the banner height below.
        StatusBarUtil.checkAndroidSetStatusColor(this, 1,null);
        initNav("配件配饰");
        // Used as the width for the first two middle images; updateHeader2 replaces it from the
        // third entry on.
        size = (int) getResources().getDimensionPixelOffset(R.dimen.x504);
        inflater = LayoutInflater.from(mContext);
        View header1 = inflater.inflate(R.layout.electric_header1,null);
        bgaBanner = header1.findViewById(R.id.bgabanner);
        initBannerAdapter();
        //设置广告位的高度
        LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mContext.getResources().getDimensionPixelSize(R.dimen.y512));
        bgaBanner.setLayoutParams(p);
        bgaBanner.setAdapter(bannerAdapter);
        bgaBanner.setFocusableInTouchMode(true);
        bgaBanner.requestFocus();
        // Headers are added in display order: banner, category grid, middle pair, hot image,
        // recommended block, tag strip, then the footer.
        adapter.addHeaderView(header1);

        classify = (LinearLayout) inflater.inflate(R.layout.acce_classify,null);
        adapter.addHeaderView(classify);
        header2 = inflater.inflate(R.layout.acce_header2,null);
        adapter.addHeaderView(header2);
        header3 = inflater.inflate(R.layout.acce_header3_hot,null);
        adapter.addHeaderView(header3);

        header4 = inflater.inflate(R.layout.acce_header4_recommand,null);
        adapter.addHeaderView(header4);

        View header7 = inflater.inflate(R.layout.play_header5,null);
        initHeader7(header7);
        adapter.addHeaderView(header7);
        View footerView = inflater.inflate(R.layout.footer_view,null);
        adapter.addFooterView(footerView);
        initBottomView();
    }

    /**
     * Keeps the tag container and empties it so upDataTag starts from no children.
     */
    private void initHeader7(View view) {
        llTag = view.findViewById(R.id.ll_tags);
        llTag.removeAllViews();
    }

    public void initBannerAdapter(){
        bannerAdapter = new BGABanner.Adapter<ImageView, ADBean.DataBean.ContentBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final ADBean.DataBean.ContentBean model, int position) {
                // Appends an image-processing query asking for WebP scaled to the banner height in
                // pixels; entries with no path leave the page image unset but still get a click
                // handler.
                if (model!=null && model.path!=null)
                    GlideApp.with(mContext.getApplicationContext())
                            .load(model.path+ "?x-oss-process=image/format,webp/resize,m_mfit,h_"+mContext.getResources().getDimensionPixelSize(R.dimen.y512))
                            .into(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" opens a search using relate_id, or url when relate_id is empty;
                        // any other type opens a product detail with pro_id, but only when
                        // relate_id or url is non-empty.
                        if (model.leixing.equals("1")){
                            if (model.relate_id!=null && !model.relate_id.equals("")){
                                goToSearch(new SearchBean(model.title,model.relate_id));
                            }else if (model.url!=null && !model.url.equals("")){
                                goToSearch(new SearchBean(model.title,model.url));
                            }
                        }else {
                            if (model.relate_id!=null && !model.relate_id.equals("")){
                                goToDetail(model.pro_id);
                            }else if (model.url!=null&&!model.url.equals("")){
                                goToDetail(model.pro_id);
                            }
                        }
                    }
                });
            }
        };
    }
    /**
     * Declared without an initializer, so the constructor's assignment is its starting value.
     */
    private int tagIndex ;
    @Override
    protected void initData() {

        //广告
        adRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=qips9me0-wytl-pnvm-ywdl-g5k42zjt",
                new RequestUtil.OnResponse() {
                    // Only the ad request shows or hides the loader, so the spinner goes away when
                    // the banner loads or fails, whatever state the other four requests are in.
                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String msg) {
                        ADBean bean = GsonUtil.getBean(msg, ADBean.class);
                        adList.clear();
                        // Each response replaces the whole list; setData with null texts shows
                        // images only.
                        adList.addAll(bean.data.content);
                        bgaBanner.setData(adList, null);
                        hideLoading();
                    }
                });
        //推荐品牌
        recommendRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=fgmmocnb-5zpm-nwee-hmkl-hyksvi8q",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onSuccess(String msg) {
                        HomeThemeBean bean = GsonUtil.getBean(msg, HomeThemeBean.class);
                        // Items go into the four slots of header4; see setImageView for how
                        // indices map to slots.
                        updateHeader4(bean.data.content);
                    }
                });
        //分类信息
        cateRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://api.shop.example:856/api/v2/category/getPeijianCategory",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        ClassifyCateBean bean = GsonUtil.getBean(msg, ClassifyCateBean.class);
                        // The grid only binds as many cells as there are categories; see
                        // upDateCate.
                        upDateCate(bean.getData());
                    }
                });

        //中间栏目
        middleRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://api.shop.example:856/api/v2/category/getPageCategoryAd?id=pnmu5zcl-ihh5-mfsd-rlke-03jwdbda",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        HomeThemeBean bean = GsonUtil.getBean(msg, HomeThemeBean.class);
                        // The first two entries fill header2 and any later entry fills the single
                        // image in header3.
                        updateHeader2(bean.data.content);
                    }
                });

        //配件标签 24
        tagRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://api.shop.example:856/api/v2/category/getBestHotCategoryById?type=best&id=24",
                new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        SecondCategoryBean bean = GsonUtil.getBean(msg, SecondCategoryBean.class);
                        upDataTag(bean.getData());
                    }
                });



        // Offline, the requests are built but never queued and the loader is hidden, so headers
        // keep their inflated defaults.
        if (App.isConnect()) {
            showLoading("加载中",true);
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(recommendRequest, TAG);
            volleyController.addRequestToRequestQueue(cateRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
            volleyController.addRequestToRequestQueue(middleRequest, TAG);
        }else {
            hideLoading();
        }


    }
    /**
     * Rebuilds the tag strip from scratch, one tab per category, then selects the first tab and
     * loads its data; an empty list leaves the strip empty and loads nothing.
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {
        llTag.removeAllViews();
        for(int i=0;i<data.size();i++){
            View itemview = inflater.inflate(R.layout.item_play_header5,null);
            itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
            TextView tvTagName = itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            // Margins are set after addView because the item was inflated without a parent; adding
            // it gives it LinearLayout.LayoutParams, so the cast below holds.
            llTag.addView(itemview);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);

            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the current tab does nothing. Otherwise the tapped tab is styled as
                    // selected, the tab at the old tagIndex is styled deep gray with its line
                    // hidden, and then tagIndex moves and updateDatas reloads for the new id.
                    if(tagIndex != finalI){
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
                        TextView tagName = itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));

                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        TextView defName = llTag.getChildAt(tagIndex).findViewById(R.id.tv_title);
                        defName.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));

                        tagIndex = finalI;
                        updateDatas(data.get(finalI).getId());
                    }

                }
            });
        }
        if (data.isEmpty()) {
            return;
        }
        // First tab is the default selection; this matches tagIndex starting at 0, so the first
        // switch away resets tab 0's styling.
        updateDatas(data.get(0).getId());
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        TextView defName = llTag.getChildAt(0).findViewById(R.id.tv_title);
        defName.setTextColor(contextApp.getResources().getColor(R.color.woman_tag_text_color));
    }
    /**
     * Fills grid cells in row order, taking four cells per row for the list index. With 10
     * categories, row 0 gets 0 to 3, row 1 gets 4 to 7, row 2 gets 8 and 9, and index 10 returns
     * early, which leaves later cells unbound.
     */
    private void upDateCate(final List<ClassifyCateBean.DataBean>  list) {

        for (int i=0;i<classify.getChildCount();i++){
            LinearLayout row = (LinearLayout) classify.getChildAt(i);
            for (int j=0;j<row.getChildCount();j++){
                int index = i*4+j;
                if (index>=list.size()){
                   // The early return also skips the list.clear below, so the list is cleared only
                   // when every cell was filled.
                   return;
                }
                ClassifyCateBean.DataBean bean = list.get(index);
                LinearLayout item = (LinearLayout) row.getChildAt(j);
                initClassifyItem(item,bean);
                // The bean is stored on the view, and the click handler reads it back from the tag
                // instead of capturing the loop variable.
                item.setTag(bean);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(contextApp, SearchResultActivity.class);
                        ClassifyCateBean.DataBean bean = (ClassifyCateBean.DataBean) view.getTag();
                        intent.putExtra("SEARCH_ITEM", new SearchBean(bean.getApp_name(),
                                String.valueOf(bean.getId())));
                        startActivity(intent);
                    }
                });
            }
        }

        list.clear();
    }
    /**
     * Expects the cell's first child to be an ImageView and its second a TextView; another layout
     * order makes these casts fail.
     */
    private void initClassifyItem(LinearLayout view, ClassifyCateBean.DataBean bean) {
        ImageView imgView = (ImageView) view.getChildAt(0);
        GlideApp.with(contextApp).load(bean.getApp_imgs())
                .error(R.mipmap.error)
                .into(imgView);
        TextView textView = (TextView) view.getChildAt(1);
        textView.setText(bean.getApp_name());
    }
    /**
     * Binds the middle images, each loaded at width size with an error placeholder; several
     * entries beyond two all load into header3's one image, so the last one is what remains.
     */
    private void updateHeader2(final List<HomeThemeBean.DataBean.ContentBean> content) {

        for (int i=0;i<content.size();i++){
            ImageView imageView = setImageViewheader2(i);
            if (i == 2){
                // From the third entry on, the width becomes 1030 and stays 1030 in later calls,
                // because size is a field.
                size = 1030;
            }
            GlideApp.with(contextApp).load(content.get(i).path+ "?x-oss-process=image/format,webp/resize,m_mfit,w_"+size)
                    .error(R.mipmap.error)
                    .into(imageView);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type "1" searches with url, unlike the banner and the recommended block.
                    // Other types open pro_id only if relate_id or url is non-empty.
                    if (content.get(finalI).leixing.equals("1")){
                        goToSearch(new SearchBean(content.get(finalI).title,content.get(finalI).url));
                    }else {
                        if (content.get(finalI).relate_id!=null && !content.get(finalI).relate_id.equals("")){
                            goToDetail(content.get(finalI).pro_id);
                        }else if (content.get(finalI).url!=null&&!content.get(finalI).url.equals("")){
                            goToDetail(content.get(finalI).pro_id);
                        }
                    }
                }
            });
        }

    }
    /**
     * Maps an entry index to its view: 0 and 1 go to header2's img1 and img2, and every higher
     * index goes to header3's img.
     */
    private ImageView setImageViewheader2(int i) {
        ImageView imgview ;
        switch (i){
            case 0:
                imgview = header2.findViewById(R.id.img1);
                break;
            case 1:
                imgview = header2.findViewById(R.id.img2);
                break;
            default:
                imgview = header3.findViewById(R.id.img);
                break;
        }
        return imgview;
    }


    /**
     * Binds the recommended images center-cropped with an error placeholder; clicks mirror the
     * banner except that a type "1" search always passes relate_id.
     */
    private void updateHeader4(final List<HomeThemeBean.DataBean.ContentBean> content) {

        for (int i=0;i<content.size();i++){
            ImageView imageView = setImageView(i);
            GlideApp.with(contextApp).load(content.get(i).path)
                    .centerCrop()
                    .error(R.mipmap.error)
                    .into(imageView);
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (content.get(finalI).leixing.equals("1")){
                        goToSearch(new SearchBean(content.get(finalI).title,content.get(finalI).relate_id));
                    }else {
                        if (content.get(finalI).relate_id!=null && !content.get(finalI).relate_id.equals("")){
                            goToDetail(content.get(finalI).pro_id);
                        }else if (content.get(finalI).url!=null&&!content.get(finalI).url.equals("")){
                            goToDetail(content.get(finalI).pro_id);
                        }

                    }
                }
            });
        }
    }
    /**
     * Indices 1 to 3 go to img2 to img4, and index 0 and anything from 4 up go to img1, so extra
     * entries overwrite the first slot.
     */
    private ImageView setImageView(int i) {
        ImageView imgview ;
        switch (i){
            case 1:
                imgview = header4.findViewById(R.id.img2);
                break;
            case 2:
                imgview = header4.findViewById(R.id.img3);
                break;
            case 3:
                imgview = header4.findViewById(R.id.img4);
                break;
            default:
                imgview = header4.findViewById(R.id.img1);
                break;
        }
        return imgview;
    }
    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the inflater, banner and ad list once the activity is gone.
        inflater = null;
        bgaBanner = null;
        adList = null;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        // Returns null rather than a list of bottom entries.
        return null;
    }
}
