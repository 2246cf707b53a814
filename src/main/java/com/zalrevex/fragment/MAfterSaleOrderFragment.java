/*
 * Loads and shows merchant orders from "/v1/shop/order/4" in a ListView when this page becomes
 * visible. setUserVisibleHint requests data when the page turns visible after its view exists, and
 * onResume requests it when the page is already the visible one. A loading dialog opens before
 * each request and closes when a response reaches onResult. parseJson stores the "counts" value in
 * data.flag and the parsed rows in data.result, and onResult either clears the list or sets a new
 * adapter built from those rows.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MAfterSaleOrderAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MOrderInfo;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;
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

public class MAfterSaleOrderFragment extends BaseFragment {
    private ListView asOrderListview; //售后订单
    /**
     * Kept from onCreateView so initLayout can look up the list later, in onActivityCreated.
     */
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.merchantsorderfragmentui,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view is found here, after the view exists. onResume runs after this step, so a
        // request started from onResume finds asOrderListview already set.
        initLayout();
    }

    private void initLayout() {
        asOrderListview = (ListView)view.findViewById(R.id.morderlistview);
    }

    /**
     * Parameters come from RequestParamsUtil.listBaseIParams for this url, and the request is sent
     * as a GET.
     */
    public void requesAfterSaleOrderData(){
        String url = "/v1/shop/order/4";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.listBaseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(
                new IHttpResListener() {

                    @Override
                    public void onResult(BaseParse.IData result) {
                        if (getActivity() == null) return; // the screen was left before the answer came
                        // Placed ahead of the status checks so the dialog closes for every code.
                        // The earlier return for a missing activity skips it.
                        mDismissDialog();
                        if(result.response_code==200){
                            // flag carries "counts" from parseJson. At 0, result is never set, and
                            // any adapter already on the list is removed.
                            if(result.flag==0){
                                asOrderListview.setAdapter(null);
                                ToastUtil.showToast(getActivity(),"暂无订单");
                            }else{
                                List<MOrderInfo> mOrderInfoList = (List<MOrderInfo>) result.result;

                                // Each successful load builds a fresh adapter, which replaces
                                // whatever the list showed before.
                                if(mOrderInfoList.size()>0){
                                    // The cast requires the host activity to be a
                                    // MerchantsOrderActivity.
                                    MAfterSaleOrderAdapter asAdapter = new MAfterSaleOrderAdapter((MerchantsOrderActivity)getActivity(),mOrderInfoList,MAfterSaleOrderFragment.this);
                                    asOrderListview.setAdapter(asAdapter);
                                    asAdapter.notifyDataSetChanged();
                                }
                            }
                        }else if (result.response_code==400 && result.code==500){
                            ToastUtil.showToast(getActivity(),getResources().getString(R.string.servererrorstr));
                        }
                    }
                })
        {
            @Override
            public IData parseJson(String rs,IData data) {
                String getStr  = JsonUtils.parseBase(rs,data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // If "counts" is missing, getInt throws, and the catch leaves flag and result
                    // as they were before the call.
                    int goodsCounts = jsonObject.getInt("counts");
                    data.flag = goodsCounts;
                    // "rows" is read only when counts is above zero, and each row is mapped to
                    // MOrderInfo by Gson.
                    if(goodsCounts>0){
                        JSONArray mOrderRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = mOrderRow.length();

                        Gson gson = new Gson();
                        List<MOrderInfo> mOrderInfoList = new ArrayList<>();
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = mOrderRow.getJSONObject(i);
                            MOrderInfo mOrderInfo = new MOrderInfo();
                            mOrderInfo = gson.fromJson(object.toString(),MOrderInfo.class);
                            mOrderInfoList.add(mOrderInfo);
                        }
                        data.result = mOrderInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs,data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, so a hint that arrives before creation
        // starts no request. onResume covers that case instead.
        if(isVisibleToUser && isVisible()){
            requesAfterSaleOrderData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page requests data on resume only while its visibility hint is true. Pages kept off
        // screen with the hint false wait for setUserVisibleHint instead.
        if(getUserVisibleHint()){

            requesAfterSaleOrderData();
        }
    }
}
