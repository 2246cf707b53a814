/*
 * Inflates one row layout and stores itself as the row's tag, so CommonAdapter can recover it when
 * the row is recycled. getView looks each id up once with findViewById and then caches the view in
 * a SparseArray keyed by that id.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of CommonAdapter: inflates the row once and caches the views looked up in it.
 */
public class CommonViewHolder {
    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    public CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the ListView adds the row itself; the parent only supplies
        // layout params.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
