/*
 * Lets the user create a new delivery address or edit an existing one, then submits it through
 * AddressModel. init reads the mode from the intent and sets up the region picker. In edit mode it
 * also loads the stored address, so updateData can fill the form and the province, city, district
 * and code fields. The picker listener overwrites those four fields whenever the user makes a
 * choice, and onTvCommitClicked sends them with the typed name, phone and detail. Add and edit
 * share resultCallBack, which closes the screen and posts an EventBean on success.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lorbeno.yfdmall.R;
import com.lorbeno.yfdmall.bean.AddressDetailBean;
import com.lorbeno.yfdmall.bean.EventBean;
import com.lorbeno.yfdmall.global.BaseActivity;
import com.lorbeno.yfdmall.global.CallBack;
import com.lorbeno.yfdmall.global.RxMapPartUtils;
import com.lorbeno.yfdmall.model.AddressModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddressEditActivity extends BaseActivity {

    /**
     * Values for the KEY_TYPE intent extra; init treats a missing extra as TYPE_ADD.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    public static final String KEY_TYPE = "EditType";
    public static final String KEY_ID = "addressId";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.etDetail)
    EditText etDetail;
    @BindView(R.id.tvCommit)
    TextView tvCommit;

    /**
     * Holds TYPE_ADD or TYPE_EDIT and decides the title, whether details are loaded, and which
     * model call the commit makes.
     */
    private int editType;
    /**
     * Region parts sent on commit; they are set by updateData from the loaded address or by the
     * picker listener, whichever ran last.
     */
    private String provinceStr;
    private String cityStr;
    private String districtStr;
    /**
     * Sent as the code parameter; the picker stores the province id here, while updateData stores
     * the loaded code converted to a string.
     */
    private String codeStr;
    private AddressModel model;
    /**
     * The loaded address in edit mode; it stays null until getAddressDetail succeeds, and an edit
     * commit refuses to send while it is null because the id comes from it.
     */
    private AddressDetailBean result;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    /**
     * Created with the activity, but it can only be used after init calls mPicker.init(this) and
     * applies the configuration.
     */
    CityPickerView mPicker = new CityPickerView();


    @Override
    protected void init() {
        model = new AddressModel();
        Intent intent = getIntent();
        editType = intent.getIntExtra(KEY_TYPE, TYPE_ADD);
        // The picker is bound to this activity and configured before any click on tvArea can show
        // it.
        mPicker.init(this);
        initPickerConfig();
        if (editType == TYPE_EDIT) {

            // -1 marks a missing id: no details are loaded, the title still reads as editing, and
            // a later commit stops at the result == null check.
            int addressId = intent.getIntExtra(KEY_ID, -1);

            if (addressId != -1) {
                model.getAddressDetail(addressId, new CallBack<AddressDetailBean>() {
                    @Override
                    public void onSuccess(AddressDetailBean result) {
                        updateData(result);
                    }

                    @Override
                    public void onErr(String msg) {
                        Toast.makeText(AddressEditActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            tvTitle.setText("修改地址");

        } else {

            tvTitle.setText("添加地址");
        }
    }

    /**
     * 初始化picker 配置
     */
    private void initPickerConfig() {

        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择所在地区")
                .titleTextSize(18)
                .titleTextColor("#393939")
                .titleBackgroundColor("#E9E9E9")
                .confirTextColor("#585858")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#585858")
                .cancelText("取消")
                .cancelTextSize(16)
                //显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                //是否显示背景。true ,false
                .showBackground(true)
                //自定义item数据大小，最多显示7个item  5个item  3个item ；
                .visibleItemsCount(7)
                //省市区三级是否可以循环滚动,true ,false
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                //中间线条是否显示 true ,false
                .drawShadows(true)
                //设置中间线条的颜色和线条的高度
                .setLineColor("#D81B60")
                .setLineHeigh(4)
                //是否显示港澳台地区 true ,false
                .setShowGAT(false)
                .build();

        mPicker.setConfig(cityConfig);

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                provinceStr = province.getName();
                // When the province and city names match, the area text shows the name only once
                // and the city is sent as 市辖区; for example, province A, city A, district B
                // displays AB.
                if (province.getName().equals(city.getName())) {
                    tvArea.setText(province.getName() + district.getName());
                    cityStr = "市辖区";
                } else {
                    tvArea.setText(province.getName() + city.getName() + district.getName());
                    cityStr = city.getName();
                }

                districtStr = district.getName();
                // The code sent with the address is the province id, not the district's.
                codeStr = province.getId();
            }
        });
    }

    /**
     * Copies the loaded address into both the form and the fields that commit reads, so submitting
     * without reopening the picker resends the stored region.
     */
    private void updateData(AddressDetailBean result) {
        this.result = result;
        provinceStr = result.getProvince();
        cityStr = result.getCity();
        districtStr = result.getArea();
        codeStr = result.getCode() + "";
        etName.setText(result.getName());
        etPhone.setText(result.getPhone());
        tvArea.setText(result.getProvince() + result.getCity() + result.getArea());
        etDetail.setText(result.getDetail());
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        finish();
    }

    @OnClick(R.id.tvArea)
    public void onTvAreaClicked() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView can return null before the window has a decor view, so the keyboard is
        // hidden only when a window token exists.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        mPicker.showCityPicker();
    }

    @OnClick(R.id.tvCommit)
    public void onTvCommitClicked() {

        // Checks run in form order (name, phone, region, detail) and stop at the first empty value
        // with one toast. Name, phone and detail are trimmed; the region is read from tvArea's
        // text as set by the picker or updateData.
        String nameStr = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            Toast.makeText(this, "请填写收货人", Toast.LENGTH_SHORT).show();
            return;
        }

        String phoneStr = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        String areaStr = tvArea.getText().toString();

        if (TextUtils.isEmpty(areaStr)) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return;
        }


        String detailStr = etDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detailStr)) {
            Toast.makeText(this, "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("name", nameStr);
        params.put("phone", phoneStr);
        params.put("province", provinceStr);
        params.put("city", cityStr);
        params.put("area", districtStr);
        params.put("detail", detailStr);
        params.put("code", codeStr);

        if (editType == TYPE_ADD) {
            model.addAddress(RxMapPartUtils.ofParams(params), resultCallBack);
        } else {
            if (result == null) {
                Toast.makeText(this, "地址信息未加载", Toast.LENGTH_SHORT).show();
                return;
            }
            // Edits identify the address by the loaded record's id, sent as a string; adds send no
            // id.
            params.put("id", result.getId() + "");
            model.eidtAddress(RxMapPartUtils.ofParams(params), resultCallBack);
        }
    }

    /**
     * Shared by add and edit. On success it closes the screen and posts an EventBean addressed by
     * MyAddressActivity's class name with value 0, so subscribers can react. On failure it only
     * shows the message and keeps the form open.
     */
    CallBack<List> resultCallBack = new CallBack<List>() {
        @Override
        public void onSuccess(List result) {
            finish();
            EventBus.getDefault().post(new EventBean(MyAddressActivity.class.getName(), 0));
        }

        @Override
        public void onErr(String msg) {
            Toast.makeText(AddressEditActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    };

}
