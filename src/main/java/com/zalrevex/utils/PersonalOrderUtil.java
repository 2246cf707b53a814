/*
 * Fetches the list of order-cancel reasons with a GET request through OkhttpUtil. Its BaseParse
 * subclass turns the response's "reason_list" array into OrderReasonCancelInfo objects with Gson,
 * and the listener copies them into the caller's list. The request is asynchronous, so the list
 * returned is the same object passed in and is filled only later, when the listener runs.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.OrderReasonCancelInfo;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalOrderUtil {
    private Context context;
    public PersonalOrderUtil(Context context){
        this.context = context;
    }
    /**
     * Returns immediately, before any response arrives. The caller must read cancelReasonList
     * after the listener has filled it, because it is empty or holds older entries until then.
     */
    public static List<OrderReasonCancelInfo> requestCancelOrderReason(Context context, final List<OrderReasonCancelInfo> cancelReasonList) {
        String url = "/v1/users/order/cancel/reason";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(context);
        IParams iParams = requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData iData) {
                // On 200 the caller's list is replaced in place, and only when a parsed list
                // exists. A 400 or any other code leaves it unchanged.
                if(iData.response_code == 200){
                    List<OrderReasonCancelInfo> resultList =(List<OrderReasonCancelInfo>) iData.result;
                    if (resultList != null) {
                        cancelReasonList.clear();
                        cancelReasonList.addAll(resultList);
                    }
                }else if (iData.response_code == 400){
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // A new local list shadows the parameter, so parsing never touches the caller's
                // list directly. If the JSON is malformed, the trace is printed and data.result is
                // not assigned here.
                String getStr = JsonUtils.parseBase(rs,data);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(getStr);
                    Gson gson = new Gson();
                    JSONArray jsonArray = jsonObject.getJSONArray("reason_list");
                    List<OrderReasonCancelInfo> cancelReasonList = new ArrayList<>();
                    for(int i = 0; i < jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        OrderReasonCancelInfo orderReasonCancelInfo = new OrderReasonCancelInfo();
                        orderReasonCancelInfo = gson.fromJson(jsonObject1.toString(),OrderReasonCancelInfo.class);
                        Log.i("list",orderReasonCancelInfo.getName());
                        cancelReasonList.add(orderReasonCancelInfo);

                    }
                    data.result = cancelReasonList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The parent's parseJson still runs on the raw response after data.result is set,
                // and its return value is what gets handed on.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
        return cancelReasonList;
    }
}
