/*
 * Edits the quantity of one shopping-cart item in a centred dialog, with minus and plus buttons
 * around a number field. The field starts at the item's current count. A text watcher keeps the
 * buttons' enabled state and colours in line with the text, and rewrites "0" to "1". Minus and
 * plus hand the parsed number to DataUtil.addOrRedNumDialg, and confirm passes the final number to
 * the DialogListener and closes the dialog. The whole UI lives in an inner Dialog that is shown
 * before its content view is attached.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.bean.ShopCarInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DataUtil;

/**
 * 修改购物车里的商品的数量
 */
public class ChangeCartGoodsNumDialog extends Dialog implements
        View.OnClickListener {
    private Context context;

    /**
     * The cart line being edited. Only its count is read, to fill the field and to pick the minus
     * button's first style.
     */
    private ShopCarInfo.GoodsList goods;

    private Dialog dialog;

    EditText editNumEdit;

    /**
     * Recoloured together with right2View: the edit background colour when the field is empty, the
     * normal font colour otherwise.
     */
    View right1View;

    View right2View;

    /**
     * The minus icon. Its colour shows whether decreasing appears available.
     */
    View numReductionView;

    //减号布局容器
    LinearLayout numReductionLl;

    // 加号布局容器
    LinearLayout numAddLl;

    // 创建DialogListener接口，通过设置这个接口来响应按钮的点击事件
    public interface DialogListener {
        public void getNewNum(int newNum);
    }

    private DialogListener mSListener = null;

    public ChangeCartGoodsNumDialog(Context context, ShopCarInfo.GoodsList goods) {
        super(context);
        this.context = context;
        this.goods = goods;
        // Created before setCustomDialog, which shows it and attaches the inflated layout.
        dialog = new Dialog(context, R.style.loading_dialog);
        this.setCustomDialog(context);

    }

    private void setCustomDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mView = inflater.inflate(R.layout.changecartgoodsnumui, null);
        dialog.show();
        initLayout(mView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.CENTER);
        dialog.setContentView(mView);
        // Touches outside do not close the dialog, so it ends only through cancel or a non-empty
        // confirm.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void initLayout(View view) {
        TextView cancelTxt = (TextView) view.findViewById(R.id.changenumcanceltxt);
        TextView confirmTxt = (TextView) view.findViewById(R.id.changenumconfirmtxt);
        editNumEdit = (EditText) view.findViewById(R.id.editnumedit);
        editNumEdit.setText(String.valueOf(goods.getNum()));
        right1View = view.findViewById(R.id.changecartright1view);
        right2View = view.findViewById(R.id.changecartright2view);
        //数量减号布局
        numReductionLl = (LinearLayout) view.findViewById(R.id.numreductionll);
        numReductionView = view.findViewById(R.id.numreductionview);
        //数量加号布局
        numAddLl = (LinearLayout) view.findViewById(R.id.numaddll);
        // A count of 1 shows minus in its pressed, grey style, and counts above 1 show it active.
        // A count below 1 matches neither branch and keeps the layout's default style.
        if (goods.getNum() == 1) {
            numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
            numReductionView.setBackgroundResource(R.color.edithintcolor);
        } else if (goods.getNum() > 1) {
            numReductionView.setBackgroundResource(R.color.normalfontcolor);
            numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
        }
        cancelTxt.setOnClickListener(this);
        confirmTxt.setOnClickListener(this);
        numReductionLl.setOnClickListener(this);
        numAddLl.setOnClickListener(this);
        editNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty or blank text disables both buttons, which keeps their click handlers from
                // parsing an empty string.
                if (TextUtils.isEmpty(editNumEdit.getText().toString().trim())) {

                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                    right1View.setBackgroundResource(R.color.editbackgroundcolor);
                    right2View.setBackgroundResource(R.color.editbackgroundcolor);
                    numReductionLl.setEnabled(false);
                    numAddLl.setEnabled(false);
                    numReductionView.setBackgroundResource(R.color.edithintcolor);
                } else {
                    numReductionLl.setEnabled(true);
                    numAddLl.setEnabled(true);
                    right1View.setBackgroundResource(R.color.normalfontcolor);
                    right2View.setBackgroundResource(R.color.normalfontcolor);
                    // Exactly "1" greys the minus button without disabling it. Text such as "12"
                    // takes the other branch and shows it active.
                    if (editNumEdit.getText().toString().trim().equals("1")) {
                        numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                        numReductionView.setBackgroundResource(R.color.edithintcolor);
                    } else if (!editNumEdit.getText().toString().trim().equals("1")
                            && (!TextUtils.isEmpty(editNumEdit.getText().toString().trim()))) {
                        numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
                        numReductionView.setBackgroundResource(R.color.normalfontcolor);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the exact trimmed text "0" is rewritten to "1". The setText call re-enters
                // this watcher once with "1", which stops there. Text such as "00" is left as
                // typed.
                if (editNumEdit.getText().toString().trim().equals("0")) {
                    editNumEdit.setText("1");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.numreductionll:

                // The trimmed number is parsed and passed with false as the first argument. The
                // empty check guards parseInt against an empty string.
                if (!TextUtils.isEmpty(editNumEdit.getText().toString().trim())) {
                    DataUtil.addOrRedNumDialg(false, Integer.parseInt(editNumEdit.getText().toString().trim()),
                            editNumEdit, numReductionLl, numReductionView);
                }
                break;
            case R.id.numaddll:
                if (!TextUtils.isEmpty(editNumEdit.getText().toString().trim())) {
                    // Same call with true as the first argument. DataUtil receives the field and
                    // both minus views along with the parsed number.
                    DataUtil.addOrRedNumDialg(true, Integer.parseInt(editNumEdit.getText().toString().trim()),
                            editNumEdit, numReductionLl, numReductionView);
                }
                break;
            case R.id.changenumcanceltxt:
                //取消
                dialog.dismiss();
                // The keyboard is hidden using the field's window token, after the dismiss.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editNumEdit.getWindowToken(), 0);
                break;
            case R.id.changenumconfirmtxt:
                //确认
                String getNumTxt = editNumEdit.getText().toString().trim();
                // An empty field reports -1 and leaves the dialog open. mSListener must be set
                // before confirm, since it is called without a null check.
                if (TextUtils.isEmpty(getNumTxt)) {
                    mSListener.getNewNum(-1);
                } else {
                    // For example, text " 3 " is trimmed and reported as 3, then the keyboard is
                    // hidden and the dialog closes.
                    mSListener.getNewNum(Integer.parseInt(getNumTxt));
                    InputMethodManager imm1 = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(editNumEdit.getWindowToken(), 0);
                    dialog.dismiss();
                }

                break;

            default:
                break;
        }
    }

    public void setOnSettingListener(DialogListener listener) {
        mSListener = listener;
    }
}
