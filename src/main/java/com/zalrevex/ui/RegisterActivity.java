/*
 * Registers a new account from a phone number and a password typed twice. Every edit in the three
 * fields reruns getEditContent, which copies the trimmed texts into fields. It turns the register
 * button white-text and enabled only when the phone passes StringUtil.checkPhone and both
 * passwords are non-empty. A second phone watcher asks the server whether an 11-character number
 * is already taken and clears the field on that error. Pressing register reads the fields again,
 * then rigster checks the password length and match before posting the account and closing on
 * success.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.CommonUtils;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

/**
 * 注册页面
 * <p/>
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @Bind(R.id.registertxt)
    TextView registerTxt; //注册

    @Bind(R.id.registerphoneedit)
    EditText registerPhoneEdit; //注册手机号

    @Bind(R.id.registerpwdedit)
    EditText registerPwdEdit; //注册密码

    @Bind(R.id.registerconfirmpwdedit)
    EditText registerConfirmPwdEdit; //重复密码

    @Bind(R.id.registershoworhidepwdimg)
    ImageView registerShowOrHidePwdImg; //密码显示隐藏

    /**
     * Not bound by ButterKnife; initLayout finds it by id and registers the click listener itself.
     */
    private ImageView confirmPwdImg; //确认密码显示隐藏

    @Bind(R.id.registerrelative)
    RelativeLayout registerRelative; //注册按钮

    @Bind(R.id.registerphonerl)
    RelativeLayout registerPhoneRl; //整行手机

    @Bind(R.id.registerpwdll)
    LinearLayout registerPwdLl;

    @Bind(R.id.registerconfirmpwdll)
    LinearLayout ConfirmPwdLl;

    /**
     * These three fields are refreshed only by getEditContent, so rigster relies on it running
     * first, as the register click does.
     */
    private String getRegisterPhone; //注册手机号

    private String getRegisterPwd; //注册密码

    private String getConfirmPwd; //确认密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registerui);
        // Runs after setContentView so findViewById can find the confirm-password icon; it touches
        // no bound field, so it may run before bind.
        initLayout();
        // Fills every @Bind field; each line below that uses one of them must come after this.
        ButterKnife.bind(this);
        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.registstr), "", this);
        registerPhoneRl.setOnClickListener(this);
        registerPwdLl.setOnClickListener(this);
        ConfirmPwdLl.setOnClickListener(this);
        // Starts with the grey background; getEditContent switches it once a field changes.
        registerRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
        getRegisterPhone = registerPhoneEdit.getText().toString().trim();
        // A second watcher on the phone field; it fires along with the activity-wide watcher added
        // by editTextWatcher.
        registerPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    getRegisterPhone = s.toString().trim();
                    // A request goes out only when the trimmed text passes checkPhone and is
                    // exactly 11 characters long. Typing an 11th valid digit sends one request,
                    // and deleting and retyping that digit sends another.
                    if(StringUtil.checkPhone(getRegisterPhone)){
                        if (getRegisterPhone.length()==11){
                            checkPhone(getRegisterPhone);
                        }
                    }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registers the activity itself on all three fields, so the phone field now has two
        // watchers.
        editTextWatcher();
        registerShowOrHidePwdImg.setOnClickListener(this);
        registerRelative.setOnClickListener(this);
    }

    private void initLayout() {
        confirmPwdImg = (ImageView) findViewById(R.id.registerconfirmpwdimg);
        confirmPwdImg.setOnClickListener(this);
    }

    /**
     * 监听EditText内容变化
     */
    private void editTextWatcher() {
        // Each field's change ends in onTextChanged, which reruns getEditContent.
        registerPhoneEdit.addTextChangedListener(this);
        registerPwdEdit.addTextChangedListener(this);
        registerConfirmPwdEdit.addTextChangedListener(this);
    }

    /**
     * 获取输入框的内容
     */
    private void getEditContent() {
        getRegisterPhone = registerPhoneEdit.getText().toString().trim();
        getRegisterPwd = registerPwdEdit.getText().toString().trim();
        getConfirmPwd = registerConfirmPwdEdit.getText().toString().trim();

        //1.判断3个输入框不为空的情况下
        if (StringUtil.checkPhone(getRegisterPhone)) {
            //2.判断注册和确认密码不为空的情况下
            if (!TextUtils.isEmpty(getRegisterPwd)) {
                if (!TextUtils.isEmpty(getRegisterPwd)) {
                    if (!TextUtils.isEmpty(getConfirmPwd)) {
                        //3.满足1.2则注册按钮变背景色
                        registerRelative.setBackgroundResource(R.drawable.btnbackgroundshape);
                        registerTxt.setTextColor(getResources().getColor(R.color.commwhitecolor));
                        // Enabled only on the path where the phone is valid and both password
                        // fields are non-empty; every other path disables it.
                        registerRelative.setEnabled(true);
                    }else {
                        registerRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
                        registerTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
                        registerRelative.setEnabled(false);
                    }

                } else {
                    //否则按钮变灰色
                    registerRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
                    registerTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
                    registerRelative.setEnabled(false);
                }
            } else {
                //否则按钮变灰色
                registerRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
                registerTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
                registerRelative.setEnabled(false);
            }
        } else {
            //否则按钮变灰色
            registerRelative.setBackgroundResource(R.mipmap.registerbtnormalbakground);
            registerTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
            registerRelative.setEnabled(false);
        }
    }

    /**
     * Sends a GET with the phone to the check endpoint. A 200 response does nothing; a 400 with
     * code 113 shows the server message and empties the field.
     */
    private void checkPhone(String phone){
        IParams iParams = new IParams();
        iParams.put("phone",phone);
        OkhttpUtil.exexute("/v1/users/check/phone", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code==200){

                }else if (result.response_code==400){
                    if(result.code==113){
                        ToastUtil.showToast(RegisterActivity.this,result.errormsg+ "请重新输入手机号码");
                        // Clearing the field fires both phone watchers again, so the button state
                        // is recomputed from the empty text.
                        registerPhoneEdit.setText("");
                    }
                }
            }
        }){
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // parseBase works on the raw response and the same data object before the default
                // parsing; onResult reads the object that comes back.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * 访问注册接口进行注册
     */
    private void rigster() {
        //密码小于6位数提示
        if(getRegisterPwd.length()<6){
            ToastUtil.showToast(this,"密码至少输入6个字符");
        }else {
            //1.判断注册密码和确认密码是否一致
            if(getRegisterPwd.equals(getConfirmPwd)){
                IParams iParams = new IParams();
                iParams.put("username", getRegisterPhone);
                iParams.put("password", getRegisterPwd);
                iParams.put("code","1234");
                iParams.put("terminal","2");

                //显示进度条
                mShowDialog();

                OkhttpUtil.exexute("/v1/users", iParams, new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        //隐藏进度条
                        mDismissDialog();
                        // Only 200 and 400 are handled; any other code just dismisses the dialog
                        // and leaves the page open.
                        if (result.response_code==200){
                            //注册成功
                            ToastUtil.showToast(RegisterActivity.this,"恭喜你注册成功");
                            finish();
                        }else if (result.response_code==400){
                            //注册失败
                            ToastUtil.showToast(RegisterActivity.this,"注册失败:"+result.errormsg);
                        }
                    }
                }){
                    @Override
                    public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                        JsonUtils.parseBase(rs, data);
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_POST);
            }else {
                //提示两个密码不一致
                ToastUtil.showToast(this,getResources().getString(R.string.passworddifferentstr));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping anywhere on the phone row opens the keyboard for its field; the two password
            // rows below do the same.
            case R.id.registerphonerl: //手机号版块
                CommonUtils.showkeyboard(this, registerPhoneEdit); // 显示软件盘
                break;

            case R.id.registerpwdll: //注册密码版块
                CommonUtils.showkeyboard(this, registerPwdEdit); // 显示软件盘
                break;

            // Shows or hides the password text and updates the icon, through CommonUtils.
            case R.id.registershoworhidepwdimg:
                CommonUtils.setShowOrHidePwd(registerPwdEdit, registerShowOrHidePwdImg);
                break;

            case R.id.registerconfirmpwdll: //确认密码版块
                CommonUtils.showkeyboard(this, registerConfirmPwdEdit); // 显示软件盘
                break;

            // This id got its listener in initLayout, not through ButterKnife.
            case R.id.registerconfirmpwdimg:
                CommonUtils.setShowOrHidePwd(registerConfirmPwdEdit, confirmPwdImg);
                break;

            case R.id.registerrelative: //注册按钮
                //1.获取内容
                getEditContent();

                //2.访问注册接口
                rigster();

                break;

            // Back icon: each of the three fields closes the keyboard before the activity
            // finishes.
            case R.id.topleftimg:
                CommonUtils.closeKeyboard(this, registerPhoneEdit);
                CommonUtils.closeKeyboard(this, registerPwdEdit);
                CommonUtils.closeKeyboard(this, registerConfirmPwdEdit);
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
        // Any edit in any of the three fields rereads all three and recomputes the register button
        // state.
        getEditContent();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
