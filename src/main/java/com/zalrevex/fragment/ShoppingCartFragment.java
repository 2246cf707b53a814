/*
 * Shows the user's shopping cart as an expandable list, with a bottom bar holding a select-all
 * icon, the total money, a settle button and edit controls. getShopCarInfo fetches the cart, and
 * its parseJson turns "cart_list" into ShopCarInfo objects and sets flag to 0 or 1. onResult then
 * switches between the empty layout and the list, refills the list in place and expands every
 * group. CarAdapter keeps the selection and edit state and reports totals, the select-all state
 * and edit mode back through OnShoppingCartChangeListener. When the adapter supplies its own click
 * listener, that listener handles the bottom controls. The cart is reloaded when the fragment
 * becomes visible to the user, when it is unhidden, and when it resumes while its user-visible
 * hint is set.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.CarAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.ShopCarInfo;
import com.zalrevex.interfaces.OnShoppingCartChangeListener;
import com.zalrevex.ui.PersonalConfimOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.ui.StoreHomeActivity;
import com.zalrevex.utils.DataUtil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ExpandableListView shopcarLv;
    private CarAdapter shopCarAdapter;
    /**
     * Backing list of shopCarAdapter. getShopCarInfo clears and refills this same instance so the
     * adapter keeps seeing it.
     */
    private List<ShopCarInfo> shopCarInfoList;

    //底部有物品时候的布局
    RelativeLayout carBottomRl;
    //购物车为空的布局
    RelativeLayout cartEmptyRl;

    private ImageView allSelectImg;
    private TextView tvCountMoneyTxt;
    private TextView btnSettleTxt;

    private TextView editTxt;
    private LinearLayout editStatuLl;
    private TextView favoritesTxt;
    private TextView deleteTxt;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shopcarui, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView2 must run first, because it assigns shopcarLv, which initView1 then configures.
        initView2();
        initView1();

    }

    private void initView2() {

        carBottomRl = (RelativeLayout) view.findViewById(R.id.shopcarbottomrl);
        cartEmptyRl = (RelativeLayout) view.findViewById(R.id.shopcartemptyrl);

        favoritesTxt = (TextView) view.findViewById(R.id.cartfavoritestxt);
        deleteTxt = (TextView) view.findViewById(R.id.cartdeletetxt);

        shopCarInfoList = new ArrayList<>();
        shopcarLv = (ExpandableListView) view.findViewById(R.id.shopcarlv);

        allSelectImg = (ImageView) view.findViewById(R.id.scselectallimg);
        tvCountMoneyTxt = (TextView) view.findViewById(R.id.tvcountmoneytxt);
        btnSettleTxt = (TextView) view.findViewById(R.id.btnsettletxt);

        editTxt = (TextView) view.findViewById(R.id.shopcartedittxt);
        editStatuLl = (LinearLayout) view.findViewById(R.id.editstatull);
        // The edit panel stays hidden until the adapter reports edit mode through onAllEdit.
        editStatuLl.setVisibility(View.GONE);

        editTxt.setOnClickListener(this);
        allSelectImg.setOnClickListener(this);
        deleteTxt.setOnClickListener(this);
        shopCarAdapter = new CarAdapter(getActivity(), shopCarInfoList,this);
        shopcarLv.setAdapter(shopCarAdapter);

        shopCarAdapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            @Override
            public void onNorm(boolean delete, List<ShopCarInfo> carInfoList) {

            }

            @Override
            public void onDataChange(String selectCount, String selectMoney, String selectId) {
                // The count_money and count_goods resource strings are format patterns that take
                // the selected money and the selected count as strings supplied by the adapter.
                String countMoney = String.format(getResources().getString(R.string.count_money), selectMoney);
                String countGoods = String.format(getResources().getString(R.string.count_goods), selectCount);
                tvCountMoneyTxt.setText(countMoney);
                btnSettleTxt.setText(countGoods);
            }

            @Override
            public void onSelectItem(boolean isSelectedAll) {

                // DataUtil sets the select-all icon to match whether every item is selected.
                DataUtil.checkItem(isSelectedAll, allSelectImg);
            }

            @Override
            public void onAllEdit(boolean isEditAll) {
                // DataUtil switches the edit label and the bottom texts for edit mode, and the
                // edit panel is then shown or hidden to match.
                DataUtil.editItem(isEditAll, editTxt, editStatuLl, tvCountMoneyTxt, btnSettleTxt);
                if (isEditAll) {
                    editStatuLl.setVisibility(View.VISIBLE);
                } else {
                    editStatuLl.setVisibility(View.GONE);
                }

            }
        });


        // When the adapter supplies a click listener, it replaces the fragment as the listener for
        // select-all, edit and delete, and also becomes the listener for settle and favourites, so
        // the adapter handles all these clicks.
        View.OnClickListener listener = shopCarAdapter.getAdapterListener();
        if (listener != null) {
            allSelectImg.setOnClickListener(shopCarAdapter.getAdapterListener());
            btnSettleTxt.setOnClickListener(shopCarAdapter.getAdapterListener());
            editTxt.setOnClickListener(shopCarAdapter.getAdapterListener());
            deleteTxt.setOnClickListener(shopCarAdapter.getAdapterListener());
            favoritesTxt.setOnClickListener(shopCarAdapter.getAdapterListener());


        }


    }


    private void initView1() {
        // Removing the group indicator and consuming every group click (by returning true) stops
        // taps from collapsing groups, so the groups stay expanded.
        shopcarLv.setGroupIndicator(null);
        shopcarLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });


    }

    /**
     * 设置购物车是否显示为空
     *
     * @param flag
     */
    public void showEmpty(boolean flag) {
        // true shows only the empty layout; false shows the list and the bottom bar and hides the
        // empty layout.
        if (flag) {
            shopcarLv.setVisibility(View.GONE);
            cartEmptyRl.setVisibility(View.VISIBLE);
            carBottomRl.setVisibility(View.GONE);
        } else {
            shopcarLv.setVisibility(View.VISIBLE);
            cartEmptyRl.setVisibility(View.GONE);
            carBottomRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展开所有组
     */
    private void expandAllGroup() {
        // Expands each group index from 0 to size-1; for example, a cart with 3 groups expands
        // groups 0, 1 and 2.
        int groupCount = shopCarInfoList.size();
        for (int i = 0; i < groupCount; i++) {
            shopcarLv.expandGroup(i);
        }
    }

    /**
     * 获取购物车列表
     * /v1/users/shopcart
     */
    public void getShopCarInfo() {
        final String url = "/v1/users/shopcart";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    int flag = result.flag;
                    // flag comes from parseJson: 0 means an empty "cart_list" and 1 means items
                    // are present. A 400 answer, or any other code, leaves the screen unchanged.
                    if (flag == 0) {
                        showEmpty(true);

                    } else if (flag == 1) {
                        showEmpty(false);
                        List<ShopCarInfo> carInfoList = (List<ShopCarInfo>) result.result;
                        shopCarInfoList.clear();
                        shopCarInfoList.addAll(carInfoList);
                        // The groups are expanded and the list settings applied again before the
                        // adapter is notified of the refilled list.
                        expandAllGroup();
                        initView1();
                        shopCarAdapter.notifyDataSetChanged();
                    }

                } else if (result.response_code == 400) {

                }

            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                JSONArray jsonArray;
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    jsonArray = jsonObject.getJSONArray("cart_list");
                    // If "cart_list" is missing, JSONException is printed and flag and result are
                    // not set here.
                    if (jsonArray.length() == 0) {
                        data.flag = 0;
                        //没有商品

                    } else if (jsonArray.length() > 0) {
                        data.flag = 1;
                        Gson gson = new Gson();
                        // A new local list is built for each response and handed over through
                        // data.result; onResult then copies it into the field list.
                        List<ShopCarInfo> shopCarInfoList = new ArrayList<ShopCarInfo>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ShopCarInfo shopCarInfo = new ShopCarInfo();
                            shopCarInfo = gson.fromJson(object.toString(), ShopCarInfo.class);
                            shopCarInfoList.add(shopCarInfo);
                        }
                        data.result = shopCarInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void onClick(View view) {

    }
    /**
     * 跳转到供应商主页
     */

    public void lunchStoreHome(String shopId) {
        Intent intent = new Intent(getActivity(), StoreHomeActivity.class);
        // The store screen receives the shop id under the "shopid" key.
        intent.putExtra("shopid", shopId);
        getActivity().startActivity(intent);
    }

    /**
     * 跳转到确认订单
     */
    public void lunchConfimOrder(String cartIds, int fromCart, int flag) {
        Intent intent = new Intent(getActivity(), PersonalConfimOrderActivity.class);
        // The order screen reads the "from_card", "flag" and "cartIds" extras.
        intent.putExtra("from_card", fromCart);
        intent.putExtra("flag", 1);
        intent.putExtra("cartIds",cartIds);
        startActivity(intent);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the cart only when the fragment becomes visible to the user and is already
        // shown.
        if (isVisibleToUser && isVisible()) {
            getShopCarInfo();

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // When the fragment is hidden, the select-all icon, the total money and the settle label
        // go back to their defaults. The adapter's own selection state is not touched here.
        if (!hide) {
            //重新显示到最前端中
            getShopCarInfo();
        } else {
            allSelectImg.setImageResource(R.mipmap.goodsmanageitemnormalselecticon);
            String countMoney = String.format(getResources().getString(R.string.count_money),"0");
            tvCountMoneyTxt.setText(countMoney);
            btnSettleTxt.setText("结算");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user-visible hint is true by default unless a pager clears it, so a plain fragment
        // reloads on every resume.
        if (getUserVisibleHint()){
            getShopCarInfo();
        }
    }
}
