/*
 * Lists child goods categories, showing each entry's name and icon in one row. Rows are inflated
 * once and then reused through a ViewHolder kept as the view tag, so getView only rebinds the text
 * and image for the requested position.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.bean.GoodsClassChildrenInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.ArrayList;

public class ClassChildAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly on every call. A null list gives a count of zero, so getView is then never
     * asked for a row.
     */
    private ArrayList<GoodsClassChildrenInfo> classChileList;
    private LayoutInflater layoutInflater;

    public ClassChildAdapter(Context context, ArrayList<GoodsClassChildrenInfo> classChileList) {
        this.context = context;
        this.classChileList = classChileList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return classChileList == null ? 0 : classChileList.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the boxed Integer 0 rather than an element.
        return classChileList == null ? 0 : classChileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters from the list are not
            // applied at inflation.
            convertView = layoutInflater.inflate(R.layout.goodsclasschilderitemui, null);
            viewHolder = new ViewHolder();
            viewHolder.childenNameTxt = (TextView) convertView.findViewById(R.id.childennametxt);
            viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.goodsclassitemimg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.childenNameTxt.setText(classChileList.get(position).getName());
        // Image loading is handed to Iutil with the context. The ImageView is reused across
        // positions, so this must run on every bind to replace the previous row's image.
        Iutil.loadImgUrl(context, classChileList.get(position).getIcon(), viewHolder.goodsImg);
        return convertView;
    }

    class ViewHolder {
        TextView childenNameTxt;
        ImageView goodsImg;
    }

}
