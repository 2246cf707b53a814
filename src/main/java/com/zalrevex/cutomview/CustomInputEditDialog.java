/*
 * Shows a centered edit dialog prefilled with content, whose behaviour depends on the title
 * string. A title of 店铺公告 keeps confirm always enabled, so an empty value can be submitted. Any
 * other title enables confirm only while there is text, and attaches a watcher that restores the
 * hint when the field is cleared. The 联系电话 title switches the keyboard to phone input and adds a
 * validity check before the text reaches the listener.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.ui.R;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;

public class CustomInputEditDialog extends Dialog {
	private EditText inputDialogContentEdit;//输入内容
	private TextView inputDialogTitleTxt;
	private TextView inputDialogCancleTxt, inputDialogConfirmTxt;
	private DialogListener mSListener = null;

	public interface DialogListener {
		/**
		 * @param str 输入的内容
		 */
		void getEditContent(String str);
	}

	public void setOnSettingListener(DialogListener l) {
		this.mSListener = l;
	}

	public CustomInputEditDialog(Context context, String title, String content, String promContent) {
		super(context);
		setCustomDialog(context, title, content, promContent);
	}

	private void setCustomDialog(final Context context, final String title, String content, String promContent) {
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.custominputeditdialog, null);
		dialog.show();
		inputDialogTitleTxt = layout.findViewById(R.id.inputdialogtitletxt);
		inputDialogContentEdit = layout.findViewById(R.id.inputdialogcontentedit);
		inputDialogCancleTxt = layout.findViewById(R.id.inputdialogcancletxt);
		inputDialogConfirmTxt = layout.findViewById(R.id.inputdialogconfirmtxt);
		inputDialogTitleTxt.setText(title);//传入提示标题
		// The title must be non-null, since equals is called on it here and in the listeners.
		if (title.equals("联系电话")) {
			inputDialogContentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		inputDialogContentEdit.setText(content);
		inputDialogContentEdit.setHint(promContent);//传入提示内容
		//公告允许为空
		if (title.equals("店铺公告")) {
			inputDialogConfirmTxt.setEnabled(true);
			inputDialogConfirmTxt.setBackgroundResource(R.drawable.btnbackgroundshape);
		} else if (!title.equals("店铺公告")) {
			// The initial state checks the trimmed prefilled content, so whitespace-only content
			// opens with confirm disabled.
			if (TextUtils.isEmpty(inputDialogContentEdit.getText().toString().trim())) {
				inputDialogConfirmTxt.setBackgroundResource(R.drawable.normalbtnbackgroundshape);//初始背景
				inputDialogConfirmTxt.setEnabled(false);
			} else {
				inputDialogConfirmTxt.setEnabled(true);
				inputDialogConfirmTxt.setBackgroundResource(R.drawable.btnbackgroundshape);
			}
		}

		if (!title.equals("店铺公告")) {
			inputDialogContentEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Unlike the initial check, this one does not trim, so typing only spaces
					// enables confirm.
					if (TextUtils.isEmpty(inputDialogContentEdit.getText().toString())) {
						inputDialogConfirmTxt.setBackgroundResource(R.drawable.normalbtnbackgroundshape);//初始背景
						if (title.equals("主营商品")) {
							inputDialogContentEdit.setHint("请输入主营产品，不同产品用/分开");
						}
						if (title.equals("联系电话")) {
							inputDialogContentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
						}
						// Every title other than 主营商品 gets a generic hint built from the title
						// itself.
						if (!title.equals("主营商品")) {
							inputDialogContentEdit.setHint("请输入" + title);
						}
						inputDialogConfirmTxt.setEnabled(false);
					} else {
						inputDialogConfirmTxt.setEnabled(true);
						inputDialogConfirmTxt.setBackgroundResource(R.drawable.btnbackgroundshape);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}

		inputDialogCancleTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		inputDialogConfirmTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mSListener != null) {
					if (title.equals("联系电话")) {
						// Input is rejected only when checkPhone fails and the trimmed length is
						// not 11, so a string of exactly 11 characters is passed on either way. On
						// rejection a toast is shown and the dialog stays open.
						if (!StringUtil.checkPhone(inputDialogContentEdit.getText().toString().trim()) && inputDialogContentEdit.getText().toString().trim().length() != 11) {
							ToastUtil.showToast(context, context.getResources().getString(R.string.promptvalidphonestr));
							return;
						}
					}
					mSListener.getEditContent(inputDialogContentEdit.getText().toString());
				}
				// Reached after a passed check, or when no listener is set, in which case no
				// validation runs at all.
				dialog.dismiss();
			}
		});

		// Centered, unlike the bottom-anchored dialogs, and no width is set here.
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(layout);
	}
}
