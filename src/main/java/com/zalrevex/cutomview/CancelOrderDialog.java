/*
 * Shows a full-width list of cancel reasons at the bottom of the screen for a buyer's order, and
 * sends a PUT request that cancels the order with the chosen reason. The public constructor builds
 * the reason list, wires the close and confirm buttons to this class's onClick, shows an inner
 * Dialog and then attaches its content. On confirm, the reason id comes from the items' ischeck()
 * flags. The request goes out and the dialog closes at once, and the server's answer later reaches
 * the CancelOrderDialogListener and a toast.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrevex.adapter.MyCancelOrderAdapter;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.OrderReasonCancelInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.List;

/**
 * 买家取消订单
 * */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {


    private int cickPosition;

    private View view;

    private CancelOrderDialogListener mSListener = null;

    /**
     * Reason id sent with the request. It stays 0 until a row is tapped or confirm finds a checked
     * item.
     */
    private int checkId = 0;

    /**
     * The visible dialog. The close button, the confirm path and this class's click handling all
     * dismiss this one rather than the outer Dialog.
     */
    private Dialog dialog;

    /**
     * The same list is handed to the adapter, and confirm reads each item's ischeck() from it.
     */
    private List<OrderReasonCancelInfo> cancelReasonList1;

    private Context context;

    MyCancelOrderAdapter cancelOrderAdapter;

    private String OrderId;

    /**
     * Only sets the outer dialog's cancel flags. It builds no view or inner dialog and leaves the
     * list, order id and adapter unset.
     */
    protected CancelOrderDialog(Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public CancelOrderDialog(Context context,
                             List<OrderReasonCancelInfo> cancelReasonList, String OrderId) {
        super(context);
        this.context = context;
        this.cancelReasonList1 = cancelReasonList;
        this.OrderId = OrderId;
        cancelOrderAdapter = new MyCancelOrderAdapter(context, cancelReasonList1);
        dialog = new Dialog(context, R.style.loading_dialog);
        view = LayoutInflater.from(getContext()).inflate(R.layout.buyercancelorderui,
                null);
        ListView buyerOrderCancelListview = (ListView) view
                .findViewById(R.id.buyerordercancellistview);

        for (int i = 0; i < cancelReasonList1.size(); i++) {
            Log.i("id", cancelReasonList1.get(i).getId() + "");
        }
        buyerOrderCancelListview.setAdapter(cancelOrderAdapter);
        // init() needs the view already inflated, since it looks up the close and confirm buttons
        // inside it.
        init();
        dialog.show();
        buyerOrderCancelListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Stores the id of the last tapped reason. Confirm sets it again from the items'
                // ischeck() flags.
                checkId = cancelReasonList1.get(position).getId();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);
    }

    private void init() {
        // These flags apply to the outer Dialog, not to the inner dialog that is actually shown.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        view.findViewById(R.id.buyercancelordercoloseimg).setOnClickListener(this);
        view.findViewById(R.id.buyercancelorderconfirmbtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyercancelordercoloseimg:

                dialog.dismiss();
                break;
            case R.id.buyercancelorderconfirmbtn:
                boolean isCheck = false;
                // Confirm requires at least one reason whose ischeck() is true, and sends that
                // reason's id. With an empty list, isCheck stays false and only the toast appears.
                for (int i = 0; i < cancelReasonList1.size(); i++) {
                    // Every item is scanned without breaking, so if several report ischeck(), the
                    // last one in list order supplies checkId.
                    if (cancelReasonList1.get(i).ischeck()) {
                        isCheck = true;
                        checkId = cancelReasonList1.get(i).getId();
                    }
                }
                if (isCheck) {
                    requestOrder(checkId, OrderId);
                    // The dialog is dismissed right after the request is started, before any
                    // response arrives. The outcome is then reported only through the toast and
                    // the listener.
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(context, "请选择取消订单原因");
                }
                break;
            default:
                break;
        }
    }

    public interface CancelOrderDialogListener {
        public void getResult(boolean wheher);
    }

    public void setOnSettingListener(CancelOrderDialogListener listener) {
        mSListener = listener;
    }


    //取消订单

    private void requestOrder(int cancelId, String OrderId) {
        // The parameter set comes from RequestParamsUtil with the reason id and the fixed tag
        // "cancel_order".
        IParams iParams = new RequestParamsUtil(context)
                .cancelOrderIParams(cancelId, "cancel_order");
        // OrderId is concatenated into the path as given, so order id 42 yields
        // /v1/users/order/42/cancel, sent as a PUT.
        OkhttpUtil.exexute("/v1/users/order/" + OrderId + "/cancel", iParams, new BaseParse(new IHttpResListener() {
                               @Override
                               public void onResult(BaseParse.IData result) {
                                   // Only 200 and 400 are handled, and other codes produce neither
                                   // a toast nor a callback. mSListener must be set beforehand,
                                   // since it is called without a null check.
                                   if (result.response_code == 200) {
//取消成功
                                       mSListener.getResult(true);
                                       ToastUtil.showToast(context, "取消订单成功");

                                   } else if (result.response_code == 400) {
//											取消失败
                                       ToastUtil.showToast(context, result.errormsg);
                                       mSListener.getResult(false);

                                   }
                               }
                           }
                ) {
                    @Override
                    public IData parseJson(String rs, IData result) {
                        // The raw response goes to JsonUtils.parseBase with the same result object
                        // first, then to BaseParse's own parsing, whose return value is used.
                        JsonUtils.parseBase(rs, result);
                        return super.parseJson(rs, result);
                    }
                }, OkhttpUtil.HttpType.TYPE_PUT
        );
    }
}
