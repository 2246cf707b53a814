/*
 * Shows color options as a multi-select list. Tapping a row flips that color's check flag in the
 * shared list and refreshes the list. Selection state lives only in the NormsColor objects: a
 * checked row gets the pressed background and a visible marker image, and an unchecked row gets
 * the normal background with the marker gone.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.NormsColor;
import com.zalrevex.ui.R;

import java.util.ArrayList;

public class GoodsNormColorAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NormsColor> colorList;
    LayoutInflater layoutInflater;

    public GoodsNormColorAdapter(Context context, ArrayList<NormsColor> colorList) {
        this.context = context;
        this.colorList = colorList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return colorList == null ? 0 : colorList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 rather than a NormsColor.
        return colorList == null ? 0 : colorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goodsnormcoloritemui, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.gnitemColorImg = (ImageView) convertView.findViewById(R.id.gnitemcolorimg);
            viewHolder.gnitemColorTxt = (TextView) convertView.findViewById(R.id.gnitemcolortxt);
            viewHolder.gnitemLl = (LinearLayout) convertView.findViewById(R.id.gnitemll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.gnitemColorTxt.setText(colorList.get(position).getColor());
        
        Log.i("tagg",""+viewHolder.gnitemLl.getTag());

        // A new listener replaces the old one on each bind, so a recycled row's click targets the
        // position it currently shows, not the one it was created for.
        viewHolder.gnitemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is inverted and notifyDataSetChanged then redraws the rows, so the
                // styling block below shows the new state.
                if (colorList.get(position).isCheck()){
                    colorList.get(position).setCheck(false);
                    notifyDataSetChanged();
                }else {
                    colorList.get(position).setCheck(true);
                    notifyDataSetChanged();
                }
            }
        });


        // Both branches set the background and the marker visibility explicitly, because a reused
        // row may still carry the opposite state from its earlier position.
        if (colorList.get(position).isCheck()){
            viewHolder.gnitemLl.setBackgroundResource(R.drawable.goodsnormspressshape);
            viewHolder.gnitemColorImg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.gnitemLl.setBackgroundResource(R.drawable.goodsnormsnormalshape);
            viewHolder.gnitemColorImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout gnitemLl;
        ImageView gnitemColorImg;
        TextView gnitemColorTxt;
    }
}
