/*
 * Shows merchant orders whose trade has completed, one row per MOrderInfo, each with a nested view
 * for every goods entry. Unlike the ship-goods list, this adapter finds and fills all fields
 * itself, on the same morderfragmentitem layout. It hides the ship and two-button bottom bars,
 * shows the check bar, and uses a fixed status text and a fixed paid label. Tapping any goods
 * entry opens the order details for that row's order.
 */
package com.zalrevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.ui.MOrderDetailsActivity;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;

import java.util.List;

public class MSuccessfulTradeAdapter extends BaseAdapter {

    private List<MOrderInfo> mOrderInfoList;
    private LayoutInflater layoutInflater;
    private MerchantsOrderActivity activity;
    public MSuccessfulTradeAdapter(MerchantsOrderActivity activity, List<MOrderInfo> mOrderInfoList) {
        this.activity = activity;
        this.mOrderInfoList = mOrderInfoList;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.morderfragmentitem, parent, false);
            // Every field lookup happens once here; recycled rows reuse the holder from the tag.
            viewHolder = new ViewHolder();
            viewHolder.mOrderPhoneTxt = (TextView) convertView.findViewById(R.id.morderphonetxt);
            viewHolder.mOrderNumberTxt = (TextView) convertView.findViewById(R.id.mordernumbertxt);
            viewHolder.mOrderStatusTxt = (TextView) convertView.findViewById(R.id.morderstatustxt);
            viewHolder.mOrderMiddleLl = (LinearLayout) convertView.findViewById(R.id.mordermiddlell);
            viewHolder.iBottomSendGoodsLl = (LinearLayout) convertView.findViewById(R.id.moitembottomsgll);
            viewHolder.iBottomCheckLl = (LinearLayout) convertView.findViewById(R.id.moitembottomcdll);
            viewHolder.iBottomTwolLl = (LinearLayout) convertView.findViewById(R.id.moitembottomtwoll);
            viewHolder.mOderGoodsTotalTxt = (TextView) convertView.findViewById(R.id.moitembgoodstotaltxt);
            viewHolder.mOderCarriageTxt = (TextView) convertView.findViewById(R.id.buyerordercarriagetxt);
            viewHolder.mOderGoodsNumberTxt = (TextView) convertView.findViewById(R.id.moitembgoodsnumbertxt);
            viewHolder.moitembStatuTxt = (TextView) convertView.findViewById(R.id.moitembstatutxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // 不显示配货按钮显示查看物流
        viewHolder.iBottomSendGoodsLl.setVisibility(View.GONE);
        // Visibility is set on every bind, not only at inflation, so a recycled row shows only the
        // check bar whatever state it held before.
        viewHolder.iBottomCheckLl.setVisibility(View.VISIBLE);
        viewHolder.iBottomTwolLl.setVisibility(View.GONE);
        // 每次调用setView方法前调用removeAllView方法将中间显示清空避免内容重复
        viewHolder.mOrderMiddleLl.removeAllViews();
        // 显示一次订单中所有商品
        List<MOrderGoodsInfo> mOrderGoodsInfoList = mOrderInfoList.get(position).getGoods_list();
        // The container was emptied above, so each bind adds exactly one view per goods entry of
        // this order.
        for (int n = 0; n < mOrderGoodsInfoList.size(); n++) {
            final View view = layoutInflater.inflate(R.layout.buyerordermiddleui, null);
            LinearLayout morGoodslLl = (LinearLayout) view.findViewById(R.id.mordergoodsll);
            TextView moGoodsNameTxt = (TextView) view.findViewById(R.id.buyerordergoodsnametxt);
            TextView moGoodsColorTxt = (TextView) view.findViewById(R.id.buyerordergoodscolortxt);
            TextView moGoodsNumberTxt = (TextView) view.findViewById(R.id.buyerordergoodsnumbertxt);
            TextView moGoodsNormsTxt = (TextView) view.findViewById(R.id.buyerordergoodsnormstxt);
            TextView moTotalPriceTxt = (TextView) view.findViewById(R.id.buyerordergoodssubtotaltxt);
            TextView moCodeTxt = (TextView) view.findViewById(R.id.orderitemcodetxt);
            // Each goods view gets its own listener opening the details of this row's order, not
            // of the goods entry.
            morGoodslLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MOrderDetailsActivity.lunch(activity, mOrderInfoList.get(position).getId());
                }
            });
            moGoodsNameTxt.setText(mOrderGoodsInfoList.get(n).getGoods_name());
            moGoodsColorTxt.setText(mOrderGoodsInfoList.get(n).getColor());
            // A quantity of 3 shows as ×3, and the subtotal is prefixed with ¥.
            moGoodsNumberTxt.setText("×"+ mOrderGoodsInfoList.get(n).getQuantity());
            moGoodsNormsTxt.setText(mOrderGoodsInfoList.get(n).getSize());
            moTotalPriceTxt.setText("¥"+ mOrderGoodsInfoList.get(n).getSubtotal());
            // 显示商品代码
            moCodeTxt.setText(mOrderGoodsInfoList.get(n).getGoods_code());
            viewHolder.mOrderMiddleLl.addView(view);
        }
        // 商家订单显示联系号码
        viewHolder.mOrderPhoneTxt.setText(mOrderInfoList.get(position).getPhone());
        viewHolder.mOrderNumberTxt.setText(mOrderInfoList.get(position).getSn());
        // The status text is the same string resource for every row, whatever status the order
        // carries.
        viewHolder.mOrderStatusTxt.setText(activity.getResources().getString(R.string.tradingsuccessfulstr));
        // Shows the amount paid through String.valueOf rather than a formatted price.
        viewHolder.mOderGoodsTotalTxt.setText(String.valueOf(mOrderInfoList.get(position).getAmount_paid()));
        // 显示已付款而不是订单状态
        viewHolder.moitembStatuTxt.setText("已付款");
        // A closing parenthesis follows the freight value, so a freight of 8.0 shows as 8.0).
        viewHolder.mOderCarriageTxt.setText(mOrderInfoList.get(position).getFreight_payable()+")");
        // The summary counts goods entries, then total pieces: 2 entries with total_num 5 give
        // 共2种5件.
        viewHolder.mOderGoodsNumberTxt.setText("共"+ mOrderGoodsInfoList.size()
                +"种"+ mOrderInfoList.get(position).getTotal_num() +"件");
        return convertView;
    }
    /**
     * Views of one order row, kept as the row's tag between binds.
     */
    public class ViewHolder {
        TextView mOrderPhoneTxt;
        TextView mOrderNumberTxt;
        TextView mOrderStatusTxt;
        LinearLayout mOrderMiddleLl;
        LinearLayout iBottomCheckLl;
        LinearLayout iBottomSendGoodsLl;    // 商家订单配货布局
        LinearLayout iBottomTwolLl;
        TextView moitembStatuTxt;
        TextView mOderGoodsTotalTxt;
        TextView mOderCarriageTxt;
        TextView mOderGoodsNumberTxt;
    }
}
