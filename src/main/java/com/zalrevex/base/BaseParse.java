/*
 * Base for response parsers. Each instance owns a Handler on the main looper that receives result
 * messages keyed by code and forwards success and failure payloads to an IHttpResListener.
 * Session-timeout and authorization-failure codes open LoginActivity instead, at most once each
 * while the static flags stay set. IData is the shared result holder, with a field for each kind
 * of list a response may carry.
 */
package com.zalrevex.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zalrevex.adapter.AreaiInfo;
import com.zalrevex.application.IApplication;
import com.zalrevex.bean.BuyerOrderInfo;
import com.zalrevex.bean.FinishOrderInfo;
import com.zalrevex.bean.HomeFloorOneInfo;
import com.zalrevex.bean.HomeFloorTwoInfo;
import com.zalrevex.bean.HomeRecomGoodsInfo;
import com.zalrevex.bean.MyCollectionSupplierInfo;
import com.zalrevex.bean.MyCouponInfo;
import com.zalrevex.bean.MySupplierRecommedInfo;
import com.zalrevex.bean.PersonalRecieverAddressInfo;
import com.zalrevex.bean.SupplierInfo;
import com.zalrevex.ui.LoginActivity;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.List;

public class BaseParse {
	public static final int REQUEST_SUUCESS = 1; 
	public static final int REQUEST_FAILURE = -1;
	public static final int AUTH_FAILURE = 403; //身份认证失败
	public static final int TIMEOUT = 401; // 会话超时
	/**
	 * Once set, each flag blocks further login launches for its code; nothing in this class sets
	 * them back to false.
	 */
	public static boolean timeoutIsLogin = false,authFialureIsLogin = false;
	/**
	 * Built when a parser is constructed, so IApplication.appContext must already be set. Because
	 * the handler is bound to the main looper, handleMessage runs on the UI thread whichever
	 * thread sends the message.
	 */
	public Handler handler = new Handler(IApplication.appContext.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case REQUEST_SUUCESS:
				handleResult(message);
				break;
			case REQUEST_FAILURE:
				handleResult(message);
				
				// The network toast appears after the listener has handled the failure, and only
				// when no network is available.
				if( !isNetWorkVisible()){
					ToastUtil.popoToast("当前网络状况不好,请检查您的网络");
				}
				break;
			case TIMEOUT:
				if(!timeoutIsLogin){
				Intent it01 = new Intent(IApplication.appContext, LoginActivity.class);
				// NEW_TASK is needed to start an activity from the application context rather than
				// from an activity.
				it01.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				IApplication.appContext.startActivity(it01);
				timeoutIsLogin = true;
				}
				break;
			case AUTH_FAILURE:
				if(!authFialureIsLogin){
					Intent it02 = new Intent(IApplication.appContext, LoginActivity.class);
					it02.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
					IApplication.appContext.startActivity(it02);
					authFialureIsLogin = true;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * True only when an active network exists and reports itself available; a missing service or
	 * no active network gives false.
	 */
	public static boolean isNetWorkVisible() {
		boolean result = false;
		ConnectivityManager connectivitymanager = (ConnectivityManager) IApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivitymanager != null) {
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
			if (networkinfo != null && networkinfo.isAvailable()) {
				result = true;
			}
		}
		return result;
	}
	public IData data = new IData();
	private IHttpResListener listener;
	public BaseParse(IHttpResListener listener) {
		super();
		this.listener = listener;
	}
	/**
	 * Returns the given holder unchanged and ignores result.
	 */
	public IData parseJson(String result, IData data) {
		return data;
	}

	private void handleResult(Message message) {
		// message.obj must be an IData; otherwise the cast fails before the listener is called.
		IData data = (IData) message.obj;
		listener.onResult(data);
	}
	/**
	 * Inner rather than static, so each instance needs an enclosing BaseParse, as the data field
	 * provides.
	 */
	public class IData {
		public int code;
		public String errormsg;
		public List<SupplierInfo> listData;
		public int flag;
		public Object result;
		public int type;
		public List<HomeFloorOneInfo> oneList;
		public List<HomeFloorTwoInfo> twoList;
		public List<HomeFloorTwoInfo> threeList;
		public List<HomeFloorTwoInfo> fourList;
		public List<HomeFloorTwoInfo> fiveList;
		public List<HomeRecomGoodsInfo> homeRecomList;
		public List<BuyerOrderInfo> buyerOrderList;
		public List<MyCouponInfo> myCouponlistData;
		public List<MyCollectionSupplierInfo> supplierList;
		public ArrayList<AreaiInfo> regionList;
		public ArrayList<FinishOrderInfo> finishOrderInfoList;
		public List<MySupplierRecommedInfo> mySupplierRecommedlistData;
		public List<PersonalRecieverAddressInfo> addressInfoList;
		public int response_code;
		public int maxPage;
		public String okdata;
	}
}
