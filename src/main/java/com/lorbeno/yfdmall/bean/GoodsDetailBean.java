/*
 * Carries one goods detail: id, name and description, three price Strings, sales and stock counts,
 * a promotion flag with end_time, display and express flags, and sub_status. It also holds an
 * optional coupon, one discussion entry, discussion tags with counts, and two lists of image
 * Strings. Only sub_status and the coupon's is_ling have setters, so they are the only values that
 * can change after loading.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class GoodsDetailBean {

    private int id;
    private String sell_name;
    private String detail_desc;
    private String service;
    /**
     * sale_price, promote_price and express_fee are Strings, so price maths needs parsing, and
     * each reads null when absent.
     */
    private String sale_price;
    private String promote_price;
    private String express_fee;
    private int sell_count;
    private int residue_stock;
    private int is_promote;
    /**
     * A long, so values past the int range fit; it reads 0 when absent.
     */
    private long end_time;
    private int is_show_cart;
    private int express_type;
    private int sub_status;
    /**
     * coupon and discuss are objects that read null when absent, so check them before chaining
     * calls.
     */
    private CouponBean coupon;
    private DiscussBean discuss;
    private List<DiscussTagsBean> discuss_tags;
    /**
     * goods_banners and goods_page hold Strings only, and each stays null, not empty, unless
     * filled.
     */
    private List<String> goods_banners;
    private List<String> goods_page;

    public int getId() {
        return id;
    }

    public String getSell_name() {
        return sell_name;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public String getService() {
        return service;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public int getSell_count() {
        return sell_count;
    }

    public int getResidue_stock() {
        return residue_stock;
    }

    public int getIs_promote() {
        return is_promote;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_show_cart() {
        return is_show_cart;
    }

    public int getExpress_type() {
        return express_type;
    }

    public int getSub_status() {
        return sub_status;
    }

    /**
     * Changes sub_status on the loaded object, so any view reading this same instance sees the new
     * value.
     */
    public void setSub_status(int sub_status) {
        this.sub_status = sub_status;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public DiscussBean getDiscuss() {
        return discuss;
    }

    public List<DiscussTagsBean> getDiscuss_tags() {
        return discuss_tags;
    }

    public List<String> getGoods_banners() {
        return goods_banners;
    }

    public List<String> getGoods_page() {
        return goods_page;
    }

    public static class CouponBean {
        private int id;
        private String name;
        private int is_ling;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIs_ling() {
            return is_ling;
        }

        /**
         * The only setter in CouponBean; it updates is_ling on the shared instance held by
         * GoodsDetailBean.
         */
        public void setIs_ling(int is_ling) {
            this.is_ling = is_ling;
        }
    }

    public static class DiscussBean {
        private String avtor;
        private String username;
        private String content;
        /**
         * Null rather than empty when no images were filled.
         */
        private List<String> imgs;

        public String getAvtor() {
            return avtor;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

    public static class DiscussTagsBean {
        private int id;
        private String tag_name;
        /**
         * A count per tag, next to its tag_name label.
         */
        private int count;

        public int getId() {
            return id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public int getCount() {
            return count;
        }
    }
}
