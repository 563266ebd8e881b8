/*
 * Fragment counterpart of the base activity. onCreateView inflates getLayoutId, binds ButterKnife
 * fields to that view, runs the status bar hook and init, and then returns the view. Binding is
 * tied to this view, so it is released in onDestroyView rather than when the fragment is
 * destroyed.
 */
package com.lorbeno.yfdmall.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initStatusBar();
        init();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * Empty by default. A subclass can override it to pad its header below the status bar.
     */
    protected void initStatusBar() {
    }

    public void go2Activity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void go2Activity(Class<?> cls, String key, String value) {
        startActivity(new Intent(getActivity(), cls).putExtra(key, value));
    }

    public void go2Activity(Class<?> cls, String key, int value) {
        startActivity(new Intent(getActivity(), cls).putExtra(key, value));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
