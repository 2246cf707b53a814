/*
 * Shows a sold-out goods list in which each row shows name, code, stock, price and picture. A row
 * can expand a bottom action bar, can be ticked when selection mode is on, and can be deleted.
 * getView binds each row through a ViewHolder kept in the row's tag. Taps on the status icon move
 * the single expanded position held in expandPosition. Taps on the select icon flip the item's
 * check flag in the shared list and pass the whole list to CheckedAllListener.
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
import com.zalrevex.fragment.MGMSoldOutFragment;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.util.List;

public class MGMSoldOutAdapter extends BaseAdapter{
	
	private Context context;
	private List<MGoodsStatusInfo> goodsStatusList;
	private LayoutInflater mInflater;
	private MGMSoldOutFragment soldOutFragment;
	/**
	 * Set this through setCheckedAllListener before any select icon is tapped, because the click
	 * handler calls it without a null check.
	 */
	CheckedAllListener mListener;
	/**
	 * Fixed at construction: when true every row shows its selection area, otherwise the area is
	 * GONE.
	 */
	boolean isShow;
	
	/**
	 * CheckAll receives the same list object the adapter displays, with its check flags already
	 * updated, so the caller can count or collect the ticked items.
	 */
	public interface CheckedAllListener
	{
		
		 void CheckAll(List<MGoodsStatusInfo> goodsStatusList);
		
	}
	public void setCheckedAllListener(CheckedAllListener listener)
	{
		mListener=listener;
		
	}

	 public MGMSoldOutAdapter(Context context,List<MGoodsStatusInfo> goodsStatusList,
			 MGMSoldOutFragment soldOutFragment,boolean isShow){
		 this.context=context;
		 this.goodsStatusList=goodsStatusList;
		 this.soldOutFragment=soldOutFragment;
		 this.isShow=isShow;
		 mInflater = LayoutInflater.from(context);
		 
	 }
	@Override
	public int getCount() {
		return goodsStatusList==null?0:goodsStatusList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsStatusList==null?0:goodsStatusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ViewHolder viewHolder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row inflates its layout and looks up its views once, while a recycled row reuses
		// the holder stored in its tag.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.mgoodsmanageitemui, null);
			viewHolder=new ViewHolder();
			viewHolder.mGoodsName=(TextView) convertView.findViewById(R.id.gm_goods_title_txt);
			viewHolder.mGoodsInventory=(TextView) convertView.findViewById(R.id.gm_goods_inventory_txt);
			viewHolder.mGoodsCode=(TextView) convertView.findViewById(R.id.gm_goods_number_txt);
			viewHolder.mGoodsPrice=(TextView) convertView.findViewById(R.id.mgoodsprice);
			viewHolder.mBottomLl=(LinearLayout) convertView.findViewById(R.id.lin_bottom);
			viewHolder.mItemStatusImg=(ImageView) convertView.findViewById(R.id.gm_goodsstate_imags);
			viewHolder.mGoodsImg=(ImageView) convertView.findViewById(R.id.mgoodsimg);
			viewHolder.mGoodsRecommend=(TextView) convertView.findViewById(R.id.mgoodsrecommend);
			viewHolder.msoContenEditBtn=(Button) convertView.findViewById(R.id.mgmconteneditbtn);
			viewHolder.msoRecommendBtn=(Button) convertView.findViewById(R.id.mgmrecommendbtn);
			viewHolder.msoShareBtn=(Button) convertView.findViewById(R.id.mgmsharebtn);
			viewHolder.msoStopSellBtn=(Button) convertView.findViewById(R.id.mgmstopsellbtn);
			viewHolder.msoDeleteBtn=(Button) convertView.findViewById(R.id.mgmgoodsdeletebtn);
			viewHolder.selectRl=(RelativeLayout) convertView.findViewById(R.id.selectrl);
			viewHolder.mgmSelectImg=(ImageView) convertView.findViewById(R.id.mgmselectimg);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		if (isShow) {
			viewHolder.selectRl.setVisibility(View.VISIBLE);
			        
		} else 
		{
			viewHolder.selectRl.setVisibility(View.GONE);
		}
		
		// These four views are hidden on every bind, so sold-out rows never show the recommend
		// text or the recommend, share and stop-sell buttons, whatever the recycled row showed
		// before.
		viewHolder.mGoodsRecommend.setVisibility(View.INVISIBLE);
		viewHolder.msoRecommendBtn.setVisibility(View.GONE);
		viewHolder.msoShareBtn.setVisibility(View.GONE);
		viewHolder.msoStopSellBtn.setVisibility(View.GONE);
		
		viewHolder.mGoodsName.setText(goodsStatusList.get(position).getName());
		viewHolder.mGoodsCode.setText(goodsStatusList.get(position).getCode());
		// The unit 件 follows the stock count, so a stock of 3 shows as "3件".
		viewHolder.mGoodsInventory.setText(goodsStatusList.get(position).getNum()+"件");
		viewHolder.mGoodsPrice.setText(String.valueOf("￥"+goodsStatusList.get(position).getRetail_price()));
		Iutil.loadImgUrl(context, goodsStatusList.get(position).getIcon(), viewHolder.mGoodsImg);
		MGoodsStatusInfo goodsStatusInfo=goodsStatusList.get(position);
		if(goodsStatusInfo!=null){

			// A new listener carrying this row's position is attached on each bind, so a recycled
			// view never acts on its old position.
			viewHolder.mItemStatusImg.setOnClickListener(new StatusImgClick(position));
			// Only the row whose position equals expandPosition gets the pressed icon and the
			// bottom bar, so at most one row is expanded.
			if(expandPosition==position){
				viewHolder.mItemStatusImg.setBackgroundResource(R.mipmap.goodsmanagegoodspressedstate);
				viewHolder.mBottomLl.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mItemStatusImg.setBackgroundResource(R.mipmap.goodsmanagegoodsnormalstateicon);
				viewHolder.mBottomLl.setVisibility(View.GONE);
			}
		}
		
		// The confirm dialog reports the chosen button as an index, and only index 1 sends the
		// delete request for this item's id.
		viewHolder.msoDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogUtil.getConfirmDialog2(context, new DialogUtil.IDialogClickLister() {
					@Override
					public void itemClick(int pos) {
						if(pos==1){
							requestDeleteGoods(goodsStatusList.get(position).getId());
						}
					}
				}, "您要删除该商品", "删除", "取消");
			}
		});
		
		// The icon follows the stored check flag rather than the view's state, so ticks stay
		// correct after rows are recycled.
		if(goodsStatusList.get(position).isCheck())
		{
			viewHolder.mgmSelectImg
			.setBackgroundResource(R.mipmap.goodsmanageitmpressselecticon);
		} else {
			viewHolder.mgmSelectImg
			.setBackgroundResource(R.mipmap.goodsmanageitemnormalselecticon);
		}
		viewHolder.mgmSelectImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(goodsStatusList.get(position).isCheck())
				{
					goodsStatusList.get(position).setIsCheck(false);
				
					notifyDataSetChanged();
					
				} else {
				
					goodsStatusList.get(position).setIsCheck(true);
				
					notifyDataSetChanged();
					
				}
				mListener.CheckAll(goodsStatusList);

			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		 //物品名称
         TextView mGoodsName;
         //物品库存
         TextView mGoodsInventory;
         //物品编码
         TextView mGoodsCode;
         //物品价格;
         TextView mGoodsPrice;
         //物品状态按钮
         ImageView mItemStatusImg;
         //物品图片;
         ImageView mGoodsImg;
         //物品推荐的文本框
         TextView mGoodsRecommend;
         //物品删除按钮
         Button msoDeleteBtn;
         //内容编辑按钮
         Button msoContenEditBtn;
         //推荐按钮
         Button msoRecommendBtn;
         //分享按钮
         Button msoShareBtn;
         //停止出售按钮
         Button msoStopSellBtn;
         //展开的底部区域
         LinearLayout mBottomLl;
         //选择图标的区域
         RelativeLayout selectRl;
         //选择图标
         ImageView mgmSelectImg;
         
	}
	
	/**
	 * Toggles the expanded row. With expandPosition at -1, tapping row 3 sets it to 3, and tapping
	 * row 3 again resets it to -1. Tapping row 5 while row 3 is open moves it to 5, and the redraw
	 * then collapses row 3.
	 */
	class StatusImgClick implements View.OnClickListener{
		private int position;
		public StatusImgClick(int position){
			this.position=position;
		}
		@Override
		public void onClick(View view) {
            if(expandPosition==position){
            	expandPosition=-1;
            }else{
            	expandPosition=position;
            }
            notifyDataSetChanged();
		}
	}

	
	/**
	 * -1 means no row is expanded, and any other value is the list position of the one expanded
	 * row.
	 */
	private int expandPosition=-1;
	/**
	 * 进行网络请求删除商品
	 * @param deleteGoodsId
	 */
	private void requestDeleteGoods(final String deleteGoodsId) {
		String[] deleteStr={deleteGoodsId};
		IParams iParams= RequestParamsUtil.MGMDeleteGoodsIParams(0, 2,deleteStr);
		// The reply is handled by its code: 200 shows success and makes the fragment request its
		// goods data again, 400 shows a failure toast, and any other code shows nothing.
		OkhttpUtil.exexute("/v1/shop/manage/goods", iParams,
				new BaseParse(new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {
						if (result.response_code == 200) {
							ToastUtil.showToast(context, "删除商品成功");
							soldOutFragment.requestGoodsManageData();
						}else if(result.response_code == 400){
							ToastUtil.showToast(context, "删除商品失败");
						}
					}
				}) {
					@Override
					public IData parseJson(String rs, IData data) {
						// Base fields are filled from the raw JSON first, then the superclass
						// parse runs on the same data object.
						JsonUtils.parseBase(rs, data);
						return super.parseJson(rs, data);
					}
				}, OkhttpUtil.HttpType.TYPE_DELETE);
	}

}
