/*
 * Shows one shop's storefront: a header with logo, background, name, certification label and a
 * favourite toggle, plus a two-page pager whose first page lists recommended goods and whose
 * second page holds four more goods lists in different sort orders. The shop id comes from the
 * launching intent and goes into every request. requestStoreHome fills the header, the category
 * list, the company info, the favourite state and the recommendations. requestGoodsList loads
 * pages into whichever of the four sorted lists is active, and all of them share one page counter.
 * onClick routes every tap, and isCollectedFlag decides whether a favourite tap adds or cancels.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.StoreHomeGoodsAdapter;
import com.zalrevex.adapter.ViewPagerAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.CompanyInfo;
import com.zalrevex.bean.ShopeInfo;
import com.zalrevex.bean.StoreHomeInfo;
import com.zalrevex.bean.StoreRecommendGoodsInfo;
import com.zalrevex.cutomview.DealerApplyDialog;
import com.zalrevex.cutomview.NoScrollViewPager;
import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.cutomview.StoreCompanyDialog;
import com.zalrevex.cutomview.StoreGoodsClassDialog;
import com.zalrevex.utils.DialogUtil;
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
 * 店铺首页
 *
 */
public class StoreHomeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Label of the dealer-application button; its text is set when the home data arrives and again
     * by the dealer dialog's callback.
     */
    private TextView busApplyTxt;
    private LinearLayout bussApplyLl;
    /**
     * Category entry; requestStoreHome enables it on a 200 response and disables it on a 400, and
     * its tap opens a dialog only once classList has entries.
     */
    private LinearLayout goodsTypeLl;

    private ImageView storeImg;//店铺背景图片
    private ImageView storeLogImg;//店铺logo
    private TextView storeNameTxt;//店铺名称
    private TextView certifiedTxt;//是否认证
    private LinearLayout collectionLl;//收藏
    private ImageView collectionImg;
    /**
     * Outer pager with two pages: index 0 is the store home list and index 1 is the all-goods
     * area, matching the setCurrentItem(0) and setCurrentItem(1) calls in onClick.
     */
    private NoScrollViewPager storeHomeVp;
    /**
     * Refresh layout of the store home page, kept separately from the inherited mSwipeLayout so
     * requestStoreHome can stop its spinner whatever the all-goods pages are doing.
     */
    private RefreshLayout mSwipeLayout1;
    private TextView storehomeTabTxt;//店铺首页
    private TextView allGoodsTabTxt;//所有商品
    private LinearLayout allGoodsTabLl;

    /**
     * Pages of storeHomeVp, in pager order.
     */
    private List<View> viewList;
    private View viewLayout1;
    private View viewLayout2;
    /**
     * Holds the list view most recently bound by initFreshLayout1.
     */
    protected ListView mListView;

    private ViewPagerAdapter adapter;

    private ViewPager allGoodsVp;
    private TextView comprehensiveTxt;//综合
    private TextView saleNumTxt;//销量
    private TextView newGoodsTxt;//新品
    private TextView priceTxt;//价格

    private View comprehensiveView;
    private View salesNumView;
    private View newGoodsView;
    private View priceView;

    private ViewPagerAdapter allGoodsVpAdapter;
    /**
     * One-based page number shared by all four sorted lists; refresh resets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int page = 1;

    /**
     * These lists are created once and never reassigned; requests only clear them and add to them,
     * so each adapter keeps being given the same list object.
     */
    private List<StoreRecommendGoodsInfo> recGoodsList;//店铺推荐
    private List<StoreRecommendGoodsInfo> allGoodsList;//所有商品
    private List<StoreRecommendGoodsInfo> salgeList;//销量
    private List<StoreRecommendGoodsInfo> newGoodsList;//新品
    private List<StoreRecommendGoodsInfo> priceList;//价格


    /**
     * Reused argument list for the goods request; requestGoodsList clears it first, so values from
     * an earlier call never carry over.
     */
    ArrayList<String> valueList = new ArrayList<>();

    private List<View> allGoodsViewList;
    /**
     * Taken from the "shopid" intent extra and stays null when the intent is missing or has no
     * such extra.
     */
    private String shopId;
    private StoreHomeGoodsAdapter stotehomeAdapter;
    private StoreHomeGoodsAdapter allGoodsAdapter;
    private StoreHomeGoodsAdapter salgeAdpater;
    private StoreHomeGoodsAdapter newGoodsAdapter;
    private StoreHomeGoodsAdapter priceAdapter;


    /**
     * Stays null until a home response carries company data, and until then the company tap does
     * nothing.
     */
    private CompanyInfo companyInfo;

    /**
     * Created non-null so onClick can test its size before the first response arrives;
     * requestStoreHome replaces its contents in place.
     */
    private List<StoreHomeInfo.ClassInfo> classList=new ArrayList<>();
    /**
     * True means the next favourite tap sends a cancel request, false means it sends an add
     * request.
     */
    private boolean isCollectedFlag=false;//标记是否收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shopId must be read before initLayout, because initLayout registers and starts the first
        // home refresh, which builds its URL from shopId.
        Intent intent=getIntent();
        if(intent!=null){
            shopId =intent.getStringExtra("shopid");
        }
        setContentView(R.layout.storehomeactivityui);
        initLayout();
    }

    /**
     * Finds the header views, builds both outer pages, binds the recommended list and starts its
     * first load, then sets up the all-goods page through initView2.
     */
    private void initLayout() {
        busApplyTxt= (TextView) findViewById(R.id.storehomebusinessapplytxttab);
        bussApplyLl= (LinearLayout) findViewById(R.id.storehomebusinessapplylltab);
        goodsTypeLl= (LinearLayout) findViewById(R.id.storehomegoodstypell);

        storeImg= (ImageView) findViewById(R.id.shstorebgimg);
        storeLogImg= (ImageView) findViewById(R.id.shstorelogimg);
        storeNameTxt= (TextView) findViewById(R.id.shstorenametxt);
        certifiedTxt= (TextView) findViewById(R.id.shcertifiedtxt);
        collectionLl= (LinearLayout) findViewById(R.id.shcollectionll);
        collectionImg= (ImageView) findViewById(R.id.shcollectionimg);
        storeHomeVp= (NoScrollViewPager) findViewById(R.id.storehomevp);

        // Search, favourite, back and company taps all go to onClick, which tells them apart by
        // view id.
        findViewById(R.id.storehomesearchll).setOnClickListener(this);
        findViewById(R.id.shcollectionll).setOnClickListener(this);
        findViewById(R.id.goodssearchbakcll).setOnClickListener(this);
        findViewById(R.id.storehomecomanytxt).setOnClickListener(this);
        goodsTypeLl.setOnClickListener(this);

        storeHomeVp.setNoScroll(true);
        // The recommendation list must exist before stotehomeAdapter is created with it.
        recGoodsList = new ArrayList<>();
        storehomeTabTxt= (TextView) findViewById(R.id.shtabtxt);
        allGoodsTabTxt= (TextView) findViewById(R.id.shallgoodstabtxt);
        allGoodsTabLl= (LinearLayout) findViewById(R.id.shallgoodstabll);

        viewList=new ArrayList<>();
        // Both pages are inflated without a parent, because the pager adapter receives them as
        // finished views.
        viewLayout1= LayoutInflater.from(this).inflate(R.layout.storehomeui,null);
        viewLayout2=LayoutInflater.from(this).inflate(R.layout.storehomeallgoodsui,null);

        viewList.add(viewLayout1);
        viewList.add(viewLayout2);
        adapter=new ViewPagerAdapter(viewList);
        storeHomeVp.setAdapter(adapter);
        storeHomeVp.setCurrentItem(0);
        // Marks the store home tab as selected, matching the pager starting at index 0.
        setDefCheck();

        stotehomeAdapter=new StoreHomeGoodsAdapter(this,recGoodsList);
        // Binds the recommended list to the home page's list view and makes pull-to-refresh reload
        // the whole home response.
        initFreshLayout1(new SwipeRefreshLayout.OnRefreshListener() {//首页
            @Override
            public void onRefresh() {
                requestStoreHome(shopId);
            }
        }, viewLayout1,stotehomeAdapter);

        // The same home request is handed to Iutil.firstFresh together with the home refresh
        // layout.
        Iutil.firstFresh(mSwipeLayout1, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               requestStoreHome(shopId);
            }
        });

        storehomeTabTxt.setOnClickListener(this);
        allGoodsTabLl.setOnClickListener(this);
        // Sets up the four sorted goods lists inside the second outer page.
        initView2();//初始化page2界面
    }

    /**
     * Builds the all-goods area: four pages inflated from the same storehomeui layout, so each has
     * its own swlayout and listview, each paired with its own list and adapter.
     */
    private void initView2() {
        allGoodsVp= (ViewPager) viewLayout2.findViewById(R.id.shallgoodsvp);
        comprehensiveTxt= (TextView) viewLayout2.findViewById(R.id.allgoodscomprehensivetxt);
        saleNumTxt= (TextView) viewLayout2.findViewById(R.id.allgoodssalesnumtxt);
        newGoodsTxt= (TextView) viewLayout2.findViewById(R.id.allgoodsnewgoodstxt);
        priceTxt= (TextView) viewLayout2.findViewById(R.id.allgoodspricetxt);

        // Page order matters: index 0 comprehensive, 1 sales, 2 new, 3 price, the same order used
        // by onPageSelected and by the sort taps in onClick.
        allGoodsViewList=new ArrayList<>();

        allGoodsList=new ArrayList<>();
        salgeList=new ArrayList<>();
        newGoodsList=new ArrayList<>();
        priceList=new ArrayList<>();

        comprehensiveView=LayoutInflater.from(this).inflate(R.layout.storehomeui,null);
        salesNumView=LayoutInflater.from(this).inflate(R.layout.storehomeui,null);
        newGoodsView=LayoutInflater.from(this).inflate(R.layout.storehomeui,null);
        priceView=LayoutInflater.from(this).inflate(R.layout.storehomeui,null);

        allGoodsViewList.add(comprehensiveView);
        allGoodsViewList.add(salesNumView);
        allGoodsViewList.add(newGoodsView);
        allGoodsViewList.add(priceView);

        allGoodsVpAdapter=new ViewPagerAdapter(allGoodsViewList);
        allGoodsVp.setAdapter(allGoodsVpAdapter);
        allGoodsVp.setCurrentItem(0);

        // One adapter per list, so switching sort never mixes goods from two orders in a single
        // list view.
        allGoodsAdapter=new StoreHomeGoodsAdapter(this,allGoodsList);
        salgeAdpater=new StoreHomeGoodsAdapter(this,salgeList);
        newGoodsAdapter=new StoreHomeGoodsAdapter(this,newGoodsList);
        priceAdapter=new StoreHomeGoodsAdapter(this,priceList);

        // Prepares the comprehensive page first, since the inner pager opens at index 0.
        allGoodsData(2,"desc",comprehensiveView,allGoodsList,allGoodsAdapter);

        // Colours the comprehensive label as selected to match the starting page; the other three
        // keep their layout colour until a setView2Check method runs.
        comprehensiveTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));

        comprehensiveTxt.setOnClickListener(this);
        saleNumTxt.setOnClickListener(this);
        newGoodsTxt.setOnClickListener(this);
        priceTxt.setOnClickListener(this);

        allGoodsVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page index maps to a fixed sort type and order: 0 uses 2 desc, 1 uses 4
                // desc, 2 uses 3 desc, and 3 uses 5 asc for price.
                switch (position){
                    case 0:
                        setView2Check1();
                        allGoodsData(2, "desc", comprehensiveView,allGoodsList,allGoodsAdapter);
                        break;
                    case 1:
                        setView2Check2();
                        allGoodsData(4, "desc",salesNumView,salgeList,salgeAdpater);
                        break;
                    case 2:
                        setView2Check3();
                        allGoodsData(3, "desc",newGoodsView,newGoodsList,newGoodsAdapter);
                        break;
                    case 3:
                        setView2Check4();
                        allGoodsData(5,"asc",priceView,priceList,priceAdapter);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 为指定列表设置下拉刷新和加载更多，seachtype为排序类型，orderWay为asc或desc
     */
    private void allGoodsData(final int seachtype, final String orderWay, View view, final List<StoreRecommendGoodsInfo> list, final StoreHomeGoodsAdapter adapter) {
        // Wires the page's refresh layout so pull-down reloads from page 1 and pull-up requests
        // the next page, each time with this page's sort type, order, list and adapter, which the
        // listeners capture.
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {//所有商品
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response handler clear the list before adding, so a
                // refresh replaces the list instead of appending to it.
                page=1;
                try {
                    requestGoodsList(shopId, seachtype,orderWay,list,adapter);//所有商品
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Raised before the request, so the request asks for the next page;
                // requestGoodsList steps it back if that request fails.
                page++;
                try {
                    requestGoodsList(shopId, seachtype,orderWay,list,adapter);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        },view, adapter);
        // The inherited mSwipeLayout is the layout whose refreshing and loading states
        // requestGoodsList turns off when a response arrives.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                try {
                    requestGoodsList(shopId, seachtype,orderWay,list,adapter);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Styles the store home tab as selected, with an icon above the text and a line below it.
     */
    private void setDefCheck() {
        storehomeTabTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        Drawable drawable=getResources().getDrawable(R.mipmap.storehomepressedicon);
        Drawable drawableLine=getResources().getDrawable(R.mipmap.tabline);
        // Bounds have to be set before setCompoundDrawables, because that call draws with each
        // drawable's existing bounds; here they are the drawable's intrinsic minimum size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        drawableLine.setBounds(0,0,drawableLine.getMinimumWidth(),drawableLine.getMinimumHeight());
        storehomeTabTxt.setCompoundDrawables(null,drawable,null,drawableLine);//左上右下
    }

    /**
     * Finds the refresh layout and list view in the given page, binds the adapter and refresh
     * listener, and keeps the layout in mSwipeLayout1.
     */
    protected RefreshLayout initFreshLayout1(SwipeRefreshLayout.OnRefreshListener fresh, View view, BaseAdapter adpter) {
        mSwipeLayout1 = (RefreshLayout) view.findViewById(R.id.swlayout);
        mListView = (ListView) view.findViewById(R.id.listview);
        // A page without a listview leaves the adapter unbound instead of failing.
        if (mListView != null) {
            mListView.setAdapter(adpter);
        }
        mSwipeLayout1
                .setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                        android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // A null listener leaves the layout with no refresh action.
        if (fresh != null) {
            mSwipeLayout1.setOnRefreshListener(fresh);
        }
        return mSwipeLayout1;
    }

    /**
     * Selects the store home tab and resets the all-goods tab to its normal colour and icon with
     * no underline.
     */
    private void setCheckOne() {
        setDefCheck();
        allGoodsTabTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        Drawable drawableAllGoods2=getResources().getDrawable(R.mipmap.allgoodsnormalicon);
        drawableAllGoods2.setBounds(0,0,drawableAllGoods2.getMinimumWidth(),drawableAllGoods2.getMinimumHeight());
        allGoodsTabTxt.setCompoundDrawables(null,drawableAllGoods2,null,null);
    }

    /**
     * Reverse of setCheckOne: the store home tab loses its underline and gets its normal icon,
     * while the all-goods tab gets the selected colour, the pressed icon and the underline.
     */
    private void setCheckTwo() {
        storehomeTabTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        Drawable drawable=getResources().getDrawable(R.mipmap.storehomenormalicon);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        storehomeTabTxt.setCompoundDrawables(null,drawable,null,null);
        allGoodsTabTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        Drawable drawableAllGoods2=getResources().getDrawable(R.mipmap.tabline);
        drawableAllGoods2.setBounds(0,0,drawableAllGoods2.getMinimumWidth(),drawableAllGoods2.getMinimumHeight());
        Drawable drawableAllGoods21=getResources().getDrawable(R.mipmap.allgoodspressed);
        drawableAllGoods21.setBounds(0,0,drawableAllGoods21.getMinimumWidth(),drawableAllGoods21.getMinimumHeight());

        allGoodsTabTxt.setCompoundDrawables(null,drawableAllGoods21,null,drawableAllGoods2);
    }

    /**
     * The four setView2Check methods each give one sort label the selected colour and the other
     * three the normal colour.
     */
    private void setView2Check1() {
        comprehensiveTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        saleNumTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        newGoodsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        priceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
    }
    private void setView2Check2() {
        saleNumTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        comprehensiveTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        newGoodsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        priceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
    }
    private void setView2Check3() {
        newGoodsTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        comprehensiveTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        saleNumTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        priceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
    }
    private void setView2Check4() {
        priceTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
        comprehensiveTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        saleNumTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
        newGoodsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goodssearchbakcll:
                finish();
                break;
            // Requires a logged-in user, then sends either a cancel or an add request depending on
            // the state from the last home load or favourite reply.
            case R.id.shcollectionll:
                if(DialogUtil.checkUserIsLogin(this)){
                    if(isCollectedFlag){
                        requestCancelFavorite(shopId);
                    }else if(!isCollectedFlag){
                        try {
                            requestStoreFavorite(shopId);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Tab taps restyle both tabs and then switch the outer pager.
            case R.id.shtabtxt:
                setCheckOne();
                storeHomeVp.setCurrentItem(0);
                break;
            case R.id.shallgoodstabll:
                setCheckTwo();
                storeHomeVp.setCurrentItem(1);
                break;
            // Opens goods search scoped to this shop and closes this screen, so going back from
            // search does not return here.
            case R.id.storehomesearchll:
                Intent intent=new Intent(this,GoodsSearchActivity.class);
                intent.putExtra("flag",2);
                intent.putExtra("shopid",shopId);
                startActivity(intent);
                finish();
                break;
            // classList is filled only by a successful home load, so before that the tap opens
            // nothing.
            case R.id.storehomegoodstypell:
                if(classList!=null&&classList.size()>0){
                    new StoreGoodsClassDialog(this,classList,shopId);
                }
                break;
            case R.id.storehomecomanytxt:
                if(companyInfo!=null){
                    new StoreCompanyDialog(this,companyInfo);
                }
                break;
            // Each sort tap mirrors the matching onPageSelected case: restyle the labels, move the
            // inner pager, then rewire that page's refresh with its sort type and order.
            case R.id.allgoodscomprehensivetxt:
                setView2Check1();
                allGoodsVp.setCurrentItem(0);
                allGoodsData(2, "desc", comprehensiveView,allGoodsList,allGoodsAdapter);
                break;
            case R.id.allgoodssalesnumtxt:
                setView2Check2();
                allGoodsVp.setCurrentItem(1);
                allGoodsData(4, "desc",salesNumView,salgeList,salgeAdpater);
                break;
            case R.id.allgoodsnewgoodstxt:
                setView2Check3();
                allGoodsVp.setCurrentItem(2);
                allGoodsData(3, "desc",newGoodsView,newGoodsList,newGoodsAdapter);
                break;
            case R.id.allgoodspricetxt:
                setView2Check4();
                allGoodsVp.setCurrentItem(3);
                allGoodsData(5,"asc",priceView,priceList,priceAdapter);
                break;
        }
    }

    /**
     * Filled from the home response's shop data and handed to the dealer dialog; stays null if no
     * shop data has arrived.
     */
    private String storeName;
    /**
     * Opens the dealer application dialog for this shop and updates the button label from the
     * dialog's result.
     */
    private void dealerApply(){
        DealerApplyDialog applyDialog=new DealerApplyDialog(this,storeName,shopId);
        applyDialog.setOnSettingListener(new DealerApplyDialog.DialogListener() {
            @Override
            public void isDealer(boolean isDealer, int code) {
                // Only these two combinations change the label: dealer with code 207 shows the
                // dealer text, and not a dealer with code 208 shows the pending text; anything
                // else leaves the label as it is.
                if(isDealer&&code==207){
                    busApplyTxt.setText("我的经销商");
                }else if(!isDealer&&code==208){
                    busApplyTxt.setText("经销商申请中");
                }
            }
        });
    }


    /**
     * 店铺首页
     * @param shopId
     */
    private void requestStoreHome(String shopId) {
        // The home request sends an empty parameter set; the shop is named only in the path.
        IParams iParams=new IParams();
        OkhttpUtil.exexute("/v1/shop/home/"+shopId, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // A 200 response enables categories and fills the screen, a 400 disables
                // categories, and any other code changes nothing but the spinner.
                if(result.response_code==200){
                    goodsTypeLl.setEnabled(true);
                    // Declared final so the dealer click handler below can read the dealer status
                    // of this response when it is tapped later.
                    final StoreHomeInfo storeHomeInfo= (StoreHomeInfo) result.result;
                    if(storeHomeInfo!=null){
                        busApplyTxt.setText("经销商申请");
                        // The handler is replaced on each successful load. Status 1 shows the
                        // dealer text and disables the label, status 2 shows the pending text and
                        // opens the dialog, status 0 shows the apply text and opens the dialog,
                        // and other values do nothing.
                        bussApplyLl.setOnClickListener(new View.OnClickListener() {//经销商申请
                            @Override
                            public void onClick(View v) {
                                if(DialogUtil.checkUserIsLogin(StoreHomeActivity.this)){
                                    int dealerStatus=storeHomeInfo.getDealer_status();
                                    if (dealerStatus==1){
                                        busApplyTxt.setText("我的经销商");
                                        busApplyTxt.setEnabled(false);
                                    }else if (dealerStatus==2){
                                        busApplyTxt.setText("经销商申请中");
                                        busApplyTxt.setEnabled(true);
                                        dealerApply();
                                    }else if(dealerStatus==0){
                                        busApplyTxt.setText("经销商申请");
                                        busApplyTxt.setEnabled(true);
                                        dealerApply();
                                    }
                                }
                            }
                        });

                        // Cleared before adding so repeated refreshes do not pile up categories.
                        classList.clear();
                        classList.addAll(storeHomeInfo.getClass_list());

                        companyInfo = storeHomeInfo.getCompany();

                        // A value of 0 shows the not-collected icon and 1 the collected icon; any
                        // other value leaves both the icon and the flag unchanged.
                        int isCollected=storeHomeInfo.getCollected();
                        if(isCollected==0){
                            collectionImg.setBackgroundResource(R.mipmap.collectionpressedicon);
                            isCollectedFlag=false;
                        }else if(isCollected==1){
                            collectionImg.setBackgroundResource(R.mipmap.goodsitemmycollectionicon);
                            isCollectedFlag=true;
                        }

                        // Missing shop data leaves the logo, background, name and certification
                        // label as they were.
                        ShopeInfo shopeInfo = storeHomeInfo.getShop();
                        if(shopeInfo!=null){
                            String logImgUrl=shopeInfo.getImage();
                            String storeBgUrl =shopeInfo.getBackground();
                            storeName = shopeInfo.getShop_name();
                            int isCertified=shopeInfo.getIs_certified();
                            // An empty logo URL falls back to the bundled logo, while an empty
                            // background URL keeps whatever background is already shown.
                            if(TextUtils.isEmpty(logImgUrl)){
                                storeLogImg.setBackgroundResource(R.mipmap.logicon);
                            }else if(!TextUtils.isEmpty(logImgUrl)){
                                Iutil.loadImgUrl(StoreHomeActivity.this,logImgUrl,storeLogImg);
                            }
                            if(!TextUtils.isEmpty(storeBgUrl)){
                                Iutil.loadImgUrl(StoreHomeActivity.this,storeBgUrl,storeImg);
                            }
                            if(!TextUtils.isEmpty(storeName)){
                                storeNameTxt.setText(storeName);
                            }
                            // Certification 0 selects the uncertified-dealer label and 1 the
                            // certified one; other values leave the text unchanged.
                            if(isCertified==0){
                                certifiedTxt.setText("未认证经销商");
                            }else if(isCertified==1){
                                certifiedTxt.setText("认证经销商");
                            }
                        }

                        //店铺推荐
                        recGoodsList.clear();
                        // The list is cleared first in every case, and new items are added and the
                        // adapter notified only when the response carries at least one recommended
                        // product.
                        if(storeHomeInfo.getRecommend_goods_list()!=null&&storeHomeInfo.getRecommend_goods_list().size()>0){
                            recGoodsList.addAll(storeHomeInfo.getRecommend_goods_list());
                            stotehomeAdapter.notifyDataSetChanged();
                        }
                    }
                }else if(result.response_code==400){
                    // Only response code 400 with inner code 500 shows the server-error toast.
                    goodsTypeLl.setEnabled(false);
                    if(result.code==500){
                        ToastUtil.showToast(StoreHomeActivity.this,"服务器内部错误!");
                    }

                }
                // Runs for every response code, so the home spinner always stops.
                mSwipeLayout1.setRefreshing(false);
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // parseBase receives the raw body and the data holder and returns the payload
                // string that Gson turns into a StoreHomeInfo.
                String getStr = JsonUtils.parseBase(rs, data);
                StoreHomeInfo storeHomeInfo=new StoreHomeInfo();
                Gson gson = new Gson();
                // When the payload is empty, data.result is not set here.
                if (!TextUtils.isEmpty(getStr)) {
                    storeHomeInfo = gson.fromJson(getStr.trim(), StoreHomeInfo.class);
                    data.result = storeHomeInfo;
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * 请求所有商品，销量最高，新品，价格升序
     * @throws NoSuchAlgorithmException
     */
    private void requestGoodsList(String shopId, int seachtype, final String orderWay, final List<StoreRecommendGoodsInfo> list, final StoreHomeGoodsAdapter adapter) throws NoSuchAlgorithmException {
        // Builds the argument list, sends a GET for one page of this shop's goods in the given
        // sort, then adds the rows to the given list and refreshes its adapter.
        String url="/v1/shop/goods/"+shopId;
        // The list is positional: token first, six empty strings, then sort type, page number, a
        // page size of 10 and the order direction.
        valueList.clear();
        valueList.add(datasp.getString("token",""));//token
        valueList.add("");
        valueList.add("");
        valueList.add("");
        valueList.add("");
        valueList.add("");
        valueList.add("");
        valueList.add(String.valueOf(seachtype));
        valueList.add(String.valueOf(page));
        valueList.add(String.valueOf(10));
        valueList.add(orderWay);
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams iParams=requestParamsUtil.storeHomeAllGoodsList(valueList,url);
        // Records the page this request is for, because the shared page field can change before
        // the response arrives.
        final int reqPage=page;

        // The response is handled on whichever list and adapter were passed in, so one handler
        // serves all four sort pages.
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if(result.response_code==200){
                    List<StoreRecommendGoodsInfo> recommendGoodsInfoList= (List<StoreRecommendGoodsInfo>) result.result;
                    if(recommendGoodsInfoList!=null&&recommendGoodsInfoList.size()>0){
                        // Page 1 replaces the list and later pages append to it; an empty or null
                        // result leaves the list untouched, even on page 1.
                        if(reqPage==1){
                            list.clear();
                        }
                        list.addAll(recommendGoodsInfoList);
                        adapter.notifyDataSetChanged();
                    }
                }else if(result.response_code==400){
                    if(result.code==500){
                        ToastUtil.showToast(StoreHomeActivity.this,"服务器内部错误!");
                    }
                }
                // Rolls back a failed load-more. Example: page is 2 when a load fails, reqPage is
                // 2, so page returns to 1 and the next pull-up asks for page 2 again. If a refresh
                // has already reset page to 1, then page differs from reqPage and is left alone.
                if(result.response_code!=200&&reqPage>1&&page==reqPage){
                    page--;
                }
                // Both spinners on the inherited layout are stopped whatever the outcome.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // The payload is an object whose "counts" gives the total and whose "rows" array
                // holds the goods.
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject=new JSONObject(getStr.trim());
                    // The count is stored in data.flag even when it is zero.
                    int goodsCounts=jsonObject.getInt("counts");
                    data.flag=goodsCounts;
                    // With a count of 0, rows are not read and data.result is not set here, so
                    // onResult sees no list and changes nothing.
                    if(goodsCounts>0){
                        JSONArray goodsMangeRow=jsonObject.getJSONArray("rows");
                        int orderRowLength=goodsMangeRow.length();
                        Gson gson = new Gson();
                        List<StoreRecommendGoodsInfo> recommendGoodsInfoList=new ArrayList<>();
                        // Each row is turned back into JSON text and mapped by Gson into one goods
                        // object, keeping the server's order.
                        for(int i=0;i<orderRowLength;i++){
                            JSONObject object=goodsMangeRow.getJSONObject(i);
                            StoreRecommendGoodsInfo recommendGoodsInfo=new StoreRecommendGoodsInfo();
                            recommendGoodsInfo = gson.fromJson(object.toString(), StoreRecommendGoodsInfo.class);
                            recommendGoodsInfoList.add(recommendGoodsInfo);
                        }
                        data.result = recommendGoodsInfoList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
    /**
     * 收藏店铺
     * @param itemId
     * @throws NoSuchAlgorithmException
     */
    private void requestStoreFavorite(String itemId) throws NoSuchAlgorithmException {
        // Adds this shop to the user's favourites with a POST and, on success, switches the icon
        // and flag to collected.
        String url="/v1/users/favorite";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        // Item type 2 is used both here and in the cancel URL; it is sent again below as item_type
        // and item_id on top of whatever personalFavorite builds.
        IParams iParams=requestParamsUtil.personalFavorite(2,itemId,url);
        iParams.put("item_type",String.valueOf(2));
        iParams.put("item_id",itemId);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Unlike the home and goods requests, the favourite requests never touch a refresh
                // spinner.
                if(result.response_code==200){
                    ToastUtil.showToast(StoreHomeActivity.this,"收藏成功!");
                    collectionImg.setBackgroundResource(R.mipmap.goodsitemmycollectionicon);
                    isCollectedFlag=true;
                }else if(result.response_code==400){
                    // A 400 leaves the state at "not collected", so the next tap tries to add
                    // again. When the server reports the shop is already collected (code 203),
                    // the state becomes "collected" instead.
                    isCollectedFlag=false;
                    if(result.code==203) {
                        collectionImg.setBackgroundResource(R.mipmap.goodsitemmycollectionicon);
                        isCollectedFlag=true;
                        ToastUtil.showToast(StoreHomeActivity.this,"已经收藏过了!");
                    }else if(result.code==500){
                        ToastUtil.showToast(StoreHomeActivity.this,"服务器内部错误!");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }
    /**
     * 取消收藏店铺
     * @param itemId
     */
    private void requestCancelFavorite(String itemId) {
        // Cancels the favourite with a DELETE whose path carries the same item type 2 and the shop
        // id.
        String url="/v1/users/favorite/2/"+itemId;
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        // Only the base parameters are built, because the item is identified entirely by the path.
        IParams iParams=requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // On success the icon returns to not-collected and the next tap will add again.
                if (result.response_code==200){
                    collectionImg.setBackgroundResource(R.mipmap.collectionpressedicon);
                    ToastUtil.showToast(StoreHomeActivity.this,"取消收藏成功!");
                    isCollectedFlag=false;
                }else if(result.response_code==400){
                    isCollectedFlag=true;
                    if(result.code==500){
                        ToastUtil.showToast(StoreHomeActivity.this,"服务器内部错误!");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    /**
     * Adds nothing to the base class's resume behaviour; data is reloaded only by the refresh
     * listeners and the initial load.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
