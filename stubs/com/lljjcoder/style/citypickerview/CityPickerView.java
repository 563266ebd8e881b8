// Stand-in for the lljjcoder city picker (com.lljjcoder), which no registry serves: a bottom dialog with province,
// city and district wheels over the region list it ships in assets/city_data.json.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class CityPickerView {
    private Context context;
    private List<ProvinceBean> provinces;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        try (Reader reader = new InputStreamReader(context.getAssets().open("city_data.json"), "UTF-8")) {
            provinces = Arrays.asList(new Gson().fromJson(reader, ProvinceBean[].class));
        } catch (IOException e) {
            throw new IllegalStateException("city_data.json", e);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(config.titleBackgroundColor);
        TextView cancel = text(config.cancelText, config.cancelTextSize, config.cancelTextColor);
        TextView title = text(config.title, config.titleTextSize, config.titleTextColor);
        TextView confirm = text(config.confirmText, config.confirmTextSize, config.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        NumberPicker province = wheel(wheels, true);
        NumberPicker city = wheel(wheels, config.wheelType != CityConfig.WheelType.PRO);
        NumberPicker district = wheel(wheels, config.wheelType == CityConfig.WheelType.PRO_CITY_DIS);
        root.addView(wheels);

        fill(province, names(provinces, ProvinceBean::getName), config.provinceCyclic);
        Runnable fillDistricts = () -> fill(district, names(selectedCity(province, city).getDistricts(), DistrictBean::getName), config.districtCyclic);
        Runnable fillCities = () -> {
            fill(city, names(provinces.get(province.getValue()).getCities(), CityBean::getName), config.cityCyclic);
            fillDistricts.run();
        };
        fillCities.run();
        province.setOnValueChangedListener((p, o, n) -> fillCities.run());
        city.setOnValueChangedListener((p, o, n) -> fillDistricts.run());

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onCancel();
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener == null) return;
            ProvinceBean p = provinces.get(province.getValue());
            CityBean c = config.wheelType == CityConfig.WheelType.PRO ? null : selectedCity(province, city);
            DistrictBean d = config.wheelType == CityConfig.WheelType.PRO_CITY_DIS ? c.getDistricts().get(district.getValue()) : null;
            listener.onSelected(p, c, d);
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!config.showBackground) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
    }

    private CityBean selectedCity(NumberPicker province, NumberPicker city) {
        return provinces.get(province.getValue()).getCities().get(city.getValue());
    }

    private TextView text(String s, int sizeSp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker wheel(LinearLayout parent, boolean shown) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (shown) parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void fill(NumberPicker picker, List<String> names, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.size() - 1);
        picker.setDisplayedValues(names.toArray(new String[0]));
        picker.setValue(0);
        picker.setWrapSelectorWheel(cyclic);
    }

    private static <T> List<String> names(List<T> beans, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T b : beans) names.add(name.apply(b));
        return names;
    }
}
