/*
 * Shows merchant orders awaiting shipment, one row per MOrderInfo, with a nested view for every
 * goods entry of the order. Finding the row's views and filling most order fields is delegated to
 * MOrderComm, while this adapter builds the goods views, the count summary and the ship click. The
 * summary counts goods entries and total pieces, so 2 entries with total_num 5 give 共2种5件. Tapping
 * a goods entry opens the order details; tapping ship builds a SendGoodsEditDialog for the order,
 * and a successful send makes the owning fragment request its order data again.
 */
package com.zalrevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.cutomview.SendGoodsEditDialog;
import com.zalrevex.fragment.MSendGoodsOrderFragment;
import com.zalrevex.ui.MOrderDetailsActivity;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.MOrderComm;

import java.util.List;

public class MSendGoodsOrderAdapter extends BaseAdapter {

    private List<MOrderInfo> mOrderInfoList;
    /**
     * Helper shared by every row for findView, orderGoodsItem and orderItemSetContent.
     */
    MOrderComm mOrderComm = new MOrderComm();
    private LayoutInflater layoutInflater;
    private MerchantsOrderActivity activity;
    private MSendGoodsOrderFragment sgOrderFragment;
    public MSendGoodsOrderAdapter(MerchantsOrderActivity activity
            , List<MOrderInfo> mOrderInfoList
            , MSendGoodsOrderFragment sgOrderFragment) {
        this.activity = activity;
        this.mOrderInfoList = mOrderInfoList;
        this.sgOrderFragment = sgOrderFragment;
        layoutInflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        return mOrderInfoList == null ? 0 : mOrderInfoList.size();
    }
    @Override
    public Object getItem(int position) {
        return mOrderInfoList == null ? null : mOrderInfoList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return mOrderInfoList == null ? 0 : position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MOrderComm.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.morderfragmentitem, parent, false);
            // ViewHolder is an inner class of MOrderComm, so creating one needs a MOrderComm
            // instance.
            viewHolder = new MOrderComm().new ViewHolder();
            // 获取item内控件
            mOrderComm.findView(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =(MOrderComm.ViewHolder) convertView.getTag();
        }
        // 每次调用setView方法前调用removeAllView方法将中间显示清空避免内容重复
        viewHolder.mOrderMiddleLl.removeAllViews();
        // 显示一次订单中所有商品
        List<MOrderGoodsInfo> mOrderGoodsInfoList = mOrderInfoList.get(position).getGoods_list();
        // One freshly inflated view per goods entry, filled by orderGoodsItem from index n. An
        // order with an empty goods list shows no goods views.
        for (int n = 0; n < mOrderGoodsInfoList.size(); n++) {
            final View view = layoutInflater.inflate(R.layout.buyerordermiddleui, null);
            LinearLayout morGoodslLl = (LinearLayout) view.findViewById(R.id.mordergoodsll);
            mOrderComm.orderGoodsItem(view, mOrderGoodsInfoList, n);
            morGoodslLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the final parameter captured at bind time; goods views are
                    // rebuilt on every bind, so each listener matches the order its row shows.
                    MOrderDetailsActivity.lunch(activity, mOrderInfoList.get(position).getId());
                }
            });
            viewHolder.mOrderMiddleLl.addView(view);
        }
        // 每个订单项中相应数据对应显示
        mOrderComm.orderItemSetContent(viewHolder, mOrderInfoList, position);
        // 商家订单和买家订单不同显示设计
        viewHolder.mOderGoodsNumberTxt.setText("共"+ mOrderGoodsInfoList.size()
                +"种"+ mOrderInfoList.get(position).getTotal_num() +"件");
        // 点击发货
        viewHolder.iBottomSendGoodsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read when the click happens; the listener is replaced on every
                // bind, so a recycled row ships the order it currently shows.
                orderSendGoods(mOrderInfoList.get(position).getId());
            }
        });
        return convertView;
    }
    // 发货成功刷新商家订单发货页面
    private void orderSendGoods(String orderId) {
        // The listener is registered right after construction. isSuf false leaves the list
        // unchanged, and the refresh on true goes through the fragment rather than this adapter's
        // list.
        SendGoodsEditDialog sendGoodsEditDialog = new SendGoodsEditDialog(activity, orderId);
        sendGoodsEditDialog.setOnSettingListener(new SendGoodsEditDialog.DialogListener() {
            @Override
            public void isSendGoodsSuf(boolean isSuf) {
                if (isSuf == true) {
                    // 刷新发货订单列表
                    sgOrderFragment.requesSendGoodsOrderData();
                }
            }
        });
    }
}
