/*
 * Lets a user reset a forgotten password with a phone number, a verification code and a new
 * password typed twice, reusing the registration layout. onCreate inflates registerui, binds
 * fields through ButterKnife, hides the registration-only bottom area and relabels the submit
 * button. The button stays disabled until onTextChanged sees an 11-character phone and both
 * password fields non-empty. Clicks on bound views go to forgotPwdOnClick, while the
 * confirm-password eye icon and the back icon go to onClick. Submitting runs local checks in
 * requestFindPwd, then sends a PUT whose callback shows the outcome in a toast and closes the
 * screen on success.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.CommonUtils;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.registerbottomlinear)
    LinearLayout fpBottomLinear;
    @Bind(R.id.registerrelative)
    RelativeLayout fpCommitRelative;
    @Bind(R.id.registershoworhidepwdimg)
    ImageView fpShowOrHidePwdImg;
    /**
     * Not bound by ButterKnife: onCreate looks it up by hand and registers this activity as its
     * listener, so its toggle is handled in onClick.
     */
    private ImageView confirmPwdImg;
    @Bind(R.id.registercodebtn)
    Button fpCodeBtn;
    @Bind(R.id.registertxt)
    TextView forGotCommitTxt;
    @Bind(R.id.registerphoneedit)
    EditText forGotPhoneEdit;
    @Bind(R.id.registercodeedit)
    EditText forGotCodeEdit;
    @Bind(R.id.registerpwdedit)
    EditText forGotpwdedit;
    @Bind(R.id.registerconfirmpwdedit)
    EditText forGotConfirmPwdEdit;
    @Bind(R.id.registerphonerl)
    RelativeLayout phoneRl;
    @Bind(R.id.registerpwdll)
    LinearLayout pwdLl;
    @Bind(R.id.registerconfirmpwdll)
    LinearLayout confirmPwdLl;

    /**
     * Trimmed copies of the four inputs, refreshed by getEditContent on every text change and
     * again before submitting.
     */
    private String getFPPhone, getFPCode, getFPNewPwd, getFPComfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerui);
        // setContentView must come first so that findViewById and ButterKnife.bind can see the
        // views; the submit button can only be disabled after bind, once fpCommitRelative is
        // non-null.
        confirmPwdImg = (ImageView) findViewById(R.id.registerconfirmpwdimg);
        confirmPwdImg.setOnClickListener(this);
        ButterKnife.bind(this);
        fpCommitRelative.setEnabled(false);
        initActionBar(this, R.mipmap.backicon, "忘记密码", "", this);
        initLayout();
        setEditTextWatcher();//配置EditText监听器

    }

    private void initLayout() {
        // Hides the bottom area of the shared registration layout and swaps in the reset flow's
        // submit label and password hints.
        fpBottomLinear.setVisibility(View.GONE);
        forGotCommitTxt.setText("提交");
        fpCommitRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
        forGotpwdedit.setHint(getResources().getString(R.string.pleasesetresetpwdstr));
        forGotConfirmPwdEdit.setHint(getResources().getString(R.string.pleaseconfirmresetinpwdstr));
    }

    private void getEditContent() {
        // Because of trim, leading or trailing spaces count toward neither the 11-character enable
        // check nor the 6-character password minimum.
        getFPPhone = forGotPhoneEdit.getText().toString().trim();
        getFPCode = forGotCodeEdit.getText().toString().trim();
        getFPNewPwd = forGotpwdedit.getText().toString().trim();
        getFPComfirmPwd = forGotConfirmPwdEdit.getText().toString().trim();
    }


    private void setEditTextWatcher() {
        // One watcher serves all four fields; it ignores which field changed and re-reads them
        // all.
        forGotPhoneEdit.addTextChangedListener(this);
        forGotCodeEdit.addTextChangedListener(this);
        forGotpwdedit.addTextChangedListener(this);
        forGotConfirmPwdEdit.addTextChangedListener(this);
    }

    @OnClick({R.id.registerphonerl, R.id.registerpwdll, R.id.registershoworhidepwdimg, R.id.registerconfirmpwdll, R.id.registerrelative, R.id.registercodebtn})
    public void forgotPwdOnClick(View view) {
        switch (view.getId()) {
            case R.id.registerphonerl://输入手机号
                CommonUtils.showkeyboard(ForgotPwdActivity.this, forGotPhoneEdit);
                break;
            case R.id.registerpwdll://密码
                CommonUtils.showkeyboard(ForgotPwdActivity.this, forGotpwdedit);
                break;
            case R.id.registershoworhidepwdimg://显示或隐藏密码
                CommonUtils.setShowOrHidePwd(forGotpwdedit, fpShowOrHidePwdImg);
                break;
            case R.id.registerconfirmpwdll://确认密码
                CommonUtils.showkeyboard(ForgotPwdActivity.this, forGotConfirmPwdEdit);
                break;
            case R.id.registerrelative://忘记密码提交
                try {
                    requestFindPwd();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerconfirmpwdimg://显示或隐藏密码
                CommonUtils.setShowOrHidePwd(forGotConfirmPwdEdit, confirmPwdImg);
                break;
            case R.id.topleftimg:
                CommonUtils.closeKeyboard(ForgotPwdActivity.this, forGotPhoneEdit);
                CommonUtils.closeKeyboard(ForgotPwdActivity.this, forGotpwdedit);
                CommonUtils.closeKeyboard(ForgotPwdActivity.this, forGotConfirmPwdEdit);
                finish();
                break;
        }
    }

    //忘记密码
    private void requestFindPwd() throws NoSuchAlgorithmException {
        getEditContent();
        // Checks run in order and stop at the first failure: phone format, then minimum length,
        // then equality. For example, "abc12" typed twice fails the length check at 5 characters
        // before equality is reached.
        if (!StringUtil.checkPhone(getFPPhone)) {
            ToastUtil.showToast(ForgotPwdActivity.this, getResources().getString(R.string.promptvalidphonestr));
            return;
        }
        if ((getFPNewPwd.length() < 6) || ((getFPComfirmPwd.length() < 6))) {
            ToastUtil.showToast(ForgotPwdActivity.this, getResources().getString(R.string.promptvalidpwdstr));
            return;
        }
        // On a mismatch only the confirm field is cleared, so the user retypes just the second
        // entry.
        if (!getFPNewPwd.equals(getFPComfirmPwd)) {
            ToastUtil.showToast(ForgotPwdActivity.this, getResources().getString(R.string.passworddifferentstr));
            forGotConfirmPwdEdit.setText("");
            return;
        }

        // The verification code gets no local check and is sent as entered; the phone number goes
        // into the URL path as "/v1/users/password/<phone>".
        IParams iParams = RequestParamsUtil.findPwd(1, getFPCode, "", getFPNewPwd);
        // The progress dialog opened here is dismissed first thing in onResult, whatever the
        // response code.
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/password" + "/" + getFPPhone, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                // Success shows a toast and finishes; a 400 shows a toast only for codes 104 and
                // 110, and any other response leaves the form as it was.
                if (result.response_code == 200) {
                    ToastUtil.showToast(ForgotPwdActivity.this, getResources().getString(R.string.promptfindpwdstr));
                    finish();
                } else if (result.response_code == 400) {//部分信息错误，具体情况看错误代码
                    if (result.code == 104) {//验证码错误
                        ToastUtil.showToast(ForgotPwdActivity.this, getResources().getString(R.string.promptcodeerrorstr));
                    } else if (result.code == 110) {//该手机号码未绑定账号
                        ToastUtil.showToast(ForgotPwdActivity.this, getResources().getString(R.string.promptphoneunbindstr));
                    }
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // The string that parseBase returns is unused; onResult needs only the response
                // and business codes it sets in data.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getEditContent();
        // This enable rule is looser than requestFindPwd: any 11 characters in the phone field and
        // any non-empty passwords enable the button, and the code field is not considered; format,
        // length and match are checked only on submit.
        if ((getFPPhone.length() == 11)
                && !TextUtils.isEmpty(getFPNewPwd)
                && !TextUtils.isEmpty(getFPComfirmPwd)) {
            fpCommitRelative.setBackgroundResource(R.drawable.btnbackgroundshape);
            forGotCommitTxt.setTextColor(getResources().getColor(R.color.commwhitecolor));
            fpCommitRelative.setEnabled(true);
        } else {
            // Only the background and the enabled flag are reset here; the text colour stays as
            // last set.
            fpCommitRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
            fpCommitRelative.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
