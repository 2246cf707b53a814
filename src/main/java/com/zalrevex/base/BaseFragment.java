/*
 * Fragment counterpart of the activity base. It opens the same HYJ_INFO preferences file, fills a
 * top bar inside a given root view, manages one shared loading Dialog, and wires a RefreshLayout
 * and a ListView found by fixed ids. The top-bar views and the list views are kept in fields, and
 * each call that looks them up replaces them. The dismiss methods also require an attached
 * activity, so a dialog is left in place once the fragment is detached.
 */
package com.zalrevex.base;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

public class BaseFragment extends Fragment {
	protected boolean isVisible;
	protected SharedPreferences frgmentsp;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// onCreate runs after the fragment is attached, so getActivity() supplies the host here.
		frgmentsp = getActivity().getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE) ;
		super.onCreate(savedInstanceState);
	}
	private TextView topLeftTxt,topMiddleTxt,topRightTxt;
	private ImageView topLeftImg,topRightImg;
	/**
	 * Uses the same Integer-or-String scheme as the activity version, searched within the passed
	 * view. Here an Integer on the right only hides the right text and sets no image, a String on
	 * the right sets the text without changing its visibility, and the click listener goes on the
	 * left text, not the left image.
	 */
	protected void initActionBar(View view,Object  topletf,String mid,Object  topRight,OnClickListener mOnClickListener){
		topLeftTxt =(TextView) view.findViewById(R.id.toplefttxt);
		topMiddleTxt =(TextView) view.findViewById(R.id.topmiddletxt);
		topRightTxt=(TextView) view.findViewById(R.id.toprighttxt);
		topLeftImg =(ImageView) view.findViewById(R.id.topleftimg);
		topRightImg =(ImageView) view.findViewById(R.id.toprightimg);
		if(topletf instanceof Integer){
			topLeftImg.setImageResource((Integer) topletf);
			topLeftImg.setVisibility(View.VISIBLE);
		}else if(topletf instanceof String){   // 如果 是文本信息   
			topLeftTxt.setVisibility(View.VISIBLE);
			topLeftImg.setVisibility(View.GONE);
		}
				
		if(topRight instanceof Integer){
			topRightTxt.setVisibility(View.GONE);
		}else if(topRight instanceof String){
			topRightImg.setVisibility(View.GONE);
			topRightTxt.setText((String) topRight);
		}
		topMiddleTxt.setText(mid);
		topLeftTxt.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * 
	 * @method 展示一个没有文本的dialog
	 */
	private Dialog dialog;
	/**
	 * Builds a dialog only while the field is null; the host activity must be attached, because
	 * getActivity() supplies the dialog's context.
	 */
	public void mShowDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog(getActivity());
			dialog.show();
		}
	}
	protected RefreshLayout mSwipeLayout;
	protected ListView mListView;
	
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
		// Uses platform holo colors, while the header variant below uses the app's own color
		// resources in a different order.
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
	 * 
	 * @method 展示一个有文本的dialog
	 */
	public void mShowDialogWithMsg(String msg) {
		// Each call dismisses any earlier dialog before overwriting the shared field.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Needs an attached activity, because both the dialog's context and the isFinishing check
		// read getActivity().
		dialog = DialogUtil.createLoadingDialog(getActivity(), msg);
		if (dialog != null && !getActivity().isFinishing()) {
			dialog.show();
		}
	}
	/**
	 * 
	 * @method dismiss带文本的圆形Dialog
	 */
	public void mDismissDialogWithMsg() {
		// After detach getActivity() returns null, and the dialog is left alone.
		if (dialog != null && dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	/**
	 * 
	 * @method dismiss没有文本的圆形Dialog
	 */
	public void mDismissDialog() {
		// Same effect as mDismissDialogWithMsg; both clear the one shared field.
		if (dialog != null && dialog.isShowing() && getActivity() != null && !getActivity().isFinishing() ) {
			dialog.dismiss();
			dialog = null;
		}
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
			// The header goes in before setAdapter, the order that older ListView releases
			// require.
			mListView.addHeaderView(addView);
			mListView.setAdapter(baseAdapter); 
		}
		mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
														R.color.holo_green_light,
														R.color.holo_orange_light,
														R.color.holo_red_light);
		if(onRefreshListener!=null){
			mSwipeLayout.setOnRefreshListener(onRefreshListener); 			
		}
		if(onLoadListener!=null){
			mSwipeLayout.setOnLoadListener(onLoadListener); 			
		}
		return mSwipeLayout;
	}
	
}
