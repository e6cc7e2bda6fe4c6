/*
 * Hosts the four tab fragments in one container and switches among them through showTab, which is
 * reached from the start intent, from a new intent and from the radio group's listener. The fields
 * fragments and current are the shared state: fragments holds each tab's instance once it is made
 * or found again by its tag, and current is the shown index, -1 before the first switch.
 */
package com.allevo.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.fragment.CartFragment;
import com.allevo.app.fragment.CategoryFragment;
import com.allevo.app.fragment.HomeFragment;
import com.allevo.app.fragment.MineFragment;

/**
 * The main screen: four tabs, 0 home, 1 category, 2 cart, 3 mine. Each tab's fragment is made the
 * first time it is shown and then hidden and shown, so it keeps its state; the cart reloads when
 * shown again.
 */
public class MainActivity extends BaseActivity {
    private static final String TAB = "tab";
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_category, R.id.main_tab_cart, R.id.main_tab_mine};

    private RadioGroup mainTabs;

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int current = -1;

    /**
     * CLEAR_TOP with SINGLE_TOP brings a running MainActivity to the front and hands it the intent
     * in onNewIntent instead of starting a second one.
     */
    public static void openActivity(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(TAB, tab);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
        showTab(getIntent().getIntExtra(TAB, 0));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mainTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // With no tab extra the default is current, which showTab ignores, so the shown tab stays.
        showTab(intent.getIntExtra(TAB, current));
    }

    private void showTab(int index) {
        // An index outside 0..3, or the tab already shown, changes nothing.
        if (index < 0 || index >= TAB_IDS.length || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        } else {
            // On the first switch the fragments may already exist, re-added by the fragment
            // manager after the activity was recreated; they are found by the tags tab0..tab3 and
            // all but the target are hidden so only one shows.
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(TAB + i);
                if (fragments[i] != null && i != index) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.main_container, fragments[index], TAB + index);
        } else {
            transaction.show(fragments[index]);
            if (fragments[index] instanceof CartFragment) {
                ((CartFragment) fragments[index]).refreshData();
            }
        }
        // Allows the commit after the state has been saved, as can happen when a new intent
        // arrives.
        transaction.commitAllowingStateLoss();
        // current is set before the radio button is checked because check() fires the listener,
        // which calls showTab with this same index and must stop at the early return.
        current = index;
        mainTabs.check(TAB_IDS[index]);
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new CategoryFragment();
            case 2:
                return new CartFragment();
            case 3:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }
}
