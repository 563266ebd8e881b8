/*
 * Holds a login result: a token string and a UserBean with id, phone, nickname, avtor,
 * card_number, role and address.
 */
package com.lorbeno.yfdmall.bean;

/**
 * role: 0 mall member, else partner store. card_number is "" when the user has no card.
 */
public class LoginBean {

    /**
     * The token has no setter, so it stays as loaded.
     */
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int id;
        private String phone;
        private String nickname;
        private String avtor;
        private String card_number;
        private int role;
        private String address;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * nickname and avtor are the only mutable fields, so a held UserBean can take new values
         * for them while the rest stay as loaded.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvtor() {
            return avtor;
        }

        public void setAvtor(String avtor) {
            this.avtor = avtor;
        }

        public String getCard_number() {
            return card_number;
        }

        /**
         * An absent role reads 0, the same as the member value.
         */
        public int getRole() {
            return role;
        }

        public String getAddress() {
            return address;
        }
    }
}
