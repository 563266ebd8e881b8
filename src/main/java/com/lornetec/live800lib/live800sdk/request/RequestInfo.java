/*
 * Holds the visitor's origin details with getters only and a toString for logging.
 */
package com.lornetec.live800lib.live800sdk.request;

/**
 * Where the visitor comes from, as the host tells it.
 */
public class RequestInfo {
    /**
     * The class has no setters and no constructor arguments, so each field stays null unless it is
     * filled from outside these methods.
     */
    private String ip;
    private String enterUrl;
    private String referrer;
    private String province;
    private String city;
    private String area;
    private String remark;

    public String getIp() {
        return ip;
    }

    public String getEnterUrl() {
        return enterUrl;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, for example ip='null'.
        return "RequestInfo{ip='" + ip + "', enterUrl='" + enterUrl + "', referrer='" + referrer + "', province='" + province
                + "', city='" + city + "', area='" + area + "', remark='" + remark + "'}";
    }
}
