/*
 * Fetches one merchant order list from the server and shows it in a ListView, or a "no orders"
 * toast when the server reports none. onCreateView inflates the layout and onActivityCreated looks
 * up the list, which must happen before any reply is shown in it. A fetch starts whenever the
 * fragment becomes visible, from setUserVisibleHint or from onResume. requesSendGoodsOrderData
 * sends a GET through OkhttpUtil with an anonymous BaseParse: its parseJson stores the "counts"
 * value in flag and the decoded rows in result, and the listener's onResult reads both to pick the
 * branch.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MSendGoodsOrderAdapter;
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

//商家中心---待发货
public class MSendGoodsOrderFragment extends BaseFragment {

    /**
     * Inflated root kept so initLayout can look up the list inside it; it is set in onCreateView,
     * which runs before onActivityCreated.
     */
    private View view;
    private ListView msgListview;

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

        msgListview= (ListView) view.findViewById(R.id.morderlistview);

    }

    //待发货
    public void requesSendGoodsOrderData(){

        // The same path is passed both to listBaseIParams and to OkhttpUtil.exexute.
        String url="/v1/shop/order/2";

        RequestParamsUtil requestParamsUtil=new RequestParamsUtil(getActivity());

        IParams iParams=requestParamsUtil.listBaseIParams(url);

        // The dialog is closed as the first step of onResult for every response code, before the
        // activity check can return early.
        mShowDialog();

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if(result.response_code== 200){

                    // flag holds the "counts" value written in parseJson, so 0 means the server
                    // reported no orders. The list is cleared and a toast is shown then.
                    if(result.flag==0){

                        msgListview.setAdapter(null);
                        ToastUtil.showToast(getActivity(),"暂无订单");

                    }else{

                        // The unchecked cast relies on parseJson, which sets result only when
                        // counts is above zero; if a JSONException was caught first, result keeps
                        // whatever it held before.
                        List<MOrderInfo> mOrderInfoList= (List<MOrderInfo>) result.result;
                        // A positive count with an empty "rows" array leaves the previous adapter
                        // and its rows on screen.
                        if(mOrderInfoList.size()>0){
                            // The host activity is cast to MerchantsOrderActivity, so this
                            // fragment only works inside that activity; the adapter also gets this
                            // fragment.
                            MSendGoodsOrderAdapter sgAdapter=new MSendGoodsOrderAdapter((MerchantsOrderActivity) getActivity(),
                                    mOrderInfoList,MSendGoodsOrderFragment.this);
                            msgListview.setAdapter(sgAdapter);
                            sgAdapter.notifyDataSetChanged();
                        }

                    }

                } else if (result.response_code == 400) {
                    // A 400 reply with any code other than 500, and any other response code,
                    // produces no message.
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {

                // parseBase receives the raw body and data; the string it returns is the payload
                // read for "counts" and "rows".
                String getStr=JsonUtils.parseBase(rs,data);

                try{

                    JSONObject jsonObject=new JSONObject(getStr);

                    // getInt throws when "counts" is missing or not a number; the catch below then
                    // leaves flag and result unchanged.
                    int goodsCounts=jsonObject.getInt("counts");

                    data.flag=goodsCounts;

                    // A count of zero or below skips row parsing, so result is not replaced.
                    if(goodsCounts>0){

                        JSONArray mOrderRow=jsonObject.getJSONArray("rows");

                        int orderRowLength=mOrderRow.length();

                        Gson gson=new Gson();

                        List<MOrderInfo> mOrderInfoList=new ArrayList<>();

                        // The loop runs over the actual array length, not the count: counts 3 with
                        // 2 rows gives a 2-item list.
                        for(int i=0;i<orderRowLength;i++){

                            JSONObject object=mOrderRow.getJSONObject(i);

                            MOrderInfo mOrderInfo=new MOrderInfo();

                            // Gson replaces the freshly made object with one built from the row's
                            // JSON text.
                            mOrderInfo=gson.fromJson(object.toString(),MOrderInfo.class);

                            mOrderInfoList.add(mOrderInfo);

                        }

                        data.result=mOrderInfoList;

                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }

                // The base parser gets the same data object after flag and result are filled in.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isVisible() is false until the fragment is added and its view is attached and shown, so
        // a hint that arrives earlier starts no fetch; onResume covers that case.
        if(isVisibleToUser && isVisible()){

            requesSendGoodsOrderData();

        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The user-visible hint defaults to true, so outside a pager every resume fetches again.
        if(getUserVisibleHint()){

            requesSendGoodsOrderData();

        }

    }
}
