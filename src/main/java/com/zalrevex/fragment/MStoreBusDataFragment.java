/*
 * Shows a store's total payment amount and three counts for one of three time ranges. newInstance
 * stores the tab index in the arguments; initView reads it, initLayout finds the five text views
 * and sets the title, and initData picks the title and range name and starts the request. The GET
 * reply is mapped by Gson onto MPersonalOrderStatisticsInfo in parseJson, and onResult writes its
 * fields into the text views.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseFragments1;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MPersonalOrderStatisticsInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.network.IHttpResListener;

//商家店铺经营数据
public class MStoreBusDataFragment extends BaseFragments1 {

    /**
     * Tab index from the arguments: 0, 1 and 2 choose last_day, last_week and last_month; initView
     * sets it before initLayout and initData read it.
     */
    private int tabPage;
    private TextView mStoreBusDataTitleTxt;
    private TextView mStoreBusDataPayTotaltxt;
    private TextView mBusPayDealerNumberTxt;
    private TextView mBusOrderNumberTxt;
    private TextView mBusGoodsNumberTxt;

    public static MStoreBusDataFragment newInstance(int tabPage) {

        Bundle bundle=new Bundle();
        // The key must match the one initView reads; creating the fragment without newInstance
        // leaves getArguments() null and initView fails.
        bundle.putInt("storebusdatapage",tabPage);
        MStoreBusDataFragment storeBusDataFragment=new MStoreBusDataFragment();
        storeBusDataFragment.setArguments(bundle);

        return storeBusDataFragment;
    }

    @Override
    protected void initData() {

        String title="";

        String dataRang="";

        // Any index other than 0 to 2 leaves both strings empty, so the title is blank and the
        // request path ends in ".../orders/".
        switch (tabPage){
            case 0:
                title="昨日累计支付金额(元)";
                dataRang="last_day";
                break;
            case 1:
                title="最近7天累计支付金额(元)";
                dataRang="last_week";
                break;
            case 2:
                title="最近30天累计支付金额(元)";
                dataRang="last_month";
                break;
        }

        mStoreBusDataTitleTxt.setText(title);

        requestStoreBusData(dataRang);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.mstorebusinessdatafragmentui;
    }

    @Override
    protected void initView() {

        // A missing key reads as 0, which selects the last_day range.
        tabPage=getArguments().getInt("storebusdatapage");

        initLayout();

        initData();

    }

    private void initLayout() {

        mStoreBusDataTitleTxt= (TextView) findView(R.id.mstorebusdatatitletxt);
        mStoreBusDataPayTotaltxt= (TextView) findView(R.id.mstorebusdatapaytotaltxt);
        mBusPayDealerNumberTxt= (TextView) findView(R.id.mstorebusdatapaydealernumbertxt);
        mBusOrderNumberTxt= (TextView) findView(R.id.mstorebusdataordernumbertxt);
        mBusGoodsNumberTxt= (TextView) findView(R.id.mstorebusdatagoodsnumbertxt);

        String title="";
        switch (tabPage){
            case 0:
                title="昨日累计支付金额(元)";
                break;
            case 1:
                title="最近7天累计支付金额(元)";
                break;
            case 2:
                title="最近30天累计支付金额(元)";
                break;
        }

        mStoreBusDataTitleTxt.setText(title);

    }

    //请求店铺经营数据
    private void requestStoreBusData(String dataRange) {

     RequestParamsUtil requestParamsUtil=new RequestParamsUtil(getActivity());

        // For example, tabPage 1 gives "/v1/shop/statistics/orders/last_week".
        String url="/v1/shop/statistics/orders/"+dataRange;

        // Unlike the order lists, this request uses baseIParams rather than listBaseIParams.
        IParams iParams=requestParamsUtil.baseIParams(url);

        mShowDialog();

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {

                // The dialog closes before the response code is checked, so it also closes on
                // error replies.
                mDismissDialog();

                if(result.response_code==200){

                    MPersonalOrderStatisticsInfo storeBusInfo= (MPersonalOrderStatisticsInfo) result.result;
                    float getTotalMoney=storeBusInfo.getTotal_money();
                    // The float is compared exactly with zero: 0.0 shows the encouragement text,
                    // while 12.5 is shown as "12.5" by String.valueOf.
                    if(getTotalMoney==0){

                        mStoreBusDataPayTotaltxt.setText("暂无成交,加油");

                    }else{

                        mStoreBusDataPayTotaltxt.setText(String.valueOf(getTotalMoney));

                    }

                    // Counts are turned into strings first because TextView.setText(int) treats an
                    // int as a string resource id.
                    mBusPayDealerNumberTxt.setText(String.valueOf(storeBusInfo.getDealer_num()));

                    mBusOrderNumberTxt.setText(String.valueOf(storeBusInfo.getOrder_num()));

                    mBusGoodsNumberTxt.setText(String.valueOf(storeBusInfo.getGoods_num()));


                }else if(result.response_code==400){

                }

            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {

                String getStr=JsonUtils.parseBase(rs,data);

                MPersonalOrderStatisticsInfo storeBusInfo=new MPersonalOrderStatisticsInfo();

                Gson gson=new Gson();

                // The whole payload left by parseBase maps onto MPersonalOrderStatisticsInfo, which onResult
                // reads back from result.result.
                storeBusInfo=gson.fromJson(getStr,MPersonalOrderStatisticsInfo.class);

                data.result=storeBusInfo;

                // The base parser receives data after result holds the statistics object.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
