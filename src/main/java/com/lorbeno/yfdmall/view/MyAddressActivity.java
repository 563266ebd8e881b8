/*
 * Shows the user's address list and lets them set a default, pick, delete, add or edit an address
 * through AddressModel calls and AddressEditActivity. init builds the adapter over dataList and
 * starts the first load. initData refills that same list after every change, and an EventBean
 * addressed to this class with value 0 also triggers a reload. When opened with router set to
 * ROUTER_ORDER, leaving by the back icon, the back key or the "use" action posts the chosen
 * AddressListBean on EventBus for the caller. EventBus registration begins in init and ends in
 * onDestroy.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.adapter.AddressEditAdapter;
import com.lorbeno.yfdmall.bean.AddressListBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.customview.dialog.CommonDialog;
import com.lorbeno.yfdmall.customview.itemdecoration.VerticalItemDecoration;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAddressActivity extends BaseActivity implements AddressEditAdapter.OnEventClickListener {
    /**
     * Value of the KEY_ROUTER extra meaning the screen was opened to choose an address for an
     * order; any other value, including the default 0 when the extra is absent, only manages
     * addresses.
     */
    public static final int ROUTER_ORDER = 1;
    public static final String KEY_ROUTER = "Router";
    //Activity跳转方式
    private int router;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.add_address)
    RelativeLayout addAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    private List<AddressListBean> dataList;
    private AddressEditAdapter mAdapter;
    private AddressModel model;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void init() {
        router = getIntent().getIntExtra(KEY_ROUTER, 0);
        tvTitle.setText("地址管理");

        // The adapter keeps this list instance, so later loads must change its contents rather
        // than replace it.
        dataList = new ArrayList<>();
        mAdapter = new AddressEditAdapter(this, dataList);
        mAdapter.setRouterType(router);
        rvAddress.setAdapter(mAdapter);
        mAdapter.setOnEventClickListener(this);
        rvAddress.addItemDecoration(new VerticalItemDecoration(8, true));
        // model must exist before initData runs on the next line.
        model = new AddressModel();
        initData();

        EventBus.getDefault().register(this);
    }


    /**
     * 加载地址列表数据
     */
    final void initData() {
        model.loadAdressList(new CallBack<List<AddressListBean>>() {
            @Override
            public void onSuccess(List<AddressListBean> result) {
                // Clear then addAll keeps the adapter's list reference; assigning a new list to
                // dataList would leave the adapter showing stale rows.
                dataList.clear();
                dataList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErr(String msg) {
                Toast.makeText(MyAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myaddress;
    }





    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        //如果点击的是回退图标
        if (router == ROUTER_ORDER) {
            // Every bean with is_select equal to 1 is posted, so if two are marked, both go out;
            // with none marked, nothing is posted and the screen still closes.
            for (AddressListBean bean : dataList) {
                //发布选定的地址信息
                if (bean.getIs_select() == 1) {
                    EventBus.getDefault().post(bean);
                }
            }
        }
        finish();
    }

    @OnClick(R.id.add_address)
    public void onAddressAddClicked() {
        Intent intent = new Intent(this, AddressEditActivity.class);
        // TYPE_ADD opens the editor in add mode; TYPE_EDIT (with addressId) opens it in edit mode.
        intent.putExtra(AddressEditActivity.KEY_TYPE, AddressEditActivity.TYPE_ADD);
        startActivity(intent);
    }

    @Override
    public void OnEventClicked(int type, int pos) {

        // type comes from the adapter: 0 sets the default, 1 uses the address, 3 deletes after
        // confirmation and 4 edits; any other value does nothing. pos indexes dataList and is read
        // again inside each callback.
        switch (type) {
            case 0://设置默认地址
                model.setDefaultAddress(dataList.get(pos).getId(), new CallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Reloads so the default flag on every row matches the server.
                        initData();

                    }

                    @Override
                    public void onErr(String msg) {
                        Toast.makeText(MyAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 1://选定使用该地址
                model.useAddress(dataList.get(pos).getId(), new CallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Outside order mode a successful "use" changes nothing on screen and the
                        // activity stays open.
                        if (router == ROUTER_ORDER) {
                            EventBus.getDefault().post(dataList.get(pos));

                            finish();
                        }
                    }

                    @Override
                    public void onErr(String msg) {
                        Toast.makeText(MyAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case 3://删除该地址
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("删除地址")
                        .setContent("确认删除此地址吗?")
                        .setPositiveText("确定")
                        .setNegativeText("取消")
                        .setOnPositiveClickListener(() -> {
                            // The delete request is sent only after the positive button;
                            // cancelling leaves the list unchanged.
                            model.delAddress(dataList.get(pos).getId(), new CallBack<Object>() {
                                @Override
                                public void onSuccess(Object result) {
                                    initData();
                                }

                                @Override
                                public void onErr(String msg) {
                                    Toast.makeText(MyAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }).show();

                break;
            case 4://编辑地址
                Intent intent = new Intent(this, AddressEditActivity.class);
                intent.putExtra(AddressEditActivity.KEY_ID, dataList.get(pos).getId());
                intent.putExtra(AddressEditActivity.KEY_TYPE, AddressEditActivity.TYPE_EDIT);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceive(EventBean eventBean) {
        // Only events keyed with this class's name and carrying value 0 cause a reload; other keys
        // or values are ignored. Delivery on the main thread lets notifyDataSetChanged run on the
        // UI thread.
        if (eventBean.getKey().equals(this.getClass().getName())) {
            if (eventBean.getValue() == 0) {
                initData();

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the selected-address post below happens while the activity is
        // already finishing.
        super.onBackPressed();
        //如果点击的是回退图标
        if (router == ROUTER_ORDER) {
            for (AddressListBean bean : dataList) {
                //发布选定的地址信息
                if (bean.getIs_select() == 1) {
                    EventBus.getDefault().post(bean);
                }
            }
        }
    }
}
