/*
 * Runs the login screen: a phone number plus a 4-character SMS code, gated by a consent checkbox
 * whose label links to the privacy policy and service terms pages. Tapping the code button checks
 * the phone number, stores an expiry time 60 s ahead under "verify_time", starts a per-second
 * countdown and asks the presenter to send the SMS. The stored expiry lets a reopened screen
 * resume the countdown, and verifyErr clears it. The presenter reports back through the
 * LoginContract.View callbacks. On success the screen opens MainActivity and posts an EventBean
 * keyed by MineFragment's class name.
 */
package com.lorbeno.yfdmall.view;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.contract.LoginContract;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.main.MineFragment;
import com.lorbeno.yfdmall.network.utils.StringUtils;
import com.lorbeno.yfdmall.presenter.LoginPresenter;
import com.lorbeno.yfdmall.utils.SPUtils;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_verify_code)
    TextView tvVerifyCode;
    /**
     * Assigned only in setPresenter; getVerifySMS and onTvLoginClicked dereference it, so
     * setPresenter must have run before either button is tapped.
     */
    private LoginPresenter mPresenter;
    /**
     * The countdown currently running, if any. It is kept so verifyErr, onBackPressed and
     * onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void init() {
        // The new presenter is not stored here; mPresenter gets a value only through setPresenter.
        new LoginPresenter(this);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getResources().getString(R.string.login_tips));
        // Opens CommonH5Activity with a url and a "隐私政策" title. updateDrawState removes the
        // underline and applies a fixed link colour.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, CommonH5Activity.class);
                intent.putExtra("url", "https://download.shop.example/h5/privacy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4191d7"));
            }
        };
        ClickableSpan termSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, CommonH5Activity.class);
                intent.putExtra("url", "https://download.shop.example/h5/user.html");
                intent.putExtra("title", "服务条款");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4191d7"));
            }
        };
        // The spans are placed from the plain text: the first 《…》 gets the privacy link and the
        // last gets the terms link, with +1 so the closing 》 is covered. For "同意《A》和《B》" this
        // gives [2,5) and [6,9). The tips string needs two bracketed titles; with only one, both
        // spans cover the same text.
        String str = ssb.toString();
        ssb.setSpan(privacySpan, str.indexOf("《"), str.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(termSpan, str.lastIndexOf("《"), str.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        tvMark.setMovementMethod(LinkMovementMethod.getInstance());
        tvMark.setText(ssb);
        // The stored expiry in epoch milliseconds, or 0 when none is stored. A countdown started
        // before the screen was closed resumes with its remaining time.
        long verifyTime = SPUtils.getInstance().getLong("verify_time", 0);
        updateCountDownState(verifyTime);
    }

    // 更新验证码按钮状态
    private void updateCountDownState(long verifyTime) {
        // The button is selected, and so locked against taps, only while the expiry lies in the
        // future. For example, an expiry 40 000 ms ahead starts a 40 000 ms timer ticking each
        // second, and the label shows whole seconds truncated (39 999 ms gives "39s").
        long currentTime = System.currentTimeMillis();
        tvVerifyCode.setSelected(verifyTime != 0 && verifyTime > currentTime);
        if (verifyTime != 0 && verifyTime > currentTime) {
            tvVerifyCode.setTextColor(getResources().getColor(R.color.text_hint_bd));
            countDownTimer = new CountDownTimer(verifyTime - currentTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvVerifyCode.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
                }

                @Override
                public void onFinish() {
                    // Passing 0 takes the else branch: black "获取验证码" and an unselected button. The
                    // stored value is not cleared here, but it is now in the past, so a later init
                    // takes the same branch.
                    updateCountDownState(0);
                }
            };
            countDownTimer.start();
        } else {
            tvVerifyCode.setTextColor(Color.BLACK);
            tvVerifyCode.setText("获取验证码");
        }
    }

    // 获取验证码
    private void getVerifySMS(String phone) {
        mPresenter.getVerifySMS(phone);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @OnClick(R.id.tv_login)
    public void onTvLoginClicked() {
        // Nothing is validated or sent until the consent box is ticked.
        if (!cbCheck.isChecked()) {
            Toast.makeText(this, "请阅读并勾选隐私政策和服务条款", Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = etPhone.getText().toString();
        String pwd = etCard.getText().toString();
        // Because of &&, checkPWD only runs once the phone is valid, so at most one error toast
        // appears per tap.
        if (checkPhone(phone) && checkPWD(pwd))
            mPresenter.loginWithPWD(phone, pwd);

    }

    @OnClick(R.id.tv_verify_code)
    public void onTvVerifyClicked() {
        // Selected means a countdown is running; repeat taps are ignored until it ends or
        // verifyErr resets it.
        if (tvVerifyCode.isSelected()) {
            return;
        }
        String phone = etPhone.getText().toString();
        if (!checkPhone(phone))
            return;
        // 60s倒计时
        long verifyTime = System.currentTimeMillis() + 60 * 1000;
        // The expiry is persisted and the button locked before the request goes out; if the
        // request fails, verifyErr rolls both back.
        SPUtils.getInstance().put("verify_time", verifyTime);
        updateCountDownState(verifyTime);
        getVerifySMS(phone);
    }

    // 验证验证码
    private boolean checkPWD(String pwd) {
        // Returns true only for a non-empty code of exactly 4 characters; the content itself is
        // not checked. Empty and wrong-length codes each get their own toast.
        if (StringUtils.isEmpty(pwd)) {
            Toast.makeText(this, getResources().getString(R.string.code_empty_hint), Toast.LENGTH_SHORT).show();
        } else if (pwd.length() != 4) {
            Toast.makeText(this, getResources().getString(R.string.code_hint), Toast.LENGTH_SHORT).show();
        } else
            return true;
        return false;
    }

    // 验证手机号
    private boolean checkPhone(String phone) {
        // Same pattern as checkPWD: only length is checked, so any 11-character string passes.
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.phone_empty_hint), Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11) {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.phone_hint), Toast.LENGTH_SHORT).show();
        } else return true;

        return false;
    }

    @Override
    public void loginSuccess() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor yet; the keyboard is hidden only
        // when a window token exists.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // This screen is removed from the back stack before MainActivity opens, and the event with
        // value 1 is then posted for subscribers keyed by MineFragment's class name.
        finish();
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new EventBean(MineFragment.class.getName(), 1));
    }

    @Override
    public void verifyErr(String err) {
        // The stored expiry is reset before the null check, so even when the views are already
        // unbound, the next launch shows the button unlocked.
        SPUtils.getInstance().put("verify_time", 0L);
        // After unbind, the view fields are null, so the UI work below is skipped.
        if (tvVerifyCode == null) return;
        Toasty.error(this, err).show();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        updateCountDownState(0);
    }

    @Override
    public void loginErr(String msg) {
        Toasty.error(this, msg).show();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // Only a LoginPresenter is accepted; any other Presenter implementation fails this cast
        // with ClassCastException.
        mPresenter = (LoginPresenter) presenter;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Resets the bar settings inherited from the base class, then uses full screen with dark
        // status-bar icons.
        mImmersionBar.reset()
                .fullScreen(true)
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled here and again in onDestroy so its callbacks stop updating the
        // button once the screen is leaving.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
