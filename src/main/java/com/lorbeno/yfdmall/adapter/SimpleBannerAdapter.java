/*
 * Hands the URL list to BannerImageAdapter and loads each page's URL with Glide, using the
 * holder's view for the request and the sample mipmap on error.
 */
package com.lorbeno.yfdmall.adapter;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner pages from a list of image URLs.
 */
public class SimpleBannerAdapter extends BannerImageAdapter<String> {

    public SimpleBannerAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        Glide.with(holder.itemView).load(url).error(R.mipmap.sample).into(holder.imageView);
    }
}
