/*
 * Supplies rows for the merchant's full order list, binding each MOrderInfo as the after-sale list
 * does and adding action handlers chosen by the order's return status and order status. Tapping a
 * goods line opens order details. The send-goods footer goes through orderSendGoods to a
 * SendGoodsEditDialog, and the change-price text opens a ChangePriceDialog. When either dialog
 * reports success, the owning MAllOrderFragment re-requests its order data, which is how the list
 * refreshes after an action.
 */
package com.zalrevex.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.cutomview.ChangePriceDialog;
import com.zalrevex.cutomview.SendGoodsEditDialog;
import com.zalrevex.fragment.MAllOrderFragment;
import com.zalrevex.ui.MOrderDetailsActivity;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.MOrderComm;

import java.util.List;

public class MAllOrderAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<MOrderInfo> mOrderInfoList;
    private MerchantsOrderActivity activity;
    private MAllOrderFragment allOrderFragment;
    /**
     * Shared helper that finds row widgets and fills goods and order content.
     */
    MOrderComm mOrderComm=new MOrderComm();
    public MAllOrderAdapter(MerchantsOrderActivity activity, List<MOrderInfo> mOrderInfoList,
                            MAllOrderFragment allOrderFragment) {
        this.activity=activity;
        this.mOrderInfoList=mOrderInfoList;
        this.allOrderFragment=allOrderFragment;
        layoutInflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return mOrderInfoList == null ? 0:mOrderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOrderInfoList == null ? null:mOrderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mOrderInfoList == null ? 0:position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MOrderComm.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.morderfragmentitem, parent, false);
            viewHolder=new MOrderComm().new ViewHolder();
            mOrderComm.findView(convertView,viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MOrderComm.ViewHolder) convertView.getTag();
        }
        // Recycled rows still carry the previous order's goods views, so the container is emptied
        // before this order's goods are added.
        viewHolder.mOrderMiddleLl.removeAllViews();
        final List<MOrderGoodsInfo> mOrderGoodsInfoList=mOrderInfoList.get(position).getGoods_list();
        for (int n=0;n<mOrderGoodsInfoList.size();n++){
            View view=layoutInflater.inflate(R.layout.buyerordermiddleui,null);
            LinearLayout morGoodslLl=(LinearLayout)view.findViewById(R.id.mordergoodsll);
            mOrderComm.orderGoodsItem(view,mOrderGoodsInfoList,n);
            morGoodslLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the order id at click time through the captured position and opens its
                    // details.
                    MOrderDetailsActivity.lunch(activity,mOrderInfoList.get(position).getId());
                }
            });
            viewHolder.mOrderMiddleLl.addView(view);
        }
        // Return status 1 takes the first branch, and 0, 2 and -1 share the second; any other
        // value attaches no listeners here. For example, return status 0 with order status 1 wires
        // price changing, while return status 1 with order status 1 wires nothing.
        int returnOrder=mOrderInfoList.get(position).getReturn_status();
        int orderStatus=mOrderInfoList.get(position).getOrder_status();
        if (returnOrder==1){
            // Within return status 1, order status 2 wires sending goods, and order status 3 gives
            // the check footer an empty handler.
            if (orderStatus==2){
               viewHolder.iBottomSendGoodsLl.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       orderSendGoods(mOrderInfoList.get(position).getId(),allOrderFragment);
                   }
               });
            }else if (orderStatus==3){
                viewHolder.iBottomCheckLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        }else if (returnOrder==0||returnOrder==2||returnOrder==-1){
            if (orderStatus==1){
                viewHolder.changePriceTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog receives the order id, this order's goods list and its
                        // payable freight.
                        ChangePriceDialog changePriceDialog=new ChangePriceDialog(activity,
                                mOrderInfoList.get(position).getId(),
                                mOrderGoodsInfoList,
                                mOrderInfoList.get(position).getFreight_payable());
                        changePriceDialog.setOnSettingListener(new ChangePriceDialog.DialogListener() {
                            @Override
                            public void isChangePriceSuf(boolean isChangePriceSuf) {
                                // Only a successful price change reloads the orders; a false
                                // result leaves the list as it is.
                                if (isChangePriceSuf){
                                    allOrderFragment.requesAllOrderData();
                                }
                            }
                        });

                    }
                });
            }else if (orderStatus==2){
                viewHolder.iBottomSendGoodsLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orderSendGoods(mOrderInfoList.get(position).getId(),allOrderFragment);
                    }
                });

            }
        }

        mOrderComm.orderItemSetContent(viewHolder,mOrderInfoList,position);
        // Summary counts goods kinds by goods-list size and items by the order's total quantity;
        // for example, 2 goods entries with a total of 5 render as 共2种5件.
        viewHolder.mOderGoodsNumberTxt.setText("共"+mOrderGoodsInfoList.size()+"种"
        +mOrderInfoList.get(position).getTotal_num()+"件");

        return convertView;
    }
    /**
     * Builds a send-goods dialog for the given order id; when the dialog reports success, the
     * adapter's own allOrderFragment reloads all orders.
     */
    public void orderSendGoods(String orderId, Fragment fragment){
        final SendGoodsEditDialog sendGoodsEditDialog=new SendGoodsEditDialog(activity,orderId);
        sendGoodsEditDialog.setOnSettingListener(new SendGoodsEditDialog.DialogListener() {
            @Override
            public void isSendGoodsSuf(boolean isSendGoodsSuf) {
                if (isSendGoodsSuf){
                    allOrderFragment.requesAllOrderData();
                }
            }
        });

    }
}
