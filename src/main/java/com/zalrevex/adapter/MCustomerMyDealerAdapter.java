/*
 * Shows the merchant's dealers as a list, one row per MCustomerMyDealerInfo with the dealer's
 * photo, name and phone. Rows are recycled through a ViewHolder stored on each view's tag.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.bean.MCustomerMyDealerInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

//商家我的经销商listadapter
public class MCustomerMyDealerAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private List<MCustomerMyDealerInfo> myDealerInfoList;
    private Context context;
    public MCustomerMyDealerAdapter(Context context,List<MCustomerMyDealerInfo> myDealerInfoList) {
        this.context=context;
        this.myDealerInfoList=myDealerInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Count and items come straight from the list passed to the constructor, and the position
        // is used as the item id.
        return myDealerInfoList.size() ;
    }

    @Override
    public Object getItem(int i) {
        return myDealerInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The first use of a row inflates the item layout and caches its three widgets; later
        // binds reuse the cached references.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mcustomermydealeritemui, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.myDealerImg=(ImageView) convertView.findViewById(R.id.mcitemdealerimg);
            viewHolder.myDealerNameTxt=(TextView)convertView.findViewById(R.id.mcmydealeritemnametxt);
            viewHolder.myDealerTelTxt=(TextView)convertView.findViewById(R.id.mcmydealeritemteltxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Loads the dealer's photo from its URL through Iutil into the row's image view.
        Iutil.loadImgUrl(context,myDealerInfoList.get(position).getPhoto(),viewHolder.myDealerImg);
        viewHolder.myDealerImg=(ImageView) convertView.findViewById(R.id.mcitemdealerimg);
        // Name and phone are set on every bind because a recycled row still shows the previous
        // dealer's text.
        viewHolder.myDealerNameTxt.setText(myDealerInfoList.get(position).getName());
        viewHolder.myDealerTelTxt.setText(myDealerInfoList.get(position).getPhone());
        return convertView;
    }
    /**
     * Holds the widgets of one row so a recycled view needs no fresh lookups.
     */
    public class ViewHolder{
        ImageView myDealerImg;
        TextView myDealerNameTxt;
        TextView myDealerTelTxt;
    }
}
