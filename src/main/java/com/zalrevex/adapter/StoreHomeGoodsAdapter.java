/*
 * Shows recommended goods two per list row: row n shows items 2n and 2n+1, and the row count is
 * half the item count rounded up. getView builds or reuses a holder stored under a keyed tag, then
 * fills the left and right cells through setLeftData and setRightData. When the last row has only
 * one item, its right cell is hidden. Each cell shows image, name, retail price, sale count, and
 * either a wholesale price or a select-price label when the minimum price is zero. Tapping a cell
 * opens goods details with code 9 and that item's id.
 */
package com.zalrevex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.bean.StoreRecommendGoodsInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.ui.StoreHomeActivity;
import com.zalrevex.utils.Iutil;

import java.util.List;

public class StoreHomeGoodsAdapter extends BaseAdapter {
	private List<StoreRecommendGoodsInfo> recGoodsList;
	private StoreHomeActivity context;

	public StoreHomeGoodsAdapter(StoreHomeActivity context,
			List<StoreRecommendGoodsInfo> recGoodsList) {
		super();
		this.context = context;
		this.recGoodsList = recGoodsList;
	}

	@Override
	public int getCount() {
		// Examples: 4 items give 2 rows, 5 give 5/2+1 = 3 rows, and null gives 0.
		return (recGoodsList == null) ? 0 : (recGoodsList.size() % 2 == 0) ? recGoodsList
				.size() / 2
				: (recGoodsList.size() / 2) + 1;
	}

	@Override
	public Object getItem(int position) {
		return (recGoodsList == null) ? null : recGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (recGoodsList == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null root leaves attaching the row to the list view.
			convertView = View.inflate(context, R.layout.storehomegoodsitemui,
					null);

			viewHolder.leftImg = (ImageView) convertView
					.findViewById(R.id.shgitemleftimg);
			viewHolder.leftTitleTxt = (TextView) convertView
					.findViewById(R.id.shgitemleftnametxt);
			viewHolder.leftPriceTxt = (TextView) convertView
					.findViewById(R.id.shgitemleftpricetxt);
			viewHolder.leftTrPriceTxt = (TextView) convertView
					.findViewById(R.id.shgitemlefttrpricetxt);
			viewHolder.leftSaleNumTxt = (TextView) convertView
					.findViewById(R.id.shgitemleftsalenumtxt);
			viewHolder.leftSelectPriceTxt = (TextView) convertView
					.findViewById(R.id.shgitemleftselectpricetxt);
			viewHolder.leftTopLl = (LinearLayout) convertView
					.findViewById(R.id.shgitemlefttopll);

			viewHolder.rightImg = (ImageView) convertView
					.findViewById(R.id.shgitemrightimg);
			viewHolder.rightTitleTxt = (TextView) convertView
					.findViewById(R.id.shgitemrightnametxt);
			viewHolder.rightPriceTxt = (TextView) convertView
					.findViewById(R.id.shgitemrightpricetxt);
			viewHolder.rightTrPriceTxt = (TextView) convertView
					.findViewById(R.id.shgitemrighttrpricetxt);
			viewHolder.rightSaleNumTxt = (TextView) convertView
					.findViewById(R.id.shgitemrightsalenumtxt);
			viewHolder.rightSelectPriceTxt = (TextView) convertView
					.findViewById(R.id.shgitemrightselectpricetxt);
			viewHolder.leftRl = (RelativeLayout) convertView
					.findViewById(R.id.leftrl);
			viewHolder.rightRl = (RelativeLayout) convertView
					.findViewById(R.id.rightrl);
			viewHolder.rightTopLl = (LinearLayout) convertView
					.findViewById(R.id.shgitemrighttopll);

			// The holder is stored under the R.string.appname key, so getTag must use the same key
			// to find it.
			convertView.setTag(R.string.appname, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.string.appname);
		}

		// Row 2 shows items 4 and 5.
		int leftPos = position * 2;
		int rightPos = position * 2 + 1;

		// With 5 items, row 2 has rightPos 5, which equals the size, so only item 4 is shown.
		// INVISIBLE keeps the right cell's space, so the left cell keeps its width.
		if ((position * 2) + 1 == recGoodsList.size()) {
			viewHolder.rightRl.setVisibility(View.INVISIBLE);
			setLeftData(recGoodsList.get(leftPos), viewHolder, leftPos);
		} else {
			// Visibility is reset because a recycled row may have hidden its right cell earlier.
			viewHolder.rightRl.setVisibility(View.VISIBLE);
			setLeftData(recGoodsList.get(leftPos), viewHolder, leftPos);
			setRightData(recGoodsList.get(rightPos), viewHolder, rightPos);
		}

		return convertView;
	}

	/**
	 * 装置左边item数据
	 */
	private void setLeftData(final StoreRecommendGoodsInfo goodsInfo,
			ViewHolder holder, int pos) {

		Iutil.loadImgUrl(context, goodsInfo.getIcon(), holder.leftImg);
		holder.leftTitleTxt.setText(goodsInfo.getName());

		// A zero minimum price shows the select-price label. A positive one hides the label and
		// fills the wholesale text, e.g. "批发价   ￥ 12.5". A negative price changes neither view.
		if (goodsInfo.getMin_price() == 0 || goodsInfo.getMin_price() == 0.0f) {
			holder.leftSelectPriceTxt.setVisibility(View.VISIBLE);
		} else {
			if (goodsInfo.getMin_price() > 0 || goodsInfo.getMin_price() > 0.0f) {
				holder.leftSelectPriceTxt.setVisibility(View.INVISIBLE);
				holder.leftTrPriceTxt.setText("批发价   ￥ "
						+ goodsInfo.getMin_price());
			}
		}

		holder.leftPriceTxt.setText("零售价   ￥ "
				+ goodsInfo.getMin_retail_price());
		holder.leftSaleNumTxt.setText("已售 " + goodsInfo.getSale_num());

		// The listener is rebuilt per bind and captures this goodsInfo, so a recycled cell opens
		// the item it now shows.
		holder.leftRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsDetailsActivity.lunch(context, 9, goodsInfo.getId());
			}
		});

	}

	/**
	 * 装置右边item数据
	 */
	private void setRightData(final StoreRecommendGoodsInfo goodsInfo,
			ViewHolder holder, int pos) {

		Iutil.loadImgUrl(context, goodsInfo.getIcon(), holder.rightImg);
		holder.rightTitleTxt.setText(goodsInfo.getName());

		// Same price rule as the left cell, applied to the right cell's views.
		if (goodsInfo.getMin_price() == 0 || goodsInfo.getMin_price() == 0.0f) {
			holder.rightSelectPriceTxt.setVisibility(View.VISIBLE);
		} else {
			if (goodsInfo.getMin_price() > 0 || goodsInfo.getMin_price() > 0.0f) {
				holder.rightSelectPriceTxt.setVisibility(View.INVISIBLE);
				holder.rightTrPriceTxt.setText("批发价   ￥ "
						+ goodsInfo.getMin_price());
			}
		}

		holder.rightPriceTxt.setText("零售价   ￥ "
				+ goodsInfo.getMin_retail_price());
		holder.rightSaleNumTxt.setText("已售 " + goodsInfo.getSale_num());

		// Opens details with the same code 9 as the left cell, for the right item's id.
		holder.rightRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				GoodsDetailsActivity.lunch(context, 9, goodsInfo.getId());

			}
		});
	}

	/**
	 * Holds the views of both cells in one row; rightRl's visibility is switched per row in
	 * getView.
	 */
	class ViewHolder {
		public RelativeLayout leftRl;
		public RelativeLayout rightRl;
		public ImageView leftImg;
		public TextView leftTitleTxt;
		public TextView leftPriceTxt;
		public TextView leftTrPriceTxt;
		public TextView leftSaleNumTxt;
		public TextView leftSelectPriceTxt;
		public LinearLayout leftTopLl;

		public ImageView rightImg;
		public TextView rightTitleTxt;
		public TextView rightPriceTxt;
		public TextView rightTrPriceTxt;
		public TextView rightSaleNumTxt;
		public TextView rightSelectPriceTxt;
		public LinearLayout rightTopLl;
	}
}
