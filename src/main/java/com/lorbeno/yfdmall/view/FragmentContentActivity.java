/*
 * Hosts one fragment chosen by the caller through intent extras under the public keys: a title
 * text, the fragment's Class, and a Bundle of arguments. init creates the fragment by reflection
 * and adds it to the container.
 */
package com.lorbeno.yfdmall.view;

import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.global.BaseActivity;

import java.io.Serializable;

/**
 * 作用：fragment容器
 */
public class FragmentContentActivity extends BaseActivity {
    public static final String KEY_TITLE = "title";
    public static final String KEY_FRAGMENT = "fragment_class";
    public static final String KEY_BUNDLE = "fragment_Bundle";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void init() {
        String s = getIntent().getStringExtra(KEY_TITLE);
        tvTitle.setText(s);
        Serializable fragmentClass = getIntent().getSerializableExtra(KEY_FRAGMENT);
        // If the extra is missing or is not a Class, only the title is shown.
        if (fragmentClass instanceof Class) {
            Class<Fragment> targetClass = (Class<Fragment>) fragmentClass;
            try {
                // This needs a no-argument constructor; any failure is only logged, and the
                // container stays empty.
                Fragment fragment = targetClass.newInstance();
                // A missing bundle extra leaves the fragment's arguments null.
                fragment.setArguments(getIntent().getBundleExtra(KEY_BUNDLE));
                getSupportFragmentManager().beginTransaction().add(R.id.fm_container, fragment).commit();
            } catch (Exception e) {
                Log.e("FragmentContentActivity", "init: " + e);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
