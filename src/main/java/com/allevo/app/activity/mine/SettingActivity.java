/*
 * Account settings screen. initView wires the views and shows the installed version name. initData
 * posts the token to fetch user info, and upData fills the nickname, member mobile and avatar from
 * it. initData runs again on a sticky "0x1007" string event and after any activity result. Rows
 * open other screens. Logout calls Utils.outLogin, posts two sticky string events and opens
 * MainActivity with argument 0. The EventBus registration made in initListener is undone in
 * onDestroy.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.GlideApp;
import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.activity.orderactivity.AddressActivity;
import com.allevo.app.bean.NewUserInfoBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.view.dialog.UpdateVersionDialog;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ActionSheetDialog;
import com.allevo.app.widget.IconTextView;
import com.blankj.utilcode.util.AppUtils;
import com.frame.util.PerferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    private IconTextView tvAccount, tvQualifications, tvAddress, tvCurrency, versionInfoTv;

    private RelativeLayout logoutTv;

    private TextView userCardTv, userNameTv;

    private ImageView img;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("账户设置");
        tvAccount = (IconTextView) findViewById(R.id.tv_account);
        tvQualifications = (IconTextView) findViewById(R.id.tv_qualifications);
        tvAddress = (IconTextView) findViewById(R.id.tv_address);

        tvCurrency = (IconTextView) findViewById(R.id.tv_currency);
        logoutTv = (RelativeLayout) findViewById(R.id.logout_tv);
        userCardTv = (TextView) findViewById(R.id.setting_usercard_tv);
        userNameTv = (TextView) findViewById(R.id.setting_username_tv);
        versionInfoTv = (IconTextView) findViewById(R.id.versionInfo_tv);
        img = (ImageView) findViewById(R.id.iv_user_icon);

        AppUtils.AppInfo appInfo = AppUtils.getAppInfo();
        // The version name reported by AppUtils is shown with a "V" prefix.
        versionInfoTv.setTitle2("V" + appInfo.getVersionName());
    }

    @Override
    protected void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        JsonRequest userInfo = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/user/getuserinfo", GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                // upData dereferences the bean's data directly, so the response must parse to a
                // bean whose data is present.
                NewUserInfoBean userInfoBean = GsonUtil.getBean(response, NewUserInfoBean.class);
                upData(userInfoBean.data);
                return null;
            }
        });
        // The loading indicator is shown only when the request is actually queued; the offline
        // branch hides it instead.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(userInfo, TAG);
        } else hideLoading();

    }

    /**
     * A null or empty name shows a prompt in place of the nickname. The mobile is always shown
     * after its label. This also replaces the rl_user listener set in initListener: once data has
     * loaded, tapping that row starts the user info screen with data as the "user" extra, without
     * the request code that onClick uses.
     */
    private void upData(NewUserInfoBean.DataBean data) {
        if (data.name != null && !data.name.equals(""))
            userNameTv.setText("昵称   " + data.name);
        else
            userNameTv.setText("点击设置购低昵称");
        userCardTv.setText("会员名   " + data.mobile);
        findViewById(R.id.rl_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = APPIntent.getUserInfoActivity(mContext);
                intent.putExtra("user", data);
                startActivity(intent);
            }
        });

        // If head_pic cannot be loaded, Glide shows the ic_user fallback instead.
        GlideApp.with(mContext).load(data.head_pic).error(R.mipmap.ic_user).into(img);

    }

    @Override
    protected void initListener() {
        tvAccount.setOnClickListener(this);
        tvQualifications.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvCurrency.setOnClickListener(this);
        logoutTv.setOnClickListener(this);
        versionInfoTv.setOnClickListener(this);
        findViewById(R.id.rl_user).setOnClickListener(this);
        // Because onEventMain is a sticky subscriber, any matching sticky event already posted is
        // delivered as soon as this registration runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_account:
                startActivity(AccountActivity.class, null);
                break;

            case R.id.tv_qualifications:
                Intent inten1 = new Intent(this, AddQualificationsActivity.class);
                startActivity(inten1);
                break;

            case R.id.tv_address:
                Intent inten = new Intent(this, AddressActivity.class);
                inten.putExtra("address_set", 0);
                startActivity(inten);
                break;

            case R.id.tv_currency:
                startActivity(CurrencyActivity.class, null);
                break;

            // Builds a cancelable action sheet, dismissable by touching outside it. Only its
            // confirm item runs the logout steps.
            case R.id.logout_tv:
                ActionSheetDialog dialog = new ActionSheetDialog(mContext)
                        .builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true).setTitle("确定退出登录吗?")
                        .addSheetItem("确定", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {

                                        Utils.outLogin();
                                        // Sticky posts stay with EventBus, so subscribers that
                                        // register later still receive them.
                                        EventBus.getDefault().postSticky("0x1009");
                                        EventBus.getDefault().postSticky("0x1006");
                                        MainActivity.openActivity(SettingActivity.this, 0);
                                    }

                                });
                dialog.show();
                break;
            case R.id.versionInfo_tv:
                new UpdateVersionDialog(mContext).checkVersion(true);
                break;
            case R.id.rl_user:
                // Request code 10001 has no special handling; onActivityResult reloads the user
                // info for every result.
                startActivityForResult(APPIntent.getUserInfoActivity(mContext), 10001);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives every String event on the main thread, and only "0x1007" triggers a reload. Because
     * that event is sticky, it is delivered again each time this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String event) {
        if (event.equals("0x1007")) {
            initData();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Reloads the user info whatever the request code, result code or returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        initData();
    }
}
