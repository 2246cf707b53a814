/*
 * Shows the user's favourited goods as list rows for PersonalCollectionActivity, each with
 * picture, name, wholesale price and retail price. One shared click listener reads the row
 * position stored in the clicked view's tag. The mycollectionimg icon asks for confirmation and
 * then sends a DELETE for that favourite, while the picture area and the title both open the goods
 * details screen. On a 200 reply the entry is removed from the list held here and the rows are
 * redrawn; after any reply the registered data listener is handed the current list.
 */
package com.zalrevex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MyCollectionGoodsInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.PersonalCollectionActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * @ClassName: MyCollectionGoodsAdapter
 * @Description: 我的收藏 --商品
 */
public class MyCollectionGoodsAdapter extends BaseAdapter {
    /**
     * Typed as the concrete activity rather than Context because cancelCollection calls its
     * mShowDialog and mDismissDialog around the request.
     */
    private PersonalCollectionActivity context;
    private LayoutInflater mInflater;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound; click
     * handling relies on view tags instead.
     */
    private ViewHolder viewHolder;
    /**
     * Held as passed in, not copied, so the removal in cancelCollection also changes the caller's
     * list.
     */
    private List<MyCollectionGoodsInfo> collectionGoodsList;

    /**
     * It is invoked after every cancel reply, so it has to be set before the user can cancel a
     * favourite.
     */
    private IsHavaDataListener isHavaDataListener;

    public void setIsHavaDataListener(IsHavaDataListener listener) {
        this.isHavaDataListener = listener;
    }

    public interface IsHavaDataListener {
        void isHava(List<MyCollectionGoodsInfo> list);
    }

    public MyCollectionGoodsAdapter(PersonalCollectionActivity context, List<MyCollectionGoodsInfo> collectionGoodsList) {
        this.context = context;
        this.collectionGoodsList = collectionGoodsList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return collectionGoodsList == null ? 0 : collectionGoodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectionGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when nothing is recycled; the holder is stored in the view's tag
        // so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mycollectiongoodsitemui, null);
            viewHolder = new ViewHolder();
            viewHolder.myCollectionRetailPriceTxt = (TextView) convertView.findViewById(R.id.mycollectionretailpricetxt);
            viewHolder.myCollectionGoodsTitleTxt = (TextView) convertView.findViewById(R.id.mycollectiongoodstitletxt);
            viewHolder.myCollectionGoodsImg = (ImageView) convertView.findViewById(R.id.mycollectiongoodsimg);
            viewHolder.myCollectionImg = (ImageView) convertView.findViewById(R.id.mycollectionimg);
            viewHolder.goodsImagLl = (LinearLayout) convertView.findViewById(R.id.mycollectionimgll);
            viewHolder.selectPriceTxt = (TextView) convertView.findViewById(R.id.mycollectiontradepricetxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the previous
        // item's image and text.
        Iutil.loadImgUrl(context, collectionGoodsList.get(position).getIcon(), viewHolder.myCollectionGoodsImg);
        float retailPrice = collectionGoodsList.get(position).getMin_retail_price();
        float price = collectionGoodsList.get(position).getMin_price();
        String priceStr = context.getString(R.string.lookpricestr);
        String retailPriceStr = context.getString(R.string.retailpricestr);
        // A min price of zero shows a prompt to tap for the wholesale price instead of a number;
        // any other value is concatenated as a float, e.g. 12.5f becomes "12.5" before being
        // formatted into lookpricestr.
        if (price == 0 || price == 0.0 || price == 0.0) {
            viewHolder.selectPriceTxt.setText(String.format(priceStr, "点击查看批发价"));
        } else {
            viewHolder.selectPriceTxt.setText(String.format(priceStr, price + ""));
        }
        // Retail price is always shown as a number, so a zero retail price appears as "0.0".
        viewHolder.myCollectionRetailPriceTxt.setText(String.format(retailPriceStr, retailPrice + ""));
        viewHolder.myCollectionGoodsTitleTxt.setText(collectionGoodsList.get(position).getName());

        // Positions are re-tagged on each bind so a recycled view never reports the row it showed
        // before; the click listener parses them back.
        viewHolder.myCollectionImg.setTag(position);
        viewHolder.goodsImagLl.setTag(position);
        viewHolder.myCollectionGoodsTitleTxt.setTag(position);

        viewHolder.myCollectionImg.setOnClickListener(listener);
        viewHolder.goodsImagLl.setOnClickListener(listener);
        viewHolder.myCollectionGoodsTitleTxt.setOnClickListener(listener);

        return convertView;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int getPosition = Integer.parseInt(String.valueOf(v.getTag()));
            String goodsId = collectionGoodsList.get(getPosition).getGoods_id();
            switch (v.getId()) {
                case R.id.mycollectionimg:
                    // Cancelling passes the favourite record's id, not goodsId, along with the row
                    // position used later to remove it.
                    cancelCollectionDialog(collectionGoodsList.get(getPosition).getId(), getPosition);
                    break;
                case R.id.mycollectionimgll:
                    GoodsDetailsActivity.lunch(context, 1, goodsId);
                    break;
                case R.id.mycollectiongoodstitletxt:
                    GoodsDetailsActivity.lunch(context, 1, goodsId);
                    break;

                default:
                    break;
            }
        }
    };

    class ViewHolder {
        TextView myCollectionRetailPriceTxt;
        TextView myCollectionGoodsTitleTxt;
        ImageView myCollectionGoodsImg;
        ImageView myCollectionImg;
        LinearLayout goodsImagLl;
        TextView selectPriceTxt;
    }

    /**
     * @Title: cancelCollectionDialog
     * @Description: 确认取消收藏对话框
     * @param id
     * @param position
     */
    private void cancelCollectionDialog(final String id, final int position) {
        // Only button 1 of the confirm dialog starts the cancel request; any other button does
        // nothing here.
        DialogUtil.getConfirmDialog(context, new DialogUtil.IDialogClickLister() {
            @Override
            public void itemClick(int btnPosition) {
                if (btnPosition == 1) {
                    cancelCollection(id, position);
                }
            }
        }, "确认取消收藏该商品?");
    }

    /**
     * @Title: cancelCollection
     * @Description: 取消收藏的请求
     * @param favoriteId
     * @param position
     */
    private void cancelCollection(String favoriteId, final int position) {
        RequestParamsUtil requestParamsUtil = new RequestParamsUtil(context);
        try {
            // Building the parameters can throw NoSuchAlgorithmException; then it is only printed,
            // no request is sent and, because mShowDialog comes after, no progress dialog is
            // shown.
            IParams _iParams = requestParamsUtil.itemCancleCollectionItem(favoriteId);
            context.mShowDialog();
            OkhttpUtil.exexute("/v1/users/favorite", _iParams, new BaseParse(new IHttpResListener() {

                @Override
                public void onResult(BaseParse.IData result) {
                    // The progress dialog is dismissed first, whatever the response code.
                    context.mDismissDialog();
                    if (result.response_code == 200) {
                        // Removes by the position captured when the icon was clicked, then redraws
                        // the rows.
                        collectionGoodsList.remove(position);
                        notifyDataSetChanged();
                    } else if (result.response_code == 400) {
                        // Only 400 shows a failure toast; other non-200 codes leave the list
                        // unchanged without any message.
                        ToastUtil.showToast(context, "取消收藏失败");
                    }
                    // Called for every reply, so the listener sees the list after both successful
                    // and failed cancels.
                    isHavaDataListener.isHava(collectionGoodsList);
                }
            }) {
                @Override
                public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
                    // JsonUtils.parseBase runs on the raw reply and the same data object before
                    // BaseParse's own parseJson.
                    JsonUtils.parseBase(rs, data);
                    return super.parseJson(rs, data);
                }
            }, OkhttpUtil.HttpType.TYPE_DELETE);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

}
