/*
 * Binds a list of SKU options to rows, styles each row by its state string, and reports taps to a
 * listener set through setItemClickListener. getView reuses rows through a ViewHolder kept as the
 * view tag. It picks the background and text colour from the state: "0" gives white text on
 * shape2, "1" black on shape1, and "2" grey on shape1. A tap on any row whose state is not "2"
 * passes the item, its position and the previously tapped position to the listener, then records
 * the new position in indext, so the listener can restyle both the old and the new choice.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.GoodsDetaisSkuInfo;
import com.zalrevex.ui.R;

import java.util.List;

/**
 * @category 商品详情Sku适配器
 */
public class GoodsSkuAdapter extends BaseAdapter
{
    private List<GoodsDetaisSkuInfo>list;
    private String name;
    private LayoutInflater mInflater;
    public onItemClickListener itemClickListener;
    /**
     * Holds the position of the last accepted tap, and stays -1 until the first one, so the first
     * onItemClick call receives -1 as olditem.
     */
    private int indext = -1;

    public GoodsSkuAdapter(List<GoodsDetaisSkuInfo> l, Context context)
    {
        mInflater = LayoutInflater.from(context);
        this.list = l;
    }

    public void setItemClickListener(onItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount()
    {
        // A null list is shown as zero rows, so getView is not asked for any row in that case.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return list == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.goodsskuitemui, null);
            holder.skuNameTxt = (TextView) convertView.findViewById(R.id.skuitemnametxt);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.goodsskuitemlayout);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is reached only for positions below getCount, so list is non-null here.
        final GoodsDetaisSkuInfo skuInfo = list.get(position);
        // A state other than "0", "1" or "2" matches no case, so the row keeps whatever styling
        // its reused view last had.
        switch (skuInfo.getStates())
        {
            case "0":
                holder.itemLayout.setBackgroundResource(R.drawable.shape2);
                holder.skuNameTxt.setTextColor(Color.WHITE);
                break;
            case "1":
                holder.itemLayout.setBackgroundResource(R.drawable.shape1);
                holder.skuNameTxt.setTextColor(Color.BLACK);
                break;
            case "2":
                holder.itemLayout.setBackgroundResource(R.drawable.shape1);
                holder.skuNameTxt.setTextColor(Color.parseColor("#999999"));
                break;
        }
        holder.skuNameTxt.setText(skuInfo.getName());

        //子项点击事件
        holder.itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (itemClickListener != null)
                {
                    //状态为2（置灰）的项不响应点击
                    if (!skuInfo.getStates().equals("2"))
                    {
                        // The old position is passed before indext is overwritten: taps on rows 2
                        // and then 5 deliver olditem -1 and then 2.
                        itemClickListener.onItemClick(skuInfo, position, indext);
                        indext = position;
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder
    {
        LinearLayout itemLayout;
        TextView skuNameTxt;
    }

    public interface onItemClickListener
    {
        /**
         * olditem is the position of the previous accepted tap, or -1 if there has been none.
         */
        void onItemClick(GoodsDetaisSkuInfo item, int position, int olditem);
    }
}
