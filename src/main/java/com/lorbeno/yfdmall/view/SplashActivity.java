/*
 * Shows a full-screen splash image for two seconds, then opens MainActivity and closes itself. If
 * the user leaves earlier, onStop cancels the timer and closes the splash without opening
 * MainActivity.
 */
package com.lorbeno.yfdmall.view;

import android.os.CountDownTimer;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.global.BaseActivity;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_bg)ImageView ivBg;

    private boolean isLogin;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void init() {
        // Runs for 2 * 1000 = 2000 ms with a tick every 1000 ms; onTick does nothing, so only
        // onFinish matters.
        myCountDownTimer = new MyCountDownTimer(2 * 1000, 1000);
        myCountDownTimer.start();
    }

    private void goNext() {
        go2Activity(MainActivity.class);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_splash;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // reset drops any earlier bar settings before fullScreen hides the system bars for the
        // splash image.
        mImmersionBar.reset().fullScreen(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Cancelling here keeps onFinish from starting MainActivity after the user has left, and
     * finish closes the splash.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        finish();
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            goNext();
        }
    }
}
