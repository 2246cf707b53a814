/*
 * Binds each order in a list to a row through CommonAdapter's convert callback. The order's goods
 * list is rendered into a container inside the row by inflating one goods layout per item and
 * filling in name, color, quantity, size, price and code. The nested adapter fills the same goods
 * fields into a view holder, one goods item per row, for a plain list of goods. Both show quantity
 * as "×" plus the count and price as "¥" plus the subtotal summed with the changed money through
 * DataUtil.add.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DataUtil;

import java.util.List;

public class MOrderCommAdapter extends CommonAdapter<MOrderInfo> {
	private Context context;
	private List<MOrderInfo> list;
	private LayoutInflater layoutInflater;
	Fragment fragment;
	private int tab;
	/**
	 * Hands list, layout id and tabs to CommonAdapter and keeps its own reference to the same
	 * list, which convert reads by position.
	 */
	public MOrderCommAdapter(Context context, List<MOrderInfo> list,
			int layoutId,int tabs,Fragment fragments) {
		super(context, list, layoutId,tabs);
		this.context = context;
		this.list = list;
         this.fragment = fragments;
		layoutInflater = LayoutInflater.from(context);
	}
	@Override
	public void convert(CommonViewHolder helper, MOrderInfo item, int position) {
		TextView phoneTxt = helper.getView(R.id.morderphonetxt);// 电话号码
		TextView numberTxt = helper.getView(R.id.mordernumbertxt);// 订单号
		TextView orderStatusTxt = helper.getView(R.id.morderstatustxt);// 订单状态

		LinearLayout mOrderMiddleLl = helper.getView(R.id.mordermiddlell);

		TextView goodsTotalTxt = helper.getView(R.id.moitembgoodstotaltxt);// 商品金额总计
		TextView carriageTxt = helper.getView(R.id.buyerordercarriagetxt);// 配送费
		TextView goodsNumberTxt = helper.getView(R.id.moitembgoodsnumbertxt);// 商品总数
		TextView itemStatusTxt = helper.getView(R.id.moitembstatutxt);// 子订单的状态
		// 底部布局
		LinearLayout bottomSgLl = helper.getView(R.id.moitembottomsgll);
		LinearLayout bottomCdLl = helper.getView(R.id.moitembottomcdll);
		LinearLayout bottomTwoLl = helper.getView(R.id.moitembottomtwoll);
		// Rows are recycled, so the goods views added for an earlier order must be cleared before
		// this order's goods are added. Without this step, a reused row would show both orders'
		// goods.
		mOrderMiddleLl.removeAllViews();
		// Reads the goods from the adapter's own list at this position rather than from item, so
		// both must refer to the same order. Expects a non-null goods list; an empty one leaves
		// the goods section empty.
		List<MOrderGoodsInfo> mOrderGoodsInfoList = this.list.get(position).getGoods_list();
		for (int n = 0; n < mOrderGoodsInfoList.size(); n++) {
			// With a null root, the layout file's own root width and height are dropped, and the
			// container's default layout parameters apply when the view is added below.
			View itemView = layoutInflater.inflate(
					R.layout.buyerordermiddleui, null);

			TextView moGoodsNameTxt = (TextView) itemView
					.findViewById(R.id.buyerordergoodsnametxt);// 商品名称
			TextView moGoodsColorTxt = (TextView) itemView
					.findViewById(R.id.buyerordergoodscolortxt);// 颜色名称
			TextView moGoodsNumberTxt = (TextView) itemView
					.findViewById(R.id.buyerordergoodsnumbertxt);// 数量
			TextView moGoodsNormsTxt = (TextView) itemView
					.findViewById(R.id.buyerordergoodsnormstxt);// 规格尺码
			TextView moTotalPriceTxt = (TextView) itemView
					.findViewById(R.id.buyerordergoodssubtotaltxt);// 实付总价
			TextView moCodeTxt = (TextView) itemView
					.findViewById(R.id.orderitemcodetxt);// 编码
			moGoodsNameTxt.setText(mOrderGoodsInfoList.get(n).getGoods_name());
			moGoodsColorTxt.setText(mOrderGoodsInfoList.get(n).getColor());
			// A quantity of 3 shows as "×3".
			moGoodsNumberTxt.setText("×" + mOrderGoodsInfoList.get(n).getQuantity());
			moGoodsNormsTxt.setText(mOrderGoodsInfoList.get(n).getSize());
			// Shown as a sum: subtotal 50 and changed money 5 show as "¥55".
			moTotalPriceTxt.setText("¥" + DataUtil.add(String.valueOf(mOrderGoodsInfoList.get(n).getSubtotal()), String.valueOf(mOrderGoodsInfoList.get(n).getChanged_money())));
			moCodeTxt.setText(mOrderGoodsInfoList.get(n).getGoods_code());
			mOrderMiddleLl.addView(itemView);
		}

		// Called once per bound row, after the goods section has been filled.
		setBtnCick();
	}

	public void setBtnCick() {

	}
	 
	 /**
	  * Binds one goods item per row through its own CommonAdapter. It fills only the goods fields,
	  * with no order header or totals.
	  */
	 class ChildConvertView extends CommonAdapter<MOrderGoodsInfo> {
         public ChildConvertView(Context context,
        		 List<MOrderGoodsInfo> list, int layoutId,int tabs) {
			super(context, list, layoutId,tabs);
			this.list = list;
		}
		@Override
		public void convert(CommonViewHolder helper, MOrderGoodsInfo item, int position) {
			
			TextView moGoodsNameTxt = (TextView) helper
					.getView(R.id.buyerordergoodsnametxt);// 商品名称
			TextView moGoodsColorTxt = (TextView) helper
					.getView(R.id.buyerordergoodscolortxt);// 颜色名称
			TextView moGoodsNumberTxt = (TextView) helper
					.getView(R.id.buyerordergoodsnumbertxt);// 数量
			TextView moGoodsNormsTxt = (TextView) helper
					.getView(R.id.buyerordergoodsnormstxt);// 规格尺码
			TextView moTotalPriceTxt = (TextView) helper
					.getView(R.id.buyerordergoodssubtotaltxt);// 实付总价
			TextView moCodeTxt = (TextView) helper
					.getView(R.id.orderitemcodetxt);// 编码
			
			moGoodsNameTxt.setText(item.getGoods_name());
			moGoodsColorTxt.setText(item.getColor());
			moGoodsNumberTxt.setText("×" + item.getQuantity());
			moGoodsNormsTxt.setText(item.getSize());
			// Summed again: subtotal 50 and changed money 5 give "¥55".
			moTotalPriceTxt.setText("¥" + DataUtil.add(String.valueOf(item.getSubtotal()), String.valueOf(item.getChanged_money())));
			moCodeTxt.setText(item.getGoods_code());
			
		}

	}

}
