/*
 * Shows the results of searching the user's followed goods for a keyword passed in the intent, in
 * a pull-to-refresh list with an edit mode for checking and deleting rows. initView binds the
 * views and the adapter, and initData builds one reusable search request and sends it. The search
 * callback refills thereMonthList, sets the flags x and y, and calls onEmpty to switch between the
 * empty layout and the results. Deletes, single or batched from checked rows, go through
 * upDataDelete, whose success reruns initData. The stored request is sent again on pull-to-refresh
 * and when a screen launched with request code 10001 returns with result code 0.
 */
package com.allevo.app.activity.followactivity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.MyFollowAdapter;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.SearchGoodBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.MyListView;
import com.frame.util.PerferenceUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyFollowSearchResultActivity extends BaseActivity {

    public static final String ISLIKE = "ISLIKE";


    private PtrFrameLayout refreshLayout;
    private ScrollView scrollView;
    private ImageButton backImgBtn;
    private Button deleteBtn;
    private TextView editTv, numTv, titleTv;
    private View likeLy, editLy, searchLy;
    private ImageView searchIv;


    private MyListView oneMonthLv;
    private MyListView thereMonthLv;
    private TextView oneMonthHeader;
    private TextView thereMonthHeader;

    /**
     * Backing list shared with thereMonthAdapter. It is cleared and refilled in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<SearchGoodBean.DataBean> thereMonthList;

    private MyFollowAdapter thereMonthAdapter;


    private Button emptyBtn;


    //请求后台数据
    private JsonRequest request;
    /**
     * Count of currently checked rows. onCheck changes it only when a row's state really flips,
     * the delete button uses it to stop its scan early, and a successful delete resets it to 0.
     */
    private int allitemNumCart = 0;
    /**
     * x becomes true once a search response has arrived, and y is true when that response left the
     * list empty. onEmpty shows the empty layout only when both hold, and the edit toggle leaves
     * checkbox visibility alone while y is true.
     */
    private boolean x = false;
    private boolean y = false;

    @Override
    protected void initListener() {
        backImgBtn.setOnClickListener(this);
        editTv.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        searchLy.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An empty keyword sends no request and sets up no refresh handler; the search bar then
        // just shows the hint text.
        final String sea = getIntent().getStringExtra("SEARCHFOLLOW");
        if (!sea.equals("")) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", PerferenceUtil.getUserToken(mContext));
            params.put("keyword", sea);
            // Built once and kept in the field so pull-to-refresh and onActivityResult can resend
            // the same keyword search without rebuilding it.
            request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/searchAttention",
                    GsonUtil.getJSONObjectFromMapNom(params),
                    new RequestUtil.OnPostResponse() {
                        @Override
                        public void onError(VolleyError volleyError) {
                            requestError(volleyError);

                        }

                        @Override
                        public String onSuccess(JSONObject jsonObject) {
                            hideLoading();
                            SearchGoodBean b = GsonUtil.getBean(jsonObject, SearchGoodBean.class);
                            // Clearing first makes a resend replace the rows instead of appending
                            // to them. If reading the data throws, the exception is swallowed and
                            // the list stays empty.
                            thereMonthList.clear();
                            try {
                                thereMonthList.addAll(b.getData());
                            } catch (Exception e) {

                            }
                            thereMonthAdapter.notifyDataSetChanged();

                            x = true;
                            y = thereMonthList.size() == 0 || thereMonthList == null;

                            ((TextView) searchLy.findViewById(R.id.search_name)).setText(sea);
                            onEmpty();


                            return null;
                        }
                    }
            );

            // The refresh handler is installed only on this branch, after request exists, because
            // onRefreshBegin queues that field.
            initRefresh();
            if (App.isConnect()) {
                showLoading("加载中", true);
                volleyController.addRequestToRequestQueue(request, TAG);
            } else {
                // Offline, the empty layout is shown straight away and the request is not queued.
                findViewById(R.id.emptyfollow_layout).setVisibility(View.VISIBLE);
                hideLoading();
            }
        } else {
            ((TextView) searchLy.findViewById(R.id.search_name)).setText(R.string.activity_myfollow_search_hint);
        }
    }


    /**
     * Switches the layout on the search outcome. When a response came back empty, it shows the
     * empty layout and hides the row checkboxes. Otherwise it hides both the empty layout and the
     * search bar, so the result rows take the screen.
     */
    private void onEmpty() {
        if (x && y) {
            findViewById(R.id.emptyfollow_layout).setVisibility(View.VISIBLE);
            if (!request.getUrl().equals("https://app.shop.example:856/api/v2/user/searchAttention")) {
                searchLy.setVisibility(View.GONE);
            }
            thereMonthAdapter.setCheckVisible(false);

        } else {
            findViewById(R.id.emptyfollow_layout).setVisibility(View.GONE);
            searchLy.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the pull-to-refresh header with 15dp top padding and a gray background. It
     * registers the header as the UI handler and ignores horizontal drags.
     */
    private void initRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        refreshLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (App.isConnect()) {
                    showLoading("加载中", true);
                    volleyController.addRequestToRequestQueue(request, TAG);
                    // refreshComplete is called right after queuing, so the header collapses
                    // without waiting for the response; the loading dialog covers the wait.
                    refreshLayout.refreshComplete();
                } else {
                    refreshLayout.refreshComplete();
                    hideLoading();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scroll view is at its top; otherwise the
                // drag scrolls the content.
                return scrollView.getScrollY() == 0;
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);

        emptyBtn = (Button) findViewById(R.id.layout_emptycart_btn);
        emptyBtn.setOnClickListener(this);
        // Hides the "more" view in this screen.
        findViewById(R.id.tv_more).setVisibility(View.GONE);


        // The list must exist before the adapter is built below and before any search callback
        // fills it.
        thereMonthList = new ArrayList<>();
        oneMonthHeader = (TextView) findViewById(R.id.activity_myfollow_onemonth_header);
        thereMonthHeader = (TextView) findViewById(R.id.activity_myfollow_theremonth_header);
        // Both headers are hidden, and only the three-month list gets an adapter; the one-month
        // list is looked up but never filled.
        thereMonthHeader.setVisibility(View.GONE);
        oneMonthHeader.setVisibility(View.GONE);

        thereMonthAdapter = new MyFollowAdapter(mContext, thereMonthList, 0, View.GONE, 0);
        oneMonthLv = (MyListView) findViewById(R.id.activity_myfollow_onemonth_lv);
        thereMonthLv = (MyListView) findViewById(R.id.activity_myfollow_threemonth_lv);
        thereMonthLv.setAdapter(thereMonthAdapter);

        backImgBtn = (ImageButton) findViewById(R.id.back_imgBtn);

        searchLy = findViewById(R.id.activity_myfollow_search_ll);
        searchIv = (ImageView) findViewById(R.id.activity_myfollow_search_iv);
        editTv = (TextView) findViewById(R.id.activity_myfollow_edit_tv);
        editLy = findViewById(R.id.activity_myfollow_edit_layout);
        // The edit toggle starts hidden here, so edit mode is reached only if something else shows
        // it.
        editTv.setVisibility(View.GONE);
        titleTv = (TextView) findViewById(R.id.activity_myfollow_title_tv);
        numTv = (TextView) findViewById(R.id.activity_myfollow_editnum_tv);

        likeLy = findViewById(R.id.activity_myfollow_like_layout);
        likeLy.setVisibility(View.GONE);

        deleteBtn = (Button) findViewById(R.id.activity_myfollow_editdelete_btn);


        thereMonthAdapter.setListener(new MyFollowAdapter.OnFollowListener() {
            @Override
            public void onCheck(int position, boolean isCheck) {
                // The count moves only on a real change. For example, checking an unchecked row
                // takes it from 0 to 1, while a repeated call with the same state leaves it alone.
                if (isCheck != thereMonthList.get(position).isCheck()) {
                    if (isCheck) {
                        allitemNumCart += 1;
                    } else {
                        allitemNumCart -= 1;
                    }
                }
                numTv.setText(String.valueOf(allitemNumCart));
                thereMonthList.get(position).setCheck(isCheck);
                thereMonthAdapter.notifyDataSetChanged();

            }

            @Override
            public void onDelete(int position) {
                // Deletes a single followed good by sending only its id.
                upDataDelete(String.valueOf(thereMonthList.get(position).getId()));

            }

            @Override
            public void onAddToCart(int position) {

            }

            @Override
            public void onAddToFollow(int position) {

            }


            @Override
            public void onItemClick(int position, int goodId) {
                // Opens the good's detail with its id as a string. Request code 10001 makes a
                // cancelled return resend the search in onActivityResult.
                Intent intent = APPIntent.getGoodDetailActivity(contextApp);
                intent.putExtra("id", "" + goodId);
                startActivityForResult(intent,10001);
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myfollow;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_myfollow_edit_tv:
                // The tag flips between "0" (viewing) and "1" (editing), and it must already hold
                // one of these strings before the first click.
                if (editTv.getTag().equals("0")) {
                    editTv.setTag("1");
                    editTv.setText("完成");
                    if (!y) {
                        thereMonthAdapter.setCheckVisible(true);
                    }
                    editLy.setVisibility(View.VISIBLE);
                    likeLy.setVisibility(View.GONE);
                    titleTv.setText(R.string.edit);
                } else if (editTv.getTag().equals("1")) {
                    editTv.setTag("0");
                    editTv.setText(R.string.edit);
                    if (!y) {
                        thereMonthAdapter.setCheckVisible(false);
                    }
                    editLy.setVisibility(View.GONE);
                    likeLy.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.mine_follow);
                }
                break;
            case R.id.activity_myfollow_search_iv:
                // The search icon and the search bar both open the follow search screen with
                // request code 10001.
                startActivityForResult(APPIntent.getFollowSearchActivity(mContext),10001);

                break;
            case R.id.activity_myfollow_search_ll:
                startActivityForResult(APPIntent.getFollowSearchActivity(mContext),10001);
                break;
            case R.id.layout_emptycart_btn:
                MainActivity.openActivity(this, 0);
                break;
            case R.id.activity_myfollow_editdelete_btn:
                String iddelete = "";
                int deleteall = 0;
                // Collects the ids of checked rows into a comma-separated string and stops once it
                // has found allitemNumCart of them. For example, with ids 5, 8 and 9 where 5 and 9
                // are checked and the count is 2, it builds "5,9,".
                for (int i = 0; i < thereMonthList.size(); i++) {
                    // With a count of 0 the loop exits at once, so iddelete stays empty and the
                    // selection toast is shown instead.
                    if (allitemNumCart == 0 || deleteall == allitemNumCart) {
                        break;
                    } else if (thereMonthList.get(i).isCheck()) {
                        iddelete += thereMonthList.get(i).getId() + ",";
                        deleteall += 1;
                    }
                }
                if (iddelete.equals("")) {
                    ToastUtil.showToast(mContext, "请选择要删除的商品");
                } else {

                    // Drops the trailing comma, so "5,9," becomes "5,9".
                    upDataDelete(iddelete.substring(0, iddelete.length() - 1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the token and one id or a comma-separated id list to the delAttention endpoint. On
     * success it reruns the search and clears the checked count and its label. Offline, nothing is
     * sent and nothing is shown.
     */
    private void upDataDelete(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("id", id);
        JsonRequest deleteRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/delAttention",
                GsonUtil.getJSONObjectFromMapNom(params),
                new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);

                    }

                    @Override
                    public String onSuccess(JSONObject jsonObject) {
                        // initData rereads the intent keyword, then rebuilds and resends the
                        // search request and reinstalls the refresh handler.
                        initData();
                        allitemNumCart = 0;
                        numTv.setText("0");
                        return null;
                    }
                });
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(deleteRequest, TAG);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED. request is null when the keyword was empty,
        // so no search is resent in that case.
        if(requestCode == 10001 && resultCode == 0 && request != null){
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }
}
