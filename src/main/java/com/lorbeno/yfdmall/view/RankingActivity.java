/*
 * Shows a ranking list in a full-screen activity whose category arrives as an int extra. init
 * builds the list and adapter, then creates a RankingPresenter with this activity. The activity
 * implements RankingContract.View, whose methods receive the presenter, the ranking data and error
 * messages.
 */
package com.lorbeno.yfdmall.view;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.RankingListAdapter;
import com.lorbeno.yfdmall.bean.RankingBean;
import com.lorbeno.yfdmall.contract.RankingContract;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.BasePresenter;
import com.lorbeno.yfdmall.presenter.RankingPresenter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity implements RankingContract.View {
    @BindView(R.id.rv_ranking)
    RecyclerView rvRanking;

    private RankingPresenter presenter;
    private RankingListAdapter adapter;
    private List<RankingBean> rankingBeans;
    public static final String KEY = "RankingCategory";
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int category;//榜单分类

    @Override
    protected void init() {
        category = getIntent().getIntExtra(KEY, 0);
        rankingBeans = new ArrayList<>();
        adapter = new RankingListAdapter(this, rankingBeans);
        rvRanking.setAdapter(adapter);
        // The new instance is not stored here; the presenter field is filled only through
        // setPresenter.
        new RankingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void updateRankingData(List<RankingBean> rankingBeans) {
        this.rankingBeans.add(null);
        this.rankingBeans.add(null);
        this.rankingBeans.add(null);
        this.rankingBeans.add(null);
        this.rankingBeans.add(null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErr(String errMsg) {
        Toasty.error(this, errMsg).show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if any other BasePresenter subtype is passed in.
        this.presenter = (RankingPresenter) presenter;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // reset clears earlier immersion settings before the window is switched to full screen.
        mImmersionBar.reset().fullScreen(true).init();
    }
}
