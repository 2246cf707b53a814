/*
 * Shows a centered dialog that asks for a reason for a dealer application to the given shop,
 * titled with the store name. Confirm refuses an empty trimmed reason with a toast; otherwise it
 * disables itself and posts shop_id and apply_reason to the dealer endpoint. The response callback
 * reports the outcome to the listener as a success flag and a code, shows a toast for the known
 * refusals, and closes the dialog.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

/*
 *
 * 经销商申请理由 提示
 * */
public class DealerApplyDialog extends Dialog implements View.OnClickListener {

    private Dialog dialog;
    private View view;
    private TextView titleTxt;
    private EditText applyEdit;
    private TextView cancelTxt, confirmTxt;
    private Context context;
    private String storeName, shopId;
    /**
     * Called without a null check in the response callback, so it must be set before a response
     * arrives.
     */
    private DialogListener mSListener = null;

    public interface DialogListener {
        /**
         * @param flag 是否申请成功
         * @param code 结果码
         */
        void isDealer(boolean flag, int code);

    }

    public void setOnSettingListener(DialogListener l) {
        this.mSListener = l;
    }

    public DealerApplyDialog(Context context, String storeName, String shopId) {
        super(context);
        this.context = context;
        this.storeName = storeName;
        this.shopId = shopId;
        // Created in the constructor before setCustomDialog, which shows it and then fills it with
        // the inflated view.
        dialog = new Dialog(context, R.style.loading_dialog);
        setCustomDialog(context);
    }

    private void setCustomDialog(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.dealerapplydialogui, null);
        dialog.show();
        initLayout();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialog.setContentView(view);
    }

    private void initLayout() {
        titleTxt = view.findViewById(R.id.dealerdgtiteltxt);
        applyEdit = view.findViewById(R.id.dealerdgedit);
        cancelTxt = view.findViewById(R.id.dealerdgcanceltxt);
        confirmTxt = view.findViewById(R.id.dealerdgconfirmtxt);
        String titleStr = context.getString(R.string.dealerapplytitlesstr);
        // The string resource is a format pattern that takes the store name as its argument.
        titleTxt.setText(String.format(titleStr, storeName));
        cancelTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dealerdgcanceltxt:
                dialog.dismiss();
                break;
            case R.id.dealerdgconfirmtxt:
                // The trimmed reason is what gets sent; for example, "  ok " goes out as "ok".
                final String contentApply = applyEdit.getText().toString().trim();
                if (TextUtils.isEmpty(contentApply)) {
                    ToastUtil.showToast(context, "请输入申请理由");
                    return;
                }
                // The first valid tap sends the request and disables confirm. The dialog closes
                // only after a response comes back.
                confirmTxt.setEnabled(false);
                reqestApply(contentApply);
                break;
            default:
                break;
        }
    }

    private void reqestApply(String apply_reason) {
        IParams iParams = new IParams();
        iParams.put("shop_id", shopId);
        iParams.put("apply_reason", apply_reason);
        OkhttpUtil.exexute("/v1/users/shop/dealer", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData datas) {
                // A response_code of 200 always reports success with code 207, whatever business
                // code came back.
                if (datas.response_code == 200) {
                    mSListener.isDealer(true, 207);
                } else if (datas.response_code == 400) {
                    // For 400, only business codes 208 and 226 reach the listener; any other code,
                    // or any other response_code, just closes the dialog with no callback.
                    if (datas.code == 208) {
                        mSListener.isDealer(false, 208);
                        ToastUtil.showToast(context, "您已申请过，不能重复申请");
                    } else if (datas.code == 226) {
                        mSListener.isDealer(false, 226);
                        ToastUtil.showToast(context, "对不起，不能申请成为自己的经销商");
                    }
                }
                // Closes the dialog on every response that reaches onResult, so confirm is never
                // re-enabled for another try.
                dialog.dismiss();
            }
        }) {
            @Override
            public IData parseJson(String json, IData iData) {
                // Runs before super.parseJson, so iData already holds the common fields when the
                // base parse continues.
                JsonUtils.parseBase(json, iData);// 获取公共属性，状态码
                return super.parseJson(json, iData);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }
}
