/*
 * Lists recommended stores, each row showing the shop name and an image loaded from a URL. Rows
 * are inflated once and their child views are cached in a ViewHolder under a keyed tag, then
 * rebound on every getView call. Each row container carries its current position as a tag. A
 * shared listener turns a tap into an Intent for the store home screen, with that store's shop id
 * in the "shopid" extra.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.MySupplierRecommedInfo;
import com.zalrevex.ui.R;
import com.zalrevex.ui.StoreHomeActivity;
import com.zalrevex.utils.Iutil;

import java.util.List;

public class MySupplierrecommedAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; a null list counts as empty in getCount.
     */
    private List<MySupplierRecommedInfo> mySupplierRecommedInfoList;
    public MySupplierrecommedAdapter(Context context, List<MySupplierRecommedInfo> mySupplierRecommedInfoList) {
        this.context = context;
        this.mySupplierRecommedInfoList=mySupplierRecommedInfoList;
    }

    @Override
    public int getCount() {
        return mySupplierRecommedInfoList==null?0:mySupplierRecommedInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mySupplierRecommedInfoList==null?0:mySupplierRecommedInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mySupplierRecommedInfoList==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null==convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.mysupplierrecommeditemui, null);
            viewHolder.storeImg=(ImageView)convertView.findViewById(R.id.mysupplierrecommedstoreimg);
            viewHolder.storeNameTxt=(TextView)convertView.findViewById(R.id.mysupplierrecommedstorenametxt);
            viewHolder.itemLl=(LinearLayout)convertView.findViewById(R.id.mysreitemll);
            // The key used here must match the one read back for recycled views in the else
            // branch.
            convertView.setTag(R.string.appname, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.string.appname);
        }
        viewHolder.storeNameTxt.setText(mySupplierRecommedInfoList.get(position).getShop_name());
        Iutil.loadImgUrl(context,mySupplierRecommedInfoList.get(position).getImage(),viewHolder.storeImg);
        // Re-tagged on each bind because a recycled row can move, so a tap opens the store now
        // shown in the row.
        viewHolder.itemLl.setTag(position);
        viewHolder.itemLl.setOnClickListener(listener);
        return convertView;
    }
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mysreitemll:
                   // The tag is parsed only after the view id matches, turning the boxed Integer
                   // back into the row position.
                   int  position= Integer.parseInt(String.valueOf(v.getTag()));
                    // The activity is started from the constructor's context with no flags added,
                    // so that context needs to be one that can start an activity directly, such as
                    // an Activity.
                    Intent i=new Intent(context, StoreHomeActivity.class);
                    i.putExtra("shopid",mySupplierRecommedInfoList.get(position).getShop_id());
                    context.startActivity(i);
                    break;
            }
        }
    };

    class ViewHolder{
     private ImageView storeImg;
     private TextView storeNameTxt;
        private LinearLayout itemLl;

    }
}
