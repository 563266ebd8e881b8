/*
 * Collects event-name strings, one per user action or page, such as banner clicks, login, search,
 * goods detail, order confirmation and the wallet, settings and mine pages. As interface fields
 * they are implicitly public, static and final, so callers use them as EventConstant.NAME without
 * an instance.
 */
package com.lorbeno.yfdmall.global;

public interface EventConstant {
    /**
     * Banner 点击
     */
    String BANNER = "Banner_Click";
    /**
     * 登陆事件
     */
    String LOGIN = "LOGIN_EVENT";
    /**
     * 隐私政策点击
     */
    String PRIVACY_CLICK = "PRIVACY_CLICK";
    /**
     * 消息页
     */
    String MSG_PAGE = "MSG_PAGE";
    /**
     * 搜索动作
     */
    String SEARCH_ACTION = "SEARCH_ACTION";
    /**
     * 商品详情
     */
    String GOODS_DETAIL = "GOODS_DETAIL";
    /**
     * 确认订单
     */
    String CONFIRM_ORDER = "CONFIRM_ORDER";
    /**
     * 钱包页
     */
    String WALLET_PAGE = "WALLET_PAGE";
    /**
     * 设置页
     */
    String SETTING_PAGE = "SETTING_PAGE";
    /**
     * 我的页
     */
    String MINE_PAGE = "MINE_PAGE";
    /**
     * 客服点击
     */
    String CUSTOMER_SERVICE = "CUSTOMER_SERVICE";
    /**
     * 充值卡点击
     */
    String RECHARGE_CARD = "RECHARGE_CARD";
    /**
     * 优惠券点击
     */
    String DISCOUNT_CARD = "DISCOUNT_CARD";

}
