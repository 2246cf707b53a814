/*
 * Receives WeChat SDK callbacks about payments. onCreate and onNewIntent pass the launching intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp. A successful payment response starts a
 * POST to the order check endpoint, using the out_trade_no saved in the "HYJ_INFO" preferences.
 * When paid_status is 1, MainActivity opens with flag 1; the other handled outcomes show a toast
 * and finish.
 */
package com.zalrevex.ui.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.ui.MainActivity;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信通知回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "com.zalrevex.wxapi.WXPayEntryActivity";
    public SharedPreferences datasp;
    private IWXAPI api;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The preferences are opened here so that onResp can read out_trade_no from them.
        datasp = getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the old one so that getIntent matches it, and then it is handed
		// to the SDK just as in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        // Requests are only shown as a toast; nothing else is done with them.
        ToastUtil.showToast(WXPayEntryActivity.this,"消息"+req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only responses whose type is 5 are handled; a response of any other type leaves the
        // activity as it is.
        if(resp.getType() == 5){//微信支付
            if(resp.errCode==0){
                String tradeOrder =datasp.getString("out_trade_no","");
                IParams iParams = new IParams();
                iParams.put("pay_method", "20002");
                iParams.put("trade_type", "APP");
                // The order number goes into the path; for example, "A100" gives
                // "/v1/pay/order/A100/check".
                OkhttpUtil.exexute("/v1/pay/order/" + tradeOrder + "/check", iParams, new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        if (result.response_code == 200) {
                            // Unboxes the Integer that parseJson stored from "paid_status".
                            int payStautus = (int) result.result;
                            if(payStautus==0){
                                ToastUtil.showToast(WXPayEntryActivity.this,"支付失败，系统繁忙请稍后再试");
                                finish();
                            } else if(payStautus==1){//支付成功
                                ToastUtil.showToast(WXPayEntryActivity.this,"支付成功");
                                // Sends the user back to MainActivity with the extra "flag" set to
                                // 1.
                                Intent intent = new Intent(WXPayEntryActivity.this,MainActivity.class);
                                intent.putExtra("flag",1);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(WXPayEntryActivity.this,"支付失败，系统繁忙请稍后再试");
                            finish();

                        }
                    }
                }) {
                    @Override
                    public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                        String getStr = JsonUtils.parseBase(rs, data);
                        try {
                            // Whitespace is trimmed from the payload before it is parsed as a JSON
                            // object.
                            JSONObject dataObject = new JSONObject(getStr.trim());
                            int payStatus = dataObject.getInt("paid_status");
                            data.result=payStatus;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_POST);

            }else if(resp.errCode==-2){
                String msgRs = "取消支付";
                ToastUtil.showToast(WXPayEntryActivity.this,msgRs);
                WXPayEntryActivity.this.finish();
            }else if(resp.errCode==-1){
                String msgRs = "支付失败，系统繁忙请稍后再试";
                WXPayEntryActivity.this.finish();
                ToastUtil.showToast(WXPayEntryActivity.this,msgRs);
            }

        }

	}
}
