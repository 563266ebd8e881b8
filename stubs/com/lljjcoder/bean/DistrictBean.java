// Part of the stand-in for the lljjcoder city picker (com.lljjcoder), which no registry serves.
package com.lljjcoder.bean;

public class DistrictBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
