/*
 * Lists the user's purchase requests in a ListView, one row per request with image, title, buy
 * count and offer count. getView reuses cached views through a ViewHolder on the view tag, writes
 * the values and colors the texts by status. Status 1 uses normal colors, with the offer count
 * highlighted when it is above zero; status 2 greys every text.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.bean.PersonalPurchaseInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

public class PersonalPurchaseAdapter extends BaseAdapter {
	private List<PersonalPurchaseInfo> purchaseList;
	private Context context;
	LayoutInflater layoutInflater;
	
	public PersonalPurchaseAdapter(Context context,List<PersonalPurchaseInfo> purchaseList){
		super();
		this.context = context;
		this.purchaseList = purchaseList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		if (purchaseList == null) {
			return 0;
		}else {
			return purchaseList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (purchaseList == null) {
			return null;
		}else {
			return purchaseList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (purchaseList == null) {
			return 0;
		}else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Child views are looked up only when a new row is inflated; recycled rows return their
		// holder from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.personalpurchaseitemui, null);
			viewHolder = new ViewHolder();
			viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.mypurchasegoodsimg); //图片
			viewHolder.goodsTitleTxt = (TextView) convertView.findViewById(R.id.mypurchasetitletxt);//标题
			viewHolder.goodsNumTxt = (TextView) convertView.findViewById(R.id.mypurchasenumtxt); //件数
			viewHolder.isOfferTxt = (TextView) convertView.findViewById(R.id.mypurchaseisoffertxt);
			viewHolder.off0Txt = (TextView) convertView.findViewById(R.id.mypurchaseofftxt0);
			viewHolder.off1Txt = (TextView) convertView.findViewById(R.id.mypurchasetxt1);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//图片
		Iutil.loadImgUrl(context, purchaseList.get(position).getImage(), viewHolder.goodsImg);
		//标题
		viewHolder.goodsTitleTxt.setText(purchaseList.get(position).getGoods_name());
		//件数
		viewHolder.goodsNumTxt.setText(String.valueOf(purchaseList.get(position).getBuy_num()));
		// offerNum both decides the offer label's color under status 1 and is the label's
		// displayed text.
		int offerNum = purchaseList.get(position).getNum();
		//状态
		int status = purchaseList.get(position).getStatus();
		switch (status) {
		case 1:
			viewHolder.goodsTitleTxt.setTextColor(context.getResources().getColor(R.color.normalfontcolor));
			viewHolder.goodsNumTxt.setTextColor(context.getResources().getColor(R.color.normalfontcolor));
			viewHolder.off0Txt.setTextColor(context.getResources().getColor(R.color.normalfontcolor));
			viewHolder.off1Txt.setTextColor(context.getResources().getColor(R.color.normalfontcolor));
			// A negative offerNum matches neither branch, so the offer label keeps its previous
			// color. On a recycled row that may be the grey from status 2.
			if (offerNum > 0) {
				viewHolder.isOfferTxt.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
			}else if(offerNum == 0) {
				viewHolder.isOfferTxt.setTextColor(context.getResources().getColor(R.color.normalfontcolor));
			}
			break;
		// Status 2 recolors all five text views with the hint color.
		case 2:
			viewHolder.off0Txt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
			viewHolder.off1Txt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
			viewHolder.isOfferTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
			viewHolder.goodsTitleTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
			viewHolder.goodsNumTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
			break;
		// For any other status no color is set, so a recycled row keeps the colors of the last
		// status it showed.
		default:
			break;
		}
		// Set after the switch so the count is written for every status.
		viewHolder.isOfferTxt.setText(String.valueOf(offerNum));
		return convertView;
	}
	
	/**
	 * off0Txt and off1Txt are only recolored here; they are never given text.
	 */
	public class ViewHolder{
		private ImageView goodsImg;
		private TextView goodsTitleTxt;
		private TextView goodsNumTxt;
		private TextView isOfferTxt;
		private TextView off0Txt;
		private TextView off1Txt;
	}
	
}
