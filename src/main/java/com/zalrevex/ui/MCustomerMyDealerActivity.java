/*
 * Lists the user's dealers. onCreate finds the ListView and then sends a GET to
 * /v1/shop/supplier/dealers. parseJson reads the reply: it puts the counts value into iData.flag
 * and maps each entry of rows to an MCustomerMyDealerInfo, storing the list in iData.result. On a
 * 200 reply with flag above zero, onResult wraps that list in an MCustomerMyDealerAdapter and sets
 * it on the ListView. initLayout must run before the request, because the callback writes to
 * myDealerLv.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MCustomerMyDealerAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MCustomerMyDealerInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCustomerMyDealerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in initLayout and used by the request callback when the reply arrives.
     */
    private ListView myDealerLv;//我的经销商


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcustomermydealerui);
        initActionBar(this, R.mipmap.backicon, "我的经销商", null, this);
        initLayout();
        // Called after initLayout so that myDealerLv is non-null when onResult sets the adapter.
        requestMyDealerList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                finish();
                break;
        }
    }


    private void initLayout() {
        myDealerLv = (ListView) findViewById(R.id.mcmydealerlv);
    }

    //获取经销商列表
    public void requestMyDealerList() {
        String url = "/v1/shop/supplier/dealers";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        // The parameters are built from the same url string that is passed to exexute.
        IParams iParams = requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    // flag carries the counts value set in parseJson. When counts is 0, no adapter
                    // is set and the list keeps whatever it showed before, which is nothing on
                    // first load.
                    if (result.flag > 0) {
                        List<MCustomerMyDealerInfo> myDealerInfoList = (List<MCustomerMyDealerInfo>) result.result;
                        MCustomerMyDealerAdapter myDealerAdapter = new MCustomerMyDealerAdapter(MCustomerMyDealerActivity.this, myDealerInfoList);
                        myDealerLv.setAdapter(myDealerAdapter);
                        myDealerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        });
                    }

                } else if (result.response_code == 400) {
                    // A 400 reply shows a toast only when its code is 500.
                    if (result.code == 500) {
                        ToastUtil.showToast(MCustomerMyDealerActivity.this,"服务器连接错误");
                    }
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData iData) {
                // JsonUtils.parseBase supplies the payload text, which is expected to be an object
                // with counts and rows.
                String getStr = JsonUtils.parseBase(rs, iData);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // A missing or non-integer counts throws JSONException. It is caught below,
                    // leaving flag and result unset.
                    int goodsCounts = jsonObject.getInt("counts");
                    iData.flag = goodsCounts;
                    // counts only decides whether rows is read; the list size comes from
                    // rows.length(). For example, counts 5 with three row objects yields a
                    // three-item list.
                    if (goodsCounts > 0) {
                        JSONArray mOrderRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = mOrderRow.length();
                        Gson gson = new Gson();
                        List<MCustomerMyDealerInfo> myDealerInfoList = new ArrayList<>();
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = mOrderRow.getJSONObject(i);
                            MCustomerMyDealerInfo myDealerInfo = new MCustomerMyDealerInfo();
                            // Each row is turned back into a JSON string so Gson can map its keys
                            // onto MCustomerMyDealerInfo fields.
                            myDealerInfo = gson.fromJson(object.toString(), MCustomerMyDealerInfo.class);
                            myDealerInfoList.add(myDealerInfo);
                        }
                        iData.result = myDealerInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The filled iData is passed on to the parent's parseJson, and its return value is
                // what this method returns.
                return super.parseJson(rs, iData);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
