/*
 * Shows the goods of one order in a ListView, one row per goods line. It reuses the same goods row
 * layout as the confirmation adapter's sub-rows. getView caches the row's views in a ViewHolder on
 * the view tag and refills them from the goods entry at each position.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.bean.BuyerGoodsInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

import java.util.List;

public class PersonalOrderDetailsAdapter extends BaseAdapter {
	private Context context;
	private List<BuyerGoodsInfo> goodsList;
	private LayoutInflater layoutInflater;
	private int n;
	
	public PersonalOrderDetailsAdapter(Context context,List<BuyerGoodsInfo> goodsList){
		super();
		this.context = context;
		this.goodsList = goodsList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null goods list counts as empty, matching the null checks in getItem and getItemId.
		if (goodsList == null) {
			return 0;
		}else {
			return goodsList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (goodsList == null) {
			return null;
		}else {
			return goodsList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (goodsList == null) {
			return 0;
		}else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Views are looked up only for a newly inflated row; a recycled row gets its ViewHolder
		// from the tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.buyerordermiddleui, null);
			viewHolder = new ViewHolder();
			viewHolder.goodImg = (ImageView) convertView.findViewById(R.id.buyerorderimg); //商品图片
			viewHolder.goodsNameTxt = (TextView) convertView.findViewById(R.id.buyerordergoodsnametxt); //商品名称
			viewHolder.goodsColorTxt = (TextView) convertView.findViewById(R.id.buyerordergoodscolortxt);  //商品颜色
			viewHolder.goodsNumTxt = (TextView) convertView.findViewById(R.id.buyerordergoodsnumbertxt); //购买数量
			viewHolder.goodsSizeTxt = (TextView) convertView.findViewById(R.id.buyerordergoodsnormstxt);  //规格
			viewHolder.goodPriceTxt = (TextView) convertView.findViewById(R.id.buyerordergoodssubtotaltxt); //小计
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The color and size resources are format patterns filled by String.format; for example,
		// the size value goes into the normsstr pattern.
		String colorStr = context.getString(R.string.colorstr);
		String sizeStr = context.getString(R.string.normsstr);
		// Every field is rewritten on each call, so nothing from a recycled row's previous goods
		// line remains.
		Iutil.loadImgUrl(context, goodsList.get(position).getImage(), viewHolder.goodImg);
		viewHolder.goodsNameTxt.setText(goodsList.get(position).getGoods_name());
		viewHolder.goodsColorTxt.setText(String.format(colorStr, goodsList.get(position).getColor()));
		viewHolder.goodsNumTxt.setText("×" + String.valueOf(goodsList.get(position).getQuantity()));
		viewHolder.goodsSizeTxt.setText(String.format(sizeStr, goodsList.get(position).getSize()));
		// Shows the line subtotal here, not the unit deal price that the other adapters display.
		viewHolder.goodPriceTxt.setText("¥" + String.valueOf(goodsList.get(position).getSubtotal()));
		return convertView;
	}
	
	/**
	 * Holds the six views of one goods row so rebinding avoids findViewById.
	 */
	class ViewHolder{
		private ImageView goodImg;
		private TextView goodsNameTxt;
		private TextView goodsColorTxt;
		private TextView goodsNumTxt;
		private TextView goodsSizeTxt;
		private TextView goodPriceTxt;
	}
}
