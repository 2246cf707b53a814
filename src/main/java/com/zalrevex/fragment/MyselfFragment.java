/*
 * Shows the user's personal page and sends each tap to the matching screen. onCreateView inflates
 * the layout into view. onActivityCreated then binds the header widgets, copies the stored user
 * values from frgmentsp into fields and calls findView, which sets the avatar and registers the
 * fragment as click listener for twelve rows. onResume runs after that and on every return to the
 * page. It rereads the same values, switches the header between a login prompt and the user's
 * name, and installs its own listener on the switch button. onClick checks
 * DialogUtil.checkUserIsLogin before opening any screen except the login one.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseFragment;
import com.zalrevex.ui.LoginActivity;
import com.zalrevex.ui.MerchantsActivity;
import com.zalrevex.ui.PersonalCollectionActivity;
import com.zalrevex.ui.PersonalCouponsActivity;
import com.zalrevex.ui.PersonalOrderActivity;
import com.zalrevex.ui.PersonalPublichPurichaseActivity;
import com.zalrevex.ui.PersonalQuickReplenishmentActivity;
import com.zalrevex.ui.PersonalRecieveraddressActivity;
import com.zalrevex.ui.PersonalSettingActivity;
import com.zalrevex.ui.PersonalSupplierActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.ToastUtil;

/**
 * 我的界面
 */
public class MyselfFragment extends BaseFragment implements View.OnClickListener {

    private TextView myLoginTxt;//登录注册

    private Button mySwitchBtn;//切换按钮

    private RelativeLayout myLoginRelative;

    private RelativeLayout myOrderRelative;//查看我所有订单

    private ImageView myHeadPortraitImg;//头像

    private RelativeLayout myCouponRelative;//优惠券

    private RelativeLayout myAdressRelative;//收货地址

    private RelativeLayout mySettingRelative;//设置

    /**
     * Root of the inflated layout, set in onCreateView. Every findViewById in onActivityCreated,
     * findView and the click handling goes through it, so those methods depend on onCreateView
     * having run first.
     */
    private View view;

    /**
     * These four fields and userType are read from frgmentsp only once, in onActivityCreated.
     * onResume reads the same keys into locals with the same names, which hide these fields, so
     * the fields keep their first values for the fragment's life.
     */
    private String userPhone;
    private String uerNickNmae;
    private String userToken;
    private int userType;
    private String userPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery; container is used only for the
        // root's layout parameters.
        view = inflater.inflate(R.layout.myselfui, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myLoginTxt = (TextView) view.findViewById(R.id.mylogintxt);
        mySwitchBtn = (Button) view.findViewById(R.id.myswitchbtn);
        myLoginRelative = (RelativeLayout) view.findViewById(R.id.myloginrelative);
        myHeadPortraitImg= (ImageView) view.findViewById(R.id.headportraitimg);

        // Missing keys come back as "" or -1. A user_type of -1 matches neither 1 nor 2, so the
        // switch button then does nothing.
        userPhone = frgmentsp.getString("phone","");
        uerNickNmae = frgmentsp.getString("nickname","");
        userToken = frgmentsp.getString("token","");
        userType = frgmentsp.getInt("user_type",-1);
        userPhoto = frgmentsp.getString("photo","");

        // Must come after the preference reads above, because findView decides the avatar from
        // userPhoto.
        findView();

        // onResume runs later in the lifecycle and replaces this listener with its own, so the
        // myswitchbtn case in onClick applies only until the first resume.
        mySwitchBtn.setOnClickListener(this);
    }

    /**
     * Picks the avatar: a non-empty stored photo URL is passed with the image view to
     * Iutil.loadImgUrlCircle, and an empty one gets the default head icon as background. It then
     * makes the fragment the listener for the twelve order, status, address, setting, coupon,
     * collection, supplier, purchasing and replenishment rows. The login text is left out here;
     * onResume registers it only when no token is stored.
     */
    private void findView(){
        if (!TextUtils.isEmpty(userPhoto)){
            Iutil.loadImgUrlCircle(getActivity(),userPhoto,myHeadPortraitImg);
        } else {
            myHeadPortraitImg.setBackgroundResource(R.mipmap.headportraiticon);
        }

        view.findViewById(R.id.myorderrelative).setOnClickListener(this);
        view.findViewById(R.id.myobligationlinear).setOnClickListener(this);
        view.findViewById(R.id.mysendgoodslinear).setOnClickListener(this);
        view.findViewById(R.id.myforgoodslinear).setOnClickListener(this);
        view.findViewById(R.id.myaftersalelinear).setOnClickListener(this);
        view.findViewById(R.id.myaddressrelateive).setOnClickListener(this);
        view.findViewById(R.id.myselfsettingrelative).setOnClickListener(this);
        view.findViewById(R.id.mycouponrelative).setOnClickListener(this);
        view.findViewById(R.id.mycollectionrelative).setOnClickListener(this);
        view.findViewById(R.id.mysupplierrelatview).setOnClickListener(this);
        view.findViewById(R.id.mypurchasingrelative).setOnClickListener(this);
        view.findViewById(R.id.myquickreplenishmentrelative).setOnClickListener(this);
    }

    /**
     * Rereads the stored values each time the page becomes visible, so a login or logout done in
     * another activity shows on return. An empty token puts the header in the logged-out state,
     * and any token puts it in the logged-in one.
     */
    @Override
    public void onResume() {
        //获取本地保存的用户信息
        final String userPhone = frgmentsp.getString("phone","");
        String uerNickNmae = frgmentsp.getString("nickname","");
        String userToken = frgmentsp.getString("token","");
        String userPhoto = frgmentsp.getString("photo","");
        // final so the anonymous switch listener below can capture the value read at this resume
        // rather than the older userType field.
        final int userType = frgmentsp.getInt("user_type",-1);

        super.onResume();
        if (TextUtils.isEmpty(userToken)) {
            myLoginTxt.setText("登录/注册");
            myLoginTxt.setEnabled(true);
            myLoginTxt.setOnClickListener(this);
            // An image loaded during an earlier logged-in resume is drawn over the background, so
            // it must be cleared for the default icon to show after logout.
            myHeadPortraitImg.setImageDrawable(null);
            myHeadPortraitImg.setBackgroundResource(R.mipmap.headportraiticon);
        } else {
            // A disabled view delivers no clicks, so a listener left from an earlier logged-out
            // resume cannot open the login screen while logged in.
            myLoginTxt.setEnabled(false);
            // With no nickname the phone number is shown instead; for example, an empty "nickname"
            // and a stored phone put the phone in the header.
            if (TextUtils.isEmpty(uerNickNmae)) {
                myLoginTxt.setText(userPhone);
            } else {
                myLoginTxt.setText(uerNickNmae);
            }

            if (!TextUtils.isEmpty(userPhoto)){
                Iutil.loadImgUrlCircle(getActivity(),userPhoto,myHeadPortraitImg);
            } else {
                myHeadPortraitImg.setBackgroundResource(R.mipmap.headportraiticon);
            }
        }
        mySwitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DialogUtil.checkUserIsLogin(getActivity())) {
                    // Type 1 gets the "not a supplier" message and type 2 opens the merchant centre.
                    // Any other type, -1 included, does nothing.
                    if (userType==1){
                        ToastUtil.showToast(getActivity(),"对不起你暂不是供应商无法切换！");
                    } else if (userType==2){
                        startActivity(new Intent(getActivity(), MerchantsActivity.class));
                    }

                }
            }
        });
    }

    /**
     * Dispatches by view id. Every case except the login text goes ahead only when
     * DialogUtil.checkUserIsLogin returns true. An id without a case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myswitchbtn:
                if(DialogUtil.checkUserIsLogin(getActivity())){
                    // Uses the userType field read in onActivityCreated, not the value reread in
                    // onResume.
                    if (userType==1){
                        ToastUtil.showToast(getActivity(),"对不起你暂不是供应商无法切换！");
                    } else if (userType==2){
                        startActivity(new Intent(getActivity(), MerchantsActivity.class));
                    }
                }
                break;
            case R.id.mylogintxt://登录注册
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            // Opens the order list without a "flag" extra, unlike the four status rows below.
            case R.id.myorderrelative://查看全部订单
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent myOrderIntent = new Intent(getActivity(), PersonalOrderActivity.class);
                    startActivity(myOrderIntent);
                }
                break;

            // The four status rows map to flags 1 to 4 in the order pending payment, pending
            // shipment, pending receipt, pending review; for example, myforgoodslinear sends flag
            // 3.
            case R.id.myobligationlinear://待付款
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    lunchOrder(1);
                }
                break;
            case R.id.mysendgoodslinear://待发货
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    lunchOrder(2);
                }
                break;
            case R.id.myforgoodslinear://待收货
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    lunchOrder(3);
                }
                break;
            case R.id.myaftersalelinear://待评价
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    lunchOrder(4);
                }
                break;
            case R.id.mysupplierrelatview://供应商
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent psIntent = new Intent(getActivity(), PersonalSupplierActivity.class);
                    startActivity(psIntent);
                }
                break;
            case R.id.mypurchasingrelative://采购
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent psIntent = new Intent(getActivity(), PersonalPublichPurichaseActivity.class);
                    startActivity(psIntent);
                }
                break;
            case R.id.myquickreplenishmentrelative://快速补货
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    startActivity(new Intent(getActivity(), PersonalQuickReplenishmentActivity.class));
                }
                break;
            case R.id.mycollectionrelative://我的收藏
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent pcoIntent = new Intent(getActivity(), PersonalCollectionActivity.class);
                    startActivity(pcoIntent);
                }
                break;
            case R.id.mycouponrelative://优惠券
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent pcIntent = new Intent(getActivity(), PersonalCouponsActivity.class);
                    startActivity(pcIntent);
                }
                break;
            case R.id.myaddressrelateive://地址管理
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent prIntent = new Intent(getActivity(), PersonalRecieveraddressActivity.class);
                    startActivity(prIntent);
                }
                break;
            case R.id.myselfsettingrelative://设置
                if (DialogUtil.checkUserIsLogin(getActivity())){
                    Intent psIntent = new Intent(getActivity(), PersonalSettingActivity.class);
                    startActivity(psIntent);
                }
                break;
        }
    }

    /**
     * 跳转到对应状态的订单列表
     * @param flag 订单状态
     */
    private void lunchOrder(int flag){
        // The status number travels as the int extra "flag" for PersonalOrderActivity to read.
        Intent intent = new Intent(getActivity(),PersonalOrderActivity.class);
        intent.putExtra("flag",flag);
        getActivity().startActivity(intent);
    }
}
