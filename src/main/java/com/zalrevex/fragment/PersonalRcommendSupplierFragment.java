/*
 * Shows a paged list of recommended suppliers fetched from "/v1/users/shop/recommend/supplier",
 * with pull-to-refresh, load-more and an empty-state panel. The host passes a position in the
 * arguments, and onCreate reads it back. onActivityCreated then builds the adapter over listData,
 * and only when position is 1 do onResume and a visible setUserVisibleHint call freshData.
 * freshData hands refresh and load listeners to the inherited initFreshLayout and starts a first
 * load; each listener sets page and calls requestRecommedItemData. parseJson turns the reply into
 * rows, a total and a page count, and onResult merges the rows into listData and stops the swipe
 * indicators.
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
import com.zalrevex.adapter.MySupplierrecommedAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MySupplierRecommedInfo;
import com.zalrevex.cutomview.RefreshLayout;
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
 * Description :推荐的供应商
 * PackageName :com.zalrevex.fragment
 */
@SuppressLint("ValidFragment")
public class PersonalRcommendSupplierFragment extends BaseFragment {
    private View view;
    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;
    /**
     * Page to ask for next: a refresh sets it to 1, load-more raises it, and a failed reply lowers
     * it again.
     */
    private int page = 1;
    /**
     * Page total from the last reply; while it is still 0, load-more never sends anything because
     * 1 < 0 is false.
     */
    private int maxPage = 0;
    /**
     * The adapter is built over this same list, so it is changed in place with clear and addAll
     * rather than replaced.
     */
    private List<MySupplierRecommedInfo> listData;
    private MySupplierrecommedAdapter recommedAdapter;
    /**
     * Decides whether this instance loads at all; -1 holds only until onCreate overwrites it from
     * the arguments.
     */
    private int position = -1;

    /**
     * Also stores position in the arguments, so a copy the framework rebuilds through the empty
     * constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public PersonalRcommendSupplierFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public PersonalRcommendSupplierFragment() {
    }

    /**
     * Expects arguments holding "position", as set by the int constructor or newInstance; getInt
     * yields 0 when the key is absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    public static PersonalRcommendSupplierFragment newInstance(int position) {
        PersonalRcommendSupplierFragment fragment = new PersonalRcommendSupplierFragment(position);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personalrcommendsupplierfragmentui, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Runs from onActivityCreated, which comes before the first onResume, so the views and adapter
     * exist by the time freshData passes them on.
     */
    private void initData() {
        nodataLl = view.findViewById(R.id.nodatall);
        nodataTitleTxt = view.findViewById(R.id.nodatatitletxt);
        nodataImg = view.findViewById(R.id.nodataimg);
        listData = new ArrayList<>();
        recommedAdapter = new MySupplierrecommedAdapter(getActivity(), listData);
    }

    /**
     * Sends a GET for the current value of page; parseJson fills the IData first, and onResult
     * then receives it.
     */
    private void requestRecommedItemData() throws NoSuchAlgorithmException {
        String url = "/v1/users/shop/recommend/supplier";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.listBaseIParams1(url, page);

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag holds the "counts" total: zero swaps the list for the empty panel,
                    // while a positive total with no rows on this page leaves the screen as it
                    // was.
                    if (result.flag == 0) {
                        mListView.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉，暂无推荐供应商");
                    } else if (result.flag > 0) {
                        maxPage = result.maxPage;
                        List<MySupplierRecommedInfo> infoList = (List<MySupplierRecommedInfo>) result.result;
                        if (infoList.size() > 0) {
                            // Page 1 replaces the list and later pages append: a refresh clears,
                            // say, 20 old rows before adding page 1, while page 2 is added after
                            // the rows already shown.
                            if (page == 1) {
                                listData.clear();
                            }
                            listData.addAll(infoList);
                            recommedAdapter.notifyDataSetChanged();
                            nodataLl.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), "服务器内部错误");
                    }
                }
                // Undoes the increment of a failed load-more so the same page is asked for again:
                // if page 3 fails, page drops to 2 and the next load asks for 3 once more.
                if (result.response_code != 200 && page > 1) {
                    page = page - 1;
                }
                // Stops both the refresh and load indicators whatever the outcome, including
                // errors, so the next pull or scroll can start a new request.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);
            }

        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The string returned by JsonUtils.parseBase is read as an object with "rows",
                // "counts" and "pages".
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    JSONArray myRecommedRow = jsonObject.getJSONArray("rows");
                    // "counts" goes into flag and "pages" into maxPage; onResult uses them to
                    // choose the empty state and the load-more limit.
                    data.flag = jsonObject.getInt("counts");
                    data.maxPage = jsonObject.getInt("pages");
                    int recommedRowLength = myRecommedRow.length();
                    Gson gson = new Gson();
                    List<MySupplierRecommedInfo> mySupplierRecommedlistData = new ArrayList<>();
                    // Each row is turned back into text and mapped by Gson onto
                    // MySupplierRecommedInfo, keeping the server's order.
                    for (int i = 0; i < recommedRowLength; i++) {
                        JSONObject object = myRecommedRow.getJSONObject(i);
                        MySupplierRecommedInfo recommedInfo = new MySupplierRecommedInfo();
                        recommedInfo = gson.fromJson(object.toString(), MySupplierRecommedInfo.class);
                        mySupplierRecommedlistData.add(recommedInfo);
                    }
                    data.result = mySupplierRecommedlistData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Passes the filled IData on to BaseParse's own parseJson, whose return value is
                // the result of this override.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * Can run on every resume and every visible switch; each call registers the listeners again
     * and starts another page-1 load.
     */
    public void freshData() {
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestRecommedItemData();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Stops at the last page: with maxPage 3 and page 3, nothing is sent and page
                // stays 3.
                if (page < maxPage) {
                    page = page + 1;
                    try {
                        requestRecommedItemData();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, view, recommedAdapter);
        // Gives mSwipeLayout to Iutil.firstFresh together with a third page-1 listener for the
        // initial load.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestRecommedItemData();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * isVisible is false until the view is attached, so a hint that arrives before creation loads
     * nothing and onResume does the first load instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && this.isVisible()) {
            if (position == 1) {
                freshData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the instance at position 1 loads, so an instance created for any other position
        // stays idle.
        if (position == 1) {
            freshData();
        }
    }
}
