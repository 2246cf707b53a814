/*
 * Form for adding a delivery address or editing an existing one. onCreate reads an optional
 * PersonalRecieverAddressInfo from the "id" extra. When that object is present, the fields are
 * filled from it and its non-zero area id switches saving to a PUT on "/v1/users/consignee/" plus
 * the address id. Otherwise saving creates an address with a POST to "/v1/users/consignee". The
 * area comes from ChooseAreaActivity, whose result supplies the label and the area id. Each text
 * change rereads all fields and enables the save row only while consignee, phone, area and detail
 * address are non-empty. Saving rereads and validates the fields again, and on a 200 response it
 * sets RESULT_OK and closes the page.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.adapter.AreaiInfo;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PersonalRecieverAddressInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * 收件地址添加修改页面
 */
public class PersonalAddRecieverAddressActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.consigneeedit)
    EditText consigneeEdit;//收货人
    @Bind(R.id.consigneephoneedit)
    EditText consigneePhoneEdit;//联系方式
    @Bind(R.id.consigneeareatxt)
    TextView consigneeAreaTxt;//所在地区
    @Bind(R.id.consigneeaddressedit)
    EditText consigneeAddressEdit;//详细地址
    @Bind(R.id.zipcodeedit)
    EditText zipcodeEdit;//邮编
    /**
     * Holds the area label's text rather than a numeric id, and is only tested for emptiness when
     * deciding whether save is enabled.
     */
    private String getConsigneeAreaId;
    @Bind(R.id.personaladdaddresslinear)
    LinearLayout personalAddaddressLinear;//保存信息

    private LinearLayout addressareLl;
    private String getConsignee, getConsigneePhone, getConsigneeAddress, getZipcode;
    /**
     * Area id returned by ChooseAreaActivity: it stays 0 until a pick returns and becomes -1 if
     * the result lacks the id extra.
     */
    private int getAreaId;//区域id
    /**
     * Area list of the address being edited, passed to ChooseAreaActivity when the page is in edit
     * mode.
     */
    private ArrayList<AreaiInfo> areaIdList = new ArrayList<AreaiInfo>();
    private AreaiInfo areaiInfo;
    /**
     * A non-zero value means edit mode, choosing PUT over POST and flag 2 over 1 for the area
     * picker; an existing address with area id 0 is therefore saved as a new one.
     */
    private int getUpdateArea = 0;
    private PersonalRecieverAddressInfo addressInfo;
    /**
     * 1 while the default checkbox is checked and 0 otherwise; this value is sent as the default
     * flag on both add and update.
     */
    private int isDefault = 0;

    @Bind(R.id.defaultaddresschbox)
    CheckBox defaultAddressChbox;//默认地址
    /**
     * Request code for the area picker; onActivityResult reads the picked area only under this
     * code.
     */
    public static final int REQUSET_CODE = 65;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personaladdrecieveraddressui);

        // Null when the page is opened without an address, which leaves the page in add mode.
        addressInfo = (PersonalRecieverAddressInfo) getIntent().getSerializableExtra("id");
        addressareLl = (LinearLayout) findViewById(R.id.addressarell);

        // Must run before any @Bind field is touched; the listener and watcher registrations that
        // follow would otherwise hit null fields.
        ButterKnife.bind(this);
        defaultAddressChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });
        // Save stays disabled until onTextChanged sees all four required fields filled.
        personalAddaddressLinear.setEnabled(false);
        //获取可编辑框中内容
        getEditContent();
        //监听可编辑框
        editTextListener();
        // Left empty for an existing address whose area id is 0; the edit and add branches below
        // overwrite it.
        String title = "";
        if (addressInfo != null) {
            // The text watchers are already attached, so these setText calls fire onTextChanged,
            // and a complete stored address enables save straight away.
            consigneeEdit.setText(addressInfo.getConsignee());
            consigneePhoneEdit.setText(addressInfo.getConsignee_phone());
            consigneeAreaTxt.setText(addressInfo.getConsignee_area());
            consigneeAddressEdit.setText(addressInfo.getConsignee_address());
            zipcodeEdit.setText(addressInfo.getZip_code());

            areaIdList = addressInfo.getAreas();
            getUpdateArea = addressInfo.getConsignee_area_id();
            // For example, a stored area id of 310 gives the edit title and PUT saving, while 0
            // gives an empty title and POST saving.
            title = (getUpdateArea != 0) ? "编辑地址" : "";


            // The checked-change listener was registered above, so setting the state here also
            // brings isDefault in line with the stored value.
            if (addressInfo.getIs_default() == 1) {
                defaultAddressChbox.setChecked(true);
            } else {
                defaultAddressChbox.setChecked(false);
            }

        } else if (addressInfo == null) {
            title = "新增地址";
        }

        addressareLl.setOnClickListener(this);

        initActionBar(this, R.mipmap.backicon, title, null, this);
        personalAddaddressLinear.setOnClickListener(this);
    }

    /**
     * 输入框监听
     */
    private void editTextListener() {
        consigneeEdit.addTextChangedListener(this);//收货人
        consigneePhoneEdit.addTextChangedListener(this);//联系方式
        consigneeAddressEdit.addTextChangedListener(this);//详细地址
        consigneeAreaTxt.addTextChangedListener(this);//要求送达区域
    }

    /**
     * 获得可编辑框中内容
     */
    private void getEditContent() {
        //收货人
        getConsignee = consigneeEdit.getText().toString().trim();
        //联系方式
        getConsigneePhone = consigneePhoneEdit.getText().toString().trim();
        //要求送达区域
        getConsigneeAreaId = consigneeAreaTxt.getText().toString().trim();
        //详细地址
        getConsigneeAddress = consigneeAddressEdit.getText().toString().trim();
        //邮编
        getZipcode = zipcodeEdit.getText().toString().trim();
    }

    private void dataCheck() {
        // Checks run in order and stop at the first failure with a toast: consignee needs at least
        // 2 characters, the phone must pass StringUtil.checkPhone, and the detail address needs at
        // least 4 characters.
        if (getConsignee.length() < 2) {
            ToastUtil.showToast(this, "收货人至少2个字符");
            return;
        } else if (!StringUtil.checkPhone(getConsigneePhone)) {
            ToastUtil.showToast(this, "请输入有效联系方式");
            return;
        } else if (getConsigneeAddress.length() < 4) {
            ToastUtil.showToast(this, "详细地址至少输入4个字符");
            return;
        }

        defaultAddressChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });

    }

    /**
     * The address, or null for a new one, travels under "id", and the caller's request code is
     * used so the caller receives RESULT_OK after a successful save.
     */
    public static void launch(Activity activity, PersonalRecieverAddressInfo addRecieverAddressInfo, int falgActivity) {
        Intent intent = new Intent(activity, PersonalAddRecieverAddressActivity.class);
        intent.putExtra("id", addRecieverAddressInfo);
        activity.startActivityForResult(intent, falgActivity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another code, a cancelled pick or no data leave the area label and
        // getAreaId untouched.
        if (requestCode == REQUSET_CODE && resultCode == RESULT_OK && null != data){
            String getConsigneeArea = data.getStringExtra("consigneearea");
            // A missing extra yields -1; only the 0 default makes the update path fall back to the
            // stored area id.
            getAreaId = data.getIntExtra("consigneeareaid",-1);
            Log.i("are", "are为" + getConsigneeArea);
            // Setting the label fires onTextChanged, which can enable the save row once the other
            // required fields are filled.
            consigneeAreaTxt.setText(getConsigneeArea);
        }
    }

    /**
     * 保存收货地址添加
     */
    private void requestAddAddress() throws NoSuchAlgorithmException {
        // Fields are reread so validation sees the current text rather than the last snapshot
        // taken by the watcher.
        getEditContent();
        if (getConsignee.length() < 2) {
            ToastUtil.showToast(this, "收货人至少2个字符");
            return;
        } else if (!StringUtil.checkPhone(getConsigneePhone)) {
            ToastUtil.showToast(this, "请输入有效联系方式");
            return;
        } else if (getConsigneeAddress.length() < 4) {
            ToastUtil.showToast(this, "详细地址至少输入4个字符");
            return;
        }

        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams params = requestParamsUtil.addAddressRequest(getConsignee, getConsigneePhone,
                String.valueOf(getAreaId), getConsigneeAddress, getZipcode, isDefault);
        // The dialog is dismissed first thing in onResult, whatever response code arrives.
        mShowDialog();
        OkhttpUtil.exexute("/v1/users/consignee", params,
                new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        if (result.response_code == 200) {
                            ToastUtil.showToast(PersonalAddRecieverAddressActivity.this, getResources().getString(R.string.addresssaveseccstr));
                            Intent intent = new Intent(PersonalAddRecieverAddressActivity.this, PersonalRecieveraddressActivity.class);
                            // RESULT_OK tells the activity that launched this page that the
                            // address was saved.
                            setResult(RESULT_OK);
                            finish();
                        } else if (result.response_code == 400) {
                            ToastUtil.showToast(PersonalAddRecieverAddressActivity.this, "地址保存失败:" + result.errormsg);
                        }
                    }
                }) {
                    @Override
                    public IData parseJson(String rs, IData data) {
                        // No payload is read; only the fields that parseBase fills, such as
                        // errormsg shown on a 400 response, are used.
                        JsonUtils.parseBase(rs, data);
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_POST);

    }

    /**
     * 保存收货地址修改
     */
    private void requestUpdateAdress() throws NoSuchAlgorithmException {
        getEditContent();
        if (getConsignee.length() < 2) {
            ToastUtil.showToast(this, "收货人至少2个字符");
            return;
        } else if (!StringUtil.checkPhone(getConsigneePhone)) {
            ToastUtil.showToast(this, "请输入有效联系方式");
            return;
        } else if (getConsigneeAddress.length() < 4) {
            ToastUtil.showToast(this, "详细地址至少输入4个字符");
            return;
        }

        defaultAddressChbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = 1;
                } else {
                    isDefault = 0;
                }
            }
        });

        // addressInfo is non-null here, because this method is reached only when getUpdateArea is
        // non-zero, and that value comes only from addressInfo.
        String url = "/v1/users/consignee/" + addressInfo.getId();
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        IParams params;
        // A getAreaId of 0 means no area was picked on this page, so the stored id is sent; for
        // example, stored 310 with no pick sends "310".
        if (getAreaId == 0) {
            params = requestParamsUtil.updateAddressRequest(url, getConsignee, getConsigneePhone,
                    String.valueOf(getUpdateArea), getConsigneeAddress, getZipcode, isDefault);
        } else {
            params = requestParamsUtil.updateAddressRequest(url, getConsignee, getConsigneePhone,
                    String.valueOf(getAreaId), getConsigneeAddress, getZipcode, isDefault);
        }

        mShowDialog();
        // The same url is used both to build the update parameters and as the request path.
        OkhttpUtil.exexute(url, params,
                new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        mDismissDialog();
                        if (result.response_code == 200) {
                            ToastUtil.showToast(PersonalAddRecieverAddressActivity.this, "地址修改成功");
                            Intent intent = new Intent(PersonalAddRecieverAddressActivity.this, PersonalRecieveraddressActivity.class);
                            setResult(RESULT_OK);
                            finish();
                        } else if (result.response_code == 400) {
                            ToastUtil.showToast(PersonalAddRecieverAddressActivity.this, "地址修改失败:" + result.errormsg);
                        }

                    }
                }) {
                    @Override
                    public IData parseJson(String rs, IData data) {
                        JsonUtils.parseBase(rs, data);
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // New addresses open the picker with flag 1; edits send flag 2 together with the
            // stored area list.
            case R.id.addressarell://选择区域
                Intent intent = new Intent(this, ChooseAreaActivity.class);
                int flag = 1;
                if (getUpdateArea != 0) {
                    flag = 2;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("areaidlist", areaIdList);
                    intent.putExtras(bundle);
                }
                intent.putExtra("flag", flag);
                startActivityForResult(intent, REQUSET_CODE);
                break;
            case R.id.personaladdaddresslinear://保存信息
                //收货地址接口请求，添加或修改收货地址
                if (getUpdateArea != 0) {
                    try {
                        requestUpdateAdress();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        requestAddAddress();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.topleftimg://返回
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke in any watched view rereads all fields; the zip code is neither watched
        // nor required for enabling save.
        getEditContent();
        if (!TextUtils.isEmpty(getConsignee) && !TextUtils.isEmpty(getConsigneePhone) && !TextUtils.isEmpty(getConsigneeAreaId)
                && !TextUtils.isEmpty(getConsigneeAddress)) {
            personalAddaddressLinear.setBackgroundResource(R.drawable.btnbackgroundshape);
            personalAddaddressLinear.setEnabled(true);
        } else {
            personalAddaddressLinear.setBackgroundResource(R.drawable.savebtnbgshape);
            personalAddaddressLinear.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
