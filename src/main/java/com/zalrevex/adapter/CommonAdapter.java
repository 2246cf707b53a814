/*
 * Generic ListView adapter in which each row is a CommonViewHolder. New rows are inflated from
 * layoutId, recycled rows recover their holder from the view tag, and convert fills the row for
 * the item at that position. A null list shows zero rows.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that inflates layoutId for each row and hands the row to convert().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context context;
    protected List<T> list;
    private int layoutId;

    public CommonAdapter(Context context, List<T> list, int layoutId, int tabs) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId);
        } else {
            // The tag was set by the CommonViewHolder constructor when the row was inflated, so
            // the cached child views are reused.
            holder = (CommonViewHolder) convertView.getTag();
        }
        // convert runs for fresh and recycled rows alike, so it has to set every view it touches,
        // or a recycled row keeps the values of an earlier item.
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder helper, T item, int position);
}
