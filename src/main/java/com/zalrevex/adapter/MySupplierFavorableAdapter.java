/*
 * Shows the coupons a supplier offers and lets the user claim one from its row. Each row shows the
 * face value with a currency sign, a minimum spend formatted from a string resource, and a scope
 * label chosen from the coupon's shop_range and goods_range. Tapping a row's claim area sends a
 * POST to a coupon path built from the coupon id. The tapped view stays disabled and the
 * activity's progress dialog stays up until the response arrives, and a toast then reports the
 * outcome chosen by HTTP status and the server's code. JsonUtils.parseBase reads the response body
 * before the base parser does.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MySupplierFavourableInfo;
import com.zalrevex.ui.MySupplierDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class MySupplierFavorableAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and held by reference; a null list counts as empty in getCount.
     */
    public List<MySupplierFavourableInfo> couponList;
    private MySupplierDetailsActivity activity;
    public MySupplierFavorableAdapter(Context context, List<MySupplierFavourableInfo> couponList,MySupplierDetailsActivity activity) {
        this.context = context;
        this.couponList=couponList;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return couponList==null?0:couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList==null?0:couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return couponList==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null==convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.mysupplierdetailfavourableitemui, null);
            viewHolder.faceValueTxt=(TextView)convertView.findViewById(R.id.mysupplierdetailfacevaluetxt);
            viewHolder.userRangeTxt=(TextView)convertView.findViewById(R.id.mysuppliercouponitemrangetxt);
            viewHolder.enoughMoneyTxt=(TextView)convertView.findViewById(R.id.mysupplierdetailenoughmoneytxt);
            viewHolder.receCouponRl=(RelativeLayout)convertView.findViewById(R.id.mysuppliercouponitemrerll);
            convertView.setTag(R.string.appname, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.string.appname);
        }

        int shopRange=couponList.get(position).getShop_range();
        int goodsRange=couponList.get(position).getGoods_range();

        // Stays empty unless both ranges are 0 or 1. shop_range 0 selects the platform-wide labels
        // and 1 the this-store labels, then goods_range 0 means all goods and 1 some goods. For
        // example, shop_range 1 with goods_range 0 gives the this-store, all-goods label, while
        // shop_range 2 leaves the label blank.
        String userRangeStr="";
        switch (shopRange) {
            case 0:
                if (goodsRange==0){
                    userRangeStr="(全平台全部商品)";
                }else if (goodsRange==1){
                    userRangeStr="(全平台部分商品)";
                }
                break;
            case 1:
                if (goodsRange==0){
                    userRangeStr="(本店全部商品)";
                }else if (goodsRange==1){
                    userRangeStr="(本店部分商品)";
                }
                break;

        }
        String enoughMoneyStr=context.getString(R.string.enoughmoneystr);
        viewHolder.enoughMoneyTxt.setText(String.format(enoughMoneyStr,couponList.get(position).getEnough_money()));
        viewHolder.userRangeTxt.setText(userRangeStr);
        // The value is appended after a fullwidth yen sign through String.valueOf, with no number
        // formatting, so a double prints in Java's default form.
        viewHolder.faceValueTxt.setText("￥"+String.valueOf(couponList.get(position).getFace_value()));
       // Re-tagged on each bind so a recycled row claims the coupon at its current position, not
       // the one it showed before.
       viewHolder.receCouponRl.setTag(position);
        viewHolder.receCouponRl.setOnClickListener(listener);
        return convertView;
    }
   View.OnClickListener listener=new View.OnClickListener() {
       @Override
       public void onClick(View v) {
            // Turns the boxed Integer tag back into the row position before the id switch.
            int position=Integer.parseInt(String.valueOf(v.getTag()));
           switch (v.getId()) {
               case R.id.mysuppliercouponitemrerll:

           // requestReceCoupon declares a checked exception; it is caught and only printed here,
           // so it never leaves the click handler.
           try {
               requestReceCoupon(couponList.get(position).getId(),v);
           } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
           }

                   break;

           }
       }
   };
    class  ViewHolder{
        private TextView faceValueTxt;
        private TextView userRangeTxt;
        private TextView enoughMoneyTxt;
        private RelativeLayout receCouponRl;
    }

    /**
     * Disables the tapped view first so repeated taps cannot send duplicate claims while a request
     * is in flight; onResult enables it again.
     */
    private void requestReceCoupon(String couponId, final View view) throws NoSuchAlgorithmException {

 view.setEnabled(false);
 IParams iParams=new IParams();
       // The dialog is shown before the request and dismissed in onResult, so the two calls must
       // stay paired.
       activity.mShowDialog();
        // The positional placeholder takes the coupon id, so an id of "42" gives
        // /v1/users/coupon/42.
        String  receCouponStr="/v1/users/coupon/%1$s";
        // iParams stays empty, so the POST carries no parameters beyond the coupon id in the path.
        OkhttpUtil.exexute(String.format(receCouponStr,couponId),iParams,new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                view.setEnabled(true);
                activity.mDismissDialog();
                   // Status 200 shows a success toast. Status 400 maps each server code from 300
                   // to 310 to its own toast. Any other 400 code or any other status closes the
                   // dialog with no message.
                   if (result.response_code==200){
                  ToastUtil.showToast(context,"领取优惠券成功");
              }else if (result.response_code==400){
                       if (result.code==300){
                           ToastUtil.showToast(context,"抱歉，该优惠券不存在");
                       }
                     else if (result.code==301){
                           ToastUtil.showToast(context,"抱歉，该优惠已过期");
                       }
                       else if (result.code==302){
                           ToastUtil.showToast(context,"抱歉，该优惠券超过领取上限");
                       }
                     else if (result.code==303){
                           ToastUtil.showToast(context,"抱歉，该优惠券已领取完");
                       }
                       else if (result.code==304){
                           ToastUtil.showToast(context,"抱歉，您的等级不够");
                       }
                       else if (result.code==305){
                           ToastUtil.showToast(context,"您已领取的优惠券还未使用");
                       }
                       else if (result.code==306){
                           ToastUtil.showToast(context,"您的优惠券数量已达上限");
                       }
                   // 307 张优惠券只能用于一个订单
                     else if (result.code==307){
                           ToastUtil.showToast(context,"张优惠券只能用于一个订单");
                       }
                     else if (result.code==308){
                           ToastUtil.showToast(context,"抱歉，该优惠券不可用");
                       }
                     else if (result.code==309){
                           ToastUtil.showToast(context,"抱歉,优惠券数量不足");
                       }
                     else if (result.code==310){
                           ToastUtil.showToast(context,"抱歉，经销商等级不足");
                       }
              }
            }
        }){
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // parseBase runs on the raw body first, filling the same data object that the
                // superclass parse then receives and returns to onResult.
                JsonUtils.parseBase(rs,data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);

    }

}
