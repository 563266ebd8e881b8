/*
 * Collects an after-sales request for one order item and submits it over the network. init reads
 * the chosen request kind and the order bean from the launching Intent, sets which sections show,
 * and fills the amount, contact and counter fields. Three single-choice dialogs then feed their
 * picks back through onSingleChoice, which writes the text views and, for the request kind,
 * re-runs updateVisibleLayout. On commit the form is checked field by field and, by the request
 * kind shown on screen, sent either to refundGoods or to refundApply; a success response shows a
 * toast and closes the screen.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.SingleChoiceAdapter;
import com.lorbeno.yfdmall.bean.OrderListDataBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.customview.dialog.SingleChoiceDialog;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class RefundActivity extends BaseActivity implements SingleChoiceAdapter.OnSingleChoiceListener {

    /**
     * Intent keys read in init; REFUND_TYPE carries an index into types (0, 1 or 2) and GOODS_BEAN
     * a serialized OrderListDataBean.DataBean.
     */
    public static final String REFUND_TYPE = "refundType";
    public static final String GOODS_BEAN = "goodsBean";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R.id.tv_ship_status)
    TextView tvShipStatus;
    @BindView(R.id.ll_receiving_status)
    LinearLayout llReceivingStatus;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.dtv_edit_amount)
    DrawableTextView dtvEditAmount;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_amount)
    RelativeLayout rlAmount;
    @BindView(R.id.input_des)
    TextView inputDes;
    @BindView(R.id.tv_counter)
    TextView tvCounter;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.rl_input)
    RelativeLayout rlInput;
    @BindView(R.id.tv_contact_des)
    TextView tvContactDes;
    @BindView(R.id.et_contact)
    EditText etContact;
    @BindView(R.id.tv_contact_edit)
    TextView tvContactEdit;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Each dialog field holds the most recently shown dialog so onSingleChoice can dismiss it,
     * while the adapters are kept across openings.
     */
    private SingleChoiceDialog refundDialog;
    private SingleChoiceAdapter refundAdapter;
    private SingleChoiceAdapter shipStatusAdapter;
    private SingleChoiceDialog shipStatusDialog;

    private SingleChoiceAdapter reasonAdapter;
    private SingleChoiceDialog reasonDialog;
    /**
     * Defaults to 0 when the Intent has no REFUND_TYPE extra.
     */
    private int refundType;
    private OrderListDataBean.DataBean bean;
    /**
     * Index order matters: updateVisibleLayout treats 1 as the kind that shows receiving status
     * and 2 as the kind that hides the amount, and onTvCommitClicked compares the displayed text
     * against entries 0 and 2 to pick the request.
     */
    String[] types = {"我要退货退款", "我要退款", "我要换货"};

    @Override
    protected void init() {
        tvTitle.setText("售后服务");
        Intent intent = getIntent();
        refundType = intent.getIntExtra(REFUND_TYPE, 0);
        bean = (OrderListDataBean.DataBean) intent.getSerializableExtra(GOODS_BEAN);
        // Layout setup and loadData run before the watchers are added, so filling etAmount in
        // loadData does not pass through the watcher below; loadData sets tvTips itself for that
        // reason.
        updateVisibleLayout(refundType);
        loadData();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the tip text in step with each edit of the amount, formatted through
                // R.string.refund_tips.
                tvTips.setText(getString(R.string.refund_tips, s.toString()));
            }
        });

        etInput.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        int length = s.toString().length();
                        // Shows how many of 180 characters remain; for example 25 typed characters
                        // display 155.
                        tvCounter.setText(getString(R.string.counter_hint, 180 - length));
                    }

                });
    }

    /**
     * Requires the GOODS_BEAN extra and a stored user; total_pay has every comma removed, so
     * "1,299.00" becomes "1299.00", and the stored phone becomes the default contact.
     */
    private void loadData() {
        String cost = this.bean.getTotal_pay();
        cost = cost.replace(",", "");
        etAmount.setText(cost);
        tvTips.setText(getString(R.string.refund_tips, cost));
        String phone = SPUtils.getInstance().getUser().getUser().getPhone();
        etContact.setText(phone);
        // Starts the counter at the full 180 because etInput is still empty here and its watcher
        // is not yet attached.
        tvCounter.setText(getString(R.string.counter_hint, 180));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }


    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    /**
     * The text and the icon beside it open the same dialog; a new dialog is built on each click
     * while the adapter is reused.
     */
    @OnClick({R.id.tv_refund_type, R.id.iv_refund})
    public void onTvRefundTypeClicked() {
        if (refundAdapter == null) {
            // The 1 here matches case 1 in onSingleChoice, which routes the pick to tvRefundType.
            refundAdapter = new SingleChoiceAdapter(this, 1, this);
        }
        refundDialog = new SingleChoiceDialog(this);
        refundDialog.setTitle("申请退款")
                .setAdapter(refundAdapter)
                .show();
    }

    @OnClick({R.id.tv_ship_status, R.id.iv_shipment})
    public void onTvShipStatusClicked() {
        if (shipStatusAdapter == null) {
            // The 0 here matches case 0 in onSingleChoice, which writes tvShipStatus.
            shipStatusAdapter = new SingleChoiceAdapter(this, 0, this);
        }
        shipStatusDialog = new SingleChoiceDialog(this);
        shipStatusDialog.setTitle("收货状态")
                .setAdapter(shipStatusAdapter)
                .show();
    }


    @OnClick({R.id.tv_reason, R.id.iv_reason})
    public void onTvReasonClicked() {
        // The adapter is created only while reasonDialog is still null, which holds just on the
        // first click since the dialog is assigned right after; the 2 matches case 2 in
        // onSingleChoice.
        if (reasonDialog == null) {
            reasonAdapter = new SingleChoiceAdapter(this, 2, this);
        }
        reasonDialog = new SingleChoiceDialog(this);
        reasonDialog.setTitle("选择原因")
                .setAdapter(reasonAdapter)
                .show();
    }

    /**
     * Has no body, so clicks on the amount edit control change nothing.
     */
    @Optional
    @OnClick(R.id.dtv_edit_amount)
    public void onDtvEditAmountClicked() {
    }

    /**
     * Enables focus on the contact field and places the cursor after its last character, for
     * example at 11 for an eleven-digit number, so editing starts at the end.
     */
    @OnClick(R.id.tv_contact_edit)
    public void onTvContactEditClicked() {
        etContact.setFocusable(true);
        etContact.setFocusableInTouchMode(true);
        etContact.requestFocus();
        etContact.setSelection(etContact.getText().toString().length());
    }

    /**
     * Validates reason, amount, description and phone in that order, stopping with a warning toast
     * at the first empty one; the refund kind and receiving status are read from their text views
     * and not checked.
     */
    @OnClick(R.id.tv_commit)
    public void onTvCommitClicked() {
        // This local string hides the int field of the same name, so the request is chosen from
        // the text shown in tvRefundType, not from the Intent value.
        String refundType = tvRefundType.getText().toString();
        String receiveStaus = tvShipStatus.getText().toString();
        String reason = tvReason.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showWarn("请选择申请原因");
            return;
        }
        String refundAmount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(refundAmount)) {
            ToastUtils.showWarn("请输入退款金额");
            return;
        }
        String reasonDes = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(reasonDes)) {
            ToastUtils.showWarn("请填写申请说明");
            return;
        }
        String phone = etContact.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarn("请填写手机号");
            return;
        }
        //换货
        if (refundType.equals(types[2])) {
            RetrofitHelper.getApiService().refundGoods(bean.getId(), reason, reasonDes, phone)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Observer<List>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        // Both branches respond the same way: a success toast and finish on an
                        // emitted list, and on error a toast of the exception message plus a
                        // logged stack trace, leaving the form open for another try.
                        @Override
                        public void onNext(List bean) {
                            ToastUtils.showSuccess("您的申请已被受领,正在人工审核!请耐心等待");
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showErr(e.getMessage());
                            Log.e("RefundActivity", "onError: " + Log.getStackTraceString(e));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Entry 0 maps to type 2 and the other non-exchange kind to 1; onlyMoney is 0 only
            // when the status text equals "未收到货" exactly, so an empty status, as when the
            // receiving section stays hidden, sends 1. For example types[1] with that status sends
            // type 1 and onlyMoney 0.
            int type = refundType.equals(types[0]) ? 2 : 1;
            int onlyMoney = receiveStaus.equals("未收到货") ? 0 : 1;
            RetrofitHelper.getApiService()
                    .refundApply(bean.getId(), type, onlyMoney, reason, reasonDes, phone)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new Observer<List>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List resultBean) {
                            ToastUtils.showSuccess("您的申请已被受领,正在人工审核!请耐心等待");
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("RefundActivity", "onError: " + Log.getStackTraceString(e));
                            ToastUtils.showErr(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Routes a dialog pick by the type number its adapter was built with; other type values are
     * ignored.
     */
    @Override
    public void onSingleChoice(int type, int pos, String data) {
        switch (type) {
            case 0:
                if (shipStatusDialog != null) {
                    shipStatusDialog.dismiss();
                }
                tvShipStatus.setText(data);
                break;
            case 1:
                if (refundDialog != null) {
                    refundDialog.dismiss();
                }
                // The text set here is then replaced by types[pos] inside updateVisibleLayout, so
                // pos must be 0, 1 or 2.
                tvRefundType.setText(data);
                updateVisibleLayout(pos);
                break;
            case 2:
                if (reasonDialog != null) {
                    reasonDialog.dismiss();
                }
                tvReason.setText(data);
                break;
        }
    }

    /**
     * pos must lie in 0 to 2 or types[pos] throws; 0 hides the receiving section and shows the
     * amount, 1 shows both, and 2 hides both.
     */
    private void updateVisibleLayout(int pos) {
        llReceivingStatus.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
        rlAmount.setVisibility(pos == 2 ? View.GONE : View.VISIBLE);
        tvRefundType.setText(types[pos]);
    }


}
