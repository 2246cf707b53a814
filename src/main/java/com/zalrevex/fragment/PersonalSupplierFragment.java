/*
 * Lists the user's own suppliers from "/v1/users/shop/supplier" page by page, with pull-to-refresh
 * and load-more. Clear-all and delete controls are shown or hidden together with the list.
 * onCreate reads the tab position from the arguments. onActivityCreated finds the views, builds
 * MySupplierAdapter over supplierList and routes the controls' clicks to the adapter's listener
 * when it has one. Only at position 0 do onResume and a visible setUserVisibleHint call freshData,
 * whose listeners set page and call requestMySupplierItemData; onResult then merges rows and calls
 * showBottom or hideBottom, as the adapter's isHavaData callback also can.
 */
package com.zalrevex.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MySupplierAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MySupplierInfo;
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
 * Description :供应商
 * PackageName :com.zalrevex.fragment
 */

@SuppressLint("ValidFragment")
public class PersonalSupplierFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private TextView clearAllTxt, nodataTitleTxt;
    private Button deleteBtn;
    /**
     * Decides whether this instance loads; -1 lasts only until onCreate replaces it from the
     * arguments.
     */
    private int position = -1;
    private LinearLayout nodataLl;
    private ImageView nodataImg;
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
     * The adapter shares this list, so the fragment and adapter both see every clear and addAll.
     */
    private List<MySupplierInfo> supplierList;
    private MySupplierAdapter mySupplierAdapter;

    /**
     * Writes position into the arguments too, so a copy the framework rebuilds with the empty
     * constructor gets it back in onCreate.
     */
    @SuppressLint("ValidFragment")
    public PersonalSupplierFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }

    public PersonalSupplierFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments carrying "position"; getInt gives 0 when the key is absent, which is
        // the position that loads.
        position = getArguments().getInt("position");
    }


    public static PersonalSupplierFragment newInstance(int position) {
        PersonalSupplierFragment fragment = new PersonalSupplierFragment(position);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.personalsupplierfragmentui, null);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
    }

    /**
     * Runs from onActivityCreated, before the first onResume, so every view field and the adapter
     * are ready when freshData or hideBottom use them.
     */
    private void initLayout() {
        clearAllTxt = mView.findViewById(R.id.supplierclearalltxt);
        deleteBtn = mView.findViewById(R.id.deletesupplierbtn);
        nodataLl = mView.findViewById(R.id.nodatall);
        nodataTitleTxt = mView.findViewById(R.id.nodatatitletxt);
        nodataImg = mView.findViewById(R.id.nodataimg);
        // These first registrations last only if the adapter offers no listener, since the block
        // below replaces them.
        deleteBtn.setOnClickListener(this);
        clearAllTxt.setOnClickListener(this);
        supplierList = new ArrayList<>();
        mySupplierAdapter = new MySupplierAdapter(getActivity(), supplierList, this);
        // Of the three callbacks, only isHavaData acts here: when the adapter reports an empty
        // list, the screen switches to its empty state.
        mySupplierAdapter.setSelectItem(new MySupplierAdapter.SelectIemListener() {
            @Override
            public void onSelectItem(boolean isSelectedAll) {

            }

            @Override
            public void onDataChange(String selectCount, String selectId) {

            }

            @Override
            public void isHavaData(List<MySupplierInfo> mySupplierList) {
                if (mySupplierList.size() == 0) hideBottom();
            }
        });
        // A view keeps a single click listener, so setting the adapter's listener replaces this
        // fragment as the handler for both delete and clear-all.
        View.OnClickListener listener = mySupplierAdapter.getAdapterListener();
        if (listener != null) {
            deleteBtn.setOnClickListener(mySupplierAdapter.getAdapterListener());
            clearAllTxt.setOnClickListener(mySupplierAdapter.getAdapterListener());
        }
    }


    /*
     * method name: requestMySupplierItemData
     * description:请求供应接口
     */
    public void requestMySupplierItemData() throws NoSuchAlgorithmException {
        // Sends a GET for the current page; parseJson fills the IData first and onResult receives
        // it afterwards.
        String url = "/v1/users/shop/supplier";
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(getActivity());
        IParams iParams = requestParamsUtil.listBaseIParams1(url, page);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if (result.response_code == 200) {
                    // flag holds the "counts" total: zero hides the controls and the list and
                    // shows the empty panel.
                    if (result.flag == 0) {
                        hideBottom();
                    } else if (result.flag > 0) {
                        // Brings back the delete controls and the list hidden by an earlier empty
                        // result.
                        showBottom();
                        maxPage = result.maxPage;
                        List<MySupplierInfo> infoList = (List<MySupplierInfo>) result.result;
                        if (infoList.size() > 0) {
                            // Page 1 replaces the list and later pages append: a refresh clears
                            // the old rows before adding page 1, while page 2 lands after them.
                            if (page == 1) {
                                supplierList.clear();
                            }
                            supplierList.addAll(infoList);
                            mySupplierAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(getActivity(), "服务器内部错误");
                    }
                }
                // Rolls back a failed load-more so the same page is tried again: a failed page 2
                // sets page back to 1, and the next load asks for 2.
                if (result.response_code != 200 && page > 1) {
                    page = page - 1;
                }
                // Both indicators stop on every outcome, so neither stays spinning after an error.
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
                    JSONArray mySupplierRow = jsonObject.getJSONArray("rows");
                    // "counts" goes into flag and "pages" into maxPage, which onResult uses for
                    // the empty state and the load-more limit.
                    data.flag = jsonObject.getInt("counts");
                    data.maxPage = jsonObject.getInt("pages");
                    int sulliperRowLength = mySupplierRow.length();
                    Gson gson = new Gson();
                    List<MySupplierInfo> mySupplierlistData = new ArrayList<>();
                    // Each row is serialised again and mapped by Gson onto MySupplierInfo, keeping
                    // the server's order.
                    for (int i = 0; i < sulliperRowLength; i++) {
                        JSONObject object = mySupplierRow.getJSONObject(i);
                        MySupplierInfo mySupplierInfo = new MySupplierInfo();
                        mySupplierInfo = gson.fromJson(object.toString(), MySupplierInfo.class);
                        mySupplierlistData.add(mySupplierInfo);
                    }
                    data.result = mySupplierlistData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }


    /**
     * Shows the controls and the list together, since deleting and clearing only make sense with
     * rows present.
     */
    private void showBottom() {
        clearAllTxt.setVisibility(View.VISIBLE);
        deleteBtn.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        nodataLl.setVisibility(View.GONE);
    }

    /**
     * Hides the controls and the list and fills the empty panel; both an empty reply and the
     * adapter's isHavaData callback lead here.
     */
    private void hideBottom() {
        clearAllTxt.setVisibility(View.GONE);
        deleteBtn.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        nodataLl.setVisibility(View.VISIBLE);
        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
        nodataTitleTxt.setText("抱歉，您还没有供应商哦！");
    }

    /**
     * Can run on every resume and visible switch; each call registers the listeners again and
     * starts another page-1 load.
     */
    public void freshData() {
        initFreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestMySupplierItemData();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        }, new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Stops at the last page: with maxPage 4 and page 4, nothing is sent.
                if (page < maxPage) {
                    page = page + 1;
                    try {
                        requestMySupplierItemData();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, mView, mySupplierAdapter);
        // Gives mSwipeLayout to Iutil.firstFresh with a page-1 listener for the initial load.
        Iutil.firstFresh(mSwipeLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                try {
                    requestMySupplierItemData();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible is false until the view is attached, so an early hint loads nothing and
        // onResume performs the first load.
        if (isVisibleToUser && this.isVisible()) {
            if (position == 0) {
                freshData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the instance at position 0 loads, so instances made for any other position stay
        // idle.
        if (position == 0) {
            freshData();
        }
    }

    @Override
    public void onClick(View view) {

    }
}
