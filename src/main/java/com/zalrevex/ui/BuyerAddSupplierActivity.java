/*
 * Lets a buyer search suppliers by keyword and shows either nothing, one supplier's details, or a
 * list of matches. A text watcher keeps the search button enabled only while the keyword field is
 * non-empty. The button's click runs searchSupplier, which shows a progress dialog and sends a GET
 * request. The anonymous BaseParse subclass turns the response into a match count (stored in flag)
 * and a list of SupplierInfo (listData), and onResult reads those two values to choose between a
 * toast, the detail panel, and a tappable list that opens BuyerAddSupplierDetailActivity.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.SupplierInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买家：添加供应商
 * */
public class BuyerAddSupplierActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Bound in onCreate by ButterKnife.bind; each of the five LinearLayout rows below is shown or
     * hidden together with its paired divider View.
     */
    @Bind(R.id.searchsupplierkeyedit) EditText searchSupplierKeyEdit;
    @Bind(R.id.searchsupplierbtn) Button searchSupplierBtn;
    @Bind(R.id.suppliercompanynametxt) TextView supplierCompanyNameTxt;//公司名称
    @Bind(R.id.suppliercontactnumbertxt)TextView supplierContactNumberTxt;//联系电话
    @Bind(R.id.suppliercontactstxt)TextView supplierContactsTxt;//联系人
    @Bind(R.id.suuplierbusinessmodel1txt)TextView suuplierbusinessmodel1txt;//经营模式
    @Bind(R.id.suppliermainproducts1dtxt)TextView supplierMainproducts1dTxt;//主营商品
    /**
     * Holds the single-supplier detail panel; no search result makes both it and supplierListview
     * visible at once.
     */
    @Bind(R.id.supplierbottomlinear)LinearLayout supplierBottomLinear;
    @Bind(R.id.supplierlistview)ListView supplierListview;//listView
    @Bind(R.id.suppernamell)LinearLayout supplierNameLl;
    @Bind(R.id.suppernameview) View supplierView;
    @Bind(R.id.supplierbusll)LinearLayout busModelLl;
    @Bind(R.id.supplierbusview) View busModelView;
    @Bind(R.id.suppliermaingoodsll)LinearLayout mainGoodsLl;
    @Bind(R.id.suppliermaingoodsview) View mainGoodsView;
    @Bind(R.id.suppliertelll)LinearLayout telLl;
    @Bind(R.id.suppliertelview) View telView;
    @Bind(R.id.supplierlinkmanll)LinearLayout linkManLl;
    @Bind(R.id.supplierlinkmanview) View linkManView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, otherwise the required views are not
        // found and binding throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyaddsupplierui);
        ButterKnife.bind(this);
        // Registers this activity as the action bar's listener; onClick finishes the screen for
        // topleftimg clicks.
        initActionBar(this, R.mipmap.backicon,getResources().getString(R.string.addsupplierstr),null,this);
        searchSupplierKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, which holds the same text here. For example,
                // deleting the last character gives "", which turns the button grey, disabled and
                // in the normal font color, while typing "a" re-enables it with white text. A
                // keyword of only spaces counts as non-empty and enables the button.
                String getSearchKey = searchSupplierKeyEdit.getText().toString();
                if(TextUtils.isEmpty(getSearchKey)){
                    searchSupplierBtn.setBackgroundResource(R.drawable.editbackgroundshape);
                    searchSupplierBtn.setEnabled(false);
                    searchSupplierBtn.setTextColor(getResources().getColor(R.color.normalfontcolor));
                }else{
                    searchSupplierBtn.setBackgroundResource(R.drawable.btnbackgroundshape);
                    searchSupplierBtn.setTextColor(getResources().getColor(R.color.commwhitecolor));
                    searchSupplierBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clicks go to onClick; once the field has been edited, the watcher keeps the button
        // disabled whenever the field is empty.
        searchSupplierBtn.setOnClickListener(this);
    }
    //发送搜索供应商信息
    public void searchSupplier() throws NoSuchAlgorithmException {
        // Reads the keyword and builds the request parameters with 0 as the first argument. Screen
        // updates happen only in onResult below, not in this method.
        String getSearchKey = searchSupplierKeyEdit.getText().toString();
        IParams iParams = new RequestParamsUtil(this).searchSupplier(0,getSearchKey);
        // The dialog opened here is closed first thing in onResult, whatever the response code.
        mShowDialog();
        // GET request on this path; the parseJson override below fills flag and listData, the two
        // values onResult branches on.
        OkhttpUtil.exexute("/v1/users/shop/supplier/search", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                mDismissDialog();
                // Only 200 and 400 are handled; any other code just closes the dialog and leaves
                // the previous result on screen.
                if(result.response_code==200){
                    //查询供应商数据成功
                    if(result.flag==0){
                        //flag==0表示没有查到该供应商
                        ToastUtil.showToast(BuyerAddSupplierActivity.this,"查找的供应商不存在,请重新输入");
                        // Both result areas are hidden so a previous search's result does not stay
                        // on screen next to the toast.
                        supplierListview.setVisibility(View.GONE);
                        supplierBottomLinear.setVisibility(View.GONE);
                    }else if(result.flag==1){
                        //查询到单个供应商
                            supplierListview.setVisibility(View.GONE);
                            supplierBottomLinear.setVisibility(View.VISIBLE);
                            // Uses only element 0 of listData, and shows its company name rather
                            // than the shop name that the multi-result list shows.
                            final List<SupplierInfo> listData = result.listData;
                            String companyName = listData.get(0).getCompany_name();
                            String busModel = listData.get(0).getBusiness_model();
                            String mainBus = listData.get(0).getMain_business();
                            String tel = listData.get(0).getTel();
                            String linkMan = listData.get(0).getLinkman();
                            // Each of the five fields follows the same rule: non-empty text shows
                            // its row and divider and sets the text, while empty or null hides
                            // both. Hidden rows therefore never show a value left over from an
                            // earlier search. For example, a supplier with no tel hides telLl and
                            // telView while the other rows stay visible.
                            if(!TextUtils.isEmpty(companyName)){
                                supplierNameLl.setVisibility(View.VISIBLE);
                                supplierView.setVisibility(View.VISIBLE);
                                supplierCompanyNameTxt.setText(companyName);
                            }else{
                                supplierNameLl.setVisibility(View.GONE);
                                supplierView.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(busModel)){
                                busModelLl.setVisibility(View.VISIBLE);
                                busModelView.setVisibility(View.VISIBLE);
                                suuplierbusinessmodel1txt.setText(busModel);
                            }else{
                                busModelLl.setVisibility(View.GONE);
                                busModelView.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(mainBus)){
                                mainGoodsLl.setVisibility(View.VISIBLE);
                                mainGoodsView.setVisibility(View.VISIBLE);
                                supplierMainproducts1dTxt.setText(mainBus);
                            }else{
                                mainGoodsLl.setVisibility(View.GONE);
                                mainGoodsView.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(tel)){
                                telLl.setVisibility(View.VISIBLE);
                                telView.setVisibility(View.VISIBLE);
                                supplierContactNumberTxt.setText(tel);
                            }else{
                                telLl.setVisibility(View.GONE);
                                telView.setVisibility(View.GONE);
                            }
                            if(!TextUtils.isEmpty(linkMan)){
                                linkManLl.setVisibility(View.VISIBLE);
                                linkManView.setVisibility(View.VISIBLE);
                                supplierContactsTxt.setText(linkMan);
                            }else{
                                linkManLl.setVisibility(View.GONE);
                                linkManView.setVisibility(View.GONE);
                            }

                    }else if(result.flag>1){
                        //查找到多个供应商
                        supplierListview.setVisibility(View.VISIBLE);
                        supplierBottomLinear.setVisibility(View.GONE);
                        final List<SupplierInfo> listData = result.listData;
                        int length = listData.size();
                        // The array is filled in listData order, so adapter position i is listData
                        // element i; this lets the tapped position index the full list in the
                        // detail screen.
                        String[] commpayName = new String[length];
                        for (int i = 0; i < listData.size(); i++) {
                            commpayName[i]=listData.get(i).getShop_name();
                        }
                        supplierBottomLinear.setVisibility(View.GONE);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(BuyerAddSupplierActivity.this, android.R.layout.simple_list_item_1,commpayName);
                        supplierListview.setAdapter(adapter);
                        supplierListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent =new Intent(BuyerAddSupplierActivity.this,BuyerAddSupplierDetailActivity.class);
                                // Sends the whole list plus the tapped index under the keys
                                // supplierlist and position, not a single item. listData is the
                                // ArrayList built in parseJson, which satisfies the Serializable
                                // cast.
                                intent.putExtra("supplierlist",(Serializable)listData);
                                intent.putExtra("position",position);
                                startActivity(intent);
                            }
                        });
                    }
                }else if(result.response_code==400){
                    //查询供应商数据失败
                    ToastUtil.showToast(BuyerAddSupplierActivity.this,"查找供应商失败:");
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The string that JsonUtils.parseBase returns is kept in okdata and parsed as an
                // object holding counts and rows.
                String getStr = JsonUtils.parseBase(rs, data);
                data.okdata = getStr;
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // A missing or non-integer counts throws JSONException, which is caught below.
                    // flag and listData are then left unset by this method, and super.parseJson
                    // still runs.
                    int counts = jsonObject.getInt("counts");
                    data.flag = counts;
                    Log.d("counts", "条数=" + counts);
                    // Rows are read only when counts is positive; for counts 0 listData is not set
                    // here, and the flag 0 branch in onResult does not read it.
                    if(counts>0){
                        //供应商数据不为空
                        JSONArray row = jsonObject.getJSONArray("rows");
                        int rowLength = row.length();
                        Gson gson = new Gson();
                        SupplierInfo supplierInfo;
                        List<SupplierInfo> listData = new ArrayList<>();
                        // Each row is turned back into a string and mapped onto SupplierInfo by
                        // Gson, so JSON keys must match SupplierInfo's field names; unmatched keys
                        // are ignored.
                        for(int i = 0;i<rowLength;i++){
                            JSONObject object = row.getJSONObject(i);
                            supplierInfo = new SupplierInfo();
                            supplierInfo = gson.fromJson(object.toString(),SupplierInfo.class);
                            listData.add(supplierInfo);
                        }
                        data.listData = listData;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The filled data still passes through the base parser, and its return value is
                // what this override returns.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
    @Override
    public void onClick(View v) {
        // Handles the two click sources registered in onCreate; other ids fall through without
        // effect.
        switch (v.getId()){
            case R.id.topleftimg:
                finish();
                break;
            case R.id.searchsupplierbtn:
                //发送查询信息
                try {
                    searchSupplier();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                 break;
        }
    }
}
