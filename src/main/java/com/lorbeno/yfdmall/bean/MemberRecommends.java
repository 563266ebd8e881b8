/*
 * Wraps one list of RecommendBeans, which is null until filled.
 */
package com.lorbeno.yfdmall.bean;

import java.util.List;

public class MemberRecommends {

    private List<RecommendBeans> data;

    public List<RecommendBeans> getData() {
        return data;
    }
}
