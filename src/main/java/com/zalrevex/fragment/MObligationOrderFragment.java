/*
 * Shows a list of shop orders loaded with a GET from /v1/shop/order/1. requesObligationOrderData
 * fetches the orders, its parseJson override turns "counts" and "rows" into result.flag and a list
 * of MOrderInfo, and onResult either clears the list or sets a new MObligationOrderAdapter. The
 * load runs when the page becomes visible to the user, or on resume while it is the page in view.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MObligationOrderAdapter;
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

public class MObligationOrderFragment extends BaseFragment {
    private View view;
    private ListView mObligationOrderListview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.merchantsorderfragmentui, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list view is looked up here, after onCreateView has set view, because every later
        // load uses it.
        initLayout();
    }

    private void initLayout() {
        mObligationOrderListview = (ListView) view.findViewById(R.id.morderlistview);
    }


    public void requesObligationOrderData() {
        String url = "/v1/shop/order/1";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        // The parameters come from the same url string that is requested.
        IParams iParams = requestParamsUtil.listBaseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                // Dismissed first, so the dialog closes even when the activity check then discards
                // the result.
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // Zero orders clears the list and shows a toast.
                    if (result.flag == 0) {
                        mObligationOrderListview.setAdapter(null);
                        ToastUtil.showToast(getActivity(), "暂无订单");
                    } else {
                        List<MOrderInfo> mOrderInfoList = (List<MOrderInfo>) result.result;
                        if (mOrderInfoList.size() > 0) {
                            // The cast requires the host activity to be a MerchantsOrderActivity.
                            MObligationOrderAdapter mObligationOrderAdapter = new MObligationOrderAdapter((MerchantsOrderActivity)getActivity(), mOrderInfoList,MObligationOrderFragment.this);
                            mObligationOrderListview.setAdapter(mObligationOrderAdapter);
                            mObligationOrderAdapter.notifyDataSetChanged();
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
                    // Counts 4 with four rows gives flag 4 and a four-order list, while counts 0
                    // skips reading rows.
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
                            // Gson builds each MOrderInfo from the row's JSON text, which replaces
                            // the instance created on the previous line.
                            mOrderInfo = gson.fromJson(object.toString(), MOrderInfo.class);
                            mOrderInfoList.add(mOrderInfo);
                        }
                        data.result = mOrderInfoList;
                    }
                } catch (JSONException e) {
                    // A missing or malformed field is only logged, and data goes on with the
                    // fields already set.
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, which keeps an early hint from loading
        // into a missing list view.
        if (isVisibleToUser && isVisible()){
            requesObligationOrderData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload runs only for the page the user is currently looking at.
        if (getUserVisibleHint()){
            requesObligationOrderData();
        }
    }
}
