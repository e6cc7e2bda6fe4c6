/*
 * Shows the user's shopping cart as a checkable list and keeps a running selected total and
 * selected-row count in fields. initView finds the views, builds the adapter and its callbacks,
 * and registers for EventBus. initData then installs pull-to-refresh and loads the cart.
 * requestCartData runs on every load and rebuilds the list from the server reply. The check, plus
 * and minus callbacks change the two totals step by step rather than recomputing them. An edit
 * mode, marked by editTv's tag "1", lets offline rows be selected for deletion. Pay passes the
 * checked ids to order confirmation, and delete posts them and then reloads. On destroy, a sticky
 * string event is posted if any quantity or deletion succeeded.
 */
package com.allevo.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.CartsBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.CartAdapter;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.util.FastjsonUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ActionSheetDialog;
import com.frame.util.PerferenceUtil;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity {
    private Button emptyBtn;
    private ImageView backImgbtn;
    private View checkLy;
    private ListView listView;
    private PtrFrameLayout refreshLayout;
    private TextView titleTv,editTv,priceTv;
    private Button payBtn,deleteBtn;
    private View bootomLayout;
    /**
     * Same instance handed to CartAdapter in initView; loads clear and refill it rather than
     * assigning a new list, so the adapter keeps seeing the current rows.
     */
    private List<CartsBean> list;
    private CartAdapter adapter;
    /**
     * Last cart-load request built by requestCartData, kept so refreshData can enqueue it again.
     */
    private JsonRequest dataRequest;
    private CheckBox allCheckChb;
    /**
     * Mirrors the select-all checkbox; set before calling setChecked so the checkbox listener,
     * which only acts when flag differs from the new state, skips a full recount.
     */
    boolean flag = false;
    /**
     * Sum of sell_price * num over checked rows whose is_online is 1; checked offline rows never
     * add to it.
     */
    private float allpriceCart = 0;//总价格
    /**
     * Counts checked rows, not units: a row with num 3 adds 1. Used for both button labels and the
     * delete dialog title.
     */
    private int allitemNumCart = 0;//总数量
    private ActionSheetDialog dialog;
    /**
     * Set after a successful quantity change or deletion; onDestroy posts the sticky event only
     * when this is true.
     */
    private boolean isChangedData = false;
    private int isCheckSize=0;
    /**
     * Positions in list of rows whose is_online is not 1, rebuilt on each successful load; indexes
     * stay valid only until list is refilled.
     */
    private List<Integer> onlineList=new ArrayList<>();
    @Override
    protected void initData() {
        // The refresh handler is installed first; both calls use views found in initView, so
        // initView has to have run before this.
        initRefresh();
        requestCartData();
    }

    /**
     * Each load first forces the screen back out of edit mode (tag "0", pay bar shown, delete
     * hidden), so any edit session in progress is dropped.
     */
    private void requestCartData() {
        editTv.setTag("0");
        editTv.setText("编辑");
        payBtn.setVisibility(View.VISIBLE);
        bootomLayout.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.GONE);
        Map<String, String> params=new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("type","cart");
        dataRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/cart", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                // On failure the spinner and pull indicator are stopped; hiding editTv prevents
                // entering edit mode without loaded data.
                hideLoading();
                refreshLayout.refreshComplete();
                editTv.setVisibility(View.GONE);
                titleTv.setText("购物车");
            }

            @Override
            public String onSuccess(JSONObject response) {
                refreshLayout.refreshComplete();
                hideLoading();
                try {
                    // The order of this cartId array fixes the row order; a null result is treated
                    // as an empty cart.
                    List<Integer> productid = FastjsonUtil.getArray(response.getString("data"), "cartId", Integer.class);
                    if (productid==null){
                        // Empty cart: rows and totals are cleared, and the edit button is hidden
                        // so edit mode cannot start on nothing.
                        list.clear();
                        allpriceCart = 0;//总价格
                        allitemNumCart = 0;//总数量
                        priceTv.setText(PriceUtil.getPriceSp(allpriceCart, 11, 15, 11));
                        if (list.size() == 0) {
                            titleTv.setText("购物车");
                        } else {
                            titleTv.setText("购物车(" + list.size() + ")");
                        }
                        // setChecked(false) runs while flag is still true, so the checkbox
                        // listener fires, clears the check marks of online and edit-marked rows
                        // and zeroes the totals; flag = false afterwards only confirms it.
                        if (flag) {
                            allCheckChb.setChecked(false);
                            flag = false;
                        }
                        payBtn.setText("去结算(" + allitemNumCart + ")");
                        deleteBtn.setText("删除(" + allitemNumCart + ")");
                        editTv.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }else {
                        // The goods object is keyed by cartId text; each id from the array picks
                        // its bean, e.g. ids [12, 15] read goods["12"] then goods["15"].
                        com.alibaba.fastjson.JSONObject goodObject = FastjsonUtil.getObject("goods", response.getString("data"));
                        List<CartsBean> bean = new ArrayList<>();
                        onlineList.clear();
                        for (int i = 0; i < productid.size(); i++) {
                            com.alibaba.fastjson.JSONObject itemObject = FastjsonUtil.getObject(productid.get(i).toString(), goodObject.toJSONString());
                            CartsBean bean1 = GsonUtil.getBean(itemObject.toJSONString(), CartsBean.class);
                            bean.add(bean1);
                            // Offline positions are stored by index in the new list, e.g. rows
                            // online, offline, online give onlineList [1].
                            if (bean1.getIs_online()!=1){
                                onlineList.add(i);
                            }
                        }
                        // The list is replaced only after every bean parsed, so a parse failure
                        // earlier in the loop leaves the old rows shown.
                        list.clear();
                        list.addAll(bean);
                        editTv.setVisibility(View.VISIBLE);
                        // Totals restart at zero for the fresh beans, and the labels are rewritten
                        // to match.
                        allpriceCart = 0;//总价格
                        allitemNumCart = 0;//总数量
                        priceTv.setText(PriceUtil.getPriceSp(allpriceCart, 11, 15, 11));
                        if (list.size() == 0) {
                            titleTv.setText("购物车");
                        } else {
                            titleTv.setText("购物车(" + list.size() + ")");
                        }
                        if (flag) {
                            allCheckChb.setChecked(false);
                            flag = false;
                        }
                        payBtn.setText("去结算(" + allitemNumCart + ")");
                        deleteBtn.setText("删除(" + allitemNumCart + ")");
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (list.size() == 0) {
                        editTv.setVisibility(View.GONE);
                    }
                    titleTv.setText("购物车");
                }
                return null;
            }
        });
        // Offline, nothing is sent, and the spinner and pull indicator are stopped so neither
        // stays running.
        if (App.isConnect()) {
            showLoading("加载中",true);
            volleyController.addRequestToRequestQueue(dataRequest,TAG);
        }else {
            hideLoading();
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Sticky, so the last posted String is also delivered at register() in initView; a matching
     * event reloads the cart, and every other string is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String event) {
        if (event.equals("0x1001")){
            requestCartData();
        }
    }
    @Override
    protected void initListener() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initView() {
        backImgbtn= (ImageView)findViewById(R.id.back_imgBtn);
        backImgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backImgbtn.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.layout_cart_lv);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);
        titleTv= (TextView) findViewById(R.id.fragment_cart_title_tv);
        editTv= (TextView) findViewById(R.id.fragment_cart_edit_tv);
        editTv.setOnClickListener(btnClickListener);
        priceTv= (TextView) findViewById(R.id.layout_cart_sumprice_tv);
        payBtn= (Button) findViewById(R.id.layout_cart_pay_btn);
        payBtn.setOnClickListener(btnClickListener);
        deleteBtn= (Button) findViewById(R.id.layout_cart_delete_btn);
        deleteBtn.setOnClickListener(btnClickListener);
        bootomLayout=findViewById(R.id.layout_cart_bottom_layout);
        bootomLayout.setVisibility(View.VISIBLE);
        // Adapter and list must exist before the callbacks below and the setAdapter call use them.
        list=new ArrayList<>();
        adapter=new CartAdapter(mContext,list);
        checkLy = findViewById(R.id.chb_layout);
        checkLy.setOnClickListener(btnClickListener);
        StatusBarUtil.checkAndroidSetStatusColor(this, 2, null);
        adapter.setListener(new CartAdapter.OnCartListener() {
            @Override
            public void onPlus(int pos, int num) {
                upDataAdd(pos,num);
            }

            @Override
            public void onMinus(int pos) {
                // A quantity of 1 is never sent for decrement, so this path cannot take a row
                // below 1; upDataNumDec repeats the check.
                String num = String.valueOf(list.get(pos).getNum());
                if(Integer.parseInt(num) != 1){
                    upDataNumDec(pos);
                }
            }

            @Override
            public void onCheck(int pos, boolean isCheck) {
                // Acts only on a real change of state; reporting the current state again would
                // otherwise count the row twice.
                if (isCheck != list.get(pos).isCheck()) {
                    if (isCheck == false) {
                        //从选中到非选中
                        if (list.get(pos).getIs_online()==1){
                            // Only online rows carry price; the row count drops for any row.
                            allpriceCart = allpriceCart - list.get(pos).getSell_price() * list.get(pos).getNum();
                        }
                        allitemNumCart--;
                        //框是否选中过滤
                        if (flag == true) {
                            flag = false;
                            allCheckChb.setChecked(flag);
                        }

                    } else {
                        //从未选中到选中
                        if (list.get(pos).getIs_online()==1) {
                            allpriceCart = allpriceCart + list.get(pos).getSell_price() * list.get(pos).getNum();
                        }
                        allitemNumCart++;
                        // In edit mode every row can be checked, so select-all means all rows.
                        // Otherwise only online rows can be checked. Example: 5 rows with 2
                        // offline; checking the third online row makes the count 3 == 5 - 2, so
                        // select-all turns on.
                        if (editTv.getTag().equals("1")){
                            //如果是编辑状态
                            if (flag == false && allitemNumCart == list.size()) {
                                flag = true;
                                allCheckChb.setChecked(flag);
                            }
                        }else {
                            if (flag == false && allitemNumCart == list.size()-onlineList.size()) {
                                flag = true;
                                allCheckChb.setChecked(flag);
                            }
                        }

                    }
                    payBtn.setText("去结算(" + allitemNumCart + ")");
                    deleteBtn.setText("删除(" + allitemNumCart + ")");
                    setPrice(allpriceCart);
                    // The bean's check mark is updated last because the comparison above needed
                    // its old value.
                    list.get(pos).setCheck(isCheck);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int pos) {
                // Any detail screen tracked by ActivityManager is closed first, so only the newly
                // opened one remains.
                if(ActivityManager.getInstance().isExist(GoodDetailActivity.class)){
                    ActivityManager.getInstance().finishActivity(GoodDetailActivity.class);
                }
                Intent intent=new Intent();
                intent.setClass(mContext,GoodDetailActivity.class);
                intent.putExtra("id",""+list.get(pos).getGoods_id());
                startActivity(intent);
            }
        });
        listView.setEmptyView(findViewById(R.id.emptycart_layout));
        emptyBtn = (Button) findViewById(R.id.layout_emptycart_btn);
        emptyBtn.setOnClickListener(btnClickListener);
        // The divider header is added before setAdapter, the order ListView requires on older
        // Android versions.
        listView.addHeaderView(LayoutInflater.from(mContext).inflate(R.layout.layout_divider, null, false));
        listView.setAdapter(adapter);
        allCheckChb = (CheckBox) findViewById(R.id.layout_cart_checkall_chb);
        allCheckChb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //将所有的shop的check全部设置为true时候
                if (flag != isChecked) {//两者真假记录不同才进行
                    flag = allCheckChb.isChecked();
                    allpriceCart = 0;//总价格
                    allitemNumCart = 0;//总数量
                    allitemNumCart = 0;
                    if (flag) {
                        // Select all: online rows are checked and priced. Offline rows are checked
                        // and counted only when marked for edit. Example: online rows 2.5×2, 10×1
                        // and 1×4 give total 19 and count 3.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIs_online() == 1){
                                allpriceCart = allpriceCart + list.get(i).getSell_price() * list.get(i).getNum();
                                allitemNumCart++;
                                list.get(i).setCheck(true);
                            }else {
                                if (list.get(i).isOnLineEdit()){
                                    allitemNumCart++;
                                    list.get(i).setCheck(true);
                                }
                            }
                        }
                    } else {
                        // Deselect: totals are already zero; offline rows not marked for edit keep
                        // their flag.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIs_online() == 1 || list.get(i).isOnLineEdit() ){
                                list.get(i).setCheck(false);
                            }
                        }
                    }
                    payBtn.setText("去结算(" + allitemNumCart + ")");
                    deleteBtn.setText("删除(" + allitemNumCart + ")");
                    setPrice(allpriceCart);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Registration comes last, so a sticky event delivered here finds every view and the
        // adapter ready.
        EventBus.getDefault().register(this);
    }


    /**
     * shopNum -1 means add one unit, with no num sent; any other value is sent as the new
     * quantity. The local row changes only after the server accepts.
     */
    private void upDataAdd(final int pos, final int shopNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("token",PerferenceUtil.getUserToken(mContext));
        params.put("product_id",list.get(pos).getId());
        if (shopNum != -1) {
            params.put("num", shopNum);
        }
        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/cart/inc", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                // Adds one unit price to the total only if the row is checked; the row count does
                // not change.
                if (shopNum == -1) {
                    int numm = Integer.parseInt(list.get(pos).getNum() + "");
                    list.get(pos).setNum(++numm);
                    if (list.get(pos).isCheck()) {
                        allpriceCart = allpriceCart + list.get(pos).getSell_price();
                    }
                } else {
                    // The old subtotal is swapped for the new one. Example: price 12.5, num 2 set
                    // to 5 on a checked row changes the total by -25 + 62.5 = +37.5.
                    float oldPrice = list.get(pos).getSell_price() * list.get(pos).getNum();
                    list.get(pos).setNum(shopNum);
                    if (list.get(pos).isCheck()) {
                        allpriceCart = allpriceCart - oldPrice + list.get(pos).getSell_price() * shopNum;
                    }
                }
                payBtn.setText("去结算(" + allitemNumCart + ")");
                deleteBtn.setText("删除(" + allitemNumCart + ")");
                setPrice(allpriceCart);
                adapter.notifyDataSetChanged();
                isChangedData=true;
                return null;
            }
        });
        // Offline, nothing is sent and the row stays as it was.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request,TAG);
        }

    }

    private void upDataNumDec(final int pos) {
        String num = String.valueOf(list.get(pos).getNum());
        // One-element array so the anonymous callback can write to it.
        final int[] numm = {Integer.parseInt(num)};
        if (numm[0] != 1){
            Map<String, Object> params = new HashMap<>();
            params.put("token",PerferenceUtil.getUserToken(mContext));
            params.put("product_id",list.get(pos).getId());
            JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/cart/dec", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
                @Override
                public void onError(VolleyError error) {
                    requestError(error);
                }

                @Override
                public String onSuccess(JSONObject response) {
                    // Re-reads the bean's current quantity at response time instead of the value
                    // captured when the request was built.
                    numm[0] = Integer.parseInt(list.get(pos).getNum() + "");
                    list.get(pos).setNum(--numm[0]);
                        // Unchecked rows change quantity only; the total and labels change just
                        // for checked rows.
                        if (list.get(pos).isCheck()) {
                            allpriceCart = allpriceCart - list.get(pos).getSell_price();
                            payBtn.setText("去结算(" + allitemNumCart + ")");
                            deleteBtn.setText("删除(" + allitemNumCart + ")");
                            setPrice(allpriceCart);
                        }
                    adapter.notifyDataSetChanged();
                    isChangedData = true;
                    return null;
                }
            });
            if (App.isConnect()) {
                volleyController.addRequestToRequestQueue(request,TAG);
            }
        }
    }



    private void setPrice(float allpriceCart) {
        priceTv.setText(PriceUtil.getPriceSp(allpriceCart, 11, 15, 11));
    }

    private void initRefresh() {
        // refresh
        final PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        // 15dp of top padding for the header.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        refreshLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (App.isConnect()){
                    // Pending requests with this TAG are cancelled before reloading, including any
                    // quantity or delete request still in flight.
                    volleyController.cancelPendingRequests(TAG);
                    requestCartData();
                }else {
                    refreshLayout.refreshComplete();
                }
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean can = false;
                // Pull is allowed only when the first list position is visible; the list is then
                // scrolled fully to the top.
                if (listView.getFirstVisiblePosition() == 0) {
                    can = true;
                    listView.smoothScrollToPosition(0);
                }
                return can;
            }
        });
    }


    private View.OnClickListener btnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.chb_layout:
                    // Toggling the checkbox runs its change listener, which does the recount.
                    allCheckChb.setChecked(!allCheckChb.isChecked());
                    break;
                case R.id.layout_emptycart_btn:
                    MainActivity.openActivity(CartActivity.this,0);
                    break;
                case R.id.layout_cart_pay_btn:
                    // An empty token means not logged in; login is started for result code 10001.
                    if (PerferenceUtil.getUserToken(mContext).equals("")){
                        startActivityForResult(APPIntent.getLoginActivity(mContext),10001);
                    }else {
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mContext,"功能不可用");
                        }else {
                            if(allitemNumCart==0){
                                ToastUtil.showCenterToast(mContext,"您还没有选择商品哦");
                            }else {
                                // Builds the checked rows' ids comma-joined, e.g. ids 7 and 9 give
                                // "7,9," and then "7,9" once the trailing comma is cut.
                                String check_id="";
                                for(int i=0;i<list.size();i++){
                                    if(list.get(i).isCheck()){
                                        check_id+=list.get(i).getId()+",";
                                    }
                                }
                                if(!check_id.equals("")){
                                    Intent intent=APPIntent.getOrderConfirmActivity(mContext);
                                    intent.putExtra("shopdata",check_id.substring(0,check_id.length()-1));
                                    intent.putExtra("type",0);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                    break;
                case R.id.layout_cart_delete_btn:
                    // Delete checks login through Utils.isLogin, while pay checks the stored
                    // token.
                    if (Utils.isLogin()){
                        if (Utils.isGroupId15()){
                            ToastUtil.showCenterToast(mContext,"功能不可用");
                        }else {
                            if (allitemNumCart == 0) {
                                ToastUtil.showToast(mContext,"请选择要删除的商品");
                            } else {
                                dialog = new ActionSheetDialog(mContext).builder()
                                        .setTitle("确定要删除这" + allitemNumCart + "种商品吗？").setCancelable(false)
                                        .setCanceledOnTouchOutside(true)
                                        .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        String check_id="";
                                                        for(int i=0;i<list.size();i++){
                                                            if(list.get(i).isCheck()){
                                                                check_id+=list.get(i).getId()+",";
                                                            }
                                                        }
                                                        // substring needs at least one checked row; the
                                                        // count check above guards the case where none are
                                                        // counted.
                                                        check_id=check_id.substring(0,check_id.length()-1);
                                                        upDataDelete(check_id);
                                                    }
                                                });
                                dialog.show();
                            }
                        }
                    }else {
                        startActivity(APPIntent.getLoginActivity(mContext));
                    }


                    break;
                case R.id.fragment_cart_edit_tv:
                    // Entering edit mode. Select-all is set while offline rows are still unmarked,
                    // so the listener's recount skips them. The loop below then checks and counts
                    // each offline row exactly once.
                    if (editTv.getTag().equals("0")) {
                        isCheckSize=0;
                        for (int j=0;j<list.size();j++){
                            if (list.get(j).isCheck()){
                                isCheckSize++;
                            }
                        }
                        if (!allCheckChb.isChecked() && isCheckSize == list.size()) {
                            allCheckChb.setChecked(true);
                        }
                        for (int i=0;i<onlineList.size();i++){
                            list.get(onlineList.get(i)).setOnLineEdit(true);
                            list.get(onlineList.get(i)).setCheck(true);
                            allitemNumCart++;
                            // The delete label is refreshed on each pass, so it ends showing the
                            // final count.
                            int num = allitemNumCart;
                            deleteBtn.setText("删除" + "(" + num + ")");
                        }

                        adapter.notifyDataSetChanged();
                        editTv.setTag("1");
                        editTv.setText("完成");
                        deleteBtn.setVisibility(View.VISIBLE);
                        bootomLayout.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);
                    } else if (editTv.getTag().equals("1")) {
                        // Leaving edit mode: offline rows lose their edit mark, and any still
                        // checked are unchecked and taken off the count.
                        for (int i=0;i<onlineList.size();i++) {
                            list.get(onlineList.get(i)).setOnLineEdit(false);
                            if (list.get(onlineList.get(i)).isCheck()) {
                                allitemNumCart--;
                               list.get(onlineList.get(i)).setCheck(false);
                            }
                            int num = allitemNumCart;
                            payBtn.setText("去结算" + "(" + num + ")");
                        }
                        adapter.notifyDataSetChanged();
                        isCheckSize=0;
                        for (int j=0;j<list.size();j++){
                            if (list.get(j).isCheck()){
                                isCheckSize++;
                            }
                        }
                        // Select-all is restored when every online row is checked. Example: 3 of 5
                        // rows online, all checked, gives isCheckSize 3 == 5 - 2. If flag is
                        // already true, setChecked does nothing.
                        if (isCheckSize == list.size() - onlineList.size()) {
                            allCheckChb.setChecked(true);
                        }

                        editTv.setTag("0");
                        editTv.setText("编辑");
                        payBtn.setVisibility(View.VISIBLE);
                        bootomLayout.setVisibility(View.VISIBLE);
                        deleteBtn.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void upDataDelete(String check_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token",PerferenceUtil.getUserToken(mContext));
        params.put("check_id",check_id);
        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/checkeddel", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                // Totals and labels are cleared at once; the title still uses the old list size
                // until requestCartData below reloads the rows and sets it again.
                allpriceCart = 0;//总价格
                allitemNumCart = 0;//总数量
                payBtn.setText("去结算("+allitemNumCart+")");
                deleteBtn.setText("删除("+allitemNumCart+")");
                if (list.size()==0){
                    titleTv.setText("购物车");
                }else {
                    titleTv.setText("购物车("+list.size()+")");
                }

                adapter.notifyDataSetChanged();
                // If select-all was on, this runs the listener, which clears the remaining check
                // marks.
                allCheckChb.setChecked(false);
                setPrice(allpriceCart);
                requestCartData();
                isChangedData=true;
                return null;
            }
        });
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request,TAG);
        }
    }


    /**
     * Enqueues the stored load request again without resetting the edit UI the way requestCartData
     * does; dataRequest is null until requestCartData has run once.
     */
    public void refreshData(){
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(dataRequest,TAG);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog!=null){
            dialog.dissmiss();
        }
        // Unregistering before posting keeps this activity from receiving its own event.
        EventBus.getDefault().unregister(this);
        if (isChangedData) {
            // Sticky, so subscribers registered later, such as the next CartActivity, also receive
            // it at register time.
            EventBus.getDefault().postSticky("0x1001");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause, so the delete confirmation is not there when the screen returns.
        if (dialog!=null){
            dialog.dissmiss();
        }

    }
}
