/*
 * Shows a two-page dealer screen whose radio buttons and swipeable pages are kept in step: the
 * first page lists dealer applications, the second offers entry points to add a dealer or view the
 * user's own dealers. Fragment callbacks build the pages after the root view is inflated, and both
 * button clicks and page swipes go through checkOne or checkTwo to sync the check state and text
 * colours. The application list is fetched over GET on first layout, on every resume, and whenever
 * page 0 is chosen. The parsed rows become the list adapter, and tapping a row opens that dealer's
 * details by id.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.zalrevex.adapter.MCustomerApplyAdapter;
import com.zalrevex.adapter.ViewPagerAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.DealerApplyInfo;
import com.zalrevex.ui.DealerInformationActivity;
import com.zalrevex.ui.MCustomerAddDeaalerActivity;
import com.zalrevex.ui.MCustomerMyDealerActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经销商库
 */
public class MCustomerFragment extends BaseFragment implements View.OnClickListener{
    private RadioButton mcApplyDealerBtn;
    private RadioButton mcDealerManageBtn;
    private ViewPager mCustomerVp;
    /**
     * Root view from onCreateView; every later findViewById for the buttons and pager goes through
     * it, so it must be set before onActivityCreated runs.
     */
    private View view;
    /**
     * Page 0 of the pager, holding the application ListView; view2 is page 1 with the two
     * navigation rows.
     */
    private View view1;
    private View view2;
    private List<View> viewList;
    private ViewPagerAdapter adapter;
    private ListView mcDealerApplyLv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mcustomerfragmentui, null, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager is looked up here, before initLayout, because initLayout sets its adapter and
        // current item.
        mCustomerVp = view.findViewById(R.id.mcustomervp);
        initLayout();
        // Listeners are attached only after initLayout, since that is where both buttons are first
        // assigned.
        mcApplyDealerBtn.setOnClickListener(this);
        mcDealerManageBtn.setOnClickListener(this);
    }

    /**
     * Inflates both pages, wires the page-1 rows to onClick, installs the pager adapter, starts
     * the first fetch and syncs the buttons with page 0.
     */
    private void initLayout(){
        mcApplyDealerBtn = view.findViewById(R.id.mcapplydealerbtn);
        mcApplyDealerBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        mcDealerManageBtn = view.findViewById(R.id.mcdealermanagebtn);
        viewList = new ArrayList<>();
        view1 = LayoutInflater.from(getActivity()).inflate(R.layout.mcustomerdealerapplyui, null);
        view2 = LayoutInflater.from(getActivity()).inflate(R.layout.mcustomerdealermanager, null);
        mcDealerApplyLv = view1.findViewById(R.id.mcdealerapplylv);
        view2.findViewById(R.id.mcdmadddrl).setOnClickListener(this);
        view2.findViewById(R.id.mcdmmydealerrl).setOnClickListener(this);
        // Insertion order defines page indices: view1 is index 0 and view2 is index 1, matching
        // the cases in onPageSelected and onClick.
        viewList.add(view1);
        viewList.add(view2);
        adapter = new ViewPagerAdapter(viewList);
        mCustomerVp.setAdapter(adapter);
        mCustomerVp.setCurrentItem(0);
        requestDealerApplyList();
        // Leaves the same check state and colours as checkOne but without a second request, since
        // requestDealerApplyList was just called.
        mcApplyDealerBtn.setChecked(true);
        mcDealerManageBtn.setChecked(false);
        mcDealerManageBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        mcApplyDealerBtn.setTextColor(getResources().getColor(R.color.commwhitecolor));

        mCustomerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe lands here, so button state follows the visible page; index 0 also
                // re-fetches the application list through checkOne.
                switch (i){
                    case 0:
                        checkOne();
                        mCustomerVp.setCurrentItem(0);
                        break;
                    case 1:
                        checkTwo();
                        mCustomerVp.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Marks the apply button as selected (white text) and refreshes the list, so switching back to
     * page 0 always shows fresh data.
     */
    private void checkOne(){
        mcApplyDealerBtn.setChecked(true);
        mcDealerManageBtn.setChecked(false);
        mcApplyDealerBtn.setTextColor(getResources().getColor(R.color.commwhitecolor));
        mcDealerManageBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        requestDealerApplyList();
    }

    /**
     * Mirror of checkOne for the manage page; it does not fetch, because page 1 has no list.
     */
    private void checkTwo(){
        mcApplyDealerBtn.setChecked(false);
        mcDealerManageBtn.setChecked(true);
        mcApplyDealerBtn.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        mcDealerManageBtn.setTextColor(getResources().getColor(R.color.commwhitecolor));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every resume, so returning from the add or detail screens updates the
        // list.
        requestDealerApplyList();
    }

    @Override
    public void onClick(View view) {
        // Cases cover both page-1 navigation rows and the two radio buttons; each button both
        // syncs its state and moves the pager.
        switch (view.getId()){
            case R.id.mcdmadddrl:
                Intent intent = new Intent(getActivity(), MCustomerAddDeaalerActivity.class);
                startActivity(intent);
            break;
            case R.id.mcdmmydealerrl:
                Intent intentM = new Intent(getActivity(), MCustomerMyDealerActivity.class);
                startActivity(intentM);
            break;
            case R.id.mcapplydealerbtn:
                checkOne();
                mCustomerVp.setCurrentItem(0);
            break;
            case R.id.mcdealermanagebtn:
                checkTwo();
                mCustomerVp.setCurrentItem(1);
            break;
        }
    }

    /**
     * Sends a GET for dealer applications and, through the overridden parseJson, turns the
     * response into a DealerApplyInfo list for mcDealerApplyLv.
     */
    public void requestDealerApplyList(){
        String url = "/v1/shop/supplier/apply/dealers";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if(result.response_code == 200){
                    // flag holds the server's counts value from parseJson, so a count of zero
                    // leaves the previous adapter and list untouched.
                    if(result.flag > 0){
                        // This cast depends on parseJson storing a List<DealerApplyInfo> in result
                        // whenever counts is above zero.
                        List<DealerApplyInfo> dealerApplyInfoList = (List<DealerApplyInfo>)result.result;
                        MCustomerApplyAdapter mCustomerApplyAdapter = new MCustomerApplyAdapter(getActivity(),
                                MCustomerFragment.this, dealerApplyInfoList);
                        mcDealerApplyLv.setAdapter(mCustomerApplyAdapter);
                        mcDealerApplyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The click position indexes the same list the adapter was built
                                // from, so row i maps to that entry's id.
                                DealerInformationActivity.lunch(getActivity(), dealerApplyInfoList.get(i).getId());
                            }
                        });
                    }
                }else if(result.response_code == 400){

                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data){
                // parseBase returns a string that is read as a JSON object with a counts number
                // and a rows array.
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // getInt throws JSONException when counts is missing, which skips the rest of
                    // this block and leaves flag and result as they were.
                    int goodsCounts = jsonObject.getInt("counts");
                    data.flag = goodsCounts;
                    if(goodsCounts > 0){
                        JSONArray mOrderRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = mOrderRow.length();
                        Gson gson = new Gson();
                        List<DealerApplyInfo> dealerApplyInfoList = new ArrayList<>();
                        for(int i = 0; i < orderRowLength; i ++){
                            JSONObject object = mOrderRow.getJSONObject(i);
                            DealerApplyInfo dealerApplyInfo = new DealerApplyInfo();
                            // Each row is serialised back to text and mapped by Gson, so
                            // DealerApplyInfo field names must match the row keys.
                            dealerApplyInfo = gson.fromJson(object.toString(), DealerApplyInfo.class);
                            dealerApplyInfoList.add(dealerApplyInfo);
                        }
                        data.result = dealerApplyInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Result is delegated to the base parser once flag and result are filled, and it
                // is reached even after a parse error.
                return super.parseJson(rs, data);
            }

        }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
