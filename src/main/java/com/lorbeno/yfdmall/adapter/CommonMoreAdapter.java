/*
 * Fills the shared goods-row holder from each CommonMoreBean and, in flash-sale mode, runs a
 * countdown for each promoted row. onBindViewHolder picks the prices and end time.
 * GoodsRowHolder.bind writes the row and its tap to the goods detail, and startCountdown starts or
 * hides the timer. onViewRecycled stops the timer of a row leaving the screen. Other adapters
 * build the same holder, so bind and startCountdown take plain values rather than a bean.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.CommonMoreBean;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;

import java.util.List;

/**
 * Goods rows of the "more" lists. In flash-sale mode a promoted row shows its promote price and a
 * countdown to its end; the end is reported to the listener.
 */
public class CommonMoreAdapter extends RecyclerView.Adapter<CommonMoreAdapter.GoodsRowHolder> {
    private final Context context;
    /**
     * Fixed for the adapter's life. When false, no row shows a promote price or a timer, whatever
     * is_promote says.
     */
    private final boolean isFlashSale;
    private final List<CommonMoreBean.DataBean> dataList;
    /**
     * Null until set. It is read at bind time, so rows bound before setOnCountdownFinishListener
     * keep a null listener until they are rebound.
     */
    private FlashSaleAdapter.CountDownFinishListener listener;

    public CommonMoreAdapter(Context context, boolean isFlashSale, List<CommonMoreBean.DataBean> dataList) {
        this.context = context;
        this.isFlashSale = isFlashSale;
        this.dataList = dataList;
    }

    public void setOnCountdownFinishListener(FlashSaleAdapter.CountDownFinishListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GoodsRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsRowHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsRowHolder holder, int position) {
        CommonMoreBean.DataBean bean = dataList.get(position);
        boolean promote = isFlashSale && bean.getIs_promote() != 0;
        // A promoted row shows promote_price with sale_price struck through. Any other row shows
        // sale_price, and the null origin hides the struck price. The sold text is a fixed prefix
        // plus sell_count.
        holder.bind(context, bean.getId(), bean.getGoods_img(), bean.getSell_name(), bean.getSimple_desc(),
                promote ? bean.getPromote_price() : bean.getSale_price(), promote ? bean.getSale_price() : null,
                "已售" + bean.getSell_count());
        // Passing 0 hides the timer for rows that are not promoted.
        holder.startCountdown(promote ? bean.getEnd_time() : 0, listener);
    }

    @Override
    public void onViewRecycled(@NonNull GoodsRowHolder holder) {
        // Stops the timer of a row leaving the screen, so it does not keep counting for a holder
        // that will be rebound to other goods.
        holder.cdvTimer.stop();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The goods row, also used by the other goods-row adapters.
     */
    static class GoodsRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.cdv_timer)
        CountdownView cdvTimer;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_origin_price)
        TextView tvOriginPrice;
        @BindView(R.id.tv_sell_count)
        TextView tvSellCount;

        GoodsRowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setFlags replaces the paint's flags, so anti-alias is set together with
            // strike-through. This runs once here because the view is reused across binds.
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * A null originPrice hides the struck-through price.
         */
        void bind(Context context, int goodsId, String img, String name, String desc, String price, String originPrice, String sellCount) {
            Glide.with(context).load(img).error(R.mipmap.sample).into(ivImg);
            tvName.setText(name);
            tvDesc.setText(desc);
            tvPrice.setText("¥" + price);
            tvOriginPrice.setVisibility(originPrice == null ? View.GONE : View.VISIBLE);
            // The text is set even when originPrice is null; the view is hidden in that case.
            tvOriginPrice.setText("¥" + originPrice);
            tvSellCount.setText(sellCount);
            // Replaced on each bind so the tap carries the goods id of the row's current goods.
            itemView.setOnClickListener(v -> context.startActivity(
                    new Intent(context, GoodsDetailActivity.class).putExtra(GoodsDetailActivity.SPU_ID, goodsId)));
        }

        /**
         * Counts down to endTime (epoch seconds); 0 hides the timer. A time already past shows
         * zeros and reports nothing.
         */
        void startCountdown(long endTime, FlashSaleAdapter.CountDownFinishListener listener) {
            cdvTimer.setVisibility(endTime == 0 ? View.GONE : View.VISIBLE);
            // The end time in milliseconds minus now. For example, an end of 100 s with now at
            // 40,000 ms leaves 60,000 ms.
            long remain = endTime * 1000L - System.currentTimeMillis();
            if (endTime == 0 || remain <= 0) {
                // Stopped because a recycled holder may still be counting for its previous row.
                cdvTimer.stop();
                cdvTimer.allShowZero();
                return;
            }
            // Set on every start so it uses the listener passed for this bind; a null listener
            // means the end is ignored.
            cdvTimer.setOnCountdownEndListener(cv -> {
                if (listener != null) listener.onCountDownFinish();
            });
            cdvTimer.start(remain);
        }
    }
}
