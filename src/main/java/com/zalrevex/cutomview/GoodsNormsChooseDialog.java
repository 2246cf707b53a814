/*
 * Shows a bottom-anchored sheet where the user picks a product's colour, size and quantity. The
 * constructor stores the preset choice and builds an inner Dialog, binds its views and issues a
 * GET for the product's SKU data. When that data arrives, the colour and size grids are filled,
 * the preset values are highlighted, and item clicks are wired to update stock, price and label
 * and to recompute specId through chooseSpecId. The color, size and specId fields and the
 * numberEdit text are the shared state read by the buttons. Those buttons post to the cart, open
 * the order screen with "specId|num", or report the choice back through DialogListener, which must
 * be registered with setOnSettingListener before the close icon or confirm bar is tapped.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.adapter.GoodsSkuAdapter;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.GoodsDetailsSpecListInfo;
import com.zalrevex.bean.GoodsDetaisSkuInfo;
import com.zalrevex.bean.GoodsSKUInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.PersonalConfimOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DataUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Although it extends Dialog, the sheet the user sees is the private dialog field: show,
 * setContentView and every dismiss call go through it, and this instance is never shown by the
 * code here.
 */
public class GoodsNormsChooseDialog extends Dialog implements View.OnClickListener {
    /**
     * Window that owns the inflated layout; every button path that closes the sheet dismisses this
     * object.
     */
    private Dialog dialog;
    private ImageView coloseImg, goodsImg;
    private TextView stockTxt, showSkuTxt, goodsPriceTxt, addCartTxt;
    private GridView sizeGd, colorGd;
    private GoodsSkuAdapter sizeAdapter, colorAdapter;
    /**
     * One entry per colour or size name: state "1" marks an unselected item and "0" the selected
     * one. The click handlers replace these references with the lists that DataUtil returns.
     */
    private List<GoodsDetaisSkuInfo> sizeList, colorList;
    /**
     * Copied from the first SKU record once the response arrives; chooseSpecId and the DataUtil
     * price and stock lookups search it by colour and size.
     */
    List<GoodsDetailsSpecListInfo> specification_list;
    /**
     * Reused buffer that getChooseNorms rebuilds to a single "specId|quantity" entry; it is sent
     * as spec_ids in the cart request.
     */
    private List<String> chooseNormList = new ArrayList<>();
    private LinearLayout addCartLl, confirmLl, reductionNumLl, addNumLl;
    private GoodsDetailsActivity context;
    private List<GoodsSKUInfo> goodsSKUInfoList;
    private String goodsId;
    private View numRight1View, numRight2View, reductionView;
    private EditText numberEdit;
    /**
     * findView reads flag only as 2 (confirm bar shown, add-cart bar hidden) or 1 (the reverse);
     * any other value leaves both bars as the layout inflates them. num is the starting quantity
     * put into numberEdit and reported on close if the field is emptied.
     */
    private int flag = -1, num = 1;//flag区分是否可以确定flag=1不可以点击，flag=2可以点击

    /**
     * Last stock figure computed; stockTxt is only rewritten when it is above zero, so a zero
     * leaves the previous text on screen.
     */
    private int goodsStock;
    /**
     * Rebuilt on every buy-now click and handed to the order screen.
     */
    ArrayList<String> specIds = new ArrayList<>();

    /**
     * Current choices, where an empty string means nothing chosen; the grids' click handlers write
     * them, and specChosen, chooseSpecId and getAddCartMap read them.
     */
    String color;
    String size;
    /**
     * Spec id of the chosen colour and size pair, seeded by the caller and replaced by
     * chooseSpecId when a matching spec exists.
     */
    private String specId;

    /**
     * All fields are assigned before setCustomDialog runs, because findView reads num and flag and
     * the SKU request uses goodsId; the sheet is shown as soon as the constructor returns.
     */
    public GoodsNormsChooseDialog(GoodsDetailsActivity context, String goodsId, String size, String color, int flag, String specId, int num) {
        super(context);
        this.context = context;
        this.goodsId = goodsId;
        this.color = color;
        this.size = size;
        this.flag = flag;
        this.specId = specId;
        this.num = num;
        setCustomDialog(context);
    }

    /**
     * Views are bound by findView before requestGoodsInfo, since the response handler writes into
     * stockTxt, the grids and the image. The window is then set to full width and bottom gravity,
     * and the inflated layout becomes its content.
     */
    private void setCustomDialog(Context context) {
        dialog = new Dialog(context, R.style.loading_dialog);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.goodsnormschooseui, null);
        dialog.show();
        goodsSKUInfoList = new ArrayList<>();
        sizeList = new ArrayList<>();
        colorList = new ArrayList<>();
        specification_list = new ArrayList<>();
        findView(mView);
        requestGoodsInfo(goodsId);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        w.setGravity(Gravity.BOTTOM);
        dialog.setContentView(mView);
    }

    private void findView(View view) {
        view.findViewById(R.id.goodsnsdchoosecloseimg).setOnClickListener(this);
        stockTxt = view.findViewById(R.id.gncstocktxt);
        sizeGd = view.findViewById(R.id.gncsizegd);
        colorGd = view.findViewById(R.id.gnccolorgd);
        showSkuTxt = view.findViewById(R.id.gncshowskutxt);
        goodsPriceTxt = view.findViewById(R.id.gscgoodspricetxt);
        addCartTxt = view.findViewById(R.id.gncaddcarttxt);
        goodsImg = view.findViewById(R.id.gscgoodsimg);
        addCartLl = view.findViewById(R.id.gnaddcartll);
        confirmLl = view.findViewById(R.id.gnconfirmll);

        reductionView = view.findViewById(R.id.gnnumreductionview);
        addNumLl = view.findViewById(R.id.gnnumaddll);
        reductionNumLl = view.findViewById(R.id.gnnumreductionll);
        numRight1View = view.findViewById(R.id.gnnumright1view);
        numRight2View = view.findViewById(R.id.gnnumright2view);
        numberEdit = view.findViewById(R.id.gneditnumedit);
        // The permanent watcher is attached before the setText below so it already runs for the
        // initial value and sets the enabled state of both quantity buttons.
        numEdit(numberEdit);
        // Shades the minus button for the starting quantity: 1 shows it as pressed or greyed,
        // above 1 as active, and 0 or less keeps the layout default.
        if (num == 1) {
            reductionNumLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
            reductionView.setBackgroundResource(R.color.edithintcolor);
        } else if (num > 1) {
            reductionNumLl.setBackgroundResource(R.color.normalfontcolor);
            reductionView.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
        }

        numberEdit.setText(String.valueOf(num));

        view.findViewById(R.id.gnbuyimmtxt).setOnClickListener(this);
        addCartTxt.setOnClickListener(this);
        addNumLl.setOnClickListener(this);
        reductionNumLl.setOnClickListener(this);
        // Picks which bottom bar is visible; only the confirm bar gets a click listener here,
        // while buy-now and add-cart are bound above regardless of flag.
        if (flag == 2) {
            addCartLl.setVisibility(View.GONE);
            confirmLl.setVisibility(View.VISIBLE);
            confirmLl.setOnClickListener(this);
        } else if (flag == 1) {
            addCartLl.setVisibility(View.VISIBLE);
            confirmLl.setVisibility(View.GONE);
        }
    }

    /**
     * Both size and color must be chosen before the cart or the order screen is reached. Each
     * missing one is told with its own toast.
     */
    private boolean specChosen() {
        if (TextUtils.isEmpty(size)) {
            ToastUtil.showToast(context, "请选择尺寸");
            return false;
        } else if (TextUtils.isEmpty(color)) {
            ToastUtil.showToast(context, "请选择颜色");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goodsnsdchoosecloseimg:
                // mSListener stays null until setOnSettingListener is called, so it must be set
                // before this dialog can be closed. An empty numberEdit reports the starting num;
                // otherwise it must hold digits, because Integer.parseInt throws on non-numeric text.
                String typedNum = numberEdit.getText().toString().trim();
                mSListener.addSuc(color, size, specId, TextUtils.isEmpty(typedNum) ? num : Integer.parseInt(typedNum));
                dialog.dismiss();
                break;
            case R.id.gnnumreductionll:
                addOrReduceGoodsNum(false, numberEdit);
                break;
            case R.id.gnnumaddll:
                addOrReduceGoodsNum(true, numberEdit);
                break;
            // requestAddCart builds its JSON body from chooseNormList as an argument before the
            // request is issued, so clearing the list afterwards does not change what is sent.
            case R.id.gncaddcarttxt:
                if (specChosen()) {
                    requestAddCart();
                    chooseNormList.clear();
                }
                break;
            case R.id.gnbuyimmtxt:
                if (!specChosen()) {
                    break;
                }
                // Cleared first so repeated taps send one entry, not one per tap.
                specIds.clear();
                // The quantity is the one shown in numberEdit. The entry format is "specId|num":
                // specId "42" with num 3 gives "42|3".
                specIds.add(specId + "|" + numberEdit.getText().toString().trim());
                if (specIds != null && specIds.size() > 0) {
                    PersonalConfimOrderActivity.lunch(context, specIds);
                    dialog.dismiss();
                }
                break;
            // The confirm bar reports a quantity of 0, while the close icon reports the typed
            // quantity, so the listener can tell the two exits apart by num.
            case R.id.gnconfirmll:
                mSListener.addSuc(color, size, specId, 0);
                dialog.dismiss();
                break;
        }
    }


    /**
     * 配品数量加减按钮
     */
    private void addOrReduceGoodsNum(boolean isPlus, EditText editNumbEdit) {
        int currentNum = Integer.parseInt(editNumbEdit.getText().toString().trim());
        // Default used when minus is pressed at 1, so the quantity never drops below 1 through the
        // buttons.
        String num = "1";

        if (isPlus) {
            num = String.valueOf(currentNum + 1);
        } else {
            if (currentNum > 1) {
                num = String.valueOf(currentNum - 1);
            }
        }

        // Short-lived watcher that restyles the minus button for the new text; the permanent
        // watcher from numEdit also fires on the same setText.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (editNumbEdit.getText().toString().trim().equals("1")) {
                    reductionNumLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                    reductionView.setBackgroundResource(R.color.edithintcolor);
                } else if (!editNumbEdit.getText().toString().trim().equals("1") && !TextUtils.isEmpty(editNumbEdit.getText().toString().trim())) {
                    reductionNumLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
                    reductionView.setBackgroundResource(R.color.normalfontcolor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached only around this one setText and removed right after, so it fires once per
        // button press and never accumulates on the field.
        editNumbEdit.addTextChangedListener(watcher);
        editNumbEdit.setText(num);
        editNumbEdit.removeTextChangedListener(watcher);
    }

    /**
     * Installs the permanent watcher. An empty field disables both buttons and greys the controls;
     * any other text enables them, and the minus button looks pressed only for exactly "1".
     */
    private void numEdit(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    reductionNumLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                    numRight1View.setBackgroundResource(R.color.editbackgroundcolor);
                    numRight2View.setBackgroundResource(R.color.editbackgroundcolor);
                    reductionNumLl.setEnabled(false);
                    addNumLl.setEnabled(false);
                    reductionView.setBackgroundResource(R.color.edithintcolor);
                } else {
                    reductionNumLl.setEnabled(true);
                    addNumLl.setEnabled(true);
                    numRight1View.setBackgroundResource(R.color.normalfontcolor);
                    numRight2View.setBackgroundResource(R.color.normalfontcolor);
                    if (editText.getText().toString().trim().equals("1")) {
                        reductionNumLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                        reductionView.setBackgroundResource(R.color.edithintcolor);
                    } else if (!editText.getText().toString().trim().equals("1") && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                        reductionNumLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
                        reductionView.setBackgroundResource(R.color.normalfontcolor);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed 0 is replaced with 1. The nested setText re-enters this watcher with
                // "1", which no longer matches "0", so the recursion stops after one round.
                if (editText.getText().toString().trim().equals("0"))
                    editText.setText("1");
            }
        });
    }

    /**
     * Rebuilds the shared list with one entry from the current specId and field text: specId "7"
     * and a field reading "2" give ["7|2"].
     */
    private List<String> getChooseNorms() {
        chooseNormList.clear();
        chooseNormList.add(specId + "|" + numberEdit.getText().toString().trim());
        return chooseNormList;
    }

    /**
     * 取所选颜色和尺寸对应的规格id
     */
    private void chooseSpecId() {
        for (GoodsDetailsSpecListInfo spec : specification_list) {
            if (spec.getColor().equals(color) && spec.getSize().equals(size))
                specId = spec.getId();
        }
    }

    /**
     * Stays null until setOnSettingListener runs; the close and confirm paths call it without a
     * check.
     */
    private DialogListener mSListener = null;

    /**
     * addSuc gets the current colour, size and specId, plus the typed quantity from the close icon
     * or 0 from the confirm bar.
     */
    public interface DialogListener {
        void addSuc(String color, String size, String specId, int num);
    }

    public void setOnSettingListener(DialogListener listener) {
        mSListener = listener;
    }

    /**
     * 商品加入购物车
     */
    private void requestAddCart() {
        context.mShowDialog();
        addCartTxt.setEnabled(false);
        OkhttpUtil.exexuteJSON("/v1/users/shopcart",
                new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        context.mDismissDialog();
                        addCartTxt.setEnabled(true);
                        if (result.response_code == 200) {
                            ToastUtil.showToast(context, "添加成功");
                        } else {
                            if (result.response_code == 400) {
                                int code = result.code;
                                if (code == 200) {
                                    ToastUtil.showToast(context, "对不起商品不存在");
                                } else if (code == 205) {
                                    ToastUtil.showToast(context, "商品已下架");
                                }
                            }
                        }
                    }
                }) {
                    @Override
                    public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                        // Puts the string returned by JsonUtils.parseBase into result before the
                        // base parser runs.
                        String getStr = JsonUtils.parseBase(rs, data);
                        data.result = getStr;
                        return super.parseJson(rs, data);
                    }
                }, getAddCartJson());
    }

    /**
     * Refreshes chooseNormList and, only when both size and colour are non-empty, puts it as
     * spec_ids along with the stored token (empty string if absent). Otherwise the map is empty;
     * the add-cart path reaches here only after specChosen has passed.
     */
    private Map<Object, Object> getAddCartMap() {
        getChooseNorms();
        Map<Object, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(size) && !TextUtils.isEmpty(color)) {
            map.put("spec_ids", chooseNormList);
            map.put("token", context.datasp.getString("token", ""));
        }
        return map;
    }

    /**
     * The "singe" value is computed by getAddCartSingeStr from a second, freshly built map that
     * holds only spec_ids and token, so the signature never covers its own key.
     */
    private String getAddCartJson() {
        Map<Object, Object> map = getAddCartMap();
        map.put("singe", getAddCartSingeStr());
        return ObjectSwtichJson.mapToJson(map);
    }

    /**
     * Signs the request's parameters against the same path that requestAddCart posts to; the two
     * path strings have to stay identical.
     */
    private String getAddCartSingeStr() {
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(context);
        String getSinge = requestParamsUtil.getSingeMap("/v1/users/shopcart", getAddCartMap());
        return getSinge;
    }

    /**
     * 请求商品sku信息
     *
     * @param goodsId
     */
    private void requestGoodsInfo(String goodsId) {
        IParams iParams = new IParams();

        OkhttpUtil.exexute("/v1/homes/goods/" + goodsId + "/sku", iParams,
                new BaseParse(new IHttpResListener() {
                    @Override
                    public void onResult(BaseParse.IData result) {
                        if (result.response_code == 200) {
                            List<GoodsSKUInfo> goodsSKUInfo1List = (List<GoodsSKUInfo>) result.result;
                            // An empty list leaves the grids without adapters and the preset
                            // unrendered.
                            if (goodsSKUInfo1List.size() > 0) {
                                goodsSKUInfoList.addAll(goodsSKUInfo1List);
                                List<String> colorStrList = goodsSKUInfoList.get(0).getColor_list();
                                List<String> sizeStrList = goodsSKUInfoList.get(0).getSize_list();
                                List<GoodsDetailsSpecListInfo> list = goodsSKUInfoList.get(0).getSpecification_list();
                                specification_list.addAll(list);
                                //添加颜色list
                                for (int i = 0; i < colorStrList.size(); i++) {
                                    GoodsDetaisSkuInfo normColorInfo = new GoodsDetaisSkuInfo();
                                    normColorInfo.setName(colorStrList.get(i));
                                    // Every grid item starts in the unselected state "1"; the
                                    // preset loops below mark the chosen one "0".
                                    normColorInfo.setStates("1");
                                    colorList.add(normColorInfo);
                                }
                                //添加尺寸list
                                for (int j = 0; j < sizeStrList.size(); j++) {
                                    GoodsDetaisSkuInfo normSizeInfo = new GoodsDetaisSkuInfo();
                                    normSizeInfo.setName(sizeStrList.get(j));
                                    normSizeInfo.setStates("1");
                                    sizeList.add(normSizeInfo);
                                }
                                // First stock shown is the record's total storage, written without
                                // the colon that later stock labels use.
                                goodsStock = goodsSKUInfoList.get(0).getTotal_storage();
                                if (goodsStock > 0)
                                    stockTxt.setText("库存" + goodsStock + "件");
                                Iutil.loadImgUrl(context, goodsSKUInfoList.get(0).getIcon(), goodsImg);
                                //颜色item
                                colorAdapter = new GoodsSkuAdapter(colorList, context);
                                colorGd.setAdapter(colorAdapter);

                                // Both presets present shows the "colour size" label and its
                                // price. With only one present, the stock is recomputed with
                                // DataUtil.getAllStock and a toast asks for the missing one. With
                                // neither, nothing is shown.
                                if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                                    showSkuTxt.setText(color + " " + size);
                                    goodsPriceTxt.setText("¥" + DataUtil.getRetailPriceByColorAndSize(specification_list, color, size));
                                } else if (TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                                    goodsStock = DataUtil.getAllStock(goodsSKUInfoList);
                                    if (goodsStock > 0)
                                        stockTxt.setText("库存：" + goodsStock + "件");
                                    ToastUtil.showToast(context, "请选择颜色");
                                } else if (!TextUtils.isEmpty(color) && TextUtils.isEmpty(size)) {
                                    goodsStock = DataUtil.getAllStock(goodsSKUInfoList);
                                    if (goodsStock > 0)
                                        stockTxt.setText("库存：" + goodsStock + "件");
                                    ToastUtil.showToast(context, "请选择尺码");
                                }
                                // Marks the grid entry whose name equals the preset colour as
                                // selected (state "0").
                                if (!TextUtils.isEmpty(color)) {
                                    for (int i = 0; i < colorList.size(); i++) {
                                        if (colorList.get(i).getName().equals(color)) {
                                            DataUtil.updateAdapterStates(colorList, "0", i);
                                        }

                                    }
                                }

                                colorAdapter.setItemClickListener(new GoodsSkuAdapter.onItemClickListener() {
                                    @Override
                                    public void onItemClick(GoodsDetaisSkuInfo bean, int position, int indext) {

                                        // Taken from the tapped item first, then reset to empty in
                                        // the "0" branch when the tap deselects it.
                                        color = bean.getName();

                                        // The item's state decides the action: "0" means it was
                                        // already selected and the tap deselects it, "1" means the
                                        // tap selects it.
                                        switch (bean.getStates()) {
                                            case "0"://取消颜色默认
                                                // Deselecting colour clears the marks in both grids.
                                                // If a size remains, the colours are limited to
                                                // those DataUtil lists for that size and the size
                                                // mark is restored; otherwise the stock is
                                                // recomputed over all records.
                                                sizeList = DataUtil.clearAdapterStates(sizeList);
                                                sizeAdapter.notifyDataSetChanged();

                                                colorList = DataUtil.clearAdapterStates(colorList);
                                                colorAdapter.notifyDataSetChanged();

                                                color = "";
                                                if (!TextUtils.isEmpty(size)) {
                                                    goodsStock = DataUtil.getSizeAllStock(specification_list, size);
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");

                                                    showSkuTxt.setText("请选择颜色分类");
                                                    List<String> list = DataUtil.getColorListBySize(specification_list, size);
                                                    if (list != null && list.size() > 0) {
                                                        colorList = DataUtil.setSizeOrColorListStates(colorList, list, color);
                                                        colorAdapter.notifyDataSetChanged();
                                                    }
                                                    //重置size默认状态
                                                    sizeList = DataUtil.setAdapterStates(sizeList, size);
                                                    sizeAdapter.notifyDataSetChanged();
                                                } else {
                                                    goodsStock = DataUtil.getAllStock(goodsSKUInfoList);
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");
                                                    showSkuTxt.setText("请选择尺码,颜色分类");
                                                }
                                                break;
                                            case "1"://默认颜色
                                                //刷新当前用户选择颜色状态
                                                colorList = DataUtil.updateAdapterStates(colorList, "0", position);
                                                colorAdapter.notifyDataSetChanged();

                                                List<String> list = DataUtil.getSizeListByColor(specification_list, color);
                                                // With a size already chosen, the stock, label and
                                                // price come from the colour and size pair. Without
                                                // one, the stock comes from the colour alone and the
                                                // size grid is restricted with an empty selection.
                                                if (!TextUtils.isEmpty(size)) {
                                                    goodsStock = DataUtil.getStockByColorAndSize(specification_list, color, size);
                                                    showSkuTxt.setText(color + " " + size);
                                                    goodsPriceTxt.setText("¥" + DataUtil.getRetailPriceByColorAndSize(specification_list, color, size));
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");

                                                    if (list != null && list.size() > 0) {
                                                        sizeList = DataUtil.setSizeOrColorListStates(sizeList, list, size);
                                                        sizeAdapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    goodsStock = DataUtil.getColorAllStock(specification_list, color);
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");

                                                    showSkuTxt.setText("请选择尺码");
                                                    if (list != null && list.size() > 0) {
                                                        sizeList = DataUtil.setSizeOrColorListStates(sizeList, list, "");
                                                        sizeAdapter.notifyDataSetChanged();

                                                    }
                                                }
                                                break;
                                        }
                                        // specId follows the spec of the chosen colour and size;
                                        // while one of them is unset it keeps the last one.
                                        chooseSpecId();
                                    }
                                });
                                //尺寸item
                                sizeAdapter = new GoodsSkuAdapter(sizeList, context);
                                sizeGd.setAdapter(sizeAdapter);
                                // Marks the grid entry whose name equals the preset size as
                                // selected.
                                if (!TextUtils.isEmpty(size)) {
                                    for (int i = 0; i < sizeList.size(); i++) {
                                        if (sizeList.get(i).getName().equals(size)) {
                                            DataUtil.updateAdapterStates(sizeList, "0", i);
                                        }
                                    }
                                }

                                // Mirrors the colour handler with the roles swapped: deselecting
                                // clears both grids and restores the colour mark, and selecting
                                // restricts the colour grid to the colours DataUtil lists for this
                                // size.
                                sizeAdapter.setItemClickListener(new GoodsSkuAdapter.onItemClickListener() {
                                    @Override
                                    public void onItemClick(GoodsDetaisSkuInfo bean, int position, int indext) {
                                        size = bean.getName();
                                        switch (bean.getStates()) {
                                            case "0"://取消尺码默认
                                                sizeList = DataUtil.clearAdapterStates(sizeList);
                                                sizeAdapter.notifyDataSetChanged();

                                                colorList = DataUtil.clearAdapterStates(colorList);
                                                colorAdapter.notifyDataSetChanged();

                                                size = "";
                                                if (!TextUtils.isEmpty(color)) {
                                                    goodsStock = DataUtil.getColorAllStock(specification_list, color);
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");

                                                    showSkuTxt.setText("请选择尺码");
                                                    List<String> list = DataUtil.getSizeListByColor(specification_list, color);
                                                    if (list != null && list.size() > 0) {
                                                        sizeList = DataUtil.setSizeOrColorListStates(sizeList, list, size);
                                                        sizeAdapter.notifyDataSetChanged();
                                                    }
                                                    //重置状态
                                                    colorList = DataUtil.setAdapterStates(colorList, color);
                                                    colorAdapter.notifyDataSetChanged();
                                                } else {
                                                    goodsStock = DataUtil.getAllStock(goodsSKUInfoList);
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");
                                                    showSkuTxt.setText("请选择尺码,颜色分类");
                                                }
                                                break;
                                            case "1"://尺码默认
                                                //刷新当前用户选择尺寸状态
                                                sizeList = DataUtil.updateAdapterStates(sizeList, "0", position);
                                                sizeAdapter.notifyDataSetChanged();

                                                List<String> list= DataUtil.getColorListBySize(specification_list,size);
                                                if (!TextUtils.isEmpty(color)){
                                                    goodsStock = DataUtil.getStockByColorAndSize(specification_list,color,size);
                                                    showSkuTxt.setText(color + " " + size);
                                                    goodsPriceTxt.setText("¥" + DataUtil.getRetailPriceByColorAndSize(specification_list,color,size));
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");

                                                    if (list != null && list.size() > 0) {
                                                        colorList = DataUtil.setSizeOrColorListStates(colorList, list, color);
                                                        colorAdapter.notifyDataSetChanged();

                                                    }
                                                }else {
                                                    goodsStock = DataUtil.getSizeAllStock(specification_list,size);
                                                    if (goodsStock > 0)
                                                        stockTxt.setText("库存：" + goodsStock + "件");

                                                    showSkuTxt.setText("请选择颜色分类");
                                                    if (list != null && list.size() > 0) {
                                                        colorList = DataUtil.setSizeOrColorListStates(colorList, list, "");
                                                        colorAdapter.notifyDataSetChanged();

                                                    }
                                                }

                                                break;
                                        }
                                        // Runs after every size tap, so specId follows the pair
                                        // once both values are set.
                                        chooseSpecId();
                                    }
                                });
                            }
                        } else {
                            if (result.response_code == 400) {
                                int code = result.code;

                                if (code == 500) {
                                    ToastUtil.showToast(context, "服务器内部错误");
                                }
                            }
                        }
                    }
                }) {
                    @Override
                    public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                        // Stores the body string from JsonUtils.parseBase; a blank string leaves
                        // data.result as the base parser sets it.
                        String getStr = JsonUtils.parseBase(rs, data);
                        Gson gson = new Gson();
                        GoodsSKUInfo skuInfo = new GoodsSKUInfo();
                        if (!TextUtils.isEmpty(getStr)) {
                            List<GoodsSKUInfo> goodsSKUInfoList = new ArrayList<>();
                            // The whole body is parsed as one GoodsSKUInfo object, not an array,
                            // and becomes the only element of the list that onResult casts.
                            skuInfo = gson.fromJson(getStr.trim(), GoodsSKUInfo.class);
                            goodsSKUInfoList.add(skuInfo);
                            data.result = goodsSKUInfoList;
                        }
                        return super.parseJson(rs, data);
                    }
                }, OkhttpUtil.HttpType.TYPE_GET);
    }
}
