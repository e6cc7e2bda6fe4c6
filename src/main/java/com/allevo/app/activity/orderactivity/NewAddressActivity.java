/*
 * Form screen that creates a delivery address or, when started with an ADDRESS_RESULT bean, edits
 * that bean. initView fills the fields from the bean, switches URL to the update endpoint and
 * builds a city picker whose selection fills tvCity and the three region ids. The save button
 * validates the inputs in order and calls upData, which posts the ids and fields. On success
 * upData posts the returned id on EventBus as a sticky event when the default switch is on, then
 * finishes. For a new address, tvCity stays empty until the picker fills it, so the save check
 * blocks sending before a region is chosen.
 */
package com.allevo.app.activity.orderactivity;

import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.AddAddRessBean;
import com.allevo.app.bean.AddressBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.SwitchUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.ContentWithSpaceEditText;
import com.frame.util.PerferenceUtil;
import com.lljjcoder.city_20170724.CityPickerView;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewAddressActivity extends BaseActivity
{
    private CityPickerView cityPicker;
    private TextView tvCity, tvSelectCity;
    private LinearLayout llSelectAddress;
    private EditText etName;
    private ContentWithSpaceEditText etPhone;
    private EditText etMoreAddress;
    private SwitchCompat swDefault;
    /**
     * Starts as the add endpoint. initView replaces it when editing, and upData compares against
     * that replacement to decide whether to send id.
     */
    private String URL = "https://app.shop.example:856/api/v2/user/userAddAddress";
    private AddressBean.DataBean bean;
    private LinearLayout layout_address;
    /**
     * Region ids sent on save. They are set either from the edited bean or from the picker's last
     * selection.
     */
    private long cityId, countryId, provinceId;
    public static final String ADDRESS_RESULT = "ADDRESS_RESULT";
    /**
     * Extra read as an int. A value of 1 hides layout_address.
     */
    public static final String IS_SHOW_DEFAULT = "is_show_default";


    @Override
    protected void initListener()
    {
        llSelectAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });
        findViewById(R.id.rl_save_new_address).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //保存地址
                String name = etName.getText().toString();
                // Spaces are removed before the length check, so an entry such as 138 1234 5678
                // counts as 11 characters.
                String phone = etPhone.getText().toString().trim().replace(" ", "");
                String address = tvCity.getText().toString();
                String addressMore = etMoreAddress.getText().toString();
                // The checks run in order and only the first failing one is shown. The phone check
                // is on length alone, so any 11-character value passes.
                if (TextUtils.isEmpty(name))
                {
                    ToastUtil.showToast(mContext, "收货人不能为空");
                }
                else if (TextUtils.isEmpty(phone))
                {
                    ToastUtil.showToast(mContext, "手机号码不能为空");
                }
                else if (TextUtils.isEmpty(address))
                {
                    ToastUtil.showToast(mContext, "请选择所在地区");
                }
                else if (TextUtils.isEmpty(addressMore))
                {
                    ToastUtil.showToast(mContext, "详细地址不能为空");
                }
                else if (phone.length() != 11)
                {
                    ToastUtil.showToast(mContext, "手机号码不正确");
                }
                else
                {//数据没错，提交保存
                    upData(name, phone, address, addressMore);
                }

            }
        });
    }

    /**
     * The server receives region ids rather than names. is_default is 1 or 0 from the switch, and
     * id is added only in edit mode.
     */
    private void upData(String name, String phone, String city, String addressMore)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("county", countryId);
        params.put("addr", addressMore);
        params.put("mobile", phone);
        params.put("accept_name", name);

        if (swDefault.isChecked())
        {
            params.put("is_default", 1);
        }
        else
        {
            params.put("is_default", 0);
        }
        if (URL.equals("https://app.shop.example:856/api/v2/user/userUpdateAddress"))
        {
            params.put("id", bean.getId());
        }
        JsonRequest request = RequestUtil.jsonRequest(URL, GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse()
        {
            @Override
            public void onError(VolleyError error)
            {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response)
            {
                // The switch is read when the response arrives. Only a default address is
                // announced, and its id comes from the response body.
                if (swDefault.isChecked())
                {
                    AddAddRessBean addAddRessBean = GsonUtil.getBean(response, AddAddRessBean.class);
                    if (addAddRessBean != null)
                        EventBus.getDefault().postSticky(String.valueOf(addAddRessBean.getData().getId()));
                }
                // Finishing returns control to the caller. AddressActivity reloads its list when
                // it started this screen with request code 10001.
                finish();
                return null;
            }
        });
        // Without a connection nothing is sent and the screen stays open.
        if (App.isConnect())
        {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    /**
     * Nothing to load here, because all setup happens in initView.
     */
    @Override
    protected void initData()
    {

    }

    @Override
    protected void initView()
    {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("新建收货地址");
        tvSelectCity = (TextView) findViewById(R.id.tv_select_city);
        tvCity = (TextView) findViewById(R.id.tv_city);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (ContentWithSpaceEditText) findViewById(R.id.et_phone);
        etMoreAddress = (EditText) findViewById(R.id.et_more_address);
        llSelectAddress = (LinearLayout) findViewById(R.id.ll_select_address);
        layout_address = (LinearLayout) findViewById(R.id.layout_address);
        swDefault = (SwitchCompat) findViewById(R.id.sw_default);
        etPhone.setContentType(0);
        SwitchUtil.setSwitchStyle(swDefault);

        // null when adding a new address. In that case the form stays empty and URL keeps the add
        // endpoint.
        bean = (AddressBean.DataBean) getIntent().getSerializableExtra(ADDRESS_RESULT);
        // A value of 1 hides the default section. AddressActivity passes the row's is_default, so
        // the section is hidden when editing the current default.
        if (getIntent().getIntExtra(IS_SHOW_DEFAULT, 0) == 1){
            layout_address.setVisibility(View.GONE);
        }else
            layout_address.setVisibility(View.VISIBLE);
        if (bean != null)
        {
            initNav("编辑收货地址");
            etName.setText(bean.getAccept_name());
            etPhone.setText(bean.getMobile());
            tvCity.setText(bean.getProvince_name() + bean.getCity_name() + bean.getCounty_name());
            etMoreAddress.setText(bean.getAddr());
            if (bean.getIs_default() == 1)
            {
                swDefault.setChecked(true);
            }
            else
            {
                swDefault.setChecked(false);
            }
            // Cleared because a region is already shown in tvCity.
            tvSelectCity.setText("");
            URL = "https://app.shop.example:856/api/v2/user/userUpdateAddress";

            // The ids are copied so that saving without reopening the picker keeps the stored
            // region.
            provinceId = bean.getProvince();
            cityId = bean.getCity();
            countryId = bean.getCounty();

            // Preselects the bean's province, city and district names, so the picker opens on the
            // saved location.
            cityPicker = new CityPickerView.Builder(mContext)
                    .textSize(16)
                    .title("")
                    .backgroundPop(0xf0f2f7)
                    .titleBackgroundColor("#FFFFFF")
                    .titleTextColor("#434343")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#ff2f32")
                    .cancelTextColor("#434343")
                    .province(bean.getProvince_name())
                    .city(bean.getCity_name())
                    .district(bean.getCounty_name())
                    .textColor(Color.parseColor("#434343"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();

        }
        else
        {

            cityPicker = new CityPickerView.Builder(mContext)
                    .textSize(16)
                    .title("")
                    .backgroundPop(0xf0f2f7)
                    .titleBackgroundColor("#FFFFFF")
                    .titleTextColor("#434343")
                    .backgroundPop(0xa0000000)
                    .confirTextColor("#ff2f32")
                    .cancelTextColor("#434343")
                    .textColor(Color.parseColor("#434343"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(false)
                    .build();
        }




        // Each selection overwrites the displayed text and all three ids together, so the saved
        // ids always match the text shown.
        cityPicker.setOnCityItemClickListener(new CityPickerView.OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district)
            {
                String msg = "";
                msg += province.getName()+city.getName()+district.getName();

                tvCity.setText(msg);
                provinceId = province.getId();
                cityId = city.getId();
                countryId = district.getId();
                tvSelectCity.setText("");
            }

            @Override
            public void onCancel() {

            }
        });





    }

    @Override
    public int setLayoutId()
    {
        return R.layout.activity_new_address;
    }


}
