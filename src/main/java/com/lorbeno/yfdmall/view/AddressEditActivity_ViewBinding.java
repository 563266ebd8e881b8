/*
 * Connects AddressEditActivity's fields and click handlers to the views of its layout, and undoes
 * that link in unbind. The constructor looks up each required view by id and casts it into the
 * matching field. For the back, area and commit views it also installs a debouncing click listener
 * that calls the activity's handler, and it keeps those three views so unbind can remove their
 * listeners. unbind nulls every field and may run only once.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbeno.yfdmall.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
    private AddressEditActivity target;

    private View ivBackView;
    private View tvAreaView;
    private View tvCommitView;

    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        // With no explicit root given, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, putting the quoted description of the field
        // and method into the message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvArea, "field 'tvArea' and method 'onTvAreaClicked'");
        target.tvArea = Utils.castView(view, R.id.tvArea, "field 'tvArea'", TextView.class);
        tvAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvAreaClicked();
            }
        });
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.etDetail, "field 'etDetail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvCommit, "field 'tvCommit' and method 'onTvCommitClicked'");
        target.tvCommit = Utils.castView(view, R.id.tvCommit, "field 'tvCommit'", TextView.class);
        tvCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvCommitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddressEditActivity target = this.target;
        // A second unbind finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvArea = null;
        target.etDetail = null;
        target.tvCommit = null;

        // Removing the listeners drops the references to the activity that they hold through the
        // final target parameter.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvAreaView.setOnClickListener(null);
        tvAreaView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}
