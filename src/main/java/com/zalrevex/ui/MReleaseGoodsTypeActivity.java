/*
 * Shows the store's goods categories, fetched from the server, and returns the one the user picks
 * to the calling screen. requesGoodsTypeData loads the list for the stored "storeid" and refills
 * the adapter's backing list in place. It runs on creation and again whenever the add-category
 * dialog reports success. The adapter's listener records each pick as a '|'-separated string. When
 * the top-left icon is tapped, onClick splits that string into "type" and "typeId" extras and sets
 * result code 10013.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MReleaseGoodsTypeAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MShopGoodsClassInfo;
import com.zalrevex.cutomview.AddShopeGoodsTypeDialog;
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

public class MReleaseGoodsTypeActivity extends BaseActivity implements View.OnClickListener{
    private ListView mrGoodsTypeLv;
    /**
     * The same list instance is given to the adapter, so refilling it in onResult plus
     * notifyDataSetChanged updates the screen.
     */
    private List<MShopGoodsClassInfo> goodsClassInfoList =new ArrayList<>();
    private MReleaseGoodsTypeAdapter goodsTypeAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mreleasegoodstype);
        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.choosetypestr), null, this);
        initLayout();
        goodsTypeAdapter = new MReleaseGoodsTypeAdapter(this,  goodsClassInfoList);
        mrGoodsTypeLv.setAdapter(goodsTypeAdapter);
        requesGoodsTypeData();
        goodsTypeAdapter.setChooseContentListener(new MReleaseGoodsTypeAdapter.GetDataListener() {
            @Override
            public void getData(String chooseType) {
                // Stores the pick only; it is returned when the top-left icon is tapped.
                getChooseType=chooseType;
            }
        });
    }

    private void initLayout() {
        mrGoodsTypeLv =findViewById(R.id.mrgoodstypelv);
        // Only the add-category view is wired here; the topleftimg case in onClick depends on this
        // activity being passed as listener to initActionBar.
        findViewById(R.id.mraddgoodstypetxt).setOnClickListener(this);
    }

    private String getChooseType;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mraddgoodstypetxt:
                AddShopeGoodsTypeDialog addTypDialog=new AddShopeGoodsTypeDialog(MReleaseGoodsTypeActivity.this,"新增分类","","请输入分类" );
                addTypDialog.setOnSettingListener(new AddShopeGoodsTypeDialog.DialogListener() {
                    @Override
                    public void addSuc(boolean flag) {
                        // Reloads only on success, so the new category appears without refetching
                        // after a failed add.
                        if(flag) {
                            requesGoodsTypeData();
                        }
                    }
                });
                break;
            case R.id.topleftimg:
                Intent intent=new Intent(MReleaseGoodsTypeActivity.this, MReleaseProductActivity.class);

                // With no pick, the activity finishes without setResult, and the caller gets the
                // default cancelled result.
                if (!TextUtils.isEmpty(getChooseType)) {
                    // Splits on a literal pipe: "Shoes|7" gives "type" = "Shoes" and "typeId" =
                    // "7"; a pick without a second part fails at index 1.
                    String[] getContentStr=getChooseType.split("[|]");
                    intent.putExtra("type",getContentStr[0]);
                    intent.putExtra("typeId",getContentStr[1]);
                    setResult(10013,intent);
                }
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * 获取商品分类数据
     */
    public void requesGoodsTypeData() {
        // The path ends with the stored "storeid", or an empty string if none is saved.
        String url = "/v1/shop/class/"+datasp.getString("storeid","");
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams iParams = requestParamsUtil.baseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                mDismissDialog();
                // Only 200 replaces the rows; a 400 carrying inner code 500 shows a toast, and
                // anything else leaves the list as it was.
                if (result.response_code==200) {
                    Log.i("shopclass"  , result.result+"");
                    List<MShopGoodsClassInfo> classInfoList = (List<MShopGoodsClassInfo>) result.result;
                    goodsClassInfoList.clear();
                    goodsClassInfoList.addAll(classInfoList);
                    goodsTypeAdapter.notifyDataSetChanged();
                } else if (result.response_code == 400) {
                    if (result.code==500) {
                        ToastUtil.showToast(MReleaseGoodsTypeActivity.this, getResources().getString(R.string.servererrorstr));
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {
                String getStr=JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject=new JSONObject(getStr);
                    JSONArray listRow=jsonObject.getJSONArray("list");
                    int listRowLength=listRow.length();
                    Gson gson =new Gson();
                    MShopGoodsClassInfo classInfo;
                    // This local list shadows the field; the parsed rows reach the field only
                    // through data.result and onResult.
                    List<MShopGoodsClassInfo> goodsClassInfoList=new ArrayList<>();
                    for (int i=0;i<listRowLength;i++){
                        JSONObject object=listRow.getJSONObject(i);
                        classInfo=new MShopGoodsClassInfo();
                        classInfo=gson.fromJson(object.toString(),MShopGoodsClassInfo.class);
                        goodsClassInfoList.add(classInfo);
                    }
                    data.result=goodsClassInfoList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The base parseJson is called last, after data.result has been filled.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
