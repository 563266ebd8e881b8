/*
 * Fills the account settings screen with the user's name, role label and round avatar from the
 * locally stored login, and rereads that data whenever the screen is restarted. Taps arrive
 * through the generated binding, which calls the handlers below. They open the profile, clear the
 * cache, open three web pages or log out. init needs the bound views because it writes the title
 * into tvTitle.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.bean.LoginBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.glidetransform.GlideCircleTransformWithBorder;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.utils.CacheUtil;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.dtv_account_secure)
    DrawableTextView dtvAccountSecure;
    @BindView(R.id.dtv_flag)
    DrawableTextView dtvFlag;
    @BindView(R.id.dtv_cache_del)
    DrawableTextView dtvCacheDel;
    @BindView(R.id.dtv_privacy)
    DrawableTextView dtvPrivacy;
    @BindView(R.id.dtv_terms)
    DrawableTextView dtvTerms;
    @BindView(R.id.dtv_about_us)
    DrawableTextView dtvAboutUs;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected void init() {
        tvTitle.setText("账户设置");
        initData();
    }

    /**
     * Reads the saved login on every call; when none is stored, the views keep their layout
     * defaults.
     */
    private void initData() {
        LoginBean money = SPUtils.getInstance().getUser();
        if (money != null) {
            // Role 0 selects the member label and the VIP tag icon; any other role selects the
            // other label and the hot icon.
            boolean isMember = money.getUser().getRole() == 0;
            tvName.setText(money.getUser().getNickname());
            dtvFlag.setText(isMember ? "商城会员" : "商超");
            dtvFlag.setRightDrawable(getResources().getDrawable(isMember ? R.mipmap.mine_vip_tag : R.mipmap.detail_hot));
            // Loads the avatar URL through a circle transform with a zero-dp white border, and
            // falls back to the login logo if loading fails.
            Glide.with(this).load(money.getUser().getAvtor()).error(R.mipmap.login_logo).apply(RequestOptions.bitmapTransform(new GlideCircleTransformWithBorder(this, ScreenUtil.dpToPx(this, 0), Color.WHITE))).into(ivAvatar);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.rl_info)
    public void onRlInfoClicked() {
        go2Activity(MyProfileActivity.class);
    }

    @OnClick(R.id.dtv_account_secure)
    public void onDtvAccountSecureClicked() {
    }

    @OnClick(R.id.dtv_cache_del)
    public void onDtvCacheDelClicked() {
        // Logs the cache size before and after cleaning, so the effect can be checked in the log;
        // the user sees no message.
        Log.e("SettingActivity", "before: " + CacheUtil.getCacheSize(this));
        CacheUtil.cleanCache(this);
        Log.e("SettingActivity", "after: " + CacheUtil.getCacheSize(this));
    }

    @OnClick(R.id.dtv_privacy)
    public void onDtvPrivacyClicked() {
        // Each of the three page handlers opens CommonH5Activity with the page address under the
        // key "url" and a heading under "title".
        Intent i1 = new Intent(this, CommonH5Activity.class);
        i1.putExtra("url", "https://download.shop.example/h5/privacy.html");
        i1.putExtra("title", "隐私政策");
        startActivity(i1);
    }

    @OnClick(R.id.dtv_terms)
    public void onDtvTermsClicked() {
        Intent i2 = new Intent(this, CommonH5Activity.class);
        i2.putExtra("url", "https://download.shop.example/h5/user.html");
        i2.putExtra("title", "服务条款");
        startActivity(i2);
    }

    @OnClick(R.id.dtv_about_us)
    public void onDtvAboutUsClicked() {
        Intent i3 = new Intent(this, CommonH5Activity.class);
        i3.putExtra("url", "https://download.shop.example/h5/about.html");
        i3.putExtra("title", "关于我们");
        startActivity(i3);
    }

    @OnClick(R.id.tv_logout)
    public void onTvLogoutClicked() {
        // Wipes the SPUtils store that initData reads the login from.
        SPUtils.getInstance().clear();
        // finish only schedules this screen to close, so the start of MainActivity and both event
        // posts below still run.
        finish();
        go2Activity(MainActivity.class);
        // Posts two events on the default EventBus, tagged MainActivity and ClearMsg, each with 0,
        // so registered subscribers can react to the logout.
        EventBus.getDefault().post(new EventBean("MainActivity", 0));
        EventBus.getDefault().post(new EventBean("ClearMsg", 0));
    }

    /**
     * Refreshes the header when the user comes back to this screen, for example after editing
     * details in MyProfileActivity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }
}
