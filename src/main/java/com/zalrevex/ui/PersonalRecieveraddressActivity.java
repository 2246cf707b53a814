/*
 * Lists the user's receiving addresses and lets the user add or edit one. onCreate binds the
 * views, routes taps on the add row to onClick, attaches an adapter to addressInfoList and fetches
 * /v1/users/consignees by GET. parseJson turns consignee_list into PersonalRecieverAddressInfo
 * objects, and onResult either swaps them into the shared list or shows the empty panel. Adding
 * and editing both open PersonalAddRecieverAddressActivity with request code 6, and a RESULT_OK
 * for that code makes onActivityResult fetch the list again. Other screens open this one through
 * launch, which starts it for a result.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalrevex.adapter.PersonalRecieverAddressAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PersonalRecieverAddressInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 我的收货地址
* */
public class PersonalRecieveraddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.recieveraddresslistview) ListView recieverAddressListview;
    @Bind(R.id.personaladdaddresslinear) LinearLayout personalAddaddressLinear;//添加收货地址
    @Bind(R.id.norecieveraddresslinear) LinearLayout noRecieverAddressLinear;

    private PersonalRecieverAddressAdapter addressAdapter;
    /**
     * Owned by this activity and shared with addressAdapter. It is cleared and refilled in place
     * so the adapter keeps the same reference, and editAdress looks up entries in it by position.
     */
    private List<PersonalRecieverAddressInfo> addressInfoList=new ArrayList<PersonalRecieverAddressInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalrecieveraddressui);
        ButterKnife.bind(this);
        initActionBar(this,R.mipmap.backicon,getResources().getString(R.string.shippingaddressstr),null,this);
        // The listener can only be attached after ButterKnife.bind, because the field is null
        // until binding runs.
        personalAddaddressLinear.setOnClickListener(this);
        addressAdapter=new PersonalRecieverAddressAdapter(this,addressInfoList);
        recieverAddressListview.setAdapter(addressAdapter);
        try {
            requestReciverAddressList();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }
    private void requestReciverAddressList() throws NoSuchAlgorithmException {
        RequestParamsUtil requestParamsUtil=new RequestParamsUtil(this);
        IParams iParams=requestParamsUtil.commRequest(1);//获取所有的收获地址...
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/consignees", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
               mDismissDialog();
                // On 200 an empty list shows the no-address panel and hides the list. A non-empty
                // one hides the panel, shows the list and replaces the contents rather than
                // appending, so fetching again after an add or edit does not duplicate rows.
                if(result.response_code==200){
                   List<PersonalRecieverAddressInfo> addressInfoList1=result.addressInfoList;
                    if(addressInfoList1.size()==0){
                        noRecieverAddressLinear.setVisibility(View.VISIBLE);
                        recieverAddressListview.setVisibility(View.GONE);
                    }else if(addressInfoList1.size()>0&&addressInfoList1!=null) {
                        noRecieverAddressLinear.setVisibility(View.GONE);
                        recieverAddressListview.setVisibility(View.VISIBLE);
                        addressInfoList.clear();
                        addressInfoList.addAll(addressInfoList1);
                        addressAdapter.notifyDataSetChanged();
                    }
                }else if(result.response_code==400){
                    // On 400 the server's error message is appended to the toast text.
                    ToastUtil.showToast(PersonalRecieveraddressActivity.this, "获取收货地址失败:"+result.errormsg);
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {
                String getStr=JsonUtils.parseBase(rs,data);
                // The raw payload string is also kept in okdata alongside the parsed list.
                data.okdata=getStr;
                try {
                    JSONObject jsonObject=new JSONObject(getStr);
                    // No count field is read here, so the array length alone decides how many
                    // addresses are built; for example, a consignee_list of two objects yields two
                    // entries.
                    JSONArray addressRow=jsonObject.getJSONArray("consignee_list");
                    int orderRowLength=addressRow.length();
                    Gson gson=new Gson();
                    List<PersonalRecieverAddressInfo> addressInfoList=new ArrayList<PersonalRecieverAddressInfo>();
                    for(int i=0;i<orderRowLength;i++){
                        JSONObject object=addressRow.getJSONObject(i);
                        PersonalRecieverAddressInfo addressInfo=new PersonalRecieverAddressInfo();
                        addressInfo=gson.fromJson(object.toString(),PersonalRecieverAddressInfo.class);
                        addressInfoList.add(addressInfo);
                    }
                    data.addressInfoList=addressInfoList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * flagActivity becomes the request code, which the caller's onActivityResult receives when
     * this screen returns.
     */
    public static void launch(Activity activity, int flagActivity) {
        Intent intent = new Intent(activity, PersonalRecieveraddressActivity.class);
        activity.startActivityForResult(intent, flagActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // 6 matches the request code passed to PersonalAddRecieverAddressActivity.launch in onClick
       // and editAdress, so a successful add or edit reloads the list from the server.
       if(requestCode==6&&resultCode==RESULT_OK){//增加地址的回调
           try {
               requestReciverAddressList();
           } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
           }
       }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topleftimg:
                finish();
                break;
            case R.id.personaladdaddresslinear:
                // Passing null opens the screen for a new address; editAdress passes an existing
                // entry instead.
                PersonalAddRecieverAddressActivity.launch(PersonalRecieveraddressActivity.this,null,6);
                break;
        }
    }
    /**
     * possion is an index into addressInfoList and must be below its current size; because the
     * adapter is built on that same list, a row's position maps directly to its entry.
     */
    public void editAdress(int possion){
        PersonalAddRecieverAddressActivity.launch(PersonalRecieveraddressActivity.this,addressInfoList.get(possion),6);
    }
}
