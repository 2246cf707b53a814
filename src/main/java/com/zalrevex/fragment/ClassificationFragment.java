/*
 * Shows a two-pane category screen: a list of top-level categories on the left and a pager on the
 * right whose page for each category shows that category's children. onActivityCreated finds the
 * views, turns off pager swiping and requests "/v1/homes/class". The parser turns "class_list"
 * into GoodsClassInfo items, and a 200 reply fills both panes from that one list. A row's index is
 * its view id, its slot in leftTextViews, leftImgViews and views, and its pager page. A tap moves
 * the pager, and onPageSelected then highlights the row and scrolls it to the middle of the left
 * list.
 */
package com.zalrevex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseFragment;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.GoodsClassChildrenInfo;
import com.zalrevex.bean.GoodsClassInfo;
import com.zalrevex.cutomview.NoScrollViewPager;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassificationFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {

	private View view = null;
	private ScrollView classLeftSc;
	private LayoutInflater inflater;
	/**
	 * Caches the left ScrollView's height, despite its name; 0 means not yet measured, so it is
	 * read again on each call until layout gives a nonzero size.
	 */
	private int scrllViewWidth = 0;
	private int scrollViewMiddle = 0;
	private TextView[] leftTextViews;
	private ImageView[] leftImgViews;
	private View[] views;
	/**
	 * Last page handled by onPageSelected; it starts at 0 to match the first row, which
	 * showLeftView highlights on entry.
	 */
	private int currentItem = 0;
	private NoScrollViewPager goodsClassVp;
	private int leftCurrentPosition = 0;
	private GoodsClassRightAdapter rightAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.classificationui, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initActionBar(view, "", "分类", "", null);
		inflater = LayoutInflater.from(getActivity());
		classLeftSc = (ScrollView) view.findViewById(R.id.classleftsc);
		goodsClassVp = (NoScrollViewPager) view.findViewById(R.id.goodsclassvp);
		goodsClassVp.setNoScroll(true);
		requestGoodsManageData();
	}

	public void requestGoodsManageData() {
		IParams iParams = new IParams();
		OkhttpUtil.exexute("/v1/homes/class", iParams, new BaseParse(
				new IHttpResListener() {

					@Override
					public void onResult(BaseParse.IData result) {
						if (result.response_code == 200) {
							List<GoodsClassInfo> goodsClassInfoList = (List<GoodsClassInfo>) result.result;
							Map<Integer, ArrayList<GoodsClassChildrenInfo>> childMap = new HashMap<Integer, ArrayList<GoodsClassChildrenInfo>>();
							// Column 0 holds the category id, which becomes the row tag, and
							// column 1 holds the name shown in the row.
							String[][] classLeftStr = new String[goodsClassInfoList
									.size()][2];
							for (int j = 0; j < goodsClassInfoList.size(); j++) {
								ArrayList<GoodsClassChildrenInfo> childerList = goodsClassInfoList
										.get(j).getChildren();
								childMap.put(j, childerList);
								classLeftStr[j][0] = goodsClassInfoList.get(j)
										.getId();

								classLeftStr[j][1] = goodsClassInfoList.get(j)
										.getName();
								// Gives the pager an adapter over the full category list, so page
								// j shows the children of category j, the same index as left row
								// j.
								initPager(goodsClassInfoList);
							}
							// Runs after the loop, so the left rows are built once, in list order,
							// and row indices line up with pager pages.
							showLeftView(classLeftStr);
						} else if (result.response_code == 400) {

						}

					}
				}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				// The "class_list" array is mapped to GoodsClassInfo items by Gson. If a
				// JSONException is thrown, data.result is an empty list.
				String getStr = JsonUtils.parseBase(rs, data);
				try {
					// getStr is what JsonUtils.parseBase returns from rs and data; it must be a
					// JSON object holding a "class_list" array.
					JSONObject jsonObject = new JSONObject(getStr);
					JSONArray jsonArray = jsonObject.getJSONArray("class_list");
					int getLength = jsonArray.length();
					Gson gson = new Gson();
					GoodsClassInfo goodsClassInfo = null;
					List<GoodsClassInfo> goodsClassInfoList = new ArrayList<GoodsClassInfo>();
					for (int i = 0; i < getLength; i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						goodsClassInfo = new GoodsClassInfo();
						goodsClassInfo = gson.fromJson(object.toString(),
								GoodsClassInfo.class);
						goodsClassInfoList.add(goodsClassInfo);
					}
					data.result = goodsClassInfoList;
				} catch (JSONException e) {
					e.printStackTrace();
					data.result = new ArrayList<GoodsClassInfo>();
				}
				// data.result is already set here, so the base parser gets the filled list or the
				// empty one.
				return super.parseJson(rs, data);
			}
		}, OkhttpUtil.HttpType.TYPE_GET);
	}

	private void showLeftView(String[][] classLeft) {
		LinearLayout classLeftLl = (LinearLayout) view
				.findViewById(R.id.classleftll);
		leftTextViews = new TextView[classLeft.length];
		leftImgViews = new ImageView[classLeft.length];
		views = new View[classLeft.length];
		for (int i = 0; i < classLeft.length; i++) {
			View view = inflater.inflate(R.layout.classificationitemui, null);
			// The row index is the view id, so the click handler can pass it straight to the pager
			// as a page number.
			view.setId(i);
			view.setTag(classLeft[i][0]);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					leftCurrentPosition = v.getId();
					// Only the pager is moved here; the pager calls onPageSelected, which
					// recolours the rows and scrolls the left list.
					goodsClassVp.setCurrentItem(v.getId());
				}
			});
			TextView textView = (TextView) view.findViewById(R.id.text);
			ImageView classLeftImg = (ImageView) view
					.findViewById(R.id.classleftimg);
			textView.setText(classLeft[i][1]);
			classLeftImg.setBackgroundResource(R.mipmap.classlinbg);
			classLeftLl.addView(view);
			leftTextViews[i] = textView;
			leftImgViews[i] = classLeftImg;
			views[i] = view;
		}
		// 设置默认一进入时第一个为选中颜色
		if (classLeft.length > 0) {
			changeTextColor(0);
		}
	}

	private void initPager(
			List<GoodsClassInfo> goodsClassInfoList) {
		rightAdapter = new GoodsClassRightAdapter(getChildFragmentManager(),goodsClassInfoList);
		goodsClassVp.setAdapter(rightAdapter);
		goodsClassVp.setOnPageChangeListener(this);
	}

	private int getScrollViewMiddle() {
		if (scrollViewMiddle == 0) {
			// Half the cached height, e.g. a height of 800 gives a middle of 400.
			scrollViewMiddle = getScrollViewheight() / 2;
		}
		return scrollViewMiddle;
	}

	private int getScrollViewheight() {
		if (scrllViewWidth == 0) {
			scrllViewWidth = classLeftSc.getBottom() - classLeftSc.getTop();
		}
		return scrllViewWidth;
	}

	private int getViewheight(View view) {
		return view.getBottom() - view.getTop();
	}

	/**
	 * Expects id to be a valid row index. Every other row is reset first and only row id is then
	 * highlighted, so exactly one row looks selected.
	 */
	private void changeTextColor(int id) {
		for (int i = 0; i < leftTextViews.length; i++) {
			if (i != id) {
				leftTextViews[i].setBackgroundColor(getResources().getColor(
						R.color.commwhitecolor));
				leftTextViews[i].setTextColor(getResources().getColor(
						R.color.normalfontcolor));
			}
		}
		leftTextViews[id].setBackgroundColor(getResources().getColor(
				R.color.backgroundcolor));
		leftTextViews[id].setTextColor(getResources().getColor(
				R.color.checkedfontcolor));
		for (int j = 0; j < leftImgViews.length; j++) {
			if (j != id) {
				leftImgViews[j].setVisibility(ImageView.GONE);
			}
		}
		leftImgViews[id].setVisibility(ImageView.VISIBLE);
	}

	private void changeTextLocation(int clickPosition) {
		// Scrolls so that the row's centre lands at the middle of the visible area. With a row top
		// of 1000, a height of 100 and a middle of 400, x = 1000 - 400 + 50 = 650, so the row
		// shows at 350..450. ScrollView clamps values past either end.
		int x = views[clickPosition].getTop() - getScrollViewMiddle()
				+ getViewheight(views[clickPosition]) / 2;
		classLeftSc.smoothScrollTo(0, x);
	}

	private View.OnClickListener toolsItemListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			goodsClassVp.setCurrentItem(v.getId());
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The check stops setCurrentItem from being called again when the pager is already on this
		// page.
		if (goodsClassVp.getCurrentItem() != position) {
			goodsClassVp.setCurrentItem(position);
		}
		// Skips work when the same page is reported again, e.g. a tap on the row that is already
		// selected.
		if (currentItem != position) {
			changeTextColor(position);
			changeTextLocation(position);
		}
		currentItem = position;
	}

	private class GoodsClassRightAdapter extends FragmentPagerAdapter {

		List<GoodsClassInfo> childerMap;

		public GoodsClassRightAdapter(FragmentManager fm,List<GoodsClassInfo> childerMap) {
			super(fm);
			this.childerMap = childerMap;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks getItem only when its fragment manager has no fragment for
			// the position yet.
			Fragment fragment = new GoodsClassChildFragment();
			Bundle bundle = new Bundle();
			// GoodsClassChildFragment reads the children back under the same "leftlist" key.
			bundle.putSerializable("leftlist", childerMap.get(position).getChildren());
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return childerMap.size();
		}
	}

}
