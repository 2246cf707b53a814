/*
 * Shows one tab's list of the user's coupons. The tab position given to newInstance travels
 * through the fragment arguments, is read back in initView, and becomes the status of a GET to the
 * coupons endpoint. The answer goes first through the anonymous BaseParse subclass, which turns
 * the "rows" array into MyCouponInfo objects on the result. The listener then either shows the
 * empty-state panel or binds a new MyCouponAdapter. A 400 answer carrying the session-timeout
 * message sends the user to LoginActivity.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MyCouponAdapter;
import com.zalrevex.base.BaseFragments1;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MyCouponInfo;
import com.zalrevex.ui.LoginActivity;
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

public  class   PersonalCouponFragment extends BaseFragments1 {

    private   MyCouponAdapter        myCouponAdapter;
    /**
     * Holds the value stored under "COUPON_STATUS", which is valid only after initView has run. It
     * serves both as the status sent to the server and as the status handed to the adapter.
     */
    private   int                    tabPage;   //tab上的位置
    private   LinearLayout           nodataLl;
    private   View                   view;
    private   ImageView              nodataImg;
    private   TextView               nodataTitleTxt;
    private   ListView               myCouponListview;
    /*创建新实例*/
    public PersonalCouponFragment() {

    }
    /**
     * Stores the position under "COUPON_STATUS", so a fragment rebuilt by the system through the
     * empty constructor still finds it in its arguments.
     */
    public static PersonalCouponFragment newInstance(int tabPage) {
        /*带参数*/
        Bundle args = new Bundle();
        args.putInt("COUPON_STATUS", tabPage);
        PersonalCouponFragment fragment = new PersonalCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected   void         initData() {
      // The NoSuchAlgorithmException declared by requestMyCouponItem is only printed, so in that
      // case no request is sent and the list stays unfilled.
      try{
        requestMyCouponItem(tabPage);
      } catch (NoSuchAlgorithmException e) {
          e.printStackTrace();
      }
    }
    @Override
    protected   int          getLayoutId() {
        return R.layout.mycouponfragmentui;
    }

    @Override
    protected  void          initView() {
        // Must be read before initData runs at the end of this method, because the request is sent
        // with tabPage as its status.
        tabPage             =   getArguments().getInt("COUPON_STATUS");
        nodataLl            =   (LinearLayout)   findView(R.id.nodatall);
        nodataImg           =   (ImageView)      findView(R.id.nodataimg);
        nodataTitleTxt      =   (TextView)       findView(R.id.nodatatitletxt);
        myCouponListview    =   (ListView)       findView(R.id.mycouponlistview);
        initData();

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /*我的优惠券*/
    private void requestMyCouponItem(final int status) throws NoSuchAlgorithmException {
        RequestParamsUtil   requestParamsUtil    =   new RequestParamsUtil(getActivity());
        IParams             iParams              =   requestParamsUtil.myCouponItem(status);
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/coupons",iParams, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                // Runs before the detach check, so the progress dialog opened in
                // requestMyCouponItem is closed on every answer.
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came

                if (result.response_code == 200) {
                    List<MyCouponInfo>   myCouponData  =  result.myCouponlistData;
                    // An empty list swaps the ListView for the no-data panel, with the coupon icon
                    // and its message.
                    if (myCouponData.size() == 0) {
                        myCouponListview.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocouponincon);
                        nodataTitleTxt.setText("您还没有优惠券哦");
                    } else if (myCouponData.size() > 0) {
                        // A fresh adapter is built for each non-empty answer and also receives the
                        // tab's status.
                        myCouponAdapter    =  new  MyCouponAdapter(getActivity(),myCouponData,status);
                        myCouponListview.setAdapter(myCouponAdapter);

                    }
                } else if (result.response_code == 400 && result.errormsg.equals("会话超时")) {
                    // Only a 400 whose message equals the session-timeout text reaches here. Any
                    // other code, or a 400 with another message, changes nothing on screen.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    ToastUtil.showToast(getActivity(), "数据加载失败:" + result.errormsg);
                }

            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // parseBase is handed both rs and data and returns the string parsed below. That
                // string is also kept in data.okdata.
                String              getStr            =   JsonUtils.parseBase(rs,data);
                data.okdata                           =   getStr;
                JSONArray           myCouponRow;
                JSONObject          object;
                int                 myCouponRowLength;
                Gson                gson              =   new Gson();
                MyCouponInfo        myCouponInfo;
                try {
                    // The payload must be an object holding a "rows" array. Otherwise the
                    // JSONException is printed and this method sets no myCouponlistData.
                    myCouponRow                       =   new JSONObject(getStr).getJSONArray("rows");
                    myCouponRowLength                 =   myCouponRow.length();
                    List  <  MyCouponInfo >  myCouponlistData  =  new ArrayList<>();
                    // Each row is turned back into JSON text and mapped by Gson onto MyCouponInfo,
                    // so row keys must match that class's fields to be filled. For example, three
                    // rows give a list of three.
                    for (int i = 0 ; i < myCouponRowLength ; i++) {
                        object                        =  myCouponRow.getJSONObject(i);
                        myCouponInfo                  =  new MyCouponInfo();
                        myCouponInfo                  =  gson.fromJson(object.toString(),MyCouponInfo.class);
                        myCouponlistData.add(myCouponInfo);
                    }
                    data.myCouponlistData=myCouponlistData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called last, when the parsed list is already attached to data.
                return super.parseJson(rs, data);
            }
        },OkhttpUtil.HttpType.TYPE_GET);
    }


}
