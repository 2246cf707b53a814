/*
 * Lists goods categories, each showing its name, a "共N件产品" product count and a single-choice
 * marker image. A tap on the marker flips checkPosition, and notifyDataSetChanged rebinds the
 * visible rows. Binding the selected row shows the pressed icon and reports that category's
 * "name|id" to the registered listener. All other rows get the normal icon.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.bean.MShopGoodsClassInfo;
import com.zalrevex.ui.R;

import java.util.List;

public class MReleaseGoodsTypeAdapter extends BaseAdapter {

	private Context context;
	private List<MShopGoodsClassInfo> shopGoodsClassInfoList;
	private LayoutInflater layoutInflater;
	private int checkPosition = -1;// 单选选择位置
	
	public GetDataListener mListener;
	public interface GetDataListener {
		public void getData(String contentChoose);
	}


	/**
	 * Register this before any category is selected, because getView calls mListener for the
	 * selected row without a null check.
	 */
	public void setChooseContentListener(GetDataListener listener) {
		this.mListener = listener;
	};
	
	public MReleaseGoodsTypeAdapter(Context context,
			List<MShopGoodsClassInfo> shopGoodsClassInfoList) {
		this.context = context;
		this.shopGoodsClassInfoList = shopGoodsClassInfoList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return shopGoodsClassInfoList == null ? 0 : shopGoodsClassInfoList
				.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a boxed 0 when there is no list.
		return shopGoodsClassInfoList == null ? 0 : shopGoodsClassInfoList
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.mreleasegoodstypeitemui, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.typeNameTxt = (TextView) convertView
					.findViewById(R.id.mrgtypeitemnametxt);
			viewHolder.typeNumberTxt = (TextView) convertView
					.findViewById(R.id.mrgtypeitemnumbertxt);
			viewHolder.chooseImg = (ImageView) convertView
					.findViewById(R.id.mrgtypeitemchooseimg);
			viewHolder.chooseImg.setTag(position);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.chooseImg.getTag();
		}

		viewHolder.typeNameTxt.setText(shopGoodsClassInfoList.get(position)
				.getName());
		// A category with num 12 shows as "共12件产品".
		viewHolder.typeNumberTxt.setText("共"
				+ String.valueOf(shopGoodsClassInfoList.get(position).getNum())
				+ "件产品");
		// Set on every bind, so a recycled image's click handler follows the row it now shows.
		viewHolder.chooseImg.setOnClickListener(new ImgClick(position));

		// The listener is called each time the selected row is rebound, including after the
		// click's notifyDataSetChanged and when scrolling brings the row back. It may therefore
		// receive the same choice repeatedly.
		if (checkPosition == position) {
			viewHolder.chooseImg
					.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
			mListener.getData(shopGoodsClassInfoList.get(position)
					.getName()
					+ "|"
					+ shopGoodsClassInfoList.get(position).getId());
		} else {
			viewHolder.chooseImg
					.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
		}
		return convertView;
	}

	class ImgClick implements View.OnClickListener {
		private int position;

		public ImgClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Tapping the selected category deselects it. Tapping another category moves the
			// single selection there.
			if (checkPosition == position) {
				checkPosition = -1;// 如果选择的位置和点击的位置一样则设置选择位置为-1
			} else {
				checkPosition = position;
			}
			notifyDataSetChanged();

		}

	}

	public class ViewHolder {
		private TextView typeNameTxt;
		private TextView typeNumberTxt;
		private ImageView chooseImg;
	}
}
