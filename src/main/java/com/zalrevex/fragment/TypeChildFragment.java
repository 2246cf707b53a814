/*
 * Shows the child categories passed in the arguments as a grid. When one is tapped, it reports
 * that child's name and id to the host activity in two ways and then finishes the activity. The
 * host must implement CallBackValue, and the caller must put an ArrayList of
 * GoodsClassChildrenInfo under leftlist.
 */
package com.zalrevex.fragment;

import android.app.Activity;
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
import com.zalrevex.ui.R;

import java.util.ArrayList;

public class TypeChildFragment extends Fragment {

    private GridView classRightGd;
    CallBackValue callBackValue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.goodsclasschilderui,null);
        final ArrayList<GoodsClassChildrenInfo> chileList = (ArrayList<GoodsClassChildrenInfo>) getArguments().get("leftlist");
        classRightGd = (GridView) view.findViewById(R.id.classrightgd);
        final ClassChildAdapter classChildAdapter = new ClassChildAdapter(getActivity(),chileList);
        classRightGd.setAdapter(classChildAdapter);
        classRightGd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The callback gets name and id joined by a bar; a name Shoes with id 7 gives
                // Shoes|7. The same pair then goes into the result Intent with result code 1001.
                callBackValue.SendMessageValue(chileList.get(position).getName()+"|"+chileList.get(position).getId());
                Intent intent = new Intent();
                intent.putExtra("name",chileList.get(position).getName());
                intent.putExtra("id",chileList.get(position).getId());
                getActivity().setResult(1001,intent);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement CallBackValue.
        callBackValue =(CallBackValue) getActivity();
    }

    //自定义一个回调接口来实现Fragment和Activity之间的通信

    public interface  CallBackValue{
        /**
         * Receives the tapped child as a single name|id string.
         */
        public void SendMessageValue(String strValue);
    }

}
