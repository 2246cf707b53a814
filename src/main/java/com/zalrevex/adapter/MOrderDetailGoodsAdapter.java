/*
 * Supplies a list widget with one row per goods item of an order detail, using the convertView and
 * view-holder pattern. A null goods list makes the adapter report zero rows, so getView is never
 * asked for a row in that case. Each row shows the name, color, "×" quantity, size, "¥" subtotal
 * and goods code.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.MOrderDetailInfo;
import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.ui.R;

import java.util.List;

public class MOrderDetailGoodsAdapter extends BaseAdapter {

	private Context context;
	private MOrderDetailInfo mOrderDetailInfo;

	private LayoutInflater layoutInflater;
	private List<MOrderGoodsInfo> goodsInfoList;

	public MOrderDetailGoodsAdapter(Context context, MOrderDetailInfo mOrderDetailInfo, List<MOrderGoodsInfo> goodsInfoList) {
		this.context = context;
		this.mOrderDetailInfo = mOrderDetailInfo;
		this.goodsInfoList = goodsInfoList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodsInfoList == null ? 0 : goodsInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsInfoList == null ? null : goodsInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions. The null branch returns 0, which matches the zero rows that
		// getCount reports.
		return goodsInfoList == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no recycled row to reuse. A row is inflated, its views
		// are looked up once, and the holder is stored as the view's tag so later calls can skip
		// findViewById.
		if (convertView == null) {

			// Passing parent with attachToRoot false keeps the layout's own width and height
			// parameters without adding the view to the list itself.
			convertView = layoutInflater.inflate(R.layout.buyerordermiddleui, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.morGoodslLl = (LinearLayout) convertView.findViewById(R.id.mordergoodsll);
			viewHolder.moGoodsNameTxt = (TextView) convertView.findViewById(R.id.buyerordergoodsnametxt);
			viewHolder.moGoodsColorTxt = (TextView) convertView.findViewById(R.id.buyerordergoodscolortxt);
			viewHolder.moGoodsNumberTxt = (TextView) convertView.findViewById(R.id.buyerordergoodsnumbertxt);
			viewHolder.moGoodsNormsTxt = (TextView) convertView.findViewById(R.id.buyerordergoodsnormstxt);
			viewHolder.moTotalPriceTxt = (TextView) convertView.findViewById(R.id.buyerordergoodssubtotaltxt);
			viewHolder.moCodeTxt = (TextView) convertView.findViewById(R.id.orderitemcodetxt);
			// 底部
			viewHolder.mOderGoodsTotalTxt = (TextView) convertView.findViewById(R.id.moitembgoodstotaltxt);
			viewHolder.mOderCarriageTxt = (TextView) convertView.findViewById(R.id.buyerordercarriagetxt);
			viewHolder.mOderGoodsNumberTxt = (TextView) convertView.findViewById(R.id.moitembgoodsnumbertxt);
			viewHolder.moitembStatuTxt = (TextView) convertView.findViewById(R.id.moitembstatutxt);

			convertView.setTag(viewHolder);
		} else {

			// For a reused row, the tag set at inflation holds its holder. Each goods field is
			// rewritten below, so nothing from the previous item shows through.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.moGoodsNameTxt.setText(goodsInfoList.get(position).getGoods_name());
		viewHolder.moGoodsColorTxt.setText(goodsInfoList.get(position).getColor());
		viewHolder.moGoodsNumberTxt.setText("×" + goodsInfoList.get(position).getQuantity());
		viewHolder.moGoodsNormsTxt.setText(goodsInfoList.get(position).getSize());
		// Here the price is the subtotal alone: a subtotal of 50 shows as "¥50".
		viewHolder.moTotalPriceTxt.setText("¥" + goodsInfoList.get(position).getSubtotal());
		viewHolder.moCodeTxt.setText(goodsInfoList.get(position).getGoods_code());
		return convertView;
	}

	/**
	 * Caches the row's child views, so binding a recycled row costs only setText calls.
	 */
	public class ViewHolder {
		LinearLayout morGoodslLl;
		TextView moGoodsNameTxt;
		TextView moGoodsColorTxt;
		TextView moGoodsNumberTxt;
		TextView moGoodsNormsTxt;
		TextView moTotalPriceTxt;
		TextView moCodeTxt;

		// 底部
		TextView mOderGoodsTotalTxt;
		TextView mOderCarriageTxt;
		TextView mOderGoodsNumberTxt;
		TextView moitembStatuTxt;
	}

}
