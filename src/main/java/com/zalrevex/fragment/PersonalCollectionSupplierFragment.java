/*
 * Loads the suppliers the user has favourited and shows them in a list, or an empty-state panel
 * when there are none. initLayout binds the views and attaches an adapter over the empty
 * supplierList. requestMyCollectionItem then shows a loading dialog and sends a GET to
 * "/v1/users/favorite". The anonymous BaseParse subclass maps each reply row to
 * MyCollectionSupplierInfo and places the list in data.supplierList. onResult copies that list
 * into supplierList and refreshes the adapter. A 400 reply is reported in a toast and can also
 * open the login screen.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MyCollectionSupplierAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MyCollectionSupplierInfo;
import com.zalrevex.ui.LoginActivity;
import com.zalrevex.ui.PersonalCollectionActivity;
import com.zalrevex.ui.R;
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

public class PersonalCollectionSupplierFragment extends BaseFragment {

    private MyCollectionSupplierAdapter collectionSupplierAdapter;

    private View view;

    private ListView myCollectionSupplierListview;

    private LinearLayout nodataLl;//无数据
    private ImageView nodataImg;
    private TextView nodataTitleTxt;

    /**
     * The list given to the adapter in initLayout. A reply refreshes it in place with clear and
     * addAll, followed by notifyDataSetChanged.
     */
    private List<MyCollectionSupplierInfo> supplierList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against a container.
        view = inflater.inflate(R.layout.personalcollectionfragmetnui,null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //初始化布局等控件
        initLayout();
        try {
            requestMyCollectionItem();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化布局
     */
    private void initLayout(){
        nodataLl = (LinearLayout) view.findViewById(R.id.nodatall);
        nodataImg = (ImageView) view.findViewById(R.id.nodataimg);
        nodataTitleTxt = (TextView) view.findViewById(R.id.nodatatitletxt);
        myCollectionSupplierListview = (ListView) view.findViewById(R.id.mycollectionlistview);

        // Starts empty so the adapter can be attached before any reply arrives.
        supplierList = new ArrayList<>();
        collectionSupplierAdapter = new MyCollectionSupplierAdapter((PersonalCollectionActivity) getActivity(),supplierList);
        myCollectionSupplierListview.setAdapter(collectionSupplierAdapter);
        // Whenever the adapter reports its list, an empty one hides the ListView and shows the "no
        // shops favourited" panel.
        collectionSupplierAdapter.setIsHavaDataListener(new MyCollectionSupplierAdapter.IsHavaDataListener() {
            @Override
            public void isHava(List<MyCollectionSupplierInfo> infoList) {
                if (infoList.size()==0) {
                    myCollectionSupplierListview.setVisibility(View.GONE);
                    nodataLl.setVisibility(View.VISIBLE);
                    nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                    nodataTitleTxt.setText("您还未收藏任何店铺哦-快去逛逛吧");
                }
            }
        });
    }

    /**
     * 请求收藏的供应商列表
     * @throws NoSuchAlgorithmException
     */
    private void requestMyCollectionItem() throws NoSuchAlgorithmException {
        IParams iParams = new RequestParamsUtil(getActivity())
                .myCollectionItem(2);

        // mShowDialog pairs with mDismissDialog in onResult, so the dialog stays up until a reply
        // is handled.
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/favorite", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Dismissed before the getActivity() check, so the dialog is closed even when the
                // screen was left before the reply.
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if(result.response_code== 200) {
                    // Filled by parseJson below from the reply's "rows".
                    List<MyCollectionSupplierInfo> infoList = result.supplierList;

                    if (infoList.size()==0){
                        myCollectionSupplierListview.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("您还未收藏任何店铺哦-快去逛逛吧");
                    } else if(infoList.size()>0) {
                        // Clearing first replaces the old rows instead of appending to them; for
                        // example, 3 rows before and a reply of 2 leave 2.
                        supplierList.clear();
                        supplierList.addAll(infoList);
                        collectionSupplierAdapter.notifyDataSetChanged();
                    }

                } else if (result.response_code == 400){

                    // The session-timeout message additionally opens the login screen. The toast
                    // below with the server's message is shown for every 400 reply.
                    if(result.errormsg.equals("会话超时")){
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        getActivity().startActivity(intent);
                    }
                    ToastUtil.showToast(getActivity(),"获取我的收藏数据失败:"+result.errormsg);
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    int counts = jsonObject.getInt("counts");
                    JSONArray collectionrow = jsonObject.getJSONArray("rows");
                    int rowLength = collectionrow.length();
                    Gson gson = new Gson();
                    // Hides the supplierList field; this list exists only for the parse and
                    // reaches onResult through data.supplierList.
                    List<MyCollectionSupplierInfo> supplierList = new ArrayList<>();
                    for (int j=0;j<rowLength;j++){
                        JSONObject supplierObject = collectionrow.getJSONObject(j);
                        String goodslist = supplierObject.getString("goods_list");
                        MyCollectionSupplierInfo supplierInfo = new MyCollectionSupplierInfo();
                        supplierInfo = gson.fromJson(supplierObject.toString(),MyCollectionSupplierInfo.class);
                        supplierList.add(supplierInfo);
                    }
                    data.supplierList = supplierList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // data.supplierList is set before super.parseJson runs, so the list is already in
                // place when the result is handed on.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

}
