/*
 * Shows a titled list of related-question strings and reports which one is tapped.
 * initRelatedIssuesAdapter sets the title, falling back to a fixed label when the title is empty,
 * caps its width, makes it visible and installs a RelatedIssuesAdapter over the list. Item clicks
 * pass the tapped string to RelatedIssuesListener.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;

public class RelatedIssuesView extends LinearLayout {

    private ListViewForScrollView listView;
    private TextView tv;

    public RelatedIssuesView(Context context) {
        super(context);
        initView(context);
    }

    public RelatedIssuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RelatedIssuesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.relatedIssuesView, this);
        listView = view.findViewById(SdkResources.ViewIds.relatedIssuesListView);
        tv = view.findViewById(SdkResources.ViewIds.contentTv);
    }

    public void initRelatedIssuesAdapter(ArrayList<String> list, final RelatedIssuesListener relatedIssuesListener, String title, int maxPixes) {
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed label.
        if(!TextUtils.isEmpty(title)) {
            tv.setText(title);
        } else {
            tv.setText("相关推荐");
        }

        // The same pixel limit caps the title and is handed to the adapter.
        tv.setMaxWidth(maxPixes);
        tv.setVisibility(View.VISIBLE);
        final RelatedIssuesAdapter relatedIssuesAdapter = new RelatedIssuesAdapter(getContext(), list, maxPixes);
        listView.setAdapter(relatedIssuesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is checked at click time; a null listener makes taps do nothing.
                if(relatedIssuesListener != null) {
                    // The adapter's item is cast to String before being passed on.
                    relatedIssuesListener.onClickItem((String)relatedIssuesAdapter.getItem(position));
                }
            }
        });
    }
}
