/*
 * One page of a tabbed goods search. It holds a tab position and a search key, maps the position
 * to a sort code, and loads matching goods page by page into a GoodsSearchAdapter. freshData
 * installs pull-to-refresh and load-more handlers through the base fragment's initFreshLayout and
 * then asks Iutil.firstFresh for a first refresh; every handler adjusts the shared page counter
 * and calls requestGoodsList. The reply parser turns the JSON counts and rows into data.flag and a
 * GoodsSearchInfo list. onResult then shows the empty state, replaces the list on page 1 or
 * appends to it on later pages.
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
import com.zalrevex.adapter.GoodsSearchAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.GoodsSearchInfo;
import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.ui.GoodsSearchShowActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索列表
 */

@SuppressLint("ValidFragment")
public class AppSearchFragment extends BaseFragment {


    private View mView;
    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;
    /**
     * Reused for every request and cleared at its start, so no parameters carry over from an
     * earlier call.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * One-based page counter shared by all handlers: refresh sets it to 1, load-more adds 1, and a
     * non-200 reply on a later page takes 1 off again.
     */
    private int page = 1;
    private List<GoodsSearchInfo> goodsSearchInfoList = new ArrayList<>();
    private GoodsSearchAdapter goodsSearchAdapter;
    /**
     * Stays -1 until set; searchSortChange turns any value outside 0 to 3 into sort -1.
     */
    int position = -1;
    private String key = "";

    /**
     * Also stores both values in the arguments bundle, which onCreate reads back when the fragment
     * is recreated.
     */
    @SuppressLint("ValidFragment")
    public AppSearchFragment(int position, String key) {
        this.position = position;
        this.key = key;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("key", key);
        setArguments(args);
    }

    public AppSearchFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields from the arguments, so the bundle is the source of position and
        // key after creation.
        position = getArguments().getInt("position");
        key = getArguments().getString("key");
    }

    public static AppSearchFragment newInstance(int position, String key) {
        AppSearchFragment sampleFragment1 = new AppSearchFragment(position, key);
        return sampleFragment1;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.storehomeui, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initLayout();
        // Created after initLayout and before onResume calls freshData, which hands this adapter
        // to initFreshLayout.
        goodsSearchAdapter = new GoodsSearchAdapter((GoodsSearchShowActivity) getActivity(), goodsSearchInfoList);
    }

    private void initLayout() {

        nodataLl = (LinearLayout) mView.findViewById(R.id.nodatall);
        nodataTitleTxt = (TextView) mView.findViewById(R.id.nodatatitletxt);
        nodataImg = (ImageView) mView.findViewById(R.id.nodataimg);

    }

    private void requestGoodsList(final int sort) throws NoSuchAlgorithmException {

        String url = "/v1/homes/goods";
        map.clear();
        map.put("token", frgmentsp.getString("token", ""));
        map.put("sort", String.valueOf(sort));
        map.put("key", key);
        map.put("page", String.valueOf(page));
        // Each request asks for ten goods in descending order, so page 3 covers results 21 to 30.
        map.put("page_size", String.valueOf(10));
        map.put("order", "desc");

        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());

        // The filled map and the URL are handed to RequestParamsUtil to build the GET parameters.
        IParams iParams = requestParamsUtil.searrchGoodsList(map, url);

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came

                if (result.response_code == 200) {
                    // flag carries the counts value set by parseJson; 0 means no matches, so the
                    // list is emptied and the empty-state view is shown.
                    if (result.flag == 0) {
                        goodsSearchInfoList.clear();
                        goodsSearchAdapter.notifyDataSetChanged();
                        nodataLl.setVisibility(View.VISIBLE);

                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉,没有找到相关商品");
                    } else if (result.flag > 0) {

                        nodataLl.setVisibility(View.GONE);
                        List<GoodsSearchInfo> goodsList = (List<GoodsSearchInfo>) result.result;

                        // A reply with counts above 0 but no rows, as past the last page, leaves
                        // the current list untouched.
                        if (goodsList != null && goodsList.size() > 0) {

                            // Page 1 replaces the list and later pages append to it; with 25
                            // matches, page 3 adds the last 5 goods after the first 20.
                            if (page == 1) {
                                goodsSearchInfoList.clear();
                            }

                            goodsSearchInfoList.addAll(goodsList);

                            goodsSearchAdapter.notifyDataSetChanged();

                        }
                    }

                } else if (result.response_code == 400 && result.code == 500) {

                    ToastUtil.showToast(getActivity(), "服务器内部错误!");
                }
                // Undoes the load-more increment: if page moved from 2 to 3 and the reply is 400,
                // page returns to 2, so the next load-more asks for page 3 again.
                if (result.response_code != 200 && page > 1) {
                    page--;
                }
                // Both spinners stop after every reply, whatever its outcome.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);

            }
        }) {

            @Override
            public IData parseJson(String rs, IData data) {

                // The string returned by parseBase is parsed as the object holding counts and
                // rows.
                String getStr = JsonUtils.parseBase(rs, data);

                try {
                    JSONObject jsonObject = new JSONObject(getStr.trim());
                    int goodsCounts = jsonObject.getInt("counts");
                    // The total count is stored in flag for onResult, even when it is 0 and no
                    // rows are read.
                    data.flag = goodsCounts;
                    if (goodsCounts > 0) {

                        JSONArray goodsMangeRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = goodsMangeRow.length();
                        JSONObject object;
                        List<GoodsSearchInfo> recommendGoodsInfoList;
                        Gson gson = new Gson();
                        recommendGoodsInfoList = new ArrayList<>();
                        for (int i = 0; i < orderRowLength; i++) {

                            object = goodsMangeRow.getJSONObject(i);

                            GoodsSearchInfo goodsSearchInfo = new GoodsSearchInfo();

                            // Gson fills each GoodsSearchInfo by matching the row's JSON keys to
                            // field names.
                            goodsSearchInfo = gson.fromJson(object.toString(), GoodsSearchInfo.class);

                            recommendGoodsInfoList.add(goodsSearchInfo);
                        }
                        data.result = recommendGoodsInfoList;
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged; data then goes on to the base parser
                    // without flag or result set here.
                    e.printStackTrace();
                }

                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }


    private void freshData(final int sort) {

        /**下拉刷新*/
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {

                                // Pull-to-refresh always starts again from the first page.
                                page = 1;
                                try {
                                    requestGoodsList(sort);
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                /**上拉加载*/
                new RefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {

                        // The counter moves forward before the request, and onResult moves it back
                        // if the reply is not 200.
                        page++;
                        try {
                            requestGoodsList(sort);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                },
                mView,
                goodsSearchAdapter);
        // firstFresh gets its own listener, which also reloads from page 1.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestGoodsList(sort);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Maps tab position to the server sort code: 0 to 2, 1 to 4, 2 to 3, 3 to 5, and any other
     * position to -1.
     */
    private int searchSortChange(int position) {

        int sort = -1;

        switch (position) {
            case 0:
                sort = 2;
                break;
            case 1:
                sort = 4;
                break;
            case 2:
                sort = 3;
                break;
            case 3:
                sort = 5;
                break;
        }
        return sort;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isVisible() is false until the fragment's view is on screen, so only a hint for an
        // already shown page triggers a load here.
        if (isVisibleToUser && isVisible()) {

            freshData(searchSortChange(position));
        }

        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Also runs freshData on every resume, separately from the visibility path above.
        freshData(searchSortChange(position));
    }
}
