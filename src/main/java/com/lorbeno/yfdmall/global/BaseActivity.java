/*
 * Base for screens that supply a layout id and an init step. onCreate sets the layout, binds
 * ButterKnife fields against it, styles the status bar and only then calls init, so subclasses can
 * use their bound views in init. The binding is released in onDestroy. The go2Activity overloads
 * start another activity, either plain or with one string or int extra.
 */
package com.lorbeno.yfdmall.global;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorbeno.yfdmall.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    protected ImmersionBar mImmersionBar;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Subclasses may override this to style the bar differently. mImmersionBar stays available to
     * them after it runs.
     */
    protected void initStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white_fff).fitsSystemWindows(true).statusBarDarkFont(true, 0.1f).init();
    }

    public void go2Activity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void go2Activity(Class<?> cls, String key, String value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    public void go2Activity(Class<?> cls, String key, int value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
