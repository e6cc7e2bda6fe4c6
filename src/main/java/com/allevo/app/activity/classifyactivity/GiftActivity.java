/*
 * Shows a gift category screen as a stack of RecyclerView headers: a list of categories, a row of
 * lower tags and a goods grid, with a row of top tags that mirrors the list. initData fetches the
 * categories, which fill the list and build the top tags through upDataTag. The scroll listener
 * added there keeps the highlighted top tag in step with the list row at the top, and when the
 * list nears its end it queues tagRequest, whose reply builds the lower tags through
 * updateDownTag. Each lower tag, the first one by default, calls updateDatas to refill the goods
 * grid. Callbacks share scroll and selection state through tagIndex, totalDy, clickfin and first.
 */
package com.allevo.app.activity.classifyactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.classifyactivity.bean.BottomBean;
import com.allevo.app.bean.CategoryGoodsBean;
import com.allevo.app.bean.CategorysBean;
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.JinxuanBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.bean.SecondCategoryBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.LikeAdapter;
import com.allevo.app.util.FastjsonUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends ClassifyBaseActivity {


    /**
     * Both tag rows are rebuilt with one child per data item, so a child's index equals its item's
     * index in the data.
     */
    private LinearLayout llTagTop, llTag;
    private List<SecondCategoryBean.DataBean> lists;
    /**
     * Index of the highlighted top tag; clicks and the scroll listener both move it.
     */
    private int tagIndex = 0;
    private int downTagIndex = 0;
    /**
     * Running sum of every dy the scroll listener sees, used as the list header's scroll offset;
     * nothing resets it.
     */
    private int totalDy = 0;
    /**
     * False from a top-tag click until the scroll reaches the clicked row, so the scroll listener
     * does not highlight the rows passed on the way.
     */
    private boolean clickfin = false;
    /**
     * True until tagRequest has been queued, so the scroll listener queues it once.
     */
    private boolean first = true;
    private GridView mGridView;
    private LikeAdapter gridviewAdapter;
    /**
     * Goods shown by the grid; updateDatas clears and refills it.
     */
    private List<GuessYouBean.DataBean> list;
    private CommonAdapter<SecondCategoryBean.DataBean> listAdapter;
    private MyListView listView;
    /**
     * Built in initData but queued only by the scroll listener.
     */
    private StringRequest tagRequest;
    /**
     * Kept so onDestroy can remove the listener that upDataTag added.
     */
    private RecyclerView.OnScrollListener listener;

    @Override
    protected void initData() {
        // The reply replaces the categories in lists and builds the top tags; loading is hidden on
        // success and on error.
        StringRequest request = RequestUtil.stringRequest(Request.Method.GET,
                "https://app.shop.example:856/api/v2/category/getBestHotCategoryById?type=best&id=415", new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String response) {
                        hideLoading();
                        SecondCategoryBean bean = GsonUtil.getBean(response, SecondCategoryBean.class);
                        // Cleared first so a repeated reply replaces the rows instead of appending
                        // to them.
                        lists.clear();
                        lists.addAll(bean.getData());
                        listAdapter.notifyDataSetChanged();
                        upDataTag(bean.getData());
                    }
                });
        tagRequest = RequestUtil.stringRequest(Request.Method.GET, "https://app.shop.example:856/api/v2/category/getLipinGonglueCategory", new RequestUtil.OnResponse() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(String response) {
                // Reads the "data" array of the reply as the lower tags.
                List<CategorysBean.DataBean.SubNavBean1.SubNavBean> beans = FastjsonUtil.getArray(response, "data", CategorysBean.DataBean.SubNavBean1.SubNavBean.class);
                updateDownTag(beans);
            }
        });
        // Offline, nothing is queued, so the list and both tag rows stay empty.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }

    }

    private void updateDownTag(final List<CategorysBean.DataBean.SubNavBean1.SubNavBean> data) {
        // Cleared first so a second reply rebuilds the row instead of appending to it.
        llTag.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int finalI1 = i;
            View itemview = inflater.inflate(R.layout.item_diamond_header5, llTag, false);
            TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
            tvTagName.setText(data.get(i).getApp_name());
            llTag.addView(itemview);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
            itemview.setLayoutParams(lp);

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the selected tag does nothing. For example, with tag 0 selected, a
                    // click on tag 2 darkens tag 2, greys tag 0, sets downTagIndex to 2 and loads
                    // the goods for item 2's is_type.
                    if (downTagIndex != finalI1) {
                        TextView tagName = (TextView) v.findViewById(R.id.tv_title);
                        tagName.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                        TextView tv = llTag.getChildAt(downTagIndex).findViewById(R.id.tv_title);
                        tv.setTextColor(contextApp.getResources().getColor(R.color.colorMidGray));
                        downTagIndex = finalI1;
                        if (!isFinishing())
                            updateDatas(data.get(downTagIndex).getIs_type());
                    }
                }
            });
        }
        // The first lower tag is loaded and highlighted by default when there is one.
        if (data.isEmpty()) {
            return;
        }
        updateDatas(data.get(0).getIs_type());
        // Child 0 exists here because the loop added one view per item and data is not empty.
        View tagView = llTag.getChildAt(0).findViewById(R.id.tv_title);
        TextView tvTag = (TextView) tagView;
        tvTag.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
    }


    /**
     * Fetches the goods for one is_type and shows them in the grid; the reply may come in either
     * of two shapes.
     */
    public void updateDatas(String id) {
        StringRequest hotGoodsRequest = RequestUtil.stringRequest(Request.Method.GET,
                "https://app.shop.example:856/api/v2/goods/gonglue?is_type=" + id, new RequestUtil.OnResponse() {
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        CategoryGoodsBean bean = GsonUtil.getBean(response, CategoryGoodsBean.class);
                        // Cleared before parsing, so if both parses fail the grid ends up empty.
                        list.clear();
                        // If the reply has no data list for CategoryGoodsBean, addAll throws
                        // NullPointerException and the reply is parsed again as a JinxuanBean,
                        // whose goods sit under data.
                        try {
                            list.addAll(bean.data);
                        } catch (NullPointerException e) {
                            JinxuanBean bean1 = GsonUtil.getBean(response, JinxuanBean.class);
                            list.addAll(bean1.data.getGoods());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Skips the refresh when the reply arrives while the activity is
                        // finishing.
                        if (!isFinishing())
                            gridviewAdapter.notifyDataSetChanged();
                    }
                });
        // Offline, nothing is queued and the grid keeps what it showed before.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(hotGoodsRequest, TAG);
        }
    }

    private void upDataTag(final List<SecondCategoryBean.DataBean> data) {
        if (!isFinishing()) {
            // Sets the divider under the top tag row to the y1 height before the tags are built.
            View v = findViewById(R.id.top_tag).findViewById(R.id.view_divide2);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = contextApp.getResources().getDimensionPixelOffset(R.dimen.y1);
            v.setLayoutParams(layoutParams);
            llTagTop.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // Stops building tags if the activity starts finishing partway through the loop.
                if (isFinishing()) {
                    return;
                }
                final int finalI = i;
                View itemview = inflater.inflate(R.layout.item_baby_header3, llTagTop, false);
                TextView tvTagName = (TextView) itemview.findViewById(R.id.tv_title);
                tvTagName.setText(data.get(i).getApp_name());
                llTagTop.addView(itemview);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemview.getLayoutParams();
                lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x47);
                lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x60);
                itemview.setLayoutParams(lp);
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the highlight to the clicked tag, sets clickfin to false, then
                        // scrolls the list so the matching row reaches the top.
                        if (tagIndex != finalI) {

                            v.findViewById(R.id.line).setVisibility(View.VISIBLE);
                            v.findViewById(R.id.line).setBackgroundResource(R.color.gift_tag_text_color);
                            TextView tagName = (TextView) v.findViewById(R.id.tv_title);
                            tagName.setTextColor(contextApp.getResources().getColor(R.color.gift_tag_text_color));
                            llTagTop.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                            TextView tv = (TextView) llTagTop.getChildAt(tagIndex).findViewById(R.id.tv_title);
                            tv.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                            tagIndex = finalI;
                            clickfin = false;
                            if (!isFinishing()) {
                                // Scrolls by the row's offset within the list minus the distance
                                // already scrolled. For example, a row at Y 1200 with totalDy 300
                                // gives 901 px, which makes totalDy 1201. The extra pixel keeps
                                // totalDy at or just past the row's top, so the scroll listener's
                                // division gives the clicked index.
                                recyclerView.smoothScrollBy(0, (int) listView.getChildAt(finalI).getY() - totalDy + 1);
                            }
                        }
                    }
                });
            }
            //处理默认的第一个item
            llTagTop.getChildAt(0).findViewById(R.id.line).setVisibility(View.VISIBLE);
            // The first tag is highlighted to match tagIndex's initial value of 0.
            llTagTop.getChildAt(0).findViewById(R.id.line).setBackgroundResource(R.color.gift_tag_text_color);
            View ttv = llTagTop.getChildAt(0).findViewById(R.id.tv_title);
            TextView tt = (TextView) ttv;
            tt.setTextColor(contextApp.getResources().getColor(R.color.gift_tag_text_color));
            // Syncs the top tag with the scrolled list item and loads the lower tags once near the end
            recyclerView.addOnScrollListener(listener=new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    totalDy += dy;
                    // Index of the list row at the top, assuming rows of equal height. For
                    // example, with rows 600 px high and totalDy 1300, finalI is 2.
                    final int finalI = totalDy / listView.getChildAt(0).getHeight();
                    // With five rows, tagRequest is queued the first time finalI equals 3. With
                    // fewer than two rows, it is queued on the first scroll, because finalI is
                    // then 0.
                    if (data.size() >= 2) {
                        if (first && finalI == data.size() - 2) {
                            if(App.isConnect())
                                volleyController.addRequestToRequestQueue(tagRequest, TAG);
                            first = false;
                        }
                    } else {
                        if (first && finalI == 0) {
                            if(App.isConnect())
                                volleyController.addRequestToRequestQueue(tagRequest, TAG);
                            first = false;
                        }
                    }
                    // Past the last row the other headers are showing, so the highlight stays
                    // where it is.
                    if (finalI >= data.size()) {
                        return;
                    }
                    // Only scrolling the user drives moves the highlight; while a click-driven
                    // scroll is running, clickfin is false and the rows it passes are ignored.
                    if (tagIndex != finalI && clickfin) {
                        if (finalI < data.size()) {

                            llTagTop.getChildAt(finalI).findViewById(R.id.line).setVisibility(View.VISIBLE);
                            llTagTop.getChildAt(finalI).findViewById(R.id.line).setBackgroundResource(R.color.gift_tag_text_color);
                            TextView tagName = (TextView) llTagTop.getChildAt(finalI).findViewById(R.id.tv_title);
                            tagName.setTextColor(contextApp.getResources().getColor(R.color.gift_tag_text_color));
                            TextView tv = (TextView) llTagTop.getChildAt(tagIndex).findViewById(R.id.tv_title);
                            llTagTop.getChildAt(tagIndex).findViewById(R.id.line).setVisibility(View.INVISIBLE);
                            tv.setTextColor(contextApp.getResources().getColor(R.color.colorDeepGray));
                            tagIndex = finalI;
                        }
                    }
                    // Once the scroll reaches the highlighted row, clickfin goes back to true and
                    // syncing resumes.
                    if (finalI == tagIndex) {
                        clickfin = true;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the scroll listener and drops view and list references once the activity is
        // destroyed.
        if(recyclerView!=null) {
            recyclerView.removeOnScrollListener(listener);
            recyclerView = null;
        }
        if(lists!=null){
            lists.clear();
            lists = null;
        }
        llTagTop = null;
        llTag = null;
        if(mGridView!=null){
            mGridView.setAdapter(null);
            mGridView.setOnItemClickListener(null);
            mGridView = null;
        }
        if(list!=null){
            list.clear();
            list = null;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    public void initBottomView() {
        LinearLayout llBottom = (LinearLayout) findViewById(R.id.bottom);
        // Every child of the bottom bar gets the same bottomClickListener.
        for (int i = 0; i < llBottom.getChildCount(); i++) {
            llBottom.getChildAt(i).setOnClickListener(bottomClickListener);
        }
    }

    @Override
    protected List<BottomBean> setBottomView() {
        // Returns null; initBottomView wires the bottom bar from the layout instead.
        return null;
    }

    @Override
    protected void initHeader() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(APPIntent.getSearchActivity(mContext));
            }
        });
        findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initBottomView();
        // initData's replies use llTagTop, llTag, lists, listAdapter and list, which only this
        // method creates, so it must run before those replies arrive.
        initHeader1(findViewById(R.id.top_tag));
        View header1 = inflater.inflate(R.layout.gift_header1, null);
        listView = (MyListView) header1.findViewById(R.id.listview);
        lists = new ArrayList<>();
        // Pixel width passed to the image service so each image is resized to the list width.
        final int size = getResources().getDimensionPixelOffset(R.dimen.x990);
        listAdapter = new CommonAdapter<SecondCategoryBean.DataBean>(mContext, lists, R.layout.item_gift_list_view) {
            @Override
            public void convert(ViewHolder holder, SecondCategoryBean.DataBean item, int postion) {
                holder.setText(R.id.tv_title, item.getApp_title());
                holder.setText(R.id.tv_desc, item.getContent());
                // The query string asks the image host for WebP, fitted to the given width.
                holder.setImageByUrl(R.id.iv_img, item.getApp_imgs1() + "?x-oss-process=image/format,webp/resize,m_mfit,w_" + size);
            }
        };
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens search with the tapped category's app name and id.
                goToSearch(new SearchBean(lists.get(i).getApp_name(), String.valueOf(lists.get(i).getId())));
            }
        });
        // Headers are stacked in the order they are added: category list, lower tags, goods grid,
        // then the footer.
        adapter.addHeaderView(header1);
        View downHeader = inflater.inflate(R.layout.diamond_header5, null);
        initDownHeader(downHeader);
        adapter.addHeaderView(downHeader);
        //初始化猜你喜欢gridview
        View headerlast = inflater.inflate(R.layout.fragment_like, null);
        mGridView = (GridView) headerlast.findViewById(R.id.fragment_like_gv);
        list = new ArrayList<>();
        gridviewAdapter = new LikeAdapter(mContext, list);
        mGridView.setAdapter(gridviewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail screen for the tapped goods' id.
                goToDetail(list.get(i).id);
            }
        });
        adapter.addHeaderView(headerlast);

        View footerView = inflater.inflate(R.layout.footer_view, null);
        adapter.addFooterView(footerView);


    }

    /**
     * Looks up ll_tags inside the top tag bar; initDownHeader looks up the same id inside the
     * lower header.
     */
    private void initHeader1(View view) {
        llTagTop = (LinearLayout) view.findViewById(R.id.ll_tags);
    }


    private void initDownHeader(View view) {
        llTag = (LinearLayout) view.findViewById(R.id.ll_tags);
    }

}
