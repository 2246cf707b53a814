package com.zalrevex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.zalrevex.ui.R;

/**
 * Dialog template: sets initLayoutId() as the content, then calls initWindow() and bindData().
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(initLayoutId());
        initWindow();
        bindData();
    }

    protected abstract int initLayoutId();

    protected abstract void initWindow();

    protected abstract void bindData();

    /**
     * Ratios are of the screen size; a ratio of 0 or less keeps the window's own size.
     */
    protected void windowDeploy(float widthRatio, float heightRatio, int gravity) {
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (widthRatio > 0) {
            lp.width = (int) (dm.widthPixels * widthRatio);
        }
        if (heightRatio > 0) {
            lp.height = (int) (dm.heightPixels * heightRatio);
        }
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
