/*
 * Loads and shows every merchant order from "/v1/shop/order/0" in a ListView whenever the page
 * becomes visible. The request starts from setUserVisibleHint once the view is showing, or from
 * onResume while the hint is true. A loading dialog covers each request. parseJson puts the
 * "counts" value into data.flag and the parsed rows into data.result, and onResult uses them to
 * clear the list or attach a new MAllOrderAdapter.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MAllOrderAdapter;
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

/**
 * 商家中心全部订单
 */
public class MAllOrderFragment extends BaseFragment {

    /**
     * Stored so initLayout can find the ListView after onCreateView has returned.
     */
    private View view;
    private ListView mAllOrderListview; //全部订单
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here; the fragment system adds it to container.
        view = inflater.inflate(R.layout.merchantsorderfragmentui,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must be looked up before any request can bind data. onResume, which follows
        // this step, relies on it.
        initLayout();
    }

    private void initLayout() {
        mAllOrderListview = (ListView)view.findViewById(R.id.morderlistview);
    }

    /**
     * Builds base parameters for this url through RequestParamsUtil and opens the dialog before
     * the GET is sent.
     */
    public void requesAllOrderData(){
        String url = "/v1/shop/order/0";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.listBaseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(
                new IHttpResListener() {

                    @Override
                    public void onResult(BaseParse.IData result) {
                        if (getActivity() == null) return; // the screen was left before the answer came
                        // The dialog closes before the response code is checked, so it is
                        // dismissed for every code. It stays open only when the activity is gone.
                        mDismissDialog();
                        if(result.response_code==200){
                            // flag holds "counts" from parseJson. When it is 0, result is not set
                            // and the list is cleared.
                            if(result.flag==0){
                                mAllOrderListview.setAdapter(null);
                                ToastUtil.showToast(getActivity(),"暂无订单");
                            }else{
                                List<MOrderInfo> mOrderInfoList = (List<MOrderInfo>) result.result;

                                // Each response builds a new adapter, which replaces the previous
                                // contents of the list.
                                if(mOrderInfoList.size()>0){
                                    // The host activity must be a MerchantsOrderActivity for this
                                    // cast.
                                    MAllOrderAdapter mAllOrderAdapter = new MAllOrderAdapter((MerchantsOrderActivity)getActivity(),mOrderInfoList,MAllOrderFragment.this);
                                    mAllOrderListview.setAdapter(mAllOrderAdapter);
                                    mAllOrderAdapter.notifyDataSetChanged();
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
                    // A missing "counts" throws JSONException. The catch then leaves data.flag and
                    // data.result unchanged.
                    int goodsCounts = jsonObject.getInt("counts");
                    data.flag = goodsCounts;
                    // Rows are read only for a positive count, and each one is mapped to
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
        // Requires isVisible() so no request starts before the view is attached.
        if(isVisibleToUser && isVisible()){
            requesAllOrderData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint stays false for pages kept off screen, so only the shown page loads
        // on resume.
        if(getUserVisibleHint()){
            //页面可见时刷新订单列表
            requesAllOrderData();
        }
    }
}
