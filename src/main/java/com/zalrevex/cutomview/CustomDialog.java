/*
 * Shows a bottom-anchored input dialog that is built on a second Dialog created in the
 * constructor, not on this instance. The constructor inflates the layout and adds a text watcher
 * that enables the confirm button only while the trimmed input is non-empty. It also hooks cancel
 * and confirm clicks, and both close the inner dialog. Confirm passes the untrimmed text to the
 * listener set through setOnSettingListener, if there is one.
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

import com.zalrevex.ui.R;

/*
 *自定义输入框对话框
 * */
public class CustomDialog extends Dialog{
	private EditText contentEdit;//输入内容
	private TextView titleTxt;
	private TextView cancleTxt,confirmTxt;
	/**
	 * Read at click time, so a listener set after construction still receives the text.
	 */
	private DialogListener mSListener = null;

	public interface DialogListener {
		/**
		 * @param str 输入的内容
		 * */
		void getEditContent(String str);
	}

	public void setOnSettingListener(DialogListener l) {
		this.mSListener = l;
	}

	public CustomDialog(Context context,String title,String content,String promContent) {
		super(context);
		setCustomDialog(context,title,content,promContent);
	}

	private void setCustomDialog(final Context context,String title,String content,String promContent) {
		// The inner dialog is what the user sees, and both buttons dismiss this one; it is shown
		// before its content view is set.
		final Dialog dialog = new Dialog(context,R.style.loading_dialog);
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialogui, null);
		dialog.show();
		titleTxt = (TextView) layout.findViewById(R.id.dialogtitletxt);
		cancleTxt = (TextView) layout.findViewById(R.id.dialogcanceltxt);
		confirmTxt = (TextView) layout.findViewById(R.id.dialogconfirmtxt);
		contentEdit =  (EditText) layout.findViewById(R.id.dialogedit);
		titleTxt.setText(title);//传入提示标题
		contentEdit.setHint(promContent);//传入提示内容
		confirmTxt.setBackgroundResource(R.drawable.dialogconfirmnormalshape);//初始背景
		confirmTxt.setTextColor(context.getResources().getColor(R.color.gmgoodsfontcolor));
		// Starts disabled because the field opens empty, so confirm cannot fire before something
		// is typed.
		confirmTxt.setEnabled(false);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace-only input counts as empty here because of trim; for example, three
				// spaces keep confirm disabled.
				if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
					confirmTxt.setEnabled(false);
					confirmTxt.setBackgroundResource(R.drawable.dialogcancelshape);
					confirmTxt.setTextColor(context.getResources().getColor(R.color.gmgoodsfontcolor));
				}else {
					confirmTxt.setEnabled(true);
					confirmTxt.setBackgroundResource(R.drawable.dialogconfirmnormalshape);
					confirmTxt.setTextColor(context.getResources().getColor(R.color.dialogcolor));
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		cancleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		confirmTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no listener the click still closes the dialog and the text is dropped.
				if (mSListener != null) {
					mSListener.getEditContent(contentEdit.getText().toString());
				}
				dialog.dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		//获取对话框窗体fen该属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Sets the width to full screen on the window's attributes object; with bottom gravity
		// this places the dialog along the bottom edge.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		dialogWindow.setGravity(Gravity.BOTTOM);// 底部
		dialog.setContentView(layout);
	}
}
