/*
 * Nests a list of RecommendBeans under a goods object, reached as getGoods().getData().
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class CategoryBean {

    /**
     * Null if absent, so chained calls need a check.
     */
    private GoodsBean goods;

    public GoodsBean getGoods() {
        return goods;
    }

    public static class GoodsBean {
        private List<RecommendBeans> data;

        public List<RecommendBeans> getData() {
            return data;
        }
    }
}
