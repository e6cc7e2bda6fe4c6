/*
 * Base class for fragments that supplies layout inflation, view binding, a shared loading dialog
 * and toast reporting of Volley errors. onCreateView inflates the layout id returned by
 * getLayoutId, sets TAG to the concrete class's simple name, gets the VolleyController instance
 * and binds views with ButterKnife. It then calls initView and initData in that order. onDestroy
 * passes TAG to cancelPendingRequests and dismisses the dialog, so the TAG value links requests
 * made by a subclass to that cleanup.
 */
package com.allevo.app.fragment.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.allevo.app.bean.ErrorBean;
import com.allevo.app.controller.VolleyController;
import com.allevo.app.mvp.view.dialog.LoadingDialog;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Iterator;

public abstract class BaseFragment extends Fragment {
    public VolleyController volleyController;
    public String TAG;

    protected RxPermissions rxPermissions;
    protected Context mContext;
    protected LoadingDialog progressDialog;
    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext comes from the host activity rather than the context argument; showLoding and
        // requestError both depend on it.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(getLayoutId(), null);
        view.setFitsSystemWindows(true);
        // TAG is set before initView and initData run, so subclasses can already use it to tag
        // requests there.
        this.TAG = this.getClass().getSimpleName();
        volleyController = VolleyController.getInstance();
        ButterKnife.bind(this, view);
        // The permissions helper is created only once per fragment instance, so it is kept when
        // the view is recreated.
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(this);
        // Binding happens first, so bound fields are usable in initView, and initData runs after
        // the views are prepared.
        initView(view);
        initData();
        return view;
    }

    public void showLoding(Object msgType, boolean isCancle) {
        String msg = "加载中...";
        // A null or empty string selects the "requesting" text, and any other string is shown as
        // given. An Integer is read as a string resource id, and any other type keeps the default
        // "loading" text.
        if (msgType == null || msgType instanceof String && ((String) msgType).isEmpty())
            msg = "请求中...";
        else if (msgType instanceof String) {
            msg = (String) msgType;
        } else if (msgType instanceof Integer) {
            msg = getResources().getString((Integer) msgType);
        }
        // The dialog is created on first use and reused after that. Each call resets its text and
        // cancel flag, and it is shown only if not already visible, so a repeated call just
        // updates the message.
        if (progressDialog == null)
            progressDialog = new LoadingDialog(mContext);
        progressDialog.setCancle(isCancle);
        progressDialog.setMsg(msg);
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    public void hideLoding() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden fragment's root gives up fitsSystemWindows and a shown one takes it back, then
        // insets are requested again so the change takes effect.
        if (view != null) {
            if (hidden) {
                view.setFitsSystemWindows(false);
            } else {
                view.setFitsSystemWindows(true);
            }
            // API 20 and above use requestApplyInsets, 16 to 19 use requestFitSystemWindows, and
            // below 16 nothing is requested.
            if (Build.VERSION.SDK_INT >= 20) {
                // Normal apply call
                view.requestApplyInsets();

            } else if (Build.VERSION.SDK_INT >= 16) {
                // Compatibility helper
                view.requestFitSystemWindows();
            }
        }
        super.onHiddenChanged(hidden);
    }

    public void requestError(VolleyError error) {
        // The loading dialog is closed before any message appears, whatever kind of error it is.
        hideLoding();
        if (error instanceof NetworkError) {
            ToastUtil.showToast(mContext.getApplicationContext(), "与服务器连接失败");
        } else if (error instanceof TimeoutError) {
            ToastUtil.showToast(mContext.getApplicationContext(), "网络请求超时，请重试！");
        } else if (error instanceof ServerError) {
            ToastUtil.showToast(mContext.getApplicationContext(), "服务器异常");
        } else {
            // For other error types, the response body is decoded as UTF-8 and parsed with Gson
            // into ErrorBean, and its msg is toasted.
            try {
                String data = new String(error.networkResponse.data, "utf-8");
                ErrorBean errorBean = GsonUtil.getBean(data, ErrorBean.class);
                ToastUtil.showToast(mContext.getApplicationContext(), errorBean.getMsg());
            } catch (JsonSyntaxException e) {
                // When Gson rejects the body, fastjson reparses it and expects "msg" to be a JSON
                // object string of field-to-message pairs. The values are joined with commas and
                // the last comma is cut, so a msg of {"a":"x","b":"y"} gives "x,y".
                try {
                    String data = new String(error.networkResponse.data, "utf-8");
                    String msg = "";
                    JSONObject jsonObject = JSON.parseObject(data);
                    JSONObject jsonObject1 = JSON.parseObject(jsonObject.getString("msg"));
                    Iterator<String> itr = jsonObject1.keySet().iterator();
                    while (itr.hasNext()) {
                        String name = itr.next();
                        msg = msg + jsonObject1.get(name) + ",";
                    }
                    msg = msg.substring(0, msg.length() - 1);
                    // A combined message equal to the "please log in" text is not toasted.
                    if (!(msg.trim().equals("请登录")))
                        ToastUtil.showToast(mContext.getApplicationContext(), msg + "");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        volleyController.cancelPendingRequests(TAG);
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bindings are released with the view, since the fragment object can outlive it.
        ButterKnife.unbind(this);
    }

    /**
     * Called once per created view, after binding and before initData.
     */
    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Layout resource inflated in onCreateView.
     */
    public abstract int getLayoutId();

}
