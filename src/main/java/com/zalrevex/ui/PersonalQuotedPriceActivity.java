/*
 * Shows the offers for one procurement, whose id arrives as the procurementId intent extra and is
 * appended to /v1/users/procurements/. onCreate reads the extra, inflates the layout, finds the
 * views, attaches an adapter to the empty offerList and then sends a GET request. The anonymous
 * BaseParse subclass puts the counts value into data.flag and the parsed rows into data.result.
 * The listener then either shows the empty-state panel or appends the offers to offerList and
 * refreshes the adapter, which holds the same list.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.PersonalQuotedPriceAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PersonalOfferInfo;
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

/*
* 报价详情
* */
public class PersonalQuotedPriceActivity extends BaseActivity implements View.OnClickListener {
    //服务器返回没有数据的情况....
    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;
    /**
     * Appended to the request path, so it has to be set before requesOfferData runs; onCreate
     * assigns it from the intent first.
     */
    private String procurementId="";

    /**
     * Shared with offerAdapter: rows appear only by adding to this list and calling
     * notifyDataSetChanged, never by replacing the list.
     */
    private List<PersonalOfferInfo> offerList;
    private PersonalQuotedPriceAdapter offerAdapter;
    private ListView offerLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            procurementId = intent.getStringExtra("procurementId");
        }
        setContentView(R.layout.personalquotedpriceui);
        initActionBar(this,R.mipmap.backicon,"商品报价",null,this);
        // Order matters: initLayout must find offerLv before initData attaches the adapter, and
        // both must finish before the request so the callback finds its views and list.
        initLayout();
        initData();
        requesOfferData();
    }

    private void initLayout() {
        nodataLl=(LinearLayout)findViewById(R.id.nodatall);
        nodataTitleTxt=(TextView)findViewById(R.id.nodatatitletxt);
        nodataImg=(ImageView) findViewById(R.id.nodataimg);
        offerLv=(ListView)findViewById(R.id.myofferlv);
    }

    private void initData() {
        offerList=new ArrayList<>();
        offerAdapter=new PersonalQuotedPriceAdapter(this,offerList);
        offerLv.setAdapter(offerAdapter);
    }

    public void requesOfferData(){
        // For example, procurementId 42 gives /v1/users/procurements/42, which is both the path
        // sent and the argument to listBaseIParams.
        String url="/v1/users/procurements/"+procurementId;
        RequestParamsUtil requestParamsUtil=new RequestParamsUtil(this);
        IParams iParams=requestParamsUtil.listBaseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                // flag 0 means the server reported zero counts, so the list is hidden and the
                // empty panel is shown with its image and message. Otherwise the parsed offers are
                // appended after anything offerList already holds rather than replacing it.
                if(result.response_code==200){
                    if(result.flag==0){
                        offerLv.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉，暂无已报价数据！");
                    }else{
                        // result.result is untyped, so this cast depends on parseJson having
                        // stored a List<PersonalOfferInfo>; the null check covers the case where
                        // counts was above zero but reading rows failed.
                        List<PersonalOfferInfo> offerInfoList=( List<PersonalOfferInfo>)result.result;
                        if(offerInfoList!=null&&offerInfoList.size()>0){
                            offerList.addAll(offerInfoList);
                            offerAdapter.notifyDataSetChanged();
                        }
                    }
                }else if(result.response_code==400){
                    // On 400, only an inner code of 500 produces the server-error toast; any other
                    // code gives the user no feedback.
                    if(result.code==500){
                        ToastUtil.showToast(PersonalQuotedPriceActivity.this,getResources().getString(R.string.servererrorstr));
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {
                String getStr=JsonUtils.parseBase(rs,data);
                try {
                    JSONObject jsonObject=new JSONObject(getStr);
                    int goodsCounts=jsonObject.getInt("counts");
                    // onResult uses flag to choose between the empty state and the list, so a
                    // count of 0 skips reading rows altogether.
                    data.flag=goodsCounts;
                    if(goodsCounts>0){
                        JSONArray getRow=jsonObject.getJSONArray("rows");
                        Gson gson=new Gson();
                        List<PersonalOfferInfo> offerList=new ArrayList<PersonalOfferInfo>();
                        for(int i=0;i<getRow.length();i++){
                            JSONObject object=getRow.getJSONObject(i);
                            PersonalOfferInfo offerInfo=new PersonalOfferInfo();
                            // Gson maps each row's fields onto PersonalOfferInfo, and the blank
                            // instance from the previous line is replaced.
                            offerInfo=gson.fromJson(object.toString(),PersonalOfferInfo.class);
                            offerList.add(offerInfo);
                        }
                        data.result=offerList;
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
