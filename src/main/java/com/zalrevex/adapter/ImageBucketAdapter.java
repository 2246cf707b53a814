/*
 * Album grid adapter in which each cell shows an ImageBucketInfo's name, its count field and its
 * first image, loaded by Glide with a center crop. Rows are recycled through a Holder stored in
 * the view tag, so findViewById runs only when a cell is first inflated. A null list shows no
 * cells.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrevex.bean.ImageBucketInfo;
import com.zalrevex.ui.R;

import java.util.List;

/**
 * Album grid: each cell shows the album's first image, its name and its image count.
 */
public class ImageBucketAdapter extends BaseAdapter {
    private Context context;
    private List<ImageBucketInfo> dataList;

    public ImageBucketAdapter(Context context, List<ImageBucketInfo> list) {
        this.context = context;
        dataList = list;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than album identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // With a null parent, the root's layout params from the XML are not applied, and the
            // grid gives the cell its defaults.
            convertView = View.inflate(context, R.layout.item_image_bucket, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.item_image_bucket_name);
            holder.count = (TextView) convertView.findViewById(R.id.item_image_bucket_count);
            // The tag carries the Holder to later getView calls that receive this view as
            // convertView.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucketInfo item = dataList.get(position);
        holder.name.setText(item.bucketName);
        // count is turned into a String first, because an int passed to setText is read as a
        // string resource id.
        holder.count.setText(String.valueOf(item.count));
        // AlbumHelper creates an album only with its first image, so the list is never empty.
        Glide.with(context).load(item.imageList.get(0).imagePath).centerCrop().into(holder.iv);
        return convertView;
    }

    /**
     * Caches the three child views of one cell, so binding needs no lookups.
     */
    class Holder {
        private ImageView iv;
        private TextView name;
        private TextView count;
    }
}
