/*
 * Gathers the server's endpoint paths as string constants in nested classes by feature area, next
 * to the base address they are joined to. A path ending in a slash expects an id, order number or
 * other segment appended, while RECECOUPON takes a format placeholder instead. Many names repeat
 * the same string, so changing one constant leaves its duplicates untouched.
 */
package com.zalrevex.app.config;

public class UrlResources {
    /**
     * Has no trailing slash, while every path below starts with one, so plain concatenation gives
     * a single separator.
     */
    public static final String BASEURL ="http://api.mall.example";
    public static final String APP_ID ="YOUR_WECHAT_APP_ID";

    /**
     * USEERINFO is the same path as REGISTER, and RESETPASSWPRD ends in a slash for an appended
     * segment.
     */
    public static class User {
        //注册
        public static final String REGISTER = "/v1/users";
        //检测手机号是否可以注册
        public static final String CHECKPHONE = "/v1/users/check/phone";
        //登录
        public static final String LOGIN = "/v1/users/login";
        //退出
        public static final String SIGNOUT = "/v1/users/logout";
        //修改个人资料
        public static final String CHANGEPROFILE = "/v1/users/change/profile";
        //获取用户信息
        public static final String USEERINFO = "/v1/users";
        //重置密码
        public static final String RESETPASSWPRD="/v1/users/password/";

    }
    public static class MyCollection{
        //我的收藏
        public static final String MYCOLLECTION_ITEM ="/v1/users/favorite";
    }
    /**
     * RECECOUPON uses the positional placeholder %1$s, so it is filled with String.format;
     * formatting it with 12 gives /v1/users/coupon/12.
     */
    public static class MyCoupon{
        //我的优惠券
        public static final String MYCOUPON_ITEM = "/v1/users/coupons";
        //领取优惠券
        public static final String RECECOUPON = "/v1/users/coupon/%1$s";
    }
    /**
     * DETAIGOODS_ITEM and DETAILFAVOURABLE_ITEM take the supplier id appended; MYSUPPLIER_ITEM
     * equals DELETE_SUPPLIER, and DETAIGOODS_ITEM equals StoreHome.GOODSLIST.
     */
    public static class MySupplier{
        //我的供应商
        public static final String MYSUPPLIER_ITEM ="/v1/users/shop/supplier";
        //推荐的供应商
        public static final String RECOMMEDSUPPLIER_ITEM ="/v1/users/shop/recommend/supplier";
        /**
         * 供应商商品 +供应商id
         * @see StoreHome#GOODSLIST
         */
        public static final String DETAIGOODS_ITEM ="/v1/shop/goods/";
        //供应商详情  +供应商id
        public static final String DETAILFAVOURABLE_ITEM ="/v1/users/";
        //申请成为经销商
        public static final String APPLYDEALER ="/v1/users/shop/dealer";
        //搜索供应商
        public static final String SEARCHSUPPLIER ="/v1/users/shop/supplier/search";
        //删除供应商
        public static final String DELETE_SUPPLIER ="/v1/users/shop/supplier";

    }
    /**
     * SHOPCARINFO, ADDCART and DELETEGOODS are one path under three names; GOODSNUM adds a slash
     * for the shop id, so shop 5 gives /v1/users/shopcart/5.
     */
    public static class ShopCar{
        //购物车信息
        public static final String SHOPCARINFO = "/v1/users/shopcart";
        //添加到购物车
        public static final String ADDCART = "/v1/users/shopcart";
        //收藏商品
        public static final String FAVORITEGOODS = "/v1/users/shopcart/favorite";
        //删除商品
        public static final String DELETEGOODS = "/v1/users/shopcart";
        //购物车商品数量 ＋shop_id
        public static final String GOODSNUM = "/v1/users/shopcart/";
    }
    /**
     * CHANGEINFO is only the user prefix, with the brand model value appended per its comment.
     */
    public static class PersonalCenter{
        //我的公司品牌
        public static final String COMANYMODEL = "/v1/users/company/model";
        //更新我的公司品牌 +brand_model(SALE,PURCHASE,ALL)
        public static final String CHANGEINFO = "/v1/users/";
        //修改密码
        public static final String CHANGEPWD = "/v1/users/change/password";
        //关于我们
        public static final String ABOUTINFO ="/v1/homes/about/us";
        //意见反馈
        public static final String FEEDBACK ="/v1/users/feedback";
    }

    public static class GoosClass{
        //商品分类
        public static final String GOODSCLASS = "/v1/homes/class";
    }

    /**
     * Both constants hold one prefix: the list form is followed by paging and filter segments, the
     * details form by a goods id.
     */
    public static class GoodsDetails{
        //商品列表 +＋分页+供货商商品＋供应商解释＋报价商品＋
        public static final String GOODSINFO = "/v1/homes/goods/";
        //商品详情＋商品id
        public static final String GOODSDETAILS = "/v1/homes/goods/";
    }

    /**
     * OFFERLIST ends in a slash for an appended segment, while RELEASELIST and RELEASEInfo are one
     * path without it.
     */
    public static class ProcurementsInfo{
        //我的报价
        public static final String OFFERLIST="/v1/users/procurements/";
        //我的采购
        public static final String RELEASELIST="/v1/users/procurements";
        //获取发布采购的供应商
        public static final String RELEASEInfo="/v1/users/procurements";
    }
    /**
     * Both paths end in a slash and expect a segment appended.
     */
    public static class StoreHome{
        //店铺主页
        public static final String SHOPHOME="/v1/shop/home/";
        //店铺商品列表
        public static final String GOODSLIST="/v1/shop/goods/";
    }

    /**
     * MY is the only path declared directly here; the rest sit in the nested groups.
     */
    public static class Merchants{//经销商
        public static final String MY="/v1/users/switch/supplier";

        /**
         * STOREGOODSCLASS takes a category pid appended and GOODSSTYLE a segment too, while the
         * two create paths are complete as they stand.
         */
        public static class MReleaseGoods{//发布商品
            //商家商品类别 +  商品类别pid
            public static final String STOREGOODSCLASS="/v1/shop/class/";
            //商品样式
            public static final String GOODSSTYLE="/v1/shop/style/";
            //创建商品
            public static final String CREATEGOODS="/v1/shop/manage/goods";
            //创建店铺商品类别
            public static final String CREATE_SHOPGOODSTYPE="/v1/shop/manage/class";
        }
        /**
         * ARGEEAPPLY and REFUSEaPPLY hold the same path, so with application id 9 both give
         * /v1/shop/supplier/dealer/9.
         */
        public static class Customer{//客户中心
            //客户列表
            public static final String MYDEALER_LIST="/v1/shop/supplier/dealers";
            //申请经销商列表
            public static final String DEALERAPPLY_lIST="/v1/shop/supplier/apply/dealers";
            //经销商申请详情  +id
            public static final String DEALERDETAIL="/v1/shop/supplier/apply/dealer/";
            //同意代理申请  + id
            public static final String ARGEEAPPLY="/v1/shop/supplier/dealer/";
            //拒绝同意申请  + id
            public static final String REFUSEaPPLY="/v1/shop/supplier/dealer/";
        }
        /**
         * All four order constants hold one identical path, and CHANGE_ORDERPRICE takes an order
         * id appended.
         */
        public static class Order{//订单中心
            //更新商家订单 + order_id
            public static final String CHANGE_ORDERPRICE="/v1/shop/order/";
            //订单列表
            public static final String ORDER_LIST="/v1/shop/order/";
            //订单详情
            public static final String ORDERDETAILS="/v1/shop/order/";
            //发货
            public static final String SENDGOODS="/v1/shop/order/";
        }
        /**
         * Each update path ends in the field it changes and takes no id.
         */
        public static class  StoreManage{//店铺管理
            //店铺信息
            public static final String STOREINFO="/v1/shop/manage/shop";
            //更新店铺名称
            public static final String UPDATE_STORENAME="/v1/shop/manage/shop/name";
            //更新店铺联系人
            public static final String UPDATE_LINKMAN="/v1/shop/manage/shop/linkman";
            //更新店铺电话
            public static final String UPDATE_TEL="/v1/shop/manage/shop/tel";
            //更新主营商品
            public static final String UPDATE_MAINGOODS="/v1/shop/manage/shop/business";
            //更新店铺介绍
            public static final String UPDATE_DESCRIPTIONS="/v1/shop/manage/shop/descriptions";
            //更新店铺公告
            public static final String UPDATE_ANNOUNCEMENT="/v1/shop/manage/shop/announcement";
        }
        public static class StoreBusData{//店铺运营数据
            public static final String STOREBUSDATA="/v1/shop/statistics/orders/";
        }
        /**
         * DELETE_GOODS is the same string as MReleaseGoods.CREATEGOODS.
         */
        public static class GoodsManage{//商品管理
            //商品列出
            public static final String GOODSSTATUSITEM="/v1/shop/manage/list/goods";
            //商品下架
            public static final String GOODS_STOPSELLING="/v1/shop/manage/down/goods";
            //商品上架
            public static final String GOODS_BEGINLLING="/v1/shop/manage/up/goods";
            //商品删除
            public static final String DELETE_GOODS="/v1/shop/manage/goods";
        }
    }

    public static class Purchase{//采购
      public static final String CONFIRMORDER="/v1/order/confirm";//确认订单
        public static final String PAYORDER="/v1/pay/order";
        public static final String SETTLEACCOUNTS="/v1/order/settle/accounts";
    }

    /**
     * SET_DEFAULT, GET_CONSIGNEE_INFO and DELETE_CONSIGNEE_INFO are one path that takes a
     * consignee id appended, and ADD_CONSIGEE_INFO is that path without the slash.
     */
    public static class RecieverAddress{//作为收件人地址 广交会自定义城市
        public static final String REGIONList="/v1/users/region";//地区接口

        public static final String RECIEVER_AddressList="/v1/users/consignees";//获取收件人地址 收货地址列表
        public static final String SET_DEFAULT="/v1/users/consignee/";//设置默认地址
        public static final String ADD_CONSIGEE_INFO="/v1/users/consignee";//添加地址

        public static final String GET_CONSIGNEE_INFO="/v1/users/consignee/";//根据id获取领取地址及广交会
        public static final String DELETE_CONSIGNEE_INFO="/v1/users/consignee/";//根据id删除领取地址
    }

    public static class QuickReplenishment{
        public static final String SEARCH_ORDER="/v1/users/order/search";//快速订货
    }

    /**
     * Every path here but CANLCEL_ORDERREASON is /v1/users/order/, with an order number appended
     * for cancel, details, confirm and delete.
     */
    public static class BuyerOrder{//买家订单
        //取消理由
        public static final String CANLCEL_ORDERREASON="/v1/users/order/cancel/reason";
        //取消订单 + order_sn
        public static final String CANLCEL_ORDER="/v1/users/order/";
        //订单列表
        public static final String ORDER_LIST="/v1/users/order/";
        //订单详情  + order_sn
        public static final String ORDER_DETIAL="/v1/users/order/";
        //确认收货 + order_sn
        public static final String CONFIRMGOTGOOD="/v1/users/order/";
        //删除订单 + order_sn
        public static final String DETELE_ORDER="/v1/users/order/";
    }

    /**
     * Per their comments, a size of 200, 400 or 800 follows the trailing slash, and the shop path
     * also takes a type.
     */
    public static class PhotoUpload{
        //用户上准token 传$size=200/400/800
        public static final String USERUPLOAD="/v1/users/images/uptoken/";
        //经销上传 传type=SHOP/UPLOAD $size=200/400/800
        public static final String SHOPUPLOAD="/v1/shop/images/uptoken/";
    }

    /**
     * GoodsSearchList is GoodsDetails.GOODSINFO without its trailing slash.
     */
    public static class AppHome{
        //app首页
        public static final String APPHOME="/v1/homes";
        //商品搜索
        public static final String GoodsSearchList="/v1/homes/goods";
    }


}
