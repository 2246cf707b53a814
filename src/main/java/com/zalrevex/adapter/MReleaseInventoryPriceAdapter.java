/*
 * Binds a list of InventoryPriceInfo entries to rows that show color and size and let the user
 * edit four prices: retail, normal, high and VIP. getView inflates a row once, keeps its views in
 * a ViewHolder stored as the row's tag, and on every bind writes the row position into each price
 * EditText's tag. Text watchers are attached only when a row is first inflated. They read that tag
 * at edit time, so typed prices are parsed and written straight into the list entry the row
 * currently shows.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.bean.InventoryPriceInfo;
import com.zalrevex.ui.R;

import java.util.List;

public class MReleaseInventoryPriceAdapter extends BaseAdapter {
    private Context context;
    private Integer index = -1;
    /**
     * Holder of the row most recently bound. It is reassigned on every getView call, so the
     * watchers below keep the holder handed to their constructor instead of reading this field.
     */
    private ViewHolder viewHolder;
    private List<InventoryPriceInfo> inventoryPriceList;
    LayoutInflater layoutInflater;

    public MReleaseInventoryPriceAdapter(Context context, List<InventoryPriceInfo> inventoryPriceList) {
        this.context  = context;
        this.inventoryPriceList = inventoryPriceList;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return inventoryPriceList == null ? 0 : inventoryPriceList.size();
    }
    @Override
    public Object getItem(int position) {
        return inventoryPriceList == null ? 0 : inventoryPriceList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Captured before convertView is replaced, because after inflation it is no longer null
        // and the listener block below must still know the row is new.
        boolean newRow = convertView == null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.mrinventorypriceitemui, null);
            viewHolder.colorTxt = (TextView) convertView.findViewById(R.id.initempricecolortxt);
            viewHolder.sizeTxt = (TextView) convertView.findViewById(R.id.initempricesizetxt);
            viewHolder.retailPricEdit = (EditText)convertView.findViewById(R.id.initemretailpriceedit);
            viewHolder.normalPriceEdit = (EditText)convertView.findViewById(R.id.initemnormalpriceedit);
            viewHolder.highPriceEdit = (EditText)convertView.findViewById(R.id.initemhighpriceedit);
            viewHolder.vipPriceEdit = (EditText)convertView.findViewById(R.id.initemvippriceedit);

            // The tags carry the list position and are a watcher's only link back to its item; the
            // else branch rewrites them whenever a row is recycled.
            viewHolder.retailPricEdit.setTag(position);
            viewHolder.normalPriceEdit.setTag(position);
            viewHolder.highPriceEdit.setTag(position);
            viewHolder.vipPriceEdit.setTag(position);

            setEditContentLength(viewHolder.retailPricEdit);
            setEditContentLength(viewHolder.normalPriceEdit);
            setEditContentLength(viewHolder.highPriceEdit);
            setEditContentLength(viewHolder.vipPriceEdit);

            convertView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder)convertView.getTag();
            // A recycled row keeps its old watchers, and updating the tags redirects them: a row
            // first made for position 0 and reused for position 7 now writes typed prices into
            // item 7.
            viewHolder.retailPricEdit.setTag(position);
            viewHolder.normalPriceEdit.setTag(position);
            viewHolder.highPriceEdit.setTag(position);
            viewHolder.vipPriceEdit.setTag(position);
        }
        // Watchers are attached only to new rows; adding them on each bind would stack several
        // watchers on one EditText, all firing on every edit.
        if (newRow) {
            viewHolder.retailPricEdit.addTextChangedListener(new EditWatcher(viewHolder) {
                @Override
                public void afterTextChanged(Editable s, ViewHolder holder)
                {
                    // Empty text is ignored, so clearing a field keeps the last stored price
                    // rather than writing zero.
                    if (!TextUtils.isEmpty(s))
                    {
                        // The position is read from the tag when the text changes, not captured
                        // from getView's position, which would point at the wrong item once the
                        // row is recycled.
                        int repPosition = (Integer) holder.retailPricEdit.getTag();
                        try {
                            inventoryPriceList.get(repPosition).setRetailprice(
                                    Float.parseFloat(s.toString().trim()));
                        } catch (NumberFormatException e) {
                            // incomplete number such as "." or "-": keep the previous price
                        }
                    }
                }
            });
            viewHolder.normalPriceEdit.addTextChangedListener(new EditWatcher(viewHolder) {
                @Override
                public void afterTextChanged(Editable s, ViewHolder holder)
                {
                    if (!TextUtils.isEmpty(s))
                    {
                        int repPosition = (Integer) holder.normalPriceEdit.getTag();
                        try {
                            inventoryPriceList.get(repPosition).setNormalprice(
                                    Float.parseFloat(s.toString().trim()));
                        } catch (NumberFormatException e) {
                            // incomplete number such as "." or "-": keep the previous price
                        }
                    }
                }
            });
            viewHolder.highPriceEdit.addTextChangedListener(new EditWatcher(viewHolder) {
                @Override
                public void afterTextChanged(Editable s, ViewHolder holder)
                {
                    if (!TextUtils.isEmpty(s))
                    {
                        int repPosition = (Integer) holder.highPriceEdit.getTag();
                        try {
                            inventoryPriceList.get(repPosition).setHightprice(
                                    Float.parseFloat(s.toString().trim()));
                        } catch (NumberFormatException e) {
                            // incomplete number such as "." or "-": keep the previous price
                        }
                    }
                }
            });
            viewHolder.vipPriceEdit.addTextChangedListener(new EditWatcher(viewHolder) {
                @Override
                public void afterTextChanged(Editable s, ViewHolder holder)
                {
                    if (!TextUtils.isEmpty(s))
                    {
                        int repPosition = (Integer) holder.vipPriceEdit.getTag();
                        try {
                            inventoryPriceList.get(repPosition).setVipprice(
                                    Float.parseFloat(s.toString().trim()));
                        } catch (NumberFormatException e) {
                            // incomplete number such as "." or "-": keep the previous price
                        }
                    }
                }
            });
        }
        viewHolder.colorTxt.setText(inventoryPriceList.get(position).getColor());
        viewHolder.sizeTxt.setText(inventoryPriceList.get(position).getSize());
        // setText fires the watchers attached above, which parse the text back and store it. A
        // price of 12.5 shows as "12.5" and is stored as 12.5 again; the tags are already updated,
        // so this write-back reaches the same item.
        viewHolder.retailPricEdit.setText(String.valueOf(inventoryPriceList.get(position).getRetailprice()));
        viewHolder.normalPriceEdit.setText(String.valueOf(inventoryPriceList.get(position).getNormalprice()));
        viewHolder.highPriceEdit.setText(String.valueOf(inventoryPriceList.get(position).getHightprice()));
        viewHolder.vipPriceEdit.setText(String.valueOf(inventoryPriceList.get(position).getVipprice()));

        return convertView;
    }
    // 输入长度限定
    private void setEditContentLength(EditText editText) {
        // A LengthFilter of 13 truncates input beyond 13 characters; setFilters replaces any
        // filters the layout had set on the field.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
    }
    /**
     * Adapts TextWatcher to a callback that also receives the holder given at construction; the
     * other two TextWatcher callbacks do nothing.
     */
    private abstract class EditWatcher implements TextWatcher
    {
        private ViewHolder mHolder;

        public EditWatcher(ViewHolder holder)
        {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            afterTextChanged(s, mHolder);
        }

        public abstract void afterTextChanged(Editable s, ViewHolder holder);
    }
    // item类
    private class ViewHolder {
        /**
         * Views of one row, kept as the row's tag so a recycled row skips the findViewById
         * lookups.
         */
        private TextView colorTxt;
        private TextView sizeTxt;
        private EditText retailPricEdit;
        private EditText normalPriceEdit;
        private EditText highPriceEdit;
        private EditText vipPriceEdit;
    }
}
