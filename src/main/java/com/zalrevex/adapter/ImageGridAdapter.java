/*
 * Shows a grid of images in which tapping a cell toggles its selection, up to a maximum count.
 * Each cell loads the thumbnail, falling back to the full image path, and shows a mark and a
 * framed label while its ImageItem is selected. A tap updates the item's flag, the running
 * selectTotal, the map of chosen image paths and the optional TextCallback. Once the paths chosen
 * earlier plus the new selections reach max, a tap can only deselect; a tap on an unselected cell
 * sends message 0 to the supplied Handler instead.
 */
package com.zalrevex.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrevex.bean.ImageItem;
import com.zalrevex.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * The items are used directly, and their isSelected flags are changed in place, so a selection
     * survives view recycling.
     */
    List<ImageItem> dataList;
    private TextCallback textcallback = null;
    /**
     * Each selected item is stored with its imagePath as both key and value, so the keys give the
     * chosen paths.
     */
    public Map<String, String> map = new HashMap<String, String>();
    /**
     * Counts only the selections made in this grid; the entries in paths are added separately in
     * the limit check.
     */
    private int selectTotal = 0;
    /**
     * Only stored and returned by the two accessors below.
     */
    private boolean isstop = true;
    private Handler mHandler;
    /**
     * The limit on paths.size() plus selectTotal.
     */
    private int max;
    private ArrayList<String> paths;
    Activity act;

    /**
     * The GridView argument is accepted but not kept.
     */
    public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler, GridView mGridView, ArrayList<String> paths, int max) {
        this.act = act;
        this.max = max;
        this.paths = paths;
        dataList = list;
        this.mHandler = mHandler;
    }

    public void setIsstop(boolean isstop) {
        this.isstop = isstop;
    }

    public boolean isIsstop() {
        return isstop;
    }

    public interface TextCallback {
        public void onListen(int count);
    }

    public void setTextCallback(TextCallback listener) {
        textcallback = listener;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return dataList != null ? dataList.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(act, R.layout.item_image_grid, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.image);
            holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
            holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            // setTag with a key needs an application resource id, and a string resource id meets
            // that rule, so the plain tag stays free.
            convertView.setTag(R.string.appname, holder);
        } else {
            holder = (Holder) convertView.getTag(R.string.appname);
        }

        //优先显示缩略图，没有则显示原图
        ImageItem item = dataList.get(position);
        String path = "";
        if (!TextUtils.isEmpty(item.thumbnailPath)) {
            path = item.thumbnailPath;
        } else if (!TextUtils.isEmpty(item.imagePath)) {
            path = item.imagePath;
        }
        Glide.with(act).load(path).centerCrop().into(holder.iv);
        // The mark is redrawn from the item's state on every binding, so a recycled cell never
        // shows the previous item's selection.
        if (item.isSelected) {
            holder.selected.setImageResource(R.mipmap.goodsmanageitmpressselecticon);
            holder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selected.setImageBitmap(null);
            // The literal 00000000 is octal zero, which is a fully transparent color.
            holder.text.setBackgroundColor(00000000);
        }
        final Holder finalHolder = holder;
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The map is keyed by the full imagePath, even when the cell shows the thumbnail.
                String path = dataList.get(position).imagePath;
                // Example: with max 9, 3 earlier paths and selectTotal 5, the sum 8 is below 9, so
                // the tap toggles. Selecting raises the sum to 9, and the next tap on an
                // unselected cell reaches the else branch.
                if ((paths.size() + selectTotal) < max) {
                    item.isSelected = !item.isSelected;
                    if (item.isSelected) {
                        finalHolder.selected.setImageResource(R.mipmap.goodsmanageitmpressselecticon);
                        finalHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
                        selectTotal++;
                        if (null != textcallback)
                            textcallback.onListen(selectTotal);
                        map.put(path, path);
                    } else if (item.isSelected == false) {
                        finalHolder.selected.setImageBitmap(null);
                        finalHolder.text.setBackgroundColor(00000000);
                        selectTotal--;
                        if (null != textcallback)
                            textcallback.onListen(selectTotal);
                        map.remove(path);
                    }
                } else if ((paths.size() + selectTotal) >= max) {
                    if (item.isSelected) {
                        item.isSelected = !item.isSelected;
                        finalHolder.selected.setImageBitmap(null);
                        finalHolder.text.setBackgroundColor(00000000);
                        selectTotal--;
                        if (null != textcallback)
                            textcallback.onListen(selectTotal);
                        map.remove(path);
                    } else {
                        // Message.obtain with what 0 targets mHandler, and the caller's handler
                        // decides how to react to a tap past the limit.
                        Message message = Message.obtain(mHandler, 0);
                        message.sendToTarget();
                    }
                }
            }
        });
        return convertView;
    }

    class Holder {
        private ImageView iv;
        private ImageView selected;
        private TextView text;
    }
}
