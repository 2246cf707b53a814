/*
 * Shows one buyer order fetched by the id passed in the launching intent and turns its order
 * status and after-sales status into the header text and three bottom action buttons. onCreate
 * binds the views and then starts the detail GET. The success callback stores orderStatus,
 * returnStatus, returnType and the goods list in fields, fills the screen and only then attaches
 * the click listener. onClick reads those same fields to choose the action for each button:
 * cancel, pay, delete, confirm receipt or re-add the goods to the cart. Delete and confirm-receipt
 * ask first through a confirm dialog and close the activity when the server answers 200.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.R;
import com.zalrevex.adapter.PersonalOrderDetailsAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.BuyerGoodsInfo;
import com.zalrevex.bean.BuyerOrderDetailInfo;
import com.zalrevex.bean.DeliveryInfo;
import com.zalrevex.bean.OrderReasonCancelInfo;
import com.zalrevex.cutomview.CancelOrderDialog;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalOrdeDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order id used in every request path; replaced by the "orderid" extra in onCreate, which
     * yields null rather than "" when that extra is absent.
     */
    private String getOrderId = "";
    private TextView myOrderStatusTxt;
    private TextView consigneeTxt;
    private TextView phoneTxt;
    private TextView addressTxt;
    /**
     * Goods of the loaded order; shown by the adapter and later turned into "spec_id|quantity"
     * strings for re-buying, so it stays null until a detail load succeeds.
     */
    private List<BuyerGoodsInfo> goodsInfoList;
    private TextView storeNameText;
    private TextView goodsToalNumberTxt;
    private TextView goodsFreighttxt;
    private TextView goodsActualTxt;
    private TextView orderNumberTxt;
    private TextView orderTimeTxt;
    private TextView logisticsCompanyTxt;
    private TextView logisticsNumberTxt;
    private ListView goodsLV;
    /**
     * Three bottom buttons whose visibility, text and style depend on the loaded status; each
     * onClick branch assumes the layout set in requestGetOrderDetail for the same status pair.
     */
    private Button bottomStatuBtn1, bottomStatuBtn2, bottomStatuBtn3;
    PersonalOrderDetailsAdapter detailsAdapter;
    /**
     * Raw order status from the server; the switch statements handle 0 to 4, and any other value
     * leaves the buttons and status text unchanged.
     */
    private int orderStatus;
    /**
     * After-sales status: 0 means none, 1 means requested, 2 means finished; it is checked before
     * orderStatus in both the display and the click logic.
     */
    private int returnStatus;
    /**
     * Cancel reasons handed over by the caller as a serializable extra under "bundle"; they are
     * passed unchanged to CancelOrderDialog.
     */
    private List<OrderReasonCancelInfo> cancelReasonList;
    /**
     * After-sales type text compared literally with "退款" and "退款退货" to choose the layout and the
     * click action.
     */
    private String returnType;
    private LinearLayout deliveryLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before setContentView, so getOrderId is ready when
        // requestGetOrderDetail runs at the end of this method.
        Intent intent = getIntent();
        if(intent!=null) {
            getOrderId = intent.getStringExtra("orderid");
            cancelReasonList = (List<OrderReasonCancelInfo>) intent.getSerializableExtra("bundle");
        }
        setContentView(R.layout.personalorderdetailui);
        // Passing this as listener sends the back icon's clicks to onClick, where the topleftimg
        // case closes the screen.
        initActionBar(this, R.mipmap.backicon, "订单详情", null, this);
        // View binding has to finish before the request starts, because the callback writes into
        // these fields.
        findView();
        requestGetOrderDetail(getOrderId);
    }

    private void findView() {
        myOrderStatusTxt = (TextView) findViewById(R.id.myorderdetailstatustxt);
        consigneeTxt = (TextView) findViewById(R.id.myorderdetailconsigneetxt);
        phoneTxt = (TextView) findViewById(R.id.myorderdetailphonetxt);
        addressTxt = (TextView) findViewById(R.id.myorderdetailaddresstxt);
        storeNameText = (TextView) findViewById(R.id.buyerordershopnametxt);
        goodsLV = (ListView) findViewById(R.id.buyerorderdetaillv);
        goodsToalNumberTxt = (TextView) findViewById(R.id.myordedetailgoodsnumbertxt);
        goodsFreighttxt = (TextView) findViewById(R.id.buyerorderdetailfreighttxt);
        goodsActualTxt = (TextView) findViewById(R.id.myorderdetailgoodsactualtxt);
        orderNumberTxt = (TextView) findViewById(R.id.myorderdetailordernumbertxt);
        orderTimeTxt = (TextView) findViewById(R.id.myorderdetailordertimetxt);
        deliveryLl = (LinearLayout) findViewById(R.id.myodedeliveryll);
        logisticsCompanyTxt = (TextView) findViewById(R.id.myorderdetaillogisticscompanytxt);
        logisticsNumberTxt = (TextView) findViewById(R.id.myorderdetaillogisticsnumbertxt);
        bottomStatuBtn1 = (Button) findViewById(R.id.perorderdestatubtn1);
        bottomStatuBtn2 = (Button) findViewById(R.id.perorderdestatubtn2);
        bottomStatuBtn3 = (Button) findViewById(R.id.perorderdestatubtn3);
    }

    /**
     * Called only from the successful detail callback, so the bottom buttons do nothing until the
     * order state they depend on has loaded.
     */
    private void setBtnClick() {
        bottomStatuBtn1.setOnClickListener(this);
        bottomStatuBtn2.setOnClickListener(this);
        bottomStatuBtn3.setOnClickListener(this);
    }

    //获取订单详情
    private void requestGetOrderDetail(String orderId) {
        // Builds the request parameters for the order id; that builder may throw
        // NoSuchAlgorithmException, in which case the stack trace is printed and no request or
        // loading dialog appears.
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        try {
            IParams parms = requestParamsUtil.buyerOrderDetail(orderId);
            mShowDialog();
            // GET on /v1/users/order/{id}; requestDeleteOrder uses the same path with DELETE.
            OkhttpUtil.exexute("/v1/users/order/" + orderId, parms, new BaseParse(new IHttpResListener() {
                @Override
                public void onResult(BaseParse.IData result) {
                    // The loading dialog is dismissed for every response code, but only 200 and
                    // 400 change anything else on screen.
                    mDismissDialog();
                    if (result.response_code == 200) {
                        // result.result holds the BuyerOrderDetailInfo built by the parseJson
                        // override below.
                        BuyerOrderDetailInfo  orderDetailInfo = (BuyerOrderDetailInfo) result.result;
                        if (orderDetailInfo!=null) {
                            orderStatus = orderDetailInfo.getOrder_status();
                            returnStatus = orderDetailInfo.getReturn_status();
                            returnType = orderDetailInfo.getReturn_type();
                            String status = "";

                            // With no after-sales, orderStatus picks the layout: 0 closed shows
                            // delete, 1 unpaid shows cancel and pay, 2 awaiting shipment shows
                            // refund, 3 shipped shows all three buttons, 4 completed shows delete
                            // and buy again.
                            if (returnStatus == 0) {//无售后
                                switch (orderStatus) {
                                    case 0:
                                        status = "交易关闭";
                                        bottomStatuBtn1.setVisibility(View.GONE);
                                        bottomStatuBtn2.setVisibility(View.GONE);
                                        bottomStatuBtn3.setVisibility(View.VISIBLE);
                                        bottomStatuBtn3.setText("删除订单");
                                        bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                        bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                        break;
                                    case 1:
                                        status = "待付款";
                                        bottomStatuBtn1.setVisibility(View.GONE);
                                        bottomStatuBtn2.setVisibility(View.VISIBLE);
                                        bottomStatuBtn3.setVisibility(View.VISIBLE);
                                        bottomStatuBtn2.setText("取消订单");
                                        bottomStatuBtn3.setText("立即付款");
                                        bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                        bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                        break;
                                    case 2:
                                        status = "待发货";
                                        bottomStatuBtn1.setVisibility(View.GONE);
                                        bottomStatuBtn2.setVisibility(View.GONE);
                                        bottomStatuBtn3.setVisibility(View.VISIBLE);
                                        bottomStatuBtn3.setText("退款");
                                        bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                        bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                        break;
                                    case 3:
                                        status = "待收货";
                                        bottomStatuBtn1.setVisibility(View.VISIBLE);
                                        bottomStatuBtn2.setVisibility(View.VISIBLE);
                                        bottomStatuBtn3.setVisibility(View.VISIBLE);
                                        bottomStatuBtn1.setText("延迟收货");
                                        bottomStatuBtn2.setText("查看物流");
                                        bottomStatuBtn3.setText("确认收货");
                                        bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                        bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                        break;
                                    case 4:
                                        status = "交易成功";
                                        bottomStatuBtn1.setVisibility(View.GONE);
                                        bottomStatuBtn2.setVisibility(View.VISIBLE);
                                        bottomStatuBtn3.setVisibility(View.VISIBLE);
                                        bottomStatuBtn2.setText("删除订单");
                                        bottomStatuBtn3.setText("再次购买");
                                        bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                        bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                        break;
                                }
                            } else if (returnStatus == 1) {//申请售后
                                // With after-sales requested, a plain refund shows only a
                                // cancel-refund button; a refund with return reuses the shipped
                                // layout; any other type keeps the empty status text and the
                                // buttons as they were.
                                if (!TextUtils.isEmpty(returnType) && "退款".equals(returnType)) {
                                    status  = "待发货";
                                    bottomStatuBtn1.setVisibility(View.GONE);
                                    bottomStatuBtn2.setVisibility(View.GONE);
                                    bottomStatuBtn3.setVisibility(View.VISIBLE);
                                    bottomStatuBtn3.setText("取消退款");
                                    bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                    bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                } else if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {
                                    status  = "待收货";
                                    bottomStatuBtn1.setVisibility(View.VISIBLE);
                                    bottomStatuBtn2.setVisibility(View.VISIBLE);
                                    bottomStatuBtn3.setVisibility(View.VISIBLE);
                                    bottomStatuBtn1.setText("延迟收货");
                                    bottomStatuBtn2.setText("查看物流");
                                    bottomStatuBtn3.setText("确认收货");
                                    bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                    bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                                }
                            } else if (returnStatus == 2) {//售后完成
                                status  = "售后完成";
                                bottomStatuBtn1.setVisibility(View.GONE);
                                bottomStatuBtn2.setVisibility(View.GONE);
                                bottomStatuBtn3.setVisibility(View.VISIBLE);
                                bottomStatuBtn3.setText("删除订单");
                                bottomStatuBtn3.setBackgroundResource(R.drawable.borderpressshape);
                                bottomStatuBtn3.setTextColor(getResources().getColor(R.color.checkedfontcolor));
                            }
                            // Listeners are attached here, after the status fields above are set,
                            // so onClick always sees the state of the loaded order.
                            setBtnClick();
                            myOrderStatusTxt.setText(status);
                            consigneeTxt.setText(orderDetailInfo.getConsignee());
                            phoneTxt.setText(orderDetailInfo.getPhone());
                            // Province, city, county and street are joined with no separator, so
                            // "A", "B", "C" and "D" display as "ABCD".
                            String getAddress = orderDetailInfo.getProvince() + orderDetailInfo.getCity() + orderDetailInfo.getCountry() + orderDetailInfo.getAddress();
                            addressTxt.setText(getAddress);
                            storeNameText.setText(orderDetailInfo.getShop_name());
                            goodsInfoList = orderDetailInfo.getGoods_list();
                            detailsAdapter = new PersonalOrderDetailsAdapter(PersonalOrdeDetailsActivity.this, goodsInfoList);
                            goodsLV.setAdapter(detailsAdapter);
                            // Freight and payable amount are written with string concatenation, so
                            // any numeric value prints in Java's default form.
                            goodsFreighttxt.setText("(含运费¥" + orderDetailInfo.getFreight_payable() + ")：");
                            // The first number counts goods lines and the second is the server's
                            // total quantity; two lines of 1 and 2 items with a total of 3 display
                            // as 共2种3件商品.
                            goodsToalNumberTxt.setText("共" + goodsInfoList.size()+"种" + orderDetailInfo.getTotal_num() + "件商品");
                            goodsActualTxt.setText(orderDetailInfo.getAmount_payable() + "");
                            orderNumberTxt.setText(orderDetailInfo.getSn());
                            orderTimeTxt.setText(orderDetailInfo.getAdd_time());
                            //设置物流信息
                            DeliveryInfo deliveryInfoList = orderDetailInfo.getDelivery();
                            String trackNumber = deliveryInfoList.getTracking_number();
                            if ( !TextUtils.isEmpty(trackNumber)) {
                                deliveryLl.setVisibility(View.VISIBLE);
                                String companyStr = getString(R.string.deliverycompanystr);
                                String numSstr = getString(R.string.deliverynumstr);
                                logisticsCompanyTxt.setText(String.format(companyStr, deliveryInfoList.getExpress_company()));
                                logisticsNumberTxt.setText(String.format(numSstr, trackNumber));
                            } else {
                                deliveryLl.setVisibility(View.GONE);
                            }
                        }
                    } else if (result.response_code == 400) {
                        // Only 400 produces a toast; any other failure code leaves the screen
                        // blank apart from the title.
                        ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "获取订单详情失败");
                    }
                }
            }) {
                @Override
                public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                    // JsonUtils.parseBase returns the payload string that Gson turns into
                    // BuyerOrderDetailInfo; that object is stored in data.result before the base
                    // parse runs, so onResult can cast it.
                    String getStr = JsonUtils.parseBase(rs, data);
                    Gson gson = new Gson();
                    BuyerOrderDetailInfo orderDetailInfo = new BuyerOrderDetailInfo();
                    orderDetailInfo = gson.fromJson(getStr, BuyerOrderDetailInfo.class);
                    data.result = orderDetailInfo;
                    return super.parseJson(rs, data);
                }
            }, OkhttpUtil.HttpType.TYPE_GET);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Each button's action is chosen from returnStatus first and then orderStatus or
        // returnType, matching the layout set when the detail loaded.
        switch (v.getId()) {
            case R.id.perorderdestatubtn1: //延迟收货
                switch (returnStatus) {
                    case 0: // 无售后
                        // The delay-receipt branches for button 1 take no action yet, so clicking
                        // it has no effect in either state.
                        if (orderStatus == 3) {
                            //延迟收货

                        }
                        break;

                    case 1:// 申请售后
                        if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {
                            //延迟收货
                        }
                        break;
                }
                break;
            case R.id.perorderdestatubtn2:
                switch (returnStatus) {
                    case 0: // 无售后
                        switch (orderStatus) {
                            // Button 2 reacts only when there is no after-sales, cancelling for
                            // status 1 and asking to delete for status 4; with after-sales
                            // requested nothing runs.
                            case 1:            //取消订单
                                cancleOrder();
                                break;

                            case 4:             //删除
                                commDelShowDialg();
                                break;
                        }
                        break;

                    case 1:// 申请售后
                        if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {
                            //延迟收货

                        }
                        break;
                }
                break;
            case R.id.perorderdestatubtn3:
                switch (returnStatus) {
                    case 0: // 无售后
                        switch (orderStatus) {
                            case 0:             //删除
                                commDelShowDialg();
                                break;

                            case 1:            //  立即付款
                                //调到支付界面
                                ArrayList<String> orderIdList = new ArrayList<>();
                                // The list holds only the current order id, which is handed to
                                // PayWayActivity.lunch for payment.
                                orderIdList.clear();
                                orderIdList.add(getOrderId);
                                if (orderIdList != null && orderIdList.size() > 0) {
                                    PayWayActivity.lunch(PersonalOrdeDetailsActivity.this, orderIdList);
                                }
                                break;

                            case 2:     //退款
                                break;

                            case 3:    //确认收货
                                commConfirmGoodsDialog();
                                break;

                            case 4:     //再次购买  ,添加到购物车
                                List<String> specList = new ArrayList<>();
                                if (goodsInfoList != null && goodsInfoList.size() > 0) {
                                    for (int i = 0; i < goodsInfoList.size(); i++) {
                                        // Each goods line becomes "goods_spec_id|quantity", so
                                        // spec 12 with quantity 3 gives "12|3", the format the
                                        // shopcart request expects.
                                        specList.add(goodsInfoList.get(i).getGoods_spec_id() + "|" + goodsInfoList.get(i).getQuantity());
                                    }
                                    if (specList != null && specList.size() > 0) {
                                        requestAddCart(specList);
                                    }
                                }
                                break;
                        }
                        // 无break，继续按售后类型判断
                    case 1:// 申请售后

                        // Reached both for returnStatus 1 and by continuing from the status-0
                        // branch; of the two types only "退款退货" triggers an action, the
                        // confirm-receipt dialog.
                        if (!TextUtils.isEmpty(returnType) && "退款".equals(returnType)) {
                            //取消退款


                        } else if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {
                            //退货确认

                            commConfirmGoodsDialog();
                        }
                        break;
                    case 2:// 售后完成

                        // Finished after-sales opens the same delete confirmation used for closed
                        // orders.
                        commDelShowDialg();

                        break;
                }
                break;
            case R.id.topleftimg:
                // The back icon from initActionBar simply closes the activity.
                finish();
                break;
        }
    }

    /**
     * 添加到购物车
     */
    private void requestAddCart(List<String> specIdList) {
        // POSTs the JSON body from getBuyJson to /v1/users/shopcart with the loading dialog shown
        // until a response arrives.
        mShowDialog();
        OkhttpUtil.exexuteJSON("/v1/users/shopcart", new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if (result.response_code == 200) {
                    ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "添加成功");
                } else if (result.response_code == 400) {
                    // A 400 response is told apart by the inner code: 200 means the goods no
                    // longer exist and 205 means they were taken off sale; other codes show
                    // nothing.
                    if (result.code == 200) {
                        ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "对不起商品不存在");
                    } else if (result.code == 205) {
                        ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "商品已下架");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                // The add-to-cart response body is only kept as a string; onResult never reads it.
                data.result = getStr;
                return super.parseJson(rs, data);
            }
        }, getBuyJson(specIdList));
    }

    /**
     * Holds spec_ids and the stored token, defaulting to an empty string when no token is saved;
     * getBuyJson and getBuySingeStr each build their own copy of this map.
     */
    private Map<Object, Object> getBuyMap(List<String> specIdList) {
        Map<Object, Object> addShopcartMap = new HashMap<Object, Object>();
        addShopcartMap.put("spec_ids", specIdList);//多个商品格式：goods_spec_id|quantity
        addShopcartMap.put("token", datasp.getString("token", ""));
        return addShopcartMap;
    }

    private String getBuySingeStr(List<String> specIdList) {
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        String url = "/v1/users/shopcart";
        // The signature is computed over a fresh map holding only spec_ids and token, so the
        // "singe" key added later is not part of what is signed.
        String getSinge = requestParamsUtil.getSingeMap(url, getBuyMap(specIdList));
        return getSinge;

    }

    private String getBuyJson(List<String> specIdList) {
        Map<Object, Object> addShopcartMap = getBuyMap(specIdList);
        // The signature is added after the map is built and just before serialization, so the sent
        // JSON holds spec_ids, token and singe.
        addShopcartMap.put("singe", getBuySingeStr(specIdList));

        return ObjectSwtichJson.mapToJson(addShopcartMap);
    }

    //删除订单确认框
    private void commDelShowDialg() {
        // Only btnPosition 1 starts the delete request; any other position closes without action,
        // and a NoSuchAlgorithmException is printed and swallowed.
        DialogUtil.getConfirmDialog2(this, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                switch (btnPosition) {
                    case 1:
                        try {
                            requestDeleteOrder();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, "确定删除该订单", "确定", "取消");
    }

    //确认收货确认框
    private void commConfirmGoodsDialog() {
        // Position 1 sends the receipt confirmation; other positions do nothing, and a thrown
        // NoSuchAlgorithmException is printed and no request is made.
        DialogUtil.getConfirmDialog2(this, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                switch (btnPosition) {
                    case 1:
                        try {
                            requestConfirmGetGoods();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, "您是否收到该订单商品", "已收到", "未收到");
    }

    //取消订单
    private void cancleOrder() {
        // The dialog receives the cancel reasons and order id from the intent; its listener closes
        // this screen only when it reports a successful cancel.
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(this,cancelReasonList,getOrderId);
        cancelOrderDialog.setOnSettingListener(new CancelOrderDialog.CancelOrderDialogListener(){
            @Override
            public void getResult(boolean cancelSuf) {
                if (cancelSuf) {
                    finish();
                }
            }
        });

    }


    //删除订单
    public void requestDeleteOrder() throws NoSuchAlgorithmException {
        // Sends DELETE with empty parameters and no loading dialog; on 200 the activity finishes
        // and shows a success toast, on 400 it stays open with a failure toast.
        IParams iParams = new IParams();
        OkhttpUtil.exexute("/v1/users/order/" + getOrderId, iParams, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    finish();
                    ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "删除订单成功");
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "删除失败");
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The parsed result is not kept; only response_code matters to onResult.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    //确认收货
    public void requestConfirmGetGoods() throws NoSuchAlgorithmException {
        // PUT to the order's /receipt path with empty parameters; on 200 the activity finishes,
        // and on 400 it stays open with a failure toast.
        IParams iParams = new IParams();
        OkhttpUtil.exexute("/v1/users/order/" + getOrderId + "/receipt", iParams, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    finish();
                    ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "确认收货完成");
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(PersonalOrdeDetailsActivity.this, "确认收货失败");
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }
}
