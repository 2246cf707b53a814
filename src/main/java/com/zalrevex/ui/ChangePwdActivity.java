/*
 * Lets the user change the password. The three inputs share one watcher, so the submit button is
 * enabled only while all of them hold non-blank text. A click re-reads the inputs, checks their
 * length and that the new and confirm values match, then sends a PUT to /v1/users/change/password.
 * The trimmed strings sit in shared fields that getEditText refreshes before each check. The
 * response callback closes the screen on success, or clears the old password on the two handled
 * 400 error codes.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
    @Bind(R.id.newpwdedit)
    EditText newPwdEdit;
    @Bind(R.id.oldpwdedit)
    EditText oldPwdEdit;
    @Bind(R.id.confirmpwdedit)
    EditText confirmPwdEdit;
    @Bind(R.id.changepwdbtn)
    Button changePwdBtn;
    /**
     * Trimmed copies of the three inputs, current only right after getEditText has run.
     */
    private String getNewPwd,getOldPwd,getConfirmpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalchangepwdui);
        initActionBar(this,R.mipmap.backicon,getResources().getString(R.string.changepwdstr), null,this);
        // Binding must come before editTextWatcher and setOnClickListener, which use the bound
        // fields and would otherwise hit null.
        ButterKnife.bind(this);
        editTextWatcher();
        changePwdBtn.setOnClickListener(this);
    }
    //获取edittext的String值
    private void getEditText(){
        getNewPwd = newPwdEdit.getText().toString().trim();
        getOldPwd = oldPwdEdit.getText().toString().trim();
        getConfirmpwd = confirmPwdEdit.getText().toString().trim();
    }
    //检查edittext是否为空，从而控制button的状态
    private void checkDtaEdit(){
        // The button is enabled only when all three trimmed values are non-empty, so input made
        // only of spaces keeps it off.
        if(!StringUtil.isNullOrEmpty(getNewPwd) && !StringUtil.isNullOrEmpty(getOldPwd)
                && !StringUtil.isNullOrEmpty(getConfirmpwd)){
            changePwdBtn.setEnabled(true);
            changePwdBtn.setBackgroundResource(R.drawable.btnbackgroundshape);
            changePwdBtn.setTextColor(getResources().getColor(R.color.commwhitecolor));
        }else{
            changePwdBtn.setEnabled(false);
            changePwdBtn.setBackgroundResource(R.drawable.changepwdbakgroundshape);
        }
    }
    //监听edittext
    private void editTextWatcher() {
        newPwdEdit.addTextChangedListener(this);
        oldPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
    }
    //请求修改密码
    private void requestChangePwd() throws NoSuchAlgorithmException {
        // Re-read here so the checks use the text at click time.
        getEditText();
        // Lengths count trimmed characters: "  12345 " becomes "12345", length 5, and is rejected
        // with the six-character message.
        if(getOldPwd.length() <6 || getNewPwd.length() < 6 || getConfirmpwd.length() <6){
            ToastUtil.showToast(ChangePwdActivity.this,"密码至少输入6个字符");
        }
        else if(!getNewPwd.equals(getConfirmpwd)){
            ToastUtil.showToast(ChangePwdActivity.this, getResources().getString(R.string.passworddifferentstr));
        }else{
            RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
            IParams iParams = requestParamsUtil.changePwd(getOldPwd, getNewPwd, 2);

            // The parseJson override hands the raw body and data to JsonUtils.parseBase before
            // returning the base parse, and onResult then branches on the parsed response_code and
            // code.
            OkhttpUtil.exexute("/v1/users/change/password", iParams, new BaseParse(new IHttpResListener() {
                @Override
                public void onResult(BaseParse.IData result) {
                    // Any other status, or a 400 with some other code, leaves the screen as it is
                    // and shows no message.
                    if (result.response_code == 200) {
                        ToastUtil.showToast(ChangePwdActivity.this, "修改密码成功");
                        ChangePwdActivity.this.finish();

                    } else if (result.response_code == 400) {
                        if(result.code ==108){
                            ToastUtil.showToast(ChangePwdActivity.this,"密码错误");//2.密码错误
                            // Clearing the old password fires onTextChanged, which disables the
                            // button until that field is filled again.
                            ChangePwdActivity.this.oldPwdEdit.setText("");
                        }
                        else if(result.code ==114){
                            ToastUtil.showToast(ChangePwdActivity.this,"原密码错误");//1.原密码错误
                            ChangePwdActivity.this.oldPwdEdit.setText("");
                        }
                    }
                }
            }){
                @Override
                public BaseParse.IData parseJson(String s, BaseParse.IData data){
                    JsonUtils.parseBase(s, data);
                    return super.parseJson(s, data);
                }
            }, OkhttpUtil.HttpType.TYPE_PUT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.changepwdbtn://修改密码
                try {
                    requestChangePwd();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            // Closes the screen when a view with the topleftimg id reports a click to this
            // listener.
            case R.id.topleftimg:
                this.finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change in any of the three fields refreshes all the values and the button state,
        // because one watcher serves all three.
        getEditText();
        checkDtaEdit();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
