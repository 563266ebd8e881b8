/*
 * Binds a received product card: the time header, name and avatar layout come from IHolder
 * helpers, the preview image is loaded through the config, the description joins name and code,
 * and the price line is styled. One GoodsClickListener per holder instance is shared by all rows
 * it binds. Each row's message is stored as a tag on its layout, and the listener reads it back at
 * click time to build a LIVProductInfo for the config.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultGoodsMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RoundRectImageView;
import com.lornetec.live800lib.live800sdk.message.chat.LIVProductInfo;
import com.lornetec.live800sdk.SdkResources;

import java.util.List;
import java.util.Locale;

public class DefaultLeftGoodsMessageHolder extends IHolder<DefaultGoodsMessage> {

    /**
     * Shared by every layout this holder binds, so it keeps no per-row state; the row's message
     * comes from the view tag.
     */
    private GoodsClickListener goodsClickListener = new GoodsClickListener();

    @Override
    public void bind(BaseViewHolder holder, DefaultGoodsMessage defaultGoodsMessage, IConfig iConfig, List<IMessage> list) {
        ViewGroup viewGroup = holder.getView(SdkResources.ViewIds.timeLayout);
        TextView timeView = holder.getView(SdkResources.ViewIds.messageTimeText);
        TextView nameView = holder.getView(SdkResources.ViewIds.nameText);
        RoundRectImageView avatarView = holder.getView(SdkResources.ViewIds.avatarView);
        RelativeLayout layout = holder.getView(SdkResources.ViewIds.goodsLayout);
        ImageView imageView = holder.getView(SdkResources.ViewIds.goodsImage);
        TextView descView = holder.getView(SdkResources.ViewIds.goodsDescText);
        TextView priceView = holder.getView(SdkResources.ViewIds.goodsPriceText);
        super.setTimeViewLayoutParams(viewGroup, iConfig.getChatUIConfig());
        super.bindTime(holder.getPosition(), viewGroup, timeView, defaultGoodsMessage, list);
        super.setNameViewLayoutParams(nameView, iConfig.getChatUIConfig());
        super.setAvatarLayoutParams(avatarView, iConfig.getChatUIConfig());
        super.showAvatar(defaultGoodsMessage.getOperatorId(), avatarView, true);
        iConfig.loadDisplayFile(imageView, defaultGoodsMessage.getPreviewImageUrl(), SdkResources.DrawableIds.goodsPlaceholder);
        bindGoodsDesc(descView, defaultGoodsMessage.getDescription(), defaultGoodsMessage.getCode());
        bindGoodsPrice(priceView, defaultGoodsMessage.getPrice(), defaultGoodsMessage.getOriginalPrice());
        bindClickListener(layout, defaultGoodsMessage);
        // The config is set only while it is still null, so binds with a different IConfig do not
        // replace the first one.
        if (goodsClickListener.getConfig() == null) {
            goodsClickListener.setConfig(iConfig);
        }
    }

    private void bindClickListener(RelativeLayout layout, DefaultGoodsMessage defaultGoodsMessage) {
        // Keyed by the layout's own id, matching the v.getTag(v.getId()) lookup in onClick.
        layout.setTag(layout.getId(), defaultGoodsMessage);
        layout.setOnClickListener(goodsClickListener);
    }

    /**
     * Null or empty parts become "", so a space always separates them: name "Shoe" with code "A12"
     * gives "Shoe A12", and an empty name gives " A12".
     */
    private void bindGoodsDesc(TextView descView, String goodsName, String goodsCode) {
        if (TextUtils.isEmpty(goodsName)) {
            goodsName = "";
        }
        if (TextUtils.isEmpty(goodsCode)) {
            goodsCode = "";
        }
        StringBuilder description = new StringBuilder();
        description.append(goodsName).append(" ").append(goodsCode);
        descView.setText(description.toString());
    }

    private void bindGoodsPrice(TextView priceView, String price, String originalPrice) {
        Resources resources = priceView.getContext().getResources();
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder();

        float goodsPrice;
        // Float.parseFloat throws on null or non-numeric text, which maps to -1 and leaves the raw
        // string in place.
        try {
            goodsPrice = Float.parseFloat(price);
        } catch (Exception e) {
            goodsPrice = -1;
        }
        // Only positive values are reformatted: "12.5" becomes "¥12.50", while "0" or "abc" are
        // shown as given and null shows as empty.
        if (goodsPrice > 0) {
            price = String.format(Locale.CHINA, "¥%.2f", goodsPrice);
        }
        Spannable priceSpannable = new SpannableString(price == null ? "" : price);
        ForegroundColorSpan priceColorSpanHuang = new ForegroundColorSpan(resources.getColor(SdkResources.ColorIds.goodsPrice));
        // The price color covers the whole price text.
        priceSpannable.setSpan(priceColorSpanHuang, 0, priceSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceBuilder.append(priceSpannable);


        float goodsOriginPrice;
        try {
            goodsOriginPrice = Float.parseFloat(originalPrice);
        } catch (Exception e) {
            goodsOriginPrice = -1;
        }
        // The original price appears only when it parses to a positive number, separated from the
        // price by a space.
        if (goodsOriginPrice > 0) {
            priceBuilder.append(" ");
            originalPrice = String.format(Locale.CHINA, "¥%.2f", goodsOriginPrice);
            Spannable originalPriceSpannable = new SpannableString(originalPrice);
            //添加删除线
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            originalPriceSpannable.setSpan(strikethroughSpan, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //添加原先的价格颜色
            ForegroundColorSpan originPriceColorSpan = new ForegroundColorSpan(resources.getColor(SdkResources.ColorIds.goodsOriginalPrice));
            originalPriceSpannable.setSpan(originPriceColorSpan, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.append(originalPriceSpannable);
        }

        priceView.setText(priceBuilder);
    }

    private static class GoodsClickListener implements View.OnClickListener {

        private IConfig config;

        public IConfig getConfig() {
            return config;
        }

        public void setConfig(IConfig config) {
            this.config = config;
        }

        @Override
        public void onClick(View v) {
            // Reads the message the row stored under the layout id; a view without such a tag is
            // ignored.
            Object object = v.getTag(v.getId());
            if (!(object instanceof DefaultGoodsMessage)) return;

            DefaultGoodsMessage defaultGoodsMessage = (DefaultGoodsMessage) object;
            // With no config set, clicks do nothing.
            if (config != null) {
                LIVProductInfo info = new LIVProductInfo();
                info.setCode(defaultGoodsMessage.getCode());
                // The card's description is passed as the product name.
                info.setName(defaultGoodsMessage.getDescription());
                info.setPicUrl(defaultGoodsMessage.getPreviewImageUrl());
                info.setPrice(defaultGoodsMessage.getPrice());
                info.setDetailUrl(defaultGoodsMessage.getTargetUrl());
                config.onClickGoodsMessage(v, info);
            }
        }
    }
}
