/*
 * Generic holder of one list, whose element type T the user chooses.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class RecommendDataBean<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
