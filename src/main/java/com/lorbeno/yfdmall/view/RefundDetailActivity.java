/*
 * Shows one after-sales refund record. `init` reads an int id from the launching intent and
 * fetches that record once through the API service. The result is stored in `bean`, and
 * `updateData` copies its fields into the bound views. The back button closes the screen, and the
 * customer-service view opens the LIVManager chat with the current user's info.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.RefundDetailBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.MyApp;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.ScreenUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/*
 * 售后详情页
 * */
public class RefundDetailActivity extends BaseActivity {

    public static final String KEY = "id";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_state_description)
    TextView tvStateDesciption;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.dtv_customer)
    DrawableTextView dtvCustomer;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.tv_num_des)
    TextView tvNumDes;

    private int id;
    private RefundDetailBean bean;

    /**
     * Indexed directly by `verify_status`, so `updateData` assumes codes 0 to 4. Code 3 is the
     * refund-succeeded state, the only one that also shows a refund time.
     */
    String[] verifyStatus = {"待审核","初审通过","审核不通过","二次审核通过退款成功","退款已取消"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void init() {
        tvTitle.setText("售后详情");
        // A missing extra gives 0, and the request is still sent with id 0.
        id = getIntent().getIntExtra(KEY, 0);
        loadRefundDetail();
    }

    private void loadRefundDetail() {
        // The response passes through the shared RxUtil transformer before the observer below
        // receives it, and each callback updates views.
        RetrofitHelper.getApiService().loadRefundDetail(id).compose(RxUtil.<RefundDetailBean>rxSchedulerHelper())
                .subscribe(new Observer<RefundDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RefundDetailBean bean) {
                        // The field is set before `updateData`, which reads the field and not this
                        // parameter of the same name.
                        RefundDetailActivity.this.bean = bean;
                        updateData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears, and the views keep their layout
                        // defaults; nothing retries.
                        Toast.makeText(RefundDetailActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateData() {
        // For example, status 3 shows "二次审核通过退款成功" and then reveals `tvDes` with the refund time.
        // Any other status leaves `tvDes` as the layout set it.
        tvRefundStatus.setText(verifyStatus[bean.getVerify_status()]);
        if(bean.getVerify_status()==3){
            tvDes.setText(bean.getRefund_time());
            tvDes.setVisibility(View.VISIBLE);
        }
        // The state description line is hidden for every status.
        tvStateDesciption.setVisibility(View.GONE);
        // The image is centre-cropped first, then given 12dp corners, converted to pixels through
        // ScreenUtil, with a margin of 0.
        Glide.with(this)
                .load(bean.getSku_img())
                .transform(new CenterCrop(), new RoundedCornersTransformation(ScreenUtil.dpToPx(this, 12), 0))
                .into(ivImg);
        tvName.setText(bean.getGoods_name());
        tvUnitPrice.setText("¥" + bean.getSku_price());
        tvSpecification.setText(bean.getSku_name());
        tvNum.setText("x" + bean.getSku_count());
        // Each of these string resources takes one format argument, filled from the matching bean
        // field.
        tvReason.setText(getString(R.string.refund_reason,bean.getReason()));
        tvAmount.setText(getString(R.string.refund_amount, bean.getApply_money()));
        tvTime.setText(getString(R.string.refund_time, bean.getApply_time()));
        tvOrderNum.setText(getString(R.string.refund_order_num, bean.getOrder_sn()));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.dtv_customer)
    public void onCustomerServiceClicked() {
        LIVManager.startService(this,MyApp.getUserInfo());
    }
}
