/*
 * Aggregates the full detail of one order: status codes, buyer, delivery, consignee, remark and
 * refund objects, four time strings, three amounts and the list of MOrderGoodsInfo lines. Each
 * getter returns its field unchanged and each setter replaces it; nothing is computed here. Nested
 * objects and the list stay null until set. A chained read such as
 * getDelivery().getTracking_number() therefore throws NullPointerException when no delivery was
 * set.
 */
package com.zalrevex.bean;

import java.util.List;

public class MOrderDetailInfo {
    private int order_status;
    private String id;
    private int return_status;//退款状态
    private MODBuyerInfo buyer;
    /**
     * Package-private, unlike the other fields, so any class in com.zalrevex.bean can read or replace
     * it without the accessors.
     */
    DeliveryInfo delivery;
    private ConsigneeInfo consignee;
    private BuyerRemarkInfo dealer_remark;//留言
    private RefundInfo refund_info;//买家申请的退款单
    /**
     * All four times are kept as strings exactly as set; nothing here parses them or checks their
     * order.
     */
    private String add_time;//下单时间
    private String pay_time;//付款时间
    private String delivery_time;//发货时间
    private String finish_time;//收货时间
    private float amount_payable;//订单金额
    private float freight_payable;//运费
    /**
     * The three amounts are independent floats, and no formula links them here. For example,
     * setting amount_payable to 100 and freight_payable to 10 leaves amount_paid at 0 until
     * setAmount_paid is called.
     */
    private float amount_paid;//订单实际需支付的金额
    /**
     * Declared as List, so whatever implementation the caller sets is kept and returned as the
     * same object.
     */
    private List<MOrderGoodsInfo> goods_list;

    public MODBuyerInfo getBuyer() {
        return buyer;
    }

    public void setBuyer(MODBuyerInfo buyer) {
        this.buyer = buyer;
    }

    public ConsigneeInfo getConsignee() {
        return consignee;
    }

    public void setConsignee(ConsigneeInfo consignee) {
        this.consignee = consignee;
    }

    public DeliveryInfo getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryInfo delivery) {
        this.delivery = delivery;
    }

    public BuyerRemarkInfo getDealer_remark() {
        return dealer_remark;
    }

    public void setDealer_remark(BuyerRemarkInfo dealer_remark) {
        this.dealer_remark = dealer_remark;
    }

    public RefundInfo getRefund_info() {
        return refund_info;
    }

    public void setRefund_info(RefundInfo refund_info) {
        this.refund_info = refund_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getReturn_status() {
        return return_status;
    }

    public void setReturn_status(int return_status) {
        this.return_status = return_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public float getAmount_payable() {
        return amount_payable;
    }

    public void setAmount_payable(float amount_payable) {
        this.amount_payable = amount_payable;
    }

    public float getFreight_payable() {
        return freight_payable;
    }

    public void setFreight_payable(float freight_payable) {
        this.freight_payable = freight_payable;
    }

    public float getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(float amount_paid) {
        this.amount_paid = amount_paid;
    }

    public List<MOrderGoodsInfo> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MOrderGoodsInfo> goods_list) {
        this.goods_list = goods_list;
    }
}
