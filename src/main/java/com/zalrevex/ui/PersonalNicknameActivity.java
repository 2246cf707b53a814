/*
 * Edits one profile text field, chosen by the "changeType" extra: 1 is the nickname (up to 16
 * characters), 2 the company name and 3 the main product (each up to 30 characters over two
 * lines). The save text in the action bar calls requesChangeNickname, which rejects empty input
 * and PUTs the trimmed text to a path picked by the type. On success it hands the value the server
 * returned back to PersonalInformationActivity under the extra key that screen reads, and also
 * stores it in datasp.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.LoginInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

// 展示昵称的界面 还有个人公司名称
public class PersonalNicknameActivity extends BaseActivity implements View.OnClickListener {

    private TextView topRightTxt, myPromptTxt;
    private EditText userNicknameEdit;
    private LoginInfo loginInfo;
    private String getNickname;
    /**
     * Read once in onCreate and must be 1, 2 or 3, because changeType - 1 indexes the prompt and
     * URL arrays.
     */
    private int changeType;// 修改个人资料的类型
    private String title;// 每个状态的标题
    private InputFilter[] filters;// 输入过滤器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalnicknameui);
        initLayout();
        Intent getIntent = getIntent();
        if (getIntent != null) {
            // Without the extra the value is -1, which matches none of the three branches.
            changeType = getIntent.getIntExtra("changeType", -1);// 修改的类型个人资料
            Resources resources = PersonalNicknameActivity.this.getResources();
            if (changeType == 1) {// 修改昵称的
                title = getResources().getString(R.string.nicknamestr);
                filters = new InputFilter[]{new InputFilter.LengthFilter(16)};
            } else if (changeType == 2) {// 修改公司名称的
                title = getResources().getString(R.string.companynamestr);
                userNicknameEdit.setMaxLines(2);
                filters = new InputFilter[]{new InputFilter.LengthFilter(30)};
            } else if (changeType == 3) {// 主营产品
                title = getResources().getString(R.string.mainproductsdstr);
                filters = new InputFilter[]{new InputFilter.LengthFilter(30)};
                userNicknameEdit.setMaxLines(2);
            }
            userNicknameEdit.setFilters(filters);
            initActionBar(this, R.mipmap.backicon, title, resources.getString(R.string.savestr), this);// 右侧文字为保存
            // The order follows changeType: index 0 is the nickname, 1 the company name, 2 the
            // main product.
            String[] promptStr = new String[]{resources.getString(R.string.nicknamewordlimitstr), resources.getString(R.string.settingcompanynamepromptstr), resources.getString(R.string.mainproductpromptstr)};
            myPromptTxt.setText(promptStr[changeType - 1]);
        }
        // Registered outside the null check, so the save button is wired even without an intent.
        topRightTxt.setOnClickListener(this);// 提交数据给服务端
    }

    private void initLayout() {
        topRightTxt = (TextView) this.findViewById(R.id.toprighttxt);// 头部右侧标题
        userNicknameEdit = (EditText) this.findViewById(R.id.usernicknameedit);// 输入昵称
        myPromptTxt = (TextView) this.findViewById(R.id.mychangenicknameprompttxt);
    }

    /**
     * Declares NoSuchAlgorithmException, which onClick catches and prints.
     */
    private void requesChangeNickname(final int changeType) throws NoSuchAlgorithmException {// 修改个人资料 1是昵称 2是公司名称 3是主营产品
        // The text is trimmed before the empty check, so input of only spaces is rejected with the
        // toast for the current type.
        getNickname = userNicknameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(getNickname)) {
            if (changeType == 1) {
                ToastUtil.showToast(this, "请输入新的昵称");
            } else if (changeType == 2) {
                ToastUtil.showToast(this, "请输入新公司名称");
            } else if (changeType == 3) {
                ToastUtil.showToast(this, "请输入主营产品");
            }
        } else {
            // For example, changeType 2 picks index 1, so the request goes to
            // "/v1/users/company/name".
            String[] changeUrl = {"change/nickname", "company" + "/name", "company/business"};
            RequestParamsUtil provider = new RequestParamsUtil(this);
            IParams iParams = provider.changePersonalInformation(changeType - 1, getNickname);// 昵称-1表示0，公司名称-1表示1
            // The dialog is closed at the start of onResult, whatever the response code.
            mShowDialog();
            OkhttpUtil.exexute("/v1/users/" + changeUrl[changeType - 1], iParams, new BaseParse(new IHttpResListener() {

                @Override
                public void onResult(BaseParse.IData result) {
                    mDismissDialog();
                    // parseJson below sets result.type from the same changeType, so it selects
                    // which extra key and which datasp key receive the server's value.
                    if (result.response_code == 200) {
                        int type = result.type;
                        if (type == 1) {
                            ToastUtil.showToast(PersonalNicknameActivity.this, "修改昵称成功");
                            // The value shown and stored is the one from the response, not the
                            // typed text.
                            backIntent("newnickname", result.result.toString());
                            datasp.edit().putString("nickname", result.result.toString()).commit();
                        } else if (type == 2) {
                            ToastUtil.showToast(PersonalNicknameActivity.this, "修改公司名称成功");
                            backIntent("newcompany", result.result.toString());
                            datasp.edit().putString("company", result.result.toString()).commit();
                        } else if (type == 3) {// 修改主营产品
                            ToastUtil.showToast(PersonalNicknameActivity.this, "修改主营产品成功");
                            backIntent("mainbusiness", result.result.toString());
                            datasp.edit().putString("main_business", result.result.toString()).commit();
                        }
                    } else if (result.response_code == 400) {
                        ToastUtil.showToast(PersonalNicknameActivity.this, "网络错误");
                    }
                }
            }) {
                @Override
                public IData parseJson(String rs, IData data) {
                    String getStr = JsonUtils.parseBase(rs, data);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(getStr);
                        // Each type reads a different response field. If the field is missing, the
                        // exception is only printed and type and result are not set here, so a 200
                        // reply may match no branch in onResult.
                        if (changeType == 1) {
                            data.result = jsonObject.getString("nickname");// 表示昵称
                            data.type = 1;
                        } else if (changeType == 2) {
                            data.type = 2;
                            data.result = jsonObject.getString("company_name");
                        } else if (changeType == 3) {
                            data.type = 3;// 表示主营产品
                            data.result = jsonObject.getString("main_business");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return super.parseJson(rs, data);
                }
            }, OkhttpUtil.HttpType.TYPE_PUT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                finish();
                break;
            case R.id.toprighttxt:
                try {
                    requesChangeNickname(changeType);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sets RESULT_OK with a single extra and finishes. PersonalInformationActivity reads
     * "newnickname", "newcompany" or "mainbusiness" from it, and the explicit component on this
     * Intent plays no part in delivering the result.
     */
    private void backIntent(String content, String backContent) {
        Intent backInter = new Intent(this, PersonalInformationActivity.class);
        backInter.putExtra(content, backContent);// 和个人资料界面通信
        setResult(Activity.RESULT_OK, backInter);
        finish();
    }

}
