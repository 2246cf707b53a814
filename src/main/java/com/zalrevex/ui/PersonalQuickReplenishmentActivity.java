/*
 * Shows a list of orders fetched by GET from /v1/users/order/search. onCreate inflates the layout,
 * binds the list view through ButterKnife and sets up the action bar, then starts the request. The
 * anonymous BaseParse subclass turns the response payload into FinishOrderInfo objects and stores
 * them, with the row count, in the IData that the listener then receives. On success the listener
 * builds a FinishOrderAdapter over those objects. Any click delivered to onClick closes the
 * screen.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalrevex.adapter.FinishOrderAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.FinishOrderInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalQuickReplenishmentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.quickreplenishmentlistview) ListView quickReplenishmentListview;
    private FinishOrderAdapter finishOrderAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalquickreplenishmentactivityui);
        // Binding must follow setContentView so the list view can be found, and must come before
        // the request so quickReplenishmentListview is non-null when the result callback sets an
        // adapter on it.
        ButterKnife.bind(this);
        initActionBar(this,R.mipmap.backicon,getResources().getString(R.string.quickreplenishmentstr),null,this);
       try {
            requestFinishOrderData();
       } catch (NoSuchAlgorithmException e) {
           e.printStackTrace();
       }
    }

    /**
     * Builds the parameters with RequestParamsUtil.finishOrder, shows the progress dialog and
     * sends a GET whose response goes through parseJson below and then onResult; the declared
     * NoSuchAlgorithmException goes up to onCreate, which only prints it.
     */
    private void requestFinishOrderData() throws NoSuchAlgorithmException {
        RequestParamsUtil requestParamsUtil=new RequestParamsUtil(this);
        IParams iParams=requestParamsUtil.finishOrder();
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/order/search", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                // The dialog is dismissed first so it closes whatever the status. On 200 with flag
                // above zero a new adapter replaces any earlier one; with flag 0 no adapter is set
                // and the list keeps what it showed.
                if(result.response_code==200){
                    ToastUtil.showToast(PersonalQuickReplenishmentActivity.this,"查找供订单成功");
                    ArrayList<FinishOrderInfo> finishOrderInfoList=result.finishOrderInfoList;
                    if(result.flag>0) {
                        finishOrderAdapter=new FinishOrderAdapter(PersonalQuickReplenishmentActivity.this,finishOrderInfoList);
                        quickReplenishmentListview.setAdapter(finishOrderAdapter);
                    }
                }else if(result.response_code==400){
                    ToastUtil.showToast(PersonalQuickReplenishmentActivity.this,"查找订单失败:");
                    // On 400 the failure toast always appears, and only an errormsg exactly equal
                    // to the session-timeout text also opens LoginActivity; this screen is not
                    // finished, so it stays beneath the login screen.
                    if(result.errormsg.equals("会话超时")){
                        Intent intent=new Intent(PersonalQuickReplenishmentActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {
                // parseBase fills the common fields of data and returns the payload string. counts
                // is copied into flag so onResult can tell an empty search from a full one; when
                // it is above zero, every element of rows is read, the loop bound being the array
                // length rather than counts.
                String getStr=JsonUtils.parseBase(rs,data);
                try {
                    JSONObject jsonObject=new JSONObject(getStr);
                    int goodsCounts=jsonObject.getInt("counts");
                    data.flag=goodsCounts;
                    if(goodsCounts>0){
                        JSONArray jsonArray=jsonObject.getJSONArray("rows");
                        int finishorderRowLength=jsonArray.length();
                        Gson gson=new Gson();
                        ArrayList<FinishOrderInfo> finishOrderInfoList=new ArrayList<FinishOrderInfo>();
                        for(int i=0;i<finishorderRowLength;i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            FinishOrderInfo finishOrderInfo = new FinishOrderInfo();
                            // Each row is turned back into a string and mapped by Gson onto
                            // FinishOrderInfo; the blank instance created on the line above is
                            // discarded.
                            finishOrderInfo = gson.fromJson(object.toString(), FinishOrderInfo.class);
                            finishOrderInfoList.add(finishOrderInfo);
                        }
                        data.finishOrderInfoList=finishOrderInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
