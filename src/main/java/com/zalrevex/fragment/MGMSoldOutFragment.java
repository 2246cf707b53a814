/*
 * Shows a shop's goods in a list and lets the user select items in batch and delete them.
 * requestGoodsManageData sends a GET to /v1/shop/manage/list/goods, and its parseJson override
 * puts the row count into result.flag and the parsed MGoodsStatusInfo rows into result.result.
 * onResult then shows either the empty state or a new MGMSoldOutAdapter. Every adapter is built
 * over goodsStatusList, and the select-all and delete handlers change that list or its items'
 * check flags before calling notifyDataSetChanged. The batch-edit button swaps in an adapter in
 * edit mode and the edit bar, and cancel swaps both back. A delete collects the checked items into
 * removeList, asks for confirmation and sends a DELETE request.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MGMSoldOutAdapter;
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
 * A single onClick routes taps from the batch-edit text, the publish text, cancel, delete and
 * select-all by view id.
 */
public class MGMSoldOutFragment extends BaseFragment implements View.OnClickListener {
    private View view;
    /**
     * mgmBottomLl is the normal bottom bar and mgmbottomeditll is the edit bar, and onClick and
     * setUserVisibleHint show only one of them at a time.
     */
    private LinearLayout mgmBottomLl, mgmBottomAllLl,
            mgmBottomstopSellLl,
            mgmBottomDeleteLl;
    private LinearLayout mgmbottomcancelLl, mgmbottomeditll;
    private ListView soldOutListview;
    private TextView mgmPublishTxt,mgmBatchEditorTxt;
    private LinearLayout noDataLl;
    private ImageView noDataImg, mgSelectImg;
    private TextView noDataTitleTxt;

    private MGMSoldOutAdapter soldOutAdapter;
    /**
     * Tracks whether the select-all icon shows the pressed state. The select-all tap, the
     * adapter's CheckAll callback and a successful delete set it.
     */
    private boolean

            isCheck = false;
    /**
     * Holds null until a load returns rows. The fragment and its adapter share this list instance,
     * so changes here appear after notifyDataSetChanged.
     */
    List<MGoodsStatusInfo> goodsStatusList;
    /**
     * Holds the items chosen for deletion between the delete tap and the dialog answer. It is
     * cleared before each collection, when the dialog is cancelled, or when the delete succeeds.
     */
    final List<MGoodsStatusInfo> removeList = new ArrayList<MGoodsStatusInfo>();
    private boolean isData = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.mgoodsmanagefragmentui, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLayout must run first, because btnSetCick registers listeners on the views it looks
        // up.
        initLayout();
        btnSetCick();
    }

    private void btnSetCick() {
        mgmBatchEditorTxt.setOnClickListener(this);
        mgmPublishTxt.setOnClickListener(this);
        mgmbottomcancelLl.setOnClickListener(this);
        mgmBottomDeleteLl.setOnClickListener(this);
        mgmBottomAllLl.setOnClickListener(this);
    }


    private void initLayout() {
        soldOutListview = (ListView) view.findViewById(R.id.mgoodsmanagelistview);
        noDataLl = (LinearLayout) view.findViewById(R.id.nodatall);
        noDataImg = (ImageView) view.findViewById(R.id.nodataimg);
        noDataTitleTxt = (TextView) view.findViewById(R.id.nodatatitletxt);
        mgmBottomLl = (LinearLayout) view.findViewById(R.id.mgmbottomll);
        mgmBatchEditorTxt = (TextView) view.findViewById(R.id.mgmbatcheditortxt);
        mgmPublishTxt = (TextView) view.findViewById(R.id.mgmpublishtxt);
        mgSelectImg = (ImageView) view.findViewById(R.id.mgselectimg);
        mgmbottomeditll = (LinearLayout) view.findViewById(R.id.mgmbottomeditll);
        mgmBottomAllLl = (LinearLayout) view.findViewById(R.id.mgmbottomallll);
        mgmBottomstopSellLl = (LinearLayout) view.findViewById(R.id.mgmbottomstopsellll);
        mgmBottomDeleteLl = (LinearLayout) view.findViewById(R.id.mgmbottomdeletell);
        mgmbottomcancelLl = (LinearLayout) view.findViewById(R.id.mgmbottomcancelll);
        // Hides the stop-sell control, so the edit bar offers only select-all, delete and cancel
        // here.
        mgmBottomstopSellLl.setVisibility(View.GONE);
    }


    public void requestGoodsManageData() {
        // The same literal 2 is passed as the second argument to MGMDeleteGoodsIParams in
        // requestDeleteGoods.
        IParams iParams = new RequestParamsUtil(getActivity()).MgoodsStatusItem(2);
        // The loading dialog is dismissed at the top of onResult, before any other branch runs.
        mShowDialog();
        OkhttpUtil.exexute("/v1/shop/manage/list/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                mDismissDialog();
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag holds the "counts" value set in parseJson, so zero here means the
                    // server reported no goods.
                    if (result.flag == 0) {
                        isData = false;
                        mgmBatchEditorTxt.setVisibility(View.GONE);
                        soldOutListview.setVisibility(View.GONE);
                        noDataLl.setVisibility(View.VISIBLE);
                        noDataImg.setVisibility(View.GONE);
                        noDataTitleTxt.setText("还没有任何商品哦～");
                    } else if (result.flag > 0) {
                        mgmBatchEditorTxt.setVisibility(View.VISIBLE);
                        goodsStatusList = (List<MGoodsStatusInfo>) result.result;
                        if(goodsStatusList.size()>0){
                            isData = true;
                            soldOutListview.setVisibility(View.VISIBLE);
                            noDataLl.setVisibility(View.GONE);
                            // Each load builds a new adapter in non-edit mode over the freshly
                            // parsed list, and goodsStatusList now points to that list.
                            soldOutAdapter = new MGMSoldOutAdapter(getActivity(), goodsStatusList, MGMSoldOutFragment.this, false);
                            soldOutListview.setAdapter(soldOutAdapter);
                        }
                    }

                } else if (result.response_code == 400 && result.code == 500) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // parseBase returns the payload text, which is read below as an object with
                // "counts" and "rows".
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // With counts 3 and three rows, flag becomes 3 and result becomes a three-item
                    // list. With counts 0, rows is not read and result is left untouched.
                    int goodsCounts = jsonObject.getInt("counts");
                    data.flag = goodsCounts;
                    if (goodsCounts > 0) {
                        JSONArray goodsMangeRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = goodsMangeRow.length();
                        Gson gson = new Gson();
                        List<MGoodsStatusInfo> goodsStatusInfoList = new ArrayList<MGoodsStatusInfo>();
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = goodsMangeRow.getJSONObject(i);
                            MGoodsStatusInfo goodsStatusInfo = new MGoodsStatusInfo();
                            // Gson maps each row's JSON text onto a new MGoodsStatusInfo, which
                            // replaces the instance created on the line above.
                            goodsStatusInfo = gson.fromJson(object.toString(), MGoodsStatusInfo.class);
                            goodsStatusInfoList.add(goodsStatusInfo);
                        }
                        data.result = goodsStatusInfoList;
                    }
                } catch (JSONException e) {
                    // If "counts" or "rows" is missing or malformed, the exception is only logged,
                    // and data keeps whatever fields were set before the failure.
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view is attached, so calls that arrive before
        // onCreateView do not touch the views or start a request.
        if (isVisibleToUser && isVisible() ) {
            // Leaving the page while in edit mode would otherwise keep the edit bar on return, so
            // the normal bar is restored before the reload.
            if (mgmBottomLl.getVisibility() == View.GONE) {
                mgmBottomLl.setVisibility(View.VISIBLE);
                mgmbottomeditll.setVisibility(View.GONE);
            }
            requestGoodsManageData();
        }
        Log.i("tag","setUser");
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.i("tag","onResume()");
        // The reload runs only for the page the user currently sees, so hidden pages do not fetch
        // on resume.
        if (getUserVisibleHint()){
            requestGoodsManageData();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mgmbottomallll:
                // Acts as a toggle, flipping every item's check flag and the icon together.
                if (isCheck) {
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                    isCheck = false;
                    for (int i = 0; i < goodsStatusList.size(); i++) {
                        goodsStatusList.get(i).setIsCheck(false);
                    }
                    soldOutAdapter.notifyDataSetChanged();

                } else {
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
                    isCheck = true;
                    for (int i = 0; i < goodsStatusList.size(); i++) {
                        goodsStatusList.get(i).setIsCheck(true);
                    }
                    soldOutAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.mgmbottomdeletell://删除商品
                // Cleared first so that items chosen in an earlier, unconfirmed attempt do not
                // carry over.
                removeList.clear();
                for(int i = 0; i < goodsStatusList.size(); i++){
                    if (goodsStatusList.get(i).isCheck()) {
                        removeList.add(goodsStatusList.get(i));
                    }
                }
                if (removeList.size() == 0){
                    ToastUtil.showToast(getActivity(),"您还未选中任何商品！");
                    // Breaks out before the dialog, so no request is sent when nothing is checked.
                    break;
                }
                DialogUtil.getConfirmDialog(getActivity(), new DialogUtil.IDialogClickLister() {
                    @Override
                    public void itemClick(int btnPosition) {
                        // Button position 1 confirms the delete, and any other position discards
                        // the collected selection.
                        if (btnPosition == 1) {
                            requestDeleteGoods();
                        } else {
                            removeList.clear();
                        }
                    }
                }, "确认删除商品?");
                break;
            case R.id.mgmbottomcancelll:
                // Cancel rebuilds the adapter in non-edit mode over the same list. The items'
                // check flags and isCheck stay as they were.
                soldOutAdapter = new MGMSoldOutAdapter(getActivity(), goodsStatusList, MGMSoldOutFragment.this, false);
                soldOutListview.setAdapter(soldOutAdapter);
                soldOutAdapter.notifyDataSetChanged();

                mgmBottomLl.setVisibility(View.VISIBLE);
                mgmbottomeditll.setVisibility(View.GONE);
                break;
            case R.id.mgmbatcheditortxt:
                // The final true puts the adapter into edit mode, and this is the only place a
                // CheckAll listener is attached.
                soldOutAdapter = new MGMSoldOutAdapter(getActivity(), goodsStatusList, MGMSoldOutFragment.this, true);
                soldOutAdapter.setCheckedAllListener(new MGMSoldOutAdapter.CheckedAllListener() {
                    @Override
                    public void CheckAll(List<MGoodsStatusInfo> goodsStatusList) {
                        // Counts the checked items. Four checked out of four sets isCheck and the
                        // pressed icon, while three out of four clears them. An empty list also
                        // counts as all checked, because 0 equals 0.
                        List<MGoodsStatusInfo> list = new ArrayList<>();
                        for (int n = 0; n < goodsStatusList.size(); n++){
                            if(goodsStatusList.get(n).isCheck()){
                                list.add(goodsStatusList.get(n));
                            }
                        }
                        if(list.size() == goodsStatusList.size()){
                            isCheck = true;
                            mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
                        }else {
                            isCheck = false;
                            mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                        }
                        soldOutAdapter.notifyDataSetChanged();
                    }
                });
                soldOutListview.setAdapter(soldOutAdapter);
                soldOutAdapter.notifyDataSetChanged();
                // Swaps the normal bar for the edit bar and its cancel control.
                mgmBottomLl.setVisibility(View.GONE);
                mgmbottomeditll.setVisibility(View.VISIBLE);
                mgmbottomcancelLl.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void requestDeleteGoods() {
        int isAll;
        // isAll is 1 only when every loaded item is selected. For example, 5 of 5 gives 1 and 4 of
        // 5 gives 0.
        if(removeList.size() == goodsStatusList.size()){
            isAll = 1;
        }else {
            isAll = 0;
        }
        String[] removeIdStr = new String[removeList.size()];
        for (int j = 0; j < removeList.size(); j++){
            // The ids are copied in the order the items appear in removeList, which follows list
            // order.
            removeIdStr[j] = removeList.get(j).getId();
        }
        IParams iParams = RequestParamsUtil.MGMDeleteGoodsIParams(isAll,2, removeIdStr);

        OkhttpUtil.exexute("/v1/shop/manage/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(final BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    ToastUtil.showToast(getActivity(), "删除商品成功");
                    // removeList holds instances taken from goodsStatusList, so removeAll drops
                    // those items from the shared list before the adapter refreshes.
                    goodsStatusList.removeAll(removeList);
                    soldOutAdapter.notifyDataSetChanged();
                    // Cleared only after removeAll has used it, and the select-all state is then
                    // reset.
                    removeList.clear();
                    isCheck = false;
                    mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
                } else if (result.response_code == 400) {
                    // On failure removeList is kept, and the next delete tap clears it.
                    ToastUtil.showToast(getActivity(), "删除商品失败");
                }

            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The string parseBase returns is not needed for a delete; only what it sets on
                // data is passed on.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }
}
