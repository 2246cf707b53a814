/*
 * Lets a store owner view and edit six store fields: name, main goods, introduction, announcement,
 * phone and contact person. onCreate binds the rows and starts a GET of the current store info,
 * which fills the text views when the reply arrives. Tapping a row opens an input dialog,
 * prefilled with the current value or showing a hint while the row still shows a placeholder. The
 * confirmed text is shown in the row at once and sent with a PUT to an endpoint chosen by the
 * row's flag 0 to 5. That flag ties onClick, dialogSetting and requestUpdate together. A failed
 * save fetches the store info again.
 */
package com.zalrevex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MStoreBaseInfo;
import com.zalrevex.cutomview.CustomInputEditDialog;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

/*我的店铺--店铺管理*/
public class MStoreMangeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Value labels for each field; requestStoreInfo fills them, and each dialog result overwrites
     * one of them.
     */
    private TextView msmStoreNameTxt,msmMainGoodsTxt,msmIntroductionTxt,msmStoreAnnouncementTxt,msmPhoneTxt,msmContactPeopleTxt;
    /**
     * Tappable rows, one per field, whose ids onClick switches on.
     */
    private RelativeLayout msmStoreNameRelative,msmMainGoodsRelative,msmIntroductionRelative,msmStoreAnnouncementRelative,msmPhoneRelative,msmContactPeopleRelative;
    /**
     * Trimmed copies of the labels' text, taken by getTxtContent and read by onClick to choose
     * between prefilling the dialog and showing a hint.
     */
    private String getStoreName, getMainGoods, getStoreIntroduction, getStoreAnnouncement, getphone, contactPeople;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mstoremanageui);
        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.storemanagementstr), "", this );
        findView();
        // The request is asynchronous, so the labels still hold their layout text when the next
        // line copies them.
        requestStoreInfo ();
        getTxtContent();
        click();
    }

    private void findView()
    {
        msmStoreNameTxt = (TextView)findViewById(R.id.msmstorenametxt);
        msmMainGoodsTxt = (TextView)findViewById(R.id.msmmaingoodstxt);
        msmIntroductionTxt = (TextView)findViewById(R.id.msmintroductiontxt);
        msmStoreAnnouncementTxt = (TextView)findViewById(R.id.msmstoreannouncementtxt);
        msmPhoneTxt = (TextView)findViewById(R.id.msmphonetxt);
        msmContactPeopleTxt = (TextView)findViewById(R.id.msmcontactpeopletxt);
        msmStoreNameRelative = (RelativeLayout)findViewById(R.id.msmstorenamerelative);
        msmMainGoodsRelative = (RelativeLayout)findViewById(R.id.msmmaingoodsrelative);
        msmIntroductionRelative = (RelativeLayout)findViewById(R.id.msmintroductionrelative);
        msmStoreAnnouncementRelative = (RelativeLayout)findViewById(R.id.msmstoreannouncementrelative);
        msmPhoneRelative = (RelativeLayout)findViewById(R.id.msmphonerelative);
        msmContactPeopleRelative = (RelativeLayout)findViewById(R.id.msmcontactpeoplerelative);
    }

    private void click ()
    {
        msmStoreNameRelative.setOnClickListener(this);
        msmMainGoodsRelative.setOnClickListener(this);
        msmIntroductionRelative.setOnClickListener(this);
        msmStoreAnnouncementRelative.setOnClickListener(this);
        msmPhoneRelative.setOnClickListener(this);
        msmContactPeopleRelative.setOnClickListener(this);
    }

    private void getTxtContent ()
    {
        getStoreName = msmStoreNameTxt.getText().toString().trim();
        getMainGoods = msmMainGoodsTxt.getText().toString().trim();
        getStoreIntroduction = msmIntroductionTxt.getText().toString().trim();
        getStoreAnnouncement = msmStoreAnnouncementTxt.getText().toString().trim();
        getphone = msmPhoneTxt.getText().toString().trim();
        contactPeople = msmContactPeopleTxt.getText().toString().trim();
    }

    @Override
    public void onClick(View v)
    {
        // A fresh copy is taken before each click so the checks below see the current labels,
        // including values from the server or from earlier edits.
        getTxtContent ();
        switch (v.getId())
        {
           case R.id.msmstorenamerelative://点击修改店铺名称
               // The placeholder 未填写 means the field is empty: the dialog opens blank with a hint.
               // Otherwise, for a name such as "Fruit Shop", it opens with "Fruit Shop" and no
               // hint.
               if(getStoreName.equals("未填写"))
               {
                   dialogSetting (0,msmStoreNameTxt,"店铺名称","","请输入店铺名称");
               }else
               {
                   dialogSetting (0,msmStoreNameTxt,"店铺名称",getStoreName,"");
               }
               break;
            case R.id.msmmaingoodsrelative://点击修改主营商品
                // This row is compared with its own hint text 请输入主营商品 rather than with 未填写.
                if(getMainGoods.equals("请输入主营商品"))
                {
                    dialogSetting (1,msmMainGoodsTxt,"主营商品","","请输入主营产品，不同产品用/分开");
                }else
                {
                    dialogSetting (1,msmMainGoodsTxt,"主营商品",getMainGoods,"");
                }
                break;
            case R.id.msmintroductionrelative://点击修改店铺简介
                if(getStoreIntroduction.equals("未填写"))
                {
                    dialogSetting (2,msmIntroductionTxt,"店铺简介","","请输入店铺简介");
                }else
                {
                    dialogSetting (2,msmIntroductionTxt,"店铺简介",getStoreIntroduction,"");
                }
                break;
            case R.id.msmstoreannouncementrelative://点击修改店铺公告
                if(getStoreAnnouncement.equals("未填写"))
                {
                    dialogSetting (3,msmStoreAnnouncementTxt,"店铺公告","","请输入店铺公告");
                }else
                {
                    dialogSetting (3,msmStoreAnnouncementTxt,"店铺公告",getStoreAnnouncement,"");
                }
                break;
            case R.id.msmphonerelative://联系电话
                if(getphone.equals("未填写"))
                {
                    dialogSetting (4,msmPhoneTxt,"联系电话","","请输入联系电话");
                }else
                {
                    dialogSetting (4,msmPhoneTxt,"联系电话",getphone,"");
                }
                break;
            case R.id.msmcontactpeoplerelative://联系人
                if(contactPeople.equals("未填写"))
                {
                    dialogSetting (5,msmContactPeopleTxt,"联系人","","请输入联系人");
                }else
                {
                    dialogSetting (5,msmContactPeopleTxt,"联系人",contactPeople,"");
                }
                break;
            // Clicks with the topleftimg id also reach this listener and close the screen.
            case R.id.topleftimg:
                finish();
                break;
        }
    }

    /**
     * flag picks the field and endpoint in requestUpdate, txt is the label that shows the result,
     * and an empty oldContent paired with a non-empty promContent gives a blank dialog with a
     * hint.
     */
    private void dialogSetting (final int flag,final TextView txt,String title,String oldContent,String promContent)
    {
        CustomInputEditDialog customInputEditDialog = new CustomInputEditDialog(this,title,oldContent,promContent);
        customInputEditDialog.setOnSettingListener(new CustomInputEditDialog.DialogListener()
        {
            @Override
            public void getEditContent(String content)
            {
                // The label changes before the server answers; on a failed save, requestStoreInfo
                // later replaces it with the stored value.
                txt.setText(content);
                requestUpdate (flag,content);
            }
        });
    }

    /**
     * 更新店铺资料
     * @param flagClick
     * @param updateContent
     */
    private void requestUpdate (int flagClick,String updateContent)
    {
        // A flag outside 0 to 5 matches no case and leaves the url empty and the params without a
        // field.
        String url = "";
        // Carries just the single field named for the chosen endpoint, keyed as that endpoint
        // expects.
        IParams iParams = new IParams();
        switch (flagClick)
        {
            case 0://更新店铺名称
                iParams.put("name",updateContent);
                url = "/v1/shop/manage/shop/name";
                break;
            case 1://更新主营商品
                iParams.put("main_business",updateContent);
                url = "/v1/shop/manage/shop/business";
                break;
            case 2://更新店铺简介
                iParams.put("descriptions",updateContent);
                url = "/v1/shop/manage/shop/descriptions";
                break;
            case 3://更新店铺公告
                iParams.put("announcement",updateContent);
                url = "/v1/shop/manage/shop/announcement";
                break;
            case 4://更新联系电话
                iParams.put("tel",updateContent);
                url = "/v1/shop/manage/shop/tel";
                break;
            case 5://更新联系人
                iParams.put("linkman",updateContent);
                url = "/v1/shop/manage/shop/linkman";
                break;
        }

        // The progress dialog stays up until onResult dismisses it, which happens first for both
        // success and failure.
        mShowDialog();
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener()
        {
            @Override
            public void onResult(BaseParse.IData result)
            {
                mDismissDialog();
                // Only status 200 counts as saved; any other status shows the failure toast.
                if(result.response_code == 200)
                {
                    ToastUtil.showToast(MStoreMangeActivity.this,"保存成功");
                }else
                {
                    ToastUtil.showToast(MStoreMangeActivity.this,"保存失败");
                    // Reload so the rows show what the server holds.
                    requestStoreInfo();
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data)
            {
                // Only the base fields filled by parseBase are needed here, because onResult reads
                // just response_code.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    /**
     * 获店铺信息
     */
    private void requestStoreInfo ()
    {
        // Endpoint that returns the whole store record used to fill all six rows.
        String url = "/v1/shop/manage/shop";

        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
        // Base request params built for this url by RequestParamsUtil.
        IParams iParams = requestParamsUtil.baseIParams(url);
        OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener()
        {
            @Override
            public void onResult(BaseParse.IData result)
            {
                // Status 200 fills the rows. Status 400 with code 406 shows a no-permission toast.
                // Any other outcome leaves the rows unchanged and shows nothing.
                if (result.response_code == 200)
                {
                    MStoreBaseInfo mStoreBaseInfo = (MStoreBaseInfo) result.result;
                    // Gson returns null for a null or empty body, and in that case the rows keep
                    // their current text.
                    if(mStoreBaseInfo!=null)
                    {
                        //店铺名称
                        msmStoreNameTxt.setText(mStoreBaseInfo.getShop_name());
                        //主营商品
                        msmMainGoodsTxt.setText(mStoreBaseInfo.getMain_business());
                        //店铺简介
                        msmIntroductionTxt.setText(mStoreBaseInfo.getDescriptions());
                        //店铺公告
                        msmStoreAnnouncementTxt.setText(mStoreBaseInfo.getAnnouncement());
                        //联系电话
                        msmPhoneTxt.setText(mStoreBaseInfo.getTel());
                        //联系人
                        msmContactPeopleTxt.setText(mStoreBaseInfo.getLinkman());
                    }
                } else if(result.response_code == 400)
                {
                    if (result.code == 406)
                    {//没有权限
                        ToastUtil.showToast(MStoreMangeActivity.this, "没有权限");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data)
            {
                // parseBase fills the status fields in data and returns the body string that Gson
                // maps to MStoreBaseInfo.
                String getStr = JsonUtils.parseBase(rs, data);
                Gson gson = new Gson();
                MStoreBaseInfo mStoreBaseInfo = new MStoreBaseInfo();
                mStoreBaseInfo = gson.fromJson(getStr, MStoreBaseInfo.class);
                // The parsed record is stored in data.result so that onResult can cast it back to
                // MStoreBaseInfo.
                data.result = mStoreBaseInfo;
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
