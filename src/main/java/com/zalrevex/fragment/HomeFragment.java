/*
 * Builds the home screen. It inflates the layout, wires the top search box and sends one GET to
 * "/v1/homes" with terminal set to "1". The anonymous BaseParse subclass's parseJson turns the
 * reply into banner entries, five floor objects and recommended goods, and stores them in the
 * IData fields oneList to fiveList, homeRecomList and result. onResult then reads those same
 * fields to fill the banner pager, the kill grid, the four-entry type list and the recommendation
 * list. Each grid and list is given a fixed height from its measured rows. Adapters call back into
 * the public launch methods to open detail or search screens.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalrevex.adapter.BannerAdapter;
import com.zalrevex.adapter.HomeRecomAdapter;
import com.zalrevex.adapter.HomeSecondsKillAdapter;
import com.zalrevex.adapter.HomeTypeAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.BannerInfo;
import com.zalrevex.bean.HomeFloorOneInfo;
import com.zalrevex.bean.HomeFloorOneItemInfo;
import com.zalrevex.bean.HomeFloorTwoInfo;
import com.zalrevex.bean.HomeFloorTwoItemInfo;
import com.zalrevex.bean.HomeRecomGoodsInfo;
import com.zalrevex.cutomview.CustomViewPager;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.GoodsSearchActivity;
import com.zalrevex.ui.GoodsSearchShowActivity;
import com.zalrevex.ui.MainActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.FontDisplayUtil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click listener is used only for the top search box registered in inflateHeader.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout topSearchLl;

    /**
     * viewpage
     */
    private CustomViewPager bannerVp;
    /**
     * Container handed to the pager's initStart, together with the count of real banners, not the
     * padded count.
     */
    private LinearLayout bannerPoint;

    private GridView homeKillGd; //秒杀
    private ListView homeTypeLv; //类型
    private ListView homeRecLv;  //推荐

    /**
     * Created in initLayout and appended to by the response callback, so initLayout must run
     * before getHomeData.
     */
    private List<HomeFloorOneItemInfo> oneList;
    private List<Map<String, List<HomeFloorTwoItemInfo>>> typeList;
    /**
     * The same instance is passed to HomeRecomAdapter and is later cleared and refilled in place,
     * so the adapter sees new rows after notifyDataSetChanged. recLunchGoodsDe indexes into it by
     * position.
     */
    private List<HomeRecomGoodsInfo> recGoodsList;

    private HomeSecondsKillAdapter killAdapter;
    private HomeTypeAdapter homeTypeAdapter;
    private HomeRecomAdapter recomAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mainhomeui, null);
        // Order matters here: the fields and views must exist before getHomeData, because its
        // callback writes into oneList and recGoodsList and sets adapters on the views.
        initLayout();
        inflateHeader(view);
        getHomeData();
        return view;
    }

    private void initLayout() {
        oneList = new ArrayList<>();

    }

    /**
     * Pads the list in place for wrap-around paging by putting the last banner in front and the
     * first at the end. Example: [A,B,C] becomes [C,A,B,C,A]. Item 1 (A) is shown first, and
     * initStart gets 5 - 2 = 3. With one banner [A], the list becomes [A,A,A] and the count is 1.
     * An empty or null list leaves the pager without an adapter.
     */
    private void initBanner(List<BannerInfo> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            BannerInfo firBann = bannerList.get(0);
            BannerInfo lastBann = bannerList.get(bannerList.size() - 1);
            bannerList.add(0, lastBann);
            bannerList.add(firBann);
            BannerAdapter adapter = new BannerAdapter(bannerList, getActivity(), bannerVp, 1);
            bannerVp.setAdapter(adapter);
            bannerVp.relase();
            bannerVp.setCurrentItem(1);
            bannerVp.initStart(getActivity(), bannerPoint, bannerList.size() - 2);
        }
    }

    /**
     * The recommendation adapter is attached at once with an empty list, so a later load only has
     * to refill recGoodsList and notify. The other views get their adapters in the response
     * callback.
     */
    private void inflateHeader(View view) {
        view.findViewById(R.id.topmiddlelinear).setOnClickListener(this);
        homeKillGd = (GridView)view.findViewById(R.id.homekillgd);
        homeTypeLv = (ListView)view.findViewById(R.id.hometypelv);
        homeRecLv = (ListView)view.findViewById(R.id.homereclv);
        bannerVp = (CustomViewPager)view.findViewById(R.id.bannervp);
        bannerPoint = (LinearLayout)view.findViewById(R.id.bannerpointll);

        recGoodsList = new ArrayList<>();
        recomAdapter = new HomeRecomAdapter(getActivity(),recGoodsList,this);
        homeRecLv.setAdapter(recomAdapter);

    }

    /*
        推荐列表跳转商品详情
     */
    public void recLunchGoodsDe(int position){
        // position comes from the recommendation adapter and must be a valid index into
        // recGoodsList as it is now.
        GoodsDetailsActivity.lunch(getActivity(),2,recGoodsList.get(position).getGoods_id());
    }

    /**
     * 文本列表跳转商品详情页
     * @param goodsId
     */
    public void typeLunchGoodsDe(String goodsId){
        GoodsDetailsActivity.lunch(getActivity(),2,goodsId);
    }
    /**
     * 文本列表跳转商品分类列表页
     * @param floor
     * @param itemId
     */
    public void typeLunchGoodsSearch(int floor,String itemId){
        // Maps the floor number to the title passed on to the search screen. The values 2 to 5
        // match the floor_2 to floor_5 sections parsed in getHomeData, and any other floor leaves
        // key at its initial value.
        String key ="";
        switch (floor) {
            case 2:
               key="今日团购";
                break;
            case 3:
               key="爆款推荐";
                break;
            case 4:
                key="卧室家具";
                break;
            case 5:
                key="客厅家具";
                break;
        }
        // Opens the search result screen with flag 3, the title and the item's class id. Calling
        // finish() afterward also closes the host activity.
        Intent intent=new Intent(getActivity(),GoodsSearchShowActivity.class);
        intent.putExtra("flag",3);
        intent.putExtra("key",key);
        intent.putExtra("classId",itemId);
        getActivity().startActivity(intent);
        getActivity().finish();

    }

    private void getHomeData() {
        IParams params = new IParams();
        params.put("terminal",String.valueOf(1));
        // The fields onResult reads (oneList, twoList to fiveList, homeRecomList, result) are
        // filled by the parseJson override passed in the same BaseParse.
        OkhttpUtil.exexute("/v1/homes", params, new BaseParse(
                new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        if (getActivity() == null) return; // the screen was left before the answer came
                        // Only codes 200 and 400 are handled. Any other response_code leaves the
                        // screen unchanged without a message.
                        if(result.response_code==200){
                            //获取数据成功
                            List<BannerInfo> bannerList = (List<BannerInfo>) result.result;
                            List<HomeFloorOneInfo> one1List = result.oneList;
                            // parseJson wraps each floor in a one-element list, so get(0) is the
                            // only floor object.
                            List<HomeFloorOneItemInfo> oneItemInfoList = one1List.get(0).getItems();

                            List<HomeFloorTwoInfo> two1List = result.twoList;
                            List<HomeFloorTwoInfo> three1List = result.threeList;
                            List<HomeFloorTwoInfo> four1List = result.fourList;
                            List<HomeFloorTwoInfo> five1List = result.fiveList;
                            List<HomeRecomGoodsInfo> recomList1 = result.homeRecomList;
                            //轮播图
                            initBanner(bannerList);
                            //秒杀
                            if(one1List!=null && one1List.size()>0){
                                oneList.addAll(oneItemInfoList);
                                //加载到页面
                                killAdapter = new HomeSecondsKillAdapter(oneList, getActivity(), (MainActivity) getActivity());
                                homeKillGd.setAdapter(killAdapter);
                                // Measuring must come after setAdapter, because the height helper
                                // reads rows through gridView.getAdapter() and returns early when
                                // that is null.
                                getGridViewSelfhetght(homeKillGd);
                                killAdapter.notifyDataSetChanged();
                            }
                            // Four maps in floor order 2 to 5, each keyed "two" to "five". Through
                            // add(), each floor's item list gains one blank entry at the end.
                            List<Map<String, List<HomeFloorTwoItemInfo>>> typeList = new ArrayList<>();
                            //类1
                            typeList.add(add(two1List.get(0).getItems(),"two"));
                            //类2
                            typeList.add(add(three1List.get(0).getItems(),"three"));
                            //类3
                            typeList.add(add(four1List.get(0).getItems(),"four"));
                            //类4
                            typeList.add(add(five1List.get(0).getItems(),"five"));
                            if(typeList!=null && typeList.size()>0){
                                homeTypeAdapter = new HomeTypeAdapter(getActivity(),typeList,HomeFragment.this);
                                homeTypeLv.setAdapter(homeTypeAdapter);
                                // The list view gets its full height only after its adapter is
                                // set, for the same reason as the grid above.
                                setListViewHeight(homeTypeLv);
                                homeTypeAdapter.notifyDataSetChanged();
                            }
                            //推荐商品
                            if(recomList1!=null && recomList1.size()>0){
                                // The list is refilled before measuring, so the computed height
                                // covers the new rows, and then the adapter is told to redraw.
                                recGoodsList.clear();
                                recGoodsList.addAll(recomList1);
                                setListViewHeight(homeRecLv);
                                recomAdapter.notifyDataSetChanged();
                            }
                        }else if(result.response_code==400){

                            // The message shows the server's code and errormsg after fixed Chinese
                            // labels.
                            ToastUtil.showToast(getActivity(),"获取数据失败"+result.code+"错误原因"+result.errormsg);
                        }
                    }
                }) {
            @Override
            public IData parseJson(String rs,IData data) {
                // JsonUtils.parseBase hands back the string parsed below. The same rs and data are
                // passed on to super.parseJson at the end.
                String getStr  = JsonUtils.parseBase(rs,data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // Every getJSONArray or getJSONObject here throws JSONException when its key
                    // is missing. The catch then leaves all data fields unassigned, and
                    // super.parseJson still runs.
                    JSONArray bannerJsonArray = jsonObject.getJSONArray("banners");
                    JSONObject floor1jo = jsonObject.getJSONObject("floor_1");
                    JSONObject floor2JO = jsonObject.getJSONObject("floor_2");
                    JSONObject floor3JO = jsonObject.getJSONObject("floor_3");
                    JSONObject floor4JO = jsonObject.getJSONObject("floor_4");
                    JSONObject floor5JO = jsonObject.getJSONObject("floor_5");
                    JSONArray recommArray = jsonObject.getJSONArray("recommend_goods_list");

                    int bannerRowLength = bannerJsonArray.length();
                    Gson gson = new Gson();
                    List<BannerInfo> bannerList = new ArrayList<>();
                    //轮播图
                    for (int i = 0; i < bannerRowLength; i++) {
                        JSONObject object = bannerJsonArray.getJSONObject(i);
                        BannerInfo bannerInfo = new BannerInfo();
                        String bannerUri = object.getString("banner_image");
                        bannerInfo.setBanner_image(bannerUri);
                        int urlType = object.getInt("url_type");
                        bannerInfo.setUrl_type(urlType);
                        String urlParams = object.getString("url_params");
                        bannerInfo.setUrl_params(urlParams);

                        bannerList.add(bannerInfo);
                    }
                    //限时秒杀一级栏
                    HomeFloorOneInfo oneInfo = new HomeFloorOneInfo();
                    // floor_1 maps to HomeFloorOneInfo, while floors 2 to 5 share the
                    // HomeFloorTwoInfo shape.
                    oneInfo = gson.fromJson(floor1jo.toString(),HomeFloorOneInfo.class);
                    //今日团购
                    HomeFloorTwoInfo twoInfo = new HomeFloorTwoInfo();
                    twoInfo = gson.fromJson(floor2JO.toString(),HomeFloorTwoInfo.class);
                    //爆款推荐
                    HomeFloorTwoInfo threeInfo = new HomeFloorTwoInfo();
                    threeInfo = gson.fromJson(floor3JO.toString(),HomeFloorTwoInfo.class);
                    //卧室家具
                    HomeFloorTwoInfo fourInfo = new HomeFloorTwoInfo();
                    fourInfo = gson.fromJson(floor4JO.toString(),HomeFloorTwoInfo.class);
                    //客厅家具
                    HomeFloorTwoInfo fiveInfo = new HomeFloorTwoInfo();
                    fiveInfo = gson.fromJson(floor5JO.toString(),HomeFloorTwoInfo.class);
                    //推荐
                    List<HomeRecomGoodsInfo> recomList = new ArrayList<>();
                    for (int j = 0; j < recommArray.length(); j++) {
                        JSONObject object = recommArray.getJSONObject(j);
                        HomeRecomGoodsInfo recomGoodsInfo = new HomeRecomGoodsInfo();
                        // Each recommended row is turned back into a string, trimmed and mapped by
                        // Gson.
                        recomGoodsInfo = gson.fromJson(object.toString().trim(),HomeRecomGoodsInfo.class);
                        recomList.add(recomGoodsInfo);
                    }
                    // Each floor goes into its own single-element list, which is why onResult
                    // reads get(0).
                    List<HomeFloorOneInfo> oneList = new ArrayList<>();
                    oneList.add(oneInfo);


                    List<HomeFloorTwoInfo> twoList = new ArrayList<>();
                    twoList.add(twoInfo);
                    List<HomeFloorTwoInfo> threeList = new ArrayList<>();
                    threeList.add(threeInfo);
                    List<HomeFloorTwoInfo> fourList = new ArrayList<>();
                    fourList.add(fourInfo);
                    List<HomeFloorTwoInfo> fiveList = new ArrayList<>();
                    fiveList.add(fiveInfo);

                    data.oneList = oneList;
                    data.twoList = twoList;
                    data.threeList = threeList;
                    data.fourList = fourList;
                    data.fiveList = fiveList;
                    data.homeRecomList = recomList;
                    data.result = bannerList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The base class's parseJson runs last, after all the fields above are set.
                return super.parseJson(rs,data);
            }
        },OkhttpUtil.HttpType.TYPE_GET);
    }
    /**
     * Changes the caller's list by appending one new, empty HomeFloorTwoItemInfo, then returns a
     * one-entry map from type to that same list. Example: three items with "two" gives {"two":
     * [i1, i2, i3, blank]}.
     */
    public static  Map<String,List<HomeFloorTwoItemInfo>> add(List<HomeFloorTwoItemInfo> twoItemInfo,String type){
        HomeFloorTwoItemInfo twoItemInfo1 = new HomeFloorTwoItemInfo();
        twoItemInfo.add(twoItemInfo1);
        Map<String,List<HomeFloorTwoItemInfo>> map = new HashMap<>();
        map.put(type,twoItemInfo);
        return map;
    }

    /**
     * Sets the grid height to the sum, over every adapter item, of the item's measured height
     * divided by 3, plus 3dp converted to pixels. Example: six items 90px tall, with dip2px
     * returning 9, give 6 × (30 + 9) = 234px. The integer division truncates each term.
     */
    public void getGridViewSelfhetght( GridView gridView) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount() 返回数据项的数目
            // Passing null as convertView makes the adapter build a fresh view for each item.
            // measure(0, 0) uses an UNSPECIFIED spec, so each item reports its natural size.
            View listItem = listAdapter.getView(i, null, gridView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight()/3 + FontDisplayUtil.dip2px(getActivity(),3); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Makes a ListView as tall as all its rows together, so it shows every row without scrolling.
     * The result is the summed item heights plus one divider between each pair of rows. Example:
     * four rows of 100px with a 2px divider give 400 + 2 × 3 = 406px.
     */
    public static void setListViewHeight( ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount() 返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }




    @Override
    public void onClick(View v) {
        // Only the top search box is handled. Other ids fall through without action.
        switch (v.getId()){
            case R.id.topmiddlelinear:
                // 顶部搜索框
                Intent intent=new Intent(getActivity(),GoodsSearchActivity.class);
                // Opens the search input screen with flag 1.
                intent.putExtra("flag",1);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
