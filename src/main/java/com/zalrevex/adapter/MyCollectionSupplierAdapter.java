/*
 * Shows the user's favourited suppliers as list rows for PersonalCollectionActivity: logo, company
 * name, a goods count and up to three goods thumbnails. Thumbnail clicks start
 * GoodsDetailsActivity through lunchGoodsDetails. A click on the logo area goes through the
 * adapter's own onClick to StoreHomeActivity. The cancel icon opens a confirm dialog that leads to
 * cancelCollection, which sends a DELETE for the favourite. On a 200 reply the supplier is removed
 * from the list, the rows redraw and a toast appears, and after any reply the data listener
 * receives the list.
 */
package com.zalrevex.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.MyCollectionGoodsListInfo;
import com.zalrevex.bean.MyCollectionSupplierInfo;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.PersonalCollectionActivity;
import com.zalrevex.ui.R;
import com.zalrevex.ui.StoreHomeActivity;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyCollectionSupplierAdapter
 * @Description: 我的收藏 --供应商
 */
public class MyCollectionSupplierAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Concrete activity type is needed for mShowDialog and mDismissDialog in cancelCollection and
     * for starting activities.
     */
    private PersonalCollectionActivity context;
    private LayoutInflater mInflater;
    private ViewHolder viewHolder;
    /**
     * Held as passed in, so removals in cancelCollection change the caller's list as well.
     */
    private List<MyCollectionSupplierInfo> collectionSupplierList;
    /**
     * Invoked after every cancel reply, so it has to be set before the user can cancel a supplier.
     */
    private IsHavaDataListener isHavaDataListener;

    public void setIsHavaDataListener(IsHavaDataListener listener) {
        this.isHavaDataListener = listener;
    }

    public interface IsHavaDataListener {
        void isHava(List<MyCollectionSupplierInfo> list);
    }

    public MyCollectionSupplierAdapter(PersonalCollectionActivity context,
                                       List<MyCollectionSupplierInfo> collectionSupplierList) {
        this.context = context;
        this.collectionSupplierList = collectionSupplierList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return collectionSupplierList == null ? 0 : collectionSupplierList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectionSupplierList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflated only when no row is recycled; the holder kept in the tag saves the lookups on
        // later binds.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mycollectionsupplieritemui, null);
            viewHolder = new ViewHolder();
            viewHolder.myCollectionSupplierNameTxt = (TextView) convertView
                    .findViewById(R.id.mycollectionsuppliernametxt);
            viewHolder.myCollectionGoodsNumberTxt = (TextView) convertView.findViewById(R.id.mycollectiongoodsnumbertxt);
            viewHolder.collectionSupplierImg = (ImageView) convertView.findViewById(R.id.mycollectionsupplierlogimg);
            viewHolder.collectionSupplierLl = (LinearLayout) convertView.findViewById(R.id.mycollectionsupplierlogll);
            viewHolder.goodsImagLl = (LinearLayout) convertView.findViewById(R.id.collectionstoreimgll);
            viewHolder.cancleCollectionSupplierImg = (ImageView) convertView.findViewById(R.id.canclecollectionsupplierimg);

            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.collectionstoreimg1);
            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.collectionstoreimg2);
            viewHolder.img3 = (ImageView) convertView.findViewById(R.id.collectionstoreimg3);
            // img4 is the view with id collectionstoreimg0 and is the single slot used when a
            // supplier has exactly one goods entry.
            viewHolder.img4 = (ImageView) convertView.findViewById(R.id.collectionstoreimg0);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All fields are rebound each call, since a recycled row still shows the previous
        // supplier.
        Iutil.loadImgUrl(context, collectionSupplierList.get(position).getImage(), viewHolder.collectionSupplierImg);
        viewHolder.myCollectionSupplierNameTxt.setText(collectionSupplierList.get(position).getCompany_name());
        String goodsNumStr = context.getString(R.string.goodsnumstr);
        // The count comes from total_num, independent of goods_list, so a supplier with total_num
        // 25 and three listed goods shows 25.
        viewHolder.myCollectionGoodsNumberTxt.setText(String.format(goodsNumStr, String.valueOf(collectionSupplierList
                .get(position).getTotal_num())));
        // Final so the thumbnail listeners created below can capture this row's list; new
        // listeners are set on every bind.
        final ArrayList<MyCollectionGoodsListInfo> goodsList = collectionSupplierList.get(position).getGoods_list();
        // Slots by list size: 0 hides all four; 1 shows only img4; 2 shows img1 and img2; 3 or
        // more shows img1 to img3, so with five goods the last two get no thumbnail.
        if (goodsList.size() > 0) {
            if (goodsList.size() == 1) {
                // Each branch sets the visibility of all four slots, because a recycled row may
                // still show thumbnails from a supplier with a different count.
                viewHolder.img4.setVisibility(View.VISIBLE);
                viewHolder.img4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The goods entry's getId is passed as the goods id for the details
                        // screen.
                        lunchGoodsDetails(goodsList.get(0).getId());

                    }
                });
                // The other slots are hidden; their old listeners stay set, but a GONE view
                // receives no clicks.
                viewHolder.img1.setVisibility(View.GONE);
                viewHolder.img2.setVisibility(View.GONE);
                viewHolder.img3.setVisibility(View.GONE);
                Iutil.loadImgUrl(context, goodsList.get(0).getIcon(), viewHolder.img4);

            } else if (goodsList.size() == 2) {
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.GONE);
                viewHolder.img4.setVisibility(View.GONE);
                viewHolder.img1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lunchGoodsDetails(goodsList.get(0).getId());
                    }
                });
                viewHolder.img2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lunchGoodsDetails(goodsList.get(1).getId());
                    }
                });

                Iutil.loadImgUrl(context, goodsList.get(0).getIcon(), viewHolder.img1);
                Iutil.loadImgUrl(context, goodsList.get(1).getIcon(), viewHolder.img2);
            } else if (goodsList.size() >= 3) {
                viewHolder.img1.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                viewHolder.img3.setVisibility(View.VISIBLE);
                viewHolder.img4.setVisibility(View.GONE);
                Iutil.loadImgUrl(context, goodsList.get(0).getIcon(), viewHolder.img1);
                Iutil.loadImgUrl(context, goodsList.get(1).getIcon(), viewHolder.img2);
                Iutil.loadImgUrl(context, goodsList.get(2).getIcon(), viewHolder.img3);

                viewHolder.img1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        lunchGoodsDetails(goodsList.get(0).getId());
                    }
                });
                viewHolder.img2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        lunchGoodsDetails(goodsList.get(1).getId());
                    }
                });
                viewHolder.img3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        lunchGoodsDetails(goodsList.get(2).getId());
                    }
                });
            }
        } else {
            viewHolder.img1.setVisibility(View.GONE);
            viewHolder.img2.setVisibility(View.GONE);
            viewHolder.img3.setVisibility(View.GONE);
            viewHolder.img4.setVisibility(View.GONE);
        }
        // A new listener per bind captures this call's position; the favourite id is read from the
        // list only when the dialog is confirmed.
        viewHolder.cancleCollectionSupplierImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtil.getConfirmDialog(context, new DialogUtil.IDialogClickLister() {
                    @Override
                    public void itemClick(int btnPosition) {
                        // Only button 1 confirms; any other button leaves the favourite in place.
                        if (btnPosition == 1) {
                            cancelCollection(collectionSupplierList.get(position).getId(), position);
                        }
                    }
                }, "确认取消收藏该供应商?");

            }
        });

        // The logo area shares this adapter as its listener and finds its row through the tag,
        // unlike the thumbnails, which get their own listeners.
        viewHolder.collectionSupplierLl.setTag(position);
        viewHolder.collectionSupplierLl.setOnClickListener(this);
        return convertView;
    }

    /**
     * @description: launch an intent to goods details
     * @param goodsId
     */
    private void lunchGoodsDetails(String goodsId) {
        // Passes the goods id under the key goodsId and the value 1 under flag.
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("flag", 1);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the logo container is handled; every other view id falls through to default and
        // does nothing.
        switch (v.getId()) {
            // 跳转到铺子首页
            case R.id.mycollectionsupplierlogll:
                // The Integer position tag from getView is parsed back through its string form.
                int logPosition = Integer.parseInt(String.valueOf(v.getTag()));
                Intent intent = new Intent(context, StoreHomeActivity.class);
                // The supplier's shop_id goes to StoreHomeActivity under the key shopid.
                intent.putExtra("shopid", collectionSupplierList.get(logPosition).getShop_id());
                context.startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Caches one row's views; img1 to img4 are the thumbnail slots chosen in getView.
     */
    class ViewHolder {
        TextView myCollectionGoodsNumberTxt;
        TextView myCollectionSupplierNameTxt;
        ImageView collectionSupplierImg;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        LinearLayout collectionSupplierLl;
        LinearLayout goodsImagLl;
        ImageView cancleCollectionSupplierImg;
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
            // If building the parameters throws NoSuchAlgorithmException it is printed only; no
            // request goes out and the progress dialog is never shown.
            IParams _iParams = requestParamsUtil.itemCancleCollectionItem(favoriteId);
            context.mShowDialog();
            // Sent as an HTTP DELETE to the same favourite endpoint the goods adapter uses.
            OkhttpUtil.exexute("/v1/users/favorite", _iParams, new BaseParse(new IHttpResListener() {

                @Override
                public void onResult(BaseParse.IData result) {
                    // The progress dialog is closed before the response code is checked.
                    context.mDismissDialog();
                    if (result.response_code == 200) {
                        // Removes by the position captured when the cancel icon's listener was
                        // created, then redraws and shows a success toast.
                        collectionSupplierList.remove(position);
                        notifyDataSetChanged();
                        ToastUtil.showToast(context, "取消收成功");
                    } else if (result.response_code == 400) {
                        // Only 400 gets a failure toast; other non-200 codes change nothing and
                        // show nothing.
                        ToastUtil.showToast(context, "取消收藏失败");
                    }
                    // Called after every reply, so the listener sees the list after both
                    // successful and failed cancels.
                    isHavaDataListener.isHava(collectionSupplierList);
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
