/*
 * Lets a seller change the prices of an order's goods and its freight, then posts the changes to
 * the server. The constructor builds an inner Dialog, inflates the layout, lists the goods through
 * MOrderChangePriceAdapter and prefills the freight field. The confirm button parses the freight
 * and calls reqestChangePrice. That method rejects any zero price, packs one id|price string per
 * item and posts them with the freight. The response reaches the DialogListener and a toast, and
 * then the dialog closes.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.adapter.MOrderChangePriceAdapter;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MOrderGoodsInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.List;

public class ChangePriceDialog extends Dialog implements View.OnClickListener {


    /**
     * Shared with the list adapter. The request reads each item's getEditPrice() as it stands when
     * confirm is tapped.
     */
    private List<MOrderGoodsInfo> GoodsInfoList;

    /**
     * Only the starting text of the freight field. The value actually sent is the one parsed from
     * the field at confirm time.
     */
    private float freight;

    private Context context;

    /**
     * The visible dialog. The close button and every response dismiss this one, not the outer
     * Dialog.
     */
    private Dialog dialog;

    private View view;

    private TextView mOrderSGConfirmTxt;

    private String orderId;

    private DialogListener mSListener = null;

    // 创建DialogListener接口，通过设置这个接口来响应按钮的点击事件
    public interface DialogListener {
        public void isChangePriceSuf(boolean isChangePriceSuf);
    }

    public ChangePriceDialog(Context context, String orderId,
                             List<MOrderGoodsInfo> GoodsInfoList, float freight) {
        super(context);
        this.context = context;
        this.orderId = orderId;
        this.GoodsInfoList = GoodsInfoList;
        this.freight = freight;
        dialog = new Dialog(context, R.style.loading_dialog);
        this.setCustomDialog(context);
    }

    private void setCustomDialog(Context context) {
        view = LayoutInflater.from(context).inflate(
                R.layout.morderchangepriceui, null);
        dialog.show();
        initLayout();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);
    }

    private void initLayout() {
        view.findViewById(R.id.mocpcoloseimg).setOnClickListener(this);
        final EditText cpFreightEdit = (EditText) view
                .findViewById(R.id.cpfreightedit);
        // String.valueOf on a float includes a decimal part, so 10f shows as "10.0" and 12.5f as
        // "12.5".
        cpFreightEdit.setText(String.valueOf(freight));
        ListView moChangePriceLv = (ListView) view
                .findViewById(R.id.mochangepricelv);
        mOrderSGConfirmTxt = (TextView) view.findViewById(R.id.mordersgconfirmtxt);
        MOrderChangePriceAdapter adapter = new MOrderChangePriceAdapter(
                context, GoodsInfoList);
        moChangePriceLv.setAdapter(adapter);
        mOrderSGConfirmTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty or non-numeric freight text gets a toast, and no request is built.
                float inputFreight;
                try {
                    inputFreight = Float.parseFloat(cpFreightEdit.getText()
                            .toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(context, "请输入正确的运费");
                    return;
                }
                // Whatever Float.parseFloat accepts is passed on unchanged, so "8.5" sends 8.5 as
                // the freight.
                reqestChangePrice(inputFreight);
            }
        });
    }

    public void setOnSettingListener(DialogListener listener) {
        mSListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close image is routed here. Confirm has its own listener.
            case R.id.mocpcoloseimg:

                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void reqestChangePrice(float fieight) {
        // Set to true when any item's edited price equals 0, which then blocks the request
        // entirely.
        boolean isValid = false;
        // 判断是是否为0
        String[] details = new String[GoodsInfoList.size()];
        for (int i = 0; i < GoodsInfoList.size(); i++) {
            if (GoodsInfoList.get(i).getEditPrice() == 0) {
                isValid = true;
            }
        }
        if (isValid) {
            // No request is sent, and the dialog stays open for correction.
            ToastUtil.showToast(context, "亲，您有商品价格为0，请重新输入！");
        } else {
            for (int j = 0; j < GoodsInfoList.size(); j++) {
                // One string per item in list order: the id, a pipe, then the edited price.
                details[j] = GoodsInfoList.get(j).getId() + "|"
                        + GoodsInfoList.get(j).getEditPrice();
            }
            String url = "/v1/shop/order/" + orderId + "/change_order_price";
            // The parameters are built by a static RequestParamsUtil call from the detail strings
            // and the parsed freight. The order id goes only into the URL.
            IParams iParams = RequestParamsUtil.MChangeOrderPriceIParams(
                    details, fieight);
            OkhttpUtil.exexute(
                    url,
                    iParams,
                    new BaseParse(
                            new IHttpResListener() {
                                @Override
                                public void onResult(BaseParse.IData result) {
                                    // Both 200 and 400 report to mSListener, which must be set
                                    // beforehand, and show a toast. Other codes skip both, but
                                    // every response closes the dialog.
                                    if (result.response_code == 200) {
                                        mSListener.isChangePriceSuf(true);
                                        ToastUtil.showToast(context, "修改价格成功");
                                    } else if (result.response_code == 400) {
                                        mSListener.isChangePriceSuf(false);
                                        ToastUtil.showToast(context, "修改价格失败");
                                    }
                                    dialog.dismiss();
                                }
                            }) {
                        @Override
                        public IData parseJson(String rs, IData result) {
                            // The raw response goes to JsonUtils.parseBase with the same result
                            // object first, then to BaseParse's own parsing, whose return value is
                            // used.
                            JsonUtils.parseBase(rs, result);
                            return super.parseJson(rs, result);
                        }
                    }, OkhttpUtil.HttpType.TYPE_POST);
        }
    }
}
