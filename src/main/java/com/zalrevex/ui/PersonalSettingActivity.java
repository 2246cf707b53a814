/*
 * Settings screen that opens the personal-information, feedback and about screens and handles
 * logout. onCreate binds the rows and reads the saved token from datasp. The exit button opens a
 * confirmation dialog whose positive button sends a POST to /v1/users/logout only when that token
 * is non-empty. A 200 reply clears every value in datasp, opens MainActivity and finishes this
 * screen.
 */
package com.zalrevex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.List;

/*
*设置中心
* */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener{
    private Button exitBtn;
    /**
     * Read once in onCreate, so the logout check does not see a token saved later while this
     * screen is open.
     */
    String getToken;

    @Bind({R.id.settingpersonalinformationrelative,R.id.personalaboutrelative}) List<RelativeLayout> settingRelativeList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalsettingui);
        initActionBar(this,R.mipmap.backicon,"设置",null,this);
        // ButterKnife installs the click handlers for the three rows here, and all three route to
        // settingOnClick.
        ButterKnife.bind(this);
        exitBtn=(Button)findViewById(R.id.exitBtn);
        exitBtn.setOnClickListener(this);
        // Yields an empty string when no token is stored, which the dialog treats as not being
        // logged in.
        getToken=datasp.getString("token","");
    }
    @OnClick({R.id.settingpersonalinformationrelative,R.id.settingfeedbackrelative,R.id.personalaboutrelative})
    public void settingOnClick(View view){
        // One intent is shared by all cases and only its target class differs; a view id outside
        // the three cases starts nothing.
        Intent settingIntent=new Intent();
        switch (view.getId()){
            case R.id.settingpersonalinformationrelative:
                settingIntent.setClass(this,PersonalInformationActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.settingfeedbackrelative:
                settingIntent.setClass(this,SettingFeedBackActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.personalaboutrelative:
                settingIntent.setClass(this,PersonalAboutHYJActivity.class);
                startActivity(settingIntent);
                break;
        }
    }

    public void GetDialog(){
        new AlertDialog.Builder(PersonalSettingActivity.this)
                .setTitle("友情提示")
                .setMessage("确认退出登录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a token no request is sent, and only a not-logged-in toast
                        // appears.
                        if(!TextUtils.isEmpty(getToken)) {
                            requestSignOut();
                        }else{
                            ToastUtil.showToast(PersonalSettingActivity.this,"您还未登录....");
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }
    private void requestSignOut() {
        IParams iParams = new IParams();
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/logout", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                mDismissDialog();
                if(result.response_code==200){
                    // clear() removes every stored value, not only the token, and commit writes
                    // the change synchronously before MainActivity is started.
                    datasp.edit().clear().commit();
                    ToastUtil.showToast(PersonalSettingActivity.this,"退出成功");
                    Intent intent=new Intent(PersonalSettingActivity.this, MainActivity.class);
                    startActivity(intent);
                    PersonalSettingActivity.this.finish();
                }else if(result.response_code==400){

                }
            }
        }){
            @Override
            public IData parseJson(String rs, IData data) {
                // Only the common fields are parsed; the payload string returned by parseBase is
                // not needed for logout.
                JsonUtils.parseBase(rs,data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }



    @Override
    public void onClick(View v) {
        // The action bar's back view closes the screen, while the exit button only opens the
        // confirmation dialog.
        switch (v.getId()){
            case R.id.topleftimg:
                finish();
                break;
            case R.id.exitBtn:
                GetDialog();
              break;
        }
    }
}
