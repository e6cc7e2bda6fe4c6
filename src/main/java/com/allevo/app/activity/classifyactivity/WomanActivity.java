/*
 * Builds the women's category screen from three header views on the shared list adapter: a banner
 * with a search entry and category grid, a hot-items grid, and a tab strip. initData queues four
 * GET requests whose callbacks fill those headers: the ad request sets the banner, the category
 * request fills the grid cells, the hot request refreshes the GridView through hotContents, and
 * the tag request builds the tab strip and loads the first tab's data through updateDatas.
 * tagIndex records which tab is highlighted, so a click can switch the highlight from the old tab
 * to the new one.
 */
package com.allevo.app.activity.classifyactivity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class WomanActivity extends ClassifyBaseActivity {
    private ImageView img;
    /**
     * Built in initData and kept as fields.
     */
    private StringRequest categoryRequest, hotRequest, tagRequest;
    private LinearLayout category;
    /**
     * Assigned in initHeader and later used by upDataTag, so initHeader must run before the tag
     * response is handled.
     */
    LayoutInflater inflater;
    private LinearLayout llTag;
    private int size;
    private TextView nameTv;
    private CommonAdapter hotAdapter;
    /**
     * Index within llTag of the highlighted tab; it starts at 0 to match upDataTag highlighting
     * the first tab.
     */
    private int tagIndex = 0;
    /**
     * Backing list shared with hotAdapter and the grid's click handler; it is refilled in place so
     * both keep seeing the same instance.
     */
    private List<HomeThemeBean.DataBean.ContentBean> hotContents = new ArrayList<>();
    /**
     * Reused across convert calls, holding the parts of the current row's title.
     */
    private String[] titleParts;

    @Override
    public int setLayoutId() {
        return R.layout.activity_man;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        return null;
    }

    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(WomanActivity.this, 1, null);
        // The x1080 dimension becomes the resize width in the banner image URL.
        initNav("女装馆");
        inflater = LayoutInflater.from(mContext);
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);

        View header1 = inflater.inflate(R.layout.woman_header1, null);
        img = (ImageView) header1.findViewById(R.id.img);
        nameTv = (TextView) header1.findViewById(R.id.name_tv);
        initHeader1(header1);
        header1.setFocusableInTouchMode(true);
        header1.requestFocus();

        adapter.addHeaderView(header1);

        View header2 = inflater.inflate(R.layout.woman_header2, null);
        initHeader2(header2);
        adapter.addHeaderView(header2);

        View header3 = inflater.inflate(R.layout.man_header3, null);
        initHeader3(header3);
        adapter.addHeaderView(header3);
        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);
        // Bottom view setup happens here, at the end of header construction.
        initBottomView();
    }

    private void initHeader1(View header1) {
        category = (LinearLayout) header1.findViewById(R.id.ll_content);

        //搜索框的监听
        header1.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SearchActivity.class, null);
            }
        });
    }

    private void initHeader2(View header2) {
        GridView gridView = (GridView) header2.findViewById(R.id.gridview);
        // Titles are split on ";": "A;B" puts A in name and B in tv_desc, while a title with no
        // ";" puts the whole text in the title view instead.
        hotAdapter = new CommonAdapter<HomeThemeBean.DataBean.ContentBean>(mContext, hotContents, R.layout.item_woman_header2) {
            @Override
            public void convert(ViewHolder holder, HomeThemeBean.DataBean.ContentBean item, int postion) {
                titleParts = item.title.split(";");
                if (titleParts.length >= 2) {
                    holder.setText(R.id.name, titleParts[0]);
                    holder.setText(R.id.tv_desc, titleParts[1]);
                } else if (titleParts.length >= 1) {
                    holder.setText(R.id.title, titleParts[0]);
                }
                holder.setImageByUrl(R.id.iv_img, item.path);
            }
        };
        gridView.setAdapter(hotAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The GridView has no headers of its own, so its position indexes hotContents
                // directly.
                HomeThemeBean.DataBean.ContentBean model = hotContents.get(position);
                // leixing "1" opens search with the first ";" part of the title and relate_id.
                // Otherwise a non-empty relate_id or a non-empty url leads to goToDetail with
                // pro_id, and if both are empty the tap does nothing.
                if (model.leixing.equals("1")) {
                    String[] shopNmae = model.title.split(";");
                    goToSearch(new SearchBean(shopNmae[0], model.relate_id));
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


    private void initHeader3(View view) {
        llTag = (LinearLayout) view.findViewById(R.id.ll_tags);
        // Clears placeholder tabs so the strip is empty until the tag response builds it.
        llTag.removeAllViews();
    }

    @Override
    protected void initData() {
        adapter.notifyDataSetChanged();
        // The ad request hides loading on both success and error; an empty content list leaves the
        // banner as it is, and only item 0 is used.
        StringRequest adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getPageCategoryAd?id=ykk5dsp5-iwz6-g0lj-urpi-wytzsk7d", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                ADBean bean = GsonUtil.getBean(response, ADBean.class);
                if (bean.data.content.isEmpty()) {
                    return;
                }
                GlideApp.with(mContext.getApplicationContext())
                        .load(bean.data.content.get(0).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size)
                        .error(R.mipmap.error)
                        .into(img);
                nameTv.setText(bean.data.content.get(0).title);
            }
        });
        // Category failures are ignored, leaving the grid cells at their layout defaults.
        categoryRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getNvzhuangCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDateCategory(bean.getData());
            }
        });
        // Hot-item failures are ignored, so the grid stays empty.
        hotRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getPageCategoryAd?id=61wqo7qa-6oys-kxl8-wcel-ek9tg8hh", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                upDtataHeader2(bean.data.content);
            }
        });
        // Unlike the other three, this request reports failures through requestError.
        tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop-host.example:856/api/v2/category/getBestHotCategoryById?type=best&id=21", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });
        // Requests are queued only when connected; otherwise loading is hidden straight away.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categoryRequest, TAG);
            volleyController.addRequestToRequestQueue(hotRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
        }else {
            hideLoading();
        }
    }

    /**
     * Rebuilds the tab strip: one inflated tab per entry, each tab's line colored with the tag
     * color. Clicking switches the highlight and reloads data, and after the loop the first tab is
     * highlighted and its data loaded.
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final View itemview = inflater.inflate(R.layout.item_play_header5, null);
            itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.woman_tag_text_color));
            TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            llTag.addView(itemview);
            // Layout params are read after addView because a view inflated with a null root has
            // none until its parent supplies LinearLayout params.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);
            final int position = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a different tab highlights it, resets the old tab (found through
                    // tagIndex) to a hidden line and gray text, then loads the new id; e.g. with
                    // tagIndex 0, tapping tab 2 highlights child 2, resets child 0, sets tagIndex
                    // to 2 and loads item 2's id.
                    if (tagIndex != position) {
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.woman_tag_text_color));
                        TextView tagName = (TextView) itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(getResources().getColor(R.color.woman_tag_text_color));
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        TextView tv = (TextView) llTag.getChildAt(tagIndex).findViewById(R.id.tv_title);
                        tv.setTextColor(getResources().getColor(R.color.colorDeepGray));
                        tagIndex = position;
                        updateDatas(data.get(position).getId());
                    }
                }
            });
        }
        // With no tags there is no tab to highlight and no initial load.
        if (data.isEmpty()) {
            return;
        }
        // The initial load and highlight always go to the first tab.
        updateDatas(data.get(0).getId());
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        TextView tv = (TextView) llTag.getChildAt(0).findViewById(R.id.tv_title);
        tv.setTextColor(getResources().getColor(R.color.woman_tag_text_color));
    }

    /**
     * Replaces the hot list in place and notifies hotAdapter, which reads from the same list.
     */
    private void upDtataHeader2(List<HomeThemeBean.DataBean.ContentBean> content) {
        hotContents.clear();
        hotContents.addAll(content);
        hotAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the category cells four per row with index i*4+j, stopping at the first cell past the
     * end of data; each cell stores its bean as the view tag for the click listener.
     */
    private void upDateCategory(List<SecondCategoryBean.DataBean> data) {
        for (int i = 0; i < category.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) category.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (i * 4 + j >= data.size()) {
                    return;
                }
                SecondCategoryBean.DataBean bean = data.get(i * 4 + j);
                LinearLayout item = (LinearLayout) row.getChildAt(j);
                item.setTag(bean);
                ImageView iv = (ImageView) item.getChildAt(0);
                TextView tv = (TextView) item.getChildAt(1);
                tv.setText(bean.getApp_name());
                GlideApp.with(mContext.getApplicationContext()).load(bean.getApp_imgs()).error(R.mipmap.error).into(iv);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SecondCategoryBean.DataBean bean = (SecondCategoryBean.DataBean) v.getTag();
                        goToSearch(new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                    }
                });
            }
        }
    }

    /**
     * No extra listeners; all clicks are wired while the headers are built.
     */
    @Override
    protected void initListener() {
    }
}
