/*
 * Hosts a five-tab train order screen in which a RadioGroup of five buttons and a ViewPager of
 * five child pages stay in step. init runs its steps in a fixed order: it sets the title, builds
 * the page list, creates the adapter that reads that list, and then adds two listeners that link
 * the pager and the buttons. Selecting a page checks the button with the same index, and checking
 * a button moves the pager to that index. The order of pages in the list must therefore match the
 * button order used in both listeners.
 */
package com.allevo.app.activity.traintickets;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.fragment.AllOrderFragment;
import com.allevo.app.mvp.base.MvpBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderFragment extends MvpBaseFragment {
    /**
     * Pages in tab order; index i here is page i of the pager and the i-th button in both
     * listeners.
     */
    private List<Fragment> mDatas;
    private FragmentPagerAdapter adapter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back_imgBtn)
    ImageButton backImgBtn;
    @Bind(R.id.all_order)
    RadioButton allOrder;
    @Bind(R.id.substitute_payment)
    RadioButton substitutePayment;
    @Bind(R.id.refund_form)
    RadioButton refundForm;
    @Bind(R.id.invalid_single)
    RadioButton invalidSingle;
    @Bind(R.id.successful)
    RadioButton successful;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.train_order_viewpage)
    ViewPager trainOrderViewpage;

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle();
        initFragment();
        // initAdapter must follow initFragment, because getItem and getCount read mDatas and would
        // fail on a null list otherwise.
        initAdapter();
        initViewPagerChangeListener();
        initNavigationCheckedChangeListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_train_order;
    }

    @Override
    protected int initStatusBarColorType() {
        return 0;
    }

    private void setTitle() {
        backImgBtn.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.train_order_title));
    }

    private void initFragment() {
        mDatas = new ArrayList<Fragment>();    //new出viewpager要显示的子fragment
        mDatas.add(AllOrderFragment.newInstance(0));
        mDatas.add(AllOrderFragment.newInstance(1));
        mDatas.add(AllOrderFragment.newInstance(2));
        mDatas.add(AllOrderFragment.newInstance(3));
        mDatas.add(AllOrderFragment.newInstance(4));
        // A limit equal to the page count (5) keeps every other page within range of any current
        // page, so all five pages are created up front and kept rather than destroyed when swiped
        // away.
        trainOrderViewpage.setOffscreenPageLimit(mDatas.size());
    }

    //新建适配器
    private void initAdapter() {
        // This takes the child fragment manager, so the pages are attached to this fragment.
        adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            //从存储fragment的数组中拿到Fragment对象并显示
            @Override
            public Fragment getItem(int position) {
                return mDatas.get(position);
            }

            //获取ViewPager要显示的Fragment的个数
            @Override
            public int getCount() {
                return mDatas.size();
            }
        };
        //给ViewPager设置适配器
        trainOrderViewpage.setAdapter(adapter);
    }

    private void initViewPagerChangeListener() {
        /**
         * 为ViewPager页卡切换监听
         */
        trainOrderViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //页面选中的时候选中对应按钮
            @Override
            public void onPageSelected(int position) {
                // Positions outside 0 to 4 fall through with no button changed; with five pages
                // none occur.
                if (position == 0) {
                    allOrder.setChecked(true);
                } else if (position == 1) {
                    substitutePayment.setChecked(true);
                } else if (position == 2) {
                    refundForm.setChecked(true);
                } else if (position == 3) {
                    invalidSingle.setChecked(true);
                } else if (position == 4) {
                    successful.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initNavigationCheckedChangeListener() {
        /**
         * 页卡分类选择监听
         */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            /**
             * 按钮点击，对应viewpager设置当前item，自动会回调onPageSelected方法，然后进行相应处理
             */
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.all_order:
                        // Passing false jumps to the page without a scroll animation. When the
                        // page changes, the pager calls onPageSelected, which checks this button
                        // again. setChecked on an already checked button changes nothing and does
                        // not call this listener again, so the two listeners do not loop.
                        trainOrderViewpage.setCurrentItem(0, false);
                        allOrder.setChecked(true);
                        break;

                    case R.id.substitute_payment:
                        trainOrderViewpage.setCurrentItem(1, false);
                        substitutePayment.setChecked(true);
                        break;

                    case R.id.refund_form:
                        trainOrderViewpage.setCurrentItem(2, false);
                        refundForm.setChecked(true);
                        break;

                    case R.id.invalid_single:
                        trainOrderViewpage.setCurrentItem(3, false);
                        invalidSingle.setChecked(true);
                        break;

                    case R.id.successful:
                        trainOrderViewpage.setCurrentItem(4, false);
                        successful.setChecked(true);
                        break;
                    // Ids not among the five buttons leave the pager unchanged.
                    default:
                        break;
                }
            }
        });
    }

}
