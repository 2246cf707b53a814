/*
 * Shows a full-width input dialog at the bottom of the screen for naming a new shop goods
 * category, and posts that name to the server when the user confirms. The constructor builds and
 * shows a separate inner Dialog, and every handler dismisses that inner dialog. A text watcher
 * restyles the confirm button as the field changes. The confirm click sends the trimmed text
 * through OkhttpUtil. The response callback reports success or failure through the DialogListener
 * and then closes the dialog.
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
import android.widget.TextView;

import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.ui.R;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;

public class AddShopeGoodsTypeDialog extends Dialog {
	
	private TextView titleTxt;
	private TextView cancleTxt;
	private TextView confirmTxt;

	private Context context;
	
	private EditText contentEdit;
	
	/**
	 * The dialog the user sees. This code never calls show() on the outer Dialog this class
	 * extends, so dismissal has to target this field.
	 */
	private Dialog dialog;
	
	/**
	 * Must be set through setOnSettingListener before a 200 or 400 response arrives, because the
	 * callback calls it without a null check.
	 */
	private DialogListener mSListener = null;
	
	public AddShopeGoodsTypeDialog(Context context,String title,String content,String promContent) {
		super(context);
		this.context = context;
		this.setCustomDialog(context,title,content,promContent);
	}
	private void setCustomDialog(Context context,String title,String content,String promContent) {
		// This inner dialog is shown partway through the method and only gets its content view at
		// the end, after its window has been sized.
		dialog = new Dialog(context, R.style.loading_dialog);
		View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialogui, null);
		dialog.show();
		titleTxt = (TextView) mView.findViewById(R.id.dialogtitletxt);
		cancleTxt = (TextView) mView.findViewById(R.id.dialogcanceltxt);
		confirmTxt = (TextView) mView.findViewById(R.id.dialogconfirmtxt);
		contentEdit = (EditText) mView.findViewById(R.id.dialogedit);
		titleTxt.setText(title);
		contentEdit.setHint(promContent);
		
		confirmTxt.setBackgroundResource(R.drawable.dialogconfirmnormalshape);
		confirmTxt.setTextColor(context.getResources().getColor(R.color.gmgoodsfontcolor));
		// Confirm starts disabled, so an untouched empty field can't be submitted. The watcher
		// enables it once non-blank text appears.
		confirmTxt.setEnabled(false);
		
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Whitespace-only input counts as empty. This branch only restyles the button and
				// leaves its enabled state unchanged, so the click handler's own empty check is
				// what stops a blank submit after text was typed and then cleared.
				if(TextUtils.isEmpty(contentEdit.getText().toString().trim())){
					confirmTxt.setBackgroundResource(R.drawable.dialogcancelshape);
					confirmTxt.setTextColor(context.getResources().getColor(R.color.gmgoodsfontcolor));
				}else {
					confirmTxt.setEnabled(true);
					confirmTxt.setBackgroundResource(R.drawable.dialogconfirmnormalshape);
					confirmTxt.setTextColor(context.getResources().getColor(R.color.dialogcolor));

				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//取消
		cancleTxt.setOnClickListener(new View.OnClickListener() {   
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		//确认
		confirmTxt.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
					// The trimmed value is what gets sent, so "  Fruit " is posted as "Fruit".
					requestAddGoodsType(contentEdit.getText().toString().trim());
				}
			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		dialog.setContentView(mView);
	}
	
	
	// 创建DialogListener接口，通过设置这个接口来响应按钮的点击事件
		public interface DialogListener {
			public void addSuc(boolean isAddSuc);
		}

		public void setOnSettingListener(DialogListener listener) {
			mSListener = listener;
		}
	// 添加商品分类请求
		private  void requestAddGoodsType(String content){
			// Sends the name as the class_name parameter in a POST. The dialog stays open until
			// the response arrives.
			IParams iParams = new IParams();
			iParams.put("class_name",content);
			OkhttpUtil.exexute("/v1/shop/manage/class", iParams, new BaseParse(
									new IHttpResListener() {
											@Override public void onResult(BaseParse.IData result) {
												// A 200 reports success. A 400 reports failure and
												// shows a toast only when the body code is 500 or
												// 406. Any other response code calls no listener.
												if (result.response_code == 200) {
													mSListener.addSuc(true);
												}else if (result.response_code == 400){
													mSListener.addSuc(false);
													if(result.code == 500){
														ToastUtil.showToast(context,"服务器内部错误");
													}else if(result.code == 406){
														ToastUtil.showToast(context,"对不起您没有权限");
													}
												}
												// Runs for every response code, so the dialog closes
												// after success and failure alike.
												dialog.dismiss();
								                   }}
							) {
						@Override public IData parseJson(String rs, IData result) {
						// The raw response goes to JsonUtils.parseBase with the same result object
						// first, then to BaseParse's own parsing, whose return value is used.
						JsonUtils.parseBase(rs, result);
						return super.parseJson(rs, result);
						  }
						   }, OkhttpUtil.HttpType.TYPE_POST
			       );
		}
}
