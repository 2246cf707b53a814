/*
 * Backs a list of goods held in the warehouse, using the same row layout as the on-sale list but
 * with some controls changed. Each bind hides the recommended tag and the recommend and share
 * buttons, and relabels the sell button as "上架". Tapping a row's status image expands that row's
 * bottom action bar, and only one row can be open at a time. The bar's put-on-sale and delete
 * buttons ask for confirmation, send a request, and on a 200 response ask the owning fragment to
 * reload. In edit mode each row shows a selection box; toggling it updates the item's check flag
 * and passes the whole list to the CheckedAllListener.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MGoodsStatusInfo;
import com.zalrevex.fragment.MGMInWarehouseFragment;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.io.Serializable;
import java.util.List;

public class MGMInWarehouseAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<MGoodsStatusInfo> goodsStatusList;
    private MGMInWarehouseFragment inWarehouseFragment;
    /**
     * Index of the one expanded row, or -1 when none is open.
     */
    private int expandPosition = -1;
    /**
     * This is a boxed Boolean that is unboxed when rows are bound, so the constructor must not be
     * given null.
     */
    private Boolean isShow=false;
    /**
     * Called after every selection toggle, so it must be set before the user can tap a selection
     * box.
     */
    CheckedAllListener mListener;

    /**
     * The list is kept by reference, so check flags written here are seen by any holder of the
     * same list.
     */
    public MGMInWarehouseAdapter(Context context, List<MGoodsStatusInfo> goodsStatusList,
                                 MGMInWarehouseFragment inWarehouseFragment,
                                 Boolean isShow) {
        this.context = context;
        this.goodsStatusList = goodsStatusList;
        this.inWarehouseFragment = inWarehouseFragment;
        this.isShow=isShow;
        this.mInflater = LayoutInflater.from(context);
    }
    public void setCheckedAllListener(CheckedAllListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return goodsStatusList == null ? 0 : goodsStatusList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsStatusList == null ? 0 : (Serializable) goodsStatusList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row view is first inflated; recycled views reuse
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mgoodsmanageitemui, null);
            viewHolder = new ViewHolder();
            viewHolder.mGoodsName = (TextView) convertView.findViewById(R.id.gm_goods_title_txt);
            viewHolder.mGoodsInventory = (TextView) convertView.findViewById(R.id.gm_goods_inventory_txt);
            viewHolder.mGoodsCode = (TextView) convertView.findViewById(R.id.gm_goods_number_txt);
            viewHolder.mGoodsPrice = (TextView) convertView.findViewById(R.id.mgoodsprice);
            viewHolder.mBottomLl = (LinearLayout) convertView.findViewById(R.id.lin_bottom);
            viewHolder.mItemStatusImg = (ImageView) convertView.findViewById(R.id.gm_goodsstate_imags);
            viewHolder.mGoodsImg = (ImageView) convertView.findViewById(R.id.mgoodsimg);
            viewHolder.mGoodsRecommend = (TextView) convertView.findViewById(R.id.mgoodsrecommend);
            viewHolder.miwContentEditBtn = (Button) convertView.findViewById(R.id.mgmconteneditbtn);
            viewHolder.miwSellBtn =  (Button)convertView.findViewById(R.id.mgmstopsellbtn);
            viewHolder.miwDeleteBtn = (Button) convertView.findViewById(R.id.mgmgoodsdeletebtn);
            viewHolder.miwRecommendBtn = (Button) convertView.findViewById(R.id.mgmrecommendbtn);
            viewHolder.miwShareBtn = (Button) convertView.findViewById(R.id.mgmsharebtn);
            viewHolder.mgmSelectImg = (ImageView)convertView.findViewById(R.id.mgmselectimg);
            viewHolder.selectRl = (RelativeLayout)convertView.findViewById(R.id.selectrl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These overrides run on every bind, before the data is bound. The layout's recommended
        // tag and recommend and share buttons are hidden here, and the button with the stop-sell
        // id is relabeled to put goods on sale.
        viewHolder.mGoodsRecommend.setVisibility(View.INVISIBLE);
        viewHolder.miwRecommendBtn.setVisibility(View.GONE);
        viewHolder.miwShareBtn.setVisibility(View.GONE);
        viewHolder.miwSellBtn.setText("上架");
        viewHolder.mGoodsName.setText(goodsStatusList.get(position).getName());
        viewHolder.mGoodsCode.setText(goodsStatusList.get(position).getCode());
        // Stock is shown with a 件 suffix, e.g. 12 becomes "12件"; the price gets a ￥ prefix, e.g.
        // 9.9 becomes "￥9.9".
        viewHolder.mGoodsInventory.setText(goodsStatusList.get(position).getNum() + "件");
        viewHolder.mGoodsPrice.setText(String.valueOf("￥" + goodsStatusList.get(position).getRetail_price()));
        Iutil.loadImgUrl(context, goodsStatusList.get(position).getIcon(), viewHolder.mGoodsImg);
        MGoodsStatusInfo goodsStatusInfo = goodsStatusList.get(position);
        if (goodsStatusInfo != null) {
            // A fresh listener is created on each bind so it carries this bind's position.
            viewHolder.mItemStatusImg.setOnClickListener(new StatusImgClick(position));
            //设置商品状态按钮点击前后的样式状态

            if (expandPosition == position) {

                // Only the expanded row gets the pressed icon and the visible bar; all other rows
                // are reset so a recycled view does not keep a stale open bar.
                viewHolder.mItemStatusImg.setBackgroundResource(R.mipmap.goodsmanagegoodspressedstate);
                viewHolder.mBottomLl.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mItemStatusImg.setBackgroundResource(R.mipmap.goodsmanagegoodsnormalstateicon);
                viewHolder.mBottomLl.setVisibility(View.GONE);
            }

        }

        // The goods id is read when the dialog is confirmed. Only a callback value of 1 sends the
        // put-on-sale request; any other value sends nothing.
        viewHolder.miwSellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
                    @Override
                    public void itemClick(int position1) {
                        if (position1 == 1) {
                            requestBeginSelling(goodsStatusList.get(position).getId());
                        }
                    }
                }, "您要上架该商品", "上架", "取消");
            }
        });
        // Delete uses the same confirm flow; only a callback value of 1 sends the request.
        viewHolder.miwDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getConfirmDialog2(context,new DialogUtil.IDialogClickLister() {
                    @Override
                    public void itemClick(int position1) {
                        if (position1 == 1) {
                            requestDeleteGoods(goodsStatusList.get(position).getId());
                        }
                    }
                }, "您要删除该商品", "删除", "取消");
            }
        });

        // The selection column is visible only while edit mode is on.
        if (isShow) {   //当编辑状态显示时
            viewHolder.selectRl.setVisibility(View.VISIBLE);
        }else {  //编辑状态隐藏时
            viewHolder.selectRl.setVisibility(View.GONE);
        }
        // The icon mirrors the item's own check flag, so the selection survives view recycling.
        if (goodsStatusList.get(position).isCheck()){
            viewHolder.mgmSelectImg.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
        }else {
            viewHolder.mgmSelectImg.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
        }
        // Each tap flips the flag, redraws every row, and then hands the listener the full list.
        viewHolder.mgmSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsStatusList.get(position).isCheck()){
                    goodsStatusList.get(position).setIsCheck(false);
                    notifyDataSetChanged();
                }else {
                    goodsStatusList.get(position).setIsCheck(true);
                    notifyDataSetChanged();
                }
                mListener.CheckAll(goodsStatusList);

            }
        });

        return convertView;
    }
    /**
     * 请求删除商品
     */

    private void requestDeleteGoods(String deleteGooodsId) {
        // The request takes an array of ids, so the single id is wrapped in a one-element array.
        String[] deleteStr = {deleteGooodsId};
        // The arguments 0 and 3 are passed as given; the on-sale adapter's delete passes 1 in the
        // second place.
        IParams iParams = RequestParamsUtil.MGMDeleteGoodsIParams(0, 3, deleteStr);
        // Sent as an HTTP DELETE. A 200 toasts success and reloads through the fragment, a 400
        // toasts failure, and any other code gives no feedback.
        OkhttpUtil.exexute("/v1/shop/manage/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code == 200) {
                    ToastUtil.showToast(context, "删除商品成功");
                    inWarehouseFragment.requestGoodsManageData();
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(context, "删除商品失败");
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_DELETE);
    }
    /**
     * 请求商品开始销售
     */
    private void requestBeginSelling(String goodsId) {
        // The single id is wrapped in an array for the request.
        String[] stopSellStr = {goodsId};
        IParams iParams = RequestParamsUtil.MGoodsBeginSellingIParams(0, stopSellStr);
        // Sent as a POST. Unlike the stop-selling flow, it does not redraw the adapter itself and
        // relies only on the fragment's reload.
        OkhttpUtil.exexute("/v1/shop/manage/up/goods", iParams, new BaseParse(new IHttpResListener() {
            @Override
            public void onResult(BaseParse.IData result) {
                if (result.response_code ==200) {
                    ToastUtil.showToast(context, "商品上架成功");
                    inWarehouseFragment.requestGoodsManageData();
                } else if (result.response_code == 400) {
                    ToastUtil.showToast(context, "商品上架失败");
                }
            }
        }) {
            @Override
            public IData parseJson(String rs, IData data) {
                JsonUtils.parseBase(rs, data);
                return super.parseJson(rs, data);
            }
        }, OkhttpUtil.HttpType.TYPE_POST);
    }

    /**
     * Caches the row's child views, found once per inflated view and stored as its tag.
     */
    class ViewHolder {
        LinearLayout mBottomLl;
        TextView mGoodsName;
        TextView mGoodsInventory;
        TextView mGoodsCode;
        TextView mGoodsPrice;
        ImageView mItemStatusImg;
        ImageView mGoodsImg;
        TextView mGoodsRecommend;
        Button miwContentEditBtn;
        Button miwRecommendBtn;
        Button miwShareBtn;
        Button msoRecommendBtn;
        Button miwSellBtn;
        Button miwDeleteBtn;
        ImageView mgmSelectImg;


        RelativeLayout selectRl;
    }

    /**
     * Toggles expansion for its row. For example, if expandPosition is 2, tapping row 2 sets it to
     * -1, while tapping row 5 moves it to 5 so row 2 closes on the redraw.
     */
    class StatusImgClick implements View.OnClickListener {
        private int position;

        public StatusImgClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (expandPosition == position) {
                expandPosition = -1;
            } else {
                expandPosition = position;
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Receives the whole goods list after each selection change, with every item's current check
     * flag.
     */
    public interface CheckedAllListener {
        void CheckAll(List<MGoodsStatusInfo> bean);
    }
}
