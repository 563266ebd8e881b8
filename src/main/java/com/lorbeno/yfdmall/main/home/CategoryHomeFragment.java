/*
 * Shows the goods of one category as a paged two-column grid, with the category id and a position
 * read from the fragment arguments. Loading is lazy: init sets isFirst, and the first
 * setUserVisibleHint(true) after that starts initData once. Pull-to-refresh resets page and
 * reloads, while load-more fetches the next page. The pending mode lives in isLoadMore, which the
 * async callbacks read to pick which spinner to close and whether updateData replaces or appends.
 * initData pre-increments page and onError rolls it back, so page always names the last page that
 * returned goods.
 */
package com.lorbeno.yfdmall.main.home;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.RecommendAdapter;
import com.lorbeno.yfdmall.bean.CategoryBean;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.customview.itemdecoration.GridSpacingDecoration;
import com.lorbeno.yfdmall.global.BaseFragment;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CategoryHomeFragment extends BaseFragment {

    /**
     * Bundle keys the creator of this fragment must use for the category id and position.
     */
    public static final String CATEGORY_ID = "id";
    public static final String POSITION = "position";
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.scroll)
    NestedScrollView scroll;

    private int categoryId;
    private int position;
    private List<RecommendBeans> dataList;
    private RecommendAdapter adapter;
    /**
     * Last page that returned data. 0 means nothing is loaded, so the next request asks for page
     * 1.
     */
    int page;
    /**
     * Set by the refresh listener before each request and read later by the async callbacks. It
     * stays false for the first lazy load, so that load replaces the list.
     */
    private boolean isLoadMore;
    /**
     * Starts false, so setUserVisibleHint calls made before init has bound the views do not load
     * anything.
     */
    private boolean isFirst;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category_home;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void init() {
        //取出传过来的值
        Bundle args = getArguments();
        // getArguments() must return a Bundle or this throws NullPointerException. A missing key
        // gives 0 from Bundle.getInt.
        categoryId = args.getInt(CATEGORY_ID);
        position = args.getInt(POSITION);
        //初始化布局管理器
        rvContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        //设置Item分割线
        GridSpacingDecoration decoration = new GridSpacingDecoration(2, 7, false);
        rvContent.addItemDecoration(decoration);
        dataList = new ArrayList<>();
        adapter = new RecommendAdapter(getActivity(), dataList);
        rvContent.setAdapter(adapter);
        //监听上下拉动作
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoadMore = false;
                // page goes back to 0 so the ++page in initData requests page 1 again.
                page = 0;
                initData();
            }
        });
        //标记fragment的懒加载
        isFirst = true;
        // If the fragment is already visible when init runs, the load is started now. Otherwise it
        // waits for the ViewPager to call setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            isFirst = true;
            setUserVisibleHint(true);
        }
    }

    /**
     * page is incremented before the call, so page 2 requests page 3. A failure or an empty result
     * brings it back to 2, and the next load-more asks for page 3 again.
     */
    public void initData() {
        //进行异步请求
        RetrofitHelper.getApiService().loadCategoryData(++page, categoryId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<CategoryBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CategoryBean categoryBean) {
                        //如果没有取到数据
                        if (categoryBean == null || categoryBean.getGoods() == null ||
                                categoryBean.getGoods().getData() == null
                                || categoryBean.getGoods().getData().size() == 0) {
                            //按失败处理
                            onError(new Exception("没有更多数据"));
                            return;
                        } else  //否则有数据刷新数据，根据当前状态关闭上下拉刷新控件
                        {
                            if (srlRefresh == null) {
                                //说明Fragment的View被销毁或滑出了缓存范围。但是异步网络请求还没结束，就会导致此处为null,所以return
                                return;
                            }
                            // A successful response closes the spinner that belongs to the current
                            // mode before the data is applied.
                            if (isLoadMore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                srlRefresh.finishRefresh();
                            }
                        }
                        //刷新数据
                        updateData(categoryBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //请求失败则页码恢复一个
                        page--;
                        //根据当前状态关闭上下拉刷新控件
                        if (srlRefresh == null) {
                            //说明Fragment的View被销毁或滑出了缓存范围。但是异步网络请求还没结束，就会导致此处为null,所以return
                            return;
                        }
                        if (isLoadMore) {
                            srlRefresh.finishLoadMore();
                        } else {
                            srlRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Load-more appends the new page to dataList. Refresh and the first load clear it first. For
     * example, 20 shown plus a 10-item page gives 30 on load-more and 10 on refresh.
     */
    private void updateData(CategoryBean categoryBean) {
        if (isLoadMore) {
            dataList.addAll(categoryBean.getGoods().getData());
        } else {
            dataList.clear();
            dataList.addAll(categoryBean.getGoods().getData());
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_advert)
    public void onViewClicked() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only on the first visible call after init. Later visibility changes don't reload,
        // so fresh data then needs pull-to-refresh.
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            //发起网络请求，拿到最新的Category的数据
            initData();
        }
    }

}
