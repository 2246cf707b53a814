/*
 * Loads a merchant's goods list from the server and shows it, or an empty-state panel when the
 * server reports zero items. A batch-edit mode lets the user check items, toggle select-all, and
 * then either put the checked items on sale (POST) or delete them (DELETE). goodsStatusList is
 * filled by requestGoodsManageData and shared by the adapter, the click handlers and both batch
 * requests, so a list request must have succeeded before any batch button is used. After a
 * successful batch call, the affected items are removed from that shared list and the adapter is
 * refreshed in place.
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
import com.zalrevex.adapter.MGMInWarehouseAdapter;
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
 * 商家管理 仓库中fragment
 */
public class MGMInWarehouseFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Root view inflated in onCreateView; initLayout looks up every widget through it, so it must be
   * set before onActivityCreated runs.
   */
  private View view;
  private ListView inWarehouseListview;

  private LinearLayout noDataLl;
  private ImageView noDataImg;
  private TextView noDataTitleTxt;

  private LinearLayout mgmBottomLl;
  private TextView mgmBatchEditorTxt, mgmPublishTxt;

  private ImageView mgSelectImg;
  private LinearLayout mgmBottomAllLl, mgmBottomstopSellLl, mgmBottomDeleteLl;
  private LinearLayout mgmbottomcancelLl, mgmbottomeditll;
  /**
   * True only while every item in goodsStatusList is checked; decides which way the select-all
   * button toggles and which icon it shows.
   */
  private boolean isCheck = false;
  private MGMInWarehouseAdapter inWarehouseAdapter;
  /**
   * The same list instance is handed to each adapter, so removeAll on it followed by
   * notifyDataSetChanged updates the rows without a new request.
   */
  List<MGoodsStatusInfo> goodsStatusList;
  /**
   * Checked items collected when delete is pressed and kept until the confirm dialog closes;
   * requestDeleteGoods reads it to build ids and the all flag.
   */
  final List<MGoodsStatusInfo> removeList = new ArrayList<>();
  /**
   * Same role as removeList, but for the put-on-sale request.
   */
  final List<MGoodsStatusInfo> beginSaleList = new ArrayList<>();

  private Boolean isShow = false;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    view = inflater.inflate(R.layout.mgoodsmanagefragmentui, container, false);
    return view;
  }
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Widgets must be looked up before btnSetCick attaches listeners to them.
    initLayout();
    btnSetCick();
  }
  /**
   * 初始化控件
   */
  private void initLayout() {
    inWarehouseListview = (ListView) view.findViewById(R.id.mgoodsmanagelistview);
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

    // The layout's stop-sell button is relabelled as "上架" here, and its click handler sends the
    // put-on-sale request.
    TextView beginSaleTxt = (TextView) view.findViewById(R.id.beginsaletxt);
    beginSaleTxt.setText("上架");
  }

  /**
   * 按钮单击事件
   */
  private void btnSetCick() {
    mgmBatchEditorTxt.setOnClickListener(this);
    mgmPublishTxt.setOnClickListener(this);
    mgmbottomcancelLl.setOnClickListener(this);
    mgmBottomDeleteLl.setOnClickListener(this);
    mgmBottomstopSellLl.setOnClickListener(this);
    mgmBottomAllLl.setOnClickListener(this);
  }
  /**
   * 商品管理列表数据
   */
  public void requestGoodsManageData() {
    IParams iParams = new RequestParamsUtil(getActivity()).MgoodsStatusItem(3);
    // The loading dialog is closed as the first step of onResult, so it closes even when the
    // screen has already been left.
    mShowDialog();
    OkhttpUtil.exexute("/v1/shop/manage/list/goods", iParams, new BaseParse(new IHttpResListener() {
      @Override
      public void onResult(BaseParse.IData result) {
        mDismissDialog();
        if (getActivity() == null) return; // the screen was left before the answer came
        if (result.response_code == 200) {
          // flag holds the "counts" value copied in parseJson; zero switches to the empty-state
          // panel and hides batch edit.
          if (result.flag == 0) {
            mgmBatchEditorTxt.setVisibility(View.GONE);
            inWarehouseListview.setVisibility(View.GONE);
            noDataLl.setVisibility(View.VISIBLE);
            noDataImg.setVisibility(View.GONE);
            noDataTitleTxt.setText("还没有任何商品哦～");
          } else if (result.flag > 0) {
            mgmBatchEditorTxt.setVisibility(View.VISIBLE);
            goodsStatusList = (List<MGoodsStatusInfo>) result.result;
            // A positive count with an empty rows array leaves the previous list and adapter on
            // screen.
            if (goodsStatusList.size() > 0) {
              inWarehouseListview.setVisibility(View.VISIBLE);
              noDataLl.setVisibility(View.GONE);
              // The last argument is false here, and onClick passes true when entering batch edit.
              inWarehouseAdapter
                  = new MGMInWarehouseAdapter(getActivity(), goodsStatusList, MGMInWarehouseFragment.this,false);
              isShow = false;
              inWarehouseListview.setAdapter(inWarehouseAdapter);
            }
          }
        } else if (result.response_code == 400) {
          if (result.code == 500) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.servererrorstr));
          }
        }
      }
    }) {
      @Override
      public IData parseJson(String rs, IData data) {
        // parseBase fills the base fields of data and returns the payload string, which is then
        // parsed as an object with "counts" and "rows".
        String getStr = JsonUtils.parseBase(rs, data);
        try {
          JSONObject jsonObject = new JSONObject(getStr);
          int goodsCounts = jsonObject.getInt("counts");
          data.flag = goodsCounts;
          if (goodsCounts > 0) {
            JSONArray goodsMangeRow = jsonObject.getJSONArray("rows");
            int orderRowLength = goodsMangeRow.length();
            Gson gson = new Gson();
            List<MGoodsStatusInfo> goodsStatusInfoList = new ArrayList<>();
            for (int i = 0; i < orderRowLength; i++) {
              JSONObject object = goodsMangeRow.getJSONObject(i);
              MGoodsStatusInfo goodsStatusInfo = new MGoodsStatusInfo();
              // The MGoodsStatusInfo created just above is replaced by the one Gson builds from
              // the row's JSON.
              goodsStatusInfo = gson.fromJson(object.toString(), MGoodsStatusInfo.class);
              goodsStatusInfoList.add(goodsStatusInfo);
            }
            data.result = goodsStatusInfoList;
          }
        } catch (JSONException e) {
          // A missing key or a malformed payload only logs; flag and result keep whatever they
          // held before.
          e.printStackTrace();
        }
        return super.parseJson(rs, data);
      }
    }, OkhttpUtil.HttpType.TYPE_GET);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // A fresh adapter in edit mode replaces the old one; its listener reports check changes so
      // the select-all icon can follow.
      case R.id.mgmbatcheditortxt://点击批量编辑
        isShow = true;
        inWarehouseAdapter
            = new MGMInWarehouseAdapter(getActivity(), goodsStatusList,
            MGMInWarehouseFragment.this,true);
        inWarehouseAdapter.setCheckedAllListener(new MGMInWarehouseAdapter.CheckedAllListener() {
           @Override
           public void CheckAll(List<MGoodsStatusInfo> goodsStatusList) {
              // Counts checked rows. With 3 items and 2 checked, 2 ≠ 3, so isCheck becomes false
              // and the normal icon is shown. An empty list gives 0 == 0 and shows the pressed
              // icon.
              List<MGoodsStatusInfo> checkList = new ArrayList<MGoodsStatusInfo>();
              for(int n = 0; n<goodsStatusList.size(); n++){
                if(goodsStatusList.get(n).isCheck()){
                  checkList.add(goodsStatusList.get(n));
                }
              }
              if(checkList.size() == goodsStatusList.size()){
                  isCheck = true;
                  mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
              }else {
                  isCheck = false;
                  mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
              }
               inWarehouseAdapter.notifyDataSetChanged();
           }
        });
        inWarehouseListview.setAdapter(inWarehouseAdapter);
        inWarehouseAdapter.notifyDataSetChanged();
        // Swaps the normal bottom bar for the edit bar holding select-all, put-on-sale, delete and
        // cancel.
        mgmBottomLl.setVisibility(View.GONE);
        mgmbottomeditll.setVisibility(View.VISIBLE);
        mgmbottomcancelLl.setVisibility(View.VISIBLE);
        break;
      case R.id.mgmbottomcancelll://取消按钮被点击
        isShow = false;
        // Returning to normal mode rebuilds the adapter with false; the check flags on the items
        // themselves are not touched here.
        inWarehouseAdapter
            = new MGMInWarehouseAdapter(getActivity(), goodsStatusList,
            MGMInWarehouseFragment.this,false);
        inWarehouseListview.setAdapter(inWarehouseAdapter);
        inWarehouseAdapter.notifyDataSetChanged();
        mgmBottomLl.setVisibility(View.VISIBLE);
        mgmbottomeditll.setVisibility(View.GONE);
        break;
      case R.id.mgmbottomallll://点击全选
        // Toggles every item to the opposite of the current all-checked state and keeps the icon
        // and isCheck in step with it.
        if(isCheck){
          mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
          isCheck = false;
          for(int i = 0; i<goodsStatusList.size(); i++){
            goodsStatusList.get(i).setIsCheck(false);
          }
          inWarehouseAdapter.notifyDataSetChanged();
        }else {
          mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
          isCheck = true;
          for(int i = 0; i<goodsStatusList.size(); i++){
            goodsStatusList.get(i).setIsCheck(true);
          }
          inWarehouseAdapter.notifyDataSetChanged();
        }
        break;
      case R.id.mgmbottomstopsellll://开始上架
        // Rebuilt from the checked items on each press.
        beginSaleList.clear();
        for(int i = 0; i<goodsStatusList.size(); i++){
          if(goodsStatusList.get(i).isCheck()){
            beginSaleList.add(goodsStatusList.get(i));
          }
        }
        // With nothing checked, only a toast is shown and no dialog opens.
        if(beginSaleList.size() == 0){
          ToastUtil.showToast(getActivity(), "您还未选中任何商品！");
        }else{
          DialogUtil.getConfirmDialog(getActivity(), new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
              // Button 1 confirms and sends the request; any other button empties the pending
              // list.
              if (btnPosition == 1) {
                requestBeginSelling();
              } else {
                beginSaleList.clear();
              }
            }
          }, "确认上架商品?");
        }
        break;
      case R.id.mgmbottomdeletell://点击删除按钮被点击
        removeList.clear();
        for(int i = 0; i<goodsStatusList.size(); i++){
          if(goodsStatusList.get(i).isCheck()){
            removeList.add(goodsStatusList.get(i));
          }
        }
        if(removeList.size() == 0){
          ToastUtil.showToast(getActivity(), "您还未选中任何商品！");
        }else{
          DialogUtil.getConfirmDialog(getActivity(), new DialogUtil.IDialogClickLister() {
             @Override
             public void itemClick(int btnPosition) {
               if (btnPosition == 1) {
                  requestDeleteGoods();
               } else {
                  removeList.clear();
               }
             }
          }, "确认删除商品?");
        }
        break;
      default:
        break;
    }
  }

  /**
   * 请求删除商品
   */
  private void requestDeleteGoods() {
    int isAll;
    // isAll tells the server whether every listed item is being deleted. With 5 items and all 5
    // checked it is 1; with 4 of 5 checked it is 0.
    if (removeList.size() == goodsStatusList.size()) {
      isAll = 1;
    } else {
      isAll = 0;
    }
    String[] removeIdStr = new String[removeList.size()];
    for (int j = 0; j < removeList.size(); j++) {
      removeIdStr[j] = removeList.get(j).getId();
    }

    // The 3 passed here is the same value the list request passes to MgoodsStatusItem.
    IParams iParams = RequestParamsUtil.MGMDeleteGoodsIParams(isAll, 3, removeIdStr);
    OkhttpUtil.exexute("/v1/shop/manage/goods", iParams, new BaseParse(new IHttpResListener() {
      @Override
      public void onResult(BaseParse.IData result) {
        if (getActivity() == null) return; // the screen was left before the answer came
        if (result.response_code == 200) {
          ToastUtil.showToast(getActivity(), "删除商品成功");
          // removeAll matches items with MGoodsStatusInfo.equals; the adapter shares this list, so
          // notifying it redraws without a new request.
          goodsStatusList.removeAll(removeList);
          inWarehouseAdapter.notifyDataSetChanged();
          removeList.clear();
          // The remaining items may still carry check flags, but the select-all state is reset to
          // unchecked.
          isCheck = false;
          mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
        } else if (result.response_code == 400) {
          ToastUtil.showToast(getActivity(), "删除商品失败");
        }
      }
    }) {
      @Override
      public IData parseJson(String rs, IData data) {
        // The returned payload string is not needed; only the base fields that parseBase sets on
        // data are used.
        JsonUtils.parseBase(rs, data);
        return super.parseJson(rs, data);
      }
    }, OkhttpUtil.HttpType.TYPE_DELETE);
  }

  /**
   * 上架商品
   */
  private void requestBeginSelling() {
    int isAll;
    // Same all-or-some rule as the delete request. With 3 items and 3 checked, isAll is 1.
    if (beginSaleList.size() == goodsStatusList.size()) {
      isAll = 1;
    } else {
      isAll = 0;
    }
    String[] beginSaleIdStr = new String[beginSaleList.size()];
    for (int j = 0; j < beginSaleList.size(); j++) {
      beginSaleIdStr[j] = beginSaleList.get(j).getId();
    }

    IParams iParams = RequestParamsUtil.MGoodsBeginSellingIParams(isAll, beginSaleIdStr);
    OkhttpUtil.exexute("/v1/shop/manage/up/goods", iParams, new BaseParse(new IHttpResListener() {
      @Override
      public void onResult(BaseParse.IData result) {
        if (getActivity() == null) return; // the screen was left before the answer came
        if (result.response_code == 200) {
          ToastUtil.showToast(getActivity(), "商品上架成功");
          // Items put on sale leave this list, so they disappear from this screen once the adapter
          // is notified.
          goodsStatusList.removeAll(beginSaleList);
          inWarehouseAdapter.notifyDataSetChanged();
            beginSaleList.clear();
          isCheck = false;
          mgSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
        } else if (result.response_code == 400) {
          ToastUtil.showToast(getActivity(), "商品上架失败");
        }
      }
    }) {
      @Override
      public IData parseJson(String rs, IData data) {
        JsonUtils.parseBase(rs, data);
        return super.parseJson(rs, data);
      }
    }, OkhttpUtil.HttpType.TYPE_POST);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // isVisible() is false until the fragment is added and shown, so views from initLayout are not
    // touched before they exist.
    if (isVisibleToUser && isVisible()) {
      // Coming back to this page always leaves batch edit, showing the normal bar again before the
      // list is reloaded.
      if (mgmBottomLl.getVisibility() == View.GONE) {
        mgmBottomLl.setVisibility(View.VISIBLE);
        mgmbottomeditll.setVisibility(View.GONE);
      }
      requestGoodsManageData();
    }
    // The superclass is told of the new hint after the reload has started.
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the page the user is currently looking at reloads on resume; page switches reload
    // through setUserVisibleHint.
    if (getUserVisibleHint()) {
      requestGoodsManageData();
    }
  }

}
