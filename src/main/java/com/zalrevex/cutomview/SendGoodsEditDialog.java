/*
 * Bottom-sheet dialog that collects a shipping company and a tracking number for one order and
 * posts them to that order's deliver endpoint. The constructor inflates the layout, shows a
 * separate styled Dialog and registers this object as the TextWatcher of both inputs. Each text
 * change re-reads both fields and enables the confirm row only when both are non-empty after
 * trimming. Tapping the enabled row checks the number length and then sends a POST. The outcome
 * goes to the listener set through setOnSettingListener, which has to be registered before a reply
 * arrives because onResult calls it directly.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

/**
 * 发货编辑框
 */

public class SendGoodsEditDialog extends Dialog implements View.OnClickListener, TextWatcher {

    /**
     * The dialog that is actually put on screen; the close icon and every server reply dismiss it.
     */
    private Dialog dialog;
    private View v;
    EditText mordersgCompanyEdit, mordersgNumberEdit;
    private LinearLayout mordersgLl;
    private TextView mordersgConfirmTxt;
    private String orderId;
    /**
     * Trimmed copies of the two inputs, refreshed by getEditContetn before each enable check and
     * before each request.
     */
    String getCompany, getNumber;
    private Context context;

    public SendGoodsEditDialog(Context context, String orderId) {
        super(context);
        this.context = context;
        this.orderId = orderId;
        // Created before setCustomDialog because that method shows this dialog and sets its
        // window.
        this.dialog = new Dialog(context, R.style.loading_dialog);
        setCustomDialog(context);

    }

    private void setCustomDialog(Context context) {

        // Inflated with no parent; the tree is attached to the dialog only by the setContentView
        // call below.
        v = LayoutInflater.from(context).inflate(R.layout.mordersendgoodsdialogui, null);

        dialog.show();
        initLayout();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width combined with bottom gravity makes the dialog a panel along the bottom edge
        // of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setContentView(v);

    }

    private void initLayout() {

        mordersgCompanyEdit = (EditText) v.findViewById(R.id.mordersgcompanyedit);
        mordersgNumberEdit = (EditText) v.findViewById(R.id.mordersgnumberedit);
        mordersgLl = (LinearLayout) v.findViewById(R.id.mordersgll);
        // Starts disabled, so an empty form cannot be submitted until checkEditData enables the
        // row.
        mordersgLl.setEnabled(false);
        // Both fields share this watcher, so typing in either one re-evaluates both.
        mordersgCompanyEdit.addTextChangedListener(this);
        mordersgNumberEdit.addTextChangedListener(this);
        mordersgConfirmTxt = (TextView) v.findViewById(R.id.mordersgconfirmtxt);

        // The confirm row and the close icon share onClick, which tells them apart by view id.
        mordersgLl.setOnClickListener(this);
        v.findViewById(R.id.mosgcoloseimg).setOnClickListener(this);

    }

    private void getEditContetn() {

        getCompany = mordersgCompanyEdit.getText().toString().trim();
        getNumber = mordersgNumberEdit.getText().toString().trim();
    }

    /**
     * Receives true on an HTTP 200 reply and false on a 400 reply; any other code only closes the
     * dialog.
     */
    public interface DialogListener {

        public void isSendGoodsSuf(boolean isSuss);
    }

    private SendGoodsEditDialog.DialogListener mSListener = null;

    public void setOnSettingListener(SendGoodsEditDialog.DialogListener listener) {
        mSListener = listener;
    }

    private void checkEditData() {


        getEditContetn();

        // A company of "  " trims to "", so the row stays disabled until both fields hold visible
        // characters.
        if (!TextUtils.isEmpty(getCompany) && !TextUtils.isEmpty(getNumber)) {

            mordersgLl.setBackgroundResource(R.drawable.btnbackgroundshape);
            mordersgConfirmTxt.setTextColor(context.getResources().getColor(R.color.commwhitecolor));
            mordersgLl.setEnabled(true);

        } else {

            mordersgLl.setBackgroundResource(R.drawable.normalbtnbackgroundshape);
            mordersgConfirmTxt.setTextColor(context.getResources().getColor(R.color.normalfontcolor));
            mordersgLl.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        checkEditData();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.mosgcoloseimg:
                dialog.dismiss();
                break;
            case R.id.mordersgll:
                reqestDeliverOrder(orderId);
                break;
        }
    }

    private void reqestDeliverOrder(String orderId) {

        getEditContetn();

        // The check uses the trimmed text, so "1234 " has length 4 and shows the toast while the
        // dialog stays open; "12345" goes on to the request.
        if (getNumber.length() < 5) {

            ToastUtil.showToast(context, "物流单号至少5位字符");
        } else {

            // The order id is placed directly into the path of the deliver endpoint.
            String url = "/v1/shop/order/" + orderId + "/deliver";

            // The company and tracking number go only into the request parameters, not into the
            // URL.
            IParams iParams = RequestParamsUtil.MOrderSendGoodsIParams(getCompany, getNumber);

            OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {

                @Override
                public void onResult(BaseParse.IData result) {

                    if (result.response_code == 200) {

                        mSListener.isSendGoodsSuf(true);
                        ToastUtil.showToast(context, "发货成功");

                    } else if (result.response_code == 400) {

                        mSListener.isSendGoodsSuf(false);
                    }

                    // Runs for every response code, so the dialog also closes on replies that
                    // trigger no callback.
                    dialog.dismiss();
                }
            }) {

                @Override
                public IData parseJson(String rs, IData data) {

                    // parseBase gets the raw reply and data before the default parsing; its
                    // returned string is not used here.
                    JsonUtils.parseBase(rs, data);
                    return super.parseJson(rs, data);
                }
            }, OkhttpUtil.HttpType.TYPE_POST);
        }

    }
}
