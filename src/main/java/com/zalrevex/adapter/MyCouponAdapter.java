/*
 * Shows a list of coupons in recycled rows. Each row's look depends on one status given at
 * construction (per the code's comments, 2 is used and 3 is expired) and on each coupon's type and
 * goods range. getView reuses the ViewHolder kept in the row's tag: ButterKnife binds seven of its
 * views, and the other five are looked up by id. It then sets backgrounds, colours, texts and the
 * date span. A SeeDetails_Click on each row's bottom area toggles the shared expandPosition and
 * redraws, so at most one row shows its remark at a time.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.bean.MyCouponInfo;
import com.zalrevex.ui.R;

import java.util.List;

/**
 * 我的优惠券适配器
 */
public class MyCouponAdapter extends BaseAdapter {
    private Context context;
    private List<MyCouponInfo> myCouponData;
    /**
     * One status for every row; a value other than 1, 2 or 3 skips all status styling and only
     * sets the texts.
     */
    private int coponStatus;
    private  LayoutInflater mInflater;

    /**
     * -1 means no row is expanded; otherwise it is the index into myCouponData of the one row
     * whose remark is visible.
     */
    private int expandPosition = -1;

    public  MyCouponAdapter(Context context, List<MyCouponInfo> myCouponData, int coponStatus){
        this.context = context;
        this.myCouponData = myCouponData;
        this.coponStatus = coponStatus;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list shows as empty, so getView is never asked for a position.
        return myCouponData == null?0:myCouponData.size();
    }

    @Override
    public Object getItem(int position) {
        return myCouponData == null?0:myCouponData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return myCouponData == null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and bound. A recycled row brings its holder through the tag,
        // so its views keep whatever a previous position set until something below overwrites it.
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params but leaves
            // attaching it to the list.
            convertView = mInflater.inflate(R.layout.mycouponitemui,parent,false);
            viewHolder = new ViewHolder(convertView);
            // These five fields have no @Bind, so they are found by id here, after the constructor
            // has filled the seven annotated ones.
            viewHolder.coponsBottomRelative = (RelativeLayout) convertView.findViewById(R.id.coponsbottomrelative);
            viewHolder.couponItemLookImg=(ImageView)convertView.findViewById(R.id.couponitemlookimg);
            viewHolder.couponRemarkTxt=(TextView)convertView.findViewById(R.id.couponremarktxt);
            viewHolder.couponTxt1=(TextView)convertView.findViewById(R.id.coupontxt1);
            viewHolder.couponTimeTxt=(TextView)convertView.findViewById(R.id.coupontimetxt);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int couponType = myCouponData.get(position).getCoupon_type();
        String couponSource = myCouponData.get(position).getShop_name();
        int couponGoodsRange = myCouponData.get(position).getGoods_range();//优惠券使用范围
        // Status 1 styles by type: type 2 gets the shop-coupon background, colour and label, type
        // 1 the general ones, and any other type changes nothing.
        if (coponStatus == 1){
            if (couponType == 2){//店铺券类型
                viewHolder.myCouponsTypeRelative.setBackgroundResource(R.mipmap.storevouchersbackground);
                viewHolder.myCouponFacevalueTxt.setTextColor(context.getResources().getColor(R.color.storecouponscolor));
                viewHolder.couponTxt1.setTextColor(context.getResources().getColor(R.color.storecouponscolor));
                viewHolder.myCouponSourceTxt.setTextColor(context.getResources().getColor(R.color.storecouponscolor));
                viewHolder.myCouponTypeTxt.setText("店铺券");
            }else if (couponType == 1){//普通优惠券
                viewHolder.myCouponsTypeRelative.setBackgroundResource(R.mipmap.voucherbackround);
                viewHolder.myCouponFacevalueTxt.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                viewHolder.couponTxt1.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                viewHolder.myCouponSourceTxt.setTextColor(context.getResources().getColor(R.color.checkedfontcolor));
                viewHolder.myCouponTypeTxt.setText("福券");
            }
        }
        // Statuses 2 and 3 grey out the same five texts with one hint colour and keep the type
        // label. They differ only in the background of the status area.
        if (coponStatus == 2){//已使用优惠券
            viewHolder.myCouponsTypeRelative.setBackgroundResource(R.mipmap.couponnocantusebg);
            viewHolder.couponRemarkTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.myCouponEnoughMoneyTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.myCouponFacevalueTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.myCouponSourceTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.couponTxt1.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            if (couponType == 2){//店铺券类型
                viewHolder.myCouponTypeTxt.setText("店铺券");
            }else if (couponType == 1){//普通优惠券
                viewHolder.myCouponTypeTxt.setText("福券");
            }
            viewHolder.myCouponStatusRelative.setBackgroundResource(R.mipmap.couponhasbeenusedbackground);//优惠券已使用背景图
        }else if (coponStatus == 3){//已过期优惠券
            viewHolder.myCouponsTypeRelative.setBackgroundResource(R.mipmap.couponnocantusebg);
            viewHolder.myCouponStatusRelative.setBackgroundResource(R.mipmap.couponoutdatebg);//优惠券已过期背景图
            viewHolder.couponRemarkTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.myCouponEnoughMoneyTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.myCouponFacevalueTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.myCouponSourceTxt.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            viewHolder.couponTxt1.setTextColor(context.getResources().getColor(R.color.edithintcolor));
            if (couponType == 2){//店铺券类型
                viewHolder.myCouponTypeTxt.setText("店铺券");
            }else if (couponType == 1){//普通优惠券
                viewHolder.myCouponTypeTxt.setText("福券");
            }
        }
        // Range 0 means the whole shop and 1 means some goods; any other value leaves the text the
        // recycled row already had.
        if (couponGoodsRange == 0){
            viewHolder.myCouponRangeTxt.setText("全店所有商品");
        }else if (couponGoodsRange == 1){
            viewHolder.myCouponRangeTxt.setText("限部分商品");
        }
        viewHolder.myCouponFacevalueTxt.setText(String.valueOf(myCouponData.get(position).getFace_value()));
        viewHolder.myCouponSourceTxt.setText(myCouponData.get(position).getShop_name());
        // The minimum spend is joined into the label as is, so a value of 100 reads 满100元可用.
        viewHolder.myCouponEnoughMoneyTxt.setText("满"+myCouponData.get(position).getEnough_money()+"元可用");

        // Keeps the text before the first space, for example the day part of a "day time" value. A
        // value with no space is kept whole.
        String beginTime = myCouponData.get(position).getBegin_time().split("\\ ")[0];
        String endTime= myCouponData.get(position).getEnd_time().split("\\ ")[0];
        viewHolder.couponTimeTxt.setText(beginTime+"－"+endTime);


        // A new listener is set on every bind, so a recycled row's bottom area always toggles the
        // position it currently shows.
        viewHolder.coponsBottomRelative.setOnClickListener(new SeeDetails_Click(position));
        // The expanded row gets the up arrow and a visible remark whose wording follows the same
        // 0/1 goods range as above.
        if (expandPosition == position){
            viewHolder.couponItemLookImg.setBackgroundResource(R.mipmap.shangicon);
            viewHolder.couponRemarkTxt.setVisibility(View.VISIBLE);
            if (couponGoodsRange == 0){
                viewHolder.couponRemarkTxt.setText("优惠说明：此优惠券仅限"+myCouponData.get(position).getShop_name()+"全店所有商品使用");
            }else if (couponGoodsRange == 1){
                viewHolder.couponRemarkTxt.setText("优惠说明：此优惠券仅限"+myCouponData.get(position).getShop_name()+"限部分商品");
            }
        }else{
            viewHolder.couponItemLookImg.setBackgroundResource(R.mipmap.xiaicon);
            viewHolder.couponRemarkTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    class SeeDetails_Click implements View.OnClickListener {
        private int position;
        public SeeDetails_Click(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Clicking the expanded row collapses it; clicking any other row moves the expansion
            // there.
            if (expandPosition==position) {
                expandPosition=-1;
            } else {
                expandPosition = position;
            }
            // Every visible row is redrawn, so the previously expanded row also collapses.
            notifyDataSetChanged();//更新视图
        }
    }

    public class ViewHolder {

        //优惠券面值
        @Bind(R.id.mycouponfacevaluetxt)
        TextView myCouponFacevalueTxt;
        //优惠券类型
        @Bind(R.id.mycouponstyperelative)
        RelativeLayout myCouponsTypeRelative;
        //优惠券状态
        @Bind(R.id.mycouponstatusrelative)
        RelativeLayout myCouponStatusRelative;
        //优惠券来源
        @Bind(R.id.mycouponsourcetxt)
        TextView myCouponSourceTxt;

        //优惠券使用范围
        @Bind(R.id.mycouponrangetxt)
        TextView myCouponRangeTxt;
        //优惠券类型文字
        @Bind(R.id.mycoupontypetxt)
        TextView myCouponTypeTxt;
        //优惠券多少钱才可以使用
        @Bind(R.id.mycouponenoughmoneytxt)
        TextView myCouponEnoughMoneyTxt;

        //查看说明底部
        RelativeLayout  coponsBottomRelative;
        //箭头图标
        ImageView couponItemLookImg;
        //优惠券使用说明
        TextView  couponRemarkTxt;

        /**
         * Takes the same colour as the face value in each styled status; this adapter never sets
         * its text.
         */
        TextView  couponTxt1;
        //优惠券使用时间
        TextView couponTimeTxt;



        /**
         * Binding happens once per inflated row, because getView creates a holder only when there
         * is no view to recycle.
         */
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
