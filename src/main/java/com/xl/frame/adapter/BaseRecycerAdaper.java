/*
 * Base RecyclerView adapter over a list supplied by the caller. getItemCount and getItem read that
 * list directly, and holder creation and binding are forwarded to the two abstract hooks a
 * subclass implements. The inflater is built once from the constructor's context for subclasses to
 * inflate rows with, and adapterListener is only stored here for subclasses. The list is kept by
 * reference, so changes the caller makes appear after a notify call.
 */
package com.xl.frame.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.xl.frame.listener.IAdapterListener;
import com.xl.frame.viewHolder.BaseViewHolder;

import java.util.List;

/**
 * RecyclerView适配器基类，子类只需创建和绑定BaseViewHolder
 */
public abstract class BaseRecycerAdaper<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected LayoutInflater layoutInflater;
    protected IAdapterListener adapterListener;
    private List<T> datas;

    public BaseRecycerAdaper(Context context, List<T> datas) {
        this.layoutInflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public void setAdapterListener(IAdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not passed on, so every row is created by the same onCreateHolder.
        return onCreateHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindData(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract BaseViewHolder onCreateHolder(ViewGroup parent);

    protected abstract void onBindData(BaseViewHolder holder, int position);
}
