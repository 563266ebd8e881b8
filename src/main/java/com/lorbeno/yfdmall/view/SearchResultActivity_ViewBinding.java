/*
 * Binds the search result screen's views into SearchResultActivity's fields and forwards taps on
 * the back icon, search button, tag, sort tabs and price area to the activity's handlers. The
 * constructor looks up each id under the source view and casts it. It stores each clickable view
 * in a private field and gives it a debouncing listener. unbind later clears the activity's fields
 * and detaches every stored listener, so it must follow construction and may run only once.
 */
package com.lorbeno.yfdmall.view;

import android.view.View;
import android.widget.EditText;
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

/**
 * Keeps the target activity and each clicked view so that unbind can still reach them.
 */
public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Each View field holds one clickable view whose listener unbind removes; views without a
   * handler get no such field.
   */
  private View view7f090173;

  private View view7f0902aa;

  private View view7f09038a;

  private View view7f09041b;

  private View view7f090400;

  private View view7f0903ff;

  private View view7f090401;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found.
   */
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes findRequiredView fail at bind time with a message built from the
   * description string, so dropping or renaming an id in the layout fails here rather than later
   * through a null field.
   */
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onIvBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090173 = view;
    // DebouncingOnClickListener ignores a click that arrives while another debounced click is
    // still being handled, so a fast double tap on back does not run onIvBackClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvBackClicked();
      }
    });
    // etSearch has no click handler, so it is found and cast in one call and keeps no View field.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onTvSearchClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f090401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onTvTagClicked'");
    target.tvTag = Utils.castView(view, R.id.tv_tag, "field 'tvTag'", DrawableTextView.class);
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTagClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onTvAllClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tvScore' and method 'onTvScoreClicked'");
    target.tvScore = Utils.castView(view, R.id.tv_score, "field 'tvScore'", TextView.class);
    view7f090400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvScoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sales, "field 'tvSales' and method 'onTvSalesClicked'");
    target.tvSales = Utils.castView(view, R.id.tv_sales, "field 'tvSales'", TextView.class);
    view7f0903ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSalesClicked();
      }
    });
    // dtvPrice gets no listener; taps on the price row reach onRlPriceClicked through rlPrice
    // below.
    target.dtvPrice = Utils.findRequiredViewAsType(source, R.id.dtv_price, "field 'dtvPrice'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_price, "field 'rlPrice' and method 'onRlPriceClicked'");
    target.rlPrice = Utils.castView(view, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    view7f0902aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlPriceClicked();
      }
    });
    // The last three views are plain lookups without listeners.
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  /**
   * A second call throws, because the first call sets target to null before clearing any field.
   */
  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the old views so the discarded view
    // tree is not kept alive through it.
    target.ivBack = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.tvTag = null;
    target.tvAll = null;
    target.tvScore = null;
    target.tvSales = null;
    target.dtvPrice = null;
    target.rlPrice = null;
    target.llSort = null;
    target.rvResult = null;
    target.srlRefresh = null;

    // Removing each listener stops the stored views from holding the anonymous listeners, which
    // reference the activity.
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f090401.setOnClickListener(null);
    view7f090401 = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f090400.setOnClickListener(null);
    view7f090400 = null;
    view7f0903ff.setOnClickListener(null);
    view7f0903ff = null;
    view7f0902aa.setOnClickListener(null);
    view7f0902aa = null;
  }
}
