/*
 * Shows a bottom-anchored picker with three text options and a cancel entry, inside an inner
 * Dialog created by the constructor. The flag given at construction picks the option labels in
 * initLayout, and one onClick handler serves all four views. Tapping an option sends its trimmed
 * label, a pipe and its 1-based index to the registered listener.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrevex.ui.R;

/*
 * 运费方式提示
 * */
public class CustomFreightWayDialog  extends Dialog implements View.OnClickListener {
	private Dialog dialog;
	private View view;
	private Context context;
	/**
	 * A value of 1 selects the freight-payment labels and 2 selects the day-count labels; any
	 * other value keeps whatever text the layout already has.
	 */
	private int flag = 0;
	private  TextView txt1,txt2,txt3;
	private TxtContentDialogListener mSListener = null;
	public interface TxtContentDialogListener {
		/**
		 * @param str 传递到当前页面
		 *
		 * */
		void getResult(String str);
	}
	public void setOnSettingListener(TxtContentDialogListener l) {
		this.mSListener = l;
	}
	public CustomFreightWayDialog(Context context,int flag) {
		super(context);
		this.context = context;
		this.flag = flag;
		setCustomDialog(context);
	}

	private void setCustomDialog(Context context) {
		dialog = new Dialog(context,R.style.loading_dialog);
		view = LayoutInflater.from(context).inflate(R.layout.mfreightwaydialogui, null);
		dialog.show();
		// Must run after inflate, because initLayout looks up its views in the inflated layout.
		initLayout();
		Window dialogWindow = dialog.getWindow();
		//获取对话框窗体fen该属性
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		dialogWindow.setGravity(Gravity.BOTTOM);// 底部
		dialog.setContentView(view);
	}
	private void initLayout(){
		txt1 = ((TextView)view.findViewById(R.id.mfreightwaytxt1));
		txt2 = ((TextView)view.findViewById(R.id.mfreightwaytxt2));
		txt3 = ((TextView)view.findViewById(R.id.mfreightwaytxt3));
		switch (flag){
			case 1:
			   txt1.setText("供应商运费承担");
			   txt2.setText("运费到付");
			   txt3.setText("使用运费说明");
			   break;
			case 2:
				txt1.setText("10天");
				txt2.setText("15天");
				txt3.setText("30天");
				break;
		}
		txt1.setOnClickListener(this);txt2.setOnClickListener(this);
		txt3.setOnClickListener(this);view.findViewById(R.id.mfreightwaycanceltxt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.mfreightwaytxt1:
				if (mSListener != null) {
					// For example, flag 2 and the first option give "10天|1". Without a listener
					// the tap does nothing and the dialog stays open.
					mSListener.getResult(txt1.getText().toString().trim()+"|1");
					dialog.dismiss();
				}
			   break;
			case R.id.mfreightwaytxt2:
				if (mSListener != null) {
					mSListener.getResult(txt2.getText().toString().trim()+"|2");
					dialog.dismiss();
				}
				break;
			case R.id.mfreightwaytxt3:
				if (mSListener != null) {
					mSListener.getResult(txt3.getText().toString().trim()+"|3");
					dialog.dismiss();
				}
				break;
			// Cancel closes the dialog whether or not a listener is set.
			case R.id.mfreightwaycanceltxt:
				dialog.dismiss();
				break;
			default:
				break;
		}
	}
}
