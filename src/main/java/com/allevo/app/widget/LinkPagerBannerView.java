/*
 * Shows a list of items as pages in a ViewPager, with a row of dot indicators below them and a
 * go_img view that appears on the third page. setImageResources builds the BannerAdapter, sizes
 * mImageViews to the item count and rebuilds the dots. The page-change listener then restyles the
 * dots and toggles go_img as pages change. The length of mImageViews is the shared item count used
 * by the dots, the page-change modulo and the timer's wrap. Auto-scroll runs only between
 * startImageCycle and pushImageCycle, and advances pages only after setImageResources has been
 * called, because the runnable does nothing while mImageViews is null.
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
 * 轮播图。
 */
public class LinkPagerBannerView extends LinearLayout {

    private Context context;
    private ViewPager mAdvPager;
    private BannerAdapter mAdvAdapter;
    private ImageView img;
    /**
     * Current page, written by onPageSelected and advanced by the timer runnable, so a manual
     * swipe sets where auto-scroll continues from.
     */
    private int mImageIndex = 0;
    /**
     * Only allocated to the item count and never filled; just its length is read. It stays null
     * until setImageResources runs.
     */
    private ImageView[] mImageViews = null;
    private ViewPagerScroller mScroller;

    private List<String> imgUrls;

    /**
     * Dot sizes are in dp and backgrounds are drawable ids. The second setImageResources overload
     * replaces them, and they then persist for later calls of the first overload.
     */
    private int pointSelectSize = 8;
    private int pointSize = 8;
    private int pointSelectBg = R.drawable.ic_point;
    private int pointBg = R.drawable.ic_point_white;
    private int layout = R.layout.layout_gooddetail_banner;

    public void setListener(LinkOnClickListener listener) {
        this.listener = listener;
    }

    private LinkOnClickListener listener;

    interface LinkOnClickListener {
        void onGoClick();
    }

    public LinkPagerBannerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LinkPagerBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private int padding;
    private LinearLayout mIndicatorView;
    private ArrayList<View> indicators;

    private void initView() {
        // Left and right margin of every dot, 8 dp converted to pixels once here.
        padding = ScreenUtil.dip2px(getContext(), 8);
        indicators = new ArrayList<>();
        // The inflated layout must supply img_viewPager, contanierIndicator and go_img, because
        // this class looks each of them up by id.
        LayoutInflater.from(context).inflate(layout, this);
        mAdvPager = (ViewPager) findViewById(R.id.img_viewPager);
        mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
        // Calls performClick on ACTION_DOWN and returns false, so the ViewPager still receives the
        // whole gesture and swiping keeps working.
        mAdvPager.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.performClick();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mIndicatorView = (LinearLayout) findViewById(R.id.contanierIndicator);
    }

    /**
     * Fills the pager with one page per item and one indicator dot per item when there are at
     * least two. The pager starts on the first item.
     */
    public <T> void setImageResources(List<T> imageUrlList, ImageCycleView.ImageCycleViewListener imageCycleViewListener) {
        int imageCount = imageUrlList.size();

        // Must be sized before initIndicators, which reads only this length to decide how many
        // dots to draw.
        mImageViews = new ImageView[imageCount];

        mAdvAdapter = new BannerAdapter(context, imageUrlList, imageCycleViewListener);

        initIndicators();

        mAdvPager.setAdapter(mAdvAdapter);
        // Page 0 matches the dot that initIndicators marks as selected.
        mAdvPager.setCurrentItem(0);
    }

    /**
     * @param imageUrlList
     * @param imageCycleViewListener
     * @param pointSize
     * @param pointSelectSize
     * @param pointBg
     * @param pointSelectBg
     * @param margin                 底部外边距 size dp
     * @param <T>
     */
    public <T> void setImageResources(List<T> imageUrlList, ImageCycleView.ImageCycleViewListener imageCycleViewListener, int pointSize,
                                      int pointSelectSize, int pointBg, int pointSelectBg, int margin) {

        // The styles are stored before initIndicators so that the new dots are built with them.
        this.pointSelectSize = pointSelectSize;
        this.pointBg = pointBg;
        this.pointSelectBg = pointSelectBg;
        this.pointSize = pointSize;
        int imageCount = imageUrlList.size();

        mImageViews = new ImageView[imageCount];
        mAdvAdapter = new BannerAdapter(context, imageUrlList, imageCycleViewListener);

        initIndicators();

        mAdvPager.setAdapter(mAdvAdapter);
        mAdvPager.setCurrentItem(0);

        // The cast requires the indicator container's parent to be a RelativeLayout. Margin is in
        // dp, so margin 10 becomes dip2px(10) pixels.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mIndicatorView.getLayoutParams();
        param.bottomMargin = ScreenUtil.dip2px(getContext(), margin);
        mIndicatorView.setLayoutParams(param);
    }

    /**
     * Rebuilds the dot row from scratch on every call. With 0 or 1 items the row stays empty, and
     * the first dot starts selected.
     */
    private void initIndicators() {
        mIndicatorView.removeAllViews();
        indicators.clear();
        if (mImageViews.length > 1) {
            View v;
            for (int i = 0; i < mImageViews.length; i++) {

                v = createIndicator();
                if (i == 0) {
                    v.setBackgroundResource(pointSelectBg);
                } else {
                    v.setBackgroundResource(pointBg);
                }
                indicators.add(v);
                mIndicatorView.addView(v);
            }
        }
    }

    /**
     * Builds one square dot of pointSize dp per side, so the default 8 gives an 8 dp by 8 dp view
     * with padding on both sides.
     */
    private View createIndicator() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(ScreenUtil.dip2px(getContext(), pointSize), ScreenUtil.dip2px(getContext(), pointSize));
        lp.leftMargin = padding;
        lp.rightMargin = padding;
        tv.setLayoutParams(lp);
        return tv;
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            mImageIndex = index;

            int size = mImageViews.length; //?会有=0的时候?为防出错特此判断
            if (size == 0) {
                size = 1;
            }

            // The adapter count equals the item count, so index is already in range and
            // newPosition equals index. For example, index 2 of 3 stays 2.
            int newPosition = index % size;
            // Every dot is first reset to pointSize and pointBg. Only the dot at newPosition is
            // then enlarged to pointSelectSize with pointSelectBg.
            for (int i = 0; i < indicators.size(); i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicators.get(i).getLayoutParams();
                lp.width = ScreenUtil.dip2px(getContext(), pointSize);
                lp.height = ScreenUtil.dip2px(getContext(), pointSize);

                indicators.get(i).setLayoutParams(lp);
                indicators.get(i).setBackgroundResource(pointBg);
                if (i == newPosition) {
                    LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) indicators.get(i).getLayoutParams();
                    lps.width = ScreenUtil.dip2px(getContext(), pointSelectSize);
                    lps.height = ScreenUtil.dip2px(getContext(), pointSelectSize);

                    indicators.get(i).setLayoutParams(lps);
                    indicators.get(i).setBackgroundResource(pointSelectBg);
                }

                // go_img shows only when the third page (position 2) is selected. The check runs
                // inside the loop, so with fewer than two items there are no dots and go_img is
                // left as it was.
                if (newPosition == 2) {
                    img = (ImageView) findViewById(R.id.go_img);
                    img.setVisibility(VISIBLE);

                } else {
                    img = (ImageView) findViewById(R.id.go_img);
                    findViewById(R.id.go_img).setVisibility(GONE);
                }
            }
        }

    }

    private Handler mHandler = new Handler();

    /**
     * Has one page per list item with no wrap-around. Removed ImageViews are kept in
     * mImageViewCacheList and reused by later pages.
     */
    private class BannerAdapter<T> extends PagerAdapter {

        private List<T> mAdList = new ArrayList<T>();
        private Context mContext;
        private ImageCycleView.ImageCycleViewListener mImageCycleViewListener;
        private ArrayList<ImageView> mImageViewCacheList;

        public BannerAdapter(Context context, List<T> adList,
                             ImageCycleView.ImageCycleViewListener imageCycleViewListener) {
            mContext = context;
            mAdList = adList;
            mImageCycleViewListener = imageCycleViewListener;
            mImageViewCacheList = new ArrayList<ImageView>();
        }

        @Override
        public int getCount() {
            return mAdList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captures the position so that a click reports the index of the page that was tapped.
            final int p = position;
            T imageUrl = mAdList.get(position);
            ImageView imageView = null;
            // Takes a recycled view when one is available. A new view fills its page with FIT_XY
            // scaling.
            if (mImageViewCacheList.isEmpty()) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView = mImageViewCacheList.remove(0);
            }
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mImageCycleViewListener.onImageClick(p, v);
                }
            });
            container.addView(imageView);
            // Image loading is left to the listener, which gets the raw list item and the target
            // view.
            mImageCycleViewListener.displayImage(imageUrl, imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ImageView view = (ImageView) object;
            container.removeView(view);
            // Puts the removed view back into the cache so the next instantiateItem can reuse it.
            mImageViewCacheList.add(view);
        }
    }

    private Runnable mImageTimerTask = new Runnable() {

        // Advances one page, wraps to 0 after the last image and reposts itself, so the pager keeps
        // turning every 3 s until pushImageCycle stops it.
        public void run() {
            if (mImageViews != null) {
                // With 3 items, index 2 becomes 3, which equals the length, so the pager goes back
                // to 0.
                if (++mImageIndex == mImageViews.length) {
                    mImageIndex = 0;
                }
                mAdvPager.setCurrentItem(mImageIndex);
                mHandler.postDelayed(mImageTimerTask, 3 * 1000);
            }
        }
    };

    private void startImageTimerTask() {
        // Removes any pending post first, so repeated starts keep a single 3 s cycle instead of
        // stacking runnables.
        stopImageTimerTask();
        // 图片滚动
        mHandler.postDelayed(mImageTimerTask, 3* 1000);
    }

    private void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    public interface BannerViewListener {
        public void onImageClick(int position, View imageView);

        public void displayImage(String url, ImageView imageView);
    }

    /**
     * 开始加载图片(开启轮播)
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停轮播
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

}
