/*
 * Holds everything one home-page response carries: lists of categories, banners, messages,
 * recommended goods and hot goods, plus a single promotion and a single advert. Each nested type
 * exposes only getters, and any part never set stays null, so callers check each list or object
 * before use. Banners and adverts have the same four fields, with type deciding whether goods_id
 * or target_path is the target, yet they are separate classes with no common parent.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

/**
 * Home page. Banner type 0 opens goods_id, 1 the H5 target_path; message type 2 opens goods_id, 3 the h5 page. end_time in epoch seconds.
 */
public class ReversionHomeBean {

    private List<CategorysBean> categorys;
    private List<BannersBean> banners;
    private List<MessageBean> message;
    private List<RecommendsBean> recommends;
    private List<HotsBean> hots;
    /**
     * These two are single objects rather than lists, so when absent they are null, not an empty
     * list.
     */
    private PromotesBean promotes;
    private AdvertsBean adverts;

    public List<CategorysBean> getCategorys() {
        return categorys;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    public PromotesBean getPromotes() {
        return promotes;
    }

    public AdvertsBean getAdverts() {
        return adverts;
    }

    public static class CategorysBean {
        private int id;
        private String name;
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }

    public static class BannersBean {
        /**
         * Read this before goods_id or target_path, since only one of them applies for a given
         * type; an unset type reads 0 and so selects goods_id.
         */
        private int type;
        private int goods_id;
        private String target_path;
        private String src;

        public int getType() {
            return type;
        }

        public int getGoods_id() {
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
        /**
         * An unset type reads 0, which is neither of the two values that select goods_id or h5.
         */
        private int type;
        private int goods_id;
        private String h5;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getH5() {
            return h5;
        }
    }

    /**
     * Has the same two fields as HotsBean, with the price kept as text; the two are distinct
     * types, so a list of one cannot be passed where the other is expected.
     */
    public static class RecommendsBean {
        private String goods_img;
        private String sale_price;

        public String getGoods_img() {
            return goods_img;
        }

        public String getSale_price() {
            return sale_price;
        }
    }

    public static class HotsBean {
        private String goods_img;
        private String sale_price;

        public String getGoods_img() {
            return goods_img;
        }

        public String getSale_price() {
            return sale_price;
        }
    }

    public static class PromotesBean {
        /**
         * A long holding epoch seconds; multiply by 1000 before comparing with
         * System.currentTimeMillis(), e.g. 1000 seconds becomes 1000000 ms.
         */
        private long end_time;
        private String goods_img;
        private String sell_name;
        private String simple_desc;
        private String sale_price;

        public long getEnd_time() {
            return end_time;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getSell_name() {
            return sell_name;
        }

        public String getSimple_desc() {
            return simple_desc;
        }

        public String getSale_price() {
            return sale_price;
        }
    }

    public static class AdvertsBean {
        private int type;
        private int goods_id;
        private String target_path;
        private String src;

        public int getType() {
            return type;
        }

        public int getGoods_id() {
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
