/*
 * An endlessly looping banner. The adapter reports Integer.MAX_VALUE pages and maps each position
 * onto the list by modulo, and the pager starts at ten times the list size so the user can also
 * swipe backwards. Dots track the position modulo the dot count. A Handler runnable moves one page
 * past pageIndex every 3 s, starting when setImageResources runs. Touches pause the timer, and it
 * resumes on ACTION_UP or when scrolling goes idle. stopImageTimerTask is public so callers can
 * pause it.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class ShadowBanner extends LinearLayout {

    private Context context;
    private ViewPager mAdvPager;
    private ShadowBannerAdapter mAdvAdapter;
    /**
     * Index of the currently highlighted dot, not of the page. The page is held in pageIndex.
     */
    private int mImageIndex = 0;
    private ImageView[] mImageViews = null;

    private int padding;
    private LinearLayout mIndicatorView;
    private ArrayList<View> indicators;

    private int w;
    private int h;
    private int pageIndex;

    public ShadowBanner(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ShadowBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Dot margin, width and height are 7, 40 and 6 pixels, each passed through px2dip and back
        // through dip2px.
        padding = ScreenUtil.dip2px(getContext(), ScreenUtil.px2dip(getContext(), 7));
        w = ScreenUtil.dip2px(getContext(), ScreenUtil.px2dip(getContext(), 40));
        h = ScreenUtil.dip2px(getContext(), ScreenUtil.px2dip(getContext(), 6));
        indicators = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.view_shadow_banner, this);
        mAdvPager = (ViewPager) findViewById(R.id.img_viewPager);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        // ACTION_DOWN pauses the timer and ACTION_UP restarts it. Moves and cancels also pause it,
        // and a cancelled drag restarts only once onPageScrollStateChanged reports idle. Returning
        // false lets the pager still scroll.
        mAdvPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.performClick();
                        stopImageTimerTask();
                        break;
                    case MotionEvent.ACTION_UP:
                        startImageTimerTask();
                        break;
                    default:
                        // 停止图片滚动
                        stopImageTimerTask();
                        break;
                }
                return false;
            }
        });
        mIndicatorView = (LinearLayout) findViewById(R.id.contanierIndicator);
    }

    public <T> void setImageResources(List<T> imageUrlList, BannerView.BannerViewListener imageCycleViewListener) {

        // The list must not be empty, because instantiateItem takes the position modulo the list
        // size.
        int imageCount = imageUrlList.size();
        mImageViews = new ImageView[imageCount];
        mAdvAdapter = new ShadowBannerAdapter(context, imageUrlList, imageCycleViewListener);
        initIndicators();
        mAdvPager.setAdapter(mAdvAdapter);
        // With 4 items this starts at page 40. Since 40 % 4 is 0, the first item is shown with 40
        // pages available to its left.
        mAdvPager.setCurrentItem(imageUrlList.size() * 10);
        mAdvPager.setClipToPadding(false);
        // The timer starts here, so the banner turns without any separate start call.
        startImageTimerTask();
    }

    private void initIndicators() {
        mIndicatorView.removeAllViews();
        indicators.clear();
        // Reset to match dot 0, the one drawn as selected below.
        mImageIndex = 0;
        if (mImageViews.length > 1) {
            View v;
            for (int i = 0; i < mImageViews.length; i++) {

                v = createIndicator();
                if (i == 0) {
                    v.setBackgroundResource(R.mipmap.banner_shoe_point_select);
                } else {
                    v.setBackgroundResource(R.mipmap.banner_shoe_point_nor);
                }
                indicators.add(v);
                mIndicatorView.addView(v);
            }
        }
    }

    private View createIndicator() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(w, h);
        lp.leftMargin = padding;
        lp.rightMargin = padding;
        tv.setLayoutParams(lp);
        return tv;
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is idle. Restarting here resumes auto-scroll after any drag or settle,
            // including one that ended without ACTION_UP.
            if (state == 0) {
                startImageTimerTask();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            pageIndex = index;

            int newPosition;
            // With fewer than two items there are no dots. newPosition 0 then equals mImageIndex
            // 0, so the list is never indexed.
            if (indicators.size() == 0) {
                newPosition = 0;
            }else {
                // With 3 dots, page 31 maps to dot 1.
                newPosition = index % indicators.size();
            }

            // Only the previously highlighted dot and the new one are restyled, not the whole row.
            if (newPosition != mImageIndex) {
                indicators.get(mImageIndex).setBackgroundResource(R.mipmap.banner_shoe_point_nor);
                indicators.get(newPosition).setBackgroundResource(R.mipmap.banner_shoe_point_select);
                mImageIndex = newPosition;
            }
        }

    }

    private Handler mHandler = new Handler();

    private class ShadowBannerAdapter<T> extends PagerAdapter {

        private List<T> mAdList = new ArrayList<>();
        private Context mContext;
        private BannerView.BannerViewListener mImageCycleViewListener;
        private ArrayList<View> mImageViewCacheList;

        public ShadowBannerAdapter(Context context, List<T> adList,
                             BannerView.BannerViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // A huge count makes the pager practically endless in both directions. Real items
            // repeat through the modulo in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index;//经过转换后的数据索引
            int realPosition = position%mAdList.size();//position是一直在增长的，转换成相对位置

            index = realPosition;
            T imageUrl = mAdList.get(realPosition);
            View itemView;
            if (mImageViewCacheList.isEmpty()) {
                // Inflated with attachToRoot false because the view is added to the container
                // explicitly below, which also covers recycled views.
                itemView = LayoutInflater.from(context).inflate(R.layout.item_view_shadow_banner, container,false);
            } else {
                itemView = mImageViewCacheList.remove(0);
            }
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_img);
            // Reports the list index, not the ever-growing page position.
            itemView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(index, v);
                }
            });
            container.addView(itemView);
            mImageCycleViewListener.displayImage(imageUrl, imageView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of item_view_shadow_banner to be a RelativeLayout.
            RelativeLayout view = (RelativeLayout) object;
            container.removeView(view);
            mImageViewCacheList.add(view);
        }
    }


    private Runnable mImageTimerTask = new Runnable() {

        public void run() {
            if (mImageViews != null) {
                // Moves one page past the last selected page. Because the page count is huge, the
                // banner never wraps back visibly.
                mAdvPager.setCurrentItem(pageIndex + 1);
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * Clears any pending post first, so the many restarts from touches and idle states never queue
     * duplicate runnables.
     */
    private void startImageTimerTask() {
        stopImageTimerTask();
        // 图片滚动
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

}
