package com.lorbeno.yfdmall.bean;

/**
 * A favourite goods item; id is the goods id.
 */
public class FavoriteBean extends RecommendBeans {
}
