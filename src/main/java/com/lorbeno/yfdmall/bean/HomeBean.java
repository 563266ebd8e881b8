/*
 * Holds the home screen feed as seven lists: banners, message titles, promoted goods with both
 * prices and an end_time, three RecommendsBean lists (recommends, hots, jings) and adverts.
 * Banners and adverts share type, goods_id, target_path and src, so one tap handler shape can
 * serve both. Each list stays null unless filled.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class HomeBean {

    private List<BannersBean> banners;
    private List<MessageBean> message;
    private List<PromotesBean> promotes;
    private List<RecommendsBean> recommends;
    /**
     * hots and jings reuse RecommendsBean, so all three lists bind the same way.
     */
    private List<RecommendsBean> hots;
    private List<RecommendsBean> jings;
    private List<AdvertsBean> adverts;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public List<PromotesBean> getPromotes() {
        return promotes;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public List<RecommendsBean> getHots() {
        return hots;
    }

    public List<RecommendsBean> getJings() {
        return jings;
    }

    public List<AdvertsBean> getAdverts() {
        return adverts;
    }

    public static class BannersBean {
        private int type;
        /**
         * goods_id is a String here, while the advert types in MemberInfoBean and PayResultBean
         * use int, so convert before comparing.
         */
        private String goods_id;
        private String target_path;
        private String src;

        public int getType() {
            return type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getTarget_path() {
            return target_path;
        }

        public String getSrc() {
            return src;
        }
    }

    public static class MessageBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public static class PromotesBean {
        private int id;
        private String sell_name;
        private String goods_img;
        private String sale_price;
        private String promote_price;
        /**
         * A long, so values past the int range fit; it reads 0 when absent.
         */
        private long end_time;

        public int getId() {
            return id;
        }

        public String getSell_name() {
            return sell_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getPromote_price() {
            return promote_price;
        }

        public long getEnd_time() {
            return end_time;
        }
    }

    public static class RecommendsBean {
        private int id;
        /**
         * Carries only id, name, image and sale_price, with no promotion fields, unlike
         * PromotesBean.
         */
        private String sell_name;
        private String goods_img;
        private String sale_price;

        public int getId() {
            return id;
        }

        public String getSell_name() {
            return sell_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getSale_price() {
            return sale_price;
        }
    }

    public static class AdvertsBean {
        /**
         * The one field adverts have beyond BannersBean; it reads 0 when absent.
         */
        private int position;
        private int type;
        private String goods_id;
        private String target_path;
        private String src;

        public int getPosition() {
            return position;
        }

        public int getType() {
            return type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getTarget_path() {
            return target_path;
        }

        public String getSrc() {
            return src;
        }
    }
}
