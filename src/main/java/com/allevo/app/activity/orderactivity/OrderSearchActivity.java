/*
 * Shows an order list inside a search-style screen by adding one OrderListFragment into the
 * content container, with the layout's radio group hidden. A public static flag, which other code
 * may set while the screen is open, makes onDestroy post a sticky EventBus string and then clear
 * the flag.
 */
package com.allevo.app.activity.orderactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.mvp.view.fragment.OrderListFragment;
import com.allevo.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class OrderSearchActivity extends BaseActivity {
    private Fragment fragment = OrderListFragment.newInstance(5);
    private FragmentManager manager;
    public static boolean isSearchOrderRefreshData = false;
    private RadioGroup radiogroup;

    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNavWithSearch("我的订单");
        manager = getSupportFragmentManager();
        radiogroup = this.findViewById(R.id.radiogroup);
        radiogroup.setVisibility(View.GONE);
        manager.beginTransaction().add(R.id.content, fragment).commit();

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // Resetting the flag after posting keeps a later instance from posting again unless the
        // flag is set anew.
        if (isSearchOrderRefreshData) {
            EventBus.getDefault().postSticky("0x1005");
            isSearchOrderRefreshData = false;
        }
        super.onDestroy();
    }
}
