/*
 * Shows a two-level category browser: a GET fetches the whole category tree, the left list shows
 * the top-level categories and the right panel shows one titled grid per second-level group of the
 * selected category. Tapping a grid cell opens SearchResultActivity for that item. initView
 * creates the list, adapter and right panel that the response handler later fills. The loadSuccess
 * flag, set by the request callbacks, makes onHiddenChanged refetch whenever the fragment is shown
 * again after a failed or skipped load.
 */
package com.allevo.app.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.CategorysBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.DivideLeftAdapter;
import com.allevo.app.fragment.base.BaseFragment;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment
{
    private PtrFrameLayout refreshLayout;
    private ListView listView;
    private DivideLeftAdapter adapter;
    /**
     * Top-level categories. The same list object backs the left adapter, so upDataCategory refills
     * it in place.
     */
    private List<CategorysBean.DataBean> list;
    private LinearLayout rightLayout;
    private int index = 0;
    private View itemLy;
    private ScrollView scrollView;
    /**
     * Kept in a field so the pull-to-refresh handler can enqueue the same request, with the same
     * callbacks, again.
     */
    private StringRequest request;
    /**
     * Becomes true only in onSuccess. An error leaves it false, and so does skipping the request
     * while offline.
     */
    private boolean loadSuccess = false;

    @Override
    protected void initData()
    {
        requestCategoryData();
    }

    /**
     * Builds the request each time it is called. It is queued only when App.isConnect() reports a
     * connection, tagged with the fragment's TAG so that requests can be cancelled by that tag.
     */
    private void requestCategoryData()
    {
        request = RequestUtil.stringRequest(Request.Method.GET, "https://api.shop.example:856/api/v2/category/getAllCategoryPage", new RequestUtil.OnResponse()
        {

            @Override
            public void onError(VolleyError error)
            {
                loadSuccess = false;
                hideLoding();
            }

            @Override
            public void onSuccess(String s)
            {
                loadSuccess = true;
                // The body is parsed into CategorysBean; upDataCategory handles a null bean or
                // null data by leaving the list empty.
                CategorysBean bean = GsonUtil.getBean(s, CategorysBean.class);
                upDataCategory(bean);
                hideLoding();
            }
        });
        if (App.isConnect())
        {
            showLoding("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        }
        else
        {
            hideLoding();
        }

    }

    /**
     * Each time the fragment becomes visible it recolours the status bar. It also retries the load
     * if the last attempt did not succeed, for example after being offline on first show.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            StatusBarUtil.checkAndroidSetStatusColor(getActivity(), 1, null);
            if (!loadSuccess)
            {
                requestCategoryData();
            }
        }
    }

    /**
     * Replaces the top-level list, resets the left selection to row 0 and renders that row's
     * subgroups on the right, so the selection and the right panel stay in step after each load.
     */
    private void upDataCategory(CategorysBean bean)
    {
        list.clear();
        if (bean != null && bean.getData() != null)
        {
            list.addAll(bean.getData());
        }
        adapter.setDefSelect(0);
        adapter.notifyDataSetChanged();
        // With no categories the right panel is simply left empty.
        if (list.isEmpty())
        {
            rightLayout.removeAllViews();
            return;
        }
        updateData(list.get(0).getSubnav());
    }

    /**
     * Rebuilds the right panel from scratch, inflating one item per subgroup with its title and a
     * grid of leaf entries. For example, three subgroups give three stacked title-plus-grid views.
     * A subgroup whose subnav is null gets an empty grid.
     */
    private void updateData(List<CategorysBean.DataBean.SubNavBean1> data)
    {
        rightLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++)
        {
            itemLy = LayoutInflater.from(mContext).inflate(R.layout.item_category_right, null);
            rightLayout.addView(itemLy);
            TextView titleTv = (TextView) itemLy.findViewById(R.id.category_title);
            titleTv.setText(data.get(i).getApp_name());
            GridView gridView = (GridView) itemLy.findViewById(R.id.category_gv);
            List<CategorysBean.DataBean.SubNavBean1.SubNavBean> beanList;
            if (data.get(i).getSubnav() != null)
            {
                beanList = data.get(i).getSubnav();
            }
            else
            {
                beanList = new ArrayList<>();
            }
            gridView.setAdapter(new CommonAdapter<CategorysBean.DataBean.SubNavBean1.SubNavBean>(mContext, beanList, R.layout.item_category_gv)
            {
                @Override
                public void convert(ViewHolder helper, CategorysBean.DataBean.SubNavBean1.SubNavBean item, int postion)
                {
                    helper.setText(R.id.category_item_name, item.getApp_name());
                    helper.setImageByUrl(R.id.category_item_img, item.getImgs());
                }
            });
            // Inside the click listener below, list means this subgroup's entries and shadows the
            // top-level field. The clicked position i is therefore looked up among this grid's
            // entries.
            List<CategorysBean.DataBean.SubNavBean1.SubNavBean> list = beanList;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id)
                {
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    // The search screen receives the entry's name and its xuni_id, converted to a
                    // string, bundled as a SearchBean under "SEARCH_ITEM".
                    intent.putExtra("SEARCH_ITEM", new SearchBean(list.get(i).getApp_name(), String.valueOf(list.get(i).getXuni_id())));
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Creates the list and adapter before anything is loaded. A tap on a left row highlights it,
     * rebuilds the right panel from that category's subgroups and scrolls the row to the top.
     */
    @Override
    protected void initView(View view)
    {
        StatusBarUtil.checkAndroidSetStatusColor(getActivity(), 1, null);
        list = new ArrayList<>();
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.refresh_layout);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        listView = (ListView) view.findViewById(R.id.category_right_lv);
        adapter = new DivideLeftAdapter(list, mContext);
        rightLayout = (LinearLayout) view.findViewById(R.id.category_right_ly);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                adapter.setDefSelect(i);
                updateData(list.get(i).getSubnav());
                // Offset 0 puts the tapped row at the very top; the scroll takes 200 ms.
                listView.smoothScrollToPositionFromTop(i, 0, 200);
            }
        });
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startActivity(APPIntent.getSearchActivity(mContext));
            }
        });
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_category;
    }

    /**
     * Sets up the pull-to-refresh header and handler. Horizontal drags are ignored, and a pull
     * starts only while the scroll view is at its top (scrollY == 0). A refresh re-enqueues the
     * stored request when connected; when offline it ends the refresh at once.
     */
    private void initRefresh()
    {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        refreshLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                if (App.isConnect())
                {
                    showLoding("加载中", true);
                    volleyController.addRequestToRequestQueue(request, TAG);
                }
                else
                {
                    hideLoding();
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return scrollView.getScrollY() == 0;
            }
        });
    }

}
