/*
 * Shows flash-sale floor items one per row. Each bind writes the minimum price prefixed with "¥",
 * sets strike-through on the old-price text and loads the item icon through Iutil.loadImgUrl.
 * Tapping a row calls GoodsDetailsActivity.lunch with the host activity, the constant 1 and the
 * goods id of the item at that position. Rows are reused through a ViewHolder kept as the plain
 * view tag.
 */
package com.zalrevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.HomeFloorOneItemInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

/**
 * @category 首页秒杀楼层适配器
 */
public class HomeSecondsKillAdapter extends BaseAdapter
{
    private List<HomeFloorOneItemInfo> oneList;
    private Context context;
    private LayoutInflater inflater;
    private String goodsId;
    private Activity activity;

    public HomeSecondsKillAdapter(List<HomeFloorOneItemInfo> oneList,Context context,Activity activity)
    {
        this.oneList = oneList;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list is shown as zero rows, so getView never reads oneList in that case.
        return oneList == null ? 0 : oneList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return oneList == null ? 0 : oneList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return oneList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hometypelimitkillitem,null);
            //视图
            holder.killImg = (ImageView) convertView.findViewById(R.id.homekillitemimg);
            holder.newPriceTxt = (TextView) convertView.findViewById(R.id.homekillitemnewpricetxt);
            holder.oldPriceTxt = (TextView) convertView.findViewById(R.id.homekillitemoldpricetxt);
            holder.killParentLl = (LinearLayout) convertView.findViewById(R.id.homekillparentll);
            holder.killParentLl.setTag(position);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        //数据设置
        holder.newPriceTxt.setText("¥"+ String.valueOf(oneList.get(position).getMin_price()));
        // setFlags replaces the paint's flags rather than adding to them, so strike-through and
        // anti-aliasing are the only flags left after each bind.
        holder.oldPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        Iutil.loadImgUrl(context,oneList.get(position).getIcon(),holder.killImg);
        //项单击事件
        holder.killParentLl.setOnClickListener(new View.OnClickListener()
            {
                // The goods id is read from oneList when the row is tapped, not when it is bound,
                // so it reflects the list contents at tap time.
                @Override
                public void onClick(View v)
                {
                    //根据位置获取商品ID
                    GoodsDetailsActivity.lunch(activity,1,oneList.get(position).getGoods_id());
                }
            });

        return convertView;
    }

    class ViewHolder
    {
        ImageView killImg;
        TextView newPriceTxt;
        TextView oldPriceTxt;
        LinearLayout killParentLl;
    }
}
