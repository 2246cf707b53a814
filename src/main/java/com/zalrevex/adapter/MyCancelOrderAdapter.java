/*
 * Lists cancel reasons as rows with a name and a select icon, letting at most one reason be
 * chosen. checkPosition holds the chosen row, or -1 for none. A click on a row goes through
 * ImgClick, which toggles checkPosition, rewrites every reason's ischeck flag and redraws the
 * list. Binding a row picks the pressed or normal icon from checkPosition and writes that row's
 * flag to match, so callers can read the choice from the items' ischeck flags.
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

import com.zalrevex.bean.OrderReasonCancelInfo;
import com.zalrevex.ui.R;

import java.util.List;

public class MyCancelOrderAdapter extends BaseAdapter {

    private Context context;
    private List<OrderReasonCancelInfo> cancelReasonList;
    private LayoutInflater layoutInflater;

    // 标识选择的Item
    private int checkPosition = -1;

    public MyCancelOrderAdapter(Context context, List<OrderReasonCancelInfo> cancelReasonList) {
        this.context  = context;
        this.cancelReasonList = cancelReasonList;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return cancelReasonList == null ? 0 : cancelReasonList.size();
    }
    @Override
    public Object getItem(int position) {
        return cancelReasonList == null ? 0 : cancelReasonList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return cancelReasonList == null ? 0 : position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.buyercancelorderitemui, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.cancelOrderLl = (LinearLayout) convertView.findViewById(R.id.buyercancelorderll);
            viewHolder.buyerCancelOrderTxt = (TextView) convertView.findViewById(R.id.buyercancelordertxt);
            viewHolder.buyerCancelOrderImg = (ImageView) convertView.findViewById(R.id.buyercancelorderbtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder) convertView.getTag();
        }
        // The selection is also written into each bound item's ischeck flag. Items that have never
        // been bound keep whatever flag they already had until a click writes every item's flag.
        if (checkPosition == position) {
            // The pressed icon marks the chosen row; every other row gets the normal icon, so a
            // recycled row never keeps a stale mark.
            viewHolder.buyerCancelOrderImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
            cancelReasonList.get(position).setIscheck(true);
        } else {
            viewHolder.buyerCancelOrderImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
            cancelReasonList.get(position).setIscheck(false);
        }
        viewHolder.buyerCancelOrderTxt.setText(cancelReasonList.get(position).getName());
        // A new listener on each bind carries this row's position, so a recycled row toggles the
        // reason it now shows.
        viewHolder.cancelOrderLl.setOnClickListener(new ImgClick(position));
        return convertView;
    }
    public class ViewHolder {
        LinearLayout cancelOrderLl;
        TextView buyerCancelOrderTxt;
        ImageView buyerCancelOrderImg;
    }
    /**
     * Click handler for a whole row layout; it changes the adapter's shared checkPosition and the
     * list's flags.
     */
    class ImgClick implements View.OnClickListener {
        private int position;
        public ImgClick(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            // Clicking the chosen row clears the choice, and any other row replaces it: with row 2
            // chosen, clicking 2 gives -1 and clicking 4 gives 4.
            if (checkPosition == position) {
                checkPosition = -1;
            } else {
                checkPosition = position;
            }
            // Every item's flag is written here, including rows never bound. With checkPosition at
            // -1, no index matches and every flag becomes false.
            for (int i = 0; i < cancelReasonList.size(); i++) {
                cancelReasonList.get(i).setIscheck(i == checkPosition);
            }
            // Rebinds the visible rows so each picks its icon from the new checkPosition.
            notifyDataSetChanged();
        }
    }
}
