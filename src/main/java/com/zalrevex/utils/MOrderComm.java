/*
 * Binds one order row and its goods sub-rows of an order list. A caller first creates a ViewHolder
 * and calls findView, because orderItemSetContent writes only to views already stored in the
 * holder. orderItemSetContent then turns the order's return status and order status into a status
 * label, a paid or unpaid label, a displayed total and the choice of which bottom action bar is
 * visible. orderGoodsItem fills a goods row directly from its own views without a holder.
 */
package com.zalrevex.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.ui.R;

import java.util.List;

public class MOrderComm {

    /**
     * Inner, non-static class, so the language requires an enclosing MOrderComm instance to create
     * one. Several fields have package access, so code outside this package can only reach the
     * public ones.
     */
    public class ViewHolder {
        public TextView mOrderPhoneTxt;
        public TextView mOrderNumberTxt;
        TextView mOrderStatusTxt;
        public LinearLayout mOrderMiddleLl;
        public LinearLayout iBottomSendGoodsLl;
        public LinearLayout iBottomCheckLl;
        public LinearLayout iBottomTwolLl;
        public TextView changePriceTxt;
        public TextView mOderGoodsNumberTxt;
        TextView mOderGoodsTotalTxt;
        TextView mOderCarriageTxt;
        TextView moitembStatuTxt;
    }

    /**
     * Looks up each holder view once in the row layout and stores it. The same row view is
     * returned unchanged, so the caller can tag and reuse it. Any id missing from the inflated
     * layout leaves that field null, and the later setText or setVisibility call on it throws.
     */
    public View findView(View convertView, ViewHolder holder){
        holder.mOrderPhoneTxt = (TextView)convertView.findViewById(R.id.morderphonetxt);
        holder.mOrderNumberTxt = (TextView)convertView.findViewById(R.id.mordernumbertxt);
        holder.mOrderStatusTxt = (TextView)convertView.findViewById(R.id.morderstatustxt);
        holder.mOrderMiddleLl = (LinearLayout)convertView.findViewById(R.id.mordermiddlell);
        holder.iBottomSendGoodsLl = (LinearLayout)convertView.findViewById(R.id.moitembottomsgll);
        holder.iBottomCheckLl = (LinearLayout)convertView.findViewById(R.id.moitembottomcdll);
        holder.iBottomTwolLl = (LinearLayout)convertView.findViewById(R.id.moitembottomtwoll);
        holder.changePriceTxt = (TextView)convertView.findViewById(R.id.moitemchangepricetxt);
        holder.mOderGoodsTotalTxt = (TextView)convertView.findViewById(R.id.moitembgoodstotaltxt);
        holder.mOderCarriageTxt = (TextView)convertView.findViewById(R.id.buyerordercarriagetxt);
        holder.mOderGoodsNumberTxt =(TextView)convertView.findViewById(R.id.moitembgoodsnumbertxt);
        holder.moitembStatuTxt =(TextView)convertView.findViewById(R.id.moitembstatutxt);

        return convertView;
    }
    /**
     * Looks the views up on every call instead of caching them. position must be a valid index
     * into the list, or get throws IndexOutOfBoundsException.
     */
    public View orderGoodsItem(View view ,List<MOrderGoodsInfo> mOrderGoodsInfoList,int position){
        TextView moGoodsNameTxt = (TextView)view.findViewById(R.id.buyerordergoodsnametxt);
        TextView moGoodsColorTxt = (TextView)view.findViewById(R.id.buyerordergoodscolortxt);
        TextView moGoodsNumberTxt = (TextView)view.findViewById(R.id.buyerordergoodsnumbertxt);
        TextView moGoodsNormsTxt = (TextView)view.findViewById(R.id.buyerordergoodsnormstxt);
        TextView moTotalPriceTxt = (TextView)view.findViewById(R.id.buyerordergoodssubtotaltxt);
        TextView moCodeTxt = (TextView)view.findViewById(R.id.orderitemcodetxt);

        moGoodsNameTxt.setText(mOrderGoodsInfoList.get(position).getGoods_name());
        moGoodsColorTxt.setText(mOrderGoodsInfoList.get(position).getColor());
        // The quantity is shown behind a multiplication sign and the subtotal behind a yuan sign,
        // for example quantity 3 and subtotal 45.5 give "×3" and "¥45.5".
        moGoodsNumberTxt.setText("×"+mOrderGoodsInfoList.get(position).getQuantity());
        moGoodsNormsTxt.setText(mOrderGoodsInfoList.get(position).getSize());
        moTotalPriceTxt.setText("¥"+mOrderGoodsInfoList.get(position).getSubtotal());
        moCodeTxt.setText(mOrderGoodsInfoList.get(position).getGoods_code());
        return view;
    }
    /**
     * The status label, the pay label and the total are chosen together from the two status codes,
     * then written in one block at the end. Exactly one of the three bottom bars is made visible,
     * or none for a closed order. Any combination not matched below keeps the empty labels and a
     * total of 0, shown as "¥0.0", and leaves the bars' visibility as the reused row view already
     * had it.
     */
    public void orderItemSetContent(ViewHolder viewHolder,List<MOrderInfo> mOrderInfoList, int position){
        String orderStatusStr = "";
        String isPay = "" ;
        float goodsToatal=0f;
        int returnOrder = mOrderInfoList.get(position).getReturn_status();
        int orderStatus = mOrderInfoList.get(position).getOrder_status();
//       订单状态 0-取消 1-待付款 2-待发货 3-已发货 4-完成
        // 是否可以退货 0-未审核 1-审核通过 2-审核未通过 -1-未通过退货需要的开关
        if(returnOrder==1){
            if(orderStatus==2){
                orderStatusStr="待发货";
                viewHolder.iBottomSendGoodsLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomCheckLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }else if(orderStatus==3){
                orderStatusStr="已发货";
                viewHolder.iBottomCheckLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }else if(orderStatus==4){
                orderStatusStr="售后中";
                viewHolder.iBottomCheckLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }
            // Set after the inner branches, so the paid label and the paid amount apply even when
            // no status branch matched.
            isPay = "已付款";
            goodsToatal = mOrderInfoList.get(position).getAmount_paid();
        }else if(returnOrder==0||returnOrder==2||returnOrder==-1){
            if(orderStatus==0){
                orderStatusStr="交易关闭";
                isPay = "待付款";
                // A closed order shows the payable freight rather than an order amount as its
                // total.
                goodsToatal = mOrderInfoList.get(position).getFreight_payable();
                viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
                viewHolder.iBottomCheckLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }else if(orderStatus == 1){
                orderStatusStr="待付款";
                isPay = "待付款";
                goodsToatal = mOrderInfoList.get(position).getAmount_payable();
                viewHolder.iBottomTwolLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
                viewHolder.iBottomCheckLl.setVisibility(View.GONE);
            }else if(orderStatus==2){
                orderStatusStr="待发货";
                isPay = "已付款";
                goodsToatal = mOrderInfoList.get(position).getAmount_paid();
                viewHolder.iBottomSendGoodsLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomCheckLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }else if(orderStatus==3){
                orderStatusStr="已发货";
                isPay = "已付款";
                goodsToatal = mOrderInfoList.get(position).getAmount_paid();
                viewHolder.iBottomCheckLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }else if(orderStatus==4){
                orderStatusStr="交易成功";
                isPay = "已付款";
                goodsToatal = mOrderInfoList.get(position).getAmount_paid();
                viewHolder.iBottomCheckLl.setVisibility(View.VISIBLE);
                viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
                viewHolder.iBottomTwolLl.setVisibility(View.GONE);
            }
        }
        viewHolder.mOrderPhoneTxt.setText(mOrderInfoList.get(position).getPhone());
        viewHolder.mOrderNumberTxt.setText(mOrderInfoList.get(position).getSn());
        viewHolder.mOrderStatusTxt.setText(orderStatusStr);
        // A float joins the string with Java's default formatting, so 10f shows as "¥10.0" and
        // 12.5f as "¥12.5".
        viewHolder.mOderGoodsTotalTxt.setText("¥"+goodsToatal);
        viewHolder.moitembStatuTxt.setText(isPay);
        viewHolder.mOrderStatusTxt.setText(orderStatusStr);
        // The freight value is written followed by a closing parenthesis, for example 8.0 becomes
        // "8.0)".
        viewHolder.mOderCarriageTxt.setText(mOrderInfoList.get(position).getFreight_payable()+")");
    }
}
