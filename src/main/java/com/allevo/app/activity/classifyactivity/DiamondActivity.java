/*
 * Builds a category page whose list adapter carries five stacked header views and a footer, each
 * header filled from its own GET request. initHeader inflates the headers and keeps their key
 * views in fields, and initData queues six requests whose success callbacks dereference those
 * fields, so the headers must exist before any response arrives. Each callback parses JSON with
 * GsonUtil and hands the result to one header: a banner, a single image, a recommendation strip, a
 * grid, a column of images and a tag row. Taps route either to a search or to a product detail
 * page, and choosing a tag reloads the list through updateDatas.
 */
package com.allevo.app.activity.classifyactivity;

import android.view.View;
import android.view.ViewGroup;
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
import com.allevo.app.bean.ADBean;
import com.allevo.app.bean.HomeThemeBean;
import com.allevo.app.bean.RecommendBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.ElectricMiddleView;
import com.allevo.app.widget.GoodDetailBannerView;
import com.allevo.app.widget.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

public class DiamondActivity extends ClassifyBaseActivity {
    private GoodDetailBannerView banner;
    private ImageView img;
    private LinearLayout llTag;
    /**
     * Index of the highlighted child of llTag; it starts at 0 to match upDataTag highlighting the
     * first tag when it builds the row.
     */
    private int tagIndex = 0;
    /**
     * Kept as a field so the banner's click listener can look up the entry at the clicked position
     * after onSuccess has returned.
     */
    private ADBean bean;
    private LinearLayout contentLy;
    /**
     * Backing list shared with hotItemAdapter; updateHeader3 refills it in place, so the adapter
     * keeps reading the same list object.
     */
    private List<HomeThemeBean.DataBean.ContentBean> headerBean2s = new ArrayList<>();
    private ElectricMiddleView header2;
    private CommonAdapter hotItemAdapter;
    /**
     * Pixel width read from R.dimen.x1080 in initHeader and appended as the w_ value of every
     * image URL, so the image service resizes to the screen width.
     */
    private int size;

    @Override
    protected void initData() {
        // Banner request; both its callbacks hide the loading indicator, and the response's
        // content list becomes the banner pages.
        StringRequest adReuqest = RequestUtil.stringRequest(Request.Method.GET, "https://api.store.example:856/api/v2/category/getPageCategoryAd?id=eajlil4e-4un2-qcrq-s6xy-kjsm0li3", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                // Assigned before setImageResources so onImageClick indexes the same list the
                // banner shows.
                bean = GsonUtil.getBean(response, ADBean.class);
                // Any exception while binding, for example from a null data or content, is caught
                // here and the banner is left unset.
                try {
                    banner.setImageResources(bean.data.content, new ImageCycleView.ImageCycleViewListener() {
                        @Override
                        public void displayImage(Object imageURL, ImageView imageView) {
                            // With path "a.jpg" and size 1080 the URL becomes
                            // "a.jpg?x-oss-process=image/format,webp/resize,m_mfit,w_1080", asking
                            // for a WebP image fitted to that width.
                            GlideApp.with(contextApp).load(((ADBean.DataBean.ContentBean) imageURL).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(imageView);
                        }

                        @Override
                        public void onImageClick(int position, View imageView) {
                            // A leixing of "1" opens a search titled by the entry, keyed by
                            // relate_id when it is non-empty and by url otherwise; any other value
                            // opens the detail page for pro_id.
                            if (bean.data.content.get(position).leixing.equals("1")) {
                                // The null check runs first so equals is never called on a null
                                // relate_id.
                                if (bean.data.content.get(position).relate_id == null || bean.data.content.get(position).relate_id.equals("")) {
                                    goToSearch(new SearchBean(bean.data.content.get(position).title, bean.data.content.get(position).url));
                                } else {
                                    goToSearch(new SearchBean(bean.data.content.get(position).title, bean.data.content.get(position).relate_id));
                                }
                            } else {
                                if (bean.data.content.get(position).relate_id == null || bean.data.content.get(position).relate_id.equals("")) {
                                    goToDetail(bean.data.content.get(position).pro_id);
                                } else {
                                    goToDetail(bean.data.content.get(position).pro_id);
                                }
                            }
                        }
                    }, 5, 6, R.drawable.ic_banner_deepgray, R.drawable.ic_banner_gray, 11, 4);
                } catch (Exception e) {

                }

            }
        });


        // Second ad request drives the single image below the banner; only the first content entry
        // is used.
        StringRequest imgReuqest = RequestUtil.stringRequest(Request.Method.GET, "https://api.store.example:856/api/v2/category/getPageCategoryAd?id=o2wz1ahq-r1gv-wc89-mwud-nm8rxwca", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                ADBean bean = GsonUtil.getBean(response, ADBean.class);
                try {
                    // On an empty content list get(0) throws, the outer catch swallows it, and img
                    // keeps no picture and no click listener.
                    final ADBean.DataBean.ContentBean finalBean = bean.data.content.get(0);
                    GlideApp.with(contextApp).load(finalBean.path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(img);
                    // The listener captures finalBean, so a tap always routes with the entry that
                    // was loaded into the image.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Same routing as the banner: leixing "1" searches by relate_id or
                                // url, anything else opens pro_id's detail page.
                                if (finalBean.leixing.equals("1")) {
                                    if (finalBean.relate_id == null || finalBean.relate_id.equals("")) {
                                        goToSearch(new SearchBean(finalBean.title, finalBean.url));
                                    } else {
                                        goToSearch(new SearchBean(finalBean.title, finalBean.relate_id));
                                    }
                                } else {
                                    if (finalBean.relate_id == null || finalBean.relate_id.equals("")) {
                                        goToDetail(finalBean.pro_id);
                                    } else {
                                        goToDetail(finalBean.pro_id);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {

                }


            }
        });


        // The recommendation data goes straight to ElectricMiddleView.upData with no local copy.
        StringRequest recommandRequest = RequestUtil.stringRequest(Request.Method.GET, "https://api.store.example:856/api/v2/category/getCategoryRecommend?id=384", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                RecommendBean bean = GsonUtil.getBean(response, RecommendBean.class);
                header2.upData(bean.data);
            }
        });

        // This response fills the grid header through updateHeader3.
        StringRequest hotItemRequest = RequestUtil.stringRequest(Request.Method.GET, "https://api.store.example:856/api/v2/category/getPageCategoryAd?id=5akuey67-thad-mbzh-1sbj-bd7lxflj", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                updateHeader3(bean.data.content);
            }
        });
        //热门
        StringRequest hotPlaceRequest = RequestUtil.stringRequest(Request.Method.GET, "https://api.store.example:856/api/v2/category/getPageCategoryAd?id=bgw5fveg-gyu0-xli2-bpnp-skaydiun", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                // This response becomes the column of full-width images through updateHeader4.
                HomeThemeBean bean = GsonUtil.getBean(response, HomeThemeBean.class);
                updateHeader4(bean.data.content);
            }
        });
        // The response builds the tag row, and upDataTag then loads the list for the first tag.
        StringRequest tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://api.store.example:856/api/v2/category/getBestHotCategoryById?type=best&id=384", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(String response) {
                SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                upDataTag(bean.getData());
            }
        });

        // Requests are queued only while connected; the loading indicator shown here is hidden
        // only by the two ad callbacks, so the other four responses never dismiss it.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(adReuqest, TAG);
            volleyController.addRequestToRequestQueue(imgReuqest, TAG);
            volleyController.addRequestToRequestQueue(recommandRequest, TAG);
            volleyController.addRequestToRequestQueue(hotItemRequest, TAG);
            volleyController.addRequestToRequestQueue(hotPlaceRequest, TAG);
            volleyController.addRequestToRequestQueue(tagRequest, TAG);
        } else {
            hideLoading();
        }

    }

    /**
     * Rebuilds the tag row, one inflated item per entry labelled with getApp_name. A tap on a tag
     * other than the current one recolors it deep gray and the old one mid gray, stores its index
     * and loads its id; e.g. with tagIndex 0, tapping tag 2 grays child 0, highlights child 2,
     * sets tagIndex to 2 and calls updateDatas(data.get(2).getId()), while tapping tag 2 again
     * does nothing.
     */
    private void upDataTag(List<SecondCategoryBean.DataBean> data) {
        // Clearing first keeps each child's index equal to its list index, which
        // getChildAt(tagIndex) relies on.
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final View itemview = inflater.inflate(R.layout.item_diamond_header5, null);
            TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            llTag.addView(itemview);
            // Params are read after addView, when the LinearLayout has given the child
            // LinearLayout.LayoutParams, so the cast holds.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            itemview.setLayoutParams(lp);
            final int finalI = i;
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tagIndex != finalI) {
                        TextView tagName = (TextView) itemview.findViewById(R.id.tv_title);
                        tagName.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                        TextView tv = (TextView) llTag.getChildAt(tagIndex).findViewById(R.id.tv_title);
                        tv.setTextColor(contextApp.getResources().getColor(R.color.colorMidGray));
                        tagIndex = finalI;
                        updateDatas(data.get(tagIndex).getId());
                    }
                }
            });
        }

        // An empty list stops here, before getChildAt(0) would find no child.
        if (data.isEmpty()) {
            return;
        }
        // The first tag's data is loaded and its label highlighted, matching the initial tagIndex
        // of 0.
        updateDatas(data.get(0).getId());
        TextView tv = (TextView) llTag.getChildAt(0).findViewById(R.id.tv_title);
        tv.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
    }

    /**
     * Adds one image per entry, full width with a y10 top margin; adjustViewBounds lets height
     * follow the picture's aspect ratio. Every tap searches by title and relate_id, whatever
     * leixing holds.
     */
    private void updateHeader4(final List<HomeThemeBean.DataBean.ContentBean> content) {
        // Clearing first means a repeated response replaces the images instead of appending to
        // them.
        contentLy.removeAllViews();
        for (int i = 0; i < content.size(); i++) {
            ImageView img = new ImageView(contextApp);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            img.setAdjustViewBounds(true);
            param.topMargin = contextApp.getResources().getDimensionPixelOffset(R.dimen.y10);
            img.setLayoutParams(param);
            GlideApp.with(contextApp).load(content.get(i).path + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size).error(R.mipmap.error).into(img);
            contentLy.addView(img);
            // A final copy of the loop index is captured because the anonymous listener cannot
            // read the changing i.
            final int finalI = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToSearch(new SearchBean(content.get(finalI).title, content.get(finalI).relate_id));
                }
            });

        }
    }

    /**
     * Replaces the grid's items in place and tells the adapter to redraw from the shared list.
     */
    private void updateHeader3(List<HomeThemeBean.DataBean.ContentBean> content) {
        headerBean2s.clear();
        headerBean2s.addAll(content);
        hotItemAdapter.notifyDataSetChanged();

    }


    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_accessories;
    }

    @Override
    protected List<BottomBean> setBottomView() {
        return null;
    }

    @Override
    protected void initHeader() {
        // Headers are added in order, so the page reads top to bottom: banner with image,
        // recommendations, grid, image column, tag row, then the footer.
        StatusBarUtil.checkAndroidSetStatusColor(this,1,null);
        initNav("珠宝首饰");
        // Must be set before any request callback builds an image URL from it.
        size = getResources().getDimensionPixelOffset(R.dimen.x1080);
        View header1 = inflater.inflate(R.layout.diamond_header1, null);

        // Held as fields because the first two request callbacks fill these views later.
        banner = (GoodDetailBannerView) header1.findViewById(R.id.banner);
        img = (ImageView) header1.findViewById(R.id.img);

        adapter.addHeaderView(header1);

        // The recommendation header is built from diamond_header2 with black as its color and
        // dress_item as its item layout.
        header2 = new ElectricMiddleView(mContext, R.layout.diamond_header2, R.color.colorBlack);
        header2.setLayoutitem(R.layout.dress_item);
        adapter.addHeaderView(header2);

        View header3 = inflater.inflate(R.layout.woman_header2, null);
        TextView title = (TextView) header3.findViewById(R.id.name);
        // Top padding becomes y60 while bottom padding reuses the left padding and right padding
        // is set to 0.
        title.setPadding(title.getPaddingLeft(), getResources().getDimensionPixelOffset(R.dimen.y60), 0, title.getPaddingLeft());
        initHeader3(header3);
        adapter.addHeaderView(header3);

        View header4 = inflater.inflate(R.layout.diamond_header4, null);
        initHeader4(header4);
        adapter.addHeaderView(header4);

        View header5 = inflater.inflate(R.layout.diamond_header5, null);
        initHeader5(header5);
        adapter.addHeaderView(header5);


        final View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);


        initBottomView();
    }

    private void initHeader4(View header4) {
        contentLy = (LinearLayout) header4.findViewById(R.id.content);
    }

    private void initHeader3(View view) {
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        // The adapter is stored in hotItemAdapter as it is created, so updateHeader3 can notify it
        // later.
        gridView.setAdapter(hotItemAdapter = new CommonAdapter<HomeThemeBean.DataBean.ContentBean>(mContext, headerBean2s, R.layout.item_woman_header2) {
            @Override
            public void convert(ViewHolder holder, HomeThemeBean.DataBean.ContentBean item, int postion) {
                // title holds name and description separated by ';'
                String s[] = item.title.split(";");
                // "Ring;Gold" fills name with "Ring" and tv_desc with "Gold"; a title with no ';'
                // goes wholly into the title view.
                if (s.length >= 2) {
                    holder.setText(R.id.name, s[0]);
                    holder.setText(R.id.tv_desc, s[1]);
                } else if (s.length >= 1) {
                    holder.setText(R.id.title, s[0]);
                }
                holder.setImageByUrl(R.id.iv_img, item.path);

            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // leixing "1" searches with the title's text before ';' and relate_id; other
                    // values open the detail page for pro_id.
                    if (headerBean2s.get(i).leixing.equals("1")) {
                        goToSearch(new SearchBean(headerBean2s.get(i).title.split(";")[0], headerBean2s.get(i).relate_id));
                    } else {
                        goToDetail(headerBean2s.get(i).pro_id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Stores the tag container for upDataTag and starts it with no children.
     */
    private void initHeader5(View view) {
        llTag = (LinearLayout) view.findViewById(R.id.ll_tags);
        llTag.removeAllViews();
    }


    /**
     * Drops the shared list, view references and banner data after the base teardown; header2 is
     * cleared before its reference is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        headerBean2s.clear();
        headerBean2s = null;
        contentLy = null;
        banner = null;
        img = null;
        llTag = null;
        header2.clear();
        header2 = null;
        bean = null;
    }

    /**
     * Taps are handled entirely by the base class.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
