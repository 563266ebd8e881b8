package com.lorbeno.yfdmall.bean;

/**
 * 搜索商品结果
 */
public class ListSearchResultBean {

}
