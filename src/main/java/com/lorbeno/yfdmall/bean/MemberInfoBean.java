/*
 * Holds a member summary: nickname, avtor, an int role, vip and balance as Strings, and one advert
 * with src, type, an int goods_id and target_path.
 */
package com.lorbeno.yfdmall.bean;

public class MemberInfoBean {

    private String nickname;
    private String avtor;
    private int role;
    private String vip;
    /**
     * balance is a String, so parse it before any arithmetic, and expect null when absent.
     */
    private String balance;
    private AdvertBean advert;

    public String getNickname() {
        return nickname;
    }

    public String getAvtor() {
        return avtor;
    }

    public int getRole() {
        return role;
    }

    public String getVip() {
        return vip;
    }

    public String getBalance() {
        return balance;
    }

    public AdvertBean getAdvert() {
        return advert;
    }

    public static class AdvertBean {
        private String src;
        private int type;
        /**
         * An int here, but a String in HomeBean's banner and advert types.
         */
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
