/*
 * Shows a shared location as an image, a point-of-interest line and an address line of country ·
 * province · city, all read from intent extras. The image path goes to FileUtils2 together with
 * the error drawable id. Missing address parts become empty strings through extraOr.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView;
import com.lornetec.live800lib.util.FileUtils2;
import com.lornetec.live800sdk.SdkResources;

import java.util.Locale;

public class LocationActivity extends BaseActivity {
    private ImageView mImageView;
    private LinearLayout ll = null;
    private String imageUrl = null;
    private ActionbarView actionbarView = null;
    private TextView tv1 = null;
    private TextView tv2 = null;
    private String country = "";
    private String province = "";
    private String city = "";
    private String poi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(SdkResources.LayoutIds.location);
        ll = findViewById(SdkResources.ViewIds.container);
        tv1 = findViewById(SdkResources.ViewIds.poiText);
        tv2 = findViewById(SdkResources.ViewIds.addressText);
        actionbarView = new ActionbarView(this);
        actionbarView.setTitle(getString(SdkResources.StringIds.titleLocation));
        actionbarView.userBtn.setVisibility(View.GONE);
        mImageView = findViewById(SdkResources.ViewIds.imageView);
        ll.addView(actionbarView,0);
        imageUrl = getIntent().getStringExtra("imageUrl");
        setBitmap(imageUrl);
        // A missing extra keeps the "" default, so String.format never prints it as
        // "null".
        country = extraOr("country", country);
        province = extraOr("province", province);
        city = extraOr("city", city);
        // Unlike the address parts, poi has no default and goes to the TextView exactly as
        // returned.
        poi = getIntent().getStringExtra("poi");
        tv1.setText(poi);
        //中间用点分隔
        tv2.setText(String.format(Locale.US,"%s · %s · %s",country,province,city));
    }

    /**
     * Only an absent extra falls back to def. An extra that is present as an empty string is
     * returned as is.
     */
    private String extraOr(String key, String def) {
        String value = getIntent().getStringExtra(key);
        return value != null ? value : def;
    }

    public void setBitmap(String path){
        FileUtils2.loadImage(mImageView, path, SdkResources.DrawableIds.errorImage);
    }
}
