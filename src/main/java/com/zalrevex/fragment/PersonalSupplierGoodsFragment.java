/*
 * Loads one supplier's goods page by page from the shop goods endpoint and shows them, or shows an
 * empty view when the server reports no goods. initLayout creates the list and its adapter;
 * freshData then registers pull-to-refresh and load-more listeners and starts a first refresh.
 * Both listeners go through requestGoodsItemData, whose parseJson turns the returned rows into
 * GoodsSearchInfo objects and whose onResult replaces or extends the list. The page and maxPage
 * fields are state shared between the listeners and the response handler, and initLayout must have
 * run before freshData, because freshData hands goodsAdapter to the refresh layout.
 */
package com.zalrevex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MySupplierDetailGoodsAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.GoodsSearchInfo;
import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.ui.MySupplierDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;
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

/**
 * The fragment takes shopId through this non-default constructor and keeps it in a field and in the
 * fragment arguments, from which onCreate reads it back when the system makes the fragment again.
 */
@SuppressLint("ValidFragment")
public class PersonalSupplierGoodsFragment extends BaseFragment{
    private View mView;

    /**
     * 空视图
     */
    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;


    /**
     * page is the 1-based page being requested. maxPage is the page count from the last successful
     * answer; it starts at 0, so load-more requests nothing until a first page has arrived.
     */
    private int page = 1;
    private int maxPage = 0 ;
    /**
     * Backing list of goodsAdapter. onResult changes it in place and then notifies the adapter, so
     * it must keep the same instance.
     */
    private List<GoodsSearchInfo> GoodsList;
    MySupplierDetailGoodsAdapter goodsAdapter;
    private String  shopId;

    public  static PersonalSupplierGoodsFragment newInstance (String shopId){
        PersonalSupplierGoodsFragment personalSupplierGoodsFragment = new PersonalSupplierGoodsFragment(shopId);
        return personalSupplierGoodsFragment;
    }

    @SuppressLint("ValidFragment")
    public PersonalSupplierGoodsFragment(String shopId) {
        this.shopId = shopId;
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        setArguments(args);
    }

    /**
     * The system uses this constructor when it recreates the fragment, so shopId then comes only
     * from the arguments read in onCreate.
     */
    public PersonalSupplierGoodsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getArguments().getString("shopId");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in mView because initLayout and freshData look up views and
        // hand the layout on from it.
        mView = inflater.inflate(R.layout.mysupplierdetailfrgmentui,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
    }

    private void initLayout() {
        nodataLl = (LinearLayout) mView.findViewById(R.id.nodatall);
        nodataTitleTxt = (TextView) mView.findViewById(R.id.nodatatitletxt);
        nodataImg = (ImageView) mView.findViewById(R.id.nodataimg);

        GoodsList = new ArrayList<>();
        // The hosting activity is cast to MySupplierDetailsActivity, so attaching this fragment to
        // any other activity throws ClassCastException here.
        goodsAdapter = new MySupplierDetailGoodsAdapter(getActivity(),GoodsList,(MySupplierDetailsActivity)getActivity());
    }
    /**
     * Pull-to-refresh resets page to 1 and reloads. Load-more moves to the next page only while
     * page is below maxPage; for example, with maxPage 3 it asks for pages 2 and 3, and later
     * loads do nothing. Because onResume and setUserVisibleHint call this, the listeners are
     * registered again each time.
     */
    public void freshData(final String shopId) {

        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestGoodsItemData(shopId);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                if (page < maxPage) {
                    page++;
                    try {
                        requestGoodsItemData(shopId);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mView,goodsAdapter);
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestGoodsItemData(shopId);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求供应商商品列表
     * @param shopId
     * @throws NoSuchAlgorithmException
     */
    private void requestGoodsItemData(String shopId) throws NoSuchAlgorithmException {
        final String url = "/v1/shop/goods/" + shopId;
        final RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        // The current value of page is read when the request is built, so changing page later does
        // not change a request that is already sent.
        final IParams iParams = requestParamsUtil.personalSupplierGoods(url, page, 0);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag holds the server's total count, set in parseJson. A total of 0 hides
                    // the list and shows the empty view with its icon and text.
                    if (result.flag == 0) {
                        mListView.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉，该供应商暂无商品");

                        //没有商品
                    } else if (result.flag > 0) {

                        // maxPage comes from the "pages" field and limits later load-more calls.
                        maxPage = result.maxPage;
                        List<GoodsSearchInfo> infoList = (List<GoodsSearchInfo>) result.result;
                        if (infoList.size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            nodataLl.setVisibility(View.GONE);
                            // Page 1 replaces the list and later pages append. For example, a
                            // refresh clears the list and adds the first rows, and a load of page
                            // 2 adds its rows after them.
                            if (page == 1) {
                                GoodsList.clear();
                            }
                            GoodsList.addAll(infoList);
                            goodsAdapter.notifyDataSetChanged();
                        }

                    }

                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), "服务器内部错误");
                    }
                }
                // A failed load-more undoes its increment, so the same page is asked for again
                // next time; for example, page 3 fails and page goes back to 2.
                if (result.response_code != 200 && page > 1) {
                    page--;
                }

                // Every answer that reaches this point stops both the refresh and load spinners,
                // whatever its result.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);


            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // parseBase fills the base fields of data and returns the payload string, which is
                // also kept in okdata.
                String getStr = JsonUtils.parseBase(rs, data);
                data.okdata = getStr;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(getStr);
                    // A missing "rows", "pages" or "counts" key throws JSONException, which is
                    // only printed. Fields that come after the failing key then keep whatever
                    // values they had before.
                    JSONArray mySupplierRow = jsonObject.getJSONArray("rows");
                    data.maxPage = jsonObject.getInt("pages");
                    int counts = jsonObject.getInt("counts");
                    //将flag设置为counts
                    data.flag = counts;
                    int sulliperRowLength = mySupplierRow.length();
                    Gson gson = new Gson();
                    List<GoodsSearchInfo> mySupplierGoodsData = new ArrayList<GoodsSearchInfo>();
                    for (int i = 0; i < sulliperRowLength; i++) {
                        JSONObject object = mySupplierRow.getJSONObject(i);
                        GoodsSearchInfo mySupplierGoodsInfo = new GoodsSearchInfo();
                        mySupplierGoodsInfo = gson.fromJson(object.toString(), GoodsSearchInfo.class);
                        mySupplierGoodsData.add(mySupplierGoodsInfo);
                    }

                    data.result = mySupplierGoodsData;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads only when the fragment becomes visible to the user and is already shown. The
        // base class is told about the new state after the reload starts.
        if (isVisibleToUser && isVisible()) {
            freshData(shopId);

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the goods, starting again from page 1 through the first refresh.
        freshData(shopId);

    }
}
