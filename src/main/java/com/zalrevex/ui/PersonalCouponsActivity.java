/*
 * Shows coupons on three swipeable pages, each holding its own PersonalCouponFragment. Swiping
 * updates which of the three labels is highlighted. The labels get no click listener here, so
 * swiping is the only way to change page, and the only click handled is on topleftimg, which
 * closes the screen.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalrevex.adapter.VpMoreFramgentAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.PersonalCouponFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalCouponsActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

	TextView myCouponnoUseTxt;
	TextView myCouponHasbeenuseTxt;
	TextView myCouponExpiredTxt;
	private ViewPager myCouponVp;
	private List<Fragment> myCouponFragmetList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcouponsactivityui);
		initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.mycouponstr), null,this);
		initData();
	}

	private void initData() {
		myCouponnoUseTxt = (TextView) findViewById(R.id.mycouponnousetxt);
		myCouponHasbeenuseTxt = (TextView) findViewById(R.id.mycouponhasbeenusetxt);
		myCouponExpiredTxt = (TextView) findViewById(R.id.mycouponexpiredtxt);
		myCouponVp = (ViewPager) findViewById(R.id.mycouponvp);
		myCouponFragmetList = new ArrayList<Fragment>();
		// Page index follows add order, and onPageSelected highlights labels by that index, with 0
		// for the no-use label, 1 for has-been-used and 2 for expired. Each fragment is created
		// without arguments.
		myCouponFragmetList.add(new PersonalCouponFragment());
		myCouponFragmetList.add(new PersonalCouponFragment());
		myCouponFragmetList.add(new PersonalCouponFragment());
		myCouponVp.setCurrentItem(0);
		// The page listener is attached only at the end of this method, so the starting page's
		// label is highlighted directly.
		myCouponnoUseTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
		VpMoreFramgentAdapter Adapter = new VpMoreFramgentAdapter(getSupportFragmentManager(), myCouponFragmetList,3);
		myCouponVp.setAdapter(Adapter);
		myCouponVp.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topleftimg:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// All three labels are reset to normal before the selected one is highlighted. An index
		// outside 0 to 2 hits the default branch and leaves all three normal.
		settingTxt();
		switch (index) {
			case 0:
				myCouponnoUseTxt.setTextColor(getResources().getColor(
						R.color.checkedfontcolor));
				break;
			case 1:
				myCouponHasbeenuseTxt.setTextColor(getResources().getColor(
						R.color.checkedfontcolor));
				break;
			case 2:
				myCouponExpiredTxt.setTextColor(getResources().getColor(
						R.color.checkedfontcolor));
				break;
			default:
				break;
		}
	}

	private void settingTxt() {
		myCouponnoUseTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
		myCouponHasbeenuseTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
		myCouponExpiredTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}
}
