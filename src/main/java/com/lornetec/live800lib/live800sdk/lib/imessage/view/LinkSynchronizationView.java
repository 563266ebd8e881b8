/*
 * Shows a list of products inside a container and reports clicks. The constructors inflate the
 * layout and find the list and container. initLinkSynchronizationAdapter then builds a
 * LinkSynchronizationAdapter over the given beans, forces the list to the given pixel width and
 * installs a click handler that sends the clicked bean's picUrl to the listener.
 * LinkSynchronizationBean holds the strings for one product row.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LinkSynchronizationListener;
import com.lornetec.live800sdk.SdkResources;

import java.util.ArrayList;

public class LinkSynchronizationView extends LinearLayout {

    private ListView listView;
    private LinearLayout ll;
    public LinkSynchronizationView(Context context) {
        super(context);
        initView(context);
    }

    public LinkSynchronizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinkSynchronizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(SdkResources.LayoutIds.linkSynchronizationView, this);
        listView = view.findViewById(SdkResources.ViewIds.linkListView);
        ll = view.findViewById(SdkResources.ViewIds.linkContainer);
    }

    /**
     * Can be called again to replace the adapter and click handler; the same width is both set on
     * the list and handed to the adapter as its maxPixels.
     */
    public void initLinkSynchronizationAdapter(ArrayList<LinkSynchronizationBean> list, final LinkSynchronizationListener synchronizationListener, final int width, IConfig config) {
        final LinkSynchronizationAdapter linkSynchronizationAdapter = new LinkSynchronizationAdapter(getContext(), list, width, config);
        // Only the width is changed on the existing params, so height and margins from the layout
        // are kept.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = width;
        listView.setLayoutParams(layoutParams);
        listView.setAdapter(linkSynchronizationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is checked at click time, so passing null just makes clicks do
                // nothing.
                if(synchronizationListener != null) {
                    // getItem returns Object, so it is cast back to the bean. The click reports
                    // picUrl, while the adapter loads its image from pic.
                    synchronizationListener.onClickItem(((LinkSynchronizationBean)linkSynchronizationAdapter.getItem(position)).getPicUrl());
                }
            }
        });
    }

    /**
     * The background goes onto the inner container, not onto this view itself.
     */
    public void setBackgroundRes(int resId) {
        ll.setBackgroundResource(resId);
    }

public static class LinkSynchronizationBean {
        //商品名称
        private String name;
        //商品价格
        private String price;
        //商品链接
        private String picUrl;
        //商品材质
        private String material;
        //商品图片
        private String pic;

        /**
         * Argument order is name, price, picUrl, material, pic; picUrl and pic are easy to swap
         * because both are strings.
         */
        public LinkSynchronizationBean(String name, String price, String picUrl, String material, String pic) {
            this.name = name;
            this.price = price;
            this.picUrl = picUrl;
            this.material = material;
            this.pic = pic;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        /**
         * Despite the parameter name, this sets picUrl, the value reported on click, not pic.
         */
        public void setPicUrl(String pic) {
            this.picUrl = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMaterial() {
            return material;
        }

        public void setMaterial(String material) {
            this.material = material;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
