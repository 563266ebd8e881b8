/*
 * Handles deep-link URIs. When the path is `/goodsDetail`, it parses the `spuId` query parameter
 * as an integer, opens GoodsDetailActivity with it under `"spuId"`, and then finishes. A
 * non-numeric or missing `spuId` finishes without opening anything.
 */
package com.lorbeno.yfdmall.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SchemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScheme();
    }

    private void initScheme() {
        Uri uri = getIntent().getData();
        // The constant comes first, so a null path compares false instead of throwing.
        if("/goodsDetail".equals(uri.getPath())){
            String spuId = uri.getQueryParameter("spuId");
            Integer id;
            try {
                id = Integer.valueOf(spuId);
            } catch (NumberFormatException e) {
                finish();
                return;
            }
            Intent intent = new Intent(this,GoodsDetailActivity.class);
            intent.putExtra("spuId", id);
            startActivity(intent);
            finish();
        }
    }

}
