/*
 * Full-width bottom panel that displays a company's details read from a CompanyInfo. The
 * constructor stores the info, builds a styled inner Dialog and calls setCustomDialog. That method
 * inflates the layout, copies each field into its TextView, shows the inner dialog and makes the
 * inflated tree its content. Nothing in the panel is editable, and no click listeners are
 * attached.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrevex.bean.CompanyInfo;
import com.zalrevex.ui.R;

/**
 * 店铺公司详情
 */

public class StoreCompanyDialog extends Dialog {

    /**
     * The styled dialog that actually shows the inflated company view.
     */
    private Dialog dialog;
    private View view;
    private Context context;
    private CompanyInfo companyInfo;

    public StoreCompanyDialog(Context context, CompanyInfo companyInfo) {
        super(context);
        this.context = context;
        this.companyInfo = companyInfo;
        dialog = new Dialog(context, R.style.loading_dialog);
        setCustomDialog(context);
    }

    private void setCustomDialog(final Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.storecompanydialog, null);
        // Fills the views of the inflated tree; that tree becomes the dialog's content only at
        // setContentView below.
        initLayout(view);
        dialog.show();
        initLayout(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);

    }


    private void initLayout(View view) {

        TextView nameTxt = (TextView) view.findViewById(R.id.compaynametxt);
        TextView registerednoTxt = (TextView) view.findViewById(R.id.compayregisterednotxt);
        TextView typeTxt = (TextView) view.findViewById(R.id.compaytypetxt);
        TextView businessClassTxt = (TextView) view.findViewById(R.id.compaybusinessclasstxt);
        TextView placeTxt = (TextView) view.findViewById(R.id.companyplacetxt);
        TextView goodsNumTxt = (TextView) view.findViewById(R.id.companygoodsnumtxt);
        TextView telTxt = (TextView) view.findViewById(R.id.compayteltxt);
        TextView telPeople = (TextView) view.findViewById(R.id.companylinkmantxt);
        TextView descriptionsTxt = (TextView) view.findViewById(R.id.comanydescriptionstxt);

        // With a null CompanyInfo every view keeps the text defined in the layout.
        if (companyInfo != null) {
            nameTxt.setText(companyInfo.getCompany_name());
            registerednoTxt.setText(companyInfo.getRegistered_n());
            typeTxt.setText(companyInfo.getCompany_type());
            businessClassTxt.setText(companyInfo.getBusiness_class());
            placeTxt.setText(companyInfo.getAddress());
            // Converted to a String before display; passing a bare int to setText would be read as
            // a resource id.
            goodsNumTxt.setText(String.valueOf(companyInfo.getGoods_num()));
            telTxt.setText(companyInfo.getTel());
            telPeople.setText(companyInfo.getLinkman());

            // A null or empty description shows a placeholder text instead of a blank line.
            if (TextUtils.isEmpty(companyInfo.getDescriptions())){

                descriptionsTxt.setText("暂无");
            }else {

                descriptionsTxt.setText(companyInfo.getDescriptions());
            }
        }
    }
}
