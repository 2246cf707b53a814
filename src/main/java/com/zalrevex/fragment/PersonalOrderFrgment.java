/*
 * Shows one tab of the user's orders with pull-to-refresh and paging. The tab position fixed at
 * construction maps through statusChange to an order status that forms part of the request URL.
 * Each time the page resumes, or becomes visible while shown, a new BuyerOrderAdapter is built
 * over the shared allOrderList and cancelReasonList. freshData then wires the refresh and
 * load-more listeners and starts a first refresh. requestOrder fetches the page held in page. Its
 * parser stores the total count, page count and rows, and its listener replaces or appends to
 * allOrderList and lowers page again on failure.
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
import com.zalrevex.adapter.BuyerOrderAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.BuyerOrderInfo;
import com.zalrevex.bean.OrderReasonCancelInfo;
import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.ui.PersonalOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.PersonalOrderUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*订单的fragment*/
@SuppressLint("ValidFragment")
public class PersonalOrderFrgment extends BaseFragment {
    private  View                       mView;
    private  LinearLayout               nodataLl ;
    private  TextView                   nodataTitleTxt;
    private  ImageView                  nodataImg;
    private BuyerOrderAdapter allOrderAdapter;
    /**
     * Lives as long as the fragment and is handed to every adapter built in onResume or
     * setUserVisibleHint, so loaded orders survive an adapter being replaced.
     */
    private List<BuyerOrderInfo> allOrderList                 =    new ArrayList<>();
    /**
     * Filled through PersonalOrderUtil in initData, which runs from onActivityCreated. The same
     * list is then given to each adapter.
     */
    private List<OrderReasonCancelInfo> cancelReasonList      =    new ArrayList<>();
    /**
     * The 1-based page number sent with each request. A refresh resets it to 1, a load raises it,
     * and a non-200 answer lowers it again.
     */
    private int                         page                  =    1;
    /**
     * Stays -1 until an answer with a positive count sets it from "pages", so before that a load
     * asks for no further page.
     */
    private int                         maxPage               =    -1;
    int position = -1;

    /**
     * The position is set at construction and kept in the arguments too, from which onCreate reads
     * it back when the system makes the fragment again.
     */
    @SuppressLint("ValidFragment")
    public PersonalOrderFrgment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public PersonalOrderFrgment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the constructor's value with the one in the arguments. The arguments are the
        // only source of the position when the system rebuilt the fragment through the empty
        // constructor.
        position = getArguments().getInt("position");
    }

    public static PersonalOrderFrgment newInstance(int position) {
        // Goes through the position constructor, so the position is also written into the
        // arguments.
        PersonalOrderFrgment pager = new PersonalOrderFrgment(position);
        return pager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept because initLayout looks up views in it and freshData hands it to initFreshLayout.
        mView = inflater.inflate(R.layout.buyerorderfragmentui, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the no-data views first, then starts the cancel-reason lookup through initData.
        initLayout();
        initData();

    }

    private void initLayout() {
        nodataLl                    =   (LinearLayout)  mView.findViewById(R.id.nodatall);
        nodataTitleTxt              =   (TextView)      mView.findViewById(R.id.nodatatitletxt);
        nodataImg                   =   (ImageView)     mView.findViewById(R.id.nodataimg);
    }

    private  void  initData() {
        // The current list is passed in, and whatever list comes back replaces the field.
        cancelReasonList            =    PersonalOrderUtil
                .requestCancelOrderReason(getActivity(), cancelReasonList);
    }

    /*刷新数据*/
    public void freshData(final int status) {
        // initFreshLayout receives the adapter current at this moment, which is why
        // setUserVisibleHint and onResume build the adapter before calling here.
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestOrder(status);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Asks for the next page only while page < maxPage. With maxPage 3, loads from
                // page 1 request pages 2 and then 3. A load at page 3 only calls
                // setHasMoreData(true).
                if (page < maxPage) {
                    page++;
                    try {
                        requestOrder(status);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else {
                    mSwipeLayout.setHasMoreData(true);
                }
            }
        }, mView, allOrderAdapter);
        // firstFresh gets its own listener that repeats the reset to page 1 and the request, for
        // the automatic first load.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestOrder(status);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*请求我的订单数据*/
    public void requestOrder(final int status) throws NoSuchAlgorithmException {
        // The status is the mapped tab value. For example, position 4 becomes status 6 and the
        // path "/v1/users/order/6".
        final String url = "/v1/users/order/" + String.valueOf(status);
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        // page is read here when the request is built, so onLoad must raise it before calling
        // requestOrder.
        IParams iParams = requestParamsUtil.listBaseIParams1(url, page);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag is the "counts" total; zero swaps the list for the no-data panel.
                    if (result.flag == 0) {
                        mListView.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("您还没有相关订单哦，快去逛逛吧");
                    } else if (result.flag > 0) {
                        // maxPage is taken only from answers with a positive count.
                        maxPage = result.maxPage;
                        List<BuyerOrderInfo> orderInfoList = result.buyerOrderList;
                        if (orderInfoList.size() > 0) {
                            mListView.setVisibility(View.VISIBLE);
                            nodataLl.setVisibility(View.GONE);
                            // A first-page answer replaces the list and later pages append to it.
                            // For example, 10 orders on page 1 plus 10 on page 2 show 20.
                            if (page == 1) {
                                allOrderList.clear();
                            }
                            allOrderList.addAll(orderInfoList);
                            allOrderAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(getActivity(), "查找订单失败:" + result.errormsg);
                }
                // Undoes the increment from onLoad when the answer is not a 200, so the next load
                // asks for the same page again. Page 1 is never lowered.
                if (result.response_code != 200 && page > 1) {
                    page--;
                }
                // Both indicators are cleared on every answer that reaches this point, whether a
                // refresh or a load started it.
                mSwipeLayout.setRefreshing(false);
                mSwipeLayout.setLoading(false);
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                JSONObject jsonObject;
                JSONArray buyerOrderRow;
                JSONObject object;
                int orderRowLength;
                int goodsCounts;
                int maxPage;
                Gson gson = new Gson();
                BuyerOrderInfo buyerOrderInfo;
                try {
                    jsonObject = new JSONObject(getStr);
                    // "counts" and "pages" are read before "rows". If either is missing, the
                    // JSONException leaves flag, maxPage and buyerOrderList as data already held
                    // them.
                    goodsCounts = jsonObject.getInt("counts");
                    maxPage = jsonObject.getInt("pages");
                    data.maxPage = maxPage;
                    data.flag = goodsCounts;
                    // Rows are parsed only for a positive count, so with zero this method sets no
                    // buyerOrderList.
                    if (goodsCounts > 0) {
                        buyerOrderRow = jsonObject.getJSONArray("rows");
                        orderRowLength = buyerOrderRow.length();
                        List<BuyerOrderInfo> buyerOrderList = new ArrayList<>();
                        for (int i = 0; i < orderRowLength; i++) {
                            object = buyerOrderRow.getJSONObject(i);
                            buyerOrderInfo = new BuyerOrderInfo();
                            // Gson maps each row's JSON text onto BuyerOrderInfo.
                            buyerOrderInfo = gson.fromJson(object.toString(), BuyerOrderInfo.class);
                            buyerOrderList.add(buyerOrderInfo);
                        }
                        data.buyerOrderList = buyerOrderList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /*tab位置转换为订单状态*/
    public int statusChange(int position) {
        // Tabs map 0→0, 1→2, 2→3, 3→4, 4→6, 5→5 and 6→1, so statuses do not follow tab order. Any
        // other position keeps this -1.
        int status = -1;
        switch (position) {
            case 0:
                status = 0;
                break;
            case 1:
                status = 2;
                break;
            case 2:
                status = 3;
                break;
            case 3:
                status = 4;
                break;
            case 4:
                status = 6;
                break;
            case 5:
                status = 5;
                break;
            case 6:
                status = 1;
                break;
        }
        return status;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible()) {
            // Runs only when the page turns visible while its view is shown. The cast requires the
            // host activity to be a PersonalOrderActivity.
            allOrderAdapter = new BuyerOrderAdapter(getActivity(),
                    statusChange(position),
                    allOrderList,
                    cancelReasonList,
                    this, (PersonalOrderActivity) getActivity());
            allOrderAdapter.setIsHavaDataListener(new BuyerOrderAdapter.IsHavaDataListener() {
                @Override
                public void isHava(List<BuyerOrderInfo> buyerOrderList) {
                    // The adapter reports a list through this listener, and an empty one swaps the
                    // ListView for the no-data panel.
                    if (buyerOrderList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("您还没有相关订单哦，快去逛逛吧");
                    }
                }
            });
            freshData(statusChange(position));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume whatever the visible hint, so each resume rebuilds the adapter and
        // starts a fresh first-page load through freshData.
        allOrderAdapter = new BuyerOrderAdapter(getActivity(), statusChange(position),
                allOrderList, cancelReasonList, this, (PersonalOrderActivity) getActivity());
        allOrderAdapter.setIsHavaDataListener(new BuyerOrderAdapter.IsHavaDataListener() {
            @Override
            public void isHava(List<BuyerOrderInfo> buyerOrderList) {
                if (buyerOrderList.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    nodataLl.setVisibility(View.VISIBLE);
                    nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                    nodataTitleTxt.setText("您还没有相关订单哦，快去逛逛吧");
                }
            }
        });
        freshData(statusChange(position));
    }

}
