/*
 * Activity shell with an empty init and a layout id of 0.
 */
package com.lorbeno.yfdmall.main;

import com.lorbeno.yfdmall.global.BaseActivity;

public class MsgActivity extends BaseActivity {
    @Override
    protected void init() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
