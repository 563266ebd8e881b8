/*
 * Shows a list of coupons in a RecyclerView, styled by one list type given at construction: 0 for
 * unused, 1 for used and 2 for expired, as the button labels show. The constructor picks the text
 * color, the backgrounds and the button label once, and each CouponHolder applies the color and
 * label when it is created. onBindViewHolder then fills either the general-coupon layout or the
 * product-specific layout, chosen by each item's own type. Button taps go back through the holder:
 * the general button opens MainActivity and posts an EventBus event, but only for unused coupons,
 * and the specific button opens GoodsDetailActivity.
 */
package com.lorbeno.yfdmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.CouponListBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.view.GoodsDetailActivity;
import com.lorbeno.yfdmall.view.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.CouponHolder> {
    private final Context context;
    /**
     * Used as given, not copied; row positions index straight into it, so changes to the list need
     * a matching notify call.
     */
    private final List<CouponListBean.DataBean> dataList;
    private final int type;
    /**
     * Set by initColor and read in every CouponHolder constructor, so it must be ready before the
     * first holder is created; for a type other than 0, 1 or 2 these fields keep their default of
     * 0.
     */
    int textColor;
    int commonDrawableId;
    int specifiedDrawableId;
    /**
     * Label shown on both buttons, taken from getRebateState; it is empty when the type is
     * unknown.
     */
    String btnStr;
    int dateStr;

    public CouponListAdapter(Context context, int type, List dataList) {
        this.context = context;
        this.type = type;
        this.dataList = dataList;
        // Both calls run here because the holder constructor reads their results; running them
        // later would leave early holders with color 0 and an empty label.
        initColor(type);
        btnStr = getRebateState(type);
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.holder_coupon, parent, false);
        return new CouponHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        CouponListBean.DataBean dataBean = dataList.get(position);
        // An item type of 0 selects the general layout rlCommon, and any other value selects the
        // product-specific rlSpecified; exactly one of the two is visible.
        holder.rlCommon.setVisibility(dataBean.getType() == 0 ? View.VISIBLE : View.GONE);
        holder.rlSpecified.setVisibility(dataBean.getType() == 0 ? View.GONE : View.VISIBLE);
        if (holder.rlCommon.getVisibility() == View.VISIBLE) {
            // The span starts at index 1, so the ¥ sign keeps its normal size and only the number
            // is drawn 1.9 times larger; for example, in "¥20" only "20" is enlarged.
            SpannableStringBuilder ssb = new SpannableStringBuilder("¥" + dataBean.getCut());
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.9f);
            ssb.setSpan(sizeSpan, 1, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvAmount.setText(ssb);
            // Full-reduction text: a have of 100 and a cut of 20 gives "满100减20", meaning spend
            // 100 and save 20.
            holder.tvTips.setText("满" + dataBean.getHave() + "减" + dataBean.getCut());
            if (dataBean.getType() == 0) {
                if (type == 0) {//未使用
                    // Unused coupons show the days left and used ones a fixed text. Expired ones
                    // show the absolute day count, so a day value of -3 reads as expired 3 days.
                    holder.tvDateTips.setText("距离到期仅剩" +dataBean.getDay()+ "天");
                }
                else if (type ==1){
                    holder.tvDateTips.setText("优惠券已使用");
                } else {
                    holder.tvDateTips.setText("已过期" +
                            Math.abs(Integer.valueOf(dataBean.getDay()))
                            + "天");
                }
            } else {
                if (type == 0) {//未使用
                    holder.tvDateTipsScope.setText("距离到期仅剩" +dataBean.getDay()+ "天");
                }
                else if (type ==1){
                    holder.tvDateTipsScope.setText("优惠券已使用");
                } else {
                    holder.tvDateTipsScope.setText("已过期"+
                            Math.abs(Integer.valueOf(dataBean.getDay()))
                             + "天");
                }
            }
        } else {
            // The specific layout shows the coupon's amount rather than its cut, with the same
            // enlarged-number span.
            SpannableStringBuilder ssb = new SpannableStringBuilder("¥" + dataBean.getAmount());
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.9f);
            ssb.setSpan(sizeSpan, 1, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvAmountScope.setText(ssb);
            holder.tvTipsScope.setText(dataBean.getAmount() + "元优惠券");
            // This layout shows the days left, the used text or the expired text by adapter type.
            if (type == 0) {//未使用
                holder.tvDateTipsScope.setText("距离到期仅剩" +dataBean.getDay()+ "天");
            } else if (type == 1) {
                holder.tvDateTipsScope.setText("优惠券已使用");
            } else {
                holder.tvDateTipsScope.setText("已过期" +
                        Math.abs(Integer.valueOf(dataBean.getDay()))
                        + "天");
            }
            // Names the only goods the coupon applies to.
            holder.tvTipsBottom.setText("限" + dataBean.getGoods_name() + "使用");
        }
        // Both backgrounds are set on every bind, even though only one layout is visible, so a
        // recycled row always carries this list type's images.
        holder.rlCommon.setBackground(context.getResources().getDrawable(commonDrawableId));
        holder.rlSpecified.setBackground(context.getResources().getDrawable(specifiedDrawableId));

    }

    /**
     * Only types 0, 1 and 2 are handled. Used and expired lists share the grey color and the
     * expired images.
     */
    private void initColor(int type) {
        switch (type) {
            case 0:
                textColor = context.getResources().getColor(R.color.ffab);
                commonDrawableId = R.mipmap.coupon_all;
                specifiedDrawableId = R.mipmap.coupon_specified;
                break;
            case 1:
            case 2:
                textColor = context.getResources().getColor(R.color.ff94);
                commonDrawableId = R.mipmap.coupon_all_expried;
                specifiedDrawableId = R.mipmap.coupon_specified_expried;
                break;
        }
    }

    /**
     * Maps the list type to the button label: use now for 0, used for 1 and expired for 2; any
     * other value gives an empty string.
     */
    private String getRebateState(int settle_status) {
        String state = "";
        switch (settle_status) {
            case 0:
                state = "立即使用";
                break;
            case 1:
                state = "已使用";
                break;
            case 2:
                state = "已过期";
                break;
        }
        return state;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null here; its size is the row count.
        return dataList.size();
    }

    /**
     * An inner class, so that its constructor and click handlers can read the adapter's style
     * fields, type, context and dataList.
     */
    public class CouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_date_tips)
        TextView tvDateTips;
        @BindView(R.id.tv_btn)
        TextView tvBtn;
        @BindView(R.id.rl_common)
        RelativeLayout rlCommon;
        @BindView(R.id.tv_amount_scope)
        TextView tvAmountScope;
        @BindView(R.id.tv_tips_scope)
        TextView tvTipsScope;
        @BindView(R.id.tv_date_tips_scope)
        TextView tvDateTipsScope;
        @BindView(R.id.tv_btn_scope)
        TextView tvBtnScope;
        @BindView(R.id.tv_tips_bottom)
        TextView tvTipsBottom;
        @BindView(R.id.rl_specified)
        RelativeLayout rlSpecified;
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;

        public CouponHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind must run first, because every view field used below is null until
            // it does.
            ButterKnife.bind(this,itemView);

            tvAmount.setTextColor(textColor);
            tvTips.setTextColor(textColor);
            tvDateTips.setTextColor(textColor);
            tvBtn.setTextColor(textColor);
            tvAmountScope.setTextColor(textColor);
            tvTipsScope.setTextColor(textColor);
            tvDateTipsScope.setTextColor(textColor);
            tvBtnScope.setTextColor(textColor);
            tvTipsBottom.setTextColor(textColor);
            // The label is fixed per holder, because it depends only on the adapter-wide type and
            // not on the item.
            tvBtn.setText(btnStr);
            tvBtnScope.setText(btnStr);
        }

        @OnClick(R.id.tv_btn)
        public void onTvBtnClicked() {
            // Only unused lists react to the tap; in used or expired lists the button does
            // nothing. After starting MainActivity, it posts an EventBean naming MainActivity with
            // value 0 on the default EventBus for its subscribers.
            if (type == 0) {
                context.startActivity(new Intent(context, MainActivity.class));
                EventBus.getDefault().post(new EventBean("MainActivity", 0));
            }
        }

        @OnClick(R.id.tv_btn_scope)
        public void onTvBtnScopeClicked() {
            // A holder that is being removed or is not yet laid out reports NO_POSITION; returning
            // then avoids indexing dataList with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CouponListBean.DataBean dataBean = dataList.get(position);
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("spuId", dataBean.getType());
            context.startActivity(intent);
        }
    }
}
