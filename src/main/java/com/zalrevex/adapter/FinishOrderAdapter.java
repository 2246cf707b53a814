/*
 * Shows finished orders as one row per shop, and each row holds a nested list of the shop's goods
 * built at bind time. getView reuses a row and its GroupHolder, then clears the inner
 * LinearLayout. For each goods item it appends a header view with code and name, one view per spec
 * with color, retail price and size, and a trailing total view. ButterKnife fills the holder
 * fields from the GroupHolder constructor.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.bean.FinishOrderGoodsInfo;
import com.zalrevex.bean.FinishOrderInfo;
import com.zalrevex.ui.R;

import java.util.ArrayList;

public class FinishOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each order supplies a shop name and a goods list, and each goods item supplies a spec list.
     */
    private ArrayList<FinishOrderInfo> finishOrderInfoList;
    LayoutInflater layoutInflater;

    public FinishOrderAdapter(Context context, ArrayList<FinishOrderInfo> finishOrderInfoList) {
        this.context = context;
        this.finishOrderInfoList = finishOrderInfoList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return finishOrderInfoList == null ? 0 : finishOrderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 instead of an order.
        return finishOrderInfoList == null ? 0 : finishOrderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving attachment to the list.
            convertView = layoutInflater.inflate(R.layout.finishorderitemui, parent, false);
            groupHolder = new GroupHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.quickReplenishmentShopNameTxt.setText(finishOrderInfoList.get(position).getShop_name());
        // A recycled row still holds the previous order's goods views, so they are removed before
        // rebuilding. Without this, entries from several orders would pile into one row.
        groupHolder.finishPOrderGoodsLl.removeAllViews();
        ArrayList<FinishOrderGoodsInfo> finishOrderGoodsList = finishOrderInfoList.get(position).getGoods_list();
        // Example: goods with 2 specs and 3 specs add (1 + 2 + 1) + (1 + 3 + 1) = 9 children. An
        // empty goods list leaves the layout empty.
        for (int j = 0; j < finishOrderGoodsList.size(); j++) {
            View view = layoutInflater.inflate(R.layout.quickreplenishmentitemmiddleui, null);
            TextView qpGoodsNameTxt = (TextView) view.findViewById(R.id.qpgoodsnametxt);
            TextView qpArticleNumberTxt = (TextView) view.findViewById(R.id.qparticlenumbertxt);
            qpArticleNumberTxt.setText(finishOrderGoodsList.get(j).getCode());
            qpGoodsNameTxt.setText(finishOrderGoodsList.get(j).getName());
            groupHolder.finishPOrderGoodsLl.addView(view);
            for (int n = 0; n < finishOrderGoodsList.get(j).getSpec_list().size(); n++) {
                View goodsSpecView = layoutInflater.inflate(R.layout.quickreplenishmentitembottomui, null);
                TextView qpGoodsColorTxt = (TextView) goodsSpecView.findViewById(R.id.qpgoodscolortxt);
                TextView qpGoodsPriceTxt = (TextView) goodsSpecView.findViewById(R.id.qpgoodspricetxt);
                TextView qpgoodssizetxt = (TextView) goodsSpecView.findViewById(R.id.qpgoodssizetxt);
                qpGoodsColorTxt.setText(finishOrderGoodsList.get(j).getSpec_list().get(n).getColor());
                // The retail price is concatenated with a per-piece suffix.
                qpGoodsPriceTxt.setText(finishOrderGoodsList.get(j).getSpec_list().get(n).getRetail_price() + "/个");
                qpgoodssizetxt.setText(finishOrderGoodsList.get(j).getSpec_list().get(n).getSize());
                groupHolder.finishPOrderGoodsLl.addView(goodsSpecView);
            }
            // One is added after each goods item's spec rows, and no text in it is set here.
            View specView = layoutInflater.inflate(R.layout.quickreplenishmentitembottomtotalui, null);
            groupHolder.finishPOrderGoodsLl.addView(specView);
        }
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to an adapter instance. Its fields are
     * package-visible so the binder in the same package can assign them.
     */
    static class GroupHolder {
        @Bind(R.id.quickreplenishmentseleccb)
        CheckBox quickReplenishmentselecCb;
        @Bind(R.id.quickreplenishmentshopnametxt)
        TextView quickReplenishmentShopNameTxt;
        @Bind(R.id.finishordergoodsll)
        LinearLayout finishPOrderGoodsLl;

        public GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
