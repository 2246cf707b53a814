/*
 * Loading-animation dialog built on BaseDialog: it supplies the dlg_loading layout, centres its
 * window and binds no data.
 */
package com.zalrevex.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zalrevex.ui.R;

/**
 * 显示正在加载动画布局
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.dlg_loading;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1.0F, -1.0F, Gravity.CENTER);
    }


    @Override
    protected void bindData() {

    }
}
