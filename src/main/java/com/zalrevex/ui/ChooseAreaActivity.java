/*
 * Lets the user pick a province, a city and a district. Each level is fetched with a GET to
 * /v1/users/region, which takes an rid parameter, and is shown in its own ListView. Picking a row
 * stores its id in areaID, clears the lower levels and fetches the next level. Each request's
 * parseJson turns the region_list array into AreaiInfo objects, which onResult then reads from
 * result.regionList. Save joins the three label texts and returns them with the district id
 * through setResult.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalrevex.adapter.AreaiInfo;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAreaActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.chooseprovincetxt)
    TextView chooseProvinceTxt;
    @Bind(R.id.choosecitytxt)
    TextView chooseCityTxt;
    @Bind(R.id.choosedistricttxt)
    TextView choosedistrictTxt;
    @Bind(R.id.toprighttxt)
    TextView saveTxt;
    @Bind(R.id.arealistview)
    ListView areaListview;
    @Bind(R.id.arealistview2)
    ListView areaListview2;
    @Bind(R.id.arealistview3)
    ListView areaListview3;
    @Bind(R.id.scrollview)
    HorizontalScrollView scrollview;
    /**
     * Replaced by each successful response, so it holds only the adapter of the list loaded last.
     */
    private ArrayAdapter<String>  arealistAdatpter;
    /**
     * The region list of the latest successful response, reassigned by all three callbacks; the
     * parseJson overrides declare a local of the same name instead of writing this field.
     */
    private ArrayList<AreaiInfo> areaList1;
    private AreaiInfo areaiInfo;
    private TextView[] tvs = new TextView[3];
    int current;
    int last;
    private int[]  txtid = {R.id.chooseprovincetxt,R.id.choosecitytxt,R.id.choosedistricttxt};
    int falg = 0;
    /**
     * Selected ids by level: 0 province, 1 city, 2 district. A value of 0 means nothing is picked
     * at that level on this screen, and a pick resets every lower level to 0.
     */
    int [] areaID =  new int[3];
    /**
     * Filled only when the caller passes flag 2; its first three entries are read as province,
     * city and district, so a shorter list throws IndexOutOfBoundsException.
     */
    ArrayList<AreaiInfo> areaIdList;//地址编号列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseareaui);
        ButterKnife.bind(this);

        initActionBar(ChooseAreaActivity.this,R.mipmap.backicon,"",getResources().getString(R.string.savestr),this);
        // Defaults to -1 when the extra is absent; only the value 2 pre-fills the labels.
        int flag = getIntent().getIntExtra("flag",-1);
        if(flag==2) {
            areaIdList = new ArrayList<>();
            // The empty list created above is replaced; if the extra is missing this is null and
            // the labels keep their layout text.
            areaIdList = (ArrayList) getIntent().getSerializableExtra("areaidlist");
            //赋值
            if (areaIdList != null) {
                chooseProvinceTxt.setText(String.valueOf(areaIdList.get(0).getName()));
                chooseCityTxt.setText(String.valueOf(areaIdList.get(1).getName()));
                choosedistrictTxt.setText(String.valueOf(areaIdList.get(2).getName()));
            }
        }
        try {
            // The province list is loaded on every open, including when the labels were
            // pre-filled.
            requestRegionList(1);//地区的根id为1
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The province label has no case in onClick, so a tap on it passes through the switch with
        // no effect; provinces are picked from the first list.
        chooseProvinceTxt.setOnClickListener(this);
        chooseCityTxt.setOnClickListener(this);
        choosedistrictTxt.setOnClickListener(this);
        saveTxt.setOnClickListener(this);
    }
    //未选择地址前查询地址列表的请求
    private void requestRegionList(final int rid) throws NoSuchAlgorithmException {
        IParams iParams = new IParams();
        iParams.put("rid", String.valueOf(1));//地区的根id为1
        OkhttpUtil.exexute("/v1/users/region", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // A 200 fills the first list and a 400 shows the server's errormsg; any other
                // status is ignored.
                if (result.response_code == 200) {
                    falg = 1;
                    areaList1 = result.regionList;

                    // Names and ids go into parallel arrays indexed by row, so row i maps to id
                    // areaid[i]: for [{id 2, "A"}, {id 5, "B"}] the arrays are ["A","B"] and
                    // [2,5].
                    int length = areaList1.size();
                    final String [] areaStr = new String[length];
                    final int[] areaid = new int[length];
                    for(int i=0;i<areaList1.size();i++){
                        areaStr[i] = areaList1.get(i).getName();
                        areaid[i]  = areaList1.get(i).getId();
                    }
                    arealistAdatpter = new ArrayAdapter<String>(ChooseAreaActivity.this, android.R.layout.simple_list_item_1,areaStr);
                    arealistAdatpter.notifyDataSetChanged();
                    areaListview.setAdapter(arealistAdatpter);
                    areaListview.setSelector(getResources().getDrawable(R.drawable.borderpressshape));
                    // Tapping row 1 in that example shows "B", sets areaID[0] to 5, blanks the
                    // city and district labels and their ids, and requests the cities under 5.
                    areaListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            chooseProvinceTxt.setText(areaStr[i]);//获取指定地址
                            areaID[0] = areaid[i];//获取指定地址的编号
                            chooseCityTxt.setText("");
                            choosedistrictTxt.setText("");
                            areaID[1] = 0;
                            areaID[2] = 0;
                            try {
                                requestRegionCityList(areaID[0]);//请求所选地区的下级地址列表
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(ChooseAreaActivity.this, "查找地区失败:" + result.errormsg);
                }
            }
        }) {
            //需在此手动解析一次region_list
            @Override
            public BaseParse.IData parseJson(String s, BaseParse.IData data) {

                // The string returned by parseBase is parsed here and also kept in data.okdata.
                String getStr = JsonUtils.parseBase(s, data);
                //手动解析region
                data.okdata = getStr;
                try {
                    // Expects a JSON object with a region_list array; if it is missing or
                    // malformed, the JSONException is printed and data.regionList is not set by
                    // this method.
                    JSONObject object = new JSONObject(getStr);
                    JSONArray regionRow = object.getJSONArray("region_list");
                    int regionRowLength = regionRow.length();
                    Gson gson = new Gson();
                    ArrayList<AreaiInfo> areaList1 = new ArrayList<AreaiInfo>();
                    for(int j = 0;j<regionRowLength;j++){
                        JSONObject jsonColoumn = regionRow.getJSONObject(j);
                        AreaiInfo regionInfo = new AreaiInfo();
                        // Gson maps each element's fields onto a fresh AreaiInfo, replacing the
                        // instance created on the line above.
                        regionInfo =  gson.fromJson(jsonColoumn.toString(), AreaiInfo.class);
                        areaList1.add(regionInfo);
                    }
                    data.regionList = areaList1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The base parse runs after regionList is set, so onResult receives the parsed
                // list.
                return super.parseJson(s, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
    //获得所选省级地区的城市列表
    private void requestRegionCityList(final int rid) throws NoSuchAlgorithmException {
        IParams iParams = new IParams();
        // The rid sent is read from areaID[0]; every call shown passes that same value as the
        // argument.
        iParams.put("rid", String.valueOf(areaID[0]));//所选省级地区的编号
        OkhttpUtil.exexute("/v1/users/region", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    falg = 1;
                    areaList1 = result.regionList;
                    int length = areaList1.size();
                    final String [] areaStr = new String[length];
                    // Parallel to areaStr, so a tap on row i takes cityareaid[i] as the city id.
                    final int[] cityareaid = new int[length];
                    for(int i=0;i<areaList1.size();i++){
                        areaStr[i] = areaList1.get(i).getName();
                        cityareaid[i] =  areaList1.get(i).getId();
                    }
                    arealistAdatpter = new ArrayAdapter<String>(ChooseAreaActivity.this, android.R.layout.simple_list_item_1,areaStr);
                    arealistAdatpter.notifyDataSetChanged();
                    // Cities appear in the second list, leaving the province list as it is.
                    areaListview2.setAdapter(arealistAdatpter);
                    arealistAdatpter.notifyDataSetChanged();
                    areaListview2.setSelector(getResources().getDrawable(R.drawable.borderpressshape));
                    areaListview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking a city resets only the district level; the province choice
                            // stays.
                            chooseCityTxt.setText(areaStr[i]);
                            areaID[1] = cityareaid[i];
                            choosedistrictTxt.setText("");
                            areaID[2] = 0;
                            try {
                                requestRegionQuList(areaID[1]);
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(ChooseAreaActivity.this, "查找地区失败:" + result.errormsg);
                }
            }
        }) {
            //需在此手动解析一次region_list
            @Override
            public BaseParse.IData parseJson(String s, BaseParse.IData data) {

                String getStr = JsonUtils.parseBase(s, data);
                //手动解析region
                data.okdata = getStr;
                try {
                    JSONObject object = new JSONObject(getStr);
                    JSONArray regionRow = object.getJSONArray("region_list");
                    int regionRowLength = regionRow.length();
                    Gson gson = new Gson();
                    ArrayList<AreaiInfo> areaList1 = new ArrayList<AreaiInfo>();
                    for(int j = 0;j<regionRowLength;j++){
                        JSONObject jsonColoumn = regionRow.getJSONObject(j);
                        AreaiInfo regionInfo = new AreaiInfo();
                        regionInfo =  gson.fromJson(jsonColoumn.toString(), AreaiInfo.class);
                        areaList1.add(regionInfo);
                    }
                    data.regionList = areaList1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(s, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    //请求所选城市的区列表
    private void requestRegionQuList(final int rid) throws NoSuchAlgorithmException {
        IParams iParams = new IParams();
        // The rid sent is read from areaID[1], which every call shown also passes as the argument.
        iParams.put("rid", String.valueOf(areaID[1]));//所选城市的编号
        OkhttpUtil.exexute("/v1/users/region", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    falg = 1;
                    areaList1 = result.regionList;
                    int length = areaList1.size();
                    final String [] areaStr = new String[length];
                    // Holds this response's list itself; a later response reassigns areaList1, so
                    // the click handler uses this reference instead of the field.
                    final ArrayList<AreaiInfo> quList = areaList1;
                    for(int i=0;i<areaList1.size();i++){
                        areaStr[i] = areaList1.get(i).getName();
                    }
                    arealistAdatpter = new ArrayAdapter<String>(ChooseAreaActivity.this, android.R.layout.simple_list_item_1,areaStr);
                    arealistAdatpter.notifyDataSetChanged();
                    areaListview3.setAdapter(arealistAdatpter);
                    arealistAdatpter.notifyDataSetChanged();
                    areaListview3.setSelector(getResources().getDrawable(R.drawable.borderpressshape));
                    areaListview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            choosedistrictTxt.setText(areaStr[i]);
                            // The id is read from this response's district list, kept when the
                            // list was shown.
                            areaID[2] = quList.get(i).getId();

                        }
                    });
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(ChooseAreaActivity.this, "查找地区失败:" + result.errormsg);
                }
            }
        }) {
            //需在此手动解析一次region_list
            @Override
            public BaseParse.IData parseJson(String s, BaseParse.IData data) {

                String getStr = JsonUtils.parseBase(s, data);
                //手动解析region
                data.okdata = getStr;
                try {
                    JSONObject object = new JSONObject(getStr);
                    JSONArray regionRow = object.getJSONArray("region_list");
                    int regionRowLength = regionRow.length();
                    Gson gson = new Gson();
                    ArrayList<AreaiInfo> areaList1 = new ArrayList<AreaiInfo>();
                    for(int j = 0;j<regionRowLength;j++){
                        JSONObject jsonColoumn = regionRow.getJSONObject(j);
                        AreaiInfo regionInfo = new AreaiInfo();
                        regionInfo =  gson.fromJson(jsonColoumn.toString(), AreaiInfo.class);
                        areaList1.add(regionInfo);
                    }
                    data.regionList = areaList1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(s, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.topleftimg:
                this.finish();
                break;
            case R.id.choosecitytxt:
                // If no province has been picked, areaID[0] is 0, and 0 is what the request sends
                // as rid.
                Log.i("areaID[0]",""+areaID[0]);
                ToastUtil.showToast(this,""+areaID[0]);
                try {
                    // Reloads the city list for the province currently stored in areaID[0].
                    requestRegionCityList(areaID[0]);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.choosedistricttxt:
                ToastUtil.showToast(this,""+areaID[1]);
                try {
                    // Reloads the district list for the city in areaID[1], which is 0 when no city
                    // has been picked.
                    requestRegionQuList(areaID[1]);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.toprighttxt://保存选择地址
                //获取指定的省市区
                String getProvince = chooseProvinceTxt.getText().toString().trim();
                // All three values are trimmed, so a label holding only spaces counts as empty
                // below.
                String getCity     = chooseCityTxt.getText().toString().trim();
                String getdistrict = choosedistrictTxt.getText().toString().trim();
                // Saving is refused while any of the three labels is empty, so an area is returned
                // only down to its district.
                if(TextUtils.isEmpty(getProvince) || TextUtils.isEmpty(getCity) || TextUtils.isEmpty(getdistrict)){
                    ToastUtil.showToast(this,"请选择所在地区");
                }else{
                    // Joined with no separator: "A", "B" and "C" give "ABC".
                    String consigneeArea = getProvince+getCity+getdistrict;
                    // The intent only carries the result data; setResult does not start the named
                    // activity.
                    Intent intent = new Intent(ChooseAreaActivity.this,PersonalAddRecieverAddressActivity.class);
                    intent.putExtra("consigneearea",consigneeArea);
                    Log.i("consigneeArea","选择的地址为"+consigneeArea);
                    // Only the district id is returned. It is 0 if the labels were pre-filled (flag 2)
                    // and no district was picked on this screen.
                    intent.putExtra("consigneeareaid",areaID[2]);
                    Log.i("consigneeareaid","id为"+areaID[2]);
                    // The caller receives RESULT_OK with both extras in its result callback.
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }


}
