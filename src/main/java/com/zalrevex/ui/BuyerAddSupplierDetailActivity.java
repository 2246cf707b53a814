/*
 * Shows one supplier's details, picked by index from a supplier list carried in the launching
 * Intent. onCreate inflates the layout, binds the view fields with ButterKnife, reads the
 * "position" and "supplierlist" extras, and then handles five values (company name, business
 * model, main business, tel, linkman) the same way. Each value either shows its row and its paired
 * view with the text set, or hides both with GONE so the row takes no space. Any click handled by
 * onClick closes the activity, which passes itself as the last argument to initActionBar.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.bean.SupplierInfo;

import java.util.List;

public class BuyerAddSupplierDetailActivity extends BaseActivity implements View.OnClickListener{
	
	@Bind(R.id.suppliercompanynametxt)
	TextView supplierCompanyNameTxt;
	@Bind(R.id.suppliercontactnumbertxt)
	TextView supplierContactNumberTxt;
	@Bind(R.id.suppliercontactstxt)
	TextView supplierContactsTxt;
	@Bind(R.id.suuplierbusinessmodel1txt)
	TextView suuplierbusinessmodel1txt;
	@Bind(R.id.suppliermainproducts1dtxt)
	TextView supplierMainproducts1dTxt;
	@Bind(R.id.supplierbottomlinear)
	LinearLayout supplierBottomLinear;
	
	//控制显示隐藏
	@Bind(R.id.suppernamell)
	LinearLayout supplierNameLl;
	@Bind(R.id.suppernameview)
	View supplierView;
	@Bind(R.id.supplierbusll)
	LinearLayout busModelLl;
	@Bind(R.id.supplierbusview)
	View busModelView;
	@Bind(R.id.suppliermaingoodsll)
	LinearLayout mainGoodsLl;
	@Bind(R.id.suppliermaingoodsview)
	View mainGoodsView;
	@Bind(R.id.suppliertelll)
	LinearLayout telLl;
	@Bind(R.id.suppliertelview)
	View telView;
	@Bind(R.id.supplierlinkmanll)
	LinearLayout linkManLl;
	@Bind(R.id.supplierlinkmanview)
	View linkManView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyseraddseupplierdatilsui);
		// Must come after setContentView, because the bound views are looked up in the inflated
		// layout; before this call every @Bind field is null.
		ButterKnife.bind(this);
		
		// Made visible on every launch, unlike the five rows below, whose visibility depends on
		// the data.
		supplierBottomLinear.setVisibility(View.VISIBLE);
		
		initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.applysupplierstr), null,this);

		Intent intent = getIntent();
		// The caller must put both "position", an index inside the list, and "supplierlist"; every
		// lookup below uses this index.
		int getPositon = intent.getIntExtra("position", -1);
		@SuppressWarnings("unchecked")
		List<SupplierInfo> listData = (List<SupplierInfo>) intent.getSerializableExtra("supplierlist");
		
		Log.i("name", listData.get(getPositon).getCompany_name());
		
		String companyName = listData.get(getPositon).getCompany_name();
		String busModel = listData.get(getPositon).getBusiness_model();
		String mainBus = listData.get(getPositon).getMain_business();
		String tel = listData.get(getPositon).getTel();
		String linkMan = listData.get(getPositon).getLinkman();
		
		
		//根据内容控制显示隐藏
		if(!TextUtils.isEmpty(companyName)){
			supplierNameLl.setVisibility(View.VISIBLE);
			supplierView.setVisibility(View.VISIBLE);
			supplierCompanyNameTxt.setText(companyName);
		}else{
			supplierNameLl.setVisibility(View.GONE);
			supplierView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(busModel)){
			busModelLl.setVisibility(View.VISIBLE);
			busModelView.setVisibility(View.VISIBLE);
			suuplierbusinessmodel1txt.setText(busModel);
		}else{
			busModelLl.setVisibility(View.GONE);
			busModelView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(mainBus)){
			mainGoodsLl.setVisibility(View.VISIBLE);
			mainGoodsView.setVisibility(View.VISIBLE);
			supplierMainproducts1dTxt.setText(mainBus);
		}else{
			mainGoodsLl.setVisibility(View.GONE);
			mainGoodsView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(tel)){
			telLl.setVisibility(View.VISIBLE);
			telView.setVisibility(View.VISIBLE);
			supplierContactNumberTxt.setText(tel);
		}else{
			telLl.setVisibility(View.GONE);
			telView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(linkMan)){
			linkManLl.setVisibility(View.VISIBLE);
			linkManView.setVisibility(View.VISIBLE);
			supplierContactsTxt.setText(linkMan);
		}else{
			linkManLl.setVisibility(View.GONE);
			linkManView.setVisibility(View.GONE);
		}
		
	}
	

	/**
	 * Ignores which view was clicked and always finishes.
	 */
	@Override
	public void onClick(View v) {
		finish();
		
	}

}
