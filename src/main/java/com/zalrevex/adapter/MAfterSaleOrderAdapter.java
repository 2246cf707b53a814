/*
 * Supplies rows for a merchant's after-sale order list, one MOrderInfo per row, inflated from a
 * shared item layout whose widgets the MOrderComm helper finds and fills. Each bind rebuilds the
 * middle section with one goods sub-view per entry in the order's goods list, and tapping any
 * goods line opens the order details screen for that order. MOrderComm.orderItemSetContent fills
 * the rest of the row, then the order serial number is written.
 */
package com.zalrevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.fragment.MAfterSaleOrderFragment;
import com.zalrevex.ui.MOrderDetailsActivity;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.MOrderComm;

import java.util.List;

public class MAfterSaleOrderAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<MOrderInfo> mOrderInfoList;
    private MerchantsOrderActivity activity;
    private MAfterSaleOrderFragment asOrderFragment;
    /**
     * Shared helper used to find views and fill goods and order content; each holder is created
     * from its own new MOrderComm instance.
     */
    MOrderComm mOrderComm=new MOrderComm();
    public MAfterSaleOrderAdapter(MerchantsOrderActivity activity, List<MOrderInfo> mOrderInfoList,
                                  MAfterSaleOrderFragment asOrderFragment) {
        this.activity=activity;
        this.mOrderInfoList=mOrderInfoList;
        this.asOrderFragment=asOrderFragment;
        layoutInflater = LayoutInflater.from(activity);
    }
    @Override
    public int getCount() {
        // A null list gives an empty list view; getItem and getItemId follow the same rule and
        // return null and 0.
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
        // A recycled row still holds the goods views of the order it showed before, so they are
        // removed before this position's goods are added.
        viewHolder.mOrderMiddleLl.removeAllViews();
        final List<MOrderGoodsInfo> mOrderGoodsInfoList=mOrderInfoList.get(position).getGoods_list();
        for (int n=0;n<mOrderGoodsInfoList.size();n++){
            // Inflated with a null parent, so the sub-view gets its layout params only when added
            // to the container.
            View view=layoutInflater.inflate(R.layout.buyerordermiddleui,null);
            LinearLayout morGoodslLl=(LinearLayout)view.findViewById(R.id.mordergoodsll);
            mOrderComm.orderGoodsItem(view,mOrderGoodsInfoList,n);
            morGoodslLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order id is read at click time through the captured position.
                    MOrderDetailsActivity.lunch(activity,mOrderInfoList.get(position).getId());
                }
            });
            viewHolder.mOrderMiddleLl.addView(view);
        }
        mOrderComm.orderItemSetContent(viewHolder,mOrderInfoList,position);
        viewHolder.mOrderNumberTxt.setText(mOrderInfoList.get(position).getSn());
        return convertView;
    }
}
