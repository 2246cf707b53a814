/*
 * Shows a two-pane category picker. A GET to "/v1/homes/class" yields a "class_list" array, which
 * the overridden parseJson turns into GoodsClassInfo objects with Gson and stores in data.result;
 * onResult then builds a left column of rows and a pager with one TypeChildFragment per class.
 * Tapping a row moves the pager, and onPageSelected highlights that row and scrolls the left
 * ScrollView to centre it. A child fragment reports its pick through SendMessageValue as a
 * "name|id" string, which onClick returns to the caller before finishing. The left-side arrays
 * must exist before changeTextColor or changeTextLocation run.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.GoodsClassChildrenInfo;
import com.zalrevex.bean.GoodsClassInfo;
import com.zalrevex.cutomview.NoScrollViewPager;
import com.zalrevex.fragment.TypeChildFragment;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as three listeners at once: page changes from typeVp, the click listener handed to
 * initActionBar, and the value callback from each TypeChildFragment.
 */
public class TypeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,TypeChildFragment.CallBackValue {
    /**
     * Indexed by category position, in step with leftImgViews and views, so index i in each array
     * refers to the same left row.
     */
    private TextView[] leftTextViews;//左侧分类container
    private ImageView[] leftImgViews;//左侧分类container
    private ScrollView typeSc;//左侧分类滚动容器
    private NoScrollViewPager typeVp;//子分类视图容器
    private View[] views;
    private LayoutInflater inflater;
    LinearLayout classLeftLl;
    private GoodsClassRightAdapter rightAdapter;
    /**
     * Cached height of typeSc and half of it; 0 means not measured yet, so they are read again
     * until the layout gives a non-zero height.
     */
    private int scrllViewWidth = 0, scrollViewMiddle = 0;//记录当前scrollview的长度和中间高度
    /**
     * Holds the last "name|id" string sent by a child fragment; while it is null or empty, onClick
     * returns no result.
     */
    private String getContent;//保存返回内容
    /**
     * Starts at 0 to match showLeftView, which highlights row 0 as soon as the rows exist.
     */
    private int currentItem = 0;//当前左侧选择项
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.typeui);
        initActionBar(this,R.mipmap.backicon,"类目",null,this);
        inflater = LayoutInflater.from(this);
        classLeftLl =(LinearLayout)findViewById(R.id.typell);
        typeSc =(ScrollView)findViewById(R.id.typesc);
        typeVp =(NoScrollViewPager)findViewById(R.id.typevp);
        typeVp.setNoScroll(true);
        // Called after the views are found, because the response callback fills classLeftLl and
        // typeVp.
        requestGoodsManageData();
    }
    //请求数据
    public  void requestGoodsManageData(){
        IParams iParams = new IParams();
        // The anonymous BaseParse overrides parseJson to put a List<GoodsClassInfo> into
        // data.result, and onResult casts that field back to the same type.
        OkhttpUtil.exexute("/v1/homes/class", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Only a 200 response builds the screen; any other code leaves the left column and
                // pager empty.
                if(result.response_code==200){
                    List<GoodsClassInfo> goodsClassInfoList = (List<GoodsClassInfo>)result.result;
                    Map<Integer,ArrayList<GoodsClassChildrenInfo>> childMap = new HashMap<>();
                    // One row per class, holding its id in slot 0 and its name in slot 1; for
                    // example, three classes give a 3x2 array.
                    String[][] classLeftStr = new String[goodsClassInfoList.size()][2];
                    for(int j=0;j<goodsClassInfoList.size();j++){
                        ArrayList<GoodsClassChildrenInfo> childerList = goodsClassInfoList.get(j).getChildren();
                        childMap.put(j,childerList);
                        classLeftStr[j][0] = goodsClassInfoList.get(j).getId();
                        classLeftStr[j][1] = goodsClassInfoList.get(j).getName();
                        initPager(goodsClassInfoList);
                    }
                    // Runs once after the loop, so all rows are added together and row 0 is
                    // highlighted.
                    showLeftView(classLeftStr);
                }else if(result.response_code==400){

                }
            }
        }){
            @Override
            public BaseParse.IData parseJson(String rs,BaseParse.IData data) {
                // JsonUtils.parseBase returns the string that is then parsed as an object holding
                // "class_list".
                String getStr = JsonUtils.parseBase(rs,data);
                try {
                    JSONObject dataObject = new JSONObject(getStr);
                    JSONArray jsonArray = dataObject.getJSONArray("class_list");
                    int getLength = jsonArray.length();
                        Gson gson = new Gson();
                        List<GoodsClassInfo> goodsClassInfoList = new ArrayList<>();
                       // Each array element is turned back into text so that Gson can map it to
                       // GoodsClassInfo.
                       for(int i=0;i<getLength;i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            GoodsClassInfo goodsClassInfo = new GoodsClassInfo();
                            goodsClassInfo = gson.fromJson(object.toString(),GoodsClassInfo.class);
                            goodsClassInfoList.add(goodsClassInfo);
                       }
                    data.result= goodsClassInfoList;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
    //显示左侧分类视图
    private void showLeftView(String[][] classLeft){
        leftTextViews = new TextView[classLeft.length];
        leftImgViews = new ImageView[classLeft.length];
        views = new View[classLeft.length];
        for(int i=0;i<classLeft.length;i++){
            View view = inflater.inflate(R.layout.classificationitemui,null);
            // The id equals the row index, so the click listener can pass v.getId() straight to
            // setCurrentItem as a page number; the tag keeps the class id.
            view.setId(i);
            view.setTag(classLeft[i][0]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving to a different page makes ViewPager call onPageSelected, which
                    // updates the highlight and the scroll position.
                    typeVp.setCurrentItem(v.getId());
                }
            });
            TextView textView = (TextView)view.findViewById(R.id.text);
            ImageView classLeftImg=(ImageView)view.findViewById(R.id.classleftimg);//分类左边图片标识
            textView.setText(classLeft[i][1]);
            classLeftImg.setBackgroundResource(R.mipmap.classlinbg);
            classLeftLl.addView(view);
            leftTextViews[i]=textView;
            leftImgViews[i]=classLeftImg;
            views[i]=view;
        }
        // The guard is needed because changeTextColor indexes the arrays with its argument, so an
        // empty list would throw there.
        if(classLeft.length>0){
            changeTextColor(0);
        }
    }
    private void initPager(List<GoodsClassInfo> goodsClassInfoList){
        rightAdapter = new GoodsClassRightAdapter(getSupportFragmentManager(),goodsClassInfoList);
        typeVp.setAdapter(rightAdapter);
        typeVp.setOnPageChangeListener(this);
    }
    /**
     * 函数名称 : getScrollViewMiddle
     * 功能描述 : 获取滚动视图的中间位置
     * 参数及返回值说明：return 返回滚动视图中间位置
     */
    private int getScrollViewMiddle() {
        // Computed once a non-zero height exists; for example, a 400-pixel ScrollView gives 200.
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = getScrollViewheight() / 2;
        }
        return scrollViewMiddle;
    }//end getScrollViewMiddle

    /**
     * 函数名称 : getScrollViewheight
     * 功能描述 : 获取滚动视图的高度
     * 参数及返回值说明：return 滚动视图高度
     */
    private int getScrollViewheight() {
        if (scrllViewWidth == 0) {
            // Uses layout positions, which stay 0 before layout, so a call made that early returns
            // 0 and nothing is cached.
            scrllViewWidth = typeSc.getBottom() - typeSc.getTop();
        }
        return scrllViewWidth;
    }//end getScrollViewheight

    /**
     * 函数名称 : getViewheight
     * 功能描述 : 获取指定view高度
     * 参数及返回值说明：view 需要获取高度的view
     * return 返回指定view的高度
     */
    private int getViewheight(View view) {
        return view.getBottom() - view.getTop();
    }//end getViewheight

    /**
     * 函数名称 : changeTextColor
     * 功能描述 : 改变字体颜色和背景颜色
     * 参数及返回值说明：id 选择的id
     */
    private void changeTextColor(int id) {
        // Every row except id is reset to the default colours, and then id gets the selected
        // colours; id must lie between 0 and length - 1.
        for (int i = 0; i < leftTextViews.length; i++) {
            if (i != id) {
                leftTextViews[i].setBackgroundColor(getResources().getColor(R.color.commwhitecolor));//设置为默认的颜色
                leftTextViews[i].setTextColor(getResources().getColor(R.color.normalfontcolor));//设置为默认的颜色
            }
        }
        leftTextViews[id].setBackgroundColor(getResources().getColor(R.color.backgroundcolor));//设置为选中的颜色
        leftTextViews[id].setTextColor(getResources().getColor(R.color.checkedfontcolor));
        // Only the selected row keeps its marker image visible; every other row's marker is set to
        // GONE.
        for(int j=0;j<leftImgViews.length;j++){
            if(j!=id){
                leftImgViews[j].setVisibility(View.GONE);
            }
        }
        leftImgViews[id].setVisibility(View.VISIBLE);

    }//end changeTextColor

    /**
     * 函数名称 : changeTextLocation
     * 功能描述 : 根据用户点击位置设置
     * 参数及返回值说明：clickPosition 用户点击的参数
     */
    private void changeTextLocation(int clickPosition) {
            // Scrolls so that the row's centre lands in the middle of the visible area: a row with
            // top 600 and height 80 in a 400-pixel ScrollView gives 600 - 200 + 40 = 440.
            int x = views[clickPosition].getTop()
                    - getScrollViewMiddle()
                    + getViewheight(views[clickPosition]) / 2;
            typeSc.smoothScrollTo(0, x);//重新定位左侧
    }//end changeTextLocation
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the pager on the reported page if the two values disagree.
        if(typeVp.getCurrentItem()!=position){
            typeVp.setCurrentItem(position);
        }
        // Skips the work when the position has not changed; because currentItem starts at 0,
        // selecting page 0 first does nothing, which matches the initial highlight.
        if(currentItem!=position){
            changeTextColor(position);
            changeTextLocation(position);
        }
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // With nothing chosen, the activity finishes without setting a result.
        if(!TextUtils.isEmpty(getContent)){
            Intent intent = new Intent();
            // The character class makes "|" a literal rather than regex alternation, so "Shoes|12"
            // splits into "Shoes" and "12".
            String[] getContentStr = getContent.split("[|]");
            intent.putExtra("name",getContentStr[0]);
            intent.putExtra("id",getContentStr[1]);
            // The caller receives result code 1001, with the name and id extras, in its
            // onActivityResult.
            setResult(1001,intent);
        }
        finish();
    }

    @Override
    public void SendMessageValue(String strValue) {
        // Only stored here; nothing is returned until the action-bar click in onClick.
        getContent = strValue;
    }

    /**
     * Builds one page per GoodsClassInfo, and each page shows that class's children.
     */
    private class GoodsClassRightAdapter extends FragmentPagerAdapter{
        List<GoodsClassInfo> childerMap;

        public GoodsClassRightAdapter(FragmentManager fm, List<GoodsClassInfo> childerMap) {
            super(fm);
            this.childerMap = childerMap;
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already held by the FragmentManager, so the arguments are set once per page.
            Fragment fragment = new TypeChildFragment();
             Bundle bundle = new Bundle();
             // The list of children is passed as a Serializable under the key "leftlist".
             bundle.putSerializable("leftlist",childerMap.get(position).getChildren());
             fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return childerMap.size();
        }
    }
}
