/*
 * Shows the user's collection as two swipeable pages, goods at index 0 and suppliers at index 1,
 * with a text label above each acting as a tab. Tapping a label moves the ViewPager, and swiping
 * fires onPageSelected. Both paths recolour the labels so the one for the current page uses
 * checkedfontcolor and the other uses normalfontcolor.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalrevex.adapter.ViewPagerFragmentAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.fragment.PersonalCollectionGoodsFragment;
import com.zalrevex.fragment.PersonalCollectionSupplierFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectionActivity extends BaseActivity implements
		View.OnClickListener,ViewPager.OnPageChangeListener {

	private TextView myCollectionGoodsTxt;
	private TextView myCollectionSupplierTxt;
	private ViewPager myCollectionVp;
	private List<Fragment> collectionFragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcollectionactivityui);
		initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.mycollectionstr), null,this);
		initData();
	}

	/**
	 * Runs from onCreate after setContentView, since findViewById needs the inflated layout.
	 */
	private void initData() {
		myCollectionGoodsTxt = (TextView) findViewById(R.id.mycollectiongoodstxt);
		myCollectionSupplierTxt = (TextView) findViewById(R.id.mycollectionsuppliertxt);
		myCollectionVp = (ViewPager) findViewById(R.id.mycollectionvp);
		collectionFragmentList = new ArrayList<Fragment>();
		// The add order fixes the page indexes that onClick and onPageSelected assume, with goods
		// at 0 and suppliers at 1.
		collectionFragmentList.add(new PersonalCollectionGoodsFragment());
		collectionFragmentList.add(new PersonalCollectionSupplierFragment());
		myCollectionVp.setCurrentItem(0);
		// The page listener is only attached at the end of this method, so nothing else colours
		// the label for the starting page.
		myCollectionGoodsTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
		ViewPagerFragmentAdapter fragmentAdapter = new 
				ViewPagerFragmentAdapter(getSupportFragmentManager(),collectionFragmentList,"PersonalCollectionActivity");
		myCollectionVp.setAdapter(fragmentAdapter);
		myCollectionGoodsTxt.setOnClickListener(this);
		myCollectionSupplierTxt.setOnClickListener(this);
		myCollectionVp.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// A label click recolours at once and then switches page. If the page really changes,
		// onPageSelected repeats the colouring with the same result.
		switch (v.getId()) {
		case R.id.mycollectiongoodstxt:
			checkOne();
			myCollectionVp.setCurrentItem(0);
			break;
		case R.id.mycollectionsuppliertxt:
			myCollectionVp.setCurrentItem(1);
			checkTwo();
			break;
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
		// Both labels are reset to normal first, so only the selected one ends up highlighted. An
		// index other than 0 or 1 leaves both normal.
		settingTxt();
		switch(index){
			case 0:
				myCollectionGoodsTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
			break;
			case 1:
				myCollectionSupplierTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
			break;
		}
	}

	private void settingTxt(){
		myCollectionGoodsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
		myCollectionSupplierTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}

	private void checkOne(){
		myCollectionGoodsTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
		myCollectionSupplierTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}

	private void checkTwo(){
		myCollectionGoodsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
		myCollectionSupplierTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
	}
}
