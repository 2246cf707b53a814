/*
 * Shows a merchant's view of one order fetched from the server. The order id comes from an intent
 * extra set by lunch, and onCreate looks up the views before firing a GET to /v1/shop/order/{id}.
 * The parseJson override turns the reply into a MOrderDetailInfo. onResult combines return_status
 * and order_status into a status label and bottom actions, then fills buyer details, goods list,
 * totals, address and merchant remark. The ship button opens SendGoodsEditDialog, and a successful
 * shipment closes the screen.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MOrderDetailGoodsAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.BuyerRemarkInfo;
import com.zalrevex.bean.ConsigneeInfo;
import com.zalrevex.bean.MODBuyerInfo;
import com.zalrevex.bean.MOrderDetailInfo;
import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.cutomview.SendGoodsEditDialog;
import com.zalrevex.fragment.HomeFragment;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.net.HttpURLConnection;
import java.util.List;

//订单详情
public class MOrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Filled only after the order request succeeds; until then they show whatever the layout
	 * defines.
	 */
	private TextView modStatuTxt, modSnTxt, modBuyerNameTxt,
			modBuyerCompanyNameTxt, modBuyerAdressTxt, modBuyerTelTxt,
			modLeaveMsgTxt, modAddTimeTxt, moitembStatuTxt,mOderGoodsTotalTxt,mOderCarriageTxt,mOderGoodsNumberTxt;

	private TextView modBottomTxt1, modBottomTxt2, modBottomTxt3;
	private ListView morderdetaiLv;
	private LinearLayout modLeaveMsgLl,modBottomLl;
	/**
	 * Stays empty only when the intent is null; otherwise it holds whatever the orderId extra
	 * contains.
	 */
	String orderId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			orderId = intent.getStringExtra("orderId");
		}
		setContentView(R.layout.merchantsordedetailsui);
		initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.orderdetailsstr), "", this);
		initLayout();
		// Called after initLayout because the response callback writes into the view fields that
		// initLayout assigns.
		requestOrderDetails(orderId);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topleftimg:
			finish();
			break;

		default:
			break;
		}
	}

	private void initLayout() {
		// The top container takes focus so that it, rather than one of its child views, holds
		// focus when the screen opens.
		LinearLayout modtopll = (LinearLayout) findViewById(R.id.modtopll);
		modtopll.setFocusable(true);
		modtopll.setFocusableInTouchMode(true);
		modtopll.requestFocus();

		// 状态显示
		modStatuTxt = (TextView) findViewById(R.id.modstatutxt);

		// 订单编号
		modSnTxt = (TextView) findViewById(R.id.modsntxt);

		modBuyerNameTxt = (TextView) findViewById(R.id.modbuyernametxt);
		modBuyerCompanyNameTxt = (TextView) findViewById(R.id.modbuyercompanynametxt);
		modBuyerAdressTxt = (TextView) findViewById(R.id.modbuyeradresstxt);
		modBuyerTelTxt = (TextView) findViewById(R.id.modbuyerteltxt);
		// 买家留言
		modLeaveMsgTxt = (TextView) findViewById(R.id.modleavemsgtxt);
		modLeaveMsgLl = (LinearLayout) findViewById(R.id.modleavemsgll);
		modAddTimeTxt = (TextView) findViewById(R.id.modaddtimetxt);

		// 商品列表
		morderdetaiLv = (ListView) findViewById(R.id.morderdetailv);
		moitembStatuTxt = (TextView) findViewById(R.id.moitembstatutxt);
		mOderGoodsTotalTxt=(TextView) findViewById(R.id.moitembgoodstotaltxt);
		mOderCarriageTxt=(TextView) findViewById(R.id.buyerordercarriagetxt);
		mOderGoodsNumberTxt=(TextView) findViewById(R.id.moitembgoodsnumbertxt);

		// 状态
		moitembStatuTxt = (TextView) findViewById(R.id.moitembstatutxt);

		modBottomLl=(LinearLayout) findViewById(R.id.modbottomll);
		modBottomTxt1 = (TextView) findViewById(R.id.modbottomtxt1);
		modBottomTxt2 = (TextView) findViewById(R.id.modbottomtxt2);
		modBottomTxt3 = (TextView) findViewById(R.id.modbottomtxt3);
	}

	
	/**
	 * The order id is appended straight into the request path, and the base parameters come from
	 * RequestParamsUtil for that URL.
	 */
	private void requestOrderDetails(final String orderId) {
		final String url = "/v1/shop/order/" + orderId;
		RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
		final IParams iParams = requestParamsUtil.baseIParams(url);
		OkhttpUtil.exexute(url, iParams, new BaseParse(
				new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {
						// Only HTTP 200 fills the screen; 400 shows a failure toast, and any other
						// code leaves the screen unchanged.
						if (result.response_code == HttpURLConnection.HTTP_OK) {
							MOrderDetailInfo mOrderDetailInfo = (MOrderDetailInfo) result.result;
							int orderStatus = mOrderDetailInfo.getOrder_status();
							String StauNameStr = "", orderStausStr = "";
							int return_status = mOrderDetailInfo.getReturn_status();
							modBottomLl=(LinearLayout) findViewById(R.id.modbottomll);
							modBottomTxt1 = (TextView) findViewById(R.id.modbottomtxt1);// 左边txt
							modBottomTxt2 = (TextView) findViewById(R.id.modbottomtxt2); // 中txt
							modBottomTxt3 = (TextView) findViewById(R.id.modbottomtxt3);

							// Status is derived from both fields together; for example,
							// return_status 0 with order_status 1 gives "待付款", shows the
							// two-button row (modify price, close order) and hides the single
							// button.
							if (return_status == 1) { // 售后中
								if (orderStatus == 2) {
									orderStausStr = "待发货";
									modBottomLl.setVisibility(View.GONE);
									modBottomTxt3.setVisibility(View.VISIBLE);
									modBottomTxt3.setText("发货");
								} else if (orderStatus == 3) {
									orderStausStr = "已发货";
									modBottomLl.setVisibility(View.GONE);
									modBottomTxt3.setVisibility(View.VISIBLE);
									modBottomTxt3.setText("查看物流");
								} else if (orderStatus == 4) {
									orderStausStr = "售后中";
								}
							} else if (return_status == 0
									|| return_status == 2
									|| return_status == -1) {
								if (orderStatus == 0) {
									orderStausStr = "交易关闭";
									modBottomLl.setVisibility(View.GONE);
									modBottomTxt3.setVisibility(View.GONE);
								} else if (orderStatus == 1) {
									orderStausStr = "待付款";
									modBottomLl.setVisibility(View.VISIBLE);
									modBottomTxt3.setVisibility(View.GONE);
									modBottomTxt1.setText("修改价格");
									modBottomTxt2.setText("关闭订单");
								} else if (orderStatus == 2) {
									orderStausStr = "待发货";
									modBottomLl.setVisibility(View.GONE);
									modBottomTxt3.setVisibility(View.VISIBLE);
									modBottomTxt3.setText("发货");
									// In the normal branch, pending shipment is the only state
									// whose single button gets a click handler, which opens the
									// shipping dialog.
									modBottomTxt3.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											orderDetailSendGoods(orderId);
										}
									});
								} else if (orderStatus == 3) {
									orderStausStr = "已发货";
									modBottomLl.setVisibility(View.GONE);
									modBottomTxt3.setVisibility(View.VISIBLE);
									modBottomTxt3.setText("查看物流");
								} else if (orderStatus == 4) {
									orderStausStr = "交易成功";
									modBottomLl.setVisibility(View.GONE);
									modBottomTxt3.setVisibility(View.VISIBLE);
									modBottomTxt3.setText("查看物流");
								}
							}
							mOderGoodsTotalTxt.setText("¥"+mOrderDetailInfo.getAmount_payable());
							modAddTimeTxt.setText(mOrderDetailInfo.getAdd_time());
							modStatuTxt.setText(orderStausStr);
							moitembStatuTxt.setText(StauNameStr);
							// If the buyer object is missing, the order number and buyer fields
							// keep their layout text.
							if (mOrderDetailInfo.getBuyer() != null) {
								MODBuyerInfo buyerInfoList = mOrderDetailInfo.getBuyer();
								modSnTxt.setText(buyerInfoList.getSn());
								modBuyerNameTxt.setText(buyerInfoList.getName());
								modBuyerCompanyNameTxt.setText(buyerInfoList.getCompany_name());
								modBuyerTelTxt.setText(buyerInfoList.getTel());
							}
							List<MOrderGoodsInfo> modGoodsList=mOrderDetailInfo.getGoods_list();
							// Sums item quantities across the goods lines; two lines of 3 and 2
							// give "共2种5件商品" below. The goods list is expected to be non-null
							// here.
							int totalNum=0;
							for (int i = 0; i < modGoodsList.size(); i++) {
								totalNum+=modGoodsList.get(i).getQuantity();
						    }
							MOrderDetailGoodsAdapter goodsAdapter =new MOrderDetailGoodsAdapter(MOrderDetailsActivity.this, mOrderDetailInfo,modGoodsList);
							morderdetaiLv.setAdapter(goodsAdapter);		
							// Called after the adapter is attached, so it runs against the
							// populated list.
							HomeFragment.setListViewHeight(morderdetaiLv);
							mOderCarriageTxt.setText(mOrderDetailInfo.getFreight_payable()+")");
							mOderGoodsNumberTxt.setText("共"+mOrderDetailInfo.getGoods_list().size()+"种"+totalNum+"件商品");	
							 if (mOrderDetailInfo.getConsignee()!=null) {
								ConsigneeInfo consigneeInfoList= mOrderDetailInfo.getConsignee();
								modBuyerAdressTxt.setText(consigneeInfoList.getAddress());		  
							}
							 
							 // A remark with an empty message hides the message row; a null remark
							 // leaves the row as laid out.
							 if (mOrderDetailInfo.getDealer_remark()!=null) {	//商家备注
								BuyerRemarkInfo
										remarkInfoList = mOrderDetailInfo.getDealer_remark();
								 if (TextUtils.isEmpty(remarkInfoList.getMsg())) {
									 modLeaveMsgLl.setVisibility(View.GONE);
								 }else {
									 modLeaveMsgTxt.setText(remarkInfoList.getMsg());
								 }	
							}					
						} else if (result.response_code == HttpURLConnection.HTTP_BAD_REQUEST) {
							ToastUtil.showToast(MOrderDetailsActivity.this, "获取订单详情失败");
						}
					}
		}) {
			@Override
			public IData parseJson(String rs, IData data) {
				String getStr = JsonUtils.parseBase(rs, data);
				Gson gson = new Gson();
				MOrderDetailInfo msg = new MOrderDetailInfo();
				msg = gson.fromJson(getStr, MOrderDetailInfo.class);
				data.result = msg;
				return super.parseJson(rs, data);
			}
		}, OkhttpUtil.HttpType.TYPE_GET);
	
	}

	/**
	 * Entry point for opening this screen; it sets the orderId extra that onCreate reads.
	 */
	public static void lunch(Activity activity,String orderId) {
		Intent intent = new Intent(activity, MOrderDetailsActivity.class);
		intent.putExtra("orderId", orderId);
		activity.startActivity(intent);

	}
	
	/**
	 * The dialog receives the order id; the screen closes only when the dialog reports a
	 * successful shipment, and otherwise stays open.
	 */
	public void orderDetailSendGoods(String orderId) {
		SendGoodsEditDialog sendGoodsEditDialog = new SendGoodsEditDialog(
				this, orderId);
		sendGoodsEditDialog
				.setOnSettingListener(new SendGoodsEditDialog.DialogListener() {

					@Override
					public void isSendGoodsSuf(boolean isSendSuf) {
						if (isSendSuf) {
							finish();
						}
					}
				});
	}
}
