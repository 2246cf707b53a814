/*
 * Builds the order-confirmation screen from either cart entries or product spec ids passed in the
 * Intent. It first posts a settle request and fills in the consignee, the total and the order list
 * from the reply. The reply also decides whether the pay button is enabled. Pressing pay posts a
 * confirm request, and if order ids come back it opens PayWayActivity with them. The confirm
 * request reads confimInfo and nullCon, which only a successful settle reply sets, so settle must
 * have succeeded before pay is pressed.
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
import com.zalrevex.adapter.PersonalConfimOrderAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.bean.ConfimOrderInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalConfimOrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView conNullTxt;
	private LinearLayout conLl;
	private TextView conNameTxt;
	private TextView conPhoneTxt;
	private TextView conAreaTxt;
	private ListView confimOrderLv;
	private TextView numTxt;
	private TextView totalMoneyTxt;
	private TextView payMoneyTxt;
	private PersonalConfimOrderAdapter orderAdapter;
	private List<String> cartIdList;
	/**
	 * Selects the input source. 1 means cart ids from the "cartIds" extra, 2 means spec ids from
	 * "specIds", and any other value adds neither to the requests.
	 */
	private int flag =0;
	private ArrayList<String> specIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent!=null){
			// Both extras default to 0 when absent.
			flag = intent.getIntExtra("flag", 0);
			fromCard = intent.getIntExtra("from_card", 0);
			if(flag ==1){
				String cartIds = intent.getStringExtra("cartIds");
				cartIdList = new ArrayList<>();
				// A comma-separated string is split into separate ids, so "a,b,c" becomes three
				// entries. A string without a comma is kept as a single entry.
				if(cartIds.contains(",")){
					for(int i=0;i<cartIds.split(",").length;i++){
						cartIdList.add(cartIds.split(",")[i]);
					}
				}else{
					cartIdList.add(cartIds);
				}
			}else if(flag ==2){
				specIds = intent.getStringArrayListExtra("specIds");
			}
		}
		setContentView(R.layout.personalconfimorderui);
		initActionBar(this, R.mipmap.backicon, "确认订单", null, this);
		initLayout();
		try {
			// Also runs again from onResume, which Android calls right after onCreate.
			requestGoodsSettle();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	private void initLayout() {
		conNullTxt = (TextView) findViewById(R.id.confimorderconnulltxt);
		conLl = (LinearLayout) findViewById(R.id.confimorderconll);
		conNameTxt = (TextView) findViewById(R.id.confimnametxt);
		conPhoneTxt = (TextView) findViewById(R.id.confimphonetxt);
		conAreaTxt = (TextView) findViewById(R.id.confimareatxt);
		confimOrderLv = (ListView) findViewById(R.id.confimorderlv);
		numTxt = (TextView) findViewById(R.id.confimordernumtxt);
		totalMoneyTxt = (TextView) findViewById(R.id.confimordertotalmoneytxt);
		payMoneyTxt = (TextView) findViewById(R.id.confimpaytxt);
		payMoneyTxt.setOnClickListener(this);
		findViewById(R.id.confirmordertopll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirmordertopll:
				Intent intent = new Intent(this,PersonalRecieveraddressActivity.class);
				startActivity(intent);
				break;
			case R.id.confimpaytxt:
				requestConfirmOrder();
				break;
			case R.id.topleftimg:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Parameters for the settle request. The "ids" key is added only for a non-empty cart list,
	 * "spec_ids" is added for flag 2, and token falls back to "" when none is stored.
	 */
	private Map<Object, Object> getMap() {
		Map<Object,Object> map = new HashMap<>();
		map.put("from_card",String.valueOf(fromCard));
		if (flag == 1) {
			if (cartIdList != null && cartIdList.size() > 0) {
				map.put("ids", cartIdList);
			}
		} else if (flag == 2) {
			map.put("spec_ids", specIds);
		}
		map.put("token", datasp.getString("token", ""));
		return map;
	}

	/**
	 * Same as getMap, plus consignee_id when the last settle reply carried a consignee id. That id
	 * is read from confimInfo, which the settle reply set.
	 */
	private Map<Object, Object> getConfimOrderMap() {
		Map<Object, Object> map = new HashMap<>();
		map.put("from_card",String.valueOf(fromCard));
		if (flag == 1) {
			if (cartIdList != null && cartIdList.size() > 0) {
				map.put("ids", cartIdList);
			}
		} else if (flag == 2) {
			map.put("spec_ids", specIds);
		}
		if(nullCon){
			map.put("consignee_id", confimInfo.getConsignee().getId());
		}
		map.put("token",datasp.getString("token",""));
		return map;
	}

	/**
	 * Type 1 builds the settle body and type 2 builds the confirm body. The signature is computed
	 * over a freshly built map that has no "singe" key. It is then added to a second map of the
	 * same parameters, so the signed content and the sent body differ only by that key.
	 */
	private String getRequestJson(int type){
		RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
		String getSinge = "";
		Map<Object,Object> map = null;
		if(type==1){
			getSinge = requestParamsUtil.getSingeMap("/v1/order/settle/accounts",getMap());
			map = getMap();
		}else if(type==2){
			getSinge = requestParamsUtil.getSingeMap("/v1/order/confirm",getConfimOrderMap());
			map= getConfimOrderMap();
		}
		map.put("singe",getSinge);
		return ObjectSwtichJson.mapToJson(map);
	}

	private void requestConfirmOrder(){
		// On a 200 reply, PayWayActivity opens only when at least one order id was parsed. Replies
		// with code 400 or any other code leave the screen unchanged.
		OkhttpUtil.exexuteJSON("/v1/order/confirm", new BaseParse(new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {
						switch (result.response_code){
							case 200:
								ArrayList<String> list =(ArrayList<String>) result.result;
								if(list!=null&&list.size()>0){
									PayWayActivity.lunch(PersonalConfimOrderActivity.this,list);
								}
								break;
							case 400:
								break;
							default:
								break;
						}
					}
				}){
			@Override
			public IData parseJson(String rs, IData data) {
				// Reads the "order_ids" array from the payload returned by parseBase. If the JSON
				// is malformed, the exception is caught and data.result is not assigned here.
				String getStr = JsonUtils.parseBase(rs,data);
				try {
					JSONObject jsonObject = new JSONObject(getStr);
					JSONArray jsonArray = jsonObject.getJSONArray("order_ids");
					ArrayList<String> list = new ArrayList<>();
					for (int i=0;i<jsonArray.length();i++) {
						list.add((String)jsonArray.get(i));
					}
					data.result = list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return super.parseJson(rs,data);
			}
		},getRequestJson(2));
	}

	/**
	 * Holds the last settle reply, and getConfimOrderMap reads the consignee id from it.
	 */
	private ConfimOrderInfo confimInfo;
	/**
	 * True when the last settle reply held a non-empty consignee id. It gates both the pay button
	 * and consignee_id in the confirm request.
	 */
	private boolean nullCon;
	/**
	 * Copied from the "from_card" extra and sent as a string in both requests.
	 */
	private int fromCard =0;
	private void requestGoodsSettle() throws NoSuchAlgorithmException {
		OkhttpUtil.exexuteJSON("/v1/order/settle/accounts", new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {
				switch (result.response_code){
					case 200:
						ConfimOrderInfo confimOrderInfo = (ConfimOrderInfo) result.result;
						confimInfo = confimOrderInfo;
						// The float is appended directly, so a total of 12.5 shows as "¥12.5".
						float totalMoney = confimOrderInfo.getOrder_total_money();
						totalMoneyTxt.setText("¥"+totalMoney);
						ConfimOrderInfo.ConsigneeInfo consignee = confimOrderInfo.getConsignee();
						ArrayList<ConfimOrderInfo.OrderInfo> orderList = confimOrderInfo.getOrder_list();
						// A non-empty consignee id enables pay at full opacity and shows the
						// address block. Otherwise pay is dimmed to 0.5, disabled, labelled
						// "付款(0)", and the empty-address text is shown instead.
						if(!TextUtils.isEmpty(consignee.getId())){
							nullCon = true;
							payMoneyTxt.setAlpha(1.0f);
							payMoneyTxt.setEnabled(true);
							if(orderList!=null){
								if (flag == 1) {
									// The count is the number of ids sent, not the number of
									// orders returned. For cartIds "a,b,c" this shows 3 and
									// "付款(3)".
									numTxt.setText(String.valueOf(cartIdList.size()));
									payMoneyTxt.setText("付款(" + String.valueOf(cartIdList.size()) + ")");
								} else if (flag == 2) {
									numTxt.setText(String.valueOf(specIds.size()));
									payMoneyTxt.setText("付款(" + String.valueOf(specIds.size()) + ")");
								}
							}
							conLl.setVisibility(View.VISIBLE);
							conNullTxt.setVisibility(View.GONE);
							String nameStr = getString(R.string.namestr);
							String phoneStr = getString(R.string.phonestr);
							String addressStr = getString(R.string.addressstr);
							conNameTxt.setText(String.format(nameStr,consignee.getConsignee()));
							conPhoneTxt.setText(String.format(phoneStr,consignee.getConsignee_phone()));
							conAreaTxt.setText(String.format(addressStr,consignee.getConsignee_area()+consignee.getConsignee_address()));
						}else{
							payMoneyTxt.setAlpha(0.5f);
							payMoneyTxt.setText("付款(0)");
							payMoneyTxt.setEnabled(false);
							nullCon = false;
							conLl.setVisibility(View.GONE);
							conNullTxt.setVisibility(View.VISIBLE);
						}
						// Sets the item count whether or not a consignee exists.
						if (flag == 1) {
							numTxt.setText(String.valueOf(cartIdList.size()));
						} else if (flag == 2) {
							numTxt.setText(String.valueOf(specIds.size()));
						}
						orderAdapter = new PersonalConfimOrderAdapter(PersonalConfimOrderActivity.this,orderList);
						confimOrderLv.setAdapter(orderAdapter);
						break;
					case 400:
						break;
					default:
						break;
				}
			}
		}) {
			@Override
			public IData parseJson(String rs, IData data) {
				String getStr = JsonUtils.parseBase(rs, data);
				// Gson parsing runs only when the trimmed payload is non-empty, so an empty
				// payload leaves data.result unassigned here.
				if(!TextUtils.isEmpty(getStr.trim())){
					Gson gson = new Gson();
					ConfimOrderInfo confimOrderInfo = gson.fromJson(getStr.trim(),ConfimOrderInfo.class);
					data.result = confimOrderInfo;
				}
				return super.parseJson(rs, data);
			}
		},getRequestJson(1));
	}

	/**
	 * 去往确认订单界面
	 * @param activity
	 * @param specList  型号规格的id(ArrayList<String> )
	 */
	public static void lunch(Activity activity,ArrayList<String> specList){
		// Always uses the spec-id path with flag 2 and from_card 0. The calling activity is
		// finished after starting this one.
		Intent confirmIntent = new Intent(activity, PersonalConfimOrderActivity.class);
		confirmIntent.putExtra("flag",2);
		confirmIntent.putExtra("from_card",0);
		confirmIntent.putStringArrayListExtra("specIds",specList);
		activity.startActivity(confirmIntent);
		activity.finish();
	}

	/**
	 * 更新数据
	 */
	@Override
	protected void onResume() {
		// Re-fetches the settlement whenever the screen returns to the foreground, for example
		// after the address screen opened from onClick. This refreshes the consignee details and
		// the pay state.
		super.onResume();
		try {
			requestGoodsSettle();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
}
