/*
 * Lays out recommended goods two per row, with item 2*position on the left and 2*position+1 on the
 * right. On the last row of an odd-sized list the right half is hidden. getView reuses rows
 * through a ViewHolder stored under a keyed tag. setLeftData and setRightData each load the image
 * through Iutil.loadImgUrl, set the name and the "￥ "-prefixed minimum price, and attach a click
 * that passes that item's list index to homeFragment.recLunchGoodsDe.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.bean.HomeRecomGoodsInfo;
import com.zalrevex.fragment.HomeFragment;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

/*
 * 首页底部高级推荐
 */
public class HomeRecomAdapter extends BaseAdapter
{
    private Context context;
    private List<HomeRecomGoodsInfo> recomList;
    private HomeFragment homeFragment;

    public HomeRecomAdapter(Context context, List<HomeRecomGoodsInfo> recomList,HomeFragment homeFragment)
    {
        this.context = context;
        this.recomList = recomList;
        this.homeFragment = homeFragment;
    }

    /**
     * The row count is the item count halved and rounded up: 5 items give 5/2 + 1 = 3 rows, and 4
     * items give 2.
     */
    @Override
    public int getCount()
    {
        //一个条目显示两个数据
        return recomList == null ? 0 : recomList.size() % 2 == 0 ? recomList.size() / 2 : recomList.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return recomList == null ? null : recomList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return recomList == null ? 0 : position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;

        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.hometyperecommendeditem, null);
            holder = new ViewHolder();
            //左边
            holder.leftImg = (ImageView) convertView.findViewById(R.id.homerecleftimg);
            holder.leftTitlteTxt = (TextView) convertView.findViewById(R.id.shgitemleftnametxt);
            holder.leftPriceTxt = (TextView) convertView.findViewById(R.id.homereleftpricetxt);
            holder.leftRl = (RelativeLayout) convertView.findViewById(R.id.homerecleftrl);
            //右边
            holder.rightImg = (ImageView) convertView.findViewById(R.id.homerecrightimg);
            holder.rightTitlteTxt = (TextView) convertView.findViewById(R.id.shgitemrightnametxt);
            holder.rightPriceTxt = (TextView) convertView.findViewById(R.id.homererightpricetxt);
            holder.rightRl = (RelativeLayout) convertView.findViewById(R.id.homerecrightrl);
            // The holder is stored under the key R.string.appname, so the reuse branch must read
            // it back with the same key.
            convertView.setTag(R.string.appname, holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag(R.string.appname);
        }
        // Each row maps to two consecutive list indexes: row 2 shows items 4 and 5.
        final int leftPos = position * 2;
        final int rightPos = position * 2 + 1;
        //左边设置数据和事件绑定
        if ((position * 2 + 1) == recomList.size())
        {
            // Reached only when rightPos equals the list size, which is the last row of an odd
            // list: with 5 items, row 2 gives rightPos 5, so only item 4 is shown.
            holder.rightRl.setVisibility(View.INVISIBLE);//只显示左边
            setLeftData(recomList.get(leftPos), holder,leftPos);
        }
        else
        {
            // Visibility is set back explicitly because a reused row may have been hidden when it
            // last showed the odd final item.
            holder.rightRl.setVisibility(View.VISIBLE);
            setLeftData(recomList.get(leftPos), holder,leftPos);
            setRightData(recomList.get(rightPos), holder,rightPos);
        }
        return convertView;
    }

    /**
     * Called on every bind, so the click listener is replaced each time and carries the current
     * leftPos, an even list index, rather than the index from when the view was inflated.
     */
    private void setLeftData(HomeRecomGoodsInfo homeRecomGoodsInfo, ViewHolder viewHolder, final int leftPos)
    {
        //设置数据
        Iutil.loadImgUrl(context,homeRecomGoodsInfo.getIcon(),viewHolder.leftImg);
        viewHolder.leftTitlteTxt.setText(homeRecomGoodsInfo.getName());
        viewHolder.leftPriceTxt.setText("￥ " + homeRecomGoodsInfo.getMin_price());
        //视图单击事件
        viewHolder.leftRl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                //根据位置去到详情界面
                    homeFragment.recLunchGoodsDe(leftPos);
                }
            });

    }

    /**
     * Mirrors setLeftData for the right half. rightPos is always odd and is called only when that
     * index exists in recomList.
     */
    private void setRightData(HomeRecomGoodsInfo homeRecomGoodsInfo, ViewHolder viewHolder, final int rightPos)
    {
        //设置数据
        Iutil.loadImgUrl(context,homeRecomGoodsInfo.getIcon(),viewHolder.rightImg);
        viewHolder.rightTitlteTxt.setText(homeRecomGoodsInfo.getName());
        viewHolder.rightPriceTxt.setText("￥ " + homeRecomGoodsInfo.getMin_price());
        //视图单击事件
        viewHolder.rightRl.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //根据位置去到详情界面
                    homeFragment.recLunchGoodsDe(rightPos);
                }
            });

    }

    class ViewHolder
    {

        ImageView leftImg;
        TextView leftTitlteTxt;
        TextView leftPriceTxt;
        RelativeLayout leftRl;
        ImageView rightImg;
        TextView rightTitlteTxt;
        TextView rightPriceTxt;
        RelativeLayout rightRl;
    }
}
