/*
 * Add-dealer screen. onCreate inflates the layout, sets the action bar title, and registers this
 * activity as the click listener for the top-left image and six option rows. onClick finishes the
 * activity when the top-left image is tapped.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.view.View;

import com.zalrevex.base.BaseActivity;

public class MCustomerAddDeaalerActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcnewadddealerui);
        initActionBar(this, R.mipmap.backicon, "新增经销商", null, this);
        setBtnClick();
    }

    /**
     * Each id must exist in the mcnewadddealerui layout; otherwise findViewById returns null and
     * the setOnClickListener call throws.
     */
    private void setBtnClick() {
        findViewById(R.id.topleftimg).setOnClickListener(this);
        findViewById(R.id.mcaphonecontactsll).setOnClickListener(this);
        findViewById(R.id.mcawechatfriendsll).setOnClickListener(this);
        findViewById(R.id.mcawechatcirclell).setOnClickListener(this);
        findViewById(R.id.mcaqqfriendsll).setOnClickListener(this);
        findViewById(R.id.mcaqqspacell).setOnClickListener(this);
        findViewById(R.id.mcamanualadll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                finish();
                break;
        }
    }
}
