/*
 * Base screen for the app's activities. It opens the private preferences file that the fragment
 * base also uses, fills a top bar from icon-or-text arguments, and wires a RefreshLayout and a
 * ListView that it finds by fixed ids. A single Dialog field is shared by every show and dismiss
 * method, so any dismiss call closes whichever loading dialog is current. The list helpers store
 * the views they find in mSwipeLayout and mListView, so subclasses read whatever the latest helper
 * call found.
 */
package com.zalrevex.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.cutomview.RefreshLayout.OnLoadListener;
import com.zalrevex.dialog.LoadingDialog;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;

public class BaseActivity extends FragmentActivity{
	
	/**
	 * Handle to the HYJ_INFO preferences file; it is null until onCreate runs, so subclasses
	 * should read it only after calling super.onCreate.
	 */
	public SharedPreferences datasp;

	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		datasp = getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE) ;
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Each side takes either an Integer, used as a drawable resource id and shown in the
	 * ImageView, or a String, which switches that side to its TextView. Any other value, null
	 * included, leaves that side's views as the layout set them. The listener goes only on the
	 * left image, so a text-only left side gets no click handler from here.
	 */
	protected void initActionBar(Activity mActivity,Object  topletf,String mid,Object  topRight,OnClickListener mOnClickListener){
		TextView top_left_txt =(TextView) mActivity.findViewById(R.id.toplefttxt);
		TextView top_middle_txt =(TextView) mActivity.findViewById(R.id.topmiddletxt);
		TextView top_right_txt=(TextView) mActivity.findViewById(R.id.toprighttxt);
		ImageView top_left_img =(ImageView) mActivity.findViewById(R.id.topleftimg);
		ImageView top_right_img =(ImageView) mActivity.findViewById(R.id.toprightimg);
		if(topletf instanceof Integer){
			top_left_img.setVisibility(View.VISIBLE);
			top_left_img.setImageResource((Integer) topletf);
		}else if(topletf instanceof String){   // 如果 是文本信息   
			// Only visibility changes here; the String itself is not written into the left text
			// view.
			top_left_txt.setVisibility(View.VISIBLE);
			top_left_img.setVisibility(View.GONE);
		}
				
		if(topRight instanceof Integer){
			top_right_img.setImageResource((Integer)topRight);
			top_right_img.setVisibility(View.VISIBLE);
			top_right_txt.setVisibility(View.GONE);
		}else if(topRight instanceof String){
			top_right_img.setVisibility(View.GONE);
			top_right_txt.setText((String) topRight);
			top_right_txt.setVisibility(View.VISIBLE);
		}
		top_middle_txt.setText(mid);
		top_left_img.setOnClickListener(mOnClickListener);
	}
	/**
	 * 
	 * @method 展示一个没有文本的dialog
	 */
	private Dialog dialog;
	/**
	 * Creates and shows a LoadingDialog only while the field is null. The dismiss methods clear
	 * the field only when the dialog is showing and the activity is not finishing, so once a
	 * dialog closes some other way, later calls here do nothing.
	 */
	public void mShowDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog(this);
			dialog.show();
		}
	}
	
	/**
	 * 
	 * @method dismiss没有文本的圆形Dialog
	 */
	public void mDismissDialog() {
		// While the activity is finishing, the reference stays set and the dialog is neither
		// dismissed nor forgotten.
		if (dialog != null && dialog.isShowing() && !this.isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	/**
	 * 
	 * @method 展示一个有文本的dialog
	 */
	public void mShowDialogWithMsg(String msg) {
		// Each call dismisses any earlier dialog before overwriting the shared field.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The new dialog is built even while finishing; only showing it is skipped, and a null
		// result from DialogUtil leaves the field null.
		dialog = DialogUtil.createLoadingDialog(this, msg);
		if (dialog != null && !BaseActivity.this.isFinishing()) {
			dialog.show();
		}
	}
	/**
	 * 
	 * @method dismiss带文本的圆形Dialog
	 */
	public void mDismissDialogWithMsg() {
		// Same test and same field as mDismissDialog, so either method closes a dialog opened by
		// either show method.
		if (dialog != null && dialog.isShowing() && !BaseActivity.this.isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	/**
	 * Set by every list helper below; each call replaces the previous reference.
	 */
	protected RefreshLayout mSwipeLayout;
	protected ListView mListView;
	/**
	 * @Description 加载没有刷新的swipeRefreshLayout 只有加载更多事件
	 * @param onLoadListener  加载更多事件
	 * @param view      swipeRefreshLayout与ListView的父布局
	 * @param baseAdapter   listView的adapter
	 */
	protected RefreshLayout LoadLayout(OnLoadListener onLoadListener,View view,BaseAdapter baseAdapter){
		mSwipeLayout=(RefreshLayout)view.findViewById(R.id.swlayout);
		mListView=(ListView)view.findViewById(R.id.listview);
		if(mListView != null){
			mListView.setAdapter(baseAdapter); 
		}
		// A null listener leaves whatever load listener the layout already had.
		if(onLoadListener!=null){
			mSwipeLayout.setOnLoadListener(onLoadListener); 			
		}
		return mSwipeLayout;
	}
	/**
	 * @Description 初始化SwipeRefreshLayout
	 * @param onRefreshListener  刷新事件
	 * @param onLoadListener  加载更多事件
	 * @param view      swipeRefreshLayout与ListView的父布局
	 * @param baseAdapter   listView的adapter
	 */
	protected RefreshLayout initFreshLayout(OnRefreshListener onRefreshListener,OnLoadListener onLoadListener,View view,BaseAdapter baseAdapter){
		mSwipeLayout=(RefreshLayout)view.findViewById(R.id.swlayout);
		mListView=(ListView)view.findViewById(R.id.listview);
		if(mListView != null){
			mListView.setAdapter(baseAdapter); 
		}
		// Progress colors come from the platform holo palette, unlike BaseFragment's header
		// variant, which uses the app's own color resources.
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
														android.R.color.holo_red_light,
														android.R.color.holo_orange_light,
														android.R.color.holo_green_light);
		if(onRefreshListener!=null){
			mSwipeLayout.setOnRefreshListener(onRefreshListener); 			
		}
		if(onLoadListener!=null){
			mSwipeLayout.setOnLoadListener(onLoadListener); 			
		}
		return mSwipeLayout;
	}
	/**
	 * @Description 不刷新初始化SwipeRefreshLayout
	 * @param onLoadListener  加载更多事件
	 * @param view      swipeRefreshLayout与ListView的父布局
	 * @param baseAdapter   listView的adapter
	 */
	protected RefreshLayout noinitFreshLayout(OnLoadListener onLoadListener,View view,BaseAdapter baseAdapter){
		// Same steps as LoadLayout: the adapter and the load-more listener only, with no color
		// scheme and no refresh listener.
		mSwipeLayout=(RefreshLayout)view.findViewById(R.id.swlayout);
		mListView=(ListView)view.findViewById(R.id.listview);
		if(mListView != null){
			mListView.setAdapter(baseAdapter); 
		}
		if(onLoadListener!=null){
			mSwipeLayout.setOnLoadListener(onLoadListener); 			
		}
		return mSwipeLayout;
	}
	/**
	 * @Description 初始化SwipeRefreshLayout 用于BaseActivity的layout
	 * @param onRefreshListener  刷新事件
	 * @param onLoadListener  加载更多事件
	 * @param baseAdapter   listView的adapter
	 */
	protected RefreshLayout initFreshLayout(OnRefreshListener onRefreshListener,OnLoadListener onLoadListener,BaseAdapter baseAdapter){
		// Searches the activity's own content view, so setContentView must already have loaded a
		// layout that contains both ids.
		mSwipeLayout=(RefreshLayout)findViewById(R.id.swlayout);
		mListView=(ListView)findViewById(R.id.listview);
		if(mListView != null){
			mListView.setAdapter(baseAdapter); 
		}
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
														android.R.color.holo_red_light,
														android.R.color.holo_orange_light,
														android.R.color.holo_green_light);
		if(onRefreshListener!=null){
			mSwipeLayout.setOnRefreshListener(onRefreshListener); 			
		}
		if(onLoadListener!=null){
			mSwipeLayout.setOnLoadListener(onLoadListener); 			
		}
		return mSwipeLayout;
	}
	
	/**
	 * @Description 初始化SwipeRefreshLayout 并给ListView添加头部View
	 * @param onRefreshListener  刷新事件
	 * @param onLoadListener  加载更多事件
	 * @param view      swipeRefreshLayout与ListView的父布局
	 * @param baseAdapter   listView的adapter
	 * @param addView   listView的头部View
	 */
	protected RefreshLayout initFreshLayout(OnRefreshListener onRefreshListener,OnLoadListener onLoadListener,View view,BaseAdapter baseAdapter, View addView){
		mSwipeLayout=(RefreshLayout)view.findViewById(R.id.swlayout);
		mListView=(ListView)view.findViewById(R.id.listview);
		if(mListView != null){
			// The header is added before setAdapter because ListView on older platform releases
			// throws if a header is added after an adapter is set.
			mListView.addHeaderView(addView);
			mListView.setAdapter(baseAdapter); 
		}
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
														android.R.color.holo_red_light,
														android.R.color.holo_orange_light,
														android.R.color.holo_green_light);
		if(onRefreshListener!=null){
			mSwipeLayout.setOnRefreshListener(onRefreshListener); 			
		}
		if(onLoadListener!=null){
			mSwipeLayout.setOnLoadListener(onLoadListener); 			
		}
		return mSwipeLayout;
	}
}
