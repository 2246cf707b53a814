/*
 * Lets the user pick one entry from a style list loaded from the server, and hands the pick back
 * to the calling screen as an activity result. The launching Intent's "flag" extra (1 or 2)
 * chooses the title, the endpoint requesGoodsStyleData calls, and the result code. The adapter
 * reports each pick as a single string through its listener, and onClick splits it when the
 * top-left icon is tapped. lunch takes the name and id straight from a list item instead. The
 * BaseParse subclass turns the response into a list, and on a 200 response that list replaces the
 * adapter's rows.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MReleaseGoodsStyleAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MShopGoodsStyleInfo;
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

public class MReleaseGoodsStyleActivity extends BaseActivity implements View.OnClickListener {
    private ListView mrGoodsStyleLv;
    //用于获取标识
    private int flag;
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough for new rows to show.
     */
    private List<MShopGoodsStyleInfo> shopGoodsStyleInfoList =new ArrayList<>();
    private MReleaseGoodsStyleAdapter goodsStyleAdapter;
    private String title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the value kept when there is no Intent, so the title stays empty and no endpoint
        // is chosen in requesGoodsStyleData.
        flag=-1;
        setContentView(R.layout.mreleasegoodsstyle);
        Intent intent =getIntent();
        if (intent!=null){
            // Only 1 and 2 set a title; any other value leaves it empty.
            flag=intent.getIntExtra("flag",-1);
            if (flag == 1) {
                title = "经验模式";
            } else if (flag == 2) {
                title = "选择风格";
            }
        }
        initActionBar(this, R.mipmap.backicon, title, null, this);
        initLayout();
        goodsStyleAdapter = new MReleaseGoodsStyleAdapter(this, shopGoodsStyleInfoList);
        // The listener only stores the latest pick; nothing is returned until the top-left icon is
        // tapped.
        goodsStyleAdapter.setChooseContentListener(new MReleaseGoodsStyleAdapter.GetDataListener() {
            @Override
            public void getData(String chooseStyle) {
                getChooseStyle=chooseStyle;
            }
        });
        mrGoodsStyleLv.setAdapter(goodsStyleAdapter);
        // Runs after the adapter is attached, so the refresh in onResult has a list view to
        // update.
        requesGoodsStyleData();
    }

    private void initLayout() {
        mrGoodsStyleLv = findViewById(R.id.mrgoodsstylelv);
    }

    /**
     * Latest pick from the adapter, with two parts separated by '|'; null until the user picks
     * something.
     */
    private String getChooseStyle;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                Intent intent=null;
                if (flag==2) {
                    intent=new Intent(MReleaseGoodsStyleActivity.this, MReleaseProductActivity.class);
                }else if (flag==1){
                    intent=new Intent(MReleaseGoodsStyleActivity.this, PersonalInformationActivity.class);
                }
                // With no pick, finish runs without setResult, so the caller receives Android's
                // default cancelled result and no extras.
                if (!TextUtils.isEmpty(getChooseStyle)) {
                    // "[|]" is a regex class for a literal pipe; a bare "|" would split between
                    // every character. For "Modern|12", "style" gets "Modern" and "styleid" gets
                    // "12".
                    String[] getContentStr=getChooseStyle.split("[|]");
                    intent.putExtra("style",getContentStr[0]);
                    intent.putExtra("styleid",getContentStr[1]);
                    if (flag==2){
                        // The caller tells the two modes apart by code: 10014 for flag 2, 20014
                        // for flag 1.
                        setResult(10014,intent);
                    }else if (flag==1){
                        setResult(20014,intent);
                    }
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取商铺风格
     */
    public void requesGoodsStyleData() {
        String url = "";
        // Flag 1 uses a fixed company path; flag 2 appends the stored "storeid", which is an empty
        // string when none is saved.
        switch (flag){
            case 1:
                url="/v1/users/company/model";
                break;
            case 2:
                url = "/v1/shop/style/"+datasp.getString("storeid","");
                break;
        }
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams iParams = requestParamsUtil.baseIParams(url);
        // The progress dialog opened here is closed first thing in onResult, whatever the
        // response.
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                mDismissDialog();
                // Only a 200 response replaces the rows; a 400 whose inner code is 500 shows a
                // toast, and any other outcome leaves the list unchanged.
                if (result.response_code==200) {
                    List<MShopGoodsStyleInfo> styleInfoList = (List<MShopGoodsStyleInfo>) result.result;
                    shopGoodsStyleInfoList.clear();
                    shopGoodsStyleInfoList.addAll(styleInfoList);
                    goodsStyleAdapter.notifyDataSetChanged();
                } else if (result.response_code == 400) {
                    if (result.code==500) {
                        ToastUtil.showToast(MReleaseGoodsStyleActivity.this, getResources().getString(R.string.servererrorstr));
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {
                // The string from parseBase is read as a JSON object holding a "list" array; each
                // element is mapped to MShopGoodsStyleInfo by Gson.
                String getStr=JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject=new JSONObject(getStr);
                    JSONArray listRow=jsonObject.getJSONArray("list");
                    int listRowLength=listRow.length();
                    Gson gson =new Gson();
                    MShopGoodsStyleInfo styleInfo;
                    List<MShopGoodsStyleInfo> shopGoodsStyleInfoList=new ArrayList<>();
                    for (int i=0;i<listRowLength;i++){
                        JSONObject object=listRow.getJSONObject(i);
                        styleInfo=new MShopGoodsStyleInfo();
                        styleInfo=gson.fromJson(object.toString(),MShopGoodsStyleInfo.class);
                        shopGoodsStyleInfoList.add(styleInfo);
                    }
                    data.result=shopGoodsStyleInfoList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hands the filled data to the base class's parseJson and returns its result.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
    /**
     * 产品风格选项监听
     */
    public void lunch(List<MShopGoodsStyleInfo> list,int position) {
        // Uses the same extras and result codes as onClick, but reads name and id from the item
        // directly, so no string splitting is needed.
        Intent intent=new Intent(MReleaseGoodsStyleActivity.this, MReleaseProductActivity.class);
        intent.putExtra("style",list.get(position).getName());
        intent.putExtra("styleid",list.get(position).getId());
        if(flag==2){
            setResult(10014, intent);
        }else if (flag==1) {
            setResult(20014, intent);
        }
        finish();
    }
}
