/*
 * Backs the order change-price list, where each row shows a goods entry's colour and size and an
 * editable price field. Binding writes the entry's subtotal into both the field and the entry's
 * edit price. A per-row TextWatcher then copies each parsable value the user types into that
 * entry's edit price, so the caller can read edited prices from the list it passed in.
 * PriceEdotWatcher turns the three TextWatcher callbacks into versions that also receive the row's
 * holder.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.ui.R;

import java.util.List;

/**
 * 商家端订单改价的适配器
 */
public class MOrderChangePriceAdapter extends BaseAdapter {

	private Context context;
	private List<MOrderGoodsInfo> GoodsInfoList;
	LayoutInflater layoutInflater;

	public MOrderChangePriceAdapter(Context context,
			List<MOrderGoodsInfo> GoodsInfoList) {
		this.context = context;
		this.GoodsInfoList = GoodsInfoList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return GoodsInfoList == null ? 0 : GoodsInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return GoodsInfoList == null ? 0 : GoodsInfoList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return GoodsInfoList == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.morderchangepriceitemui, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.dgColorTxt = (TextView) convertView
					.findViewById(R.id.mochangepdgcolortxt);
			viewHolder.dgSizeTxt = (TextView) convertView
					.findViewById(R.id.mochangepdgsizetxt);
			viewHolder.dgPriceEdit = (EditText) convertView
					.findViewById(R.id.mochangedgpriceedit);
			// The field's tag holds the row position and is refreshed on recycled rows too, so it
			// always names the item currently bound.
			viewHolder.dgPriceEdit.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.dgPriceEdit.setTag(position);
		}
		viewHolder.dgColorTxt.setText(GoodsInfoList.get(position).getColor());
		viewHolder.dgSizeTxt.setText(GoodsInfoList.get(position).getSize());
		// The old watcher is removed before setText. Otherwise setting this row's subtotal would
		// fire it and write the value into the item the recycled row showed before.
		if (viewHolder.priceWatcher != null) {
			viewHolder.dgPriceEdit.removeTextChangedListener(viewHolder.priceWatcher);
		}
		viewHolder.dgPriceEdit.setText(String.valueOf(GoodsInfoList.get(
				position).getSubtotal()));

		final int editPosition = (Integer) viewHolder.dgPriceEdit.getTag();
		final MOrderGoodsInfo mOrderGoodsInfo = GoodsInfoList.get(editPosition);
		/*********用小计初始化改价金额*********/
		mOrderGoodsInfo.setEditPrice(GoodsInfoList.get(position).getSubtotal());

		final ViewHolder boundHolder = viewHolder;
		// The watcher is created and added only after setText, so the initial text does not
		// trigger it.
		viewHolder.priceWatcher = new PriceEdotWatcher(
				viewHolder) {
			@Override
			public void onTextChanged(CharSequence s, ViewHolder holder) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, ViewHolder holder) {
			}
			@Override
			public void afterTextChanged(Editable s, ViewHolder holder) {
				// Empty text keeps the last stored price. Input that is not yet a number, such as
				// ".", throws and is ignored, while "12.5" stores 12.5.
				if (!TextUtils.isEmpty(s)) {
					try {
						mOrderGoodsInfo.setEditPrice(Float
								.parseFloat(boundHolder.dgPriceEdit.getText()
										.toString()));
					} catch (NumberFormatException e) {
						// 输入尚不是完整的数字（如只输入了"."），暂不更新
					}
				}
			}
		};
		viewHolder.dgPriceEdit.addTextChangedListener(viewHolder.priceWatcher);
		return convertView;
	}

	public class ViewHolder {
		TextView dgColorTxt;
		TextView dgSizeTxt;
		EditText dgPriceEdit;
		/**
		 * This is the watcher currently attached to dgPriceEdit, kept so the next bind can detach
		 * it.
		 */
		TextWatcher priceWatcher;
	}

	/**
	 * Forwards each TextWatcher callback to an abstract overload that also carries the holder
	 * given at construction.
	 */
	private abstract class PriceEdotWatcher implements TextWatcher {
		private ViewHolder mHolder;

		public PriceEdotWatcher(ViewHolder holder) {
			this.mHolder = holder;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforeTextChanged(s, mHolder);
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			onTextChanged(s, mHolder);
		}
		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, mHolder);
		}
		public abstract void onTextChanged(CharSequence s, ViewHolder holder);
		public abstract void beforeTextChanged(CharSequence s, ViewHolder holder);
		public abstract void afterTextChanged(Editable s, ViewHolder holder);
	}

}
