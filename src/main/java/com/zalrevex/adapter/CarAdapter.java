/*
 * Backs a two-level shopping cart list in which each group is a shop (ShopCarInfo) and each child
 * is one of its goods. Selection and edit flags are stored on the model objects in carInfoList,
 * and every rebind reads them back to draw check images, edit labels and quantity steppers. One
 * shared click listener handles both list rows and cart-level buttons by view id. It locates the
 * target through the tags set during binding. After a selection or quantity change it recomputes
 * totals with DataUtil.getShoppingCount and pushes them to the OnShoppingCartChangeListener.
 * Delete and favorite requests go to the server and reload the cart through the fragment.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.ShopCarInfo;
import com.zalrevex.cutomview.ChangeCartGoodsNumDialog;
import com.zalrevex.fragment.ShoppingCartFragment;
import com.zalrevex.interfaces.OnShoppingCartChangeListener;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DataUtil;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.List;

/**
 * 购物车二级列表适配器
 */
public class CarAdapter extends BaseExpandableListAdapter {

    // 全选操作需要遍历把每个组全选这个按钮来做遍历
    private boolean isSelectAll = false;

    // 编辑需要遍历把每个组编辑这个按钮来做遍历
    private boolean isEditAll = false;

    /**
     * Receives select-all state, edit-all state and settle totals. It may stay null, because every
     * call site checks it first.
     */
    private OnShoppingCartChangeListener mChangeListener;

    private Context context;

    /**
     * Stored as passed rather than copied, so flag and quantity changes made here land on the same
     * objects the caller holds.
     */
    private List<ShopCarInfo> carInfoList;
    /**
     * Used for store navigation, the loading dialog, reloading the cart and finding the bottom-bar
     * views in its activity.
     */
    private ShoppingCartFragment fragment;

    public CarAdapter(Context context, List<ShopCarInfo> carInfoList, ShoppingCartFragment fragment) {
        this.context = context;
        this.carInfoList = carInfoList;
        this.fragment = fragment;
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    @Override
    public int getGroupCount() {
        return carInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every shop has a non-null goods list; a null list would throw here.
        return carInfoList.get(groupPosition).getGoods_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return carInfoList.get(groupPosition).getGoods_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within one group, and hasStableIds returns false, so the list
        // does not rely on these ids across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once per inflated row and reused through
        // the tag when the row is recycled.
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcargroupitemui, parent, false);

            holder.storeNameTxt = (TextView) convertView.findViewById(R.id.scstorenametxt);
            holder.groupEditTxt = (TextView) convertView.findViewById(R.id.scgroupedittxt);

            holder.groupChooseImg = (ImageView) convertView.findViewById(R.id.scgroupchooseimg);

            holder.diveView = convertView.findViewById(R.id.scdiveview);

            holder.groupStoreLl = (LinearLayout) convertView.findViewById(R.id.scgroupstorell);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Hides the divider above the first shop only, so the list starts without a separator
        // line.
        if (groupPosition != 0) {
            holder.diveView.setVisibility(View.VISIBLE);
        } else {
            holder.diveView.setVisibility(View.GONE);
        }
        holder.storeNameTxt.setText(carInfoList.get(groupPosition).getShop_name());

        // Draws the group check image from the model flag, so a recycled row never keeps the
        // previous shop's selection.
        DataUtil.checkItem(carInfoList.get(groupPosition).isGroupSelected(), holder.groupChooseImg);

        boolean isEditing = carInfoList.get(groupPosition).isGroupEditing();
        if (isEditing) {
            holder.groupEditTxt.setText("完成");
        } else {
            holder.groupEditTxt.setText("编辑");
        }

        // Stores the group index on the clickable views; the listener reads it back with
        // Integer.parseInt(String.valueOf(tag)).
        holder.groupStoreLl.setTag(groupPosition);
        holder.groupChooseImg.setTag(groupPosition);
        holder.groupChooseImg.setOnClickListener(listener);
        holder.groupEditTxt.setTag(groupPosition);
        holder.groupEditTxt.setOnClickListener(listener);
        holder.storeNameTxt.setOnClickListener(listener);
        holder.groupStoreLl.setOnClickListener(listener);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcarchilditemui, parent, false);

            holder.goodsNameTxt = (TextView) convertView.findViewById(R.id.scchilditemgoodstitletxt);

            holder.goodsNormlTxt = (TextView) convertView.findViewById(R.id.scitemgoodsnormaltxt);

            holder.goodsNormalLl = (LinearLayout) convertView.findViewById(R.id.scitemgoodsnormalll);

            holder.goodsPriceTxt = (TextView) convertView.findViewById(R.id.scitemgoodspricetxt);

            holder.goodsImg = (ImageView) convertView.findViewById(R.id.scchilditemgoodsimg);

            holder.childChooseImg = (ImageView) convertView.findViewById(R.id.scchilditemimg);

            holder.goodsNum = (TextView) convertView.findViewById(R.id.scitemgoodsnumtxt);
            holder.goodsXiaImg = (ImageView) convertView.findViewById(R.id.scitemgoodsxialimg);
            holder.editNumLl = (LinearLayout) convertView.findViewById(R.id.scitemeditnumberll);

            holder.numReductionLl = (LinearLayout) convertView.findViewById(R.id.scnumreductionll);

            holder.editNumTxt = (TextView) convertView.findViewById(R.id.scitemeditnumtxt);

            holder.numReductionView = convertView.findViewById(R.id.scnumreductionview);

            holder.editNumLl1 = (LinearLayout) convertView.findViewById(R.id.scitemeditnumll);
            holder.itemGoodsLl = (LinearLayout) convertView.findViewById(R.id.scchilditemgoodsll);

            holder.numAddLl = (LinearLayout) convertView.findViewById(R.id.scnumaddll);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Reads the item directly by position. Both indexes come from the list widget and stay
        // within the counts reported above.
        ShopCarInfo.GoodsList goods = carInfoList.get(groupPosition).getGoods_list().get(childPosition);

        boolean isChildSelected = goods.isChildSelected();

        boolean isEditing = goods.isChildEditing();

        holder.goodsNameTxt.setText(goods.getGoods_name());
        holder.goodsNormlTxt.setText("颜色:" + goods.getColor() + "      尺寸:" + goods.getSize());

        holder.goodsPriceTxt.setText(String.valueOf(goods.getRetail_price()));
        holder.goodsNum.setText("X" + goods.getNum());

        DataUtil.checkItem(isChildSelected, holder.childChooseImg);

        Iutil.loadImgUrl(context, goods.getGoods_image(), holder.goodsImg);

        // In edit mode the "X n" count is replaced by the quantity stepper. Outside edit mode the
        // stepper is hidden again, because rows are recycled between items.
        if (isEditing) {
            holder.goodsXiaImg.setVisibility(View.GONE);
            holder.goodsNum.setVisibility(View.GONE);

            holder.editNumLl.setVisibility(View.VISIBLE);

            // The minus button uses the pressed style at quantity 1 and the normal style above 1.
            // A quantity of 0 or less changes neither background, so a recycled row keeps the
            // style it last had.
            if (goods.getNum() == 1) {
                holder.numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapepress);
                holder.numReductionView.setBackgroundResource(R.color.edithintcolor);

            } else if (goods.getNum() > 1) {
                holder.numReductionView.setBackgroundResource(R.color.normalfontcolor);
                holder.numReductionLl.setBackgroundResource(R.drawable.goodsnumberbgshapenocr);
            }

            holder.editNumTxt.setText(String.valueOf(goods.getNum()));

        } else {
            // 恢复颜色
            holder.goodsNormalLl.setBackgroundResource(R.color.commwhitecolor);
            holder.goodsXiaImg.setVisibility(View.GONE);
            holder.goodsNum.setVisibility(View.VISIBLE);
            holder.editNumLl.setVisibility(View.GONE);
        }
        // Goods-level views carry the goods object itself. The choose image carries "group,child"
        // as a string, for example "2,0" for the first item of the third shop, which the click
        // handler splits apart again.
        holder.itemGoodsLl.setTag(goods);
        holder.goodsNameTxt.setTag(goods);
        holder.goodsNormalLl.setTag(carInfoList.get(groupPosition));
        holder.childChooseImg.setTag(groupPosition + "," + childPosition);
        holder.numReductionLl.setTag(goods);
        holder.editNumLl1.setTag(goods);
        holder.numAddLl.setTag(goods);
        holder.childChooseImg.setOnClickListener(listener);
        holder.numReductionLl.setOnClickListener(listener);
        holder.numAddLl.setOnClickListener(listener);
        holder.editNumLl1.setOnClickListener(listener);
        holder.itemGoodsLl.setOnClickListener(listener);
        holder.goodsNameTxt.setOnClickListener(listener);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the list's own child-click callback never fires; all row clicks go
        // through the listeners set on inner views.
        return false;
    }

    /**
     * Exposes the same listener so views outside the list, such as select-all, edit-all,
     * favorites, delete and settle, share the dispatch below.
     */
    public View.OnClickListener getAdapterListener() {
        return listener;
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            switch (id) {
            // 购物车组item是否选中
                case R.id.scgroupchooseimg:
                    int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    // DataUtil.selectGroup returns whether the whole cart is now selected. That
                    // result is reported, totals are recomputed, and then all rows are redrawn.
                    isSelectAll = DataUtil.selectGroup(carInfoList, groupPosition);
                    selectAll();
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;

                // 编辑
                case R.id.scgroupedittxt:

                    int groupPosition1 = Integer.parseInt(String.valueOf(v.getTag()));
                    // The toggled value is read from the group before DataUtil.editGroup runs. It
                    // is then written to the group and to each of its children, so every item
                    // follows its shop's edit state.
                    boolean isEditing = !carInfoList.get(groupPosition1).isGroupEditing();
                    isEditAll = DataUtil.editGroup(carInfoList, groupPosition1);

                    carInfoList.get(groupPosition1).setGroupEditing(isEditing);
                    for (int i = 0; i < carInfoList.get(groupPosition1).getGoods_list().size(); i++) {
                        carInfoList.get(groupPosition1).getGoods_list().get(i).setChildEditing(isEditing);
                    }
                    editAll();
                    notifyDataSetChanged();

                    break;

                // 子item编辑,点击item中子的点击事件子选项
                case R.id.scitemeditnumll:
                    // Opens the quantity dialog for the tagged goods item. The callback finds the
                    // number text as a sibling through the clicked view's parent.
                    final ShopCarInfo.GoodsList goods = (ShopCarInfo.GoodsList) v.getTag();
                    ChangeCartGoodsNumDialog changeCartGoodsNumDialog = new ChangeCartGoodsNumDialog(context, goods);
                    changeCartGoodsNumDialog.setOnSettingListener(new ChangeCartGoodsNumDialog.DialogListener() {
                        @Override
                        public void getNewNum(int num) {
                            TextView numTxt = (TextView) ((View) v.getParent()).findViewById(R.id.scitemeditnumtxt);
                            // A result of -1 restores the current quantity on screen and changes
                            // nothing. Any other value updates the model and sends the new number
                            // to the server. Totals are recomputed in both cases.
                            if (num == -1) {
                                numTxt.setText(String.valueOf(goods.getNum()));
                            } else {
                                numTxt.setText(String.valueOf(num));

                                String productID = goods.getId();
                                goods.setNum(num);
                                DataUtil.updateGoodsNumber(productID, String.valueOf(num), context);
                            }
                            setSettleInfo();
                        }
                    });
                    break;
                case R.id.scnumreductionll:
                    // DataUtil does the decrement and needs the sibling number text and
                    // minus-button views from this row, which are found through the clicked view's
                    // parent.
                    DataUtil.addOrReduceGoodsNum(false, (ShopCarInfo.GoodsList) v.getTag(),
                            (TextView) ((View) v.getParent()).findViewById(R.id.scitemeditnumtxt),
                            (LinearLayout) ((View) v.getParent()).findViewById(R.id.scnumreductionll),
                            (View) ((View) v.getParent()).findViewById(R.id.scnumreductionview), context);
                    setSettleInfo();
                    break;
                case R.id.scnumaddll:
                    // Same as the minus case but increments. Totals are recomputed afterwards
                    // because the quantity feeds the price sum.
                    DataUtil.addOrReduceGoodsNum(true, (ShopCarInfo.GoodsList) v.getTag(),
                            (TextView) ((View) v.getParent()).findViewById(R.id.scitemeditnumtxt),
                            (LinearLayout) ((View) v.getParent()).findViewById(R.id.scnumreductionll),
                            (View) ((View) v.getParent()).findViewById(R.id.scnumreductionview), context);
                    setSettleInfo();
                    break;

                case R.id.scchilditemgoodsll:
                    ShopCarInfo.GoodsList goods1 = (ShopCarInfo.GoodsList) v.getTag();
                    // A click on the goods area and a click on its title both open the detail
                    // screen for that goods_id.
                    lunchGoodsDetail(goods1.getGoods_id());
                    break;

                case R.id.scchilditemgoodstitletxt:
                    ShopCarInfo.GoodsList goods2 = (ShopCarInfo.GoodsList) v.getTag();
                    lunchGoodsDetail(goods2.getGoods_id());
                    break;

                case R.id.scgroupstorell:
                    int groupPosition2 = Integer.parseInt(String.valueOf(v.getTag()));
                    // The group index from the tag picks the shop whose id is passed to the
                    // fragment's store page.
                    fragment.lunchStoreHome(carInfoList.get(groupPosition2).getShop_id());

                    break;
                case R.id.shopcartedittxt:

                    // The cart-wide edit toggle: v is the header TextView, and DataUtil.editAll
                    // also receives the bottom bar's edit area, total text and settle button from
                    // the fragment's activity. The returned value becomes the new edit-all state.
                    isEditAll = DataUtil.editAll(carInfoList, isEditAll, (TextView) v,
                            (LinearLayout) fragment.getActivity().findViewById(R.id.editstatull),
                            (TextView) fragment.getActivity().findViewById(R.id.tvcountmoneytxt),
                            (TextView) fragment.getActivity().findViewById(R.id.btnsettletxt));
                    setSettleInfo();
                    notifyDataSetChanged();

                    break;

                case R.id.scchilditemimg:

                    String tag = String.valueOf(v.getTag());
                    // Only tags in "group,child" form are handled. For example "3,1" selects or
                    // unselects the second item of the fourth shop, and selectOne returns whether
                    // the whole cart ends up selected.
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition2_1 = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        isSelectAll = DataUtil.selectOne(carInfoList, groupPosition2_1, childPosition);
                        selectAll();
                        setSettleInfo();
                        notifyDataSetChanged();
                    }

                    break;

                case R.id.scselectallimg:
                    // Toggles every item based on the current isSelectAll. The returned state is
                    // kept so the next click flips it back.
                    isSelectAll = DataUtil.selectAll(carInfoList, isSelectAll, (ImageView) v);
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;

                // 收藏
                case R.id.cartfavoritestxt:

                    // Favorites, delete and settle each require at least one selected item;
                    // otherwise only a toast is shown.
                    if (DataUtil.hasSelectedGoods(carInfoList)) {
                        showFavoritesDialog();
                    } else {
                        ToastUtil.showToast(context,"亲，请先选择商品！");
                    }
                    break;

                // 删除
                case R.id.cartdeletetxt:
                    if (DataUtil.hasSelectedGoods(carInfoList)) {
                        showDelDialog();
                    } else {
                        ToastUtil.showToast(context, "亲，请先选择商品！");
                    }
                    break;
                case R.id.btnsettletxt:

                    if (DataUtil.hasSelectedGoods(carInfoList)) {
                        // Passes the ids cached by the last setSettleInfo call, so totals must
                        // have been computed after the latest selection change.
                        fragment.lunchConfimOrder(selectIdStr,1,1);
                    } else {
                        ToastUtil.showToast(context, "亲，请先选择商品！");
                    }
                    break;
            }
        }
    };

    /**
     * Holds the third element of DataUtil.getShoppingCount, refreshed on every setSettleInfo call.
     * It is sent as cart_id for delete and favorite and passed to order confirmation. It stays
     * empty until the first recompute.
     */
    String selectIdStr = "";

    private void lunchGoodsDetail(String goodsId) {
    	// The detail screen reads the id from the "goodsId" extra.
    	Intent intent = new Intent(context,GoodsDetailsActivity.class);
    	intent.putExtra("goodsId",goodsId);
    	context.startActivity(intent);
    }
    private void editAll() {
        if (mChangeListener != null) {
            mChangeListener.onAllEdit(isEditAll);
        }
    }

    private void selectAll() {
        if (mChangeListener != null) {
            mChangeListener.onSelectItem(isSelectAll);
        }
    }

    /**
     * Sends a DELETE with the selected cart ids and shows the fragment's loading dialog until the
     * reply arrives. A 200 reloads the whole cart from the server rather than editing the list
     * locally; a 400 shows a failure toast; any other code only dismisses the dialog.
     */
    private void requestDelGoods(String deleteCartId) {
        IParams iParams = new IParams();
        iParams.put("cart_id", deleteCartId);
        fragment.mShowDialog();
        OkhttpUtil.exexute("/v1/users/shopcart", iParams, new BaseParse(

                new IHttpResListener() {

                    @Override
                    public void onResult(BaseParse.IData result) {
                        fragment.mDismissDialog();
                        if (result.response_code == 200) {
                            fragment.getShopCarInfo();
                            ToastUtil.showToast(context, "删除商品成功");
                        } else if (result.response_code == 400) {
                            ToastUtil.showToast(context, "删除商品失败");
                        }

                    }

                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                // Fills the shared response fields, such as response_code, before the base parser
                // runs, so onResult can branch on them.
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            };
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }

    /**
     * Same flow as delete, but sent as a POST to the favorites path. On success the cart is
     * reloaded, since favorited items leave the cart on the server side.
     */
    private void requestFavoritesGoods(String deleteCartId) {
        IParams iParams = new IParams();
        iParams.put("cart_id", deleteCartId);
        fragment.mShowDialog();
        OkhttpUtil.exexute("/v1/users/shopcart/favorite", iParams, new BaseParse(

                new IHttpResListener() {

                    @Override
                    public void onResult(BaseParse.IData result) {
                        fragment.mDismissDialog();
                        if (result.response_code == 200) {
                            fragment.getShopCarInfo();
                            ToastUtil.showToast(context, "收藏商品成功");
                        } else if (result.response_code == 400) {
                            ToastUtil.showToast(context, "收藏商品失败");
                        }

                    }

                }) {
            @Override
            public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            };
        }, OkhttpUtil.HttpType.TYPE_POST);
    }

    /**
     * 删除或者收藏之后删除集合中的数据 1 删除操作 2 收藏操作
     */
    private void deleteData(int flag) {
        // When the whole cart is selected everything is dropped at once. Otherwise selected
        // children are removed first, and then any shop whose group flag is set.
        if (isSelectAll) {
            carInfoList.clear();
        } else {
            for (int n = 0; n < carInfoList.size(); n++) {
                boolean groupSelectd = carInfoList.get(n).isGroupSelected();
                for (int j = 0; j < carInfoList.get(n).getGoods_list().size(); j++) {
                    boolean childisSelectd = carInfoList.get(n).getGoods_list().get(j).isChildSelected();
                    if (childisSelectd) {
                        carInfoList.get(n).getGoods_list().remove(j);
                        // Stepping the index back keeps the loop from skipping the next item after
                        // a removal. With children [a selected, b selected], a is removed at j=0,
                        // j returns to -1, and b, now at index 0, is removed next.
                        j--;
                    }
                }
                if (groupSelectd) {
                    carInfoList.remove(n);
                    // Same index compensation for groups, so a selected shop that follows a
                    // removed one is still checked.
                    n--;
                }
            }
        }
        notifyDataSetChanged();
        // Flag 1 shows the delete message and flag 2 the favorite message; any other flag shows no
        // toast.
        switch (flag) {
            case 1:
                ToastUtil.showToast(context, "删除商品成功");
                break;
            case 2:
                ToastUtil.showToast(context, "收藏商品成功");
                break;
        }
    }

    /**
     * Caches one group row's views; the instance is kept in the row's tag.
     */
    class GroupViewHolder {
        TextView storeNameTxt;
        TextView groupEditTxt;
        ImageView groupChooseImg;
        View diveView;
        LinearLayout groupStoreLl;
    }

    /**
     * Caches one goods row's views, including the stepper parts that are only visible in edit
     * mode.
     */
    class ChildViewHolder {
        TextView goodsNameTxt;
        TextView goodsNormlTxt;
        LinearLayout goodsNormalLl;
        TextView goodsPriceTxt;
        ImageView goodsImg;
        ImageView childChooseImg;
        TextView goodsNum;
        ImageView goodsXiaImg;
        LinearLayout editNumLl;
        LinearLayout itemGoodsLl;
        LinearLayout numReductionLl;
        TextView editNumTxt;
        View numReductionView;
        LinearLayout editNumLl1;
        LinearLayout numAddLl;

    }

    private void setSettleInfo() {

        // Recomputes the settle data from the current model flags and quantities. The first two
        // elements go to the listener and the third is cached as the selected id string.
        String[] infos = DataUtil.getShoppingCount(carInfoList);

        selectIdStr = infos[2];
        if (mChangeListener != null && infos != null) {
            mChangeListener.onDataChange(infos[0], infos[1], infos[2]);
        }

    }

    private void showFavoritesDialog() {
        DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                // Button position 1 is the confirm button. The request is asynchronous, so the
                // recompute and redraw that follow use the local data as it was before the server
                // replies; the real refresh comes from the cart reload on a 200 response.
                if (btnPosition == 1) {
                    requestFavoritesGoods(selectIdStr);
                    setSettleInfo();
                    notifyDataSetChanged();
                }
            }
        }, "确认收藏商品吗?", "确定", "取消");

    }

    private void showDelDialog() {
        DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                if (btnPosition == 1) {
                    // Uses the ids cached at the last recompute, which reflect the selection that
                    // made the delete button pass its check.
                    requestDelGoods(selectIdStr);
                    setSettleInfo();
                    notifyDataSetChanged();
                }
            }

        }, "确认删除商品吗?", "确定", "取消");
    }
}
