/*
 * Shows the user's followed goods in a one-month section and a three-month section, plus a grid of
 * recommended goods, and lets the user select followed goods and delete them. initView must run
 * before initData, because the request callbacks and initRefresh use the views, lists and adapters
 * it creates. initData builds three JSON requests; their callbacks refill the shared lists, set
 * the x and y empty flags, and call onEmpty to switch between the empty layout and the edit
 * header. The checkbox callbacks keep per-section selection counters, which the delete button uses
 * to build a comma-separated id string for upDataDelete, whose success runs initData again.
 * Pull-to-refresh and returning from a screen started with request code 10001 queue the two follow
 * requests again.
 */
package com.allevo.app.activity.followactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import com.allevo.app.bean.GuessYouBean;
import com.allevo.app.bean.SearchGoodBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.LikeAdapter;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.MyGridView;
import com.allevo.app.widget.MyListView;
import com.frame.util.PerferenceUtil;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */

public class MyFollowActivity extends BaseActivity {

    // body
    public String URL  = "https://app.shop.example:856/api/v2/user/attentionGoodsLike";
    /**
     * Built once per initData call and queued again as-is by pull-to-refresh and onActivityResult,
     * so they always resend the parameters captured when they were built.
     */
    private JsonRequest request;
    private JsonRequest request2;

    private MyListView oneMonthLv;
    private MyListView thereMonthLv;

    private MyFollowAdapter oneMonthAdapter;
    private MyFollowAdapter thereMonthAdapter;

    /**
     * Shared with the adapters created in initView, so they are cleared and refilled in place and
     * never reassigned; otherwise the adapters would keep showing the old lists.
     */
    private List<SearchGoodBean.DataBean> oneMonthList;
    private List<SearchGoodBean.DataBean> thereMonthList;

    // head
    private TextView editTv;

    private View searchLy;

    private ImageView searchIv;

    private View editLy;

    private View likeLy;

    private TextView numTv;

    private Button deleteBtn;

    /**
     * Count of checked items in each section. The delete loops rely on them to stop early, and
     * numTv shows their sum.
     */
    private int allitemNumByOne = 0;
    private int allitemNumByThree = 0;

    private Button emptyBtn;

    private PtrFrameLayout refreshLayout;

    private ScrollView scrollView;

    private TextView oneMonthHeader;
    private TextView thereMonthHeader;

    private TextView titleTv;
    private TextView tv_more;
    private ImageView iv_like;
    /**
     * Set true when the one-month request succeeds with no items, and false when it returns items.
     * An error leaves it unchanged. onEmpty shows the empty layout only when both this and y are
     * true, and onClick skips toggling checkboxes for a section whose flag is true.
     */
    private boolean x = false;
    private boolean y = false;

    public static final String ISLIKE = "ISLIKE";

    private List<GuessYouBean.DataBean> list;
    /**
     * Set on the recommendation request's outcome and when offline; nothing in this class reads
     * it.
     */
    private boolean isFail = false;
    private MyGridView mGridView;
    private LikeAdapter adapter;
    private JsonRequest guessRequest;
    private ImageButton backImgBtn;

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
        // One map is reused for all three requests. Each request serialises it when it is built,
        // so the first sends month 1, and both the second and the recommendation request send
        // month 3.
        Map<String, Object> params = new HashMap<>();
        params.put("token",PerferenceUtil.getUserToken(mContext));
        params.put("month",1);
        request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/myattention",GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                onEmpty();
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                // If parsing fails, searchGoodBean stays null and the next getData() call throws
                // inside its own try, so the list simply ends up empty.
                SearchGoodBean searchGoodBean = null;
                hideLoading();
                try {
                    searchGoodBean = GsonUtil.getBean(response, SearchGoodBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                oneMonthList.clear();
                try {
                    oneMonthList.addAll(searchGoodBean.getData());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // An empty result sets x and hides the section header, for example when the user
                // has no follows from the last month.
                if (oneMonthList.size() !=0&&oneMonthList!=null){
                    x = false;
                    oneMonthHeader.setVisibility(View.VISIBLE);
                }else {
                    x = true;
                    oneMonthHeader.setVisibility(View.GONE);
                }
                oneMonthAdapter.notifyDataSetChanged();
                // onEmpty is called from both follow callbacks because either may finish last; the
                // empty layout appears only after both flags are true.
                onEmpty();
                // The list was just replaced with fresh items whose check state comes from the
                // server, so the old selection count no longer applies.
                allitemNumByOne = 0;
                return null;
            }
        });
        params.put("month",3);
        request2 = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/myattention",GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                onEmpty();
                refreshLayout.refreshComplete();
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                // Only this callback ends the pull-to-refresh animation, together with its error
                // path, so it is tied to the three-month request finishing.
                hideLoading();
                refreshLayout.refreshComplete();
                SearchGoodBean searchGoodBean = null;
                try {
                    searchGoodBean = GsonUtil.getBean(response, SearchGoodBean.class);
                }catch (Exception e){ }
                thereMonthList.clear();
                try {
                    thereMonthList.addAll(searchGoodBean.getData());
                }catch (Exception e){ }
                if(thereMonthList.size() !=0&&thereMonthList !=null){
                    y = false;
                    thereMonthHeader.setVisibility(View.VISIBLE);
                }else{
                    y = true;
                    thereMonthHeader.setVisibility(View.GONE);
                }
                thereMonthAdapter.notifyDataSetChanged();
                onEmpty();
                allitemNumByThree = 0;
                return null;
            }
        });

        // Fills the recommendation grid. On failure, the "more" label and like icon are hidden so
        // no empty section heading remains.
        guessRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/like/goods", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                isFail = true;
                tv_more.setVisibility(View.GONE);
                iv_like.setVisibility(View.GONE);
            }

            @Override
            public String onSuccess(JSONObject response) {
                isFail = false;
                tv_more.setVisibility(View.VISIBLE);
                iv_like.setVisibility(View.VISIBLE);
                List<GuessYouBean.DataBean> dataBeanList = null;
                try {
                    // A JSONException when the response has no "data" key leaves dataBeanList
                    // null, and the grid is then cleared to empty instead of keeping stale items.
                    dataBeanList = GsonUtil.getBeanList(response.getString("data"), new TypeToken<List<GuessYouBean.DataBean>>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.clear();
                if (dataBeanList != null) {
                    list.addAll(dataBeanList);
                }
                adapter.notifyDataSetChanged();
                return null;
            }
        });
        // Runs on every initData call, including after each successful delete, and installs a new
        // header and handler each time.
        initRefresh();
        if(App.isConnect()){
            // One loading dialog covers all three requests; the first follow request to succeed
            // hides it.
            showLoading("加载中",true);
            volleyController.addRequestToRequestQueue(request,TAG);
            volleyController.addRequestToRequestQueue(request2,TAG);
            volleyController.addRequestToRequestQueue(guessRequest,TAG);
        }else{
            // Offline state: the empty layout is shown, and the edit button, section headers and
            // recommendation heading are hidden, with nothing queued.
            isFail = true;
            findViewById(R.id.emptyfollow_layout).setVisibility(View.VISIBLE);
            editTv.setVisibility(View.GONE);
            oneMonthHeader.setVisibility(View.GONE);
            thereMonthHeader.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
            hideLoading();
            refreshLayout.refreshComplete();
        }

    }

    /**
     * Switches the screen between the empty state and the list state. Entering the empty state
     * also forces edit mode off by resetting editTv's tag to "0", hiding the checkboxes and
     * restoring the title, so a later list load does not start in edit mode.
     */
    private void onEmpty(){
        if (x&&y){
            findViewById(R.id.emptyfollow_layout).setVisibility(View.VISIBLE);
            // In the code shown, request always targets myattention, so this branch always hides
            // the search bar.
            if(!request.getUrl().equals("https://app.shop.example:856/api/v2/user/searchAttention")){
                searchLy.setVisibility(View.GONE);
            }
            editTv.setVisibility(View.GONE);
            editTv.setTag("0");
            editTv.setText(R.string.edit);
            oneMonthAdapter.setCheckVisible(false);
            thereMonthAdapter.setCheckVisible(false);

            editLy.setVisibility(View.GONE);
            likeLy.setVisibility(View.VISIBLE);
            titleTv.setText(R.string.mine_follow);
            return;
        }else {
            findViewById(R.id.emptyfollow_layout).setVisibility(View.GONE);
            searchLy.setVisibility(View.GONE);
            editTv.setVisibility(View.VISIBLE);
        }
    }

    private void initRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        // 15dp of top padding, converted to pixels, so the header text does not sit against the
        // top edge.
        header.setPadding(0, PtrLocalDisplay.dp2px(15),0,0);
        // Stops horizontal swipes from starting a pull, so sideways gestures inside the content
        // are not taken as refreshes.
        refreshLayout.disableWhenHorizontalMove(true);


        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it update its own text and arrow as the pull
        // moves through its states.
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(App.isConnect()){
                    // The pull animation is ended at once and the loading dialog takes its place;
                    // the recommendation grid is not reloaded here.
                    refreshLayout.refreshComplete();
                    showLoading("加载中",true);
                    volleyController.addRequestToRequestQueue(request,TAG);
                    volleyController.addRequestToRequestQueue(request2,TAG);
                }else{
                    refreshLayout.refreshComplete();
                    hideLoading();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the scroll view is at its top, so a downward drag
                // in the middle of the list scrolls instead of refreshing.
                return scrollView.getScrollY() == 0;
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1,null);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);

        emptyBtn = (Button) findViewById(R.id.layout_emptycart_btn);
        emptyBtn.setOnClickListener(this);

        list = new ArrayList<>();

        mGridView = (MyGridView) findViewById(R.id.fragment_like_gv);
        // Opened with request code 10001 so that returning from the detail screen reloads the
        // follow lists in onActivityResult.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = APPIntent.getGoodDetailActivity(contextApp);
                intent.putExtra("id", "" + list.get(position).id);
                startActivityForResult(intent, 10001);
            }

        });
        adapter = new LikeAdapter(mContext, list);
        mGridView.setAdapter(adapter);

        oneMonthList = new ArrayList<>();
        thereMonthList = new ArrayList<>();

        // Both sections use the same adapter class over their own lists; each list is filled only
        // by its own request.
        oneMonthAdapter = new MyFollowAdapter(mContext,oneMonthList,0,8,0);
        thereMonthAdapter = new MyFollowAdapter(mContext,thereMonthList,0,8,0);

        oneMonthLv = (MyListView) findViewById(R.id.activity_myfollow_onemonth_lv);
        thereMonthLv = (MyListView) findViewById(R.id.activity_myfollow_threemonth_lv);

        oneMonthLv.setAdapter(oneMonthAdapter);
        thereMonthLv.setAdapter(thereMonthAdapter);

        backImgBtn = (ImageButton) findViewById(R.id.back_imgBtn);

        searchLy = findViewById(R.id.activity_myfollow_search_ll);
        searchIv = (ImageView) findViewById(R.id.activity_myfollow_search_iv);

        oneMonthHeader = (TextView) findViewById(R.id.activity_myfollow_onemonth_header);
        thereMonthHeader = (TextView) findViewById(R.id.activity_myfollow_theremonth_header);

        oneMonthHeader.setVisibility(View.GONE);
        thereMonthHeader.setVisibility(View.GONE);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setVisibility(View.GONE);
        iv_like.setVisibility(View.GONE);
        //head
        editTv = (TextView) findViewById(R.id.activity_myfollow_edit_tv);
        editLy = findViewById(R.id.activity_myfollow_edit_layout);
        titleTv = (TextView) findViewById(R.id.activity_myfollow_title_tv);
        numTv = (TextView) findViewById(R.id.activity_myfollow_editnum_tv);
        likeLy = findViewById(R.id.activity_myfollow_like_layout);
        deleteBtn = (Button) findViewById(R.id.activity_myfollow_editdelete_btn);
        thereMonthAdapter.setListener(new MyFollowAdapter.OnFollowListener() {
            @Override
            public void onCheck(int pos, boolean p) {
                // The counter changes only when the new state differs from the stored one. For
                // example, an unchecked item reporting true adds 1; a repeated true for the same
                // item adds nothing, so repeated callbacks cannot inflate the count.
                if (p!=thereMonthList.get(pos).isCheck()){
                    if (p==true){
                        allitemNumByThree += 1;
                    }else {
                        allitemNumByThree -= 1;
                    }
                }
                // numTv shows the total across both sections, e.g. 2 checked here plus 1 in the
                // one-month list shows 3.
                numTv.setText(String.valueOf(allitemNumByOne+allitemNumByThree));
                thereMonthList.get(pos).setCheck(p);
                thereMonthAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(int pos) {
                // A single delete sends just this item's id, in the same format as the batch
                // delete uses for one item.
                upDataDelete(String.valueOf(thereMonthList.get(pos).getId()));
            }

            @Override
            public void onAddToCart(int pos) {

            }

            @Override
            public void onAddToFollow(int pos) {

            }

            @Override
            public void onItemClick(int position, int id) {
                Intent intent = APPIntent.getGoodDetailActivity(contextApp);
                intent.putExtra("id",""+id);
                startActivityForResult(intent,10001);
            }
        });
        // Mirrors the three-month listener, but updates allitemNumByOne and oneMonthList.
        oneMonthAdapter.setListener(new MyFollowAdapter.OnFollowListener() {
            @Override
            public void onCheck(int pos, boolean p) {
                if (p!=oneMonthList.get(pos).isCheck()){
                    if (p==true){
                        allitemNumByOne += 1;
                    }else {
                        allitemNumByOne -= 1;
                    }
                }
                numTv.setText(String.valueOf(allitemNumByOne+allitemNumByThree));
                oneMonthList.get(pos).setCheck(p);
                oneMonthAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDelete(int pos) {
                upDataDelete(String.valueOf(oneMonthList.get(pos).getId()));
            }

            @Override
            public void onAddToCart(int pos) {

            }

            @Override
            public void onAddToFollow(int pos) {

            }

            @Override
            public void onItemClick(int position, int id) {
                Intent intent = APPIntent.getGoodDetailActivity(contextApp);
                intent.putExtra("id",""+id);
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
        switch (v.getId()){
            case R.id.activity_myfollow_edit_tv:
                // The tag holds the mode: "0" means browsing and "1" means editing. Each tap
                // switches the mode and swaps the title, the bottom edit bar and the like area.
                if(editTv.getTag().equals("0")) {
                    editTv.setTag("1");
                    editTv.setText("完成");
                    // A section whose last load was empty keeps its checkboxes untouched.
                    if (!x){
                        oneMonthAdapter.setCheckVisible(true);
                    }
                    if (!y){
                        thereMonthAdapter.setCheckVisible(true);
                    }

                    editLy.setVisibility(View.VISIBLE);
                    likeLy.setVisibility(View.GONE);
                    titleTv.setText(R.string.edit);
                } else if (editTv.getTag().equals("1")) {
                    editTv.setTag("0");
                    editTv.setText(R.string.edit);
                    if (!x){
                        oneMonthAdapter.setCheckVisible(false);
                    }
                    if (!y){
                        thereMonthAdapter.setCheckVisible(false);
                    }


                    editLy.setVisibility(View.GONE);
                    likeLy.setVisibility(View.VISIBLE);
                    titleTv.setText(R.string.mine_follow);
                }
                break;
            case R.id.layout_emptycart_btn:
                MainActivity.openActivity(this, 0);
                break;
            case R.id.activity_myfollow_search_ll:
                startActivityForResult(APPIntent.getFollowSearchActivity(mContext),10001);
                break;
            case R.id.activity_myfollow_search_iv:
                startActivityForResult(APPIntent.getFollowSearchActivity(mContext),10001);
                break;
            case R.id.activity_myfollow_editdelete_btn:
                // Builds a comma-separated id string of checked items, three-month section first.
                // For example, checked ids 5 and 9 give "5,9," before trimming.
                String iddelete = "";
                int deleteall = 0;
                for (int i = 0;i <thereMonthList.size();i++){
                    if (allitemNumByThree==0){
                        break;
                    }
                    // Stops once as many checked items have been found as the counter records, so
                    // the rest of the list is not scanned.
                    if (deleteall==allitemNumByThree){
                        break;
                    }
                    if (thereMonthList.get(i).isCheck()){
                        iddelete += thereMonthList.get(i).getId()+",";
                        deleteall++;
                    }
                }
                // The found-count is reset because each section's loop compares it with that
                // section's own counter.
                deleteall = 0;
                for (int i = 0;i <oneMonthList.size();i++){
                    if (allitemNumByOne==0){
                        break;
                    }
                    if (deleteall==allitemNumByOne){
                        break;
                    }
                    if (oneMonthList.get(i).isCheck()){
                        iddelete += oneMonthList.get(i).getId()+",";
                        deleteall++;
                    }
                }
                // No checked items, or both counters at zero, leaves the string empty, so a toast
                // asks the user to pick goods and nothing is sent.
                if (iddelete.equals("")) {
                    ToastUtil.showToast(mContext,"请选择要删除的商品");
                    break;
                }
                // Removes the trailing comma, turning "5,9," into "5,9". The string is never empty
                // here, so the substring bounds are valid.
                iddelete = iddelete.substring(0,iddelete.length()-1);
                upDataDelete(iddelete);
                break;
        }
    }

    /**
     * Sends one id or a comma-separated list to the delete endpoint. The request is queued only
     * when online; offline, the call does nothing and shows no message.
     */
    private void upDataDelete(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("id", id);
        JsonRequest deleteRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/delAttention",GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                // Reloading through initData rebuilds and requeues all three requests, so the
                // lists, headers and empty state all reflect the server after the delete.
                initData();
                allitemNumByOne = 0;
                allitemNumByThree = 0;
                numTv.setText(""+0);
                return null;
            }
        });
        if (App.isConnect()){
            volleyController.addRequestToRequestQueue(deleteRequest,TAG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, which a started screen returns when it
        // finishes without setting a result, so coming back from the detail or search screens this
        // way refreshes both follow sections.
        if (requestCode == 10001&&resultCode == 0){
            volleyController.addRequestToRequestQueue(request,TAG);
            volleyController.addRequestToRequestQueue(request2,TAG);
        }
    }
}
