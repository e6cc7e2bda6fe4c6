package com.allevo.app.mvp.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.mvp.view.dialog.LoadingDialog;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.RecycleViewDivider;
import com.frame.base.BaseView;
import com.frame.request.RxAPIManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base of the mvp activities. onCreate sets the layout, binds views (ButterKnife), registers the
 * activity with ActivityManager, tints the status bar, then calls initCommon(), init() and
 * initData() in that order.
 */
public abstract class MvpBaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Same object as this, kept for code that needs an Activity reference.
     */
    protected Activity mContext;
    protected RxPermissions rxPermissions;
    protected LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind, which looks the views up in it.
        setContentView(getLayoutID());
        mContext = this;
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);
        rxPermissions = new RxPermissions(this);
        // 0 leaves the status bar as the theme draws it.
        if (initStatusBarColorType() != 0)
            StatusBarUtil.checkAndroidSetStatusColor(this, initStatusBarColorType(), getHeadView());
        // initCommon runs before init, so what it sets up (e.g. the request activities' presenter)
        // is ready in init and initData.
        initCommon();
        init(savedInstanceState);
        initData();
    }

    /**
     * Common setup run before init(); subclasses that override it call super first.
     */
    protected void initCommon() {

    }

    /**
     * 状态栏染色使用的头部view，默认没有
     */
    public View getHeadView() {
        return null;
    }

    /**
     * Title bar: the back button (R.id.back_imgBtn) finishes the page when getFinsh() says so, and
     * R.id.tv_title shows title.
     */
    public void initNav(String title) {
        // The layout must contain both back_imgBtn and tv_title; a missing one throws here.
        findViewById(R.id.back_imgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFinsh()) finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Called when the title bar's back button is tapped; return false to stay on the page.
     */
    public boolean getFinsh() {
        return true;
    }

    /**
     * @return the color int of a color resource
     */
    protected int getResInt(int resId) {
        return ContextCompat.getColor(this, resId);
    }

    /**
     * 初始化LinearLayout manager，并添加分割线
     *
     * @param orientation RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param color       分割线颜色, e.g. "#f0f2f5"
     */
    public void initLlManager(RecyclerView rv, int orientation, String color, int height, int width, int headerCount, int footerCount) {
        // Any orientation other than VERTICAL gives a horizontal list.
        rv.setLayoutManager(new LinearLayoutManager(this, orientation == RecyclerView.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        // parseColor throws IllegalArgumentException for a color string it cannot read.
        rv.addItemDecoration(RecycleViewDivider.builder()
                .color(Color.parseColor(color))
                .height(height)
                .width(width)
                .headerCount(headerCount)
                .footerCount(footerCount)
                .build());
    }

    /**
     * A null or empty msg shows "请求中..."; a String is shown as is and an Integer is read as a
     * string resource id. One dialog is reused and only updated while it is showing.
     */
    @Override
    public void showLoadingDialog(Object msg, boolean isCancel) {
        String message = "玩命加载中...";
        // && binds tighter than ||, so this is true for null or an empty String; types other than
        // String and Integer keep the default text.
        if (msg == null || msg instanceof String && ((String) msg).isEmpty()) {
            message = "请求中...";
        } else if (msg instanceof String) {
            message = (String) msg;
        } else if (msg instanceof Integer) {
            message = getString((Integer) msg);
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        // Cancelable is applied again on every call, so the latest caller decides.
        progressDialog.setCancle(isCancel);
        progressDialog.setMsg(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, so it does not outlive the activity.
        dismissLoadingDialog();
        // Pending requests of this page are cancelled so no reply reaches a destroyed page.
        RxAPIManager.get().cancel(this);
        // Taken off the stack so ActivityManager no longer finds or finishes this activity.
        ActivityManager.getInstance().deleteActivity(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected abstract int getLayoutID();

    /**
     * @return the status bar style passed to StatusBarUtil; 0 leaves it untouched
     */
    protected abstract int initStatusBarColorType();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initData();
}
