/*
 * Hosts the merchant centre: a bottom radio group whose checked button decides which fragment
 * fills the merchants container, starting with the personal-centre fragment. ButterKnife fills the
 * annotated view fields in onCreate. Every tab change builds a new fragment instance and replaces
 * the container's content, so no fragment state is kept between switches.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.InformationFragment;
import com.zalrevex.fragment.MCustomerFragment;
import com.zalrevex.fragment.MerchantsPersonalCenterFragment;

/**
 *
 * 商家中心
 */
public class MerchantsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    private FragmentManager mainFragmentManager;
    @Bind(R.id.merchantsbottomgroup)
    RadioGroup merchantsBottomGroup;

    @Bind(R.id.merchantsmyselfbtn)
    RadioButton merchantsMyselfBtn;

    @Bind(R.id.toprelative)
    RelativeLayout topRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.merchantsactivityui);
        // Must follow setContentView, since binding looks the annotated ids up in the layout just
        // set; the view fields stay null until this call.
        ButterKnife.bind(this);
        initActionBar(this,null,"",null,null);
        topRelative.setVisibility(View.GONE);
        mainFragmentManager = getSupportFragmentManager();
        // Checked before the listener is attached, so this does not fire onCheckedChanged; the
        // first fragment is loaded explicitly just below.
        merchantsMyselfBtn.setChecked(true);
        merchantsBottomGroup.setOnCheckedChangeListener(this);
        ChangeFragment(new MerchantsPersonalCenterFragment(),true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id outside the four cases falls to default and leaves the current fragment in place.
        switch (checkedId){
            case R.id.merchantsstorebtn:
                ChangeFragment(new MCustomerFragment(),true);
                break;
            case R.id.merchantscustomerbtn:
                ChangeFragment(new MCustomerFragment(),true);
                break;
            case R.id.merchantsmarketingbtn:
                ChangeFragment(new InformationFragment(),true);
                break;
            case R.id.merchantsmyselfbtn:
                ChangeFragment(new MerchantsPersonalCenterFragment(),true);
                break;
            default:
                break;
        }
    }


    /**
     * Every call, including the one from onCreate, passes true, so no fragment is pushed onto the
     * back stack; the initial fragment and tab switches replace the container without a back-stack entry.
     */
    private void ChangeFragment(Fragment fragment, boolean isInit) {
        FragmentTransaction fragmentTransaction = mainFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.merchantsfragmentcontainer, fragment);
        if(!isInit) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }
}
