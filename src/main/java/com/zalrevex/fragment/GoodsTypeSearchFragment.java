/*
 * Loads one tab of a paged goods search. The request carries the tab's sort code, classId, page
 * and a page size of 10. The reply's "counts" decides between a no-data panel and the list: "rows"
 * become GoodsSearchInfo items that are added to the list the adapter shows. A pull-to-refresh
 * sets page to 1, and the first page that comes back clears the list before it is filled. A
 * load-more raises page and lowers it again if the reply is not 200. freshData sets up both
 * actions and runs on onResume and whenever the tab becomes visible to the user.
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
 * One search tab. position selects the sort code and flag selects the endpoint. Both are held in
 * fields set by the constructor and kept in the arguments too, from which onCreate reads them back
 * when the system makes the fragment again.
 */
@SuppressLint("ValidFragment")
public class GoodsTypeSearchFragment extends BaseFragment {

    private View mView;
    private String shopId = "";
    private String classId = "";
    private int flag = 0;
    /**
     * -1 until set; searchSortChange turns -1 into sort -1.
     */
    int position = -1;
    private LinearLayout nodataLl;
    private ImageView nodataImg;
    private TextView nodataTitleTxt;
    /**
     * Every request path sets page to 1 or raises it before requesting, so the first page sent is
     * 1.
     */
    private int page = 0;
    //请求参数
    private Map<String, String> map = new HashMap<String, String>();
    /**
     * Shared with goodsSearchAdapter, which is built over this list object, so adding items and
     * then calling notifyDataSetChanged updates the screen.
     */
    private List<GoodsSearchInfo> goodsSearchInfoList = new ArrayList<GoodsSearchInfo>();
    private GoodsSearchAdapter goodsSearchAdapter;

    @SuppressLint("ValidFragment")
    public GoodsTypeSearchFragment(int position, int flag, String shopId, String classId) {
        this.position = position;
        this.flag = flag;
        this.shopId = shopId;
        this.classId = classId;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("flag", flag);
        args.putString("shopId", shopId);
        args.putString("classId", classId);
        setArguments(args);
    }

    /**
     * The system calls this no-arg constructor when it rebuilds the fragment; the fields are then
     * restored in onCreate from the saved arguments.
     */
    public GoodsTypeSearchFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to be set, as newInstance and the four-argument constructor do; without
        // them getArguments() is null.
        position = getArguments().getInt("position");
        flag = getArguments().getInt("flag");
        shopId = getArguments().getString("shopId");
        classId = getArguments().getString("classId");
    }

    public static GoodsTypeSearchFragment newInstance(int position, int flag, String shopId, String classId) {
        GoodsTypeSearchFragment fragment = new GoodsTypeSearchFragment(position, flag, shopId, classId);
        return fragment;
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
        // Built here, before onResume calls freshData, which hands this adapter to
        // initFreshLayout.
        goodsSearchAdapter = new GoodsSearchAdapter((GoodsSearchShowActivity) getActivity(), goodsSearchInfoList);
    }

    private void initLayout() {
        nodataLl = (LinearLayout) mView.findViewById(R.id.nodatall);
        nodataTitleTxt = (TextView) mView.findViewById(R.id.nodatatitletxt);
        nodataImg = (ImageView) mView.findViewById(R.id.nodataimg);
    }

    private void requesetClassSearch(final int sort) throws NoSuchAlgorithmException {
        String url = "";
        // Flags 3 and 5 use the same endpoint and flag 4 adds shopId to the path; any other flag
        // leaves url empty.
        switch (flag) {
            case 3:
                url = "/v1/homes/goods";
                break;
            case 4:
                url = "/v1/shop/goods/" + shopId;
                break;
            case 5:
                url = "/v1/homes/goods";
                break;
        }
        // The map is reused by every request, so it is cleared first so that no value from an
        // earlier request carries over.
        map.clear();
        map.put("token", frgmentsp.getString("token", ""));
        map.put("class_id", classId);
        map.put("sort", String.valueOf(sort));
        map.put("order", "desc");
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(10));
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        // RequestParamsUtil builds the parameters from the map and url; its checked
        // NoSuchAlgorithmException is why this method declares it.
        IParams iParams = requestParamsUtil.searrchGoodsList(map, url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // result.flag holds the "counts" value that parseJson stored, so 0 means the
                    // search found nothing.
                    if (result.flag == 0) {
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉,没有找到相关商品");
                    } else if (result.flag > 0) {
                        if (result.flag == 0) {
                            nodataLl.setVisibility(View.VISIBLE);
                            nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                            nodataTitleTxt.setText("抱歉,没有找到相关商品");
                        } else if (result.flag > 0) {
                            nodataLl.setVisibility(View.GONE);
                            List<GoodsSearchInfo> goodsList = (List<GoodsSearchInfo>) result.result;
                            if (goodsList != null && goodsList.size() > 0) {
                                // A page-1 reply replaces the list and later pages add to it, e.g.
                                // a page-2 reply of 10 items takes the list from 10 to 20.
                                if (page == 1) {
                                    goodsSearchInfoList.clear();
                                }
                                goodsSearchInfoList.addAll(goodsList);
                                goodsSearchAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), "服务器内部错误!");
                    }
                }
                // Undoes a failed load-more so the next onLoad asks for the same page again: a
                // failed page 3 goes back to 2 and the next load asks for 3. Page 1 is never
                // lowered.
                if (result.response_code != 200 && page > 1) {
                    page--;
                }
                // Both indicators are stopped whatever the outcome, so a failed request does not
                // leave the spinner running.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr.trim());
                    int goodsCounts = jsonObject.getInt("counts");
                    // Counts go into data.flag, which onResult uses to pick between the no-data
                    // panel and the list.
                    data.flag = goodsCounts;
                    // Rows are read only when counts is positive; otherwise data.result is not set
                    // here.
                    if (goodsCounts > 0) {
                        JSONArray goodsMangeRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = goodsMangeRow.length();
                        Gson gson = new Gson();
                        GoodsSearchInfo goodsSearchInfo = null;
                        List<GoodsSearchInfo> recommendGoodsInfoList = new ArrayList<GoodsSearchInfo>();
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = goodsMangeRow.getJSONObject(i);
                            goodsSearchInfo = new GoodsSearchInfo();
                            goodsSearchInfo = gson.fromJson(object.toString(), GoodsSearchInfo.class);
                            recommendGoodsInfoList.add(goodsSearchInfo);
                        }
                        data.result = recommendGoodsInfoList;
                    }
                } catch (JSONException e) {
                    // On a JSON error this method sets neither data.flag nor data.result, so they
                    // keep what JsonUtils.parseBase left.
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    private void freshData(final int sort) {
        // Each listener captures the same sort. Refresh restarts at page 1 and load asks for the
        // next page.
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requesetClassSearch(sort);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                try {
                    requesetClassSearch(sort);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, mView, goodsSearchAdapter);
        // Iutil.firstFresh gets the swipe layout and a listener that also restarts at page 1.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requesetClassSearch(sort);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int searchSortChange(int position) {
        int sort = -1;
        // Maps tabs 0..3 to sort codes 2, 4, 3 and 5 (e.g. tab 2 gives 3); any other position
        // gives -1.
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
        // isVisible() is false until the view is attached, so a hint that comes earlier causes no
        // request, and onResume does the first load.
        if (isVisibleToUser && isVisible()) {
            freshData(searchSortChange(position));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen sets up the listeners again with a
        // page-1 listener.
        freshData(searchSortChange(position));
    }
}
