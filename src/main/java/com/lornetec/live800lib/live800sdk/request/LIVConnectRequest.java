/*
 * Gathers the fields of the connect request. appKey and token are fixed by the constructor, and
 * every other field stays null until its setter is called. The nested beans group visitor
 * identity, routing and request origin and are attached as whole objects. Because field names are
 * the JSON keys, renaming a field changes what the server receives.
 */
package com.lornetec.live800lib.live800sdk.request;

/**
 * Body of POST {server}/init/getInfo, sent as JSON with these field names.
 */
public class LIVConnectRequest {
    /**
     * Set only in the constructor; this class has no setter for either appKey or token.
     */
    private String appKey;
    private String token;
    private InfoBean info;
    private RoutingInfoBean routingInfo;
    private RequestInfoBean requestInfo;
    private String userAccount;
    private String deviceToken;
    private String prplType;
    private String nickname;
    /**
     * Kept as a string like every other scalar here, so the caller decides its format.
     */
    private String lastGetInfoTime;
    private String lan;
    /**
     * nonce, signature, v1 and timestamp are stored as given; nothing here computes or checks
     * them.
     */
    private String nonce;
    private String signature;
    private String v1;
    private String timestamp;
    private String continueChat;
    private String continueSkill;

    /**
     * Only appKey and token are required, so a request built with nothing else still carries null
     * in every other field.
     */
    public LIVConnectRequest(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public void setRoutingInfo(RoutingInfoBean routingInfo) {
        this.routingInfo = routingInfo;
    }

    public void setRequestInfo(RequestInfoBean requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPrplType(String prplType) {
        this.prplType = prplType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLastGetInfoTime(String lastGetInfoTime) {
        this.lastGetInfoTime = lastGetInfoTime;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setContinueChat(String continueChat) {
        this.continueChat = continueChat;
    }

    public void setContinueSkill(String continueSkill) {
        this.continueSkill = continueSkill;
    }

    /**
     * Who the visitor is; sent only for trusted users.
     */
    public static class InfoBean {
        /**
         * Every visitor field is an optional string that stays null until its setter runs.
         */
        private String userId;
        private String loginName;
        private String name;
        private String grade;
        private String gender;
        private String mobileNo;
        private String memo;
        private String other;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }

    /**
     * Has the same four fields as RoutingInfo, so host routing values can be carried across field
     * by field.
     */
    public static class RoutingInfoBean {
        private String operatorId;
        private String shopId;
        private String skillId;
        private String other;

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }

    /**
     * Mirrors the seven fields of RequestInfo one to one.
     */
    public static class RequestInfoBean {
        private String ip;
        private String enterUrl;
        private String referrer;
        private String province;
        private String city;
        private String area;
        private String remark;

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setEnterUrl(String enterUrl) {
            this.enterUrl = enterUrl;
        }

        public void setReferrer(String referrer) {
            this.referrer = referrer;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
