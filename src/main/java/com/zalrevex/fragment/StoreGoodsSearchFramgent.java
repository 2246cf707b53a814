/*
 * Shows one tab of a shop's goods search. It fetches pages of goods from the shop goods endpoint
 * and lists them; pull-to-refresh resets to the first page and load-more moves to the next. The
 * tab index, shop id and search key travel in the arguments Bundle and are read back in onCreate,
 * and the tab index is turned into a sort code for every request. onActivityCreated must run
 * before freshData, because it finds the empty-state views and builds the adapter that the refresh
 * layout and the response handler use. The shared page counter links the listeners, the request
 * and the response handler.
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

@SuppressLint("ValidFragment")
public class StoreGoodsSearchFramgent extends BaseFragment {

    private View mView;
    private GoodsSearchAdapter goodsSearchAdapter;
    /**
     * Request parameters: one map that each request clears and refills.
     */
    private Map<String,String> map = new HashMap<>();
    private List<GoodsSearchInfo> goodsSearchInfoList = new ArrayList<>();
    /**
     * Tab index from the host. It stays -1 until the constructor or onCreate sets it.
     */
    int position = -1;
    private String shopId ="";
    private String key ="";
    /**
     * One-based page to fetch next. Refresh sets it to 1, load-more raises it, and a failed later
     * page lowers it again.
     */
    private int page = 1;
    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;
    /**
     * Stores the values in the arguments Bundle as well as in the fields, so they survive when the
     * framework re-creates the fragment through the no-arg constructor.
     */
    @SuppressLint("ValidFragment")
    public StoreGoodsSearchFramgent(int position,String shopId,String key) {
        this.position = position;
        this.shopId = shopId;
        this.key = key;
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("shopId", shopId);
        args.putString("key", key);
        setArguments(args);
    }

    public StoreGoodsSearchFramgent() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values back from the arguments and overwrites what the constructor set.
        // Arguments must be present.
        position = getArguments().getInt("position");
        shopId = getArguments().getString("shopId");
        key = getArguments().getString("key");
    }

    public static StoreGoodsSearchFramgent newInstance(int position,String shopId,String key) {

        StoreGoodsSearchFramgent fragment = new StoreGoodsSearchFramgent(position,shopId,key);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied.
        mView = inflater.inflate(R.layout.storehomeui,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
        // The host must be a GoodsSearchShowActivity or this cast throws. The adapter shares
        // goodsSearchInfoList, so edits to that list show after notifyDataSetChanged.
        goodsSearchAdapter = new GoodsSearchAdapter( (GoodsSearchShowActivity) getActivity(),goodsSearchInfoList);
    }
    private void initLayout() {

        nodataLl = (LinearLayout) mView.findViewById(R.id.nodatall);
        nodataTitleTxt = (TextView) mView.findViewById(R.id.nodatatitletxt);
        nodataImg = (ImageView) mView.findViewById(R.id.nodataimg);

    }

    /**
     * Builds a GET request for the current page of shop goods with the given sort code and handles
     * the answer in the listener below. The caller sets page beforehand.
     */
    private void requestGoodsList(final int sort) throws NoSuchAlgorithmException {

        String url = "/v1/shop/goods/"+shopId;

        map.clear();
        map.put( "token", frgmentsp.getString("token", ""));
        map.put( "sort", String.valueOf(sort));
        map.put( "key", key);
        map.put( "page", String.valueOf(page));
        // Page size is fixed at 10 and order at desc, so only sort, key and page vary between
        // calls.
        map.put( "page_size", String.valueOf(10));
        map.put( "order", "desc");
        final RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.searrchGoodsList(map,url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                // Only a 200 answer touches the list. flag holds the goods count that parseJson
                // set.
                if (result.response_code == 200) {

                    // A count of zero shows the empty-state view on any page, not only the first.
                    if(result.flag ==0)
                    {
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉,没有找到相关商品");
                    }
                    else if (result.flag > 0) { //有商品

                        nodataLl.setVisibility(View.GONE);
                        List<GoodsSearchInfo> goodsList =  (List<GoodsSearchInfo>) result.result;
                        // Page 1 clears the old rows first, so a refresh replaces the list. Later
                        // pages append: 10 rows shown plus 10 from page 2 gives 20.
                        if (goodsList != null && goodsList.size() > 0) {
                            if (page == 1)
                                goodsSearchInfoList.clear();
                            goodsSearchInfoList.addAll(goodsList);
                            goodsSearchAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result.response_code == 400 && result.code == 500) {
                    ToastUtil.showToast(getActivity(), "服务器内部错误!");
                }
                // Undoes onLoad's increment after a failed later page, so the next load-more asks
                // for the same page again: a failed page 2 sets page back to 1.
                if (result.response_code != 200 && page > 1) {
                    page--;
                }
                // Both indicators stop on every answer that gets past the detached-screen check,
                // whether it succeeded or failed.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {

               // parseBase turns the common envelope into the string parsed here. counts goes into
               // flag, and rows go into result only when counts is positive.
               String getStr = JsonUtils.parseBase(rs, data);
               try {
                    JSONObject jsonObject = new JSONObject(getStr.trim());
                    int goodsCounts =jsonObject.getInt("counts");
                    data.flag = goodsCounts;
                    if(goodsCounts>0)
                    {
                        JSONArray goodsMangeRow = jsonObject.getJSONArray("rows");
                        int orderRowLength = goodsMangeRow.length();
                        Gson gson = new Gson();
                        List<GoodsSearchInfo> recommendGoodsInfoList = new ArrayList<GoodsSearchInfo>();

                        //parse goods
                        for (int i = 0; i < orderRowLength; i++) {
                            JSONObject object = goodsMangeRow.getJSONObject(i);
                            GoodsSearchInfo goodsSearchInfo = new GoodsSearchInfo();
                            // Gson maps each row onto GoodsSearchInfo by field name.
                            goodsSearchInfo = gson.fromJson(object.toString(), GoodsSearchInfo.class);

                            recommendGoodsInfoList.add(goodsSearchInfo);
                        }
                        data.result = recommendGoodsInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The filled data is passed to the base parseJson, and its return value is handed
                // back.
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * Connects pull-to-refresh and load-more to requestGoodsList with the given sort, then starts
     * a first refresh. Each call registers both listeners again.
     */
    private void  freshData(final int sort)
    {
        //下拉刷新与加载更多
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestGoodsList(sort);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advances before requesting. The response handler rolls this back if the answer
                // is not 200.
                page++;
                try {
                    requestGoodsList(sort);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, mView, goodsSearchAdapter);


        //首次刷新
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
     * Maps the tab index to the server sort code: 0 gives 2, 1 gives 4, 2 gives 3 and 3 gives 5.
     * Any other index gives -1, which is still sent as sort.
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
            default:
                break;
        }
        return sort;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // isVisible keeps this from running when the hint arrives before the view and adapter
        // exist. Loading happens here only once the tab is shown after creation.
        if(isVisibleToUser && isVisible()) {

            freshData(searchSortChange(position));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs freshData on every resume as well, including its first refresh.
        freshData(searchSortChange(position));
    }
}
