/*
 * Shows a list of shop orders loaded with a GET from /v1/shop/order/3. requesHasDeliveryOrderData
 * fetches the orders, its parseJson override turns "counts" and "rows" into result.flag and a list
 * of MOrderInfo, and onResult either clears the list or sets a new MHasDeliveryOrderAdapter. The
 * load is triggered when the page becomes visible to the user, or on resume while it is the page
 * in view.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MHasDeliveryOrderAdapter;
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

public class MHasDeliveryOrderFragment extends BaseFragment {
    private View view;
    private ListView mhdListview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.merchantsorderfragmentui, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the list view here, after the view exists, because later loads write to it.
        initLayout();
    }

    private void initLayout() {
        mhdListview = (ListView) view.findViewById(R.id.morderlistview);
    }

    public void requesHasDeliveryOrderData() {
        String url = "/v1/shop/order/3";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        // The query parameters are built from the same url string that is sent.
        IParams iParams = requestParamsUtil.listBaseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                // The dialog is closed before the activity check, so it is dismissed even when the
                // result is then ignored.
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // A zero count clears the list and shows a toast.
                    if (result.flag == 0) {
                        mhdListview.setAdapter(null);
                        ToastUtil.showToast(getActivity(), "暂无订单");
                    } else {
                        List<MOrderInfo> mOrderInfoList = (List<MOrderInfo>) result.result;
                        if (mOrderInfoList.size() > 0) {
                            // The host activity must be a MerchantsOrderActivity for this cast to
                            // succeed.
                            MHasDeliveryOrderAdapter hdAdapter = new MHasDeliveryOrderAdapter((MerchantsOrderActivity)getActivity(), mOrderInfoList,MHasDeliveryOrderFragment.this);
                            mhdListview.setAdapter(hdAdapter);
                            hdAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result.response_code == 400 && result.code == 500) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // With counts 2 and two rows, flag becomes 2 and result becomes a two-order
                    // list. With counts 0, rows is not read.
                    int goodsCounts = jsonObject.getInt("counts");
                    data.flag = goodsCounts;
                    if (goodsCounts > 0) {
                        JSONArray mOrderRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = mOrderRow.length();
                        Gson gson = new Gson();
                        List<MOrderInfo> mOrderInfoList = new ArrayList<MOrderInfo>();
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = mOrderRow.getJSONObject(i);
                            MOrderInfo mOrderInfo = new MOrderInfo();
                            // Gson maps each row's JSON text onto MOrderInfo, which replaces the
                            // placeholder instance created above.
                            mOrderInfo = gson.fromJson(object.toString(), MOrderInfo.class);
                            mOrderInfoList.add(mOrderInfo);
                        }
                        data.result = mOrderInfoList;
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and data is returned with whatever fields
                    // were set before it.
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() stays false before the view is attached, so an early hint neither loads nor
        // touches mhdListview.
        if (isVisibleToUser && isVisible()) {
            requesHasDeliveryOrderData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page currently in view reloads on resume.
        if (getUserVisibleHint()){
            requesHasDeliveryOrderData();
        }
    }
}
