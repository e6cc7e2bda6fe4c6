/*
 * Builds a category landing page by adding three header views and a footer to the inherited
 * adapter, then filling them from four independent GET requests. initHeader inflates the headers
 * and keeps the views the callbacks need in fields. initData queues the requests. Each callback
 * fills only its own part: the ad banner and the category grid in the first header, the theme list
 * in the second, and the tag strip in the third. Picking a tag in the third header passes that
 * tag's id to updateDatas, which loads the list content. tagIndex is the state shared across tag
 * clicks, and it records which tag is highlighted.
 */
package com.allevo.app.activity.classifyactivity;

import android.view.LayoutInflater;
import android.view.View;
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
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import java.util.List;

public class ManActivity extends ClassifyBaseActivity {
    /**
     * Pixel value of the x1080 dimension, used as the target width in the ad image URL.
     */
    private int size;
    /**
     * The ll_content container of the first header, whose rows of prebuilt items upDateCategory
     * fills.
     */
    private LinearLayout category;
    private TextView nameTv;
    private ImageView img;
    private LinearLayout llList;
    private LayoutInflater inflater;
    /**
     * Kept as a field because upDataTag looks up ll_tags inside it only after the tag response
     * arrives.
     */
    private View header3;
    /**
     * Position in ll_tags of the highlighted tag; 0 matches the tag highlighted after the first
     * load.
     */
    private int tagIndex = 0;

    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("男装馆");
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);
        inflater = LayoutInflater.from(mContext);
        View header1 = inflater.inflate(R.layout.man_header1, null);
        nameTv = header1.findViewById(R.id.name_tv);
        img = header1.findViewById(R.id.img);
        initHeader1(header1);
        adapter.addHeaderView(header1);

        View header2 = inflater.inflate(R.layout.man_header2, null);
        initHeader2(header2);
        adapter.addHeaderView(header2);

        header3 = inflater.inflate(R.layout.man_header3, null);
        adapter.addHeaderView(header3);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);
        initBottomView();
    }

    private void initHeader1(View header1) {
        // Stored for upDateCategory, which runs later from the category request callback.
        category = header1.findViewById(R.id.ll_content);
        header1.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.class, null);
            }
        });
    }

    private void initHeader2(View header2) {
        llList = header2.findViewById(R.id.ll_list);
        // Clears any children placed in the layout, so the list holds only the items that
        // upDateHeader2 adds.
        llList.removeAllViews();
    }

    private void initHeader3(View header3) {
        LinearLayout llTag = header3.findViewById(R.id.ll_tags);
        llTag.removeAllViews();
    }


    @Override
    protected void initData() {
        // Only this request's callbacks call hideLoading, on success and on error. The loading
        // indicator therefore closes when the ad response returns, whatever the state of the other
        // three.
        StringRequest adRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=938uetyh-6azq-52cx-ymlm-grwpfbqz", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                ADBean bean = GsonUtil.getBean(response, ADBean.class);
                // Only the first ad entry is used. The image is requested as webp, resized to fit
                // a width of size pixels, which is the x1080 dimension.
                if (bean.data.content.isEmpty()) {
                    return;
                }
                // With size equal to 1080, the URL gets
                // "?x-oss-process=image/format,webp/resize,m_mfit,w_1080" appended, and a failed
                // load shows R.mipmap.error.
                GlideApp.with(mContext.getApplicationContext()).load(bean.data.content.get(0).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(img);
                nameTv.setText(bean.data.content.get(0).title);
            }
        });
        // Supplies the entries for the fixed grid in the first header; on error the grid keeps its
        // layout content.
        StringRequest categroyRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getNanzhuangCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDateCategory(bean.getData());
            }
        });
        // Supplies the theme items for the second header's list.
        StringRequest hotRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getPageCategoryAd?id=l2n4qt76-whjb-n4cr-mrg9-abodwyhy", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                upDateHeader2(bean.data.content);
            }
        });
        // Supplies the tags for the third header; its success also starts the first tag's data
        // load through upDataTag.
        StringRequest tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getBestHotCategoryById?type=best&id=32", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });
        // Requests are queued only when App.isConnect reports a connection. Their callbacks may
        // run in any order, because each touches only its own views.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(adRequest, TAG);
            volleyController.addRequestToRequestQueue(categroyRequest, TAG);
            volleyController.addRequestToRequestQueue(hotRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
        } else {
            // Offline, nothing is fetched, so the indicator is hidden right away.
            hideLoading();
        }
    }

    /**
     * Rebuilds the tag strip with one item per entry. A click moves the highlight (underline and
     * blue text) from the old tag to the clicked one and loads that tag's id.
     */
    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {
        final LinearLayout llTag = header3.findViewById(R.id.ll_tags);
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final View itemview = inflater.inflate(R.layout.item_play_header5, null);
            // The underline colour is set up front, so selecting a tag later only has to make the
            // line visible.
            itemview.findViewById(R.id.line).setBackgroundColor(contextApp.getResources().getColor(R.color.electric_colorblue));
            final TextView tvTagName = itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            // The item is added before its params are read. Inflated with a null parent, it gets
            // LinearLayout params only from addView, which makes the cast valid.
            llTag.addView(itemview);
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            lp.leftMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x47);
            lp.rightMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.x60);
            itemview.setLayoutParams(lp);
            // The anonymous listener needs an effectively final copy of the loop index.
            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the tag that is already selected does nothing, so the same data is
                    // not reloaded.
                    if (tagIndex != finalI) {
                        itemview.findViewById(R.id.line).setVisibility(View.VISIBLE);
                        itemview.findViewById(R.id.line).setBackgroundColor(getResources().getColor(R.color.electric_colorblue));
                        TextView tagName = itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(getResources().getColor(R.color.electric_colorblue));
                        // The previous tag is found through tagIndex before tagIndex is changed to
                        // the new position.
                        llTag.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                        TextView lastTagName = llTag.getChildAt(tagIndex).findViewById(R.id.tv_title);
                        lastTagName.setTextColor(getResources().getColor(R.color.colorDeepGray));
                        tagIndex = finalI;
                        updateDatas(data.get(finalI).getId());
                    }
                }
            });
        }
        // With no tags there is no child 0 to highlight and nothing to load. This also assumes
        // tagIndex is 0, which holds only on the first call, because a later call rebuilds the
        // views without resetting tagIndex.
        if (data.isEmpty()) {
            return;
        }
        // The first tag is highlighted and its data loaded without a click, which matches tagIndex
        // starting at 0.
        llTag.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
        TextView tagNameFirst = llTag.getChildAt(0).findViewById(R.id.tv_title);
        tagNameFirst.setTextColor(getResources().getColor(R.color.electric_colorblue));
        updateDatas(data.get(0).getId());
    }

    private void upDateHeader2(final List<HomeThemeBean.DataBean.ContentBean> data) {
        llList.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View view = inflater.inflate(R.layout.item_man_header2, null);
            // The bean is stored on the view, so the click listener reads it from the view that
            // was clicked.
            view.setTag(data.get(i));
            TextView title = view.findViewById(R.id.name);
            TextView desc = view.findViewById(R.id.tv_desc);
            ImageView img = view.findViewById(R.id.iv_img);
            GlideApp.with(mContext.getApplicationContext()).load(data.get(i).path).error(R.mipmap.error).into(img);
            // The title holds a name and a description split by ";". "Coats;New" shows "Coats" and
            // "New", "Coats" shows only the name, and any parts after the second are ignored.
            String[] s = data.get(i).title.split(";");
            if (s.length >= 2) {
                title.setText(s[0]);
                desc.setText(s[1]);
            } else if (s.length >= 1) {
                title.setText(s[0]);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeThemeBean.DataBean.ContentBean bean = (HomeThemeBean.DataBean.ContentBean) view.getTag();
                    String[] s = bean.title.split(";");
                    // leixing "1" opens a search with the name part and relate_id; every other
                    // value opens the detail page for pro_id.
                    if (bean.leixing.equals("1")) {
                        goToSearch(new SearchBean(s[0], bean.relate_id));
                    } else {
                        goToDetail(bean.pro_id);
                    }
                }
            });
            llList.addView(view);
        }
    }

    /**
     * Fills the grid already in the layout and inflates nothing. Each item must be a LinearLayout
     * with an ImageView at child 0 and a TextView at child 1. It stops at the first slot past the
     * end of the data, so later slots keep their layout content.
     */
    private void upDateCategory(final List<SecondCategoryBean.DataBean> data) {
        for (int i = 0; i < category.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) category.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // each row holds four category items
                int index = i * 4 + j;
                // With four items per row, row 1 slot 2 gives index 6, the seventh entry. With
                // only six entries the method returns there.
                if (index >= data.size()) {
                    return;
                }
                SecondCategoryBean.DataBean bean = data.get(index);
                LinearLayout item = (LinearLayout) row.getChildAt(j);
                ImageView iv = (ImageView) item.getChildAt(0);
                TextView tv = (TextView) item.getChildAt(1);
                tv.setText(bean.getApp_name());
                GlideApp.with(mContext.getApplicationContext()).load(bean.getApp_imgs()).error(R.mipmap.error).into(iv);
                item.setTag(bean);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SecondCategoryBean.DataBean bean = (SecondCategoryBean.DataBean) view.getTag();
                        // The search is keyed by the category's name and its numeric id converted
                        // to a string.
                        goToSearch(new SearchBean(bean.getApp_name(), String.valueOf(bean.getId())));
                    }
                });
            }
        }
    }

    /**
     * Nothing is needed here: every click listener is attached as its views are built or filled.
     */
    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_man;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        return null;
    }
}
