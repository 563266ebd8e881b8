package com.lorbeno.yfdmall.adapter;

import android.content.Context;

import com.lorbeno.yfdmall.bean.HomeBean;

import java.util.List;

/**
 * Goods cards of the old home page's member-choice row, as ItemAdapter shows them.
 */
public class MemberChoiceAdapter extends ItemAdapter {
    public MemberChoiceAdapter(Context context, List<HomeBean.RecommendsBean> dataList) {
        super(context, dataList);
    }
}
