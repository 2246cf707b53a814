/*
 * Shows size options as a multi-select list. Each row displays a size, and tapping it inverts that
 * NormsSize's check flag and asks the list to redraw. Styling comes only from the flag during
 * getView: checked sizes get the pressed drawable and a visible marker, and unchecked sizes get
 * the normal drawable with the marker gone.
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

import com.zalrevex.bean.NormsSize;
import com.zalrevex.ui.R;

import java.util.ArrayList;

public class GoodsNormSizeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor keeps this reference, so flags changed by clicks stay on the objects passed
     * in and are visible to whoever holds the same list.
     */
    private ArrayList<NormsSize> sizeList;
    LayoutInflater layoutInflater;

    public GoodsNormSizeAdapter(Context context, ArrayList<NormsSize> sizeList) {
        this.context = context;
        this.sizeList = sizeList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sizeList == null ? 0 : sizeList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 rather than a NormsSize.
        return sizeList == null ? 0 : sizeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goodsnormsizeitemui, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.gnitemSizeImg = (ImageView) convertView.findViewById(R.id.gnitemszieimg);
            viewHolder.gnitemSizeTxt = (TextView) convertView.findViewById(R.id.gnitemsizetxt);
            viewHolder.gnitemSizeLl = (LinearLayout) convertView.findViewById(R.id.gnitemsizell);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.gnitemSizeTxt.setText(sizeList.get(position).getSize());

        // The listener is reassigned on every bind, so the captured position matches the row now
        // shown, even after recycling.
        viewHolder.gnitemSizeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sizeList.get(position).isCheck()){
                    sizeList.get(position).setCheck(false);
                    notifyDataSetChanged();
                }else {
                    sizeList.get(position).setCheck(true);
                    notifyDataSetChanged();
                }
            }
        });


        // Both states are set explicitly, because a recycled row may still show the previous
        // size's selection styling.
        if (sizeList.get(position).isCheck()){
            viewHolder.gnitemSizeLl.setBackgroundResource(R.drawable.goodsnormspressshape);
            viewHolder.gnitemSizeImg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.gnitemSizeLl.setBackgroundResource(R.drawable.goodsnormsnormalshape);
            viewHolder.gnitemSizeImg.setVisibility(View.GONE);
        }
        return convertView;

    }

    public class ViewHolder {
        LinearLayout gnitemSizeLl;
        ImageView gnitemSizeImg;
        TextView gnitemSizeTxt;
    }

}
