/*
 * Shows the shop's goods on sale in a list and lets the user delete them or take them off sale in
 * batches. requestGoodsManageData loads the goods into goodsStatusList and shows either the list
 * or an empty view; it runs each time the page becomes visible or resumes. The batch-edit button
 * puts an edit-mode adapter on the same list, so check flags set from the rows are read by the
 * select-all, delete and stop-selling handlers. Delete and stop-selling copy the checked items
 * into removeList or stopSaleList and ask for confirmation. On success they send the ids to the
 * server and drop those items from the shared list.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MGMInSaleAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MGoodsStatusInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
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
 * 商品管理页面中销售品fragment
 */
public class MGMInSaleFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view from onCreateView; every view lookup in onActivityCreated and initLayout goes
     * through it, so it must be set before they run.
     */
    private View view;
    private LinearLayout noDataLl;
    private ImageView noDataImg;
    private TextView noDataTitleTxt;
    private ListView inSaleListview;
    private MGMInSaleAdapter inSaleAdapter;
    private LinearLayout mgmBottomLl;
    private TextView mgmBatchEditorTxt;
    private TextView mgmPublishTxt;
    private LinearLayout mgmbottomeditll;
    private LinearLayout mgmBottomAllLl;
    private LinearLayout mgmBottomstopSellLl;
    private LinearLayout mgmBottomDeleteLl;
    private LinearLayout mgmbottomcancelLl;
    /**
     * Select-all state. onClick flips it, the adapter's CheckedAllListener recomputes it, and a
     * successful delete or stop-selling resets it together with the icon.
     */
    private boolean isCheck = false;
      /**
       * Goods from the last fetch. The same list backs every adapter, its items carry the check
       * flags, and successful batch actions remove items from it.
       */
      List<MGoodsStatusInfo> goodsStatusList;
    private ImageView mgSelectImg;
    /**
     * Records whether the last fetch reported any goods; it is only written here.
     */
    private boolean isData=false;
    /**
     * Items waiting for delete confirmation. The delete click refills it, and a cancelled dialog
     * or a successful request clears it.
     */
    final List<MGoodsStatusInfo> removeList =new ArrayList<>();
    /**
     * Items waiting for stop-selling confirmation, kept the same way as removeList.
     */
    final   List<MGoodsStatusInfo> stopSaleList= new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mgoodsmanagefragmentui, container, false); //绑定布局文件
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookups rely on view, which onCreateView has already set by the time this runs.
        inSaleListview = (ListView) view.findViewById(R.id.mgoodsmanagelistview);
        noDataLl = (LinearLayout) view.findViewById(R.id.nodatall);
        noDataImg = (ImageView) view.findViewById(R.id.nodataimg);
        noDataTitleTxt = (TextView) view.findViewById(R.id.nodatatitletxt);
        mgmBottomLl = (LinearLayout) view.findViewById(R.id.mgmbottomll); //底部view
        mgmBatchEditorTxt = (TextView) view.findViewById(R.id.mgmbatcheditortxt); //批量编辑
        mgmPublishTxt = (TextView) view.findViewById(R.id.mgmpublishtxt); //发布商品
        mgSelectImg = (ImageView) view.findViewById(R.id.mgselectimg); //全选
        mgmbottomeditll = (LinearLayout) view.findViewById(R.id.mgmbottomeditll); //批量编辑后的底部view
        mgmBottomAllLl = (LinearLayout) view.findViewById(R.id.mgmbottomallll); //全选
        mgmBottomstopSellLl = (LinearLayout) view.findViewById(R.id.mgmbottomstopsellll); //停止销售
        mgmBottomDeleteLl = (LinearLayout) view.findViewById(R.id.mgmbottomdeletell); //删除
        mgmbottomcancelLl = (LinearLayout) view.findViewById(R.id.mgmbottomcancelll); //取消
        initLayout();
        // Listeners are registered only after every field has been looked up, because btnSetCick
        // dereferences them.
        btnSetCick();
    }

    /**
     * 页面布局
     */
    private void initLayout() {
        mgmBottomLl = (LinearLayout) view.findViewById(R.id.mgmbottomll); //底部view
        mgmBatchEditorTxt = (TextView) view.findViewById(R.id.mgmbatcheditortxt); //批量编辑
        mgmPublishTxt = (TextView) view.findViewById(R.id.mgmpublishtxt); //发布商品
        mgSelectImg = (ImageView) view.findViewById(R.id.mgselectimg); //全选
        mgmbottomeditll = (LinearLayout) view.findViewById(R.id.mgmbottomeditll); //批量编辑后的底部view
        mgmBottomAllLl = (LinearLayout) view.findViewById(R.id.mgmbottomallll); //全选
        mgmBottomstopSellLl = (LinearLayout) view.findViewById(R.id.mgmbottomstopsellll); //停止销售
        mgmBottomDeleteLl = (LinearLayout) view.findViewById(R.id.mgmbottomdeletell); //删除
        mgmbottomcancelLl = (LinearLayout) view.findViewById(R.id.mgmbottomcancelll); //取消
    }

    /**
     * 按钮事件
     */
    private void btnSetCick() {
        // All six controls share onClick, which tells them apart by view id. The select-all icon
        // is not registered itself, only its row mgmBottomAllLl.
        mgmBatchEditorTxt.setOnClickListener(this);
        mgmPublishTxt.setOnClickListener(this);
        mgmbottomcancelLl.setOnClickListener(this);
        mgmBottomDeleteLl.setOnClickListener(this);
        mgmBottomstopSellLl.setOnClickListener(this);
        mgmBottomAllLl.setOnClickListener(this);
    }

    /**
     * 请求商品管理数据
     */
    public void requestGoodsManageData() {
        // mShowDialog pairs with the mDismissDialog that runs first in onResult, whatever the
        // response code.
        IParams iParams = new RequestParamsUtil(getActivity()).MgoodsStatusItem(1);
        mShowDialog();
        OkhttpUtil.exexute("/v1/shop/manage/list/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag holds the "counts" value set in parseJson, so zero means the shop has
                    // no goods. A negative count matches neither branch, and the screen stays as
                    // it was.
                    if (result.flag == 0) {
                        isData =false ;
                        mgmBatchEditorTxt.setVisibility(View.GONE); //隐藏批量编辑
                        inSaleListview.setVisibility(View.GONE); //隐藏listview
                        noDataLl.setVisibility(View.VISIBLE); //显示无数据ui
                        noDataImg.setVisibility(View.GONE); //隐藏无数据img
                        noDataTitleTxt.setText("还没有任何商品哦～"); //说明的文字
                    } else if (result.flag > 0) {
                           isData =true ;
                        mgmBatchEditorTxt.setVisibility(View.VISIBLE);
                        goodsStatusList = (List<MGoodsStatusInfo>) result.result;
                        // If counts is positive but "rows" is empty, neither the list nor the
                        // empty view changes visibility.
                        if (goodsStatusList.size() > 0) {
                            inSaleListview.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.GONE);
                            // The false flag builds a normal-mode adapter, which replaces any
                            // edit-mode adapter left on the list from before.
                            inSaleAdapter = new MGMInSaleAdapter(getActivity(), goodsStatusList,MGMInSaleFragment.this,false);
                            inSaleListview.setAdapter(inSaleAdapter);
                        }
                    }
                } else  if (result.response_code==400&&result.code==500){
                    ToastUtil. showToast(getActivity(),getResources().getString(R.string.servererrorstr));
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // parseBase fills the common fields of data and returns the payload string, which
                // holds "counts" and "rows".
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    int goodsCounts = jsonObject.getInt("counts");
                    data.flag = goodsCounts; //商品总数量
                    // Rows are read only for a positive count. For zero, data.result stays unset
                    // and onResult takes the empty-view branch instead.
                    if (goodsCounts > 0) {
                        JSONArray goodsMangeRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = goodsMangeRow.length();
                        Gson gson = new Gson();
                        List<MGoodsStatusInfo> goodsStatusInfoList = new ArrayList<>();
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = goodsMangeRow.getJSONObject(i);
                            MGoodsStatusInfo goodsStatusInfo = new MGoodsStatusInfo();
                            // Each row is turned back into JSON text and mapped by Gson. The
                            // instance created on the line above is thrown away.
                            goodsStatusInfo = gson.fromJson(object.toString(), MGoodsStatusInfo.class);
                            goodsStatusInfoList.add(goodsStatusInfo);
                        }
                        data.result = goodsStatusInfoList;
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; data goes on to super.parseJson holding
                    // whatever was set before the failure.
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is true only once the fragment is added and its view exists, which keeps
        // mgmBottomLl from being read before onActivityCreated.
        if (isVisibleToUser && isVisible()) {
            // A hidden normal bottom bar means the page was left in batch-edit mode, so the normal
            // bar is restored before the refetch.
            if (mgmBottomLl.getVisibility() == View.GONE) {
                mgmBottomLl.setVisibility(View.VISIBLE);
                mgmbottomeditll.setVisibility(View.GONE);
            }
            requestGoodsManageData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page the user is actually viewing refetches on resume; pages kept off screen
        // wait for setUserVisibleHint.
        if (getUserVisibleHint()) {
           requestGoodsManageData();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mgmbatcheditortxt: //批量编辑
                // The true flag builds an edit-mode adapter on the same goodsStatusList, so rows
                // checked through it are seen by the loops in the delete, stop-selling and
                // select-all cases.
                inSaleAdapter = new MGMInSaleAdapter(getActivity(), goodsStatusList,this,true);
                inSaleAdapter.setCheckedAllListener(new MGMInSaleAdapter.CheckedAllListener() {
                    @Override
                    public void CheckAll( List<MGoodsStatusInfo> goodsStatusList) {
                        List<MGoodsStatusInfo> list =new ArrayList<>();
                      for (int n=0;n<goodsStatusList.size();n++){
                          if (goodsStatusList.get(n).isCheck()){
                            list.add(goodsStatusList.get(n));
                          }
                      }
                        // An empty list also counts as fully selected, since 0 == 0.
                        if (list.size()==goodsStatusList.size()){
                              isCheck =true ;
                            mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
                        }else {
                            isCheck =false ;
                            mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                        }
                        inSaleAdapter.notifyDataSetChanged();
                    }
                });

                inSaleListview.setAdapter(inSaleAdapter);
                inSaleAdapter.notifyDataSetChanged();
                mgmBottomLl.setVisibility(View.GONE);
                mgmbottomeditll.setVisibility(View.VISIBLE);
                mgmbottomcancelLl.setVisibility(View.VISIBLE);
                break;
            case R.id.mgmbottomcancelll: //取消
                // Goes back to a normal-mode adapter and the normal bottom bar. The items' check
                // flags are left as they are.
                inSaleAdapter = new MGMInSaleAdapter(getActivity(), goodsStatusList,this,false);
                inSaleListview.setAdapter(inSaleAdapter);
                inSaleAdapter.notifyDataSetChanged();
                mgmBottomLl.setVisibility(View.VISIBLE);
                mgmbottomeditll.setVisibility(View.GONE);
                break;
            case R.id.mgmbottomdeletell: //删除
                // Checked items are collected afresh in list order, and their ids are later sent in
                // that order.
                removeList.clear();
                for (int i = 0; i < goodsStatusList.size(); i++) {
                    if (goodsStatusList.get(i).isCheck()){
                        removeList.add(goodsStatusList.get(i));
                    }
                }
                // With nothing checked, only a toast is shown and no dialog opens.
                if (removeList.size()==0){
                    ToastUtil.showToast(getActivity(),"您还未选中任何商品！");
                }else {
                    DialogUtil.getConfirmDialog(getActivity(), new DialogUtil.IDialogClickLister() {
                        @Override
                        public void itemClick(int btnPosition) {
                            // Any button other than 1 clears the selection, so a later
                            // confirmation cannot act on a stale list.
                            if (btnPosition==1){ //点击确认按钮发送请求
                                requestDeleteGoods();
                            }else {
                                    removeList.clear();
                            }
                        }
                    },"确认删除商品?");
                }
                break;
            case  R.id.mgmbottomstopsellll: //下架
                // Collected in the same way as the delete selection, and its ids are sent in this
                // order.
                stopSaleList.clear();
                for (int i = 0; i < goodsStatusList.size(); i++) {
                    if (goodsStatusList.get(i).isCheck()){
                        stopSaleList.add(goodsStatusList.get(i));
                    }
                }
                if (stopSaleList.size()==0){
                    ToastUtil.showToast(getActivity(),"您还未选中任何商品！");
                }else {
                    DialogUtil.getConfirmDialog(getActivity(), new DialogUtil.IDialogClickLister() {
                        @Override
                        public void itemClick(int btnPosition) {
                            if (btnPosition==1){ //点击确认按钮发送请求
                                requestStopSelling();
                            }else {
                                stopSaleList.clear();
                            }
                        }
                    },"确认下架商品?");
                }
                break;
            case R.id.mgmbottomallll : //全选
                // Toggles every item's flag to match the new select-all state. Rows are redrawn
                // through the current adapter, whichever mode it is in.
                if (isCheck) {
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                    isCheck = false;
                    for (int i = 0; i < goodsStatusList.size(); i++) {
                        goodsStatusList.get(i).setIsCheck(false);
                    }
                    inSaleAdapter.notifyDataSetChanged();
                } else {
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
                    isCheck = true;
                    for (int i = 0; i < goodsStatusList.size(); i++) {
                        goodsStatusList.get(i).setIsCheck(true);
                    }
                    inSaleAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求删除商品接口
     */
    private void requestDeleteGoods() {
        int isAll;
        // isAll is 1 only when every listed item is selected. With 5 goods and 5 checked it is 1;
        // with 3 of 5 it is 0.
        if (removeList.size()== goodsStatusList.size()){
            isAll =1;
        }else {
            isAll =0 ;
        }
        String[] removeIdStr =new String[removeList.size()];
        for (int j = 0; j< removeList.size(); j++) {
            removeIdStr[j]  =  removeList.get(j).getId();
        }
        // Sent as an HTTP DELETE with the ids in removeList order. No loading dialog is shown for
        // this request.
        IParams iParams =RequestParamsUtil.MGMDeleteGoodsIParams(isAll,1,removeIdStr);
        OkhttpUtil.exexute("/v1/shop/manage/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code==200){
                    ToastUtil.showToast(getActivity(),"删除商品成功");
                    // removeAll takes out the same item objects gathered in removeList, and the
                    // adapter then redraws from the shared list.
                    goodsStatusList.removeAll(removeList);
                    inSaleAdapter.notifyDataSetChanged();
                    removeList.clear();
                    isCheck = false;
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                }else  if (result.response_code==400){
                      ToastUtil. showToast(getActivity(),"删除商品失败");
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The payload returned by parseBase is not needed here; only the common fields it
                // sets on data are used.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    /**
     * 请求商品下架接口
     */
    private void  requestStopSelling(){
        int isAll;
        // Same isAll rule as requestDeleteGoods, applied to stopSaleList.
        if (stopSaleList.size()== goodsStatusList.size()){
            isAll =1;
        }else {
            isAll =0 ;
        }
        String[] removeIdStr =new String[stopSaleList.size()];
        for (int j = 0; j< stopSaleList.size(); j++) {
            removeIdStr[j]  =  stopSaleList.get(j).getId();
        }
        IParams iParams =RequestParamsUtil.MGoodsStopSellingIParams(isAll,removeIdStr);
        // Sent as an HTTP POST with the ids in stopSaleList order. As with delete, no loading
        // dialog is shown.
        OkhttpUtil.exexute("/v1/shop/manage/down/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code==200){
                    ToastUtil.showToast(getActivity(),"商品下架成功");
                    // Items taken off sale leave this list the same way deleted ones do, and the
                    // select-all state is reset.
                    goodsStatusList.removeAll(stopSaleList);
                    inSaleAdapter.notifyDataSetChanged();
                    stopSaleList.clear();
                    isCheck = false;
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                }else  if (result.response_code==400){
                      ToastUtil. showToast(getActivity(),"商品下架失败");
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }
}
