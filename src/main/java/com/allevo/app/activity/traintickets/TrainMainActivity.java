/*
 * Hosts the train module's two tabs, the search form and the order list, in one frame and switches
 * between them from a radio group. openActivity and onNewIntent both carry the tab index in the
 * currentFragment extra. showFragment hides the other tab, shows or adds the wanted one, and ticks
 * the matching radio button. The group's listener is detached while that button is ticked, so the
 * tick does not call showFragment again.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.allevo.app.MainActivity;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;

public class TrainMainActivity extends BaseActivity {

    @Bind(R.id.trainMain_fl)
    FrameLayout trainMain_fl;
    @Bind(R.id.searchTickets_home_rb)
    RadioButton searchTicketsHomeRb;
    @Bind(R.id.searchTickets_orderlist_rb)
    RadioButton searchTicketsOrderlistRb;

    /**
     * Created lazily by showFragment and then kept, so switching tabs hides and shows the same
     * instances instead of recreating them.
     */
    private TrainHomeFragment trainHomeFragment;
    private TrainOrderFragment trainOrderFragment;

    @Bind(R.id.radiogroup)
    RadioGroup radiogroup;

    @Override
    protected void initView() {
        // Tab 1, the search form, is the default when the extra is missing.
        showFragment(getIntent().getExtras().getInt("currentFragment", 1));
        radiogroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void initData() {
    }

    public static void openActivity(Activity activity, int currentFragment) {
        Intent intent = new Intent(activity, TrainMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // initView or onNewIntent reads this index back to pick the tab.
        intent.putExtra("currentFragment", currentFragment);
        activity.startActivity(intent);
    }

    /**
     * Indexes other than 1 and 2 open a transaction that is never committed, so nothing changes
     * apart from the listener being reattached.
     */
    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (index) {
            case 1:
                if (trainOrderFragment != null) {
                    transaction.hide(trainOrderFragment);
                }
                if (trainHomeFragment != null) {
                    // A kept fragment that is no longer added is replaced by a fresh instance;
                    // commitAllowingStateLoss lets the commit go through even after the activity's
                    // state has been saved.
                    if (trainHomeFragment.isAdded()) {
                        transaction.show(trainHomeFragment).commitAllowingStateLoss();
                    } else {
                        transaction.remove(trainHomeFragment);
                        trainHomeFragment = new TrainHomeFragment();
                        transaction.add(R.id.trainMain_fl, trainHomeFragment).commitAllowingStateLoss();
                    }
                } else {
                    trainHomeFragment = new TrainHomeFragment();
                    transaction.add(R.id.trainMain_fl, trainHomeFragment).commitAllowingStateLoss();
                }
                // Detached first because setChecked would otherwise fire onCheckedChangeListener,
                // which calls showFragment again.
                radiogroup.setOnCheckedChangeListener(null);
                searchTicketsHomeRb.setChecked(true);
                break;
            case 2:
                if (trainHomeFragment != null) {
                    transaction.hide(trainHomeFragment);
                }
                if (trainOrderFragment != null) {
                    if (trainOrderFragment.isAdded()) {
                        transaction.show(trainOrderFragment).commitAllowingStateLoss();
                    } else {
                        transaction.remove(trainOrderFragment);
                        trainOrderFragment = new TrainOrderFragment();
                        transaction.add(R.id.trainMain_fl, trainOrderFragment).commitAllowingStateLoss();
                    }
                } else {
                    trainOrderFragment = new TrainOrderFragment();
                    transaction.add(R.id.trainMain_fl, trainOrderFragment).commitAllowingStateLoss();
                }
                radiogroup.setOnCheckedChangeListener(null);
                searchTicketsOrderlistRb.setChecked(true);
                break;
        }
        // Reattached on every path through the switch, including unknown indexes.
        radiogroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.searchTickets_home_rb:
                    showFragment(1);
                    break;
                case R.id.searchTickets_orderlist_rb:
                    showFragment(2);
                    break;
                // The third tab leaves for MainActivity with index 3, and no fragment is changed
                // here.
                case R.id.searchTickets_mine_rb:
                    MainActivity.openActivity(TrainMainActivity.this, 3);
                    break;
            }
        }
    };

    @Override
    protected void initListener() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_train_main;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent returns the new extras; without it
        // the old tab index would be read.
        setIntent(intent);
        showFragment(getIntent().getIntExtra("currentFragment", 1));
    }

}
