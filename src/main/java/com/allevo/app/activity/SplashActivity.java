/*
 * Runs a splash screen that chains four view animations and then picks where to go next. A
 * background thread waits one second and then starts the first animation on the UI thread. Each
 * animator's end listener starts the next one: the text fades out, the logo slides, the main image
 * slides in, and the description fades in. When the last one ends, the stored "fristload" flag
 * decides the route: the link page opens at once, or a skip row and a countdown lead to the main
 * screen. onDestroy stops the thread, detaches the listeners and cancels every animator and the
 * timer.
 */
package com.allevo.app.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.R;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.SPUtils;

public class SplashActivity extends Activity {
    private ImageView ivLogo;
    private ImageView ivText;
    private ImageView ivMain;
    private ImageView ivDesc;
    private ImageView ivHttp;
    private LinearLayout llSkip;
    private TextView tvSkip;

    private ObjectAnimator descAnim;
    private ObjectAnimator httpAnim;
    private ObjectAnimator logoAnim;
    private ObjectAnimator textAnim;
    private ObjectAnimator mainAnim;
    private Thread mThread;
    /**
     * Set to true by the worker thread before its sleep and cleared in onDestroy, so the posted UI
     * task can tell whether to start or cancel the text animation.
     */
    private boolean mWorking;
    /**
     * Read from preferences with a default of true, so a missing key is treated as a first load;
     * it decides the destination once the description animation ends.
     */
    private boolean fristload;
    /**
     * Exists only on the non-first-load path, and is cancelled and nulled on each exit path.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        go();
    }

    public void go() {
        fristload = SPUtils.getBoolean(this, "fristload", true);
        // Cancels any countdown left over if go() runs again, so two timers never tick at once.
        if (time != null) {
            time.cancel();
            time = null;
        }
        initData();
    }

    private void initData() {
        float curTranslationY = ivLogo.getTranslationY();
        // Slides the logo from its current offset to the y1076 dimension over 1000 ms.
        logoAnim = ObjectAnimator.ofFloat(ivLogo, "translationY", curTranslationY, getResources().getDimensionPixelOffset(R.dimen.y1076)).setDuration(1000);
        textAnim = ObjectAnimator.ofFloat(ivText, "alpha", 1f, 0).setDuration(1000);
        ivMain.getHeight();
        // The main image starts y1500 pixels above its resting place and slides down to 0.
        mainAnim = ObjectAnimator.ofFloat(ivMain, "translationY", -getResources().getDimensionPixelOffset(R.dimen.y1500), 0).setDuration(1000);
        // Starting the thread before the listeners are added still works, because the thread's UI
        // task is posted to the main thread and can only run after this method returns.
        mThread = new Thread(r);
        mThread.start();
        descAnim = ObjectAnimator.ofFloat(ivDesc, "alpha", 0f, 1).setDuration(1000);

        textAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                logoAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        logoAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivMain.setVisibility(View.VISIBLE);
                mainAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mainAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivDesc.setVisibility(View.VISIBLE);
                descAnim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        descAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On a first load the skip row is hidden and the link page opens with no
                // countdown; otherwise the skip row shows and a 4 s timer ticking every second
                // begins.
                if (fristload) {
                    llSkip.setVisibility(View.GONE);
                    startActivity(APPIntent.getLinkPageActivity(getApplicationContext()));
                    finish();
                    if (time != null) {
                        time.cancel();
                        time = null;
                    }
                } else {
                    llSkip.setVisibility(View.VISIBLE);
                    time = new TimeCount(4000, 1000);
                    time.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Skipping goes straight to the main screen and cancels the countdown so its ticks cannot
        // launch the main screen a second time.
        llSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(APPIntent.getMainActivity(getApplicationContext()));
                finish();
                if (time != null) {
                    time.cancel();
                    time = null;
                }
            }
        });

    }

    private Runnable r = new Runnable() {
        @Override
        public void run() {
            try {
                mWorking = true;
                // Gives a one-second pause on the static splash before the animation chain begins.
                Thread.sleep(1000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is started once the activity is finishing, since the animated
                        // views would be going away.
                        if (!isFinishing()) {
                            if (mWorking) {
                                textAnim.start();
                            } else {
                                textAnim.cancel();
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The thread is interrupted only while mWorking is set; an interrupt during the sleep
        // lands in the catch below, and the UI task is never posted.
        if (mWorking) {
            if (mThread != null && mThread.isAlive()) {
                mThread.interrupt();
                mThread = null;
            }
            mWorking = false;
        }
        // Listeners are removed before cancel because cancelling a running animator also fires
        // onAnimationEnd, which would otherwise start the next animation or navigate away.
        descAnim.removeAllListeners();
        logoAnim.removeAllListeners();
        textAnim.removeAllListeners();
        mainAnim.removeAllListeners();

        logoAnim.cancel();
        logoAnim = null;
        textAnim.cancel();
        textAnim = null;
        mainAnim.cancel();
        mainAnim = null;
        descAnim.cancel();
        descAnim = null;
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    private void initView() {
        ivLogo = findViewById(R.id.iv_logo);
        ivText = findViewById(R.id.iv_text);
        ivMain = findViewById(R.id.iv_main);
        ivDesc = findViewById(R.id.iv_desc);
        llSkip = findViewById(R.id.ll_skip);
        tvSkip = findViewById(R.id.tv_skip);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, so back presses are swallowed during the splash; other
        // keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Countdown that shows the seconds left in the skip label and opens the main screen near its
     * end.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division floors the time, so 3999 ms left shows "3s".
            tvSkip.setText(millisUntilFinished / 1000 + "s");
            // Once the floored value reaches 1 (1000 to 1999 ms left), the main screen opens,
            // usually before onFinish runs.
            if (millisUntilFinished / 1000 == 1) {
                startActivity(APPIntent.getMainActivity(getApplicationContext()));
                finish();
            }
        }

        @Override
        public void onFinish() {
            // Only clears the shared field, since navigation has already happened in onTick.
            if (time != null) {
                time.cancel();
                time = null;
            }
        }
    }

}
