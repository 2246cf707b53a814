/*
 * Shows the user's consignee addresses, one row each with name, address, phone and a
 * default-marker icon. The default area sends a PUT for that address and, on 200, marks only that
 * row as default. The delete area asks for confirmation, sends a DELETE and, on 200, removes the
 * row. The edit area passes the position to the activity's editAdress. Both requests show the
 * activity's dialog first and dismiss it in the callback. The list belongs to the caller and is
 * changed in place, then notifyDataSetChanged redraws.
 */
package com.zalrevex.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.PersonalRecieverAddressInfo;
import com.zalrevex.ui.PersonalRecieveraddressActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.DialogUtil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

import java.security.NoSuchAlgorithmException;
import java.util.List;

public class PersonalRecieverAddressAdapter extends BaseAdapter {

	private PersonalRecieveraddressActivity context;

	private List<PersonalRecieverAddressInfo> addressInfoList;

	LayoutInflater layoutInflater;

	public PersonalRecieverAddressAdapter(
			PersonalRecieveraddressActivity context,
			List<PersonalRecieverAddressInfo> addressInfoList) {
		super();
		this.context = context;
		this.addressInfoList = addressInfoList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list must not be null here; unlike the other adapters there is no null check.
		return addressInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Passing the parent with false gives the row its layout params without attaching it
			// yet.
			convertView = layoutInflater.inflate(
					R.layout.peronalrecieveraddressitemui, parent, false);
			// The holder constructor binds its annotated fields to views inside this row.
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.recieverGoodsNameTxt.setText(addressInfoList.get(position)
				.getConsignee());

		// Only is_default 0 gets the normal icon; any other value gets the pressed icon.
		if (addressInfoList.get(position).getIs_default() == 0) {
			Drawable drawable = context.getResources().getDrawable(
					R.mipmap.goodsmanageitemnormalselecticon);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.defaultAddressTxt.setCompoundDrawables(drawable, null,
					null, null);
		} else {
			Drawable drawable = context.getResources().getDrawable(
					R.mipmap.goodsmanageitmpressselecticon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewHolder.defaultAddressTxt.setCompoundDrawables(drawable, null,
					null, null);
		}

		viewHolder.recieverGoodsAddressTxt.setText(addressInfoList.get(
				position).getConsignee_address());

		viewHolder.recieverGoodsPhoneTxt.setText(addressInfoList.get(position)
				.getConsignee_phone());

		// Listeners are rebuilt on every bind and capture this call's final position, so a
		// recycled row acts on the item it now shows.
		viewHolder.myAdressDefLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				setAddressDefault(addressInfoList.get(position).getId(),
						position);
			}
		});

		viewHolder.deleteAddressLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DialogUtil.getConfirmDialog(context,
						new DialogUtil.IDialogClickLister() {
							@Override
							public void itemClick(int btnPosition) {
								// Deletion runs only when the dialog reports button 1; any other
								// button does nothing.
								if (btnPosition == 1) {
									try {
										requestDeleteConsigneeInfo(
												addressInfoList.get(position)
														.getId(), position);
									} catch (NoSuchAlgorithmException e) {
										e.printStackTrace();
									}
								}

							}
						}, "确认要删除该地址吗?");

			}
		});

		viewHolder.editorAddressLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				context.editAdress(position);

			}
		});

		return convertView;
	}

	/**
	 * The consignee id goes into the path, and the request sends an empty parameter set.
	 */
	private void requestDeleteConsigneeInfo(String consigneeid,
			final int position) throws NoSuchAlgorithmException {

		IParams params = new IParams();

		// The dialog is dismissed first in the callback, whatever the response code.
		context.mShowDialog();

		OkhttpUtil.exexute("/v1/users/consignee/" + consigneeid, params,
				new BaseParse(new IHttpResListener() {
					@Override
					public void onResult(BaseParse.IData result) {

						context.mDismissDialog();

						if (result.response_code == 200) {

							// Removes by the position captured when the row was bound; deleting
							// row 2 of 4 leaves 3 rows and redraws the list.
							addressInfoList.remove(position);
							notifyDataSetChanged();

						} else if (result.response_code == 400) {

							ToastUtil.showToast(context, "删除失败");

						}

					}
				}) {
					// The base fields are filled by JsonUtils.parseBase before the parent parser
					// runs on the same data.
					@Override
					public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
						JsonUtils.parseBase(rs, data);
						return super.parseJson(rs, data);
					}
				}, OkhttpUtil.HttpType.TYPE_DELETE);

	}

	private void setAddressDefault(String addressid, final int position) {

		// The same path is passed to setAdressDef and used as the request target.
		String url = "/v1/users/consignee/" + addressid;

		RequestParamsUtil requestParams = new RequestParamsUtil(context);
		IParams params = null;
		try {
			// If setAdressDef throws, params stays null and the PUT is still sent.
			params = requestParams.setAdressDef(url);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		context.mShowDialog();

		OkhttpUtil.exexute(url, params, new BaseParse(new IHttpResListener() {
			@Override
			public void onResult(BaseParse.IData result) {

				context.mDismissDialog();

				if (result.response_code == 200) {

					// Exactly one row ends up default: choosing position 1 of 3 rows sets the
					// flags to 0, 1, 0.
					for (int i = 0; i < addressInfoList.size(); i++) {

						if (i == position) {
							addressInfoList.get(i).setIs_default(1);
						} else {
							addressInfoList.get(i).setIs_default(0);
						}
					}

					notifyDataSetChanged();
				} else if (result.response_code == 400) {

				}
			}
		}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				JsonUtils.parseBase(rs, data);
				return super.parseJson(rs, data);
			}
		}, OkhttpUtil.HttpType.TYPE_PUT);

	}

	/**
	 * The generated ViewBinder fills these fields when the constructor calls ButterKnife.bind.
	 */
	static class ViewHolder {

		@Bind(R.id.recievergoodsnametxt)
		TextView recieverGoodsNameTxt;
		@Bind(R.id.recievergoodsaddresstxt)
		TextView recieverGoodsAddressTxt;
		@Bind(R.id.defaultaddresstxt)
		TextView defaultAddressTxt;
		@Bind(R.id.recievergoodsphonetxt)
		TextView recieverGoodsPhoneTxt;

		@Bind(R.id.deleteaddresslinear)
		LinearLayout deleteAddressLinear;
		@Bind(R.id.editoraddresslinear)
		LinearLayout editorAddressLinear;
		@Bind(R.id.myaddressdefll)
		LinearLayout myAdressDefLl;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
