/*
 * Holds one address as separate parts: receiver name and phone, province, city, area, a detail
 * line and a code, with getters only.
 */
package com.lorbeno.yfdmall.bean;

public class AddressDetailBean {

    /**
     * An unset id reads 0, and any String getter returns null for a field that was never filled.
     */
    private int id;
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public String getDetail() {
        return detail;
    }

    public String getCode() {
        return code;
    }
}
