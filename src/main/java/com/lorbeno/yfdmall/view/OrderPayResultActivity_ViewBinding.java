/*
 * Wires the views of the payment result screen into fields of an OrderPayResultActivity and routes
 * taps on four of them to the activity's handler methods. The two-argument constructor looks up
 * each view by id under the given root, casts it and stores it on the activity. For the back,
 * home, order and advert views it also keeps the view here and attaches a debounced click
 * listener. unbind reverses this: it clears the activity fields, detaches the four listeners and
 * drops every reference, and it may run only once per binding.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.customview.DrawableTextView;

public class OrderPayResultActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and nulled by unbind. A null value is how a second unbind call is
     * detected.
     */
    private OrderPayResultActivity target;

    /**
     * This field and the three below are kept only so unbind can remove the click listener
     * attached to each view.
     */
    private View viewIvBack;

    private View viewTvHome;

    private View viewTvOrder;

    private View viewIvAdvert;

    public OrderPayResultActivity_ViewBinding(OrderPayResultActivity target) {
        // Uses the window decor view as the root, so ids are searched across the whole activity
        // layout. The window must already hold the content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public OrderPayResultActivity_ViewBinding(final OrderPayResultActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout lacks this id, so
        // a missing view fails at bind time rather than as a later null pointer.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
        // Fails here if the found view is not an ImageView.
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener drops further clicks until the main thread has moved on, so a
        // quick double tap calls onIvBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackClicked();
            }
        });
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        target.dtvPayResult = Utils.findRequiredViewAsType(source, R.id.dtv_pay_result, "field 'dtvPayResult'", DrawableTextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onTvHomeClicked'");
        target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
        viewTvHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvHomeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onTvOrderClicked'");
        target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
        viewTvOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvOrderClicked();
            }
        });
        target.tvRecommendsTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommends_title, "field 'tvRecommendsTitle'", TextView.class);
        target.barContent = Utils.findRequiredViewAsType(source, R.id.bar_content, "field 'barContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert' and method 'onIvAdvertClicked'");
        target.ivAdvert = Utils.castView(view, R.id.iv_advert, "field 'ivAdvert'", ImageView.class);
        viewIvAdvert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvAdvertClicked();
            }
        });
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderPayResultActivity target = this.target;
        // A second call fails fast instead of writing to fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.srlRefresh = null;
        target.dtvPayResult = null;
        target.rlBack = null;
        target.tvPayAmount = null;
        target.tvPayType = null;
        target.tvHome = null;
        target.tvOrder = null;
        target.tvRecommendsTitle = null;
        target.barContent = null;
        target.ivAdvert = null;
        target.rvRecommend = null;
        target.llRecommend = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvHome.setOnClickListener(null);
        viewTvHome = null;
        viewTvOrder.setOnClickListener(null);
        viewTvOrder = null;
        viewIvAdvert.setOnClickListener(null);
        viewIvAdvert = null;
    }
}
