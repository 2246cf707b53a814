/*
 * Shows a web page in a WebView. onCreate sets up the back action bar, enables JavaScript and
 * loads the address from the launching intent's "url" extra, and any click that reaches onClick
 * closes the screen.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalrevex.base.BaseActivity;

/**公司官网
 *
 */
public class ComanyWebActivity extends BaseActivity implements View.OnClickListener {
    private WebView comanyWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comanywebui);
        initActionBar(this, R.mipmap.backicon, "官网", null, this);
        comanyWeb = (WebView) findViewById(R.id.comanyweb);
        Intent intent = getIntent();
        if (intent != null) {
            comanyWeb.getSettings().setJavaScriptEnabled(true);//启用js
            comanyWeb.loadUrl(intent.getStringExtra("url"));
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
