/*
 * Declares the mall's HTTP endpoints as Retrofit methods. Each is a POST whose relative path
 * resolves against the base URL that RetrofitHelper passes in from ServerConfig.BASE_URL.
 * Arguments travel as url-encoded form fields, multipart parts or a field map, and each reply is
 * converted into the declared bean, list or raw List. Every method returns an RxJava 2 Observable,
 * which sends the request on each subscription. ResponseObserver is a matching observer that turns
 * the outcome into callbacks, toasts or a login redirect.
 */
package com.lorbeno.yfdmall.network.common;

import com.lorbeno.yfdmall.bean.AddressDetailBean;
import com.lorbeno.yfdmall.bean.AddressListBean;
import com.lorbeno.yfdmall.bean.BalanceBean;
import com.lorbeno.yfdmall.bean.BalanceChangeBean;
import com.lorbeno.yfdmall.bean.CartBadgeBean;
import com.lorbeno.yfdmall.bean.CartBean;
import com.lorbeno.yfdmall.bean.CategoriesBean;
import com.lorbeno.yfdmall.bean.CategoryBean;
import com.lorbeno.yfdmall.bean.CommonMoreBean;
import com.lorbeno.yfdmall.bean.CouponListBean;
import com.lorbeno.yfdmall.bean.DeliveryBean;
import com.lorbeno.yfdmall.bean.DeliveryListBean;
import com.lorbeno.yfdmall.bean.DeliveryNotificationBean;
import com.lorbeno.yfdmall.bean.DiscountTypeBean;
import com.lorbeno.yfdmall.bean.FavoriteBean;
import com.lorbeno.yfdmall.bean.GoodsDetailBean;
import com.lorbeno.yfdmall.bean.HomeBean;
import com.lorbeno.yfdmall.bean.HotKeywordBean;
import com.lorbeno.yfdmall.bean.LoginBean;
import com.lorbeno.yfdmall.bean.MainCouponBean;
import com.lorbeno.yfdmall.bean.MemberInfoBean;
import com.lorbeno.yfdmall.bean.MemberRecommends;
import com.lorbeno.yfdmall.bean.MyCommentBean;
import com.lorbeno.yfdmall.bean.OrderConfirmBean;
import com.lorbeno.yfdmall.bean.OrderDetailBean;
import com.lorbeno.yfdmall.bean.OrderListDataBean;
import com.lorbeno.yfdmall.bean.PayResultBean;
import com.lorbeno.yfdmall.bean.PicUploadBean;
import com.lorbeno.yfdmall.bean.PopupBean;
import com.lorbeno.yfdmall.bean.PreOrderBean;
import com.lorbeno.yfdmall.bean.ProfitCheckBean;
import com.lorbeno.yfdmall.bean.ProfitCheckDetailBean;
import com.lorbeno.yfdmall.bean.ProfitListBean;
import com.lorbeno.yfdmall.bean.PromotionPayInfoBean;
import com.lorbeno.yfdmall.bean.PromotActivitiesBean;
import com.lorbeno.yfdmall.bean.RecommendBeans;
import com.lorbeno.yfdmall.bean.RecommendDataBean;
import com.lorbeno.yfdmall.bean.RefundDetailBean;
import com.lorbeno.yfdmall.bean.RefundListBean;
import com.lorbeno.yfdmall.bean.RepayOrderDialogBean;
import com.lorbeno.yfdmall.bean.ReversionHomeBean;
import com.lorbeno.yfdmall.bean.SearchResultBean;
import com.lorbeno.yfdmall.bean.SpecificationBean;
import com.lorbeno.yfdmall.bean.SplashBean;
import com.lorbeno.yfdmall.bean.SpuCommentBean;
import com.lorbeno.yfdmall.bean.UpdateBean;
import com.lorbeno.yfdmall.bean.VipPlusCardBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface GlobalApiService {

    @FormUrlEncoded
    @POST("api/sendcode")
    Observable<List> verifyCodeSMS(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/v1/userlogin")
    Observable<LoginBean> login(@Field("phone") String phone, @Field("code") String code);

    @POST("api/v1/index/info")//首页
    Observable<HomeBean> loadHomePageData();

    @POST("api/v1/getcategorys")//品类
    Observable<List<CategoriesBean>> loadCategories();

    @POST("api/v1/goods/hotsearch")//热搜词
    Observable<List<HotKeywordBean>> loadHotKeyword();

    /**
     * The tag parameter goes out as the form field id next to page; both are ints, so page 2 of
     * category 15 is sent as page=2&id=15.
     */
    @FormUrlEncoded
    @POST("api/v1/goods/catgoods")//品类
    Observable<CategoryBean> loadCategoryData(@Field("page") int page, @Field("id") int tag);

    @FormUrlEncoded
    @POST("api/v1/goods/detail")//商品详情
    Observable<GoodsDetailBean> loadGoodsDetailData(@Field("id") int tag);

    @FormUrlEncoded
    @POST("api/v1/index/getallgoods")//查看全部商品
    Observable<RecommendDataBean<RecommendBeans>> loadAllRecommendGoods(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/getnewgoods")//新品
    Observable<RecommendDataBean<RecommendBeans>> loadNewRecommendGoods(@Field("page") int page);

    /**
     * Posts to the same path as loadRecommends but maps the reply to
     * RecommendDataBean<RecommendBeans> instead of CommonMoreBean, so a change to that server
     * reply has to suit both types.
     */
    @FormUrlEncoded
    @POST("api/v1/more/getrecommend")//推荐商品
    Observable<RecommendDataBean<RecommendBeans>> loadRecommends2(@Field("page") int page);

    /**
     * keyword is the only String field; Retrofit url-encodes it and leaves it out of the body when
     * it is null.
     */
    @FormUrlEncoded
    @POST("api/v1/goods/select")//查询商品
    Observable<SearchResultBean> loadSearchResultData(@Field("page") int page, @Field("keyword") String key, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/v1/subscribe/subscribe")//关注
    Observable<List> subscribed(@Field("id") int id, @Field("status") int status);

    /**
     * Each map entry becomes one multipart part named by its key; editAddress below sends the same
     * kind of map to address/doedit.
     */
    @Multipart
    @POST("api/v1/address/add")//添加收货地址
    Observable<List> addAddress(@PartMap Map<String, RequestBody> body);

    @Multipart
    @POST("api/v1/address/doedit")//修改收货地址
    Observable<List> editAddress(@PartMap Map<String, RequestBody> body);

    /**
     * Despite the edit path, this only loads one address into AddressDetailBean; saving changes
     * goes through editAddress.
     */
    @FormUrlEncoded
    @POST("api/v1/address/edit")//加载地址详情
    Observable<AddressDetailBean> loadAddressDetail(@Field("id") int id);


    @FormUrlEncoded
    @POST("api/v1/address/del")//删除地址
    Observable<List> delAddress(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/v1/address/set")//设置默认地址
    Observable<List> setDefaultAddress(@Field("id") int id);

    @FormUrlEncoded
    @POST("api/v1/address/select")//选择地址
    Observable<List> useAddress(@Field("id") int id);

    @POST("api/v1/address/index")//地址列表
    Observable<List<AddressListBean>> loadAddressList();


    @FormUrlEncoded
    @POST("api/v1/goods/buy")//确认订单
    Observable<OrderConfirmBean> loadConfirmOrder(@Field("id") int id, @Field("sku_id") int skuId, @Field("count") int count);

    /**
     * Same three fields as loadConfirmOrder, posted to the api/v2 path.
     */
    @FormUrlEncoded
    @POST("api/v2/goods/buy")//确认订单
    Observable<OrderConfirmBean> loadConfirmOrder2(@Field("id") int id, @Field("sku_id") int skuId, @Field("count") int count);

    @POST("api/cart/all")//获取到购物车列表
    Observable<CartBean> loadCartList();

    @POST("api/cart/getcount")//获取购物车数量
    Observable<CartBadgeBean> loadCartBadgeCount();


    /**
     * Takes no fields, unlike the buy endpoints, yet returns the same OrderConfirmBean type.
     */
    @POST("api/cart/settle")//购物车结算
    Observable<OrderConfirmBean> loadConfirmOrderCart();

    @FormUrlEncoded
    @POST("api/v1/order/changebalance")//使用余额抵扣
    Observable<BalanceChangeBean> changeBalance(@Field("id") int id, @Field("sku_id") int skuId, @Field("count") int count, @Field("is_use") int is_use);

    @FormUrlEncoded
    @POST("api/v1/order/viporbalance")//使用余额或会员抵扣
    Observable<DiscountTypeBean> changeDiscountType(@Field("id") int id, @Field("sku_id") int skuId, @Field("count") int count, @Field("is_use_balance") int use_balance, @Field("is_use_vip") int use_vip);

    /**
     * Adds the from field between count and the two flags; all six parameters are ints, so passing
     * them in the wrong order still compiles and only the server sees the mix-up.
     */
    @FormUrlEncoded
    @POST("api/v2/order/viporbalance")//使用余额或会员抵扣
    Observable<DiscountTypeBean> changeDiscountType2(@Field("id") int id, @Field("sku_id") int skuId, @Field("count") int count, @Field("from") int from, @Field("is_use_balance") int use_balance, @Field("is_use_vip") int use_vip);

    /**
     * The goods id is sent under the key gid, not id as in the order endpoints; changeCartNum and
     * cartCheckChange use gid too.
     */
    @FormUrlEncoded
    @POST("api/cart/add")//添加到购物车
    Observable<List> add2Cart(@Field("gid") int id, @Field("sku_id") int skuId, @Field("count") int count);

    @FormUrlEncoded
    @POST("api/cart/editcount")//改变购物车数量
    Observable<List> changeCartNum(@Field("gid") int id, @Field("sku_id") int skuId, @Field("count") int count);

    @FormUrlEncoded
    @POST("api/cart/selectorcancel")//购物车单选
    Observable<List> cartCheckChange(@Field("gid") int id, @Field("sku_id") int skuId, @Field("select") int select);

    /**
     * select is the only field here; the same int flag is sent per item by cartCheckChange.
     */
    @FormUrlEncoded
    @POST("api/cart/selectorcancelall")//购物车全选
    Observable<List> cartCheckChangeAll(@Field("select") int select);

    @POST("api/cart/del")//删除选中的
    Observable<List> delCartGoods();

    @FormUrlEncoded
    @POST("api/v1/order/place")//提交订单
    Observable<PreOrderBean> prePayOrder(@Field("order_params") String orderParams);

    /**
     * Unlike prePayOrder this also sends from and pay_type as Strings; a null String is dropped
     * from the form body by Retrofit rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/v2/order/place")//提交订单
    Observable<PreOrderBean> prePayOrder2(@Field("order_params") String orderParams, @Field("from") String from, @Field("pay_type") String pay_type);

    /**
     * pay_type is an int here and in promotionPayOrder but a String in prePayOrder2.
     */
    @FormUrlEncoded
    @POST("api/v1/order/repay")//支付接口
    Observable<PreOrderBean> repayOrder(@Field("order_sn") String orderSn, @Field("pay_type") int type);

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * segment of the base URL; the parameter orderSn is sent as the field id.
     */
    @FormUrlEncoded
    @POST("/api/v1/order/cancel")//取消订单
    Observable<List> cancelOrder(@Field("id") String orderSn);

    @POST("api/v2/order/success")//支付结果
    Observable<PayResultBean> loadPayResult();

    @FormUrlEncoded
    @POST("api/v1/order/list")//全部订单
    Observable<OrderListDataBean> loadOrderList(@Field("page") int page, @Field("order_status") String type);

    /**
     * The order id is a String here, while endpoints such as confirmSign take an int id.
     */
    @FormUrlEncoded
    @POST("api/v1/order/detail")//订单详情
    Observable<OrderDetailBean> loadOrderDetail(@Field("id") String id);

    /**
     * Leading slash again: resolved from the host root, not appended to the base URL path.
     */
    @POST("/api/v1/init")//升级
    Observable<UpdateBean> initUpdate();

    /**
     * Every map entry becomes one form field; Retrofit throws IllegalArgumentException if a key or
     * value is null, so the map must be filled completely before the call.
     */
    @FormUrlEncoded
    @POST("api/v1/discuss/submit")//提交评论
    Observable<List> commitComment(@FieldMap Map<String, String> body);


    @FormUrlEncoded
    @POST("api/v1/discuss/mydiscuss")//我的评论列表
    Observable<MyCommentBean> loadMyCommentList(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/goods/discuss")//获取spu 评论
    Observable<SpuCommentBean> loadSpuComments(@Field("page") int page, @Field("id") int id, @Field("tags_id") int tagId);

    @FormUrlEncoded
    @POST("api/v1/goods/getskus")//获取sku 列表
    Observable<List<SpecificationBean>> loadSkuSpecification(@Field("id") int id);


    @FormUrlEncoded
    @POST("api/v1/express/detail")//物流详情
    Observable<DeliveryBean> loadDeliveryTimeLine(@Field("id") String id);

    @Multipart
    @POST("api/v1/upload/upload")//上传图片
    Observable<PicUploadBean> uploadPic(@Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("api/v1/my/nickname")//更新昵称
    Observable<List> updateNickname(@Field("nickname") String name);


    @FormUrlEncoded
    @POST("api/v1/my/coupon")//我的优惠券列表
    Observable<CouponListBean> loadCouponList(@Field("page") int page, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/v1/more/gethot")//热销商品
    Observable<CommonMoreBean> loadHotSelling(@Field("page") int page);

    /**
     * Shares the getjing path with loadMemberRecommends, which maps the reply to MemberRecommends
     * instead of CommonMoreBean.
     */
    @FormUrlEncoded
    @POST("api/v1/more/getjing")//优选好物
    Observable<CommonMoreBean> loadMemberChoice(@Field("page") int page);

    @POST("api/v1/myinfo")//用户信息
    Observable<MemberInfoBean> loadMemberInfo();

    @POST("api/v2/sh/index/info")//改版首页
    Observable<ReversionHomeBean> loadReversionHome();

    @FormUrlEncoded
    @POST("api/v1/more/getpromotes")//限时秒杀
    Observable<CommonMoreBean> loadFlashSale(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/more/getrecommend")//推荐商品
    Observable<CommonMoreBean> loadRecommends(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/goods/mysub")//我的关注
    Observable<List<FavoriteBean>> loadFavoriteList(@Field("page") int page);

    /**
     * Like loadFavoriteList, the reply is a bare list with no wrapper bean, even though a page is
     * sent.
     */
    @FormUrlEncoded
    @POST("api/v1/invest/list")//我的投资(余额)
    Observable<List<BalanceBean>> loadBalanceList(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/rebate/list")//利润列表
    Observable<ProfitListBean> loadProfitList(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/settle/list")//核对列表
    Observable<ProfitCheckBean> loadCheckList(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/settle/detail")//核对详情
    Observable<ProfitCheckDetailBean> loadProfitDetail(@Field("id") int id, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/refund/list")//退款列表
    Observable<RefundListBean> loadRefundList(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/refund/detail")//退款详情
    Observable<RefundDetailBean> loadRefundDetail(@Field("id") int id);


    @FormUrlEncoded
    @POST("api/v1/discountmsg")//活动消息
    Observable<PromotActivitiesBean> loadPromotActivities(@Field("page") int page);


    @FormUrlEncoded
    @POST("api/v1/getcoupon")//领取优惠券,消息中领取
    Observable<List> getCouponById(@Field("id") int id);

    @POST("api/v1/generalcoupon")//通用优惠券
    Observable<MainCouponBean> initCouponCheck();

    @POST("api/v1/popup")//弹窗
    Observable<PopupBean> initPopupWindow();

    @POST("api/v1/getindexadvert")//闪屏
    Observable<SplashBean> splash();

    @FormUrlEncoded
    @POST("api/v1/user/goodsmsg")//配送通知
    Observable<DeliveryNotificationBean> loadDeliveryNotificationList(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/order/confirmlist")//确认收货列表
    Observable<DeliveryListBean> loadDeliveryList(@Field("page") int page);

    /**
     * The id is a String here but an int in confirmSign below, which posts to order/confirm.
     */
    @FormUrlEncoded
    @POST("api/v1/order/userconfirm")//客户确认收货
    Observable<List> confirmGoodsRecieve(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/v1/order/confirm")//确认签收
    Observable<List> confirmSign(@Field("id") int id);

    /**
     * Six positional fields, four of them Strings; swapping reason, apply_common or phone compiles
     * unnoticed, and a null String is left out of the form.
     */
    @FormUrlEncoded
    @POST("api/v1/order/dorefund")//申请退款
    Observable<List> refundApply(@Field("id") String id, @Field("apply_type") int apply_type, @Field("receipt_status") int receipt_status, @Field("reason") String reason, @Field("apply_common") String apply_common, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/v1/order/dochange")//申请换货
    Observable<List> refundGoods(@Field("id") String id, @Field("reason") String reason, @Field("apply_common") String apply_common, @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/v1/more/getjing")//会员推荐
    Observable<MemberRecommends> loadMemberRecommends(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/v1/goods/rebuy")//再次购买
    Observable<RepayOrderDialogBean> repayOrderDialog(@Field("order_sn") String orderSn);

    @POST("api/v1/vip/list")//vipplus卡
    Observable<VipPlusCardBean> loadVipCardInfo();

    /**
     * The URL is sent under the key avtor, as the path spells it.
     */
    @FormUrlEncoded
    @POST("api/v1/my/avtor")//头像上传
    Observable<List> uploadAvatar(@Field("avtor") String url);

    /**
     * The promotion id goes out as the field id; promotionPayOrder sends the same id with an int
     * pay_type.
     */
    @FormUrlEncoded
    @POST("api/v1/promotion/info")//会场下单信息
    Observable<PromotionPayInfoBean> loadPayPromotionInfo(@Field("id") String promotionId);

    @FormUrlEncoded
    @POST("api/v1/promotion/pay")//会场支付
    Observable<PreOrderBean> promotionPayOrder(@Field("id") String promotionId, @Field("pay_type") int payType);

}
