package com.allevo.app.mvp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.activity.LoginActivity;
import com.allevo.app.util.ToastUtil;
import com.frame.base.BasePresenter;
import com.frame.base.BaseRequestView;
import com.frame.bean.BaseBean;
import com.frame.loadingView.IVaryViewHelper;
import com.frame.util.PerferenceUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 使用方法：请使用泛型传入mvp的p和数据model的Bean类
 * <p>
 * The presenter from setPresenter() is made in initCommon(), before init(). The loading, empty
 * and error layouts replace the page's PtrFrameLayout (or else its R.id.frame_recycleView) until
 * refreshView(); a tap on the error layout calls reRequest().
 */
public abstract class MvpBaseRequestActivity<P extends BasePresenter, B extends BaseBean> extends MvpBaseActivity implements BaseRequestView<B> {

    /**
     * Assigned in initCommon, so it is ready in init and initData.
     */
    protected P mPresenter;
    private VaryViewHelper mVaryViewHelper;

    @Override
    protected void initCommon() {
        super.initCommon();
        mPresenter = setPresenter();
    }

    /**
     * 创建本页面的Presenter
     */
    protected abstract P setPresenter();

    /**
     * 错误页面点击重试时调用
     */
    protected abstract void reRequest();

    /**
     * @return the empty layout shown by showEmptyView(), or -1 for R.layout.frame_view_pager_no_data
     */
    public int getEmptyView() {
        return -1;
    }

    /**
     * @return the empty layout's message: a String, a string resource id, or null to keep the layout's text
     */
    public Object getEmptyViewMsg() {
        return null;
    }

    /**
     * Made on first use, after setContentView, so the search for the target sees the page's views.
     */
    private VaryViewHelper varyView() {
        if (mVaryViewHelper == null)
            mVaryViewHelper = VaryViewHelper.create(findViewById(android.R.id.content));
        return mVaryViewHelper;
    }

    @Override
    public void requestFail(B data, Object tag) {
        // as BaseActivity and BaseFragment: "请登录" is not shown as a toast
        if (!"请登录".equals(data.msg))
            ToastUtil.showToast(mContext, data.msg);
    }

    @Override
    public void requestError(Throwable throwable) {
        ToastUtil.showToast(mContext, "请求出错");
    }

    @Override
    public void showLoadingView() {
        varyView().showLoading();
    }

    @Override
    public void showEmptyView() {
        varyView().showEmpty(getEmptyView(), getEmptyViewMsg());
    }

    @Override
    public void showNetErrorView() {
        // A network failure shows the fixed NET_ERROR text with the same retry as a server error.
        showServerErrorView(VaryViewHelper.NET_ERROR);
    }

    @Override
    public void showServerErrorView(String tips) {
        varyView().showError(tips, new Runnable() {
            @Override
            public void run() {
                reRequest();
            }
        });
    }

    @Override
    public void refreshView() {
        varyView().restoreView();
    }

    @Override
    public void tokenOverdue() {
        // Opens the login page on top; this page stays on the back stack.
        VaryViewHelper.toLogin(mContext);
    }

    /**
     * Swaps a target view in its parent for a loading, empty or error layout and back. Shared with
     * the request fragments. Without a target only the error tips are shown, as a toast.
     */
    static final class VaryViewHelper implements IVaryViewHelper {

        static final String NET_ERROR = "网络连接失败，点击重试";

        private final Context context;
        private final View target;
        private View current;

        private VaryViewHelper(Context context, View target) {
            this.context = context;
            this.target = target;
            // current is whatever now sits in the target's place; it starts as the target.
            this.current = target;
        }

        /**
         * The target is the first PtrFrameLayout under root, else root's R.id.frame_recycleView.
         */
        static VaryViewHelper create(View root) {
            // A PtrFrameLayout anywhere under root wins over frame_recycleView. With neither,
            // loading and empty do nothing and errors only show a toast.
            View target = findPtr(root);
            if (target == null)
                target = root.findViewById(R.id.frame_recycleView);
            return new VaryViewHelper(root.getContext(), target);
        }

        private static View findPtr(View view) {
            if (view instanceof PtrFrameLayout)
                return view;
            if (view instanceof ViewGroup) {
                // Depth first, in child order; the first match is returned.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = findPtr(((ViewGroup) view).getChildAt(i));
                    if (found != null)
                        return found;
                }
            }
            return null;
        }

        /**
         * Clears the saved token and opens the login page.
         */
        static void toLogin(Activity activity) {
            PerferenceUtil.saveUserToken("", activity);
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }

        void showLoading() {
            if (target == null)
                return;
            // A new layout on every call; showLayout swaps it for whatever is shown now.
            FrameLayout layout = new FrameLayout(context);
            layout.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            showLayout(layout);
        }

        /**
         * @param layoutId -1 for R.layout.frame_view_pager_no_data
         * @param msg      String, string resource id, or null to keep the layout's text
         */
        void showEmpty(int layoutId, Object msg) {
            if (target == null)
                return;
            // -1 picks the shared no-data layout.
            View layout = inflate(layoutId == -1 ? R.layout.frame_view_pager_no_data : layoutId);
            TextView tv = (TextView) layout.findViewById(R.id.tv_view_pager_no_data_content);
            // Any other msg, or null, keeps the layout's own text.
            if (tv != null && msg instanceof String)
                tv.setText((String) msg);
            else if (tv != null && msg instanceof Integer)
                tv.setText((Integer) msg);
            showLayout(layout);
        }

        /**
         * A tap on the error layout puts the target back and runs retry.
         */
        void showError(String tips, final Runnable retry) {
            if (target == null) {
                ToastUtil.showToast(context, tips);
                return;
            }
            View layout = inflate(R.layout.frame_view_pager_no_data);
            TextView tv = (TextView) layout.findViewById(R.id.tv_view_pager_no_data_content);
            if (tv != null)
                tv.setText(tips);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is back in place before retry runs, so reRequest starts from the
                    // normal page.
                    restoreView();
                    retry.run();
                }
            });
            showLayout(layout);
        }

        @Override
        public void showLayout(View view) {
            // Showing the view already shown does nothing.
            if (target == null || current == view)
                return;
            ViewGroup parent = (ViewGroup) current.getParent();
            // A current view with no parent is not on screen, so nothing is swapped.
            if (parent == null)
                return;
            int index = parent.indexOfChild(current);
            parent.removeViewAt(index);
            // Same index and the target's layout params, so the replacement takes the target's
            // place and size among its siblings.
            parent.addView(view, index, target.getLayoutParams());
            current = view;
        }

        @Override
        public View getCurrentLayout() {
            return current;
        }

        @Override
        public void restoreView() {
            showLayout(target);
        }

        @Override
        public View inflate(int layoutId) {
            // No root, so the layout's own root params are dropped; showLayout supplies the
            // target's.
            return LayoutInflater.from(context).inflate(layoutId, null, false);
        }

        @Override
        public View getView() {
            return target;
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
