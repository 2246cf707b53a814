/*
 * Lets the user pay for one or more orders with WeChat Pay. The order ids arrive as a string-list
 * extra. Tapping the WeChat row checks the WeChat app, then requestPayOrder posts a signed JSON
 * body to /v1/pay/order, parses the reply into PayInfo, stores out_trade_no in datasp and hands a
 * PayReq to the WeChat API. Leaving by the back key or the top-left icon goes through a
 * confirmation dialog whose button 1 opens PersonalOrderActivity with flag 1.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.bean.PayInfo;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *
 * 付款方式
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener{

    private TextView wXPayTxt;
    /**
     * Null if the activity was started without the extra; lunch always supplies it.
     */
    private ArrayList<String> orderIdList;

    IWXAPI msgApi;  //需要这样，才能拉起微信来支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            orderIdList = intent.getStringArrayListExtra("orderIdList");
        }
        setContentView(R.layout.paywayui);

        // Created and registered here, before any tap can call isWXAppInstalled or sendReq on it.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WX_APP_ID");

        initActionBar(this, R.mipmap.backicon, "付款方式",null,this);
        wXPayTxt = (TextView) findViewById(R.id.weixinpaytxt);
        wXPayTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.topleftimg:
                // Same dialog as the back key: button position 1 opens the personal order list
                // with flag 1 and finishes this screen; any other position does nothing here.
                DialogUtil.getConfirmDialog3(this, new DialogUtil.IDialogClickLister() {
                    @Override
                    public void itemClick(int btnPosition) {
                        if(btnPosition == 1){
                            Intent intent = new Intent(PayWayActivity.this,PersonalOrderActivity.class);
                            intent.putExtra("flag",1);
                            startActivity(intent);
                            finish();
                        }
                    }
                },"下单后24小时内未支付成功，订单将被取消，请尽快完成支付","确认离开","继续支付",
                        getResources().getColor(R.color.checkedfontcolor));
                break;
            case R.id.weixinpaytxt:
                // Payment is requested only when WeChat is installed and supports the API; each
                // failed check shows its own toast and stops there.
                if (!msgApi.isWXAppInstalled()) {
                    ToastUtil.showToast(this, "该手机未安装微信");
                }else if (!msgApi.isWXAppSupportAPI()) {
                    ToastUtil.showToast(this, "该手机不支持微信支付");
                }else if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
                    requestPayOrder();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 重写返回函数
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            DialogUtil.getConfirmDialog3(this, new DialogUtil.IDialogClickLister() {
                @Override
                public void itemClick(int btnPosition) {
                    if(btnPosition == 1){
                        Intent intent = new Intent(PayWayActivity.this,PersonalOrderActivity.class);
                        intent.putExtra("flag",1);
                        startActivity(intent);
                        finish();
                    }
                }
            },"下单后24小时内未支付成功，订单将被取消，请尽快完成支付","确认离开","继续支付",
                    getResources().getColor(R.color.checkedfontcolor));
            // Consumes the back press, so the screen closes only through the dialog.
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fields of the /v1/pay/order request. pay_method is sent as the string "20002", and ip is
     * added only when non-empty and not 0.0.0.0.
     */
    private Map<Object,Object> getMap(){
        Map<Object,Object> map = new HashMap<>();
        map.put("order_ids",orderIdList);
        map.put("pay_method",String.valueOf(20002));
        map.put("trade_type","APP");
        String ip = getLocalIpAddress();
        if(!TextUtils.isEmpty(ip) && !"0.0.0.0".equals(ip)){
            map.put("ip",ip);
        }
        map.put("token",datasp.getString("token",""));
        return  map;
    }
    public String getLocalIpAddress() {
        WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
        //获取wifi信息
        WifiInfo wi = wm.getConnectionInfo();
        //获取32位整型IP地址
        int ipAdd = wi.getIpAddress();
        //把整型地址转换成“*.*.*.*”地址
        String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                (ipAdd & 0xff), (ipAdd >> 8 & 0xff),
                (ipAdd >> 16 & 0xff), (ipAdd >> 24 & 0xff));
        return ip;
    }
    private String getRequestJson(){
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        // The signature covers the request fields without singe; a second getMap call then builds
        // the body, which carries those fields plus the singe entry.
        String getSinge = requestParamsUtil.getSingeMap("/v1/pay/order", getMap());
        Map<Object,Object> map = getMap();
        map.put("singe",getSinge);
        return ObjectSwtichJson.mapToJson(map);
    }

    private void requestPayOrder(){
        mShowDialog();
        OkhttpUtil.exexuteJSON("/v1/pay/order", new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        // On 200 the parsed PayInfo supplies the prepay fields for the PayReq, and
                        // out_trade_no is committed to datasp before the request goes to WeChat.
                        if (result.response_code == 200) {
                            PayInfo payInfo =(PayInfo)result.result;
                            datasp.edit().putString("out_trade_no",payInfo.getOut_trade_no()).commit();
                            PayReq req = new PayReq();
                            req.appId = "YOUR_WX_APP_ID";   //支付appId
                            req.partnerId = payInfo.getPartnerid();   //商户号
                            req.prepayId = payInfo.getPrepayid();    //预支付交易会话ID
                            req.packageValue =payInfo.get_package();   //扩展字段
                            req.nonceStr = payInfo.getNoncestr();    //随机字符串
                            req.timeStamp = payInfo.getTimestamp();     //时间戳
                            req.sign = payInfo.getSign();
                            msgApi.sendReq(req);  //微信的对象调用sendReq发送请求
                        } else if(result.response_code == 400) {
                            if (result.code == 305){
                                ToastUtil.showToast(PayWayActivity.this, "支付失败");
                            }
                        }
                    }
                }) {
                    @Override
                    public BaseParse.IData parseJson(String responseJson, BaseParse.IData data) {
                        // The string returned by JsonUtils.parseBase is trimmed and mapped by Gson
                        // onto PayInfo, which is stored as data.result before the base parse runs.
                        String getStr = JsonUtils.parseBase(responseJson,data);
                        PayInfo payInfo = new PayInfo();
                        Gson gson = new Gson();
                        payInfo = gson.fromJson(getStr.trim(),PayInfo.class);
                        data.result = payInfo;
                        return super.parseJson(responseJson, data);
                    }
                },getRequestJson());
    }

    /**
     * Also finishes the calling activity after starting this one.
     */
    public static void lunch(Activity activity, ArrayList<String> orderIdList){
        Intent intent = new Intent(activity,PayWayActivity.class);
        intent.putStringArrayListExtra("orderIdList",orderIdList);
        activity.startActivity(intent);
        activity.finish();
    }
}
