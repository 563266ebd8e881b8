/*
 * Shows every comment on one product, filtered by a single selected tag, in a paged list with
 * pull-to-refresh and load-more. init reads the product id and a JSON tag list from the intent,
 * starts with the first tag, and builds the tag row and the list adapter. Tag taps, refresh and
 * load-more each reset or advance the shared page, tagsId and isLoadMore fields, then call
 * initData. initData fetches the next page and either replaces or appends commentListData
 * depending on isLoadMore.
 */
package com.lorbeno.yfdmall.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.CommentListAdapter;
import com.lorbeno.yfdmall.bean.GoodsDetailBean;
import com.lorbeno.yfdmall.bean.SpuCommentBean;
import com.lorbeno.yfdmall.customview.PieView;
import com.lorbeno.yfdmall.customview.flowlayout.FlowLayout;
import com.lorbeno.yfdmall.customview.flowlayout.TagAdapter;
import com.lorbeno.yfdmall.customview.flowlayout.TagFlowLayout;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.network.common.RetrofitHelper;
import com.lorbeno.yfdmall.network.utils.RxUtil;
import com.lorbeno.yfdmall.utils.GsonUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有评论
 */
public class AllCommentActivity extends BaseActivity {
    private static final String TAG = "AllCommentActivity";
    public static final String KEY = "id";
    public static final String KEY_DISCUSS = "discuss_tag";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pie)
    PieView pie;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.tfl_tag)
    TagFlowLayout tflTag;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    private ArrayList<GoodsDetailBean.DiscussTagsBean> tagsBeans;
    private int id;
    private CommentListAdapter commentListAdapter;
    private List<SpuCommentBean.DiscussBean.DataBean> commentListData;
    /**
     * The last requested page. initData increments it before each request and onError decrements
     * it, so a failed or empty page is requested again next time; starting at 0 makes the first
     * request page 1.
     */
    private int page;
    /**
     * The tag whose comments are loaded; it starts as the first tag's id.
     */
    private int tagsId;
    /**
     * Decides whether the pending result is appended or replaces the list, and which spinner is
     * stopped.
     */
    private boolean isLoadMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void init() {

        id = getIntent().getIntExtra(KEY, 0);
        tagsBeans = (ArrayList<GoodsDetailBean.DiscussTagsBean>)
                GsonUtil.GsonToList(getIntent().getStringExtra(KEY_DISCUSS), GoodsDetailBean.DiscussTagsBean.class);
        // Expects the tag list to hold at least one entry; this first tag matches the one
        // preselected in initTagFlow.
        tagsId = tagsBeans.get(0).getId();
        Log.e(TAG, "init: " + tagsBeans.size());
        tvTitle.setText("全部评价");
        // The pie and rating text use the fixed values 0.98 and 98 rather than loaded data.
        pie.setPieData(0.98f);
        tvRating.setText(getString(R.string.comment_rating, 98d));


        commentListData = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(this, commentListData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(commentListAdapter);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 0 makes initData request page 1 and, on success, replace the
                // list.
                isLoadMore = false;
                page = 0;
                initData();
            }
        });
        initTagFlow();
        initData();
    }

    private void initTagFlow() {
        // Only one tag can be chosen at a time.
        tflTag.setMaxSelectCount(1);
        TagAdapter<GoodsDetailBean.DiscussTagsBean> tagAdapter = new TagAdapter<GoodsDetailBean.DiscussTagsBean>(tagsBeans) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailBean.DiscussTagsBean o) {
                TextView inflate = (TextView) LayoutInflater.from(AllCommentActivity.this).inflate(R.layout.tag_comment_tag, tflTag, false);
                GoodsDetailBean.DiscussTagsBean discussTagsBean = tagsBeans.get(position);
                inflate.setText(discussTagsBean.getTag_name()+"("+ discussTagsBean.getCount()+")");
                return inflate;
            }
        };
        tflTag.setAdapter(tagAdapter);
        // The loop acts on the first selected position only and then returns. An empty set, as
        // after deselecting, leaves tagsId and the list unchanged.
        tflTag.setOnSelectListener(selectPosSet -> {
            for (Integer next : selectPosSet) {
                tagAdapter.setSelected(next, tagAdapter.getItem(next));
                GoodsDetailBean.DiscussTagsBean discussTagsBean = tagsBeans.get(next);
                tagsId = discussTagsBean.getId();
                isLoadMore = false;
                page = 0;
                // Unlike a refresh, the list is cleared at once, so comments for the old tag never
                // appear under the new one.
                commentListData.clear();
                commentListAdapter.notifyDataSetChanged();
                initData();
                return;
            }
        });

        // Marks the first tag as selected to match the initial tagsId.
        tagAdapter.setSelectedList(0);
        tagAdapter.notifyDataChanged();
    }

    private void initData() {
        page++;
        RetrofitHelper.getApiService().loadSpuComments(page, id, tagsId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Observer<SpuCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SpuCommentBean spuCommentBean) {
                        List<SpuCommentBean.DiscussBean.DataBean> data = spuCommentBean.getDiscuss().getData();
                        // An empty page is routed to onError with 没有更多了, which rolls page back and
                        // stops the spinner. For example, after pages 1 and 2, a load-more
                        // requests page 3, gets nothing, and page returns to 2.
                        if (data == null || data.size() == 0) {
                            onError(new Exception("没有更多了"));
                        } else {
                            if (srlRefresh == null) {
                                return;
                            }
                            if (isLoadMore) {
                                srlRefresh.finishLoadMore();
                            } else {
                                // A refresh clears the old items only once new data arrives, so a
                                // failed refresh keeps what is shown.
                                commentListData.clear();
                                srlRefresh.finishRefresh();
                            }
                            commentListData.addAll(data);
                            commentListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including the empty-page case, are only logged and never shown
                        // to the user.
                        Log.e(TAG, "onError: "+ Log.getStackTraceString(e) );
                        page--;
                        if (srlRefresh == null) {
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

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
