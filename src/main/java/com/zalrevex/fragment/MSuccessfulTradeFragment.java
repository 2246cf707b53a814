package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MSuccessfulTradeAdapter;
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

//商家中心---成功交易
public class MSuccessfulTradeFragment extends BaseFragment {

    /**
     * Kept from onCreateView so initLayout can find the list after the activity is created.
     */
    private View view;
    private ListView msfListview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.merchantsorderfragmentui,container,false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initLayout();
    }

    private void initLayout() {

        msfListview= (ListView) view.findViewById(R.id.morderlistview);

    }

    //成功交易
    public void requesSuccessfulTradeOrderData(){

        // Loads the orders for this tab and replaces the list. The dialog opened below is closed
        // at the start of onResult.
        String url="/v1/shop/order/5";

        RequestParamsUtil requestParamsUtil=new RequestParamsUtil(getActivity());

        IParams iParams=requestParamsUtil.listBaseIParams(url);

        mShowDialog();

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if(result.response_code== 200){

                    // flag is the "counts" value set in parseJson. With 0 orders the list is
                    // cleared and a toast appears.
                    if(result.flag==0){

                        msfListview.setAdapter(null);
                        ToastUtil.showToast(getActivity(),"暂无订单");

                    }else{

                        List<MOrderInfo> mOrderInfoList= (List<MOrderInfo>) result.result;
                        if(mOrderInfoList.size()>0){
                            // This adapter, unlike the one for pending shipments, gets no
                            // reference back to the fragment.
                            MSuccessfulTradeAdapter sfAdapter=new MSuccessfulTradeAdapter((MerchantsOrderActivity) getActivity(),mOrderInfoList);
                            msfListview.setAdapter(sfAdapter);
                            sfAdapter.notifyDataSetChanged();
                        }

                    }

                } else if (result.response_code == 400) {
                    // For a 400 reply, a message is shown only when the code is 500.
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {

                String getStr=JsonUtils.parseBase(rs,data);

                try{

                    JSONObject jsonObject=new JSONObject(getStr);

                    // When counts is 0 or less, rows is skipped and data.result is never assigned.
                    int goodsCounts=jsonObject.getInt("counts");

                    data.flag=goodsCounts;

                    if(goodsCounts>0){

                        JSONArray mOrderRow=jsonObject.getJSONArray("rows");

                        int orderRowLength=mOrderRow.length();

                        Gson gson=new Gson();

                        List<MOrderInfo> mOrderInfoList=new ArrayList<>();

                        for(int i=0;i<orderRowLength;i++){

                            // Each row is serialized back to a string so Gson can build an
                            // MOrderInfo from it.
                            JSONObject object=mOrderRow.getJSONObject(i);

                            MOrderInfo mOrderInfo=new MOrderInfo();

                            mOrderInfo=gson.fromJson(object.toString(),MOrderInfo.class);

                            mOrderInfoList.add(mOrderInfo);

                        }

                        data.result=mOrderInfoList;

                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

                // Runs after flag and result are set, whether or not the JSON parsing above
                // succeeded.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isVisible() requires an attached view, so this path cannot run before msfListview
        // exists.
        if(isVisibleToUser && isVisible()){

            requesSuccessfulTradeOrderData();

        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests again on every resume while this tab is the one shown, so returning from
        // another screen reloads the data.
        if(getUserVisibleHint()){

            requesSuccessfulTradeOrderData();

        }

    }
}
