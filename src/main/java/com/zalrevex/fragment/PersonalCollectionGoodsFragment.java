/*
 * Loads the user's favourited goods once and shows them in a list, or an empty-state panel when
 * there are none. onActivityCreated binds the views and sends a GET to "/v1/users/favorite". The
 * anonymous BaseParse subclass turns the reply's "rows" into MyCollectionGoodsInfo objects in
 * parseJson before onResult runs. onResult then builds the adapter or shows the empty panel. The
 * adapter's IsHavaDataListener switches to the same empty panel whenever it reports an empty list.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.MyCollectionGoodsAdapter;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MyCollectionGoodsInfo;
import com.zalrevex.ui.PersonalCollectionActivity;
import com.zalrevex.ui.R;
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

public class PersonalCollectionGoodsFragment extends BaseFragment{

    /**
     * Created only in onResult when the reply has at least one row; it stays null after an empty
     * reply.
     */
    private MyCollectionGoodsAdapter collectionGoodsAdapter;

    private View view;

    private LinearLayout nodataLl;
    private TextView nodataTitleTxt;
    private ImageView nodataImg;

    private ListView myCollectionListview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against a container.
        view = inflater.inflate(R.layout.personalcollectionfragmetnui,null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /*无数据状态*/
        nodataLl = (LinearLayout) view.findViewById(R.id.nodatall);
        nodataTitleTxt = (TextView) view.findViewById(R.id.nodatatitletxt);
        nodataImg = (ImageView) view.findViewById(R.id.nodataimg);
        myCollectionListview = (ListView) view.findViewById(R.id.mycollectionlistview);

        // The exception is only printed, and nothing on screen reports the failure.
        try {
            requestMyCollectionItem();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


    }

    /**
     * 请求收藏商品
     */
    private void requestMyCollectionItem() throws NoSuchAlgorithmException{
        // The supplier fragment calls the same builder with 2 against the same path; that number
        // is the only difference between the two requests.
        IParams iParams = new RequestParamsUtil(getActivity())
                .myCollectionItem(1);

        OkhttpUtil.exexute("/v1/users/favorite", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (getActivity() == null) return; // the screen was left before the answer came
                if(result.response_code== 200) {
                    // parseJson below stores an ArrayList of MyCollectionGoodsInfo in
                    // result.result, which is why this cast holds.
                    List<MyCollectionGoodsInfo> goodsInfoList = (List<MyCollectionGoodsInfo>)result.result;

                    if (goodsInfoList.size()==0) {
                        myCollectionListview.setVisibility(View.GONE);
                        nodataLl.setVisibility(View.VISIBLE);
                        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                        nodataTitleTxt.setText("抱歉，您还没有收藏任何商品哦，快去逛逛吧！");
                    } else if(goodsInfoList.size()>0) {
                        // The cast requires this fragment to be hosted by
                        // PersonalCollectionActivity; any other host throws ClassCastException
                        // here.
                        collectionGoodsAdapter = new MyCollectionGoodsAdapter((PersonalCollectionActivity) getActivity(),goodsInfoList);
                        myCollectionListview.setAdapter(collectionGoodsAdapter);
                        // Whenever the adapter reports its list, an empty one hides the ListView
                        // and shows the same empty panel and text as an empty reply.
                        collectionGoodsAdapter.setIsHavaDataListener(new MyCollectionGoodsAdapter.IsHavaDataListener() {
                            @Override
                            public void isHava(List<MyCollectionGoodsInfo> infoList) {
                                if (infoList.size() == 0) {
                                    myCollectionListview.setVisibility(View.GONE);
                                    nodataLl.setVisibility(View.VISIBLE);
                                    nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
                                    nodataTitleTxt.setText("抱歉，您还没有收藏任何商品哦，快去逛逛吧！");
                                }
                            }
                        });
                    }

                } else if (result.response_code == 400){
                    // Among 400 replies only inner code 500 produces a toast; other codes, and
                    // status codes other than 200 and 400, leave the screen unchanged.
                    if(result.code == 500){
                        ToastUtil.showToast(getActivity(),"服务器内部错误");
                    }
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                String getStr = JsonUtils.parseBase(rs, data);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    int counts = jsonObject.getInt("counts");
                    JSONArray collectionrow = jsonObject.getJSONArray("rows");
                    int rowLength = collectionrow.length();
                    Gson gson = new Gson();
                    List<MyCollectionGoodsInfo> listdata = new ArrayList<>();
                    for (int i=0;i<rowLength;i++){
                        JSONObject object = collectionrow.getJSONObject(i);
                        MyCollectionGoodsInfo  collectionGoodsInfo = new MyCollectionGoodsInfo();
                        collectionGoodsInfo = gson.fromJson(object.toString(),MyCollectionGoodsInfo.class);
                        listdata.add(collectionGoodsInfo);
                    }
                    data.result = listdata;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }


}
