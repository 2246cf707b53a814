/*
 * Supplies the rows of a list of one supplier's goods, each row showing the goods name, its code
 * and minimum retail price formatted through string resources, and an icon loaded from a URL.
 * getView inflates a row layout only when no recycled view is given, caches its child views in a
 * ViewHolder stored as a keyed tag, and rebinds the fields on every call. Each row's container
 * carries its current position as a tag. A single shared listener reads that position back and
 * opens the goods detail screen through the activity passed to the constructor.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.GoodsSearchInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.MySupplierDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

public class MySupplierDetailGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, and public, so the owner can replace or edit it; a null list
     * counts as empty in getCount.
     */
    public List<GoodsSearchInfo>  mySupplierGoodsList;
    private MySupplierDetailsActivity activity;

    public MySupplierDetailGoodsAdapter(Context context, List<GoodsSearchInfo> mySupplierGoodsList,MySupplierDetailsActivity activity) {
        this.context = context;
        this.mySupplierGoodsList=mySupplierGoodsList;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return mySupplierGoodsList==null?0:mySupplierGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mySupplierGoodsList==null?0:mySupplierGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mySupplierGoodsList==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null==convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.mysupplierdetailgoodsitemui, null);
            viewHolder.goodsImg=(ImageView)convertView.findViewById(R.id.mysupplierdetailgoodsimg);
            viewHolder.titleTxt=(TextView)convertView.findViewById(R.id.mysupplierdetailcontenttxt);
            viewHolder.codeTxt=(TextView)convertView.findViewById(R.id.mysupplierdetailcodetxt);
            viewHolder.goodsPriceTxt=(TextView)convertView.findViewById(R.id.mysupplierdetailgoodspricetxt);
            viewHolder.itemLl=(LinearLayout)convertView.findViewById(R.id.mysupplierdetailitemll);
            // The holder is stored under a resource-id key rather than with plain setTag, so reuse
            // must read it back with the same key, as the else branch does.
            convertView.setTag(R.string.appname, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.string.appname);
        }
        // Every field is rebound on each call, because a recycled row still shows the previous
        // goods until overwritten.
        viewHolder.titleTxt.setText(mySupplierGoodsList.get(position).getName());
        String priceStr=context.getString(R.string.pricesstr);
        String codeStr=context.getString(R.string.str_goods_code);
        viewHolder.goodsPriceTxt.setText(String.format(priceStr,String.valueOf(mySupplierGoodsList.get(position).getMin_retail_price())));
        viewHolder.codeTxt.setText(String.format(codeStr,mySupplierGoodsList.get(position).getCode()));
        Iutil.loadImgUrl(context,mySupplierGoodsList.get(position).getIcon(),viewHolder.goodsImg);
        // Re-tagged on every bind because a recycled row can move to a new position; without this,
        // a tap would open the goods for the row's old position.
        viewHolder.itemLl.setTag(position);
        viewHolder.itemLl.setOnClickListener(listener);
        return convertView;
    }
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is a boxed Integer, so String.valueOf then parseInt turns it back into the
            // int, for example 3 into 3.
            int position= Integer.parseInt(String.valueOf(v.getTag()));
            switch (v.getId()) {
                case R.id.mysupplierdetailitemll:
                    // Uses the constructor's activity as the launch context, the fixed value 1,
                    // and the id of the goods at the tapped position.
                    GoodsDetailsActivity.lunch(activity,1, mySupplierGoodsList.get(position).getId());
                    break;

            }
        }
    };

    class ViewHolder{
        private  ImageView goodsImg;
        private  TextView titleTxt;
        private TextView codeTxt;
        private TextView goodsPriceTxt;
        private LinearLayout itemLl;

    }
}
