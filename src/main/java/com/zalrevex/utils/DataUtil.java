/*
 * Answers stock, price and option-list queries over colour/size spec entries, and rewrites the
 * state strings ("0", "1", "2") on option items for selection display. It also keeps the cart's
 * selected and editing flags in step: each toggle method changes one level, copies the value down
 * to the children, then recomputes an all-groups flag for the caller to show. getShoppingCount
 * totals the selected goods as exact decimal strings through multiply and add. Quantity changes
 * set the goods' num and then reach updateGoodsNum on a lazily created singleton, which sends a
 * PUT to the cart endpoint. One change listener is held statically for the whole process.
 */
package com.zalrevex.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.GoodsDetailsSpecListInfo;
import com.zalrevex.bean.GoodsDetaisSkuInfo;
import com.zalrevex.bean.GoodsSKUInfo;
import com.zalrevex.bean.ShopCarInfo;
import com.zalrevex.interfaces.OnShoppingCartChangeListener;
import com.zalrevex.ui.R;
import com.zalrevex.utils.network.IHttpResListener;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {
    /**
     * Static, so one listener serves every caller. setOnShoppingCartChangeListener writes it and
     * isChangeNormal reads it; a null value means changes are simply not reported.
     */
    private static OnShoppingCartChangeListener mChangeListener;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile DataUtil instance=null;

    /**
     * Sums total_storage over every SKU. An empty list gives 0; SKUs holding 3 and 5 give 8.
     */
    public static int getAllStock(List<GoodsSKUInfo> list) {
        int stock = 0;
        for (GoodsSKUInfo itme : list){
            stock +=  itme.getTotal_storage();
        }
        return stock;
    }

    /**
     * Returns the storage of the first entry whose colour and size both match, or 0 when none
     * does. A result of 0 therefore covers both "no such combination" and "sold out". Each entry
     * must have a non-null colour and size, since equals is called on them.
     */
    public static int getStockByColorAndSize(List<GoodsDetailsSpecListInfo> mList, String colorStr, String sizeStr) {
        int stock = 0;
        for (GoodsDetailsSpecListInfo itme : mList) {
            String color = itme.getColor();
            String size = itme.getSize();
            if (color.equals(colorStr) && size.equals(sizeStr)) {
                stock = itme.getStorage_num();
                break;
            }
        }
        return stock;
    }

    /**
     * Same first-match lookup as getStockByColorAndSize, but it returns the retail price. It also
     * gives 0 when no entry matches.
     */
    public static float getRetailPriceByColorAndSize(List<GoodsDetailsSpecListInfo>
mList, String colorStr, String sizeStr) {
        float retailPrice = 0;
        for (GoodsDetailsSpecListInfo itme : mList) {
            String color = itme.getColor();
            String size = itme.getSize();
            if (color.equals(colorStr) && size.equals(sizeStr)) {
                retailPrice = itme.getRetail_price();
                break;
            }
        }
        return retailPrice;
    }

    // Resets every item to state "1".
    public static List<GoodsDetaisSkuInfo> clearAdapterStates(List<GoodsDetaisSkuInfo> mList) {
        // Mutates the beans in place and returns the same list object, so the caller's list and
        // the result are one list.
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            GoodsDetaisSkuInfo bean = mList.get(i);
            bean.setStates("1");
            mList.set(i, bean);
        }
        return mList;
    }

    // The item whose name equals key gets state "0", all others "1".
    public static List<GoodsDetaisSkuInfo> setAdapterStates(List<GoodsDetaisSkuInfo> mList, String key) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            GoodsDetaisSkuInfo bean = mList.get(i);
            String name = bean.getName();
            // Item names must be non-null. A key that matches no name, or a null key, leaves every
            // item at "1".
            if (name.equals(key)) {
                bean.setStates("0");
            } else {
                bean.setStates("1");
            }
            mList.set(i, bean);
        }
        return mList;
    }

    /**
     * Adds the storage of every size of one colour. For example, red M = 2 and red L = 4 give 6.
     */
    public static int getColorAllStock(List<GoodsDetailsSpecListInfo> mList, String colorStr) {
        int stock = 0;
        for (GoodsDetailsSpecListInfo itme : mList) {
            String color = itme.getColor();
            if (color.equals(colorStr)) {
                stock +=  itme.getStorage_num();
            }
        }
        return stock;
    }

    /**
     * The size counterpart of getColorAllStock: it adds the storage of every colour in the given
     * size.
     */
    public static int getSizeAllStock(List<GoodsDetailsSpecListInfo> mList, String sizeStr) {
        int stock = 0;
        for (GoodsDetailsSpecListInfo itme : mList) {
            String size = itme.getSize();
            if (size.equals(sizeStr)) {
                stock += itme.getStorage_num();
            }
        }
        return stock;
    }

    // Sets the given state at postion; other items go back to "1" unless they are in state "2".
    public static List<GoodsDetaisSkuInfo> updateAdapterStates(List<GoodsDetaisSkuInfo> mList, String states, int
             postion) {
        // A postion outside 0..size-1 sets no item to the new state but still resets the others.
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            GoodsDetaisSkuInfo bean = mList.get(i);
            if (i == postion) {
                bean.setStates(states);
            } else {
                // Items that setSizeOrColorListStates marked "2" keep that mark, so picking
                // another option does not make them look selectable again. getStates must be
                // non-null here.
                if (!bean.getStates().equals("2")) {
                    bean.setStates("1");
                }
            }
            mList.set(i, bean);
        }
        return mList;
    }

    /**
     * Returns null, not an empty list, when colorStr is null or empty, so callers must check for
     * null. Otherwise the list may be empty, and repeated entries give repeated sizes.
     */
    public static List<String> getSizeListByColor(List<GoodsDetailsSpecListInfo> mList, String colorStr) {
        List<String> list = null;
        if (!TextUtils.isEmpty(colorStr)) {
            list = new ArrayList<>();
            for (GoodsDetailsSpecListInfo itme : mList) {
                String color = itme.getColor();
                String size = itme.getSize();
                if (color.equals(colorStr)) {
                    list.add(size);
                }
            }
        }
        return list;
    }

    public static List<String> getColorListBySize(List<GoodsDetailsSpecListInfo> mList, String sizeStr) {
        // Unlike getSizeListByColor, this always returns a list. A null sizeStr matches nothing
        // and yields an empty list.
        List<String> list = new ArrayList<>();
        for (GoodsDetailsSpecListInfo itme : mList) {
            String color = itme.getColor();
            String size = itme.getSize();
            if (size.equals(sizeStr)) {
                list.add(color);
            }
        }
        return list;
    }

    // Items not contained in list get state "2", contained ones "1", and the one matching key "0".
    public static List<GoodsDetaisSkuInfo> setSizeOrColorListStates(List<GoodsDetaisSkuInfo> mList, List<String>
            list, String key) {
        // For each item, the inner loop walks the allowed names. Every name before a match sets
        // "2"; a match sets "1", or "0" if it equals key, and then stops. Example: list [S, M],
        // item M gives S → "2", then M → "1". With an empty list the item keeps its old state.
        // list2 is a new list, but it holds the same bean objects, so mList's beans change too.
        int size = mList.size();
        List<GoodsDetaisSkuInfo> list2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            GoodsDetaisSkuInfo bean = mList.get(i);
            String name = bean.getName();
            for (String item : list) {
                if (!name.equals(item)) {
                    bean.setStates("2");
                } else {
                    bean.setStates("1");
                    if (key.equals(item)) {
                        bean.setStates("0");
                    }
                    break;
                }
            }
            list2.add(bean);
        }
        return list2;
    }

    /**
     * Flips the group flag and writes the new value into every child of that group. The return
     * value is whether every group is now selected, not the new value of this group. groudPosition
     * must be a valid index.
     */
    public static boolean selectGroup(List<ShopCarInfo> list, int groudPosition) {
        boolean isSelected;
        isSelected = !list.get(groudPosition).isGroupSelected();
        list.get(groudPosition).setGroupSelected(isSelected);
        for (int i = 0; i < list.get(groudPosition).getGoods_list().size(); i++) {
            list.get(groudPosition).getGoods_list().get(i).setChildSelected(isSelected);
        }
        // Returns whether all groups are now selected
        isSelected = isSelectAllGroup(list);
        return isSelected;
    }

    /**
     * Editing counterpart of selectGroup. It returns whether all groups are now editing.
     */
    public static boolean editGroup(List<ShopCarInfo> list, int groudPosition) {
        boolean isEdit;
        isEdit = !list.get(groudPosition).isGroupEditing();
        list.get(groudPosition).setGroupEditing(isEdit);
        for (int i = 0; i < list.get(groudPosition).getGoods_list().size(); i++) {
            list.get(groudPosition).getGoods_list().get(i).setChildEditing(isEdit);
        }
        // Returns whether all groups are now being edited
        isEdit = isEditAllGroup(list);
        return isEdit;
    }

    /**
     * Returns true for an empty list, because the loop never finds an unselected group.
     */
    private static boolean isSelectAllGroup(List<ShopCarInfo> list) {
        boolean result;
        for (int i = 0; i < list.size(); i++) {
            result = list.get(i).isGroupSelected();
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like isSelectAllGroup, this returns true for an empty list.
     */
    private static boolean isEditAllGroup(List<ShopCarInfo> list) {
        boolean result;
        for (int i = 0; i < list.size(); i++) {
            result = list.get(i).isGroupEditing();
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns its input unchanged, so a caller can draw the icon and keep the flag in one
     * expression.
     */
    public static boolean checkItem(boolean isSelect, ImageView ivCheck) {
        if (isSelect) {
            ivCheck.setImageResource(R.mipmap.goodsmanageitmpressselecticon);
        } else {
            ivCheck.setImageResource(R.mipmap.goodsmanageitemnormalselecticon);
        }
        return isSelect;
    }

    /**
     * Sets a fixed label on editTxt and swaps which views are visible. Editing shows editStatLl
     * and hides the total and settle views; leaving edit mode reverses this. It returns isEdit.
     */
    public static boolean editItem(boolean isEdit, TextView editTxt, LinearLayout editStatLl, TextView countMonytxt, TextView settleTxt) {
        if (isEdit) {
            editTxt.setText("\u5b8c\u6210");
            editStatLl.setVisibility(View.VISIBLE);
            countMonytxt.setVisibility(View.GONE);
            settleTxt.setVisibility(View.GONE);
        } else {
            editTxt.setText("\u7f16\u8f91");
            editStatLl.setVisibility(View.GONE);
            countMonytxt.setVisibility(View.VISIBLE);
            settleTxt.setVisibility(View.VISIBLE);
        }
        return isEdit;
    }

    /**
     * Flips one child, then sets the group flag to whether all of its children are now selected,
     * then reports on all groups. Example: a group with two children where one is selected;
     * selecting the other makes the group true, and the result is true only if every other group
     * is also selected.
     */
    public static boolean selectOne(List<ShopCarInfo> list, int groudPosition, int childPosition) {
        boolean isSelected;
        isSelected = !(list.get(groudPosition).getGoods_list().get(childPosition).isChildSelected());
        list.get(groudPosition).getGoods_list().get(childPosition).setChildSelected(isSelected);
        // The group is selected when all of its children are
        isSelected = isSelectAllChild(list.get(groudPosition).getGoods_list());
        list.get(groudPosition).setGroupSelected(isSelected);
        isSelected = isSelectAllGroup(list);
        return isSelected;
    }

    /**
     * isSelectAll is the current state, and it is inverted. The icon is drawn first, then every
     * group and child gets the new value, which is returned.
     */
    public static boolean selectAll(List<ShopCarInfo> list, boolean isSelectAll, ImageView ivCheck) {
        boolean isSelected;
        isSelected = !isSelectAll;
        checkItem(isSelected, ivCheck);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setGroupSelected(isSelected);
            for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                list.get(i).getGoods_list().get(j).setChildSelected(isSelected);
            }
        }
        return isSelected;
    }

    public static boolean hasSelectedGoods(List<ShopCarInfo> listGoods) {
        String[] array = getShoppingCount(listGoods);
        String count = array[0];
        // Relies on the count string staying the literal "0" when nothing is selected, since add
        // is only called for selected goods.
        if ("0".equals(count)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the selected goods count, the total money and the joined ids of the selected goods.
     */
    public static String[] getShoppingCount(List<ShopCarInfo> listGoods) {
        // Index 0 is the count, 1 the money and 2 the ids. All three are strings so that the
        // decimal totals are kept exactly.
        String[] infos = new String[3];
        String selectedCount = "0", selectedMoney = "0";
        ArrayList<String> selectId = new ArrayList<>();
        for (int i = 0; i < listGoods.size(); i++) {
            for (int j = 0; j < listGoods.get(i).getGoods_list().size(); j++) {
                boolean isSelectd = listGoods.get(i).getGoods_list().get(j).isChildSelected();
                if (isSelectd) {
                    float price = listGoods.get(i).getGoods_list().get(j).getRetail_price();
                    String id = listGoods.get(i).getGoods_list().get(j).getId();
                    selectId.add(id);
                    int num = listGoods.get(i).getGoods_list().get(j).getNum();
                    // The float price passes through String.valueOf before BigDecimal, so its
                    // shortest decimal form is used. For example, 19.9f and num 3 give "19.9" ×
                    // "3" = "59.7", with no binary rounding noise.
                    String countMoney = multiply(String.valueOf(price), String.valueOf(num));
                    selectedMoney = add(selectedMoney, countMoney);
                    // The count is also summed as a decimal string: "0" + "1" gives "1", then "2",
                    // and so on.
                    selectedCount = add(selectedCount, "1");
                }
            }
        }
        // The ids are collected in group and then child order and joined by
        // StringUtil.listToString.
        String selectedId = StringUtil.listToString(selectId);
        infos[0] = selectedCount;
        infos[1] = selectedMoney;
        infos[2] = selectedId;
        return infos;
    }

    /**
     * Editing counterpart of selectAll: it inverts isEditAll, updates the views through editItem,
     * applies the value to every group and child, and returns it.
     */
    public static boolean editAll(List<ShopCarInfo> list, boolean isEditAll, TextView editTxt, LinearLayout
            editStatuLl, TextView countMonytxt, TextView settleTxt) {
        boolean edit;
        edit = !isEditAll;
        editItem(edit, editTxt, editStatuLl, countMonytxt, settleTxt);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setGroupEditing(edit);

            for (int j = 0; j < list.get(i).getGoods_list().size(); j++) {
                list.get(i).getGoods_list().get(j).setChildEditing(edit);
            }
        }
        return edit;
    }

    /**
     * An empty goods list counts as all selected, so selectOne can mark an empty group as
     * selected.
     */
    private static boolean isSelectAllChild(List<ShopCarInfo.GoodsList> list) {
        boolean result;
        for (int i = 0; i < list.size(); i++) {
            result = list.get(i).isChildSelected();
            if (!result) {
                return false;
            }
        }
        return true;
    }

    // Watches manual edits of the quantity field and sends the new number to the server.
    public static void editNum(final EditText tvNum, final ShopCarInfo.GoodsList goods, final Context context,
                               final LinearLayout numReductionLl, final View numReductionView) {
        // The watcher stays attached to tvNum after this call, so it reacts to every later text
        // change of that view.
        tvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text "1" gets the pressed look on the minus control, which marks the lower
                // limit. Other non-empty text gets the normal look; empty text leaves both
                // backgrounds as they are.
                if (tvNum.getText().toString().trim().equals("1")) {
                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                    numReductionView.setBackgroundResource(R.color.edithintcolor);
                } else if (!tvNum.getText().toString().trim().equals("1") && !TextUtils.isEmpty(tvNum.getText()
                        .toString().trim())) {
                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
                    numReductionView.setBackgroundResource(R.color.normalfontcolor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String getTxtNum = tvNum.getText().toString().trim();
                // setText here starts this watcher again with "1" before the current call goes on,
                // and that nested call also sends the update.
                if (getTxtNum == null || getTxtNum.equals("")) {
                    tvNum.setText("1");
                    getTxtNum = "1";
                }else {
                    // "0" is stored and sent as 1, but the field keeps showing "0".
                    if (getTxtNum.equals("0")) {
                        getTxtNum = "1";
                    }
                }
                String productID = goods.getId();
                // Integer.parseInt needs the trimmed text to be a whole number within int range,
                // or it throws NumberFormatException.
                goods.setNum(Integer.parseInt(getTxtNum));
                updateGoodsNumber(productID, getTxtNum, context);
            }
        });
    }

    // Increments or decrements the number shown in the dialog; never goes below 1.
    public static void addOrRedNumDialg(boolean isPlus, int goodsNum, final EditText tvNum, final
    LinearLayout numReductionLl, final View numReductionView) {
        // Plus adds 1. Minus subtracts 1 only above 1 and otherwise yields "1". For example, 3
        // minus gives "2" and 1 minus stays "1".
        int currentNum = goodsNum;
        String num = "1";
        if (isPlus) {
            num = String.valueOf(currentNum + 1);
        } else {
            if (currentNum > 1) {
                num = String.valueOf(currentNum - 1);
            }
        }
        // This watcher is attached only around the setText below, so the minus-control background
        // follows this one change. It is removed right after, so watchers do not pile up on the
        // view.
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tvNum.getText().toString().trim().equals("1")) {
                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                    numReductionView.setBackgroundResource(R.color.edithintcolor);
                } else if (!tvNum.getText().toString().trim().equals("1") && !TextUtils.isEmpty(tvNum.getText()
                        .toString().trim())) {
                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
                    numReductionView.setBackgroundResource(R.color.normalfontcolor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        tvNum.addTextChangedListener(watcher);
        tvNum.setText(num);
        tvNum.removeTextChangedListener(watcher);
    }

    // Increments or decrements the cart goods number (never below 1) and sends it to the server.
    public static void addOrReduceGoodsNum(boolean isPlus, ShopCarInfo.GoodsList goods, final TextView tvNum, final
    LinearLayout numReductionLl, final View numReductionView, Context context) {
        // Same limits as addOrRedNumDialg, but the starting number comes from the goods itself and
        // the result is sent to the server.
        int currentNum = goods.getNum();
        String num = "1";
        if (isPlus) {
            num = String.valueOf(currentNum + 1);
        } else {
            if (currentNum > 1) {
                num = String.valueOf(currentNum - 1);
            }
        }
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tvNum.getText().toString().trim().equals("1")) {
                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                    numReductionView.setBackgroundResource(R.color.edithintcolor);
                } else if (!tvNum.getText().toString().trim().equals("1") && !TextUtils.isEmpty(tvNum.getText()
                        .toString().trim())) {
                    numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
                    numReductionView.setBackgroundResource(R.color.normalfontcolor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        tvNum.addTextChangedListener(watcher);
        String productID = goods.getId();
        tvNum.setText(num);
        tvNum.removeTextChangedListener(watcher);
        // The local num changes before the request is sent and is not rolled back if the server
        // refuses the change.
        goods.setNum(Integer.parseInt(num));
        updateGoodsNumber(productID, num, context);
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check stops two threads from both creating one.
     */
    public static DataUtil getInstance(){
        if(instance==null){
            synchronized (DataUtil.class){
                if(instance==null){
                    instance= new DataUtil();
                }
            }
        }
        return instance;
    }


    public static void updateGoodsNumber(String productID, String num, Context context) {
        // Static entry point, so static callers can reach the instance method through the
        // singleton.
        DataUtil.getInstance().updateGoodsNum(productID, num, context);
    }

    public static void updateCartGoodsNorml(ShopCarInfo shop, Context context, TextView textView, ShopCarInfo
            .GoodsList goods, int childPosition, int groupPosition, List<ShopCarInfo> carInfoList) {
        ShopCarInfo.GoodsList list = shop.getGoods_list().get(childPosition);
    }


    public void updateGoodsNum(String cartId, final String num, final Context context) {
        // Returns quietly when the cart id or number is null or empty, so no request is sent for
        // them.
        if (cartId == null || "".equals(cartId) || num == null || "".equals(num)) {
            return;
        }
        if ((cartId == null || "".equals(cartId) || num == null || "".equals(num))) {
            return;
        }
        try {
            // setCarGoodsNum declares NoSuchAlgorithmException, which is caught and only printed,
            // so the caller never sees it.
            setCarGoodsNum(context, num, cartId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends goods_num as a PUT to /v1/users/shopcart/ followed by the cart id. The result callback
     * shows nothing on success.
     */
    private void setCarGoodsNum(final Context context, String goodNum, String cartId) throws NoSuchAlgorithmException {
        IParams iParams = new IParams();
        iParams.put("goods_num", goodNum);
        OkhttpUtil.exexute("/v1/users/shopcart/" + cartId, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                // Shows a message only for HTTP 400 with body code 200 or 216. All other failures
                // pass without feedback.
                if(result.response_code != 200){
                    if( result.response_code == 400){
                        if( result.code == 200 ){
                            ToastUtil.showToast(context,"\u5546\u54c1\u4e0d\u5b58\u5728");
                        }else if( result.code == 216 ){
                            ToastUtil.showToast(context,"\u5546\u54c1\u5e93\u5b58\u4e0d\u8db3");
                        }
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // JsonUtils.parseBase reads the raw response into data before the default parsing
                // in the superclass runs.
                JsonUtils.parseBase(rs,data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }


    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        // An instance method that writes a static field, so the listener set last, through any
        // instance, is the one used everywhere.
        this.mChangeListener = changeListener;
    }
    private static void isChangeNormal(boolean isChangeN, List<ShopCarInfo> carInfoList) {
        if (mChangeListener != null) {
            mChangeListener.onNorm(isChangeN, carInfoList);
        }
    }


    /**
     * Like setCarGoodsNum, but it also sends spec_id. On success it swaps the refreshed group into
     * carInfoList and notifies the shared listener.
     */
    private static void setCarGoodsNorm(final Context context, String goodNum, String cartId, String specId, final
    TextView textView, final ShopCarInfo shop, final List<ShopCarInfo> carInfoList, final int groupPosition) throws
            NoSuchAlgorithmException {
        IParams iParams = new IParams();
        iParams.put("goods_num", goodNum);
        iParams.put("spec_id", specId);
        OkhttpUtil.exexute("/v1/users/shopcart/" + cartId, iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if(result.response_code == 200){
                    ShopCarInfo shopCarInfo = (ShopCarInfo) result.result;
                    // Removing and then adding at the same index keeps that group's position in
                    // the list.
                    carInfoList.remove(groupPosition);
                    carInfoList.add(groupPosition,shopCarInfo);
                    isChangeNormal(true, carInfoList);
                    // The shown count comes from shop, the object passed in, not from the newly
                    // parsed group.
                    ToastUtil.showToast(context,"\u5546\u54c1\u5927\u5c0f" + shop.getGoods_list().size());
                }else if( result.response_code == 400){
                    if( result.code == 200 ){
                        ToastUtil.showToast(context,"\u5546\u54c1\u4e0d\u5b58\u5728");
                    }else if( result.code == 216 ){
                        ToastUtil.showToast(context,"\u5546\u54c1\u5e93\u5b58\u4e0d\u8db3");
                    }
                }
            }
        }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                String getStr = JsonUtils.parseBase(rs,data);
                try {
                    // Building a JSONObject first checks that the payload is JSON. On
                    // JSONException, Gson is skipped and data.result keeps whatever it held
                    // before.
                    JSONObject jsonObject = new JSONObject(getStr);
                    Gson gson = new Gson();
                    ShopCarInfo shopCarInfo = new ShopCarInfo();
                    shopCarInfo = gson.fromJson(getStr,ShopCarInfo.class);
                    data.result = shopCarInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_PUT);
    }

    /**
     * Multiplies two decimal strings exactly.
     */
    public static String multiply(String v1, String v2) {
        // new BigDecimal(String) throws NumberFormatException for text that is not a number. The
        // product keeps the combined scale, so "19.9" × "3" gives "59.7".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).toString();
    }


    /**
     * Adds two decimal strings exactly.
     */
    public static String add(String v1, String v2) {
        // The sum keeps the larger scale of the two inputs, so "0" + "59.7" gives "59.7" and
        // "59.7" + "10" gives "69.7".
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).toString();
    }


}
