/*
 * Lists the procurements the user has published and opens the quoting screen for a tapped one.
 * initLayout, run from onActivityCreated, creates one purchaseList that the adapter shares.
 * requesPurchaseData sends a GET to the procurements endpoint, and the anonymous BaseParse
 * subclass stores the "counts" value and the parsed rows on the result. The listener then copies
 * those rows into the shared list in place. The request is sent from setUserVisibleHint when the
 * page becomes visible while its view is shown, and from onResume while the page holds the visible
 * hint.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.PersonalPurchaseAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PersonalPurchaseInfo;
import com.zalrevex.ui.PersonalQuotedPriceActivity;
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

public  class   PersonalHasPublichFragment extends BaseFragment
        implements AdapterView.OnItemClickListener{
     private   View                        view;
     private   ListView                    purchaseLv;
     /**
      * The same instance is given to the adapter and read by onItemClick, so it is only ever
      * cleared and refilled, never replaced.
      */
     private   List<PersonalPurchaseInfo>  purchaseList;
     private   PersonalPurchaseAdapter     purchaseAdapter;
     private   LinearLayout                nodataLl;
     private   TextView                    nodataTitleTxt;
     private   ImageView                   nodataImg;
     private   RelativeLayout              perpuerRl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initLayout looks up every child view through it.
        view  =  inflater.inflate(R.layout.personalpurchaseui,null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
    }
    private   void    initLayout() {

        nodataLl                    =  (LinearLayout)  view.findViewById(R.id.nodatall);
        nodataTitleTxt              =  (TextView)      view.findViewById(R.id.nodatatitletxt);
        nodataImg                   =  (ImageView)     view.findViewById(R.id.nodataimg);
        perpuerRl                   =  (RelativeLayout)view.findViewById(R.id.perpuerrl);
        purchaseLv                  =  (ListView)      view.findViewById(R.id.mypurchaselv);
        purchaseList                =  new  ArrayList<>();
        // The adapter starts over an empty list and is never rebuilt; later answers only change
        // the list's contents.
        purchaseAdapter             =  new PersonalPurchaseAdapter(getActivity(),purchaseList);
        purchaseLv.setAdapter(purchaseAdapter);
        purchaseLv.setOnItemClickListener(this);

    }

    public    void  requesPurchaseData() {
        final  String       url                       =  "/v1/users/procurements";
        RequestParamsUtil   requestParamsUtil         =  new RequestParamsUtil(getActivity());
        // Parameters are built from the URL alone through listBaseIParams. The progress dialog
        // then stays up until onResult dismisses it.
        IParams             iParams                   =  requestParamsUtil.listBaseIParams(url);
        mShowDialog();
        OkhttpUtil.exexute(url,iParams,new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Dismissed before the detach check, so the dialog closes on every answer.
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag holds the "counts" value set in parseJson. Zero hides both the list and
                    // perpuerRl and shows the no-data panel.
                    if (result.flag == 0) {
                        purchaseLv.setVisibility(View.GONE);
                        perpuerRl.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉，暂无已发布采购数据！");
                    } else {
                        // result.result is loosely typed, so this cast relies on parseJson having
                        // stored a list of PersonalPurchaseInfo there. When no such list arrived,
                        // the null and size check leaves the screen unchanged.
                        List<PersonalPurchaseInfo>  purchaseInfoList = (List<PersonalPurchaseInfo>) result.result;
                        if (purchaseInfoList != null && purchaseInfoList.size() > 0) {
                            purchaseLv.setVisibility(View.VISIBLE);
                            perpuerRl.setVisibility(View.VISIBLE);
                            nodataLl.setVisibility(View.GONE);
                            // Clearing and refilling keeps the adapter bound to the same list, and
                            // notifyDataSetChanged makes it redraw. For example, 5 old rows
                            // followed by an answer with 3 rows leave 3 rows.
                            purchaseList.clear();
                            purchaseList.addAll(purchaseInfoList);
                            purchaseAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result.response_code == 400 && result.code == 500) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
                }
            }
        })  {
            @Override
            public IData parseJson(String rs, IData data) {
                String    getStr     =  JsonUtils.parseBase(rs,data);
                JSONObject  jsonObject   =  null;
                JSONArray   getRow       =  null;
                int         goodsCounts  =  0;
                JSONObject  object;
                Gson        gson         =  new Gson();
                PersonalPurchaseInfo  purchaseInfo;
                try {
                    jsonObject = new JSONObject(getStr);
                    // getInt throws when "counts" is missing or not a number. In that case flag
                    // keeps whatever value data already held, and no rows are parsed.
                    goodsCounts =  jsonObject.getInt("counts");
                    data.flag   =  goodsCounts;
                    if (goodsCounts > 0) {
                        getRow = jsonObject.getJSONArray("rows");
                        // This local list shadows the field of the same name; the field is
                        // untouched until onResult copies rows into it.
                        List    <   PersonalPurchaseInfo>   purchaseList  =  new ArrayList<>();
                        for (int i = 0 ; i < getRow.length() ; i++) {
                            object                       = getRow.getJSONObject(i);
                            purchaseInfo                 = new  PersonalPurchaseInfo();
                            // Gson maps each row's JSON text onto PersonalPurchaseInfo.
                            purchaseInfo                 = gson.fromJson(object.toString(),PersonalPurchaseInfo.class);
                            purchaseList.add(purchaseInfo);
                        }
                        data.result   =  purchaseList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        },OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() stays false until the view is attached and shown, so a hint set earlier
        // sends no request. onResume then covers the load instead.
        if (isVisibleToUser && isVisible()) {
            requesPurchaseData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUserVisibleHint is true by default outside a pager and for a pager's current page, so
        // only the page on screen reloads on resume.
        if (getUserVisibleHint()) {
            requesPurchaseData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(),PersonalQuotedPriceActivity.class);
        // position indexes purchaseList, the list the adapter shows. The chosen row's id is sent
        // under the "procurementId" extra.
        intent.putExtra("procurementId",purchaseList.get(position).getId());
        getActivity().startActivity(intent);
    }
}
