/*
 * Login screen. A shared text watcher enables and restyles the login button only while the phone
 * text is exactly 11 characters and the password is non-empty. Pressing the button validates the
 * input again, posts the credentials, and on a 200 reply writes the token and profile fields to
 * datasp and closes the screen. lgOnClick handles the in-page controls: keyboard for the field
 * rows, password visibility, and navigation to the register and forgot-password screens. onClick
 * handles only the action bar's top-left close image.
 */
package com.zalrevex.ui;

import android.content.Intent;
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

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.LoginInfo;
import com.zalrevex.bean.UserPersonalInfo;
import com.zalrevex.utils.CommonUtils;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.List;

/**
 * Serves as the click listener for the action bar and as the text watcher for both edit fields.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @Bind(R.id.loginphoneedit)
    EditText loginPhoneEdit;
    @Bind(R.id.loginpwdedit)
    EditText loginPwdEdit;
    @Bind(R.id.loginshoworhidepwdimg)
    ImageView loginShowOrHidePwdimg;
    @Bind(R.id.loginbtn)
    Button loginBtn;//登录按钮
    @Bind(R.id.logphonerl)
    RelativeLayout logPhoneRl;//帐号的帐号获取焦点父布局
    @Bind(R.id.logpwdll)
    LinearLayout logPwdLl;//密码获取焦点的父布局
    /**
     * Holds the same two edit views as loginPhoneEdit and loginPwdEdit, bound from the same ids.
     */
    @Bind({R.id.loginphoneedit, R.id.loginpwdedit})
    List<EditText> loginEdtList;
    @Bind({R.id.fastregistertxt, R.id.loginforgotpwdtxt})
    List<TextView> loginTxtList;
    /**
     * Snapshots of the two edit texts. getEditValue reads them fresh before each check instead of
     * keeping them in sync.
     */
    private String getLoginPhone, getLoginPwd;//获取账号，密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signinui);
        // Binding must follow setContentView so the views exist, and precede the listener calls
        // below, which dereference the bound fields.
        ButterKnife.bind(this);
        // Passes this activity as the listener; onClick below reacts to R.id.topleftimg.
        initActionBar(this, R.mipmap.closeloginicon, getResources().getString(R.string.loginstr), "", this);
        // Both fields share one watcher, so typing in either one re-evaluates the button state.
        loginPhoneEdit.addTextChangedListener(this);
        loginPwdEdit.addTextChangedListener(this);
    }

    private void getEditValue() {
        getLoginPwd = loginPwdEdit.getText().toString();
        getLoginPhone = loginPhoneEdit.getText().toString();
    }

    //页面内各控件的点击事件
    @OnClick({R.id.logphonerl, R.id.logpwdll, R.id.loginshoworhidepwdimg, R.id.loginbtn
            , R.id.fastregistertxt, R.id.loginforgotpwdtxt})
    public void lgOnClick(View view) {
        // Only the two navigation cases use the intent; the other cases leave it unused.
        Intent inIent = new Intent();
        switch (view.getId()) {
            // Tapping the row around a field hands that field to CommonUtils.showkeyboard, so the
            // whole row acts as the field's touch target.
            case R.id.logphonerl:
                CommonUtils.showkeyboard(this, loginPhoneEdit);
                break;
            case R.id.logpwdll:
                CommonUtils.showkeyboard(this, loginPwdEdit);
                break;
            case R.id.loginshoworhidepwdimg:
                CommonUtils.setShowOrHidePwd(loginPwdEdit, loginShowOrHidePwdimg);
                break;
            case R.id.loginbtn:
                login();
                break;
            case R.id.fastregistertxt:
                inIent.setClass(this, RegisterActivity.class);
                startActivity(inIent);
                break;
            case R.id.loginforgotpwdtxt:
                inIent.setClass(this, ForgotPwdActivity.class);
                startActivity(inIent);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Re-reads both fields rather than using s, because s is only the field that changed. Example:
     * phone "13800000000" (11 chars) with password "a" enables the button; deleting one phone
     * digit disables it again.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getEditValue();
        // Only the length is checked here, not the content, so any 11 characters pass this gate.
        if (getLoginPhone.length() == 11 && !TextUtils.isEmpty(getLoginPwd)) {
            loginBtn.setBackgroundResource(R.drawable.btnbackgroundshape);
            loginBtn.setTextColor(getResources().getColor(R.color.commwhitecolor));
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setBackgroundResource(R.mipmap.registerbtnormalbakground);
            loginBtn.setTextColor(getResources().getColor(R.color.edithintcolor));
            loginBtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Receives the action bar click passed in initActionBar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topleftimg:
                //关闭页面
                CommonUtils.closeKeyboard(this, loginPhoneEdit);
                CommonUtils.closeKeyboard(this, loginPwdEdit);
                LoginActivity.this.finish();
                break;
            default:
                break;
        }
    }


    //校验输入后发送登录请求，成功后保存用户信息
    private void login() {
        // The checks run phone first, then password, so only the first failing message is shown.
        // They are stricter than the button gate: the password "abc" enables the button but is
        // rejected here by the 6-character minimum.
        getEditValue();
        if (!StringUtil.checkPhone(getLoginPhone)) {
            ToastUtil.showToast(LoginActivity.this, "请输入有效的手机号码");
        } else if (getLoginPwd.length() < 6) {
            ToastUtil.showToast(LoginActivity.this, "密码至少输入6个字符");
        } else {
            RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
            IParams iParams = RequestParamsUtil.LoginParams(getLoginPhone, getLoginPwd);
            // The progress dialog stays up until the reply arrives; onResult dismisses it before
            // branching on the status.
            mShowDialog();
            // The anonymous BaseParse subclass fills data.result in parseJson; onResult then casts
            // that value to LoginInfo.
            OkhttpUtil.exexute("/v1/users/login", iParams, new BaseParse(new IHttpResListener() {
                @Override
                public void onResult(BaseParse.IData result) {
                    mDismissDialog();
                    if (result.response_code == 200) {
                        LoginInfo logininfo = (LoginInfo) result.result;
                        // Token and secret_key come from LoginInfo itself; the other entries come
                        // from its nested user object. Each entry is committed on its own, in this
                        // order.
                        datasp.edit().putString("token", logininfo.getToken()).commit();
                        UserPersonalInfo userInfo = logininfo.getUser();
                        datasp.edit().putString("id", userInfo.getId()).commit();
                        datasp.edit().putString("phone", userInfo.getPhone()).commit();
                        datasp.edit().putString("secret_key", logininfo.getSecret_key()).commit();
                        datasp.edit().putString("business_model", userInfo.getBusiness_model()).commit();
                        datasp.edit().putString("main_business", userInfo.getMain_business()).commit();
                        datasp.edit().putString("username", userInfo.getUsername()).commit();
                        datasp.edit().putString("nickname", userInfo.getNickname()).commit();
                        datasp.edit().putString("company", userInfo.getCompany()).commit();
                        datasp.edit().putInt("user_type", userInfo.getUser_type()).commit();
                        datasp.edit().putString("photo", userInfo.getPhoto()).commit();
                        ToastUtil.showToast(LoginActivity.this, "登录成功");
                        LoginActivity.this.finish();
                        BaseParse.timeoutIsLogin = false;
                        BaseParse.authFialureIsLogin = false;
                    } else if (result.response_code == 400) {
                        // Within a 400 reply, only codes 106 and 107 show a message; any other
                        // code shows nothing.
                        if (result.code == 106) {
                            ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.loginpromptstr));
                        } else if (result.code == 107) {
                            ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.usernotexiststr));
                        }
                    }
                }
            }) {
                @Override
                public IData parseJson(String rs, IData data) {
                    // JsonUtils.parseBase supplies the part of rs that Gson maps onto LoginInfo,
                    // and the raw reply is kept in okdata.
                    String getStr = JsonUtils.parseBase(rs, data);
                    try {
                        data.okdata = rs;
                        Gson gson = new Gson();
                        // If Gson throws, the exception is swallowed and data.result is left as it
                        // was.
                        LoginInfo logininfo = gson.fromJson(getStr, LoginInfo.class);
                        data.result = logininfo;
                    } catch (Exception e) {

                    }
                    // The populated data is passed on to the parent's parseJson, and its return
                    // value is what this method returns.
                    return super.parseJson(rs, data);
                }
            }, OkhttpUtil.HttpType.TYPE_POST);
        }
    }


}
