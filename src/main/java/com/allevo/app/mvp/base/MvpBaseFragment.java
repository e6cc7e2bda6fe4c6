package com.allevo.app.mvp.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.allevo.app.mvp.view.dialog.LoadingDialog;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.widget.RecycleViewDivider;
import com.frame.base.BaseView;
import com.frame.request.RxAPIManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the (not lazy) mvp fragments. onCreateView inflates getLayoutID() into rootView, binds
 * the views (ButterKnife) and calls initCommon(); onActivityCreated tints the status bar, calls
 * init() and initData(), then registers EventBus if isRegisterEventBus().
 */
public abstract class MvpBaseFragment extends Fragment implements BaseView {

    protected Activity mActivity;
    protected View rootView;
    protected LoadingDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taken here, so mActivity stays null until the view is first created.
        mActivity = getActivity();
        // container supplies the layout params; false because the fragment manager adds the view
        // itself.
        rootView = inflater.inflate(getLayoutID(), container, false);
        ButterKnife.bind(this, rootView);
        // initCommon runs before init and initData, so what it sets up is ready for them.
        initCommon();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 0 leaves the status bar untouched.
        if (initStatusBarColorType() != 0)
            StatusBarUtil.checkAndroidSetStatusColor(getActivity(), initStatusBarColorType(), getHeadView());
        // Runs after the activity's onCreate, so the activity's views and state can be used in
        // init.
        init(savedInstanceState);
        initData();
        // Registered last: sticky events are delivered at once and their handlers use the
        // presenter and the views set up above.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Common setup run at the end of onCreateView; subclasses that override it call super first.
     */
    protected void initCommon() {

    }

    /**
     * 如果要使用状态栏染色，请重写此方法。
     *
     * @return 状态栏染色使用的头部view
     */
    public View getHeadView() {
        return null;
    }

    /**
     * @return true to register this fragment with EventBus in onActivityCreated and unregister it
     * in onDestroyView
     */
    public boolean isRegisterEventBus() {
        // A subclass that returns true needs @Subscribe methods; EventBus throws on register
        // without them.
        return false;
    }

    @Override
    public void showLoadingDialog(Object msg, boolean isCancel) {
        // Types other than String and Integer keep this default text.
        String message = "玩命加载中...";
        // null or "" gives "请求中..."; a String is shown as is, an Integer is a string resource id.
        if (msg == null || msg instanceof String && ((String) msg).isEmpty()) {
            message = "请求中...";
        } else if (msg instanceof String) {
            message = (String) msg;
        } else if (msg instanceof Integer) {
            message = getResString((Integer) msg);
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mActivity);
        }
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

    protected String getResString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 初始化LinearLayout manager，并添加分割线
     *
     * @param orientation RecyclerView.HORIZONTAL or RecyclerView.VERTICAL
     * @param color       分割线颜色, e.g. "#f0f2f5"
     */
    public void initLlManager(RecyclerView rv, int orientation, String color, int height, int width, int headerCount, int footerCount) {
        // Anything but VERTICAL gives a horizontal list; color must be readable by
        // Color.parseColor.
        rv.setLayoutManager(new LinearLayoutManager(mActivity, orientation == RecyclerView.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        addDivider(rv, color, height, width, headerCount, footerCount);
    }

    /**
     * 初始化Grid manager，并添加分割线
     */
    public void initGlManager(RecyclerView rv, int spanCount, int orientation, String color, int height, int width, int headerCount, int footerCount) {
        // spanCount is the number of columns, or of rows when horizontal.
        rv.setLayoutManager(new GridLayoutManager(mActivity, spanCount, orientation == RecyclerView.VERTICAL ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false));
        addDivider(rv, color, height, width, headerCount, footerCount);
    }

    private void addDivider(RecyclerView rv, String color, int height, int width, int headerCount, int footerCount) {
        rv.addItemDecoration(RecycleViewDivider.builder()
                .color(Color.parseColor(color))
                .height(height)
                .width(width)
                .headerCount(headerCount)
                .footerCount(footerCount)
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, so no event reaches unbound views; onActivityCreated
        // registers again when the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        // Views bound in onCreateView must not be touched after this.
        ButterKnife.unbind(this);
        // Pending requests of this fragment are cancelled so no reply reaches a destroyed view.
        RxAPIManager.get().cancel(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog stays up across a view rebuild and is closed only when the fragment
        // itself is destroyed.
        dismissLoadingDialog();
    }

    protected abstract int getLayoutID();

    /**
     * @return the status bar style passed to StatusBarUtil; 0 leaves it untouched
     */
    protected abstract int initStatusBarColorType();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initData();
}
