/*
 * Lays out search results two per list row, as a left cell and a right cell. getCount halves the
 * result count, rounding up, and getView maps row p to items 2p and 2p+1. setLeftData and
 * setRightData fill each cell with icon, name and price, and make the cell open the goods detail
 * screen. When the count is odd, the last row shows only the left cell.
 */
package com.zalrevex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.bean.GoodsSearchInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.GoodsSearchShowActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

public class GoodsSearchAdapter extends BaseAdapter {
    /**
     * Typed as the search activity, which serves as the Context for inflation, strings and image
     * loading. It is also passed when opening the detail screen.
     */
    private GoodsSearchShowActivity context;
    private List<GoodsSearchInfo> goodsList;

    public GoodsSearchAdapter(GoodsSearchShowActivity context, List<GoodsSearchInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // Rows are the item count divided by two, rounded up: 6 items give 3 rows, and 7 items
        // give 4.
        if (goodsList == null)
            return 0;
        if (goodsList.size() % 2 == 0) {
            return goodsList.size() / 2;
        } else {
            return (goodsList.size() / 2) + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return goodsList == null ? null : goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return goodsList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.goodssearchitemui, null);
            viewHolder.leftImg = (ImageView) convertView.findViewById(R.id.goodssearchleftimg);
            viewHolder.leftTitleTxt = (TextView) convertView.findViewById(R.id.goodssearchleftnametxt);
            viewHolder.leftPriceTxt = (TextView) convertView.findViewById(R.id.goodssearchpricelefttxt);
            viewHolder.leftRetailPriceTxt = (TextView) convertView.findViewById(R.id.goodssearchretailpricelefttxt);

            viewHolder.rightImg = (ImageView) convertView.findViewById(R.id.goodssearchrightimg);
            viewHolder.rightTitleTxt = (TextView) convertView.findViewById(R.id.goodssearchrightnametxt);
            viewHolder.rightPriceTxt = (TextView) convertView.findViewById(R.id.goodssearchpricerighttxt);
            viewHolder.rightRetailPriceTxt = (TextView) convertView.findViewById(R.id.goodssearchretailpricerighttxt);

            viewHolder.leftll = (RelativeLayout) convertView.findViewById(R.id.goodssearchleftrl);
            viewHolder.rightll = (RelativeLayout) convertView.findViewById(R.id.goodssearchrightrl);
            viewHolder.leftLookPriceTxt = (TextView) convertView.findViewById(R.id.gsitemlookpircetxt);

            viewHolder.rightLookPriceTxt = (TextView) convertView.findViewById(R.id.gsitemrightlookpricetxt);
            // The holder is stored under a resource-id key rather than the plain tag. The lookup
            // below must use the same key.
            convertView.setTag(R.string.appname, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.string.appname);
        }
        // Example: row 3 covers items 6 and 7.
        int leftPos = position * 2;
        int rightPos = position * 2 + 1;
        // This is true only on the last row of an odd-sized list. With 7 items, row 3 gives
        // rightPos 7, which equals the size, so there is no right item and that cell is made
        // invisible while keeping its layout space.
        if ((position * 2 + 1) == goodsList.size()) {
            viewHolder.rightll.setVisibility(View.INVISIBLE);
            setLeftData(goodsList.get(leftPos), viewHolder, leftPos);
        } else {
            // The right cell is made visible again because a recycled view may come from an odd
            // final row where it was hidden.
            viewHolder.rightll.setVisibility(View.VISIBLE);
            setLeftData(goodsList.get(leftPos), viewHolder, leftPos);
            setRightData(goodsList.get(rightPos), viewHolder, rightPos);
        }
        return convertView;
    }

    // 设置商品左侧数据
    private void setLeftData(final GoodsSearchInfo goodsInfo, ViewHolder holder, int leftPos) {
        // The cell is filled from one GoodsSearchInfo, and only its minimum price decides which
        // price views appear.
        Iutil.loadImgUrl1(context, goodsInfo.getIcon(), holder.leftImg);
        holder.leftTitleTxt.setText(goodsInfo.getName());

        float price = goodsInfo.getMin_price();
        float retailPrice = goodsInfo.getMin_retail_price();


        // A zero minimum price hides the price text and shows the look-price view instead. It also
        // blanks the retail text so a recycled cell keeps no older value.
        if (price == 0 || price == 0.0f) {
            holder.leftPriceTxt.setVisibility(View.GONE);
            holder.leftLookPriceTxt.setVisibility(View.VISIBLE);
            holder.leftRetailPriceTxt.setText("");
        } else {
            holder.leftPriceTxt.setVisibility(View.VISIBLE);
            holder.leftLookPriceTxt.setVisibility(View.GONE);
            String priceStr = context.getString(R.string.lookpricestr);
            String retailPriceStr = context.getString(R.string.retailpricestr);

            // Both resource strings are format patterns, and each receives the float as rendered
            // by String.valueOf: 12.5f becomes "12.5" and 12f becomes "12.0".
            holder.leftPriceTxt.setText(String.format(priceStr, String.valueOf(price)));
            holder.leftRetailPriceTxt.setText(String.format(retailPriceStr, String.valueOf(retailPrice)));
        }

        // Opens the detail screen for this item's id with the fixed argument 10. The listener is
        // replaced on each bind, so it follows the item now shown.
        holder.leftll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.lunch(context, 10, goodsInfo.getId());
            }
        });
    }

    // 设置商品右侧数据
    private void setRightData(final GoodsSearchInfo goodsInfo, ViewHolder holder, int rightPos) {
        // Mirrors setLeftData step for step on the right-hand views, including the zero-price
        // switch to the look-price view.
        Iutil.loadImgUrl1(context, goodsInfo.getIcon(), holder.rightImg);

        holder.rightTitleTxt.setText(goodsInfo.getName());

        float price = goodsInfo.getMin_price();
        float retailPrice = goodsInfo.getMin_retail_price();

        if (price == 0 || price == 0.0f) {
            holder.rightPriceTxt.setVisibility(View.GONE);
            holder.rightLookPriceTxt.setVisibility(View.VISIBLE);
            holder.rightRetailPriceTxt.setText("");
        } else {
            holder.rightPriceTxt.setVisibility(View.VISIBLE);
            holder.rightLookPriceTxt.setVisibility(View.GONE);
            String priceStr = context.getString(R.string.lookpricestr);
            String retailPriceStr = context.getString(R.string.retailpricestr);

            holder.rightPriceTxt.setText(String.format(priceStr, String.valueOf(price)));
            holder.rightRetailPriceTxt.setText(String.format(retailPriceStr, String.valueOf(retailPrice)));
        }

        holder.rightll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailsActivity.lunch(context, 10, goodsInfo.getId());
            }
        });
    }

    /**
     * One holder keeps the views of both cells, so a single tag lookup per bind serves two items.
     */
    class ViewHolder {
        RelativeLayout leftll;
        ImageView leftImg;
        TextView leftTitleTxt;
        TextView leftPriceTxt;
        TextView leftLookPriceTxt;
        TextView leftRetailPriceTxt;

        RelativeLayout rightll;
        ImageView rightImg;
        TextView rightTitleTxt;
        TextView rightPriceTxt;
        TextView rightLookPriceTxt;
        TextView rightRetailPriceTxt;
    }

}
