/*
 * Shows a swipeable image banner with a row of dot indicators and optional timed auto-advance.
 * setImageResources copies the data list and builds a BannerAdapter that reports Integer.MAX_VALUE
 * pages and maps each page back into the list by modulo. It then rebuilds the dots and starts the
 * pager at ten times the list size. GuidePageChangeListener restyles the dots whenever the page
 * changes, and startImageCycle and pushImageCycle post or cancel a self-repeating Runnable on a
 * Handler. Image loading and click handling are passed to the caller's ImageCycleViewListener.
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

public class GoodDetailBannerView<T> extends LinearLayout {
    private LinearLayout mIndicatorView;
    private ViewPager mAdvPager;
    private BannerAdapter mAdvAdapter;
    private Context context;
    /**
     * Current pager position, written by onPageSelected and advanced by the timer task.
     */
    private int mImageIndex = 0;

    /**
     * Copy of the last list given to setImageResources; its size decides how many dots exist and
     * the modulo used to pick the selected dot.
     */
    private List<T> imgUrls;
    /**
     * One view per dot, in list order, kept so onPageSelected can restyle them; empty when the
     * list has one item or none.
     */
    private ArrayList<View> indicators;
    /**
     * Horizontal margin in pixels on each side of a dot; it starts as 4 dp and is replaced by the
     * second setImageResources overload.
     */
    private int padding;

    /**
     * Dot sizes are in dp and backgrounds are drawable ids; createIndicator uses only pointSize,
     * while onPageSelected enlarges the selected dot to pointSelectSize.
     */
    private int pointSelectSize = 8;
    private int pointSize = 8;
    private int pointSelectBg = R.drawable.ic_banner_deepgray;
    private int pointBg = R.drawable.ic_banner_gray;

    private int layout=R.layout.layout_gooddetail_banner;

    /**
     * Returns null until setImageResources has run.
     */
    public BannerAdapter getmAdvAdapter() {
        return mAdvAdapter;
    }

    public GoodDetailBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GoodDetailBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Inflates the banner layout into this view and looks up the pager and the dot container;
     * padding is converted here because createIndicator reads it in pixels.
     */
    private void initView() {
        padding = ScreenUtil.dip2px(getContext(), 4);
        imgUrls = new ArrayList<>();
        indicators = new ArrayList<>();
        LayoutInflater.from(context).inflate(layout, this);
        mAdvPager = (ViewPager) findViewById(R.id.img_viewPager);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        // performClick is called on the down event only, and returning false leaves the event to
        // the pager, so swiping still works.
        mAdvPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下事件
                        v.performClick();
                        break;
                }
                return false;
            }
        });
        mIndicatorView = (LinearLayout) findViewById(R.id.contanierIndicator);
    }

    /**
     * Dots are rebuilt before the adapter is set, so they already match the new list when
     * setCurrentItem moves the pager. Starting at size * 10 lands on data index 0 with room to
     * swipe backward: with 3 images the pager opens at page 30, and 30 % 3 = 0. An empty list
     * starts at page 0.
     */
    public void setImageResources(List<T> imageUrlList,
                                  ImageCycleView.ImageCycleViewListener imageCycleViewListener) {
        imgUrls.clear();
        imgUrls.addAll(imageUrlList);
        mAdvAdapter = new BannerAdapter(context, imageUrlList, imageCycleViewListener);
        initIndicators();
        mAdvPager.setAdapter(mAdvAdapter);
        mAdvPager.setCurrentItem(imageUrlList.size() * 10);
    }

    /**
     * Same as the first overload, but it first stores the dot sizes and drawables and converts
     * padding from dp, so initIndicators builds the dots with these values.
     */
    public void setImageResources(List<T> imageUrlList,
                                  ImageCycleView.ImageCycleViewListener imageCycleViewListener, int pointSize, int pointSelectSize,
                                  int pointBg, int pointSelectBg, int margin, int padding) {
        imgUrls.clear();
        imgUrls.addAll(imageUrlList);
        this.padding = ScreenUtil.dip2px(getContext(), padding);
        this.pointSelectSize = pointSelectSize;
        this.pointBg = pointBg;
        this.pointSelectBg = pointSelectBg;
        this.pointSize = pointSize;
        mAdvAdapter = new BannerAdapter(context, imageUrlList, imageCycleViewListener);
        initIndicators();
        mAdvPager.setAdapter(mAdvAdapter);
        mAdvPager.setCurrentItem(imageUrlList.size() * 10);

        // The cast requires the dot container's parent in the layout to be a RelativeLayout;
        // margin, in dp, sets the container's distance from the bottom.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams();
        param.bottomMargin = ScreenUtil.dip2px(getContext(), margin);
        mIndicatorView.setLayoutParams(param);
    }

    private void initIndicators() {
        mIndicatorView.removeAllViews();
        indicators.clear();
        // A single image gets no dots, so indicators stays empty and onPageSelected has nothing to
        // restyle.
        if (imgUrls.size() > 1) {
            for (int i = 0; i < imgUrls.size(); i++) {
                View v = createIndicator();
                // The first dot starts with a fixed selected drawable; later restyles use pointBg
                // and pointSelectBg instead.
                if (i == 0) {
                    v.setBackgroundResource(R.drawable.gooddetail_img_select_icon);
                } else {
                    v.setBackgroundResource(R.drawable.gooddetail_img_unselect_icon);
                }
                indicators.add(v);
                mIndicatorView.addView(v);
            }
        }
    }

    /**
     * Each dot is a bare TextView, pointSize dp square, with padding pixels on its left and right.
     */
    private View createIndicator() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new
                LayoutParams(ScreenUtil.dip2px(getContext(), pointSize),ScreenUtil.dip2px(getContext(), pointSize));
        lp.leftMargin = padding;
        lp.rightMargin = padding;
        tv.setLayoutParams(lp);
        return tv;
    }

    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * Stops auto-advance; startImageCycle resumes it.
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * A Handler made with no arguments uses the Looper of the thread that creates the view, so the
     * timer task runs on that thread and may move the pager.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run advances the index by one, wraps it to 0 when it reaches the list size, moves the
     * pager there and re-posts itself after 3000 ms, until stopImageTimerTask removes it.
     */
    private Runnable mImageTimerTask = new Runnable() {
        @Override
        public void run() {
            if (imgUrls != null) {
                // 下一个图
                mImageIndex = mImageIndex + 1;
                if (mImageIndex == imgUrls.size()) {
                    mImageIndex = 0;
                }
                mAdvPager.setCurrentItem(mImageIndex);
                mHandler.postDelayed(mImageTimerTask, 3000);
            }
        }
    };

    /**
     * Removing first ensures at most one pending run; the task fires after 3000 ms and then
     * re-posts itself every 3000 ms.
     */
    private void startImageTimerTask() {
        stopImageTimerTask();
        // 3秒后滚动到下一张图片
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * Adapter that reports Integer.MAX_VALUE pages, so swiping never reaches an end; each page
     * position is reduced modulo the list size to pick its item. Destroyed ImageViews go into a
     * cache and are reused by the next instantiateItem.
     */
    public static class BannerAdapter<T> extends PagerAdapter {

        /**
         * 图片视图缓存列表
         */
        private ArrayList<ImageView> mImageViewCacheList;
        /**
         * Holds the caller's list itself, not a copy, so later changes to that list show up in
         * newly created pages.
         */
        private List<T> mAdList = new ArrayList<T>();
        private Context mContext;
        private ImageCycleView.ImageCycleViewListener mImageCycleViewListener;

        public BannerAdapter(Context context, List<T> adList,
                             ImageCycleView.ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With an empty list these defaults stay, and data position 0 and the initial value
            // are passed to displayImage.
            Object imageUrl = "";
            int dataPosition = 0;
            if (mAdList.size() != 0) {
                // Example: with 4 items, page 10 maps to item 2.
                dataPosition = position % mAdList.size();
                imageUrl = mAdList.get(dataPosition);
            }

            // Final copy so the click listener captures the data index rather than the page
            // position.
            final int dataPosition1 = dataPosition;
            ImageView imageView = null;
            // Reuses a cached view when one exists, taking the oldest first; otherwise a new one
            // is made that fills the pager.
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
            } else {
                imageView = mImageViewCacheList.remove(0);
            }
            // 设置图片点击监听
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(dataPosition1, v);
                }
            });
            container.addView(imageView);
            // The view is added to the container before displayImage runs, and the ImageView
            // itself is returned as the page key that isViewFromObject compares.
            mImageCycleViewListener.displayImage(imageUrl, imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // Cached for reuse by instantiateItem instead of being discarded.
            mImageViewCacheList.add(view);
        }
    }

    /**
     * Banner的监听器
     */
    public interface BannerViewListener {
        /**
         * 加载图片资源
         *
         * @param imageURL  图片URL {url地址等}
         * @param imageView ImageView
         */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * 单击图片事件
         *
         * @param position
         * @param imageView
         */
        void onImageClick(int position, View imageView);
    }

    private final class GuidePageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            mImageIndex = index;
            // Guards against a modulo by zero when the list is empty.
            int count = imgUrls.size();
            if (count == 0) {
                count = 1;
            }
            // Example: 3 images and page 31 select dot 1.
            int newpostion = index % count;
            // Every dot is first reset to pointSize and pointBg, then the selected one is enlarged
            // to pointSelectSize and given pointSelectBg.
            for (int i = 0; i < indicators.size(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicators.get(i).getLayoutParams();
                lp.width = ScreenUtil.dip2px(getContext(), pointSize);
                lp.height = ScreenUtil.dip2px(getContext(), pointSize);
                indicators.get(i).setLayoutParams(lp);
                indicators.get(i).setBackgroundResource(pointBg);
                if (i == newpostion) {
                    lp = (LinearLayout.LayoutParams) indicators.get(i).getLayoutParams();
                    lp.width = ScreenUtil.dip2px(getContext(), pointSelectSize);
                    lp.height = ScreenUtil.dip2px(getContext(), pointSelectSize);
                    indicators.get(i).setLayoutParams(lp);
                    indicators.get(i).setBackgroundResource(pointSelectBg);
                }
            }
        }
    }
}
