/*
 * Binds a list of buyer orders to RecyclerView rows, one row per shop order. onCreateHolder
 * inflates the row, and ItemHolder wires its views through ButterKnife. onBindData then fills in
 * the shop name, the status, one goods sub-row per item from bindGoodsData, the item count from
 * getShopTotalGoods and the payable amount, and picks which action buttons show from the order
 * status. Row clicks are forwarded, with the position and the order, to the listener held by the
 * base adapter.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.bean.BuyerGoodsInfo;
import com.zalrevex.bean.BuyerOrderInfo;
import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;
import com.xl.frame.adapter.BaseRecycerAdaper;
import com.xl.frame.viewHolder.BaseViewHolder;

import java.util.List;

public class OrderRecyclerAdapter extends BaseRecycerAdaper<BuyerOrderInfo> {
    /**
     * Indexed directly by the order status value, so its order must match the status codes 0 to 4
     * listed in onBindData.
     */
    private static final String[] orderStatus = {"已取消", "待付款", "待发货", "待收货", "完成"};

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    private Context context;

    public OrderRecyclerAdapter(Context context, List<BuyerOrderInfo> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    protected BaseViewHolder onCreateHolder(ViewGroup parent) {
        return new ItemHolder(layoutInflater.inflate(R.layout.item_order_pager, null));
    }

    @Override
    protected void onBindData(BaseViewHolder holder, int position) {
        ItemHolder h = (ItemHolder) holder;
        BuyerOrderInfo info = getItem(position);
        h.txtShopName.setText(info.getShop_name());
        // Starts empty so that a status outside 0..4, which makes the array lookup throw, shows a
        // blank label. For 0..4 the switch below replaces this text with a string resource.
        String status = "";
        try {
            status = orderStatus[info.getOrder_status()];
        } catch (Exception e) {
        }
        h.txtStatus.setText(status);

        // Holders are recycled, so goods sub-rows left from the previously bound order are removed
        // before this order's goods are added. Without this step, sub-rows would pile up across
        // binds.
        h.llyGoodsInfo.removeAllViews();
        for (int i = 0; i < info.getGoods_list().size(); i++) {
            h.llyGoodsInfo.addView(bindGoodsData(info.getGoods_list().get(i)));
        }

        // Formats the statistics string with two numbers: the order's total_num and the sum of the
        // goods quantities. For example, goods with quantities 2 and 3 give 5 as the second
        // argument.
        h.txtGoodsStatistics.setText(context.getString(R.string.str_goods_statistics, info.getTotal_num(),
                getShopTotalGoods(info.getGoods_list())));
        h.txtGoodsTotalPrice.setText("￥" + info.getAmount_payable());
        //订单状态：0-已关闭，1-待付款，2-待发货，3-待收货， 4-已完成
        int orderStatus = info.getOrder_status();
        // Each case sets the visibility of all three buttons, so a recycled holder never keeps the
        // visibility of a previous status. For a status outside 0..4 no case matches, and the
        // buttons keep whatever the holder last showed.
        switch (orderStatus) {
            case 0:
                h.txtStatus.setText(context.getResources().getString(R.string.tradingclosedstr));
                h.btnCacel.setVisibility(View.GONE);
                h.btnPay.setVisibility(View.GONE);
                h.btnLogistics.setVisibility(View.VISIBLE);
                h.btnLogistics.setText("删除订单");
                break;
            case 1:
                h.txtStatus.setText(context.getResources().getString(R.string.obligationstr));
                h.btnPay.setVisibility(View.VISIBLE);
                h.btnCacel.setVisibility(View.VISIBLE);
                h.btnLogistics.setVisibility(View.GONE);
                break;
            case 2:
                h.txtStatus.setText(context.getResources().getString(R.string.sendgoodsstr));
                h.btnPay.setVisibility(View.GONE);
                h.btnCacel.setVisibility(View.GONE);
                h.btnLogistics.setVisibility(View.VISIBLE);
                h.btnLogistics.setText("退款");
                break;
            case 3:
                h.txtStatus.setText(context.getResources().getString(R.string.forgoodsstr));
                h.btnCacel.setVisibility(View.VISIBLE);
                h.btnPay.setVisibility(View.VISIBLE);
                h.btnLogistics.setVisibility(View.VISIBLE);
                h.btnCacel.setText("延迟收货");
                h.btnPay.setText("查看物流");
                h.btnLogistics.setText("确认收货");
                break;
            case 4:
                h.txtStatus.setText(context.getResources().getString(R.string.tradingsuccessfulstr));
                h.btnCacel.setVisibility(View.GONE);
                h.btnPay.setVisibility(View.VISIBLE);
                h.btnPay.setText("删除订单");
                h.btnLogistics.setVisibility(View.VISIBLE);
                h.btnLogistics.setText("再次购买");
                break;
        }
    }

    /**
     * Adds up the quantity of every goods line; for example, quantities 1, 2 and 4 give 7. An
     * empty list gives 0.
     */
    private int getShopTotalGoods(List<BuyerGoodsInfo> goodsInfos) {
        int size = 0;
        for (int i = 0; i < goodsInfos.size(); i++) {
            size += Integer.valueOf(goodsInfos.get(i).getQuantity());
        }
        return size;
    }

    /**
     * Inflates a fresh goods sub-row for one item, with no parent, and fills it. The caller adds
     * it to the order row's goods container.
     */
    private View bindGoodsData(BuyerGoodsInfo goodsInfo) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_pager_goods, null);
        ImageView imgGoods = (ImageView) view.findViewById(R.id.imgGoods);
        TextView txtGoodsName = (TextView) view.findViewById(R.id.txtGoodsName);
        TextView txtGoodsColor = (TextView) view.findViewById(R.id.txtGoodsColor);
        TextView txtGoodsStandard = (TextView) view.findViewById(R.id.txtGoodsStandard);
        TextView txtGoodsNum = (TextView) view.findViewById(R.id.txtGoodsNum);
        TextView txtPrice = (TextView) view.findViewById(R.id.txtPrice);
        TextView txtNumber = (TextView) view.findViewById(R.id.txtNumber);
        TextView txtSaleStatus = (TextView) view.findViewById(R.id.txtSaleStatus);

        Iutil.loadImgUrl(context, goodsInfo.getImage(), imgGoods);
        txtGoodsName.setText(goodsInfo.getGoods_name());
        txtGoodsColor.setText(context.getString(R.string.colorstr, goodsInfo.getColor()));
        txtGoodsStandard.setText(context.getString(R.string.normsstr, goodsInfo.getSize()));
        // The goods code is a fixed literal rather than a value from goodsInfo, so every item
        // shows the same code.
        txtGoodsNum.setText(context.getString(R.string.str_goods_code, "11111"));
        txtPrice.setText("￥" + goodsInfo.getDeal_price());
        txtNumber.setText("x" + goodsInfo.getQuantity());
        // The sale-status label is always hidden in these sub-rows.
        txtSaleStatus.setVisibility(View.GONE);
        return view;
    }

    public class ItemHolder extends BaseViewHolder implements View.OnClickListener {
        @Bind(R.id.txtShopName)
        public TextView txtShopName;
        @Bind(R.id.txtStatus)
        public TextView txtStatus;
        @Bind(R.id.llyGoodsInfo)
        public LinearLayout llyGoodsInfo;
        @Bind(R.id.txtGoodsStatistics)
        public TextView txtGoodsStatistics;
        @Bind(R.id.txtGoodsTotalPrice)
        public TextView txtGoodsTotalPrice;
        @Bind(R.id.btnCacel)
        public Button btnCacel;
        @Bind(R.id.btnPay)
        public Button btnPay;
        @Bind(R.id.btnLogistics)
        public Button btnLogistics;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the holder's current adapter position both as the reported position and to
            // fetch the matching order. The click therefore reflects where the row is now, not
            // where it was when bound.
            adapterListener.onItemClick(v, getAdapterPosition(), getItem(getAdapterPosition()));
        }
    }
}
