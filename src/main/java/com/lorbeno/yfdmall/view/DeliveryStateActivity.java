/*
 * Shows shipment tracking for the order number passed in under ORDER_NUM. init builds the step
 * list and calls loadData, whose result fills the header fields and replaces dataList; the fetched
 * DeliveryBean is kept in deliveryBean for the copy button. The buttons toggle the step list
 * between expanded and collapsed, copy the tracking number, and confirm receipt, which closes the
 * screen and posts a refresh event. The timeline request's Disposable is kept so that onDestroy
 * can dispose it.
 */
package com.lorbeno.yfdmall.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.StepViewAdapter;
import com.lorbeno.yfdmall.bean.DeliveryBean;
import com.lorbeno.yfdmall.customview.DrawableTextView;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;
import com.lorbeno.yfdmall.utils.SPUtils;
import com.lorbeno.yfdmall.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 物流状态
 */
public class DeliveryStateActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_step)
    RecyclerView rvStep;
    @BindView(R.id.tv_receiving)
    TextView tvReceiving;
    @BindView(R.id.dtv_expand)
    DrawableTextView dtvExpand;
    @BindView(R.id.iv_company)
    ImageView ivCompany;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.iv_address)
    ImageView ivAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Backing list for stepViewAdapter; its contents are replaced on each successful load.
     */
    List<DeliveryBean.DeliveryStepBean> dataList = new ArrayList<>();
    private StepViewAdapter stepViewAdapter;
    /**
     * Order number from the intent; used for the timeline request, the header text and the receipt
     * confirmation.
     */
    String orderNum;
    public final static String ORDER_NUM = "order_num";
    /**
     * Last loaded tracking data; it stays null until a load succeeds, which onCopyClicked checks.
     */
    DeliveryBean deliveryBean;
    /**
     * Captured in onSubscribe so that onDestroy can cancel a pending timeline request.
     */
    private Disposable timeLineDisposable;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery;
    }

    @Override
    protected void init() {
        orderNum = getIntent().getStringExtra(ORDER_NUM);

        stepViewAdapter = new StepViewAdapter(this, dataList);

        rvStep.setAdapter(stepViewAdapter);
        tvTitle.setText("物流信息");

        // This listener fires on every global layout pass of rvStep, not only once, and each time
        // it rebinds all step rows.
        rvStep.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            stepViewAdapter.notifyDataSetChanged();
        });

        loadData();
    }

    private void loadData() {
        RetrofitHelper.getApiService().loadDeliveryTimeLine(orderNum)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<DeliveryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timeLineDisposable = d;
                    }

                    @Override
                    public void onNext(DeliveryBean bean) {
                        // Any exception while filling the views, such as missing user data, is
                        // sent to onError, so the user sees the toast instead of a crash.
                        try {
                            deliveryBean = bean;
                            tvOrderNum.setText("订单编号: " + orderNum);
                            // The address comes from the stored user through SPUtils, not from the
                            // tracking reply.
                            tvAddress.setText("收货地址:" + SPUtils.getInstance().getUser().getUser().getAddress());
                            tvCompany.setText(deliveryBean.getCom());
                            tvNum.setText("快递单号" + deliveryBean.getNu());
                            if (deliveryBean != null) {
                                dataList.clear();
                                dataList.addAll(deliveryBean.getData());
                                stepViewAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the full stack trace, then shows the same short toast for network
                        // errors and data errors.
                        Log.e("DeliveryStateActivity", "onError: " + Log.getStackTraceString(e));
                        Toast.makeText(DeliveryStateActivity.this, "暂无物流信息", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private DeliveryBean getTest() {
        String str = "{        \n" +
                "\t\"nu\":   \"70000000000001\",\n" +
                "\t        \"ischeck\":   \"1\",\n" +
                "\t        \"com\":   \"zhongtong\",\n" +
                "\t        \"data\":  [            {                \n" +
                "\t\t\"time\":   \"2020-10-25 17:43:15\",\n" +
                "\t\t                \"context\":   \"您的快递已签收, 签收人在【菜鸟的示例驿站】领取。如有疑问请电联:（13000000000）, 投诉电话:（9500000）, 您的快递已经妥投。\",\n" +
                "\t\t                \"ftime\":   \"2020-10-25 17:43:15\",\n" +
                "\t\t                \"areaCode\":  null,\n" +
                "\t\t                \"areaName\":  null,\n" +
                "\t\t                \"status\":   \"签收\"            \n" +
                "\t},              {                \n" +
                "\t\t\"time\":   \"2020-10-25 17:42:59\",\n" +
                "\t\t                \"context\":   \"您的快递已暂存至【菜鸟的示例驿站】。如有问题请电联:（13000000000）, 投诉电话:（9500000）, 感谢您使用中通快递, 期待再次为您服务!\",\n" +
                "\t\t                \"ftime\":   \"2020-10-25 17:42:59\",\n" +
                "\t\t                \"areaCode\":  null,\n" +
                "\t\t                \"areaName\":  null,\n" +
                "\t\t                \"status\":   \"在途\"            \n" +
                "\t},             {                \n" +
                "\t\t\"time\":   \"2020-10-22 18:23:14\",\n" +
                "\t\t                \"context\":   \"【成都华阳】（028-00000000、028-00000001） 的 张三13000000001（13000000001） 已揽收\",\n" +
                "\t\t                \"ftime\":   \"2020-10-22 18:23:14\",\n" +
                "\t\t                \"areaCode\":   \"CN510122003000\",\n" +
                "\t\t                \"areaName\":   \"四川,成都市,双流区,华阳镇\",\n" +
                "\t\t                \"status\":   \"揽收\"            \n" +
                "\t}        ],\n" +
                "\t        \"state\":   \"3\",\n" +
                "\t        \"condition\":   \"F00\"    \n" +
                "}";
        return GsonUtil.GsonToBean(str, DeliveryBean.class);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_receiving)
    public void onReceivingClicked() {
        // Confirms receipt for the order shown on this screen.
        confirmDelivery(orderNum);
    }

    private void confirmDelivery(String id){
        RetrofitHelper.getApiService().confirmGoodsRecieve(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<List>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List resultBean) {

                        // Closes the screen, then posts the string "refresh" on the default
                        // EventBus so subscribers can reload.
                        finish();
                        EventBus.getDefault().post("refresh");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open and the error message is shown.
                        ToastUtils.showErr(e.getMessage());
                        Log.e("OrderListHolder", "onError: "+ Log.getStackTraceString(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.dtv_expand)
    public void onExpandClicked() {
        // The new state is the inverse of the adapter's current one; the label, color and icon are
        // updated to match, and the adapter is switched last.
        boolean isExpand = !stepViewAdapter.isExpand();
        dtvExpand.setText(isExpand ? "收起" : "展开");
        dtvExpand.setTextColor(getResources().getColor(isExpand ? R.color.font_61616a : R.color.ed37e7));
        dtvExpand.setRightDrawable(getResources().getDrawable(isExpand ? R.mipmap.icon_collapse : R.mipmap.icon_expand));
        stepViewAdapter.setExpand(isExpand);
    }

    @OnClick(R.id.tv_copy)
    public void onCopyClicked() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Does nothing until a timeline has loaded, because deliveryBean holds the tracking
        // number.
        if (deliveryBean != null) {
            cm.setText(deliveryBean.getNu());
            ToastUtils.showSuccess("复制成功");
        }
    }

    @Override
    protected void onDestroy() {
        // Null if the activity is destroyed before the request subscribed; disposing drops a
        // pending reply, so onNext cannot touch views after destroy.
        if (timeLineDisposable != null) {
            timeLineDisposable.dispose();
        }
        super.onDestroy();
    }
}
