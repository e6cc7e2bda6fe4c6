/*
 * Shows the user's saved delivery addresses and lets the user add, edit, delete or set a default
 * address. initData loads the list from the server using the stored user token and refills the
 * shared list in place, and the adapter reads from that same list. Each time a row is bound, the
 * adapter's convert records defaultIndex and attaches that row's edit, delete and default handlers
 * through setHolderOnclickListener. Add and edit open another screen with request code 10001, and
 * any reply to that request reloads the list. When the screen is opened with CLICKABLE set,
 * tapping a row hands that address back under DEFAULT_ADDRESS with result code 10000.
 */
package com.allevo.app.activity.orderactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.AddressBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.ActionSheetDialog;
import com.frame.util.PerferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity
{
    private ListView listView;
    private RelativeLayout rlAddNewAddress;
    private CommonAdapter<AddressBean.DataBean> adapter;
    private List<AddressBean.DataBean> list;
    private RelativeLayout emptyAddress;
    /**
     * Position of the row last bound with is_default equal to 1. convert sets it and a successful
     * default change moves it. upDataDefault uses it to clear the old default or to restore it.
     */
    private int defaultIndex;
    public static final String DEFAULT_ADDRESS = "DEFAULT_ADDRESS";
    public static final String ADDRESS_SET = "address_set";
    /**
     * Copy of the ADDRESS_SET extra, 0 when absent. A value of 1 hides each row's default
     * checkbox, shows the default badge, and makes a successful default change post the chosen id
     * on EventBus.
     */
    private int flag = 0;
    private TextView title;

    /**
     * True after a load or delete leaves the list empty. While it is set, both exits set result
     * 10000 carrying dataBean.
     */
    private boolean noAddress = false;

    /**
     * The result is set before super.onBackPressed, so it is in place when the activity finishes.
     */
    @Override
    public void onBackPressed()
    {
        if (noAddress)
        {
            Intent intent = new Intent();
            intent.putExtra(DEFAULT_ADDRESS, dataBean);
            setResult(10000, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void initListener()
    {
        // Mirrors onBackPressed for the toolbar back button, so both ways out give the caller the
        // same result.
        findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (noAddress)
                {
                    Intent intent = new Intent();
                    intent.putExtra(DEFAULT_ADDRESS, dataBean);
                    setResult(10000, intent);
                }
                finish();
            }
        });
        rlAddNewAddress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // A new address is always opened with ADDRESS_SET 1. Editing passes the current
                // flag instead.
                Intent intent = APPIntent.getNewAddressActivity(mContext);
                intent.putExtra(ADDRESS_SET, 1);
                startActivityForResult(intent, 10001);
            }
        });
        // Row taps select an address only when the caller passed CLICKABLE true. Otherwise a row
        // reacts only through its own buttons.
        if (getIntent().getBooleanExtra("CLICKABLE", false))
        {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {

                    Intent intent = new Intent();
                    // The cast selects the Serializable overload of putExtra.
                    intent.putExtra(DEFAULT_ADDRESS, (Serializable) list.get(position));
                    setResult(10000, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData()
    {
        // Replaces the contents of list rather than the list object, because the adapter was built
        // over this exact instance. Runs on start, after any 10001 reply, and after a default
        // change.
        Map<String, String> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/userSelectAddress",
                GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse()
                {

                    @Override
                    public void onError(VolleyError error)
                    {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response)
                    {
                        hideLoading();
                        try
                        {
                            // If parsing throws, list keeps its previous contents and the refresh
                            // below still runs.
                            AddressBean addressBean = GsonUtil.getBean(response, AddressBean.class);
                            list.clear();
                            list.addAll(addressBean.getData());
                        } catch (Exception e)
                        {

                        }

                        adapter.notifyDataSetChanged();
                        // An empty result swaps in the placeholder and sets noAddress. A non-empty
                        // one restores the list and clears it.
                        if (list.size() == 0)
                        {
                            listView.setVisibility(View.GONE);
                            emptyAddress.setVisibility(View.VISIBLE);
                            noAddress = true;
                        }
                        else
                        {
                            noAddress = false;
                            listView.setVisibility(View.VISIBLE);
                            emptyAddress.setVisibility(View.GONE);
                        }
                        return null;
                    }
                });
        // Without a connection the request is never queued, and only the loading indicator is
        // hidden.
        if (App.isConnect())
        {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        }
        else
        {
            hideLoading();
        }
    }

    /**
     * Called from convert on every bind, so a recycled row view always gets handlers for its
     * current position. Each handler reads list.get(postion) when it fires, not when it is
     * attached.
     */
    private void setHolderOnclickListener(ViewHolder holder, final int postion)
    {

        holder.getView(R.id.ll_address_edit).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = APPIntent.getNewAddressActivity(mContext);
                // The is_default value goes to NewAddressActivity as IS_SHOW_DEFAULT. A value of 1
                // hides that screen's default switch section.
                intent.putExtra(NewAddressActivity.ADDRESS_RESULT, (Serializable) list.get(postion));
                intent.putExtra(NewAddressActivity.IS_SHOW_DEFAULT, list.get(postion).getIs_default());
                intent.putExtra(ADDRESS_SET, flag);
                startActivityForResult(intent, 10001);
            }
        });
        holder.getView(R.id.ll_address_del).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //默认收货地址不能删除
                if (list.get(postion).getIs_default() == 1)
                {
                    ToastUtil.showCenterToast(mContext, "默认地址不能删除");
                }
                else
                {
                    // The delete request is sent only after the user confirms in the action sheet.
                    // Cancelling sends nothing.
                    ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).setTitle("是否删除该地址?").addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener()
                    {
                        @Override
                        public void onClick(int which)
                        {
                            upDataDelete(postion);
                        }
                    });
                    dialog.show();
                }
            }
        });
        final CheckBox cb = (CheckBox) holder.getView(R.id.cb_default_address);
        cb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The checkbox has already toggled itself when this runs. Tapping the current
                // default therefore re-checks it instead of unsetting it, and any other row asks
                // the server to make it the default.
                if (defaultIndex == postion && list.get(defaultIndex).getIs_default() == 1)
                {
                    cb.setChecked(true);
                }
                else
                {
                    upDataDefault(postion);
                }
            }
        });
    }

    /**
     * Deletes the address at postion on the server and, on success, removes that index locally
     * without reloading. The index is the one captured when the row was last bound.
     */
    private void upDataDelete(final int postion)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("id", list.get(postion).getId());
        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/userDelAddress",
                GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse()
                {
                    @Override
                    public void onError(VolleyError error)
                    {
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response)
                    {
                        list.remove(postion);
                        adapter.notifyDataSetChanged();
                        // Only the empty case is handled here. A non-empty list keeps its current
                        // visibility.
                        if (list.size() == 0)
                        {
                            listView.setVisibility(View.GONE);
                            emptyAddress.setVisibility(View.VISIBLE);
                            noAddress = true;
                        }
                        return null;
                    }
                });
        // Without a connection nothing is sent and no message is shown.
        if (App.isConnect())
        {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    /**
     * Makes the address at postion the default. On failure it writes 0 on the chosen row and 1 on
     * the defaultIndex row, leaving the flags as they stood before. On success it swaps them and
     * moves defaultIndex. Example: default at 0, user taps row 2, and success leaves row 0 at 0,
     * row 2 at 1 and defaultIndex at 2.
     */
    private void upDataDefault(final int postion)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("id", list.get(postion).getId());
        JsonRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/userUpdateDefaultAddress",
                GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse()
                {
                    @Override
                    public void onError(VolleyError error)
                    {
                        list.get(postion).setIs_default(0);
                        list.get(defaultIndex).setIs_default(1);
                        adapter.notifyDataSetChanged();
                        requestError(error);
                    }

                    @Override
                    public String onSuccess(JSONObject response)
                    {
                        //选中默认 刷新地址

                        if (flag == 1)
                        {
                            //发送消息
                            EventBus.getDefault().postSticky(String.valueOf(list.get(postion).getId()));
                        }
                        hideLoading();
                        // The old default is cleared using defaultIndex before that field is
                        // updated at the end of this method.
                        list.get(defaultIndex).setIs_default(0);
                        list.get(postion).setIs_default(1);
                        // Also reloads from the server. When that response arrives, the rows are
                        // rebound and convert sets defaultIndex again from the server's flags.
                        initData();
                        adapter.notifyDataSetChanged();
                        defaultIndex = postion;
                        return null;
                    }
                });
        if (App.isConnect())
        {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        }
        else
        {
            hideLoading();
        }
    }

    /**
     * Looks up the views, reads flag from ADDRESS_SET and builds the adapter around a new empty
     * list.
     */
    @Override
    protected void initView()
    {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        rlAddNewAddress = (RelativeLayout) findViewById(R.id.rl_add_new_address);
        listView = (ListView) findViewById(R.id.list_address);
        emptyAddress = (RelativeLayout) findViewById(R.id.address_empty);
        title = (TextView) findViewById(R.id.tv_title);
        flag = getIntent().getIntExtra(ADDRESS_SET, 0);
        // A flag of 0 selects the management title. Any other value selects the delivery-address
        // title.
        if (flag == 0)
        {
            title.setText("地址管理");
        }
        else
        {
            title.setText("收货地址");
        }
        list = new ArrayList<>();
        adapter = new CommonAdapter<AddressBean.DataBean>(mContext, list, R.layout.item_address) {
            @Override
            public void convert(ViewHolder holder, AddressBean.DataBean s, int postion)
            {
                try
                {
                    // A null mobile becomes an empty string so that the masking below has a string
                    // to work on.
                    String mobile = "";
                    if (s.getMobile() != null)
                    {
                        mobile = s.getMobile();
                    }
                    // The pattern masks the middle four of any 11 consecutive digits, so
                    // 13812345678 becomes 138****5678. Text without such a run is shown unchanged.
                    holder.setText(R.id.tv_name_phone, s.getAccept_name() + "  "
                            + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                    // The badge appears only when flag is 1 and the row is the default. The
                    // checkbox appears only when flag is not 1.
                    if (flag == 1 && s.getIs_default() == 1)
                    {
                        holder.setVisiable(R.id.default_address, View.VISIBLE);
                    }
                    else
                    {
                        holder.setVisiable(R.id.default_address, View.GONE);
                    }
                    if (flag == 1)
                    {
                        holder.setVisiable(R.id.cb_default_address, View.GONE);
                    }
                    else
                    {
                        holder.setVisiable(R.id.cb_default_address, View.VISIBLE);
                    }
                    if (s.getIs_default() == 1)
                    {
                        holder.setCheckBox(R.id.cb_default_address, true);
                        holder.setText(R.id.cb_default_address, "默认地址");
                        // defaultIndex depends on the default row having been bound. Rows that are
                        // not rendered never update it.
                        defaultIndex = postion;
                    }
                    else
                    {
                        holder.setCheckBox(R.id.cb_default_address, false);
                        holder.setText(R.id.cb_default_address, "设为默认");
                    }
                    // The region names and street are joined with no separator, the same way
                    // NewAddressActivity fills tvCity.
                    holder.setText(R.id.tv_address, s.getProvince_name() + s.getCity_name() + s.getCounty_name() + s.getAddr());
                    setHolderOnclickListener(holder, postion);
                } catch (Exception e)
                {
                }
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * Any reply to request 10001 reloads the list, whatever its result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 10001 && resultCode == 10004)
        {
            initData();
        }
        if (requestCode == 10001)
        {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sent back under DEFAULT_ADDRESS when leaving with noAddress set.
     */
    private AddressBean.DataBean dataBean = null;

    @Override
    public int setLayoutId()
    {
        return R.layout.activity_add_address;
    }

}
