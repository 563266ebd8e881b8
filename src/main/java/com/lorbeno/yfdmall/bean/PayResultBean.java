/*
 * Wraps one advert with src, an int type, an int goods_id and target_path; it reads null when
 * unfilled.
 */
package com.lorbeno.yfdmall.bean;

public class PayResultBean {

    private AdvertBean advert;

    public AdvertBean getAdvert() {
        return advert;
    }

    /**
     * Same shape as MemberInfoBean.AdvertBean but a separate type, so the two are not
     * interchangeable.
     */
    public static class AdvertBean {
        private String src;
        private int type;
        private int goods_id;
        private String target_path;

        public String getSrc() {
            return src;
        }

        public int getType() {
            return type;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getTarget_path() {
            return target_path;
        }
    }
}
