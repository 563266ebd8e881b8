/*
 * Shows the item being returned and lets the user pick one of three after-sales kinds, each of
 * which opens RefundActivity with that kind's index and the same order bean, then closes this
 * screen.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.OrderListDataBean;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.utils.ScreenUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RefundChoiceActivity extends BaseActivity {

    /**
     * Holds the same string as RefundActivity.GOODS_BEAN, so the bean keeps one key across both
     * screens; the caller must put a serializable OrderListDataBean.DataBean under it or init
     * fails.
     */
    public static final String KEY_GOODS = "goodsBean";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_refund_all)
    RelativeLayout rlRefundAll;
    @BindView(R.id.rl_refund_cash)
    RelativeLayout rlRefundCash;
    @BindView(R.id.rl_refund_change)
    RelativeLayout rlRefundChange;

    private OrderListDataBean.DataBean bean;

    @Override
    protected void init() {
        tvTitle.setText("选择售后类型");
        Intent intent = getIntent();
        bean = (OrderListDataBean.DataBean) intent.getSerializableExtra(KEY_GOODS);
        // Crops to fill the view first, then rounds corners with an 8 dp radius and zero margin,
        // so the rounding applies to the cropped image.
        RequestBuilder<Drawable> transform = Glide.with(this)
                .load(bean.getSku_img())
                .transform(new CenterCrop(),
                        new RoundedCornersTransformation(ScreenUtil.dpToPx(this, 8), 0));
        transform.into(ivPic);
        tvStatus.setText(bean.getGoods_sell_name());
        // Joins SKU name and count, for example "Red" and 2 give "Red  x2".
        tvDes.setText(bean.getSku_name() + "  x" + bean.getSku_count());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_choice;
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.rl_refund_all)
    public void onRlRefundAllClicked() {
        // Each option passes its index into RefundActivity.types, 0 here and 1 and 2 in the next
        // two handlers; finish removes this screen so going back from the form returns to the
        // caller.
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra(RefundActivity.REFUND_TYPE, 0);
        intent.putExtra(RefundActivity.GOODS_BEAN, bean);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.rl_refund_cash)
    public void onRlRefundCashClicked() {
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra(RefundActivity.REFUND_TYPE, 1);
        intent.putExtra(RefundActivity.GOODS_BEAN, bean);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.rl_refund_change)
    public void onRlRefundChangeClicked() {
        Intent intent = new Intent(this, RefundActivity.class);
        intent.putExtra(RefundActivity.REFUND_TYPE, 2);
        intent.putExtra(RefundActivity.GOODS_BEAN, bean);
        startActivity(intent);
        finish();
    }
}
