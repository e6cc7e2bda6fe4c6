/*
 * Shared base for the app's screens: it sets up the layout, view binding, permissions helper and
 * request queue, then calls the subclass hooks initView, initData and initListener in that order.
 * It also supplies a loading dialog, title-bar setup, keyboard dismissal on outside taps, and
 * error toasts for Volley requests. Each request is tagged with the activity's class name, so
 * teardown can cancel pending requests. Teardown runs once, either at onPause when the activity is
 * finishing or at onDestroy, whichever comes first.
 */
package com.allevo.app.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.searchactivity.SearchActivity;
import com.allevo.app.activity.searchactivity.SearchResultActivity;
import com.allevo.app.bean.ErrorBean;
import com.allevo.app.bean.SearchBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.controller.VolleyController;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.mvp.view.dialog.LoadingDialog;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.widget.PayWayPopupWindow;
import com.frame.util.PerferenceUtil;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class BaseActivity extends AppCompatActivity implements
		View.OnClickListener {

	public static final int REQUEST_CODE = 10001;
	/**
	 * Holds the full class name, used as the tag for queued requests so that destroy_2 can cancel
	 * exactly this screen's pending calls.
	 */
	public String TAG;
	public Context mContext;
	public Context contextApp;
	public VolleyController volleyController;

	protected LoadingDialog progressDialog;
	protected RxPermissions rxPermissions;
	/**
	 * Guards destroy_2 so its cleanup runs only once, even though both onPause and onDestroy call
	 * it.
	 */
	private boolean isDestroyed = false;

	public abstract int setLayoutId();
	protected abstract void initView();

	protected abstract void initData();
	protected abstract void initListener();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, or the bound views would not be found;
		// binding in turn happens before initView so subclasses can use bound fields there.
		setContentView(setLayoutId());
		mContext = this;
		contextApp = getApplicationContext();
		TAG = this.getClass().getName();
		volleyController = VolleyController.getInstance();
		ActivityManager.getInstance().addActivity(this);
		//设置butterKnife
		ButterKnife.bind(this);
		if (rxPermissions == null) {
			rxPermissions = new RxPermissions(this);
		}
		initView();
		initData();
		initListener();
	}

	/**
	 * A non-empty String is used as the message and an Integer is read as a string resource id.
	 * Null or an empty string falls back to the "请求中..." text, and any other type keeps the
	 * "加载中..." default. For example, showLoading("", false) shows "请求中...". The dialog is created
	 * once and reused, and show() is skipped when it is already visible.
	 */
	public void showLoading(Object msg, boolean iscancel) {
		String message = "加载中...";
		if (msg != null && (!(msg instanceof String) || !((String) msg).isEmpty())) {
			if (msg instanceof String) {
				message = (String) msg;
			} else if (msg instanceof Integer) {
				message = getResources().getString((Integer) msg);
			}
		} else {
			message = "请求中...";
		}
		if (progressDialog == null)
			progressDialog = new LoadingDialog(mContext);

		progressDialog.setCancle(iscancel);
		progressDialog.setMsg(message);
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void initNav(String title) {
		findViewById(R.id.back_imgBtn).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}
	public void initNav2(String title, String title2,
			View.OnClickListener rightListener) {
		findViewById(R.id.back_imgBtn).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title);

		TextView tv2 = ((TextView) findViewById(R.id.tv_title2));
		tv2.setText(title2);
		tv2.setVisibility(View.VISIBLE);
		tv2.setOnClickListener(rightListener);


	}

	public void initNavWithSearch(String title) {
		findViewById(R.id.back_imgBtn).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.iv_search).setOnClickListener(this);
	}


	protected int getResInt(int id) {
		return getResources().getInteger(id);
	}

	/**
	 * Subclasses can return false to stop the back button from finishing the screen.
	 */
	public boolean IsFinsh() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_imgBtn:
				if (IsFinsh()) finish();
				break;
			case R.id.iv_search:
			// Both search views open SearchActivity with no extras.
			case R.id.tv_search:
				startActivity(SearchActivity.class, null);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On ACTION_DOWN only, the focused view is checked. The event is always passed on to
		// super, so hiding the keyboard never swallows the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside. For
	 * example, with left 10 and width 100, right is 110, and a touch at x=110 hides the keyboard.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					bottom = top + v.getHeight(),
					right = left + v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	//网络错误解析
	public void requestError(VolleyError error)
	{
		// The loading dialog is hidden first, so every error path also clears the spinner.
		hideLoading();

		if (error instanceof NetworkError) {
			ToastUtil.showToast(mContext.getApplicationContext(), "与服务器连接失败");
		} else if (error instanceof TimeoutError) {
			ToastUtil.showToast(mContext.getApplicationContext(), "网络请求超时，请重试！");
		} else if (error instanceof ServerError) {
			ToastUtil.showToast(mContext.getApplicationContext(), "服务器异常");
		} else {
			try {
				// If networkResponse is null, the resulting exception falls to the generic catch
				// below and shows the connection-failure toast.
				ErrorBean bean = GsonUtil.getBean(new String(error.networkResponse.data, "utf-8"), ErrorBean.class);
				ToastUtil.showToast(getApplicationContext(), bean.getMsg());

			}
			catch (JsonSyntaxException e)
			{
				String message2 = "";
				try {
					// Fallback for bodies whose "msg" field is itself a JSON object. Its values
					// are joined with commas, and the trailing comma is dropped, so
					// {"a":"x","b":"y"} becomes "x,y". An empty object makes substring(0, -1)
					// throw, which lands in the catch below.
					JSONObject mess =  JSON.parseObject(JSON.parseObject(new String(error.networkResponse.data, "utf-8")).getString("msg"));
					for (String key2 : mess.keySet()){
						message2 += (mess.get(key2)) + ",";
					}
					message2 = message2.substring(0, message2.length()-1);

					// The login-prompt message is not shown as a toast.
					if (!message2.trim().equals("请登录")){
						ToastUtil.showToast(getApplicationContext(), message2);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					ToastUtil.showToast(getApplicationContext(), "与服务器连接失败,请稍后再试");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ToastUtil.showToast(getApplicationContext(), "与服务器连接失败,请稍后再试");
			}
		}
	}


	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	//跳转到搜索界面，并携带参数
	public void goToSearch(SearchBean searchBean){
		Intent intent = new Intent(mContext.getApplicationContext(), SearchResultActivity.class);
		intent.putExtra("SEARCH_ITEM", searchBean);
		startActivity(intent);
	}

    /**
     * The id is sent as a String extra under "id".
     */
    public void goToDetail(int id){
        Intent goodDetailIntent = APPIntent.getGoodDetailActivity(mContext.getApplicationContext());
        goodDetailIntent.putExtra("id", String.valueOf(id));
        startActivity(goodDetailIntent);
    }

	public void getMyBalance(PayWayPopupWindow popupWindow)
	{
		Map<String, Object> pa = new HashMap<>();
		pa.put("token", PerferenceUtil.getUserToken(mContext));

		// The request is always built but is only queued when App.isConnect() is true; otherwise
		// nothing is sent and the popup keeps its current amount.
		JsonObjectRequest request = RequestUtil.jsonRequest("https://app.fruitshop.example:856/api/v2/user/getUserBalance", GsonUtil.getJSONObjectFromMapNom(pa), new RequestUtil.OnPostResponse() {

			@Override
			public String onSuccess(org.json.JSONObject response) {
				try {
					// A missing or non-numeric "data" field is only logged, and the popup is left
					// unchanged.
					double x = response.getDouble("data");
					popupWindow.setMoney(String.valueOf(x));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public void onError(VolleyError error) {
				requestError(error);
			}
		});

		if (App.isConnect())
		{
			// Tagging with TAG lets destroy_2 cancel this request if the screen closes before the
			// response arrives.
			volleyController.addRequestToRequestQueue(request, TAG);
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// When the activity is finishing, cleanup runs here, before onDestroy, so pending requests
		// and the dialog are released as early as possible.
		if (isFinishing()) destroy_2();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroy_2();
	}

	private void destroy_2() {
		if (!isDestroyed) {
			isDestroyed = true;
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			ActivityManager.getInstance().deleteActivity(this);
			// Cancelling by tag stops callbacks from reaching this activity after teardown.
			volleyController.cancelPendingRequests(TAG);
			//取消butterKnife绑定
			ButterKnife.unbind(this);
		}
	}
}
