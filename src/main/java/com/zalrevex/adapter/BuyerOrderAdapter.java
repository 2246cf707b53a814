/*
 * Renders a buyer's orders as list rows and carries out the actions their buttons offer. getView
 * builds each row from one BuyerOrderInfo: a store header, one goods sub-row per item, totals, a
 * status text and up to three buttons whose labels depend on return_status, order_status and
 * return_type. A single click listener reads the row position from the clicked view's tag and
 * dispatches by view id and then by those same status fields. The actions open the store or
 * payment screens, show cancel, delete or confirm-receipt dialogs, or send delete, receipt and
 * add-to-cart requests. Each of those requests reports back through IsHavaDataListener with the
 * current order list.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.BuyerGoodsInfo;
import com.zalrevex.bean.BuyerOrderInfo;
import com.zalrevex.bean.OrderReasonCancelInfo;
import com.zalrevex.cutomview.CancelOrderDialog;
import com.zalrevex.fragment.PersonalOrderFrgment;
import com.zalrevex.ui.PayWayActivity;
import com.zalrevex.ui.PersonalOrdeDetailsActivity;
import com.zalrevex.ui.PersonalOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.ui.StoreHomeActivity;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the order list it is given by reference, so rows, clicks and deletions all work on the
 * caller's list object.
 */
public class BuyerOrderAdapter extends BaseAdapter{
    private Context context;
    /**
     * getView and the click listener index into this list by row position, and a successful delete
     * removes from it in place, so the caller's list shrinks as well.
     */
    private List<BuyerOrderInfo> buyerOrderList;
    /**
     * Given to the cancel dialog, and for orders with order_status 1 put into the detail screen's
     * intent as a Serializable extra; that cast requires the concrete list passed in to be
     * serializable.
     */
    private List<OrderReasonCancelInfo> cancelReasonList;
    /**
     * Invoked unconditionally by the delete, receipt and cart callbacks, so it must be set through
     * setIsHavaDataListener before any of those requests can complete.
     */
    private IsHavaDataListener isHavaDataListener;
    /**
     * Asked to reload data for status after a receipt confirmation or a cancel result, and used to
     * show and hide the progress dialog around the cart request.
     */
    private PersonalOrderFrgment frgment;
    private LayoutInflater layoutInflater;
    /**
     * Used only as the starting point for the payment screen.
     */
    private PersonalOrderActivity activity;
    /**
     * The order-status value this list was built for; handed back to frgment.freshData so that a
     * reload fetches orders for the same status.
     */
    int status;

    public BuyerOrderAdapter(Context context, int status, List<BuyerOrderInfo> buyerOrderList, List<OrderReasonCancelInfo> cancelReasonList, PersonalOrderFrgment frgment, PersonalOrderActivity activity) {
        this.context = context;
        this.buyerOrderList = buyerOrderList;
        this.status = status;
        this.cancelReasonList = cancelReasonList;
        this.frgment = frgment;
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Receives the adapter's list after a server action has answered, whatever the response code
     * was, so the owner can react to the list's current contents, such as an empty list after the
     * last order was deleted.
     */
    public interface IsHavaDataListener{
        void isHava(List<BuyerOrderInfo> orders);
    }

    public void setIsHavaDataListener(IsHavaDataListener isHavaDataListener) {
        this.isHavaDataListener = isHavaDataListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return buyerOrderList == null?0:buyerOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the BuyerOrderInfo at that position, or null when no list was supplied.
        return buyerOrderList == null?null:buyerOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; -1 is returned only when the list is null.
        return buyerOrderList == null ? -1:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row view is inflated and its children are looked up once, then
        // the holder is kept as the view's tag so that a reused view skips findViewById.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.buyerorderfragmentitemui, null);
            viewHolder = new ViewHolder();
            viewHolder.topStoreLl = (LinearLayout) convertView.findViewById(R.id.buyerordertopleftll);
            viewHolder.middleLl = (LinearLayout) convertView.findViewById(R.id.buyerordermiddleline);
            viewHolder.shopNameTxt = (TextView) convertView.findViewById(R.id.buyerordershopnametxt);
            viewHolder.orderStatusTxt = (TextView) convertView.findViewById(R.id.buyerorderstatustxt);
            viewHolder.goodsTotalMoneyTxt = (TextView) convertView.findViewById(R.id.buyerordergoodstotaltxt);
            viewHolder.goodsCarriageTxt = (TextView) convertView.findViewById(R.id.buyerordercarriagetxt);
            viewHolder.goodsNumberTxt = (TextView) convertView.findViewById(R.id.buygerordergoodsnumbertxt);
            viewHolder.bottomBtn1 = (Button) convertView.findViewById(R.id.buyerorderbottombtn1);
            viewHolder.bottomBtn2 = (Button) convertView.findViewById(R.id.buyerorderbottombtn2);
            viewHolder.bottomBtn3 = (Button) convertView.findViewById(R.id.buyerorderbottombtn3);
            convertView.setTag(viewHolder);
        } else {
           viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still holds the goods sub-rows of the order it showed before, so the
        // container is emptied first; without this, goods would pile up as the list scrolls.
        viewHolder.middleLl.removeAllViews();
        // Each order carries its own goods list; one sub-row is inflated per entry, so an order
        // with 3 goods adds 3 views to middleLl.
        final List<BuyerGoodsInfo> buyerGoodsList = buyerOrderList.get(position).getGoods_list();

        // The loop counter is the goodsIndex field, not a local; the click listeners created
        // inside the loop capture position and do not read it.
        for (goodsIndex = 0; goodsIndex < buyerGoodsList.size(); goodsIndex++) {
            View view = layoutInflater.inflate(R.layout.buyerordermiddleui, null);
            ImageView goodsImag = (ImageView) view.findViewById(R.id.buyerorderimg);
            TextView buyerOrderGoodsNameTxt = (TextView) view.findViewById(R.id.buyerordergoodsnametxt);
            TextView buyerOrderGoodsColorTxt = (TextView) view.findViewById(R.id.buyerordergoodscolortxt);
            TextView buyerOrderGoodsNumberTxt = (TextView) view.findViewById(R.id.buyerordergoodsnumbertxt);
            TextView buyerOrderGoodsNormsTxt = (TextView) view.findViewById(R.id.buyerordergoodsnormstxt);
            TextView buyerOrderGoodsSubtotalTxt = (TextView) view.findViewById(R.id.buyerordergoodssubtotaltxt);
            // The colorstr and normsstr resources are used as String.format patterns, filled with
            // the item's color and size.
            final String colorStr = context.getString(R.string.colorstr);
            final String sizeStr = context.getString(R.string.normsstr);

            buyerOrderGoodsNormsTxt.setText(String.format(sizeStr, buyerGoodsList.get(goodsIndex).getSize()));

            buyerOrderGoodsColorTxt.setText(String.format(colorStr, buyerGoodsList.get(goodsIndex).getColor()));

            Iutil.loadImgUrl(context, buyerGoodsList.get(goodsIndex).getImage(), goodsImag);

            // Quantity is shown after a multiplication sign and the deal price after a yuan sign,
            // so a quantity of 2 shows as ×2 and a price of 59.9 as ¥59.9.
            buyerOrderGoodsNumberTxt.setText("×"+buyerGoodsList.get(goodsIndex).getQuantity());
            buyerOrderGoodsSubtotalTxt.setText("¥"+buyerGoodsList.get(goodsIndex).getDeal_price());
            buyerOrderGoodsNameTxt.setText(buyerGoodsList.get(goodsIndex).getGoods_name());
           // Tapping any goods sub-row opens the detail screen for the whole order, identified by
           // the "orderid" extra; every sub-row of one order captures the same position and so
           // opens the same order.
           view.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(context,PersonalOrdeDetailsActivity.class);
                     // Only orders with order_status 1 get the cancellation reasons under the key
                     // "bundle"; all other orders send the order id alone.
                     if (buyerOrderList.get(position).getOrder_status() == 1) {
                         Bundle bundle = new Bundle();
                         bundle.putSerializable("bundle", (Serializable) cancelReasonList);
                         intent.putExtras(bundle);
                     }

                     intent.putExtra("orderid",buyerOrderList.get(position).getId());
                     context.startActivity(intent);
                 }
             });
            viewHolder.middleLl.addView(view);
        }
        viewHolder.shopNameTxt.setText(buyerOrderList.get(position).getShop_name());
        // The freight value is followed by a closing parenthesis, so a freight of 10 shows as
        // "10)".
        viewHolder.goodsCarriageTxt.setText(buyerOrderList.get(position).getFreight_payable()+")");
        viewHolder.goodsTotalMoneyTxt.setText("¥"+buyerOrderList.get(position).getAmount_payable());
        // Kinds are the order's goods lines; pieces are total_num.
        viewHolder.goodsNumberTxt.setText("共"+buyerGoodsList.size()+
                "种"+buyerOrderList.get(position).getTotal_num()+"件商品");
        // return_status chooses the layout first: 0 follows order_status, 1 follows return_type,
        // and 2 shows the aftersalefinshstr text with a single delete button.
        final int returnStatus = buyerOrderList.get(position).getReturn_status();
        final int buyerorderstatus = buyerOrderList.get(position).getOrder_status();
        String returnType = buyerOrderList.get(position).getReturn_type();

        // A recycled row keeps the text, visibility and colours the previous order left behind, so
        // each case below sets the buttons it shows. bottomBtn3 is never hidden in this method; it
        // is only relabelled.
        if(returnStatus == 0){
            // order_status 0 shows button 3 only (delete order); 1 shows buttons 2 and 3 (cancel
            // order, pay now); 2 shows button 3 (refund); 3 shows all three (delay receipt, view
            // logistics, confirm receipt); 4 shows buttons 2 and 3 (delete order, buy again). In
            // each case button 3 gets the pressed-border background and the checkedfontcolor text
            // colour.
            switch (buyerorderstatus){
                case 0:
                    viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.tradingclosedstr));
                    viewHolder.bottomBtn1.setVisibility(View.GONE);
                    viewHolder.bottomBtn2.setVisibility(View.GONE);
                    viewHolder.bottomBtn3.setText("删除订单");
                    viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                    viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
                    break;
                case 1:
                    viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.obligationstr));
                    viewHolder.bottomBtn2.setVisibility(View.VISIBLE);
                    viewHolder.bottomBtn1.setVisibility(View.GONE);
                    viewHolder.bottomBtn2.setText("取消订单");
                    viewHolder.bottomBtn3.setText("立即付款");
                    viewHolder.bottomBtn2.setBackgroundResource(R.drawable.bordernormalshape);
                    viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
                    viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                    break;
                case 2:
                    viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.sendgoodsstr));
                    viewHolder.bottomBtn1.setVisibility(View.GONE);
                    viewHolder.bottomBtn2.setVisibility(View.GONE);
                    viewHolder.bottomBtn3.setText("退款");
                    viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
                    viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                    break;
                case 3:
                    viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.forgoodsstr));
                    viewHolder.bottomBtn1.setVisibility(View.VISIBLE);
                    viewHolder.bottomBtn2.setVisibility(View.VISIBLE);
                    viewHolder.bottomBtn1.setText("延迟收货");
                    viewHolder.bottomBtn2.setText("查看物流");
                    viewHolder.bottomBtn3.setText("确认收货");
                    viewHolder.bottomBtn1.setBackgroundResource(R.drawable.bordernormalshape);
                    viewHolder.bottomBtn2.setBackgroundResource(R.drawable.bordernormalshape);
                    viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
                    viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                    break;
                case 4:
                    viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.tradingsuccessfulstr));
                    viewHolder.bottomBtn1.setVisibility(View.GONE);
                    viewHolder.bottomBtn2.setVisibility(View.VISIBLE);
                    viewHolder.bottomBtn2.setText("删除订单");
                    viewHolder.bottomBtn3.setText("再次购买");
                    viewHolder.bottomBtn2.setBackgroundResource(R.drawable.bordernormalshape);
                    viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
                    viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                    break;
            }
        } else if (returnStatus == 1) {
            // With return_type "退款" (refund) the row shows the sendgoodsstr text and a single
            // cancel-refund button. With "退款退货" (refund and return) it reuses the three-button
            // layout of order_status 3.
            if (!TextUtils.isEmpty(returnType) && "退款".equals(returnType)) {
                viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.sendgoodsstr));
                viewHolder.bottomBtn1.setVisibility(View.GONE);
                viewHolder.bottomBtn2.setVisibility(View.GONE);
                viewHolder.bottomBtn3.setText("取消退款");
                viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
            } else if(!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)){
                viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.forgoodsstr));
                viewHolder.bottomBtn1.setVisibility(View.VISIBLE);
                viewHolder.bottomBtn2.setVisibility(View.VISIBLE);
                viewHolder.bottomBtn1.setText("延迟收货");
                viewHolder.bottomBtn2.setText("查看物流");
                viewHolder.bottomBtn3.setText("确认收货");
                viewHolder.bottomBtn1.setBackgroundResource(R.drawable.bordernormalshape);
                viewHolder.bottomBtn2.setBackgroundResource(R.drawable.bordernormalshape);
                viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
                viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
            }
        } else if (returnStatus == 2) {
            // After-sale finished: only button 3 remains, labelled to delete the order.
            viewHolder.orderStatusTxt.setText(context.getResources().getString(R.string.aftersalefinshstr));
            viewHolder.bottomBtn1.setVisibility(View.GONE);
            viewHolder.bottomBtn2.setVisibility(View.GONE);
            viewHolder.bottomBtn3.setText("删除订单");
            viewHolder.bottomBtn3.setBackgroundResource(R.drawable.borderpressshape);
            viewHolder.bottomBtn3.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
        }
        // The position tag is rewritten on every bind, so a recycled view always points at the
        // order it currently shows; the shared listener reads the tag back to find the order.
        viewHolder.bottomBtn1.setTag(position);
        viewHolder.bottomBtn2.setTag(position);
        viewHolder.bottomBtn3.setTag(position);
        viewHolder.topStoreLl.setTag(position);
        // The store header and all three buttons share one listener, which tells them apart by
        // view id.
        viewHolder.topStoreLl.setOnClickListener(listener);
        viewHolder.bottomBtn1.setOnClickListener(listener);
        viewHolder.bottomBtn2.setOnClickListener(listener);
        viewHolder.bottomBtn3.setOnClickListener(listener);
        return convertView;
    }

    /**
     * The handler reads the clicked order's status fields and id once, then dispatches on which
     * view was tapped, then on return_status, then on order_status or return_type, matching the
     * labels getView gave each button.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was stored as an Integer; it is turned into text and parsed back into an int
            // position.
            int getPosition = Integer.parseInt(String.valueOf(v.getTag()));
            int orderStatu = buyerOrderList.get(getPosition).getOrder_status(); 
            int returnStatu = buyerOrderList.get(getPosition).getReturn_status();
            String returnType = buyerOrderList.get(getPosition).getReturn_type();
            String orderId = buyerOrderList.get(getPosition).getId();
            switch (v.getId()) {
                case R.id.buyerorderbottombtn1:
                    switch (returnStatu) {
                        case 0: //无售后
                            break;
                        case 1:

                            if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {

                            }
                            break;
                        case 2:
                            break;
                    }
                    break;
                // Button 2 starts an action only when return_status is 0: order_status 1 opens the
                // cancellation dialog and order_status 4 asks for confirmation to delete.
                case R.id.buyerorderbottombtn2:
                    switch (returnStatu) {
                        case 0: //无售后
                            switch (orderStatu) {
                                case 0:

                                    break;
                                case 1:
                                    cancleOrder(orderId);
                                    break;
                                case 2:
                                    break;
                                case 3:
                                  break;
                                case 4:
                                    commDelShowDialg(orderId,getPosition);
                                    break;
                            }
                            break;
                        case 1:
                            if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {

                            }
                            break;
                        case 2:
                            break;
                    }
                    break;
                // Button 3 maps to delete (order_status 0), payment (1), receipt confirmation (3)
                // or buy again (4) when return_status is 0. It confirms receipt for return_type
                // "退款退货" when return_status is 1, and deletes when return_status is 2.
                case R.id.buyerorderbottombtn3:
                    switch (returnStatu) {
                        case 0:
                            switch (orderStatu) {
                                case 0:
                                    commDelShowDialg(orderId,getPosition);
                                    break;
                                case 1:
                                    // The payment screen takes a list of order ids, so this single
                                    // order is wrapped in a one-element list.
                                    ArrayList<String> orderIdList = new ArrayList<>();
                                    orderIdList.clear();
                                    orderIdList.add(buyerOrderList.get(getPosition).getId());
                                    PayWayActivity.lunch(activity,orderIdList);
                                    break;
                                case 2:

                                    break;
                                case 3:
                                    commConfirmGoodsDialog(orderId,getPosition);
                                    break;
                                case 4:
                                    // Each goods line becomes "spec_id|quantity", so spec 88 with
                                    // quantity 2 gives "88|2"; the cart request is sent only if
                                    // the order has at least one item.
                                    List<String> specList = new ArrayList<>();
                                    List<BuyerGoodsInfo> goodsList = buyerOrderList.get(getPosition).getGoods_list();
                                    for (int i = 0;i<goodsList.size();i++){
                                        specList.add(goodsList.get(i).getGoods_spec_id()+"|"+goodsList.get(i).getQuantity());
                                    }
                                    if (specList != null && specList.size() > 0) {
                                        requestAddCart(specList);
                                    }
                                    break;
                            }
                            break;
                        // Under return_status 1, only return_type "退款退货" leads to an action, the
                        // same receipt confirmation as order_status 3.
                        case 1: // 退货退款
                            if (!TextUtils.isEmpty(returnType) && "退款".equals(returnType)) {
                            }else if (!TextUtils.isEmpty(returnType) && "退款退货".equals(returnType)) {
                                commConfirmGoodsDialog(orderId,getPosition);
                            }
                            break;
                        case 2:// 删除
                            commDelShowDialg(orderId,getPosition);
                            break;
                    }
                    break;
                // The store header opens the store's home screen, passing the order's shop id as
                // "shopid".
                case R.id.buyerordertopleftll:
                    Intent intent = new Intent(context, StoreHomeActivity.class);
                    intent.putExtra("shopid",buyerOrderList.get(getPosition).getShop_id());
                    context.startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Shows a confirm and cancel dialog; only a callback with btnPosition 1 starts the delete
     * request, and any other index does nothing. The checked NoSuchAlgorithmException declared by
     * the request is printed and no message is shown to the user.
     */
    private void commDelShowDialg(final String orderId, final int position) {
        DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                if (btnPosition == 1) {
                    try {
                        requestDeleteOrder(orderId,position);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "确定删除该订单", "确定", "取消");
    }

    /**
     * Asks whether the goods arrived; only btnPosition 1 sends the receipt request, with the same
     * exception handling as the delete dialog.
     */
    private void commConfirmGoodsDialog(final String orderId, final int position) {
        DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                if (btnPosition == 1) {
                    try {
                        requestConfirmGetGoods(orderId,position);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "您是否收到该订单商品", "已收到","未收到");

    }


    /**
     * Builds the cancel dialog from the reasons and the order id. Its listener reloads the
     * fragment's data for this status on any result, whether cancelSuf is true or false.
     */
    private void cancleOrder(String orderId){
        CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(context, cancelReasonList, orderId);
        cancelOrderDialog.setOnSettingListener(new CancelOrderDialog.CancelOrderDialogListener() {
            @Override
            public void getResult(boolean cancelSuf) {
                frgment.freshData(status);
            }
        });
    }


    /**
     * Caches the row's child views so that recycled rows are filled without repeated lookups.
     */
    public class ViewHolder{
        LinearLayout topStoreLl,middleLl;
        TextView shopNameTxt,orderStatusTxt,goodsTotalMoneyTxt,goodsCarriageTxt,goodsNumberTxt;
        Button bottomBtn1,bottomBtn2,bottomBtn3;
    }

    /**
     * 删除订单
     */
    public void requestDeleteOrder(final String orderId, final int position) throws NoSuchAlgorithmException {
        // Sends an HTTP DELETE to /v1/users/order/ followed by the order id, with a fresh IParams.
        // The position argument is not used to find the row; the callback searches the list by id
        // instead.
        final IParams iParams = new IParams();

        OkhttpUtil.exexute("/v1/users/order/" + orderId,
                iParams, new BaseParse(
                        new IHttpResListener() {
                            @Override
                            public void onResult(BaseParse.IData result1) {
                                if (result1.response_code == 200){
                                    // The local list is changed only after a 200 response, so rows
                                    // stay in step with the server. The row is found again by
                                    // its order id, since the list may have shifted meanwhile.
                                    for (int i = 0; i < buyerOrderList.size(); i++) {
                                        if (TextUtils.equals(orderId, buyerOrderList.get(i).getId())) {
                                            buyerOrderList.remove(i);
                                            break;
                                        }
                                    }
                                    // Redraws the rows so the removed order disappears at once,
                                    // without a reload from the server.
                                    BuyerOrderAdapter.this.notifyDataSetChanged();
                                    ToastUtil.showToast(context,"删除订单成功");
                                }else if (result1.response_code == 400){
                                    ToastUtil.showToast(context,"删除失败");
                                }
                                isHavaDataListener.isHava(buyerOrderList);
                            }
                        }) {
                    @Override
                    public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                        JsonUtils.parseBase(rs, data);
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    /**
     * 确定收货
     */
    public void requestConfirmGetGoods(final String orderId, final int position) throws NoSuchAlgorithmException {
        final IParams iParams = new IParams();
        // Sends an HTTP PUT to the order's "/receipt" path to record that the goods were received.
        OkhttpUtil.exexute("/v1/users/order/" + orderId +"/receipt",
                iParams, new BaseParse(
                        new IHttpResListener() {
                            @Override
                            public void onResult(final BaseParse.IData result1) {
                                if (result1.response_code == 200){
                                    // Instead of editing the local list, the fragment reloads the
                                    // orders for this status.
                                    frgment.freshData(status);
                                    ToastUtil.showToast(context,"确认收货完成");
                                } else if (result1.response_code == 400){
                                    ToastUtil.showToast(context,"确认收货失败");
                                }
                                isHavaDataListener.isHava(buyerOrderList);
                            }
                        }) {
                    @Override
                    public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                        JsonUtils.parseBase(rs, data);
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    /**
     * The loop counter used by getView while it builds goods sub-rows; it is shared by every call
     * because it is a field.
     */
    private int goodsIndex;
    private String specdId = "";
    private void requestAddCart(List<String> specIdList) {
        // The progress dialog shown here is dismissed first thing in the callback, whatever the
        // response code.
        frgment.mShowDialog();

        OkhttpUtil.exexuteJSON("/v1/users/shopcart", new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result1) {
                        frgment.mDismissDialog();
                        // On a 400 response the body's own code decides the message: 200 shows
                        // that the goods do not exist and 205 shows that they are off the shelf;
                        // other codes show nothing.
                        if (result1.response_code == 200) {
                            ToastUtil.showToast(context,"加入购物车成功");
                        } else if (result1.response_code == 400) {
                            if (result1.code == 200) {
                                ToastUtil.showToast(context,"对不起商品不存在");
                            } else if(result1.code == 205){
                                ToastUtil.showToast(context,"商品已下架");
                            }
                        }
                        isHavaDataListener.isHava(buyerOrderList);
                    }
                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The string returned by parseBase is kept in data.result before the default
                // parsing runs.
                String getStr = JsonUtils.parseBase(rs, data);
                data.result = getStr;
                return super.parseJson(rs, data);
            }
        },getBuyJson(specIdList));
    }


    /**
     * 获取购物车规格id与token数据
     */
    private Map<Object,Object> getBuyMap(List<String> specId) {
        // The token is read from the private "HYJ_INFO" preferences; an empty string is used when
        // none is stored.
        String token = context.getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE).getString("token", "");
        Map<Object,Object> map = new HashMap<>();
        // spec_ids holds the "spec_id|quantity" strings built for buy again.
        map.put("spec_ids",specId);
        map.put("token",token);
        return map;
    }

    /**
     * 获取购物车请求的singe字符串
     */
    private String getBuySingeStr(List<String> specIdList) {
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(context);
        // The "singe" value is computed by RequestParamsUtil over the cart path and a freshly
        // built map holding spec_ids and token.
        String getSinge = requestParamsUtil.getSingeMap("/v1/users/shopcart", getBuyMap(specIdList));
        return getSinge;
    }

    /**
     * 得到json字符串
     */
    private String getBuyJson(List<String> specIdList) {
        // getBuyMap is called twice, once here and once inside getBuySingeStr, so the "singe"
        // value is computed over a map with the same spec list and token that does not yet contain
        // the "singe" entry itself; the entry is added afterwards and the whole map is serialized
        // to JSON.
        Map<Object,Object> map = getBuyMap(specIdList);
        map.put("singe", getBuySingeStr(specIdList));
        return ObjectSwtichJson.mapToJson(map);
    }
}
