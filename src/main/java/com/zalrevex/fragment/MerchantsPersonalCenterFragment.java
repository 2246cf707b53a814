/*
 * Merchant home screen that loads the supplier profile and links to the store's management
 * screens. onCreateView inflates the layout; onActivityCreated then runs initLayout, which finds
 * the views, starts requesData and registers this fragment as the click listener for ten views.
 * onClick routes each id to an activity, to MerchantsOrderActivity.lunch with a tab number, or to
 * finishing the host activity. requesData sends a GET whose parseJson maps the payload onto
 * MerchantsPersonalInfo; on a 200 reply, onResult saves four of its fields into the frgmentsp
 * preferences held by BaseFragment.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MerchantsPersonalInfo;
import com.zalrevex.ui.MGoodsManageAcitivity;
import com.zalrevex.ui.MReleaseProductActivity;
import com.zalrevex.ui.MStoreBusinessDataActivity;
import com.zalrevex.ui.MStoreMangeActivity;
import com.zalrevex.ui.MerchantsOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

//商家个人中心
public class MerchantsPersonalCenterFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Inflated root, used by initLayout and btnListener to look up views; it must be set in
     * onCreateView before onActivityCreated runs.
     */
    private View view;
    private Button mSwitchBtn;
    private LinearLayout mOrderLinear;
    private RelativeLayout mGoodsmanageRelative;
    private RelativeLayout mStoreManageRelative;
    private RelativeLayout mStoreBusDataRelative;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.merchantspersonalcenterui,container,false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initLayout();
    }

    private void initLayout() {

        mSwitchBtn= (Button) view.findViewById(R.id.merchantsswitchbtn);
        mOrderLinear= (LinearLayout) view.findViewById(R.id.merchantsorderlinear);
        mGoodsmanageRelative= (RelativeLayout) view.findViewById(R.id.merchantsgoodsmanagerelate);
        mStoreManageRelative= (RelativeLayout) view.findViewById(R.id.mstoremanagerelative);
        mStoreBusDataRelative= (RelativeLayout)view.findViewById(R.id.mstorebussinessdatarelative);

        // The profile request starts before the click listeners are attached, and no progress
        // dialog is shown for it.
        requesData();

        btnListener();
    }

    private void btnListener() {

        mSwitchBtn.setOnClickListener(this);

        mOrderLinear.setOnClickListener(this);

        mGoodsmanageRelative.setOnClickListener(this);

        mStoreManageRelative.setOnClickListener(this);

        mStoreBusDataRelative.setOnClickListener(this);

        // These five rows are found and wired here without being kept in fields, because only
        // their clicks are needed.
        view.findViewById(R.id.mreleaseproductll).setOnClickListener(this);

        view.findViewById(R.id.merchantsbligationll).setOnClickListener(this);

        view.findViewById(R.id.merchantssendgoodsll).setOnClickListener(this);

        view.findViewById(R.id.merchantsforgoodsll).setOnClickListener(this);

        view.findViewById(R.id.merchantsaftersalell).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        Intent moIntent;

        // Each case matches an id registered in btnListener; a view with any other id does
        // nothing.
        switch (v.getId()){

            case R.id.merchantsswitchbtn:
                // Finishing the host returns the user to whichever activity lies beneath it in the
                // back stack.
                getActivity().finish();
                break;
            case R.id.mstorebussinessdatarelative:
                Intent msbIntent=new Intent(getActivity(), MStoreBusinessDataActivity.class);
                startActivity(msbIntent);
                break;
            case R.id.merchantsorderlinear:
                // This opens the order screen with no tab number, while the four shortcut rows
                // below pass 1 to 4 to lunch, which decides what each number selects.
                moIntent=new Intent(getActivity(), MerchantsOrderActivity.class);
                startActivity(moIntent);
                break;
            case R.id.merchantsbligationll:
                MerchantsOrderActivity.lunch(getActivity(),1);
                break;
            case R.id.merchantssendgoodsll:
                MerchantsOrderActivity.lunch(getActivity(),2);
                break;
            case R.id.merchantsforgoodsll:
                MerchantsOrderActivity.lunch(getActivity(),3);
                break;
            case R.id.merchantsaftersalell:
                MerchantsOrderActivity.lunch(getActivity(),4);
                break;
            case R.id.mreleaseproductll:
                Intent mrpIntent=new Intent(getActivity(), MReleaseProductActivity.class);
                startActivity(mrpIntent);
                break;
            case R.id.merchantsgoodsmanagerelate:
                Intent mgmIntent=new Intent(getActivity(), MGoodsManageAcitivity.class);
                startActivity(mgmIntent);
                break;
            case R.id.mstoremanagerelative:
                Intent msmIntent=new Intent(getActivity(), MStoreMangeActivity.class);
                startActivity(msmIntent);
                break;
        }

    }

    public void requesData(){

        // Errors are silent here except the 400 reply with code 500 handled in onResult.
        String url="/v1/users/switch/supplier";

        RequestParamsUtil requestParamsUtil=new RequestParamsUtil(getActivity());

        IParams iParams=requestParamsUtil.baseIParams(url);

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {

                if(result.response_code== 200){

                    MerchantsPersonalInfo personalInfo= (MerchantsPersonalInfo) result.result;

                    // Each value is written by its own edit and synchronous commit, so a later
                    // failure does not undo keys already stored.
                    frgmentsp.edit().putString("storeid",personalInfo.getId()).commit();

                    frgmentsp.edit().putString("storename",personalInfo.getShop_name()).commit();

                    frgmentsp.edit().putInt("is_certified",personalInfo.getIs_certified()).commit();

                    frgmentsp.edit().putString("company_name",personalInfo.getCompany_name()).commit();

                } else if (result.response_code == 400) {
                    // Only a 400 reply with code 500 is reported to the user, while the screen is
                    // still there. In that case the cached values keep their previous contents.
                    if (result.code == 500 && getActivity() != null) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
                    }
                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {

                String getStr=JsonUtils.parseBase(rs,data);

                Gson gson=new Gson();

                MerchantsPersonalInfo personalInfo=new MerchantsPersonalInfo();

                // Gson replaces the empty instance with one built from the whole payload that
                // parseBase returned.
                personalInfo=gson.fromJson(getStr,MerchantsPersonalInfo.class);

                data.result=personalInfo;

                // The base parser receives data once result holds the profile object that onResult
                // casts back.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);

    }
}
