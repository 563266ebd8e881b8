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
        // Only the "/goodsDetail" path is handled. Its spuId query parameter is parsed as an int
        // and passed on under "spuId".
        if(uri.getPath().equals("/goodsDetail")){
            String spuId = uri.getQueryParameter("spuId");
            Intent intent = new Intent(this,GoodsDetailActivity.class);
            intent.putExtra("spuId", Integer.valueOf(spuId));
            startActivity(intent);
            finish();
        }
    }

}
