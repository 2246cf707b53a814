/*
 * Lists the user's suppliers with check marks and handles selecting, opening details, deleting and
 * clearing all through one shared click listener. getView fills each row and tags its select image
 * and row area with the position; the listener switches on the clicked view's id. Selection
 * changes go through PerseronSupplierDataUtil. Their results are pushed to the registered
 * SelectIemListener, and the selected ids are cached in selectIdStr. Confirming delete or
 * clear-all shows the fragment's progress dialog and sends a DELETE to the supplier endpoint, and
 * a 200 reply makes the fragment reload its data.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MySupplierInfo;
import com.zalrevex.fragment.PersonalSupplierFragment;
import com.zalrevex.ui.MySupplierDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.PerseronSupplierDataUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MySupplierAdapter extends BaseAdapter {
    private Context context;
    public List<MySupplierInfo> mySupplierList;
    /**
     * Holds the flag returned by the last SelectItem call; selectAll() forwards it to the
     * listener.
     */
    private boolean isSelectAll=false;
    private SelectIemListener selectIemListener;
    private PersonalSupplierFragment fragment;

    public MySupplierAdapter(Context context, List<MySupplierInfo> mySupplierList, PersonalSupplierFragment fragment){
        this.context = context;
        this.mySupplierList = mySupplierList;
         this.fragment = fragment;
    }


    /**
     * onDataChange receives the count and id strings from getItemCount, onSelectItem the flag from
     * SelectItem, and isHavaData the list after a confirmed delete.
     */
    public interface SelectIemListener {
        public void onDataChange(String Count, String ID);
        public void onSelectItem(boolean Select);
        public void isHavaData(List<MySupplierInfo>mySupplierDatas);
    }


    /**
     * Only one listener is kept; while it is null every callback below is skipped.
     */
    public void setSelectItem(SelectIemListener eventListener) {
        this.selectIemListener = eventListener;
    }

    /**
     * The switch below handles two ids that getView never assigns this listener to, so those views
     * must get the listener from here.
     */
    public View.OnClickListener getAdapterListener() {
        return listener;
    }
    @Override
    public int getCount() {
        return mySupplierList == null?0: mySupplierList.size();
    }

    @Override
    public Object getItem(int position) {
        return mySupplierList == null?0:mySupplierList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mySupplierList == null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
          ViewHolder viewHolder;
        if(convertView == null){
              viewHolder = new ViewHolder();
            // Inflating with a null parent gives the row no layout params from the list.
            convertView = View.inflate(context, R.layout.mysupplieritemui,null);
            viewHolder.storeImg = (ImageView) convertView.findViewById(R.id.mysupplierstoreimg);
            viewHolder.storeNameTxt = (TextView) convertView.findViewById(R.id.mysupplierstorenametxt);
            viewHolder.couponNumTxt = (TextView) convertView.findViewById(R.id.mysuppliercouponnumbertxt);
            viewHolder.goodsNumTxt = (TextView) convertView.findViewById(R.id.mysuppliergoodsnumbertxt);
            viewHolder.itemSelectImg = (ImageView) convertView.findViewById(R.id.mysuppieritemselectimg);
            viewHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.mysitemrl);
            // The holder is stored under a keyed tag so the plain tag stays free. The key has to
            // be a resource id, which is why a string resource id is used here.
            convertView.setTag(R.string.appname,viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag(R.string.appname);
        }
        // Counts are joined into the labels as is, so a coupon count of 3 shows as 优惠(3).
        viewHolder.storeNameTxt.setText(mySupplierList.get(position).getShop_name());
        viewHolder.couponNumTxt.setText("优惠("+mySupplierList.get(position).getCoupon_num()+")");
        viewHolder.goodsNumTxt.setText("供应中("+mySupplierList.get(position).getGoods_num()+")");
        Iutil.loadImgUrl(context, mySupplierList.get(position).getImage(), viewHolder.storeImg);
        // The check image is drawn from the item's own isCheck flag, so selection lives in the
        // data and survives row recycling.
        PerseronSupplierDataUtil.checkItem(mySupplierList.get(position).isCheck(),viewHolder.itemSelectImg);
        //添加列表的点击事件
        viewHolder.itemRl.setTag(position);
        //添加图标的点击选中事件
        viewHolder.itemSelectImg.setTag(position);
        //点击事件
        viewHolder.itemSelectImg.setOnClickListener(listener);
        //列表点击查看详情事件
        viewHolder.itemRl.setOnClickListener(listener);
        // Both tagged views share the field listener, which tells them apart by view id.
        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks from views whose id matches no case do nothing.
            switch (v.getId()) {
                case R.id.supplierclearalltxt://清空全部供应商
                    showClearAllDialog();
                    break;

                case R.id.deletesupplierbtn://删除供应商
                    // Deleting asks for confirmation only when at least one item is checked;
                    // otherwise a toast asks the user to select first.
                    if (PerseronSupplierDataUtil.hasSelectedItem(mySupplierList)) {
                        showDelDialog();
                    }else{
                        ToastUtil.showToast(context,"亲，请先选择商品！");
                    }
                    break;
                case R.id.mysuppieritemselectimg: //供应商选择
                    // The tag holds the boxed position set in getView and is read back as text, so
                    // tag 4 parses to 4.
                    int getPosition1 = Integer.parseInt(String.valueOf(v.getTag()));
                    // SelectItem's result is kept as isSelectAll. Then the listener is told, the
                    // count and ids are recomputed, and the rows are redrawn.
                    isSelectAll = PerseronSupplierDataUtil.SelectItem(mySupplierList, getPosition1);
                    selectAll();
                    setInfo();
                    notifyDataSetChanged();
                    break;

                case R.id.mysitemrl: // 供应商点击进入详情页面
                    // The tapped position picks the item whose shop_id is passed as the "shop_id"
                    // extra to the details screen.
                    int getPosition0 = Integer.parseInt(String.valueOf(v.getTag()));

                    Intent intent = new Intent(context, MySupplierDetailsActivity.class);
                    intent.putExtra("shop_id", mySupplierList.get(getPosition0).getShop_id());
                    context.startActivity(intent);
                    break;
            }
        }
    };

    private void selectAll() {
        if (selectIemListener != null) {
            selectIemListener.onSelectItem(isSelectAll);
        }
    }

    private void setInfo() {
        // Index 0 is passed on as the count and index 1 as the ids. The ids are also kept in
        // selectIdStr for the delete request.
        String[] infos = PerseronSupplierDataUtil.getItemCount(mySupplierList);
        selectIdStr = infos[1];
        if (selectIemListener != null && infos != null) {
            selectIemListener.onDataChange(infos[0], infos[1]);
        }
    }

    /**
     * Hands the whole current list to the listener so it can react to whether items remain.
     */
    private void IsHavaData() {
        if (selectIemListener != null ) {
            selectIemListener.isHavaData(mySupplierList);
        }
    }


    //删除弹窗
    private void showDelDialog() {

        // Button position 1 is the confirm button (确定); any other position closes without action.
        DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                switch (btnPosition) {
                    case 1: //确定

                        //上传选中所有供应商id更新数据//
                        requestDelSupplier(selectIdStr);
                        // These run right after the request is sent, not when its result arrives;
                        // the list itself is reloaded by the fragment on a 200 reply.
                        setInfo();
                        IsHavaData();
                        notifyDataSetChanged();
                        break;
                     default:
                        break;
                }
            }
        }, "确认删除供应商吗?", "确定", "取消");
    }

    //清空全部弹窗
    private void showClearAllDialog() {

        // Same confirm flow as delete, but it needs no selection and sends the clear-all request.
        DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                switch (btnPosition) {
                    case 1: //确定
                        requestClearAll();
                        setInfo();
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        }, "确认清空全部供应吗?", "确定", "取消");
    }

    /**
     * Removes checked items in place. n is stepped back after each removal so the item that shifts
     * into the same index is also checked. Example: with items 1 and 2 checked, removing 1 sets n
     * to 0, and the next pass finds the former item 2 at index 1 and removes it too.
     */
    private void deleteData() {
        for (int n = 0; n < mySupplierList.size(); n++) {
            if (mySupplierList.get(n).isCheck()) {

                mySupplierList.remove(n);
                n--;
            }
        }

        notifyDataSetChanged();
        ToastUtil.showToast(context,"删除供应商成功");
    }


    /**
     * del_all=1 asks for every supplier to be removed. A reply code of 400 shows a failure toast,
     * and any code other than 200 or 400 only closes the progress dialog.
     */
    private void requestClearAll(){
        IParams iParams = new IParams();
        iParams.put("del_all",String.valueOf(1));
        fragment.mShowDialog();
        OkhttpUtil.exexute("/v1/users/shop/supplier", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                fragment.mDismissDialog();
                if(result.response_code==200){
                    try {
                        // requestMySupplierItemData declares NoSuchAlgorithmException; it is
                        // caught and printed, so the callback never throws it.
                        fragment.requestMySupplierItemData();
                        ToastUtil.showToast(context,"清空供应商完成");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }else if(result.response_code==400){
                    ToastUtil.showToast(context,"删除供应商失败");
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // Runs JsonUtils.parseBase on the raw response into data first, then hands the
                // same data to BaseParse's own parsing before onResult reads response_code.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    /**
     * Starts empty and is overwritten by each setInfo call, so a delete sends the ids from the
     * most recent selection change.
     */
    String selectIdStr = "";
    /**
     * del_all=0 with shop_id limits the DELETE to the given ids; the reply is handled the same way
     * as in requestClearAll.
     */
    private void requestDelSupplier(String deleteShopId){
        IParams iParams = new IParams();
        iParams.put("del_all",String.valueOf(0));
        iParams.put("shop_id",deleteShopId);
        fragment.mShowDialog();
        OkhttpUtil.exexute("/v1/users/shop/supplier", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                fragment.mDismissDialog();
                if(result.response_code==200){
                    try {
                        fragment.requestMySupplierItemData();
                        ToastUtil.showToast(context,"删除供应商完成");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }else if(result.response_code==400){
                    ToastUtil.showToast(context,"删除供应商失败");
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }



    /**
     * Plain holder whose fields getView fills by findViewById when it inflates a new row.
     */
    class ViewHolder{
        ImageView storeImg;
        TextView storeNameTxt;
        TextView couponNumTxt;
        TextView goodsNumTxt;
        ImageView itemSelectImg;
        RelativeLayout itemRl;
    }
}
