package com.lorbeno.yfdmall.adapter;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.HomeBean;
import com.lorbeno.yfdmall.bean.ReversionHomeBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Home banner pages, one image each, from either home reply's banners (HomeBean's or
 * ReversionHomeBean's); taps go to the banner's OnBannerListener.
 */
public class ImageBannerAdapter<T> extends BannerImageAdapter<T> {

    public ImageBannerAdapter(List<T> dataList) {
        super(dataList);
    }

    @Override
    public void onBindView(BannerImageHolder holder, T data, int position, int size) {
        String src = data instanceof HomeBean.BannersBean ? ((HomeBean.BannersBean) data).getSrc()
                : ((ReversionHomeBean.BannersBean) data).getSrc();
        Glide.with(holder.itemView).load(src).error(R.mipmap.sample).into(holder.imageView);
    }
}
