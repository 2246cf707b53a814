/*
 * Lists goods styles with a single-choice marker image on each row. Tapping a marker toggles the
 * selected position, and notifyDataSetChanged makes the list rebind its visible rows. While the
 * chosen row is being bound, it shows the pressed icon, calls the owning activity's lunch with the
 * list and position, and passes that style's "name|id" to the registered listener. All other rows
 * show the normal icon.
 */
package com.zalrevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.bean.MShopGoodsStyleInfo;
import com.zalrevex.ui.MReleaseGoodsStyleActivity;
import com.zalrevex.ui.R;

import java.util.List;

public class MReleaseGoodsStyleAdapter extends BaseAdapter {

	private MReleaseGoodsStyleActivity context;
	private List<MShopGoodsStyleInfo> shopGoodsStyleInfoList;
	private LayoutInflater layoutInflater;
	/**
	 * -1 means nothing is selected. Only one position is held at a time.
	 */
	private int checkPosition = -1;// 单选选择位置

	public GetDataListener mListener;

	public interface GetDataListener {
		public void getData(String contentChoose);
	}

	/**
	 * Must be called before any row is selected, because getView calls the listener without a null
	 * check.
	 */
	public void setChooseContentListener(GetDataListener listener) {
		this.mListener = listener;
	};

	public MReleaseGoodsStyleAdapter(MReleaseGoodsStyleActivity context, List<MShopGoodsStyleInfo> shopGoodsStyleInfoList) {
		this.context = context;
		this.shopGoodsStyleInfoList = shopGoodsStyleInfoList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shopGoodsStyleInfoList == null ? 0 : shopGoodsStyleInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// With no list, this returns the boxed Integer 0 rather than null.
		return shopGoodsStyleInfoList == null ? 0 : shopGoodsStyleInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.mreleasegoodsstyleitemui, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.styleNameTxt = (TextView) convertView.findViewById(R.id.mrgstyleitemnametxt);
			viewHolder.styleChooseImg = (ImageView) convertView.findViewById(R.id.mrgstyleitemchooseimg);
			viewHolder.styleChooseImg.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.styleChooseImg.getTag();
		}
		// The callbacks fire on every bind of the selected row, not only on the click. They may
		// therefore run again when the list redraws or when the row scrolls back into view.
		if (checkPosition == position) {
			viewHolder.styleChooseImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
			context.lunch(shopGoodsStyleInfoList, position);
			// A style named "Red" with id 7 is reported as "Red|7".
			mListener.getData(shopGoodsStyleInfoList.get(position).getName() + "|" + shopGoodsStyleInfoList.get(position).getId());
		} else {
			viewHolder.styleChooseImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
		}
		viewHolder.styleNameTxt.setText(shopGoodsStyleInfoList.get(position).getName());
		// A fresh listener on each bind captures this call's position, so a recycled marker image
		// toggles the row it currently shows.
		viewHolder.styleChooseImg.setOnClickListener(new ImgClick(position));

		return convertView;
	}

	class ImgClick implements View.OnClickListener {
		private int position;

		public ImgClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Clicking position 2 while 2 is selected clears the choice to -1. Clicking 4 then
			// selects 4 and drops any earlier choice.
			if (checkPosition == position) {
				checkPosition = -1;// 如果选择的位置和点击的位置一样则设置选择位置为-1
			} else {
				checkPosition = position;
			}
			notifyDataSetChanged();

		}

	}

	public class ViewHolder {
		private TextView styleNameTxt;
		private ImageView styleChooseImg;

	}
}
