/*
 * Screen for changing the bound phone number. onCreate fills the field from the number stored in
 * datasp, and the button runs requestBindPhone. It checks the number and sends it with a PUT to
 * /v1/users/change/phone. On response_code 200 it saves the number locally and closes; a 400 shows
 * the server's error message, and any other code only dismisses the progress dialog.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

/**
 * 绑定手机界面。The bound number is stored under "phone", the key PersonalInformationActivity
 * reads.
 */
public class SettingBindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    private EditText bindPhoneEdit;
    private Button bindPhoneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingbindphoneui);
        initActionBar(this, R.mipmap.backicon, "绑定手机", null, this);
        bindPhoneEdit = (EditText) findViewById(R.id.bindphoneedit);
        bindPhoneBtn = (Button) findViewById(R.id.bindphonebtn);
        // An empty field when no number is stored yet.
        bindPhoneEdit.setText(datasp.getString("phone", ""));
        bindPhoneBtn.setOnClickListener(this);
    }

    //请求绑定手机
    private void requestBindPhone() {
        // trim() drops surrounding spaces before both validation and sending, so the saved value
        // matches what was sent.
        final String phone = bindPhoneEdit.getText().toString().trim();
        // An invalid number stops here with a toast, before the dialog is shown or any request is
        // made.
        if (!StringUtil.checkPhone(phone)) {
            ToastUtil.showToast(this, getResources().getString(R.string.promptvalidphonestr));
            return;
        }
        IParams iParams = new IParams();
        iParams.put("phone", phone);
        // Shown just before the request; onResult dismisses it first for every response code.
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/change/phone", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if (result.response_code == 200) {
                    // Only a 200 writes the new number locally, and this happens before finish()
                    // ends the screen.
                    datasp.edit().putString("phone", phone).commit();
                    ToastUtil.showToast(SettingBindPhoneNumberActivity.this, "绑定手机成功");
                    finish();
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(SettingBindPhoneNumberActivity.this, "绑定失败:" + result.errormsg);
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // JsonUtils.parseBase is applied to the raw response first, then the base parsing
                // runs on the same data object that onResult receives.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes the screen without sending or saving anything.
            case R.id.topleftimg:
                finish();
                break;
            case R.id.bindphonebtn:
                requestBindPhone();
                break;
        }
    }
}
