/*
 * Connects LoginActivity's annotated view fields and click handlers to views in its layout, and
 * undoes that connection. The constructor looks up each required view by id, casts it and stores
 * it in the activity's fields. It also gives the login and verify-code views click listeners that
 * call the activity's handlers. unbind nulls those fields and removes the listeners, and may run
 * only once.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind detectable.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can detach the listener from this view.
     */
    private View loginClickView;
    private View verifyClickView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the activity's decor view as the search root, so the layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted description names the field in that error.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
        target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onTvLoginClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        loginClickView = view;
        // butterknife's DebouncingOnClickListener filters rapid repeat clicks before
        // onTvLoginClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvLoginClicked();
            }
        });
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onTvVerifyClicked'");
        target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        verifyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvVerifyClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.cbCheck = null;
        target.etCard = null;
        target.tvLogin = null;
        target.tvMark = null;
        target.tvVerifyCode = null;

        // Removing the listeners drops their references to the activity.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        verifyClickView.setOnClickListener(null);
        verifyClickView = null;
    }
}
