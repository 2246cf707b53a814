/*
 * Shows search or category results as four pages (comprehensive, sales, new, price), switched by
 * tapping the tab TextViews. onCreate reads the flag and, depending on it, the keyword, shop id
 * and class id from the intent. The inner adapter reads these fields to choose the fragment class
 * for each page, so they must be set before initLayout creates the adapter. Tapping the search bar
 * reopens GoodsSearchActivity with the same flag. Back routes to the main or store screen as the
 * search screen does. Each setCheck method highlights one tab and resets the other three to the
 * normal colour.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.cutomview.NoScrollViewPager;
import com.zalrevex.fragment.AppSearchFragment;
import com.zalrevex.fragment.GoodsTypeSearchFragment;
import com.zalrevex.fragment.StoreGoodsSearchFramgent;

public class GoodsSearchShowActivity extends BaseActivity implements
		View.OnClickListener {
	// 搜搜
	private LinearLayout searchLl;
	// 商品列表
	private NoScrollViewPager goodsListVp;
	private FragmentPagerAdapter adapter = null;

	// 综合
	private TextView comprehensiveTxt;
	// 销量
	private TextView saleNumTxt;
	// 新品
	private TextView newGoodsTxt;
	// 价格
	private TextView priceTxt;
	private int flag = 0;
	// flag=1全APP，flag=2商铺 flag=3商品分类 ,flag=4店铺商品界面去，flag=5首页分类去
	private String key = "";
	/**
	 * Like key, these stay empty unless the branch for the current flag reads them; getStringExtra
	 * yields null when the extra is absent.
	 */
	private String shopId = "";
	private String classId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// With an intent present, the missing-extra default is -1, which replaces the field's
			// initial 0.
			flag = intent.getIntExtra("flag", -1);
			// Extras read per flag: 1 reads key; 2 reads shop id and key; 3 and 4 read class id
			// and shop id; 5 reads class id and key.
			if (flag == 2) {
				shopId = intent.getStringExtra("shopid");
				key = intent.getStringExtra("key");
			}
			if (flag == 3 || flag == 4) {
				classId = intent.getStringExtra("classId");
				shopId = intent.getStringExtra("shopid");
			}
			if (flag == 5) {
				classId = intent.getStringExtra("classId");
				key = intent.getStringExtra("key");
			}
			if (flag == 1) {
				key = intent.getStringExtra("key");
			}
		}

		setContentView(R.layout.goodssearchshowui);
		initLayout();

	}

	private void initLayout() {

		searchLl = (LinearLayout) findViewById(R.id.goodssearchll);
		searchLl.setOnClickListener(this);
		// 返回键
		findViewById(R.id.goodssearchbakcll).setOnClickListener(this);

		goodsListVp = (NoScrollViewPager) findViewById(R.id.shallgoodsvp);
		// Pages are changed by onClick through setCurrentItem, with indices 0 to 3 in the same
		// order as the four tabs.
		goodsListVp.setNoScroll(true);
		// The adapter must be built after onCreate has filled flag, key, shopId and classId, since
		// getItem reads them.
		adapter = new goodsSearchVpAdapter(getSupportFragmentManager());
		goodsListVp.setAdapter(adapter);

		comprehensiveTxt = (TextView) findViewById(R.id.allgoodscomprehensivetxt);
		saleNumTxt = (TextView) findViewById(R.id.allgoodssalesnumtxt);
		newGoodsTxt = (TextView) findViewById(R.id.allgoodsnewgoodstxt);
		priceTxt = (TextView) findViewById(R.id.allgoodspricetxt);

		// The first tab starts highlighted to match page 0, which the pager shows first.
		comprehensiveTxt.setTextColor(getResources().getColor(
				R.color.checkedfontcolor));

		comprehensiveTxt.setOnClickListener(this);
		saleNumTxt.setOnClickListener(this);
		newGoodsTxt.setOnClickListener(this);
		priceTxt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodssearchll:
			Intent intent = new Intent(GoodsSearchShowActivity.this,
					GoodsSearchActivity.class);
			// Sends this screen's flag back unchanged; GoodsSearchActivity maps 3 to 1 and 4 to 2
			// when the next search is made.
			intent.putExtra("flag", flag);
			if (flag == 2 || flag == 4) {
				intent.putExtra("shopid", shopId);
			}
			startActivity(intent);
			finish();
			break;
		// 综合
		case R.id.allgoodscomprehensivetxt:
			setCheck1();
			goodsListVp.setCurrentItem(0);
			break;
		// 销量
		case R.id.allgoodssalesnumtxt:
			setCheck2();
			goodsListVp.setCurrentItem(1);
			break;
		// 新品
		case R.id.allgoodsnewgoodstxt:
			setCheck3();
			goodsListVp.setCurrentItem(2);
			break;
		// 价格
		case R.id.allgoodspricetxt:
			setCheck4();
			goodsListVp.setCurrentItem(3);
			break;

		// 返回键
		case R.id.goodssearchbakcll:
			// Same routing as the search screen: flags 1, 3 and 5 go to MainActivity (5 keeps its
			// flag), flags 2 and 4 go to StoreHomeActivity with the shop id, and then this screen
			// finishes.
			if (flag==1||flag==3||flag==5) {
				Intent intent1 =new Intent(GoodsSearchShowActivity.this,MainActivity.class);
				if (flag==5) {
					intent1.putExtra("flag", 5);
				}
				startActivity(intent1);
			}else if(flag==2||flag==4){
				Intent intent1 =new Intent(GoodsSearchShowActivity.this,StoreHomeActivity.class);
				intent1.putExtra("shopid", shopId);
				startActivity(intent1);
			}
			finish();
			break;
		}

	}

	/**
	 * The setCheck methods colour one tab as checked and the other three as normal, so exactly one
	 * tab appears selected after each tap.
	 */
	private void setCheck1() {
		comprehensiveTxt.setTextColor(getResources().getColor(
				R.color.checkedfontcolor));
		saleNumTxt.setTextColor(getResources().getColor(
				R.color.normalfontcolor));
		newGoodsTxt
				.setTextColor(getResources().getColor(R.color.normalfontcolor));
		priceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}

	private void setCheck2() {
		saleNumTxt.setTextColor(getResources().getColor(
				R.color.checkedfontcolor));
		comprehensiveTxt.setTextColor(getResources().getColor(
				R.color.normalfontcolor));
		newGoodsTxt
				.setTextColor(getResources().getColor(R.color.normalfontcolor));
		priceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}

	private void setCheck3() {
		newGoodsTxt.setTextColor(getResources()
				.getColor(R.color.checkedfontcolor));
		comprehensiveTxt.setTextColor(getResources().getColor(
				R.color.normalfontcolor));
		saleNumTxt.setTextColor(getResources()
				.getColor(R.color.normalfontcolor));
		priceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}

	private void setCheck4() {
		priceTxt.setTextColor(getResources().getColor(R.color.checkedfontcolor));
		comprehensiveTxt.setTextColor(getResources().getColor(
				R.color.normalfontcolor));
		saleNumTxt.setTextColor(getResources()
				.getColor(R.color.normalfontcolor));
		newGoodsTxt
				.setTextColor(getResources().getColor(R.color.normalfontcolor));
	}

	class goodsSearchVpAdapter extends FragmentPagerAdapter {

		public goodsSearchVpAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Fragment choice: flag 1 gives an app-wide keyword search, and 2 gives a store
			// keyword search. Because && binds tighter than ||, the next test is flag 3, or 4, or
			// (5 with an empty key), and each of these gives a category fragment. For example,
			// flag 5 with key "shoes" falls to the last branch and gets AppSearchFragment. Each
			// fragment receives the page position 0 to 3.
			if (flag == 1) {
				return AppSearchFragment.newInstance(position, key);
			} else if (flag == 2) {
				return StoreGoodsSearchFramgent.newInstance(position, shopId, key);
			} else if (flag == 3 || flag == 4 || flag == 5&&TextUtils.isEmpty(key)) {
				return GoodsTypeSearchFragment.newInstance(position, flag, shopId,
						classId);
			} else if (flag == 5&&!TextUtils.isEmpty(key)) {
				return AppSearchFragment.newInstance(position, key);
			}

			return null;
		}

		@Override
		public int getCount() {
			// Fixed at four pages, one per tab.
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The titles stay empty because the tabs are separate TextViews, not pager titles.
			return "";
		}
	}

}
