/*
 * Wraps the coupon list. Each DataBean carries an id, a type, money fields as Strings, a goods
 * name and a validity window from from_time to to_time.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

/**
 * type 0: general coupon ("满 have 减 cut"); else for one goods (amount). day: days left, negative once expired.
 */
public class CouponListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int type;
        /**
         * cut, have and amount are all Strings, so comparing or adding them needs parsing, and
         * each reads null when absent.
         */
        private String cut;
        private String have;
        /**
         * Kept as a String, so a sign check means parsing it first; null when absent.
         */
        private String day;
        private String amount;
        private String goods_name;
        /**
         * Both ends of the window are plain text; nothing here parses or compares them.
         */
        private String from_time;
        private String to_time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCut() {
            return cut;
        }

        public String getHave() {
            return have;
        }

        public String getDay() {
            return day;
        }

        public String getAmount() {
            return amount;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getFrom_time() {
            return from_time;
        }

        public String getTo_time() {
            return to_time;
        }
    }
}
