/*
 * Lists dealer applications for the merchant and lets pending ones be approved or refused. Each
 * row shows the applicant's name, reason and photo. Status 1 shows the pass and no-pass buttons,
 * while statuses 2 and 3 hide them and show a fixed refused or passed label. Each button opens a
 * confirm dialog, and only the confirming choice sends a PUT request for that application. A 200
 * response makes MCustomerFragment reload the application list and the adapter notify its
 * observers.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.DealerApplyInfo;
import com.zalrevex.fragment.MCustomerFragment;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.List;

//商家申请listadapter
public class MCustomerApplyAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater layoutInflater;
    private List<DealerApplyInfo> dealerApplyInfoList;
    private Context context;
    private MCustomerFragment fragment;
    public MCustomerApplyAdapter(Context context,MCustomerFragment fragment,
                                 List<DealerApplyInfo> dealerApplyInfoList) {
        this.context=context;
        this.fragment=fragment;
        this.dealerApplyInfoList=dealerApplyInfoList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, so changes the caller makes to that same list
        // appear after notifyDataSetChanged.
        return dealerApplyInfoList.size() ;
    }

    @Override
    public Object getItem(int i) {
        return dealerApplyInfoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so an id follows the position, not the
        // application.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Widgets are looked up once when a row is first inflated and cached in a ViewHolder on
        // the view's tag; recycled rows reuse those references.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.mcustomerdealerapplyitemui, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.dealerPhotoImg=(ImageView) convertView.findViewById(R.id.mcitemdealerimg);
            viewHolder.dealerNameTxt=(TextView)convertView.findViewById(R.id.mcitemdealernametxt);
            viewHolder.applyReasonTxt=(TextView)convertView.findViewById(R.id.mcitemreasontxt);
            viewHolder.applyStatusTxt=(TextView)convertView.findViewById(R.id.mcdealerapplystatustxt);
            viewHolder.chooseApplyPassTxt=(TextView)convertView.findViewById(R.id.mcdealerapplypasstxt);
            viewHolder.chooseApplyNoPassTxt=(TextView)convertView.findViewById(R.id.mcdealerapplynopasstxt);
            viewHolder.applyStatusLl=(LinearLayout)convertView.findViewById(R.id.mcdealerapplystatusll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.dealerNameTxt.setText(dealerApplyInfoList.get(position).getUsername());
        viewHolder.applyReasonTxt.setText("申请理由:"+dealerApplyInfoList.get(position).getApply_reason());
        Iutil.loadImgUrl(context,dealerApplyInfoList.get(position).getPhoto(),viewHolder.dealerPhotoImg);
        // Status values outside 1 to 3 change neither visibility nor text, so a recycled row keeps
        // whatever its previous binding set.
        int applyStatus=dealerApplyInfoList.get(position).getStatus();
        if (applyStatus==1){
            viewHolder.applyStatusTxt.setVisibility(View.GONE);
            viewHolder.applyStatusLl.setVisibility(View.VISIBLE);
            // The listener captures position and reads the application id only when the dialog
            // choice arrives, not at bind time.
            viewHolder.chooseApplyPassTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.getConfirmDialog3(context, new DialogUtil.IDialogClickLister() {

                        @Override
                        public void itemClick(int position2) {
                            // Only choice index 1 sends the request; any other index does nothing.
                            if (position2 == 1) {
                                try {
                                    requestAgreeApply(dealerApplyInfoList.get(position).getId());
                                } catch (NoSuchAlgorithmException e) {
                                    // The request method declares NoSuchAlgorithmException; here
                                    // its stack trace is printed and the user sees no message.
                                    e.printStackTrace();
                                }

                            }
                        }
                    }, "您确定同意" + dealerApplyInfoList.get(position).getUsername()+"成为的您供应商?", "确定", "取消",
                            context.getResources().getColor(R.color.checkedfontcolor));
                }
            });
            viewHolder.chooseApplyNoPassTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.getConfirmDialog3(context, new DialogUtil.IDialogClickLister() {

                        @Override
                        public void itemClick(int position2) {
                            if (position2 == 1) {
                                try {
                                    requestRefuseApply(dealerApplyInfoList.get(position).getId());
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, "您确定拒绝" + dealerApplyInfoList.get(position).getUsername()+"的经销商申请?", "确定", "取消",
                            context.getResources().getColor(R.color.checkedfontcolor));
                }
            });
        }else if (applyStatus==2){
            viewHolder.applyStatusTxt.setVisibility(View.VISIBLE);
            viewHolder.applyStatusLl.setVisibility(View.GONE);
            viewHolder.applyStatusTxt.setText("未通过");
        }else if (applyStatus==3){
            viewHolder.applyStatusTxt.setVisibility(View.VISIBLE);
            viewHolder.applyStatusLl.setVisibility(View.GONE);
            viewHolder.applyStatusTxt.setText("已通过");
        }
        return convertView;
    }
    //同意经销商申请
    private void requestAgreeApply(final String applyId) throws NoSuchAlgorithmException {
        // The parameter object stays empty because the application id travels only in the path;
        // for example, id 42 gives /v1/shop/supplier/dealer/42/agree, sent as PUT.
        final IParams iParams = new IParams();
        OkhttpUtil.exexute("/v1/shop/supplier/dealer/"+applyId+"/agree", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData baseInfo) {
                // On success the fragment reloads the list, and notifyDataSetChanged redraws rows
                // from the list as it stands at that moment.
                if (baseInfo.response_code==200){
                    fragment.requestDealerApplyList();
                    notifyDataSetChanged();

                }else if (baseInfo.response_code==400){
                    // Of 400 responses, only business code 215 shows the already-a-dealer toast;
                    // other codes and response statuses show nothing.
                    if (baseInfo.code==215){
                        ToastUtil.showToast(context,"已经是经销商了!");
                    }

                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String retString, BaseParse.IData baseInfo) {
                // Runs JsonUtils.parseBase on the raw response before the default parsing;
                // onResult then branches on the response_code and code of the returned data.
                JsonUtils.parseBase(retString, baseInfo);
                return super.parseJson(retString, baseInfo);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }
    //拒绝经销商申请
    private void requestRefuseApply(final String applyId) throws NoSuchAlgorithmException {
        final IParams iParams = new IParams();
        // Same request shape as agreeing, with the path ending in /refuse.
        OkhttpUtil.exexute("/v1/shop/supplier/dealer/"+applyId+"/refuse", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData baseInfo) {
                if (baseInfo.response_code==200){
                    fragment.requestDealerApplyList();
                    notifyDataSetChanged();

                }else if (baseInfo.response_code==400){
                    // Here only a 400 response carrying code 500 shows the server connection error
                    // toast.
                    if (baseInfo.code==500){
                        ToastUtil.showToast(context,"服务器连接错误");
                    }

                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String retString, BaseParse.IData baseInfo) {
                JsonUtils.parseBase(retString, baseInfo);
                return super.parseJson(retString, baseInfo);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }
    /**
     * Caches one row's widgets so getView skips findViewById on recycled rows.
     */
    public class ViewHolder{
        ImageView dealerPhotoImg;
        TextView dealerNameTxt;
        TextView applyReasonTxt;
        TextView applyStatusTxt;
        TextView chooseApplyPassTxt;
        TextView chooseApplyNoPassTxt;
        LinearLayout applyStatusLl;

    }
}
