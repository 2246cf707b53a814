/*
 * Lists orders awaiting payment, built the same way as the delivered list. MOrderComm finds the
 * views and fills in the order content, and each row rebuilds one goods view per entry in the
 * order's goods list. Each goods view opens the order's detail screen. Rows also wire a
 * change-price label that builds a ChangePriceDialog from the order's id, goods and payable
 * freight. After a successful change, the owning fragment requests its order data again.
 */
package com.zalrevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.cutomview.ChangePriceDialog;
import com.zalrevex.fragment.MObligationOrderFragment;
import com.zalrevex.ui.MOrderDetailsActivity;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.MOrderComm;

import java.util.List;

public class MObligationOrderAdapter extends BaseAdapter {

	private MerchantsOrderActivity activity;
	private List<MOrderInfo> mOrderInfoList;
	private LayoutInflater layoutInflater;
	MOrderComm mOrderComm = new MOrderComm();
	private MObligationOrderFragment obligationOrderFragment;

	public MObligationOrderAdapter(MerchantsOrderActivity act,
			List<MOrderInfo> mOrderInfoList,MObligationOrderFragment obligationOrderFragment) {
		this.activity = act;
		this.mOrderInfoList = mOrderInfoList;
		this.obligationOrderFragment=obligationOrderFragment;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mOrderInfoList == null ? 0 : mOrderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOrderInfoList == null ? null : mOrderInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mOrderInfoList == null ? 0 : position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MOrderComm.ViewHolder viewHolder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.morderfragmentitem, parent, false);
			viewHolder = new MOrderComm().new ViewHolder();
			mOrderComm.findView(convertView, viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MOrderComm.ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the previous order's goods views, so they are removed before
		// new ones are added.
		viewHolder.mOrderMiddleLl.removeAllViews();
		/***********************循环添加LinearLayout*********************************start**/
		final List<MOrderGoodsInfo> mOrderGoodsInfoList=mOrderInfoList.get(position).getGoods_list();
		for(int n=0;n<mOrderGoodsInfoList.size();n++){
			View view=layoutInflater.inflate(R.layout.buyerordermiddleui, null);
			LinearLayout morGoodslLl = (LinearLayout) view
					.findViewById(R.id.mordergoodsll);
			mOrderComm.orderGoodsItem(view, mOrderGoodsInfoList, n);
			// Each goods view opens the detail screen for the whole order, using the row position
			// captured at bind time.
			morGoodslLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					MOrderDetailsActivity.lunch(activity,
								mOrderInfoList.get(position).getId());
					
				}
			});
			viewHolder.mOrderMiddleLl.addView(view);
		}
		
		//点击改价开始的
		viewHolder.changePriceTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePriceDialog changePriceDialog=new ChangePriceDialog(activity,mOrderInfoList.get(position).getId(),
						mOrderGoodsInfoList,mOrderInfoList.get(position).getFreight_payable());
				changePriceDialog.setOnSettingListener(new ChangePriceDialog.DialogListener() {
					@Override
					public void isChangePriceSuf(boolean isSuf) {
						// Only a successful change reloads the list, and a failed one leaves the
						// shown prices as they were.
						if(isSuf){
							obligationOrderFragment.requesObligationOrderData();
						}
					}
				});
			}
		});
		//点击改价结束的
		
		 /***************************根据status(订单的状态来进行显示界面)Start*****************************************/
		mOrderComm.orderItemSetContent(viewHolder, mOrderInfoList, position);
		
		
		 /**************************根据status(订单的状态来进行显示界面)End*****************************************/
		viewHolder.mOderGoodsNumberTxt.setText("共"+mOrderGoodsInfoList.size() + "种"+
				mOrderInfoList.get(position).getTotal_num()+"件");
		viewHolder.changePriceTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChangePriceDialog changePriceDialog=new ChangePriceDialog(activity,mOrderInfoList.get(position).getId(),
						mOrderGoodsInfoList,mOrderInfoList.get(position).getFreight_payable());
				changePriceDialog.setOnSettingListener(new ChangePriceDialog.DialogListener() {
					@Override
					public void isChangePriceSuf(boolean isSuf) {
						if(isSuf){
							obligationOrderFragment.requesObligationOrderData();
						}
					}
				});
			}
		});
		
		return convertView;

	}

}
