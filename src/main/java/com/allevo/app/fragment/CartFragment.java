/*
 * Shows the signed-in user's shopping cart and keeps a local tally of the selected rows so the
 * price and button counts update without asking the server again. requestCartData fetches the cart
 * and rebuilds the shared list that CartAdapter displays. Adapter callbacks, the select-all
 * checkbox and the edit toggle then adjust allpriceCart, allitemNumCart and flag step by step,
 * while onlineList marks the rows whose is_online is not 1. Quantity changes, deletion and
 * checkout each send a request whose success callback updates the same fields. initView must run
 * before initData, because initData's refresh setup and request callbacks use the views and the
 * list that initView creates.
 */
package com.allevo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.GoodDetailActivity;
import com.allevo.app.bean.CartsBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.fragment.adapter.CartAdapter;
import com.allevo.app.fragment.base.BaseFragment;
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

public class CartFragment extends BaseFragment {
    /**
     * Backing list shared with CartAdapter by reference; reloads refill it with clear and addAll
     * instead of replacing it, so the adapter keeps seeing the same object.
     */
    private List<CartsBean> list;
    private TextView priceTv, titleTv, editTv;
    private Button payBtn, deleteBtn, emptyBtn;
    private ListView listView;
    private PtrFrameLayout refreshLayout;
    private CartAdapter adapter;
    /**
     * Mirrors the select-all checkbox. Code that changes it always assigns flag before calling
     * setChecked, so the checkbox listener sees flag equal to the new state and skips its
     * recalculation.
     */
    boolean flag = false;
    private CheckBox allCheckChb;
    /**
     * Running total of sell_price times num over the checked rows whose is_online is 1; it is
     * changed by deltas, not recomputed, except in the select-all listener.
     */
    private float allpriceCart = 0;
    /**
     * Number of checked rows, including rows that are not online but were checked in edit mode; it
     * drives the checkout and delete button labels.
     */
    private int allitemNumCart = 0;
    /**
     * Scratch counter of checked rows, filled only while the edit toggle switches mode.
     */
    private int isCheckSize = 0;
    private View checkLy;
    private View bootomLayout;
    private JsonRequest dataRequest;
    // positions in list of items that are not online
    private List<Integer> onlineList = new ArrayList<>();
    /**
     * Kept as a field so onPause and onDestroy can dismiss a delete confirmation that is still
     * open.
     */
    private ActionSheetDialog dialog;
    private ImageButton backImgbtn;
    @Override
    protected void initData() {
        // The pull-to-refresh handler is installed before the first load, so refreshComplete calls
        // from the callbacks act on a configured layout.
        initRefresh();
        requestCartData();
    }

    /**
     * Puts the screen back into normal mode before loading: the edit tag becomes "0", the checkout
     * bar shows and the delete button hides, so a reload during edit mode also ends edit mode.
     */
    private void requestCartData() {
        editTv.setTag("0");
        editTv.setText("编辑");
        payBtn.setVisibility(View.VISIBLE);
        bootomLayout.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("type", "cart");
        // The body carries the stored token and type "cart". The request is built first and queued
        // only after the connectivity check below.
        dataRequest = RequestUtil.jsonRequest("https://api.store.example:856/api/v2/goods/cart",
                GsonUtil.getJSONObjectFromMap(
                        params), new RequestUtil.OnPostResponse() {

                    @Override
                    public void onError(VolleyError error) {
                        // On failure the list is emptied, so the ListView falls back to its empty
                        // view and the edit action is hidden.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        refreshLayout.refreshComplete();
                        hideLoding();
                        editTv.setVisibility(View.GONE);
                        titleTv.setText("购物车");
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        refreshLayout.refreshComplete();
                        hideLoding();
                        try {
                            // Reads the cartId array from the data string. A null result is
                            // handled as an empty cart; any other result, even an empty array,
                            // goes to the rebuild branch.
                            List<Integer> productid = FastjsonUtil.getArray(
                                    response.getString("data"), "cartId",
                                    Integer.class);
                            // The list is cleared first in this branch, so the size check that
                            // follows always picks the plain title.
                            if (productid == null) {
                                list.clear();
                                allpriceCart = 0.0f;
                                allitemNumCart = 0;
                                priceTv.setText(PriceUtil.getPriceSp(
                                        allpriceCart, 11, 15, 11));
                                if (list.size() == 0) {
                                    titleTv.setText("购物车");
                                } else {
                                    titleTv.setText("购物车(" + list.size() + ")");
                                }
                                // Resets flag before unticking select-all so the checkbox listener
                                // treats the change as already applied and leaves the zeroed
                                // totals alone.
                                if (flag) {
                                    allCheckChb.setChecked(false);
                                    flag = false;
                                }
                                payBtn.setText("去结算(" +
                                        0 + ")");
                                deleteBtn.setText("删除(" +
                                        0 + ")");
                                editTv.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();

                            } else {
                                // The goods object is keyed by cart id. Each id from the array is
                                // looked up as a key, so the row order follows the cartId array;
                                // for example, ids [12, 7] give the goods under "12" and then "7".
                                com.alibaba.fastjson.JSONObject
                                        goodObject = FastjsonUtil
                                        .getObject("goods", response
                                                .getString("data"));
                                List<CartsBean> bean = new ArrayList<>();
                                onlineList.clear();
                                for (int i = 0; i < productid
                                        .size(); i++) {
                                    com.alibaba.fastjson.JSONObject itemObject = FastjsonUtil.getObject(productid.get(i)
                                            .toString(), goodObject.toJSONString()
                                    );
                                    CartsBean bean1 = GsonUtil.getBean(itemObject.toJSONString(),
                                            CartsBean.class);
                                    bean.add(bean1);
                                    // Stores the position i in the new list, which matches the
                                    // position in list after the addAll below because the order is
                                    // kept. Edit mode later uses these positions to check or
                                    // uncheck the rows that are not online.
                                    if (bean1.getIs_online() != 1) {
                                        onlineList.add(i);
                                    }
                                }
                                // The new beans replace the old rows in place, so the adapter
                                // holds no stale reference.
                                list.clear();
                                list.addAll(bean);
                                editTv.setVisibility(View.VISIBLE);
                                // Selection totals restart at zero after every rebuild, and both
                                // buttons show a count of 0.
                                allpriceCart = 0.0f;
                                allitemNumCart = 0;
                                priceTv.setText(PriceUtil.getPriceSp(
                                        allpriceCart, 11, 15, 11));
                                if (list.size() == 0) {
                                    titleTv.setText("购物车");
                                } else {
                                    titleTv.setText("购物车(" + list.size() + ")");
                                }
                                if (flag) {
                                    allCheckChb.setChecked(false);
                                    flag = false;
                                }
                                payBtn.setText("去结算(" +
                                        0 + ")");
                                deleteBtn.setText("删除(" +
                                        0 + ")");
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

        // Without a connection the request is never queued, so only the loading indicator and the
        // refresh state are cleared here.
        if (App.isConnect()) {
            showLoding("加载中", true);
            volleyController.addRequestToRequestQueue(
                    dataRequest, TAG);
        } else {
            hideLoding();
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Sticky subscription on the main thread: a String posted before this fragment registers at
     * the end of initView is still delivered when it registers. Only the value "0x1001" triggers a
     * reload.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String event) {
        if (event.equals("0x1001")) {
            requestCartData();
        }
    }

    @Override
    protected void initView(View view) {
        // Sets the status bar colour on creation; onHiddenChanged repeats this call whenever the
        // fragment is shown again.
        StatusBarUtil.checkAndroidSetStatusColor(getActivity(),2,null);
        backImgbtn = view.findViewById(R.id.back_imgBtn);
        listView = view.findViewById(R.id.layout_cart_lv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        titleTv = view.findViewById(R.id.fragment_cart_title_tv);
        editTv = view.findViewById(R.id.fragment_cart_edit_tv);
        editTv.setOnClickListener(btnClickListener);
        priceTv = view.findViewById(R.id.layout_cart_sumprice_tv);
        payBtn = view.findViewById(R.id.layout_cart_pay_btn);
        payBtn.setOnClickListener(btnClickListener);
        deleteBtn = view
                .findViewById(R.id.layout_cart_delete_btn);
        deleteBtn.setOnClickListener(btnClickListener);

        bootomLayout = view.findViewById(R.id.layout_cart_bottom_layout);
        bootomLayout.setVisibility(View.VISIBLE);
        // The list is created here, before the adapter, and every later method reads or fills this
        // same instance.
        list = new ArrayList<>();
        adapter = new CartAdapter(mContext, list);
        checkLy = view.findViewById(R.id.chb_layout);
        checkLy.setOnClickListener(btnClickListener);
        showLoding("加载中", true);
        adapter.setListener(new CartAdapter.OnCartListener() {
            @Override
            public void onPlus(int pos, int num) {
                // The server is called only while the current quantity is below store_nums. The
                // num given by the adapter passes straight through to upDataAdd, where -1 means
                // add one.
                if (list.get(pos).getNum() <
                        list.get(pos).getStore_nums()) {
                    upDataAdd(pos, num);
                } else {
                    ToastUtil.showToast(mContext,
                            "库存不足");
                }
            }

            @Override
            public void onMinus(int pos) {
                // A quantity of 1 is the floor. Going lower is ignored here, and rows are removed
                // only through the delete action.
                String num = String.valueOf(list.get
                        (pos).getNum());
                if (Integer.parseInt(num) != 1) {
                    upDataNumDec(pos);
                }
            }

            @Override
            public void onCheck(int pos, boolean isCheck) {
                // Acts only when the new state differs from the bean's, so a repeated callback
                // can't count the same row twice. The price changes only for online rows, but the
                // count changes for every row.
                if (isCheck != list.get(pos).isCheck()) {
                    if (!isCheck) {
                        if (list.get(pos).getIs_online() == 1) {
                            allpriceCart = allpriceCart - (list.get(pos).getSell_price() * (list.get(pos).getNum()));
                        }
                        allitemNumCart--;
                        if (flag) {
                            flag = false;
                            allCheckChb.setChecked(flag);
                        }
                    } else {
                        if (list.get(pos).getIs_online() == 1) {
                            allpriceCart = (list.get(pos).getSell_price() * (list.get(pos).getNum())) + allpriceCart;
                        }
                        allitemNumCart++;
                        // In edit mode (tag "1") select-all turns on when every row is checked;
                        // otherwise it turns on when every online row is checked. For example,
                        // with 5 rows of which 2 are not online, in normal mode the third check
                        // gives 3 == 5 - 2 and ticks select-all.
                        if (editTv.getTag().equals("1")) {
                            if (!flag && allitemNumCart == list
                                    .size()) {
                                flag = true;
                                allCheckChb.setChecked(flag);
                            }
                        } else {
                            if (!flag && allitemNumCart == list.size() - onlineList.size()) {
                                flag = true;
                                allCheckChb.setChecked(flag);
                            }
                        }
                    }
                    payBtn.setText("去结算(" + allitemNumCart + ")");
                    deleteBtn.setText("删除(" + allitemNumCart + ")");
                    setPrice(allpriceCart);
                    // The bean's own check state is updated after the totals, because the
                    // comparison above relies on its old value.
                    list.get(pos).setCheck(isCheck);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent();
                intent.setClass(mContext, GoodDetailActivity.class);
                // Passes goods_id, not the cart row id, as a String extra named "id".
                intent.putExtra("id", "" + list.get(pos).getGoods_id());
                startActivity(intent);
            }
        });
        // The empty-cart layout is shown whenever the adapter has no rows; it contains the button
        // that leads back to the main screen.
        listView.setEmptyView(view.findViewById(R.id.emptycart_layout));
        emptyBtn = view.findViewById(R.id.layout_emptycart_btn);
        emptyBtn.setOnClickListener(btnClickListener);

        // The divider header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(LayoutInflater.from(
                mContext).inflate(R.layout.layout_divider,
                null, false));

        listView.setAdapter(adapter);

        allCheckChb = view
                .findViewById(R.id.layout_cart_checkall_chb);
        allCheckChb
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(
                            CompoundButton arg0, boolean arg1) {
                        // Runs only when the new state differs from flag, which filters out the
                        // setChecked calls that already set flag themselves. The totals are then
                        // rebuilt from zero rather than adjusted.
                        if (flag != arg1) {
                            flag = allCheckChb.isChecked();
                            allpriceCart = 0.0f;
                            allitemNumCart = 0;
                            allitemNumCart = 0;
                            // When selecting all, online rows add to both price and count, and
                            // rows that are not online are counted only if edit mode has set
                            // onLineEdit on them. For example, online rows 2.5×2, 4×1 and 10×1
                            // give a total of 19.0 and a count of 3.
                            if (flag) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getIs_online() == 1) {
                                        allpriceCart = (list.get(i)
                                                .getSell_price() * (list.get(i).getNum() )) + allpriceCart;
                                        allitemNumCart++;
                                        list.get(i).setCheck(true);
                                    } else if (list.get(i).isOnLineEdit()) {
                                        allitemNumCart++;
                                        list.get(i).setCheck(true);
                                    }
                                }
                            } else {
                                // When unselecting all, the same set of rows is unchecked and the
                                // totals stay at the zero they were reset to.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getIs_online() == 1 || list.get(i).isOnLineEdit()) {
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
        // Registered last so a sticky event can't arrive before the views and list exist;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    // shopNum == -1 increments by one, otherwise sets the quantity
    private void upDataAdd(final int pos, final int shopNum) {
        // product_id comes from the row's id. num is sent only for an absolute set, so a plain
        // increment leaves the quantity change to the server.
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("product_id", list.get(pos).getId());
        if (shopNum != -1) {
            params.put("num", shopNum);
        }
        JsonRequest request = RequestUtil.jsonRequest("https://api.store.example:856/api/v2/goods/cart/inc",
                GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        // The local row changes only after the server accepts the change.
                        // Incrementing adds one unit price to the total if the row is checked.
                        // Setting swaps the old line price for the new one: price 3.0 going from 2
                        // to 5 subtracts 6.0 and adds 15.0.
                        if (shopNum == -1) {
                            int numm = Integer.parseInt("" + list.get(pos).getNum());
                            list.get(pos).setNum(++numm);
                            if (list.get(pos).isCheck()) {
                                allpriceCart = allpriceCart + list.get(pos).getSell_price();
                            }
                        } else {
                            float oldPrice = list.get(pos).getSell_price() * list.get(pos).getNum();
                            list.get(pos).setNum(shopNum);
                            if (list.get(pos).isCheck()) {
                                allpriceCart = allpriceCart - oldPrice + list.get(pos).getSell_price() * shopNum;
                            }
                        }

                        // The count is unchanged, because a quantity change does not change which
                        // rows are selected; the labels are rewritten with the same number.
                        payBtn.setText("去结算(" + allitemNumCart + ")");
                        deleteBtn.setText("删除(" + allitemNumCart + ")");
                        setPrice(allpriceCart);
                        adapter.notifyDataSetChanged();
                        return null;
                    }
                });

        // Offline, nothing is queued and nothing changes locally.
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    private void upDataNumDec(final int pos) {
        String num = String.valueOf(list.get
                (pos).getNum());
        // A one-element array lets the anonymous callback change the quantity it captured. The new
        // value is computed from the quantity read when the request was sent, not when the reply
        // arrives.
        final int[] numm = {Integer.parseInt(num)};
        if (numm[0] != 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("token", PerferenceUtil.getUserToken(mContext));
            params.put("product_id", list.get(pos).getId());
            JsonRequest request = RequestUtil.jsonRequest("https://api.store.example:856/api/v2/goods/cart/dec",
                    GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
                        @Override
                        public void onError(VolleyError error) {
                            requestError(error);
                        }

                        @Override
                        public String onSuccess(JSONObject response) {
                            // After the server confirms, the row drops by one. If the row is
                            // checked, exactly one unit price comes off the total, e.g. 4.0 × 3
                            // becomes 4.0 × 2 and the total falls by 4.0.
                            list.get(pos).setNum(
                                    --numm[0]);
                            if (list.get(pos).isCheck()) {
                                allpriceCart = allpriceCart - (list.get(pos)
                                        .getSell_price());
                                payBtn.setText("去结算(" + allitemNumCart + ")");
                                deleteBtn.setText("删除(" + allitemNumCart + ")");
                                setPrice(allpriceCart);
                            }
                            adapter.notifyDataSetChanged();
                            return null;
                        }
                    });
            if (App.isConnect()) {
                volleyController.addRequestToRequestQueue(request, TAG);
            }
        }
    }

    /**
     * The parameter shadows the field, so callers pass the amount to display; the three numbers
     * are the text sizes passed to PriceUtil.getPriceSp.
     */
    private void setPrice(float allpriceCart) {
        priceTv.setText(PriceUtil.getPriceSp(allpriceCart, 11, 15, 11));
    }

    private void initRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        // Adds 15dp of top padding to the header view; horizontal drags are ignored so sideways
        // swipes don't start a refresh.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, 0);
        refreshLayout.disableWhenHorizontalMove(true);
        header.setBackgroundColor(getResources().getColor(R.color.colorGray));
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (App.isConnect()) {
                    // Cancels every pending request with this fragment's TAG before reloading,
                    // which also drops quantity or delete requests still in flight.
                    volleyController.cancelPendingRequests(TAG);
                    requestCartData();
                } else {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // A pull can start only while the first list position is visible; the list is also
                // scrolled smoothly to its top.
                if (listView.getFirstVisiblePosition() == 0) {
                    listView.smoothScrollToPosition(0);
                    return true;
                }
                return false;
            }
        });
    }

    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_cart_pay_btn:
                    // An empty token opens login with request code 10001, and onActivityResult
                    // reloads the cart when that activity returns result 10004.
                    if (PerferenceUtil.getUserToken(mContext).equals("")) {
                        startActivityForResult(APPIntent.getLoginActivity
                                (mContext), 10001);
                    } else {
                        if (Utils.isGroupId15()) {
                            ToastUtil.showCenterToast(
                                    mContext, "功能不可用");
                            return;
                        }
                        // The count guard blocks checkout with nothing selected, since the id
                        // string built below would otherwise be empty.
                        if (allitemNumCart == 0) {
                            ToastUtil.showCenterToast(mContext,
                                    "您还没有选择商品哦");
                            return;
                        }
                        // Builds a comma-separated list of checked row ids and cuts the trailing
                        // comma, e.g. rows 4 and 9 give "4,9". The order screen receives it as
                        // shopdata with type 0.
                        String check_id = "";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheck()) {
                                check_id = check_id + list.get(i).getId() + ",";
                            }
                        }
                        if (!check_id.equals("")) {
                            Intent intent = APPIntent.getOrderConfirmActivity(mContext);
                            intent.putExtra("shopdata", check_id.substring(0, check_id.length() - 1));
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.chb_layout:
                    // Tapping the surrounding layout toggles the checkbox, and its change listener
                    // then does the recalculation.
                    allCheckChb.setChecked(!allCheckChb.isChecked());
                    break;
                case R.id.layout_cart_delete_btn:
                    if (Utils.isLogin()) {
                        if (Utils.isGroupId15()) {
                            ToastUtil.showCenterToast(
                                    mContext, "功能不可用");
                            return;
                        }
                        // The count guard must come first, since the id string is cut by one
                        // character after it is built.
                        if (allitemNumCart == 0) {
                            ToastUtil.showToast(mContext, "请选择要删除的商品");
                            return;
                        }
                        // The dialog can't be cancelled with back, but a touch outside closes it;
                        // only the red confirm item starts the delete request.
                        dialog = new ActionSheetDialog(mContext)
                                .builder()
                                .setTitle("确定要删除这" + allitemNumCart + "种商品吗？")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                String check_id = "";
                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).isCheck()) {
                                                        check_id = check_id + list.get(i).getId() + ",";
                                                    }
                                                }
                                                check_id = check_id.substring(0, check_id.length() - 1);
                                                upDataDelete(check_id);
                                            }
                                        });
                        dialog.show();
                    } else {
                        startActivity(APPIntent.getLoginActivity(mContext));
                    }
                    break;
                case R.id.fragment_cart_edit_tv:
                    // tag "0": normal mode, tag "1": edit mode where offline items can be selected
                    if (editTv.getTag().equals("0")) {
                        // Entering edit mode ticks select-all when every row is already checked;
                        // since flag is still false, the listener then recomputes the totals.
                        isCheckSize = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheck()) {
                                isCheckSize++;
                            }
                        }
                        if (!allCheckChb.isChecked() && isCheckSize == list
                                .size()) {
                            allCheckChb.setChecked(true);
                        }
                        // Then each offline row is flagged and checked, and each one adds one to
                        // the delete count, so they can be deleted but never priced.
                        for (int i = 0; i < onlineList.size(); i++) {
                            list.get(onlineList.get(i)).setOnLineEdit(true);
                            list.get(onlineList.get(i)).setCheck(true);
                            allitemNumCart++;
                            deleteBtn.setText("删除(" + allitemNumCart + ")");
                        }
                        adapter.notifyDataSetChanged();
                        editTv.setTag("1");
                        editTv.setText("完成");
                        deleteBtn.setVisibility(View.VISIBLE);
                        bootomLayout.setVisibility(View.GONE);
                        payBtn.setVisibility(View.GONE);

                    } else if (editTv.getTag().equals("1")) {
                        // Leaving edit mode reverses this: each offline row loses its flag, and a
                        // checked one is unchecked and taken off the count.
                        for (int i = 0; i < onlineList.size(); i++) {
                            list.get(onlineList.get(i)).setOnLineEdit(false);
                            if (list.get(onlineList.get(i)).isCheck()) {
                                allitemNumCart--;
                                list.get(onlineList.get(i)).setCheck(false);
                            }
                            payBtn.setText("去结算(" + allitemNumCart + ")");
                        }
                        adapter.notifyDataSetChanged();
                        isCheckSize = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheck()) {
                                isCheckSize++;
                            }
                        }
                        // Select-all is ticked again when every online row is checked, as in the
                        // normal-mode rule in onCheck.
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
                case R.id.layout_emptycart_btn:
                    // A logged-in user is sent to the main screen with argument 0; anyone else
                    // goes to login with the same request code as checkout.
                    if (Utils.isLogin()) {
                        MainActivity.openActivity(getActivity(),
                                0);
                    } else {
                        startActivityForResult(APPIntent.getLoginActivity
                                (mContext), 10001);
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment; every view id read in initView comes from it.
        return R.layout.fragment_cart;
    }

    private void upDataDelete(String check_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        // check_id is the comma-separated id string built by the delete dialog.
        params.put("check_id", check_id);
        JsonRequest request = RequestUtil.jsonRequest("https://api.store.example:856/api/v2/goods/checkeddel",
                GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        // On success the counters and labels reset and select-all is unticked; if
                        // flag was still true, the listener zeroes the totals again. initData then
                        // re-runs the refresh setup and reloads the cart from the server, so
                        // deleted rows vanish only after that reload.
                        allpriceCart = 0.00f;
                        allitemNumCart = 0;
                        payBtn.setText("去结算(" + allitemNumCart + ")");
                        deleteBtn.setText("删除(" + allitemNumCart + ")");
                        if (list.size() == 0) {
                            titleTv.setText("购物车");
                        } else {
                            titleTv.setText("购物车(" + list.size() + ")");
                        }
                        adapter.notifyDataSetChanged();
                        allCheckChb.setChecked(false);
                        setPrice(allpriceCart);
                        initData();
                        return null;
                    }
                });

        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    /**
     * Public entry for reloading from outside. It also hides the back button when the arguments
     * contain back set to true.
     */
    public void refreshData() {
        requestCartData();
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.getBoolean("back", false)) {
            backImgbtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Dismissing on destroy as well as on pause keeps the confirmation dialog from
            // outliving the fragment.
            dialog.dissmiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration at the end of initView, so a rebuilt view
        // registers again without a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dissmiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the login request code 10001 together with result code 10004; other
        // results leave the cart as it is.
        if (requestCode == 10001 && resultCode == 10004) {
            requestCartData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a fragment that is being shown resets the status bar colour; the back button check
        // runs in both directions.
        if (!hidden) {
            StatusBarUtil.checkAndroidSetStatusColor(getActivity(),2,null);
        }
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.getBoolean("back", false)) {
            backImgbtn.setVisibility(View.GONE);
        }
    }
}
