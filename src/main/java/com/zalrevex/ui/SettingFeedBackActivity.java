/*
 * Sends user feedback together with a contact phone number. Both input fields use this activity as
 * TextWatcher. Each change rereads the trimmed texts and gives the submit button full opacity and
 * enables it only when both are non-empty; otherwise it is disabled at half opacity. Submitting
 * rereads the fields and rejects a contact that fails StringUtil.checkPhone with a toast.
 * Otherwise it builds the parameters through RequestParamsUtil.feddBack and posts them, and a 200
 * response shows a toast and closes the page.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;

/**
 * 意见反馈页面
 */
public class SettingFeedBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText fbContactwayEdit;  //联系方式
    private EditText fbContentEdit;  //反馈内容

    private Button personalFeedbackCommitBtn; //确认提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalfeedbackui);
        // No right-hand text; passing this sends the back icon's click to onClick.
        initActionBar(this, R.mipmap.backicon, "意见反馈", null, this);
        //找控件
        fbContactwayEdit = (EditText) findViewById(R.id.feedbackcontactwayedit);
        fbContentEdit = (EditText) findViewById(R.id.feedbackcontentedit);

        personalFeedbackCommitBtn = (Button) findViewById(R.id.personalfeedbackcommitbtn); //提交按钮
        // Gives the button the same half-opacity look that onTextChanged sets for empty fields.
        personalFeedbackCommitBtn.setAlpha(0.5f);
        //设置监听
        fbContactwayEdit.addTextChangedListener(this);
        fbContentEdit.addTextChangedListener(this);

        personalFeedbackCommitBtn.setOnClickListener(this);
    }

    /**
     * Filled only by getEditContent; both the watcher and the submit path call it before reading
     * these values.
     */
    private String contactWay; //联系方式

    private String content; //反馈内容

    /**
     * 获取输入框的内容
     */
    private void getEditContent() {
        content = fbContentEdit.getText().toString().trim();
        contactWay = fbContactwayEdit.getText().toString().trim();
    }


    /**
     * 意见反馈
     *
     * @throws NoSuchAlgorithmException
     */
    private void requestFeedback() throws NoSuchAlgorithmException {
        // Rereads the fields so the check and request use the current text.
        getEditContent();
        // Non-empty text that fails the phone check still enables the button, but here it only
        // shows a toast and no request is sent.
        if (!StringUtil.checkPhone(contactWay)) {
            ToastUtil.showToast(this, getResources().getString(R.string.promptvalidphonestr));
            return;
        }

        // The parameters for the post come from RequestParamsUtil, built with this activity, from
        // the content and the contact.
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams iParams = requestParamsUtil.feddBack(content, contactWay);
        OkhttpUtil.exexute("/v1/users/feedback", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Only 200 is handled; any other response leaves the page open without a message.
                if (result.response_code == 200) {
                    //反馈成功
                    ToastUtil.showToast(SettingFeedBackActivity.this, "提交成功");
                    finish();
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalfeedbackcommitbtn:
                try {
                    requestFeedback();
                } catch (NoSuchAlgorithmException e) {
                    // Only the stack trace is printed; the user sees nothing and the page stays
                    // open.
                    e.printStackTrace();
                }
                break;

            // Back icon, registered through initActionBar.
            case R.id.topleftimg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called for edits in either field, so both values are reread each time.
        getEditContent();
        //判断如果都不为空则提交按钮可用
        if (!TextUtils.isEmpty(contactWay) && !TextUtils.isEmpty(content)) {
            personalFeedbackCommitBtn.setEnabled(true);
            personalFeedbackCommitBtn.setAlpha(1.0f);
        } else {
            personalFeedbackCommitBtn.setEnabled(false);
            personalFeedbackCommitBtn.setAlpha(0.5f);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
