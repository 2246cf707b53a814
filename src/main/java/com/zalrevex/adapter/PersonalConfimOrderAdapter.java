/*
 * Fills a ListView on the order confirmation screen, one row per shop order. getView reuses the
 * row's ViewHolder through the view tag and rebuilds the nested goods sub-rows from each order's
 * goods list. It then writes the shop name, freight, item count and total money. The list passed
 * to the constructor is kept by reference, not copied.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.ConfimOrderGoodsList;
import com.zalrevex.bean.ConfimOrderInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.ArrayList;
import java.util.List;

public class PersonalConfimOrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ConfimOrderInfo.OrderInfo> orderList;
    private LayoutInflater layoutInflater;
    /**
     * Loop index for the goods loop in getView. Because it is a field, its value is shared across
     * calls and is only meaningful while a loop runs.
     */
    private int n;

    public PersonalConfimOrderAdapter(Context context, ArrayList<ConfimOrderInfo.OrderInfo> orderList) {
        super();
        this.context = context;
        this.orderList = orderList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, and getItem and getItemId return null and 0 in that
        // same case.
        if (orderList == null) {
            return 0;
        } else {
            return orderList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (orderList == null) {
            return null;
        } else {
            return orderList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (orderList == null) {
            return 0;
        } else {
            // The row position itself serves as the id.
            return position;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The row is inflated and its five child views cached only when no recycled view is given.
        // A recycled view brings its ViewHolder back through the tag set here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.confimorderitemui, null);
            viewHolder = new ViewHolder();
            viewHolder.shopNameTxt = (TextView) convertView
                    .findViewById(R.id.buyerordershopnametxt);
            viewHolder.freightMoneyTxt = (TextView) convertView
                    .findViewById(R.id.conorderitemfreighttxt);
            viewHolder.totalNumTxt = (TextView) convertView
                    .findViewById(R.id.conordertotalnumtxt);
            viewHolder.totalMoneyTxt = (TextView) convertView
                    .findViewById(R.id.conordertotalmoneytxt);
            viewHolder.middleLl = (LinearLayout) convertView
                    .findViewById(R.id.confimordermiddlell);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The recycled row may still hold goods sub-rows from another order, so they are removed
        // before this order's goods are added.
        viewHolder.middleLl.removeAllViews();
        List<ConfimOrderGoodsList> goodsList = orderList.get(position).getGoods_list();
        for (n = 0; n < goodsList.size(); n++) {
            View view; // 商品item布局

            // A new sub-row is inflated for every goods line on every call; these sub-rows are not
            // recycled.
            view = layoutInflater.inflate(R.layout.buyerordermiddleui, null);

            ImageView goodsImag = (ImageView) view.findViewById(R.id.buyerorderimg);
            TextView buyerOrderGoodsNameTxt = (TextView) view.findViewById(R.id.buyerordergoodsnametxt);
            TextView buyerOrderGoodsColorTxt = (TextView) view.findViewById(R.id.buyerordergoodscolortxt);
            TextView buyerOrderGoodsNumberTxt = (TextView) view.findViewById(R.id.buyerordergoodsnumbertxt);
            TextView buyerOrderGoodsNormsTxt = (TextView) view.findViewById(R.id.buyerordergoodsnormstxt);
            TextView buyerOrderGoodsSubtotalTxt = (TextView) view.findViewById(R.id.buyerordergoodssubtotaltxt);

            Iutil.loadImgUrl(context, goodsList.get(n).getGoods_image(), goodsImag);// 商品图片

            // Both resources are format patterns; String.format puts the goods' color and size
            // into them.
            String colorStr = context.getString(R.string.colorstr);
            String sizeStr = context.getString(R.string.normsstr);
            // 商品规格
            buyerOrderGoodsNormsTxt.setText(String.format(sizeStr, goodsList.get(n).getSize()));

            // 商品数量
            buyerOrderGoodsNumberTxt.setText("×" + goodsList.get(n).getNum());

            // 商品价格
            buyerOrderGoodsSubtotalTxt.setText("¥" + goodsList.get(n).getDeal_price());
            //颜色
            buyerOrderGoodsColorTxt.setText(String.format(colorStr, goodsList.get(n).getColor()));
            buyerOrderGoodsNameTxt.setText(goodsList.get(n).getGoods_name());
            viewHolder.middleLl.addView(view);

        }

        viewHolder.shopNameTxt.setText(orderList.get(position).getShop_name());

        // The freight text keeps a space after the currency sign, unlike the total money line
        // below.
        viewHolder.freightMoneyTxt.setText("¥ " + orderList.get(position).getFreight_money());

        viewHolder.totalNumTxt.setText("共" + orderList.get(position).getTotal_number() + "件商品");
        viewHolder.totalMoneyTxt.setText("¥" + orderList.get(position).getTotal_money());

        return convertView;
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups. The goods sub-rows
     * are not cached; they are rebuilt into middleLl.
     */
    class ViewHolder {
        private TextView shopNameTxt;// 店铺名
        private TextView freightMoneyTxt;// 运费
        private TextView totalNumTxt; // 商品总数
        private TextView totalMoneyTxt; // 总价
        private LinearLayout middleLl; // 商品
    }
}
