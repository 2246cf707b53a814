/*
 * Shows the paged offer list of one shop, fetched from "/v1/users/<shopId>/coupons", with
 * pull-to-refresh, load-more and an empty-state panel. The shop id travels in the arguments and is
 * read back in onCreate. onActivityCreated then builds the adapter, which needs the hosting
 * MySupplierDetailsActivity. Every onResume and every visible setUserVisibleHint call freshData,
 * with no position check; freshData registers refresh and load listeners and starts a page-1
 * request. parseJson turns the reply into rows, a total and a page count, and onResult merges them
 * into couponList and stops the swipe indicators.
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
import com.zalrevex.adapter.MySupplierFavorableAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MySupplierFavourableInfo;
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
 * Description :供应商详情
 * PackageName :com.zalrevex.fragment
 */
@SuppressLint("ValidFragment")
public class PersonalSupplierCouponFragment extends BaseFragment {
    private View mView;
    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;
    private MySupplierFavorableAdapter couponAdapter;
    /**
     * Page to ask for next: a refresh sets it to 1, load-more raises it, and a failed reply lowers
     * it again.
     */
    private int page = 1;
    /**
     * Page total from the last reply; at its starting 0, load-more sends nothing because 1 < 0 is
     * false.
     */
    private int maxPage = 0;
    /**
     * The adapter holds this same list, so it is updated in place rather than reassigned.
     */
    List<MySupplierFavourableInfo> couponList;
    /**
     * Becomes a path segment of the request URL; a null id would be joined in as the text "null".
     */
    private String shopId;

    /**
     * Puts shopId into the arguments as well, so a copy the framework rebuilds through the empty
     * constructor recovers it in onCreate.
     */
    @SuppressLint("ValidFragment")
    public PersonalSupplierCouponFragment(String shopId) {
        this.shopId = shopId;
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        setArguments(args);
    }

    public PersonalSupplierCouponFragment() {
    }

    /**
     * Overwrites shopId from the arguments; getString returns null when the key "shopId" is
     * absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getArguments().getString("shopId");
    }

    public static PersonalSupplierCouponFragment newInstance(String shopId) {
        PersonalSupplierCouponFragment fragment = new PersonalSupplierCouponFragment(shopId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mysupplierdetailfrgmentui, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
    }

    /**
     * Runs before the first onResume, so the views and adapter exist before freshData hands them
     * to initFreshLayout.
     */
    private void initLayout() {
        nodataLl = mView.findViewById(R.id.nodatall);
        nodataTitleTxt = mView.findViewById(R.id.nodatatitletxt);
        nodataImg = mView.findViewById(R.id.nodataimg);
        couponList = new ArrayList<>();
        // The cast throws ClassCastException unless the host activity is a
        // MySupplierDetailsActivity, so this fragment can only live inside that screen.
        couponAdapter = new MySupplierFavorableAdapter(getActivity(), couponList, (MySupplierDetailsActivity) getActivity());
    }

    /**
     * Called on every resume and visible switch; each call registers the listeners again and
     * starts a new page-1 load.
     */
    public void freshData() {
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestCouponItem();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Stops at the last page: with maxPage 2 and page 2, nothing is sent and page
                // stays 2.
                if (page < maxPage) {
                    page = page + 1;
                    try {
                        requestCouponItem();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mView, couponAdapter);
        // Gives mSwipeLayout to Iutil.firstFresh with a page-1 listener for the initial load.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestCouponItem();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The URL is built on each call, so it always uses the shopId current at that moment.
     */
    private void requestCouponItem() throws NoSuchAlgorithmException {
        String url = "/v1/users/" + shopId + "/coupons";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.listBaseIParams1(url, page);

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag carries the "counts" total; zero shows the empty panel with its
                    // no-offers text, while a positive total with no rows on this page changes
                    // nothing on screen.
                    if (result.flag == 0) {
                        mListView.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉，该供应商暂无优惠活动");
                    } else if (result.flag > 0) {
                        maxPage = result.maxPage;
                        List<MySupplierFavourableInfo> infoList = (List<MySupplierFavourableInfo>) result.result;
                        if (infoList.size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            nodataLl.setVisibility(View.GONE);
                            // Page 1 replaces the offers and later pages append: a refresh drops
                            // the old rows first, while page 2 is added after page 1's rows.
                            if (page == 1) {
                                couponList.clear();
                            }
                            couponList.addAll(infoList);
                            couponAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), "服务器内部错误");
                    }
                }
                // Rolls back a failed load-more so the same page is requested next time: if page 2
                // fails, page returns to 1 and the next load asks for 2 again.
                if (result.response_code != 200 && page > 1) {
                    page = page - 1;
                }
                // Clears both indicators on success and on failure, so the swipe layout never
                // stays stuck in a loading state.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                // Keeps the unparsed body in okdata before the JSON work, so it is available even
                // when parsing below fails.
                data.okdata = getStr;
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    JSONArray mySupplierRow = jsonObject.getJSONArray("rows");
                    // "counts" becomes flag and "pages" becomes maxPage, which onResult uses for
                    // the empty state and the load-more limit.
                    data.flag = jsonObject.getInt("counts");
                    data.maxPage = jsonObject.getInt("pages");
                    int sulliperRowLength = mySupplierRow.length();
                    Gson gson = new Gson();
                    List<MySupplierFavourableInfo> mySupplierlistFavorableData = new ArrayList<>();
                    // Each row is serialised again and mapped by Gson onto
                    // MySupplierFavourableInfo, keeping the server's order.
                    for (int i = 0; i < sulliperRowLength; i++) {
                        JSONObject object = mySupplierRow.getJSONObject(i);
                        MySupplierFavourableInfo mySupplierFavourableInfo = new MySupplierFavourableInfo();
                        mySupplierFavourableInfo = gson.fromJson(object.toString(), MySupplierFavourableInfo.class);
                        mySupplierlistFavorableData.add(mySupplierFavourableInfo);
                    }
                    data.result = mySupplierlistFavorableData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns whatever BaseParse's own parseJson makes of the filled IData.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible stays false until the view is attached, so a hint that arrives before creation
        // loads nothing and onResume does the first load instead.
        if (isVisibleToUser && this.isVisible()) {
            freshData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen resumes, so returning to it shows fresh offers.
        freshData();
    }
}
