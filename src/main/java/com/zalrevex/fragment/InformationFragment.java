/*
 * Marketing tab with no data source that always shows an empty-state image and title. initView
 * binds the two views and then calls initData itself, so the views exist before initData uses
 * them.
 */
package com.zalrevex.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevex.base.BaseFragments1;
import com.zalrevex.ui.R;

//商家营销
public class InformationFragment extends BaseFragments1 {

    private ImageView nodataImg;
    private TextView nodataTitleTxt;

    @Override
    protected int getLayoutId() {
        return R.layout.informationfragmentui;
    }

    @Override
    protected void initView() {
        nodataImg = (ImageView) findView(R.id.nodataimg);
        nodataTitleTxt = (TextView) findView(R.id.nodatatitletxt);
        // Must come after the findView calls; run earlier, initData would find both views null.
        initData();
    }

    @Override
    protected void initData() {
        // There is no marketing data to load, so the tab shows its empty state.
        nodataImg.setBackgroundResource(R.mipmap.nocollectionicon);
        nodataTitleTxt.setText("暂无营销活动");
    }
}
