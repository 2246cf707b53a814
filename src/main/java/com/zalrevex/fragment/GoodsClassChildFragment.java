/*
 * Shows one category's children in a grid, reading the list from the "leftlist" argument. A tap
 * opens GoodsSearchShowActivity for the tapped child's id and closes the host activity.
 */
package com.zalrevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalrevex.adapter.ClassChildAdapter;
import com.zalrevex.bean.GoodsClassChildrenInfo;
import com.zalrevex.ui.GoodsSearchShowActivity;
import com.zalrevex.ui.R;

import java.util.ArrayList;
import java.util.Map;

public class GoodsClassChildFragment extends Fragment {

	private GridView classRightGd;
	private Map<Integer, ArrayList<GoodsClassChildrenInfo>> childMap;
	private ArrayList<GoodsClassChildrenInfo> chileList;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.goodsclasschilderui, null);
		// The fragment expects arguments holding "leftlist", as the adapter in
		// ClassificationFragment supplies; without them getArguments() is null.
		chileList=(ArrayList<GoodsClassChildrenInfo>) getArguments().get("leftlist");
		classRightGd = (GridView) view.findViewById(R.id.classrightgd);
		ClassChildAdapter classChildAdapter = new ClassChildAdapter(getActivity(), chileList);
		classRightGd.setAdapter(classChildAdapter);
		classRightGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				Intent intent = new Intent(getActivity(), GoodsSearchShowActivity.class);
				intent.putExtra("classId",chileList.get(position).getId());
				// GoodsTypeSearchFragment maps flag 5 to "/v1/homes/goods".
				intent.putExtra("flag",5);
				startActivity(intent);
				getActivity().finish();
			}
		});
		return view;
	}
}
