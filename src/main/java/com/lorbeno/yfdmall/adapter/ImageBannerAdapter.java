package com.lorbeno.yfdmall.adapter;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.ReversionHomeBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Home banner pages, one image each; taps go to the banner's OnBannerListener.
 */
public class ImageBannerAdapter extends BannerImageAdapter<ReversionHomeBean.BannersBean> {

    public ImageBannerAdapter(List<ReversionHomeBean.BannersBean> dataList) {
        super(dataList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, ReversionHomeBean.BannersBean data, int position, int size) {
        Glide.with(holder.itemView).load(data.getSrc()).error(R.mipmap.sample).into(holder.imageView);
    }
}
