/*
 * Displays one dealer application and lets the supplier accept or refuse it. onCreate reads the
 * "dealerId" extra, normally put there by lunch, builds the views and sends a GET for the
 * application detail. That request's callback fills the text fields and chooses between the
 * pending-action button row and the status label. The pass and no-pass buttons send PUT requests
 * to the agree or refuse endpoint for the same id, and their callbacks flip those two views to the
 * final state. Each request passes an anonymous BaseParse subclass whose parseJson override
 * decodes the response into the IData that onResult reads.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.DealerApplyDetailInfo;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;

/**经销商信息
 *
 */
public class DealerInformationActivity extends BaseActivity implements View.OnClickListener {

    TextView dealerNameTxt;
    TextView applyReasonTxt;
    TextView companyInfoTxt;
    TextView businessModelTxt;
    TextView businessClassTxt;
    TextView linkmanTxt;
    TextView phoneTxt;
    TextView emailTxt;
    TextView areaTxt;
    TextView addressTxt;
    TextView applyStautTxt;
    LinearLayout dealerApplyingLl;

    /**
     * Starts empty and is replaced in onCreate by the intent extra; the detail, agree and refuse
     * requests all reuse this one id.
     */
    String getDealerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read before the layout is set, but it is only used after initLayout has
        // found the views that the response callback writes to.
        Intent intent = getIntent();
        if (null != intent) {
            getDealerId = intent.getStringExtra("dealerId");
        }

        setContentView(R.layout.dealerinformationui);
        initActionBar(this, R.mipmap.backicon, "经销商资料", null, this);
        // initLayout must run before the request because the callback writes into the fields it
        // assigns; the checked NoSuchAlgorithmException declared by the request helpers is only
        // logged here.
        initLayout();
        try {
            requestGetDealerDetail(getDealerId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void initLayout() {
        dealerNameTxt = (TextView) findViewById(R.id.dealernametxt);
        applyReasonTxt = (TextView) findViewById(R.id.dealerapplyreasontxt);
        companyInfoTxt = (TextView) findViewById(R.id.dealercompanynametxt);
        businessModelTxt = (TextView) findViewById(R.id.dealerbusinessmodel);
        businessClassTxt = (TextView) findViewById(R.id.dealerbusinessclasstxt);
        linkmanTxt = (TextView) findViewById(R.id.dealerlinkmantxt);
        phoneTxt = (TextView) findViewById(R.id.dealerphonetxt);
        emailTxt = (TextView) findViewById(R.id.dealeremailtxt);
        areaTxt = (TextView) findViewById(R.id.dealerareatxt);
        addressTxt = (TextView) findViewById(R.id.dealeraddresstxt);
        applyStautTxt = (TextView) findViewById(R.id.dealerapplystatustxt);
        dealerApplyingLl = (LinearLayout) findViewById(R.id.dealerapplyingll);
        // Only the two decision buttons are wired here; the back icon reaches onClick through the
        // listener passed to initActionBar.
        findViewById(R.id.dealernopasstxt).setOnClickListener(this);
        findViewById(R.id.dealerpasstxt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dealernopasstxt:
                try {
                    requestRefuseApply(getDealerId);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dealerpasstxt:
                try {
                    requestAgreeApply(getDealerId);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.topleftimg:
                finish();
                break;

        }
    }

    /**
     * Static entry point: the caller's dealer id becomes the "dealerId" extra that onCreate reads
     * back.
     */
    public static void lunch(Activity activity, String getDealerId) {
        Intent intent = new Intent(activity, DealerInformationActivity.class);
        intent.putExtra("dealerId", getDealerId);
        activity.startActivity(intent);
    }

    //通过ID获取经销商资料
    private void requestGetDealerDetail(String dealerId) throws NoSuchAlgorithmException {
        // The id is appended as the last path segment, so id "42" requests
        // "/v1/shop/supplier/apply/dealer/42".
        String url = "/v1/shop/supplier/apply/dealer/" + dealerId;
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(DealerInformationActivity.this);
        // Unlike the agree and refuse calls, this request builds its parameters through
        // RequestParamsUtil from the URL.
        IParams iParams = requestParamsUtil.baseIParams(url);

        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // The cast relies on parseJson below having stored a DealerApplyDetailInfo in
                // result.result.
                if (result.response_code == 200) {
                    DealerApplyDetailInfo info = (DealerApplyDetailInfo) result.result;
                    // A status other than 1, 2 or 3 leaves the button row and status label as the
                    // layout declared them, while the text fields below are still filled.
                    int applyStatu = info.getStatus();
                    if (applyStatu == 1) {//待申请
                        applyStautTxt.setVisibility(View.GONE);
                        dealerApplyingLl.setVisibility(View.VISIBLE);
                    } else if (applyStatu == 2) {//未通过
                        dealerApplyingLl.setVisibility(View.GONE);
                        applyStautTxt.setVisibility(View.VISIBLE);
                        applyStautTxt.setText("未通过");
                    } else if (applyStatu == 3) {//已通过
                        dealerApplyingLl.setVisibility(View.GONE);
                        applyStautTxt.setVisibility(View.VISIBLE);
                        applyStautTxt.setText("已通过");
                    }
                    dealerNameTxt.setText(info.getPhone());
                    applyReasonTxt.setText(info.getApply_reason());
                    String companyName = info.getCompany();
                    // TextUtils.isEmpty treats null and "" alike, so both show the placeholder
                    // text instead of a blank line; the same applies to business model and main
                    // business.
                    if (TextUtils.isEmpty(companyName)) {
                        companyInfoTxt.setText("暂无公司信息");
                    } else
                        companyInfoTxt.setText(companyName);
                    String businessmodel = info.getBusiness_model();
                    if (TextUtils.isEmpty(businessmodel)) {
                        businessModelTxt.setText("暂无经营模式信息");
                    } else
                        businessModelTxt.setText(businessmodel);
                    String businessClass = info.getBusiness_class();
                    if (TextUtils.isEmpty(businessClass)) {
                        businessClassTxt.setText("暂无主营信息");
                    } else
                        businessClassTxt.setText(businessClass);
                    // The remaining fields are set without a fallback, so a null value simply
                    // leaves that TextView empty.
                    linkmanTxt.setText(info.getLinkman());
                    phoneTxt.setText(info.getBusiness_phone());
                    emailTxt.setText(info.getEmail());
                    areaTxt.setText(info.getArea());
                    addressTxt.setText(info.getAddress());
                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(DealerInformationActivity.this, "服务器错误");
                    }
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // parseBase fills the common status fields of data and returns the string that
                // Gson maps onto DealerApplyDetailInfo; the instance created just before is
                // replaced by Gson's result.
                String getStr = JsonUtils.parseBase(rs, data);
                Gson gson = new Gson();
                DealerApplyDetailInfo info = new DealerApplyDetailInfo();
                info = gson.fromJson(getStr, DealerApplyDetailInfo.class);
                data.result = info;
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }

    //同意申请
    private void requestAgreeApply(String applyId) throws NoSuchAlgorithmException {

        // Sent with an empty parameter set, so the id travels only in the path.
        IParams iParams = new IParams();
        String applyUrl = "/v1/shop/supplier/dealer/" + applyId + "/agree";
        OkhttpUtil.exexute(applyUrl, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // On success the screen switches straight to the passed state without reloading
                // the detail.
                if (result.response_code == 200) {
                    dealerApplyingLl.setVisibility(View.GONE);
                    applyStautTxt.setVisibility(View.VISIBLE);
                    applyStautTxt.setText("已通过");
                } else if (result.response_code == 400) {
                    // On a 400, only business code 215 is reported, as the applicant already being
                    // a dealer; other codes are ignored.
                    if (result.code == 215) {
                        ToastUtil.showToast(DealerInformationActivity.this, "已经是经销商了!");
                    }
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                // The string that parseBase returns is discarded; onResult needs only the status
                // fields it writes into data.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    //拒绝申请
    private void requestRefuseApply(String applyId) throws NoSuchAlgorithmException {

        IParams iParams = new IParams();
        String applyUrl = "/v1/shop/supplier/dealer/" + applyId + "/refuse";
        OkhttpUtil.exexute(applyUrl, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Mirrors the agree callback: on success it shows the refused label, and on a 400
                // it shows a toast only for code 500.
                if (result.response_code == 200) {
                    dealerApplyingLl.setVisibility(View.GONE);
                    applyStautTxt.setVisibility(View.VISIBLE);
                    applyStautTxt.setText("未通过");
                } else if (result.response_code == 400) {
                    if (result.code == 500) {
                        ToastUtil.showToast(DealerInformationActivity.this, "服务器连接错误");
                    }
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
}
