/*
 * Shows one list row per quoted offer, with its image, name, trade price and retail price. A trade
 * price of zero shows a click-to-view label in place of the number. The image area, title and
 * look-detail area of each row carry their row position as a tag and share this adapter as click
 * listener. A click opens the goods details screen (flag 7) when the offer's status is 1, or shows
 * a toast when it is 2.
 */
package com.zalrevex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.PersonalOfferInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.PersonalQuotedPriceActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.ToastUtil;

import java.util.List;

public class PersonalQuotedPriceAdapter extends BaseAdapter implements
		View.OnClickListener {

	private PersonalQuotedPriceActivity context;

	private List<PersonalOfferInfo> offerList;

	LayoutInflater layoutInflater;

	public PersonalQuotedPriceAdapter(PersonalQuotedPriceActivity context,
			List<PersonalOfferInfo> offerList) {
		super();
		this.context = context;
		this.offerList = offerList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list stays empty and getView is never asked for
		// a row.
		return (offerList == null) ? 0 : offerList.size();
	}

	@Override
	public Object getItem(int position) {
		return (offerList == null) ? null : offerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (offerList == null) ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView == null) {
			// Inflating with a null parent skips attaching here; the list view adds the returned
			// row itself.
			convertView = layoutInflater.inflate(
					R.layout.personalquotedpriceitemui, null);
			viewHolder = new ViewHolder();

			viewHolder.goodsImg = (ImageView) convertView
					.findViewById(R.id.myofferitemimg);
			viewHolder.goodsImagLl = (LinearLayout) convertView
					.findViewById(R.id.myofferitemll);
			viewHolder.goodsTitleTxt = (TextView) convertView
					.findViewById(R.id.myofferitemtitletxt);
			viewHolder.tradePriceTxt = (TextView) convertView
					.findViewById(R.id.myoffertradepricetxt);
			viewHolder.retailPriceTxt = (TextView) convertView
					.findViewById(R.id.myofferitemretailpricetxt);
			viewHolder.lookDetailLl = (LinearLayout) convertView
					.findViewById(R.id.myofferitemlookdetailll);

			// Storing the holder on the row lets a recycled row skip the findViewById lookups in
			// the else branch.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Iutil.loadImgUrl(context, offerList.get(position).getIcon(),
				viewHolder.goodsImg);

		viewHolder.goodsTitleTxt.setText(offerList.get(position).getName());

		float tradePrice = offerList.get(position).getMin_price();
		// A zero trade price shows the label, so 0.0f gives the label while 12.5f gives "12.5".
		if (tradePrice == 0 || tradePrice == 0.0) {
			viewHolder.tradePriceTxt.setText("点击查看");
		} else {
			viewHolder.tradePriceTxt.setText(String.valueOf(tradePrice));
		}

		viewHolder.retailPriceTxt.setText(String.valueOf(offerList.get(position)
				.getMin_retail_price()));

		// Positions are re-tagged on every bind because a recycled row may now show a different
		// offer; commLunch reads this tag back to find the offer.
		viewHolder.goodsImagLl.setTag(Integer.valueOf(position));
		viewHolder.goodsTitleTxt.setTag(Integer.valueOf(position));
		viewHolder.lookDetailLl.setTag(Integer.valueOf(position));
		viewHolder.goodsImagLl.setOnClickListener(this);
		viewHolder.goodsTitleTxt.setOnClickListener(this);
		viewHolder.lookDetailLl.setOnClickListener(this);

		return convertView;
	}

	public class ViewHolder {
		private ImageView goodsImg;
		private LinearLayout goodsImagLl;
		private TextView goodsTitleTxt;
		private TextView tradePriceTxt;
		private TextView retailPriceTxt;
		private LinearLayout lookDetailLl;
	}

	@Override
	public void onClick(View v) {

		// All three clickable ids lead to the same handler, so any of them opens the same offer.
		switch (v.getId()) {
		case R.id.myofferitemll:
			commLunch(v);
			break;
		case R.id.myofferitemtitletxt:
			commLunch(v);
			break;
		case R.id.myofferitemlookdetailll:
			commLunch(v);
			break;
		}

	}

	private void commLunch(View v) {

		// The tag is the Integer set in getView; turning it into a string and parsing it gives
		// back the row index.
		int getPosition = Integer.parseInt(String.valueOf(v.getTag()));

		// 1 已上架,2 已下架
		if (offerList.get(getPosition).getStatus() == 1) {
			// Only status 1 opens details; a status other than 1 or 2 does nothing on click.
			Intent mIntent = new Intent(context, GoodsDetailsActivity.class);
			mIntent.putExtra("flag", 7);
			mIntent.putExtra("goodsId", offerList.get(getPosition).getGoods_id());
			context.startActivity(mIntent);
		} else if (offerList.get(getPosition).getStatus() == 2) {
			ToastUtil.showToast(context, "对不起,该产品已下架!");
		}
	}

}
