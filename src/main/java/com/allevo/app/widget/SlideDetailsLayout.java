/*
 * Lays out its first two children as full-size pages one above the other and switches between them
 * by scrolling vertically. A scrollY of 0 shows the front page, and a scrollY equal to the height
 * shows the behind page. The intercept takes a vertical drag only when the visible page cannot
 * scroll further that way, and onTouchEvent follows the finger and settles on one page on release.
 * The Scroller animates the settling through computeScroll, and status is reported to the listener
 * only when it changes.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-size pages stacked vertically: the first (front) shows when closed, the second
 * (behind) when open. Pulling up at the end of the front opens, pulling down at the top of the
 * behind page closes.
 */
public class SlideDetailsLayout extends ViewGroup {
    /**
     * This is the share of the height a drag must pass to switch pages; with a height of 1000 it
     * is 200 pixels.
     */
    private static final float THRESHOLD = 0.2f;

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    private float downX;
    private float downY;
    private float lastY;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    /** 0 shows the front page, any other value the behind page. */
    public void changeLayout(int index) {
        if (index == 0) {
            smoothClose(true);
        } else {
            smoothOpen(true);
        }
    }

    public void smoothOpen(boolean smooth) {
        moveTo(getHeight(), smooth);
        setStatus(Status.OPEN);
    }

    public void smoothClose(boolean smooth) {
        moveTo(0, smooth);
        setStatus(Status.CLOSE);
    }

    private void moveTo(int y, boolean smooth) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (smooth) {
            // Animates for 300 ms from the current scroll, so a drag released partway continues
            // from where it stopped.
            scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
            invalidate();
        } else {
            scrollTo(0, y);
        }
    }

    /**
     * The listener hears only real changes, so opening a layout that is already open reports
     * nothing.
     */
    private void setStatus(Status newStatus) {
        if (status != newStatus) {
            status = newStatus;
            if (listener != null) {
                listener.onStatucChanged(status);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // After a size change the scroll is reset to match status, since the behind page's offset
        // depends on the height. The reset waits while an animation is running.
        if (changed && scroller.isFinished()) {
            scrollTo(0, status == Status.OPEN ? height : 0);
        }
    }

    /**
     * True when the view, or any visible descendant, can scroll in the given direction, where 1
     * means toward its end and -1 toward its start.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Ignores moves shorter than the touch slop and moves more horizontal than
                // vertical; those stay with the children.
                if (Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                    break;
                }
                // The finger is moving up on the front page after its content has reached its end.
                // lastY moves to this point so the page does not jump by the slop distance.
                if (status == Status.CLOSE && dy < 0 && !canScroll(getChildAt(0), 1)) {
                    lastY = ev.getY();
                    return true;
                }
                if (status == Status.OPEN && dy > 0 && !canScroll(getChildAt(1), -1)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a scrollY of 0, a lastY of 500 and the finger now at 470 give 30, which
                // is then clamped to between 0 and the height.
                int y = (int) (getScrollY() + lastY - ev.getY());
                scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with a height of 1000, a closed layout at scrollY 250 has moved 250,
                // which is more than 200, so it opens. An open layout at scrollY 900 has moved
                // 100, so it stays open.
                int moved = status == Status.CLOSE ? getScrollY() : getHeight() - getScrollY();
                boolean switchPage = moved > getHeight() * THRESHOLD;
                if ((status == Status.CLOSE) == switchPage) {
                    smoothOpen(true);
                } else {
                    smoothClose(true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Called on each frame; it keeps invalidating until the Scroller reports the animation is
        // done.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }
}
