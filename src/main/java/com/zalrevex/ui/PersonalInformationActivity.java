/*
 * Shows the signed-in user's profile, read from the "HYJ_INFO" preferences, and sends each row to
 * an editing screen, then updates the row from the result that screen returns. Nickname, company
 * and main product go through PersonalNicknameActivity with a change type of 1 to 3, and business
 * mode goes through MReleaseGoodsStyleActivity. Phone and password open screens that return no
 * result. A new avatar goes through a chain of steps: the picker result with request 67, the
 * handler message 1011, a GET for an upload token, a Qiniu upload of the local file, and then a
 * PUT of the resulting URL to the profile. One progress dialog covers that chain and is closed at
 * whichever step ends it.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PhotoUpLoadInfo;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.network.IHttpResListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 个人信息界面
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout myPhoneRl, myLoginAccountRl, myNickNameRl, myChangePwdRelative, myCompanyNameRl, myMainProductRl, myBusinessModeRl;
    private TextView userLoginAccountTxt, userNichnameTxt, userCompanyNameTxt, myProductTxt, myBusinessModelTxt, myPhoneTxt;
    private ImageView personalHeadImg;
    /**
     * These three values are request codes, not result codes: commLayIntent passes them to
     * startActivityForResult and onActivityResult switches on them. They must stay distinct from
     * 67 and 2000, which the default branch handles.
     */
    private final static int RESULT_CHANGENICHNAME = 201;//修改昵称
    private final static int RESULT_CHANGECOMPANYNAME = 202;// 修改公司名称
    private final static int RESULT_CHANGEMAINPRODUCT = 203;//修改主营产品
    /**
     * Set to the token's domain joined with the uploaded key once the upload finishes, e.g. domain
     * "d/" and key "k.png" give "d/k.png".
     */
    private String imgUrl;//上传获取到的图片地址
    /**
     * Created on the first successful token response and reused for later uploads from this
     * screen.
     */
    private UploadManager uploadManager;
    private LinearLayout myHeadPortraitLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalinformationui);
        initActionBar(this, R.mipmap.backicon, "个人信息", null, this);
        // finView must run before initLayout, which writes into the text and image views that
        // finView looks up.
        finView();
        initLayout();
    }

    private void finView() {
        personalHeadImg = (ImageView) this.findViewById(R.id.personalheadimg);//头像
        myHeadPortraitLl = (LinearLayout) this.findViewById(R.id.myheadportraitll);// 我的头像布局
        myLoginAccountRl = (RelativeLayout) this.findViewById(R.id.myloginaccountrl);//登录名
        myNickNameRl = (RelativeLayout) this.findViewById(R.id.mynicknamerl);//修改昵称rl
        myChangePwdRelative = (RelativeLayout) this.findViewById(R.id.mychangepwdrelative);//修改密码
        myCompanyNameRl = (RelativeLayout) this.findViewById(R.id.mycompanynamerl);// rl修改公司名称
        myMainProductRl = (RelativeLayout) this.findViewById(R.id.mymainproductdrl);//主营产品rl
        myBusinessModeRl = (RelativeLayout) this.findViewById(R.id.mybusinessmoderl);// 经营模式rl
        myPhoneRl = (RelativeLayout) this.findViewById(R.id.myphonerl);//绑定手机

        userNichnameTxt = (TextView) this.findViewById(R.id.usernichnametxt);//昵称txt
        userLoginAccountTxt = (TextView) this.findViewById(R.id.userloginaccounttxt);//登陆名txt
        userCompanyNameTxt = (TextView) this.findViewById(R.id.usercompanynametxt);//公司名称txt
        myProductTxt = (TextView) this.findViewById(R.id.myproducttxt);// 主营产品txt
        myBusinessModelTxt = (TextView) this.findViewById(R.id.mybusinessmodeltxt);//经营模式txt
        myPhoneTxt = (TextView) this.findViewById(R.id.myphonetxt);//手机号txt

        myHeadPortraitLl.setOnClickListener(this);
        myLoginAccountRl.setOnClickListener(this);
        myNickNameRl.setOnClickListener(this);
        myChangePwdRelative.setOnClickListener(this);
        myCompanyNameRl.setOnClickListener(this);
        myMainProductRl.setOnClickListener(this);
        myBusinessModeRl.setOnClickListener(this);
        myPhoneRl.setOnClickListener(this);
        // Two avatar containers are registered, but onClick has a case only for
        // myheadportraitrelative, so only that view opens the picker.
        this.findViewById(R.id.myheadportraitrelative).setOnClickListener(this);
    }

    // 个人信息初始化
    private void initLayout() {
        // Each key defaults to "", so a missing entry is treated like an empty one by the checks
        // below.
        SharedPreferences infoSp = this.getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE);
        String getNichname = infoSp.getString("nickname", "");
        String getMainBusiness = infoSp.getString("main_business", "");
        String getBusinessModel = infoSp.getString("business_model", "");
        String getUserPhone = infoSp.getString("phone", "");
        String getUserName = infoSp.getString("username", "");
        String getCompanyName = infoSp.getString("company", "");
        String getUserPhoto = infoSp.getString("photo", "");
        userNichnameTxt.setText(getNichname);
        userLoginAccountTxt.setText(getUserName);
        // The company name is tested untrimmed, so a value of only spaces is shown as is. The next
        // three fields are trimmed first, so "  " counts as empty and shows the placeholder.
        if (StringUtil.isNullOrEmpty(getCompanyName)) {
            userCompanyNameTxt.setText(getResources().getString(R.string.notfilledstr));
        } else {
            userCompanyNameTxt.setText(getCompanyName);
        }
        if (StringUtil.isNullOrEmpty(getMainBusiness.trim())) {
            myProductTxt.setText(getResources().getString(R.string.notfilledstr));
        } else {
            myProductTxt.setText(getMainBusiness);
        }
        if (StringUtil.isNullOrEmpty(getBusinessModel.trim())) {
            // An unset business mode shows the prompt "选择" instead of the not-filled string, the
            // same text onActivityResult sets when no data comes back.
            myBusinessModelTxt.setText("选择");
        } else {
            myBusinessModelTxt.setText(getBusinessModel);
        }
        if (StringUtil.isNullOrEmpty(getUserPhone.trim())) {
            myPhoneTxt.setText(getResources().getString(R.string.promptbindingmobilephonenumberstr));
        } else {
            myPhoneTxt.setText(getUserPhone);
        }
        // With a stored photo URL the avatar is loaded as a circle; otherwise the default icon is
        // set as the background.
        if (!TextUtils.isEmpty(getUserPhoto)) {
            Iutil.loadImgUrlCircle(this, getUserPhoto, personalHeadImg);
        } else {
            personalHeadImg.setBackgroundResource(R.mipmap.headportraiticon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive keyed by the request code given to startActivityForResult. Each editing
        // case updates its row only on RESULT_OK with data, and the text shown is the value
        // PersonalNicknameActivity got back from the server.
        switch (requestCode) {
            case RESULT_CHANGENICHNAME:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String getNickName = data.getStringExtra("newnickname");
                        userNichnameTxt.setText(getNickName);
                    }
                }
                break;
            case RESULT_CHANGECOMPANYNAME:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String companyName = data.getStringExtra("newcompany");
                        userCompanyNameTxt.setText(companyName);
                    }
                }
                break;
            case RESULT_CHANGEMAINPRODUCT:// 修改主营产品的回传
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String productName = data.getStringExtra("mainbusiness");
                        myProductTxt.setText(productName);
                    }
                }
                break;
            default:
                // Request 67 comes from the avatar picker. The 1011 passed here is the message
                // code the handler below turns into an upload, reading the picked file path as a
                // String from msg.obj.
                if (resultCode == Activity.RESULT_OK && requestCode == 67) {
                    Iutil.loading(handler, data, 1011);
                } else if (requestCode == 2000 && resultCode == 20014) {
                    if (data != null) {
                        datasp.edit().putString("business_model", data.getStringExtra("style")).commit();
                        myBusinessModelTxt.setText(data.getStringExtra("style"));
                    } else {
                        myBusinessModelTxt.setText("选择");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the phone and password cases use this Intent; the other cases build their own or
        // none.
        Intent settingsIntent = new Intent();
        switch (v.getId()) {
            case R.id.topleftimg:
                finish();
                break;
            case R.id.myheadportraitrelative:// 头像
                // The launch passes request code 67, which the default branch of onActivityResult
                // picks up.
                ChangePictureActivity.launch(this, 67, new ArrayList<String>(), 1, 1);// 跳转到本地图像
                break;
            case R.id.mycompanynamerl:// 修改公司名称
                commLayIntent(2, RESULT_CHANGECOMPANYNAME);
                break;
            // Tapping the login account row does nothing.
            case R.id.myloginaccountrl:
                break;
            case R.id.mybusinessmoderl:// 跳转到选择经营模式的界面
                Intent intentUpdthis = new Intent(this, MReleaseGoodsStyleActivity.class);
                intentUpdthis.putExtra("flag", 1);// 跳转方式
                startActivityForResult(intentUpdthis, 2000);
                break;
            case R.id.mymainproductdrl:// 修改主营产品
                commLayIntent(3, RESULT_CHANGEMAINPRODUCT);
                break;
            case R.id.mynicknamerl:// 跳转到修改昵称的界面
                commLayIntent(1, RESULT_CHANGENICHNAME);
                break;
            case R.id.myphonerl:
                settingsIntent.setClass(PersonalInformationActivity.this, SettingBindPhoneNumberActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.mychangepwdrelative:
                settingsIntent.setClass(PersonalInformationActivity.this, ChangePwdActivity.class);
                startActivity(settingsIntent);
                break;
        }
    }

    //    获取token
    private void requestHeadUpload(final String suffix, final String localUrl) {
        // The dialog opened here stays up through the token request and the Qiniu upload. It is
        // closed on either failure below, or by requestChangeProfile when the profile update
        // answers.
        String url = "/v1/users/images/uptoken/profile";
        RequestParamsUtil provider = new RequestParamsUtil(this);
        IParams iParams = provider.userPhotoUploadIParams(url, suffix);
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {

            @Override
            public void onResult(BaseParse.IData result) {
                // Only a 200 response carries a token. parseJson below has already turned the body
                // into a PhotoUpLoadInfo holding token, key and domain.
                if (result.response_code == 200) {
                    final PhotoUpLoadInfo info = (PhotoUpLoadInfo) result.result;
                    final String getToken = info.getToken();
                    final String getKey = info.getKey();
                    final String getDoMain = info.getDomain();
                    Configuration config = new Configuration.Builder()
                            .recorder(null, null) // recorder分片上传时，已上传片记录器。
                            .build();
                    //重用uploadManager。
                    if (uploadManager == null) {
                        uploadManager = new UploadManager();
                    }
                    // The local file is uploaded under the key and token issued by the server, and
                    // completion runs the handler below.
                    uploadManager.put(localUrl, getKey, getToken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info,
                                                     JSONObject res) {
                                    // On a 200 upload the public URL is the token's domain plus
                                    // the key Qiniu sends back. The profile is updated only when
                                    // that key is non-empty, and a JSONException is only printed.
                                    if (info.statusCode == 200) {
                                        try {
                                            imgUrl = getDoMain + res.getString("key");
                                            if (!TextUtils.isEmpty(res.getString("key"))) {
                                                requestChangeProfile(imgUrl);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mDismissDialog();
                                        Toast.makeText(PersonalInformationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, null);
                } else {
                    mDismissDialog();
                    Toast.makeText(PersonalInformationActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // JsonUtils.parseBase returns the payload string, which Gson maps onto
                // PhotoUpLoadInfo and stores in data.result before the base parser runs.
                String getStr = JsonUtils.parseBase(rs, data);
                Gson gson = new Gson();
                PhotoUpLoadInfo info = new PhotoUpLoadInfo();
                info = gson.fromJson(getStr, PhotoUpLoadInfo.class);
                data.result = info;
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    /**
     * Receives the picked image path from request 67. An empty path is ignored and nothing is
     * uploaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1011:
                    String localUrl = (String) msg.obj;
                    if (!TextUtils.isEmpty(localUrl)) {
                        // The token is always requested for suffix "png", whatever kind of file
                        // was picked.
                        requestHeadUpload("png", localUrl);// 上传图片要的token
                    }
                    break;
            }
        }
    };

    /**
     * changeType selects the field PersonalNicknameActivity edits (1 nickname, 2 company name, 3
     * main product), and the second argument is used as the request code.
     */
    private void commLayIntent(int changeType, int resultCode) {// 跳转
        Intent changeNickNameInte = new Intent(PersonalInformationActivity.this, PersonalNicknameActivity.class);// 跳转到修改个人资料的界面
        changeNickNameInte.putExtra("changeType", changeType);// 跳转过去的方式
        startActivityForResult(changeNickNameInte, resultCode);
    }

    /**
     * Sends the uploaded image URL as "photo". On 200 it shows the new avatar and saves the URL
     * under "photo" in datasp; on 400 it only shows a failure toast.
     */
    private void requestChangeProfile(final String headPhoneUrl) {//修改个人头像
        String url = "/v1/users/change/profile";
        IParams param = new IParams();
        param.put("photo", headPhoneUrl);
        OkhttpUtil.exexute(url, param, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // This response ends the avatar chain, so the dialog opened in requestHeadUpload
                // is closed here whatever the response code.
                mDismissDialog();
                switch (result.response_code) {
                    case 200:
                        Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                        Iutil.loadImgUrlCircle(PersonalInformationActivity.this, headPhoneUrl, personalHeadImg);
                        datasp.edit().putString("photo", headPhoneUrl).commit();
                        break;
                    case 400:
                        Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // The body carries nothing this screen needs, so only the base fields are parsed.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }

}
