// Part of the stand-in for the lljjcoder city picker (com.lljjcoder), which no registry serves: the picker's look
// and which wheels it shows. Settings that only style the library's own wheel widget are taken and not used.
package com.lljjcoder.citywheel;

import android.graphics.Color;

public class CityConfig {
    public enum WheelType { PRO, PRO_CITY, PRO_CITY_DIS }

    public String title = "选择地区";
    public int titleTextSize = 18;
    public int titleTextColor = Color.BLACK;
    public int titleBackgroundColor = Color.WHITE;
    public String confirmText = "确定";
    public int confirmTextSize = 16;
    public int confirmTextColor = Color.BLACK;
    public String cancelText = "取消";
    public int cancelTextSize = 16;
    public int cancelTextColor = Color.BLACK;
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground = true;
    public boolean provinceCyclic = true;
    public boolean cityCyclic = true;
    public boolean districtCyclic = true;

    public static class Builder {
        private final CityConfig c = new CityConfig();

        public Builder title(String title) { c.title = title; return this; }
        public Builder titleTextSize(int size) { c.titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { c.titleTextColor = Color.parseColor(color); return this; }
        public Builder titleBackgroundColor(String color) { c.titleBackgroundColor = Color.parseColor(color); return this; }
        public Builder confirTextColor(String color) { c.confirmTextColor = Color.parseColor(color); return this; }
        public Builder confirmText(String text) { c.confirmText = text; return this; }
        public Builder confirmTextSize(int size) { c.confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { c.cancelTextColor = Color.parseColor(color); return this; }
        public Builder cancelText(String text) { c.cancelText = text; return this; }
        public Builder cancelTextSize(int size) { c.cancelTextSize = size; return this; }
        public Builder setCityWheelType(WheelType type) { c.wheelType = type; return this; }
        public Builder showBackground(boolean show) { c.showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder provinceCyclic(boolean cyclic) { c.provinceCyclic = cyclic; return this; }
        public Builder cityCyclic(boolean cyclic) { c.cityCyclic = cyclic; return this; }
        public Builder districtCyclic(boolean cyclic) { c.districtCyclic = cyclic; return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int height) { return this; }
        /** The shipped region data holds no Hong Kong, Macau or Taiwan entries either way. */
        public Builder setShowGAT(boolean show) { return this; }

        /**
         * The library's build() makes a new CityConfig each time, while this one returns the
         * single instance the builder keeps changing, so setters called after build() still alter
         * configs already handed out.
         */
        public CityConfig build() {
            return c;
        }
    }
}
