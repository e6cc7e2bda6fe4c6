/*
 * Turns a TextView into a download button with four states: normal, downloading, paused and
 * finished. Every click passes through one listener set in the constructor, which calls the inner
 * listener first, then moves the state on and tells the OnDownLoadClickListener. setProgress,
 * finish and reset change the state from outside. While downloading or paused, onDraw paints a
 * translucent bar across the width in proportion to progress.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Button that fills with the download progress. A click first goes to the inner click listener,
 * then to the OnDownLoadClickListener according to the state: download, pause, resume, or
 * finish once the download is complete.
 */
public class DownloadProgressButton extends TextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state = STATE_NORMAL;
    private int progress;
    private CharSequence normalText;
    private OnClickListener innerClickListener;
    private OnDownLoadClickListener onDownLoadClickListener;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        progressPaint.setColor(Color.parseColor("#55FFFFFF"));
        // Text given in XML is kept so that reset() can put it back.
        normalText = getText();
        // Installed through super, so a click runs the inner listener before the state switch.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (innerClickListener != null) {
                    innerClickListener.onClick(v);
                }
                dispatchDownloadClick();
            }
        });
    }

    private void dispatchDownloadClick() {
        // Without a download listener a click changes neither the state nor the text.
        if (onDownLoadClickListener == null) {
            return;
        }
        switch (state) {
            case STATE_NORMAL:
                state = STATE_DOWNLOADING;
                setText("下载中 " + progress + "%");
                onDownLoadClickListener.clickDownload();
                break;
            case STATE_DOWNLOADING:
                state = STATE_PAUSE;
                setText("继续");
                onDownLoadClickListener.clickPause();
                break;
            case STATE_PAUSE:
                state = STATE_DOWNLOADING;
                setText("下载中 " + progress + "%");
                onDownLoadClickListener.clickResume();
                break;
            // Reached only in STATE_FINISH, which the click leaves as it is.
            default:
                onDownLoadClickListener.clickFinish();
                break;
        }
    }

    public void setInnerClickListener(OnClickListener listener) {
        this.innerClickListener = listener;
    }

    public void setOnDownLoadClickListener(OnDownLoadClickListener listener) {
        this.onDownLoadClickListener = listener;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 120 becomes 100 and goes to finish(), and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        if (this.progress >= 100) {
            finish();
            return;
        }
        // A paused button keeps its state and resume text, but invalidate still redraws the bar
        // with the new value.
        if (state != STATE_PAUSE) {
            state = STATE_DOWNLOADING;
            setText("下载中 " + this.progress + "%");
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void finish() {
        state = STATE_FINISH;
        progress = 100;
        setText("安装");
        invalidate();
    }

    public void reset() {
        state = STATE_NORMAL;
        progress = 0;
        setText(normalText);
        invalidate();
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == STATE_DOWNLOADING || state == STATE_PAUSE) {
            // The bar covers progress percent of the width: 40 on a 200 px button fills 0..80 px.
            // It is drawn before super so the text sits on top.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }

    public interface OnDownLoadClickListener {
        void clickDownload();

        void clickPause();

        void clickResume();

        void clickFinish();
    }
}
