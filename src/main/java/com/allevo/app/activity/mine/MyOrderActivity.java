/*
 * Shows one of five order-list fragments, built for positions 0 to 4, in the content container and
 * switches between them from a radio group. initView adds the fragment chosen by the ORDER_INDEX
 * extra and checks the matching radio button. After that, the checked-change listener calls
 * showOrHideFragment, which keeps index pointing at the visible fragment. On destroy, a sticky
 * EventBus event is posted if the static OrderListFragment.modify flag is set.
 */
package com.allevo.app.activity.mine;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.view.fragment.OrderListFragment;
import com.allevo.app.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class MyOrderActivity extends BaseActivity {
    /**
     * Intent extra key for the starting tab; when the extra is absent, getIntExtra falls back to
     * 0, the first fragment.
     */
    public static final String ORDER_INDEX = "ORDER_INDEX";
    private RadioGroup radiogroup;
    /**
     * All five are created with the activity, but each is added to the fragment manager only when
     * first shown.
     */
    private Fragment[] fragments = new Fragment[]{
            OrderListFragment.newInstance(0),
            OrderListFragment.newInstance(1),
            OrderListFragment.newInstance(2),
            OrderListFragment.newInstance(3),
            OrderListFragment.newInstance(4)
    };
    private FragmentManager manager;
    /**
     * Position of the fragment currently visible; it must stay in step with what the transactions
     * have shown.
     */
    private int index = 0;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        initNavWithSearch("我的订单");
        manager = getSupportFragmentManager();
        index = getIntent().getIntExtra(ORDER_INDEX, 0);
        manager.beginTransaction().add(R.id.content, fragments[index]).commit();
        // The child at position index is checked so the group matches the shown fragment; a
        // resulting callback would find the same index and do nothing.
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        ((RadioButton) radiogroup.getChildAt(index)).setChecked(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_search).setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Maps each button id to a fragment position; an unlisted id changes nothing.
                switch (checkedId) {
                    case R.id.rb_all:
                        showOrHideFragment(0);
                        break;
                    case R.id.rb_pending_pay:
                        showOrHideFragment(1);
                        break;
                    case R.id.rb_pending_shop:
                        showOrHideFragment(2);
                        break;
                    case R.id.rb_pending_receipt:
                        showOrHideFragment(3);
                        break;
                    case R.id.rb_pending_evaluate:
                        showOrHideFragment(4);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_imgBtn:
                finish();
                break;
            case R.id.iv_search:
                startActivity(APPIntent.getFollowSearchActivity(mContext, true));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is static, so it is shared by all order fragments. The event is sticky so a
        // subscriber registering later still gets it, and the flag is cleared so it is not posted
        // twice.
        if (OrderListFragment.modify) {
            EventBus.getDefault().postSticky("0x1003");
            OrderListFragment.modify = false;
        }
        super.onDestroy();
    }

    /**
     * Selecting the same tab is a no-op. For example, going from 0 to 3 hides fragment 0, then
     * adds fragment 3 the first time and only shows it on later visits, so its state is kept.
     */
    private void showOrHideFragment(int index) {
        if (this.index != index) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(fragments[this.index]);
            this.index = index;
            if (fragments[index].isAdded()) {
                transaction.show(fragments[index]);
            } else {
                transaction.add(R.id.content, fragments[index]);
            }
            transaction.commit();
        }
    }
}
