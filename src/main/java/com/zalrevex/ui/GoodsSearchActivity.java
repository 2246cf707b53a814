/*
 * Shows a search box whose keyboard send action or Enter key opens GoodsSearchShowActivity with
 * the trimmed keyword. Before sending, it translates the incoming flag into the flag the results
 * screen expects. Its back control returns to the main screen or a store home, depending on that
 * flag. onCreate reads the flag, and for flags 2 and 4 the shop id, before initLayout wires the
 * listeners, because both handlers read those fields later. Each navigation path also finishes
 * this activity.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevex.base.BaseActivity;
import com.zalrevex.utils.CommonUtils;
import com.zalrevex.utils.ToastUtil;

public class GoodsSearchActivity extends BaseActivity implements View.OnClickListener{

	//搜索
	private LinearLayout searchLl;
	/**
	 * Stays -1 when no "flag" extra is sent; such a value is forwarded unchanged on search, and on
	 * back nothing is started before finish.
	 */
	private int flag=-1;
	private EditText searchEdit;
	private String getEditContent;
	private String shopId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			flag = intent.getIntExtra("flag", -1);
			// The shop id is read only for flags 2 and 4, the only cases that forward it, either
			// to the results screen or back to the store home.
			if (flag == 2 || flag == 4) {
				shopId=intent.getStringExtra("shopid");
			}
		}
		
		setContentView(R.layout.goodssearchui);
		initLayout();

	}
	
	private void initLayout(){
		searchLl = (LinearLayout) findViewById(R.id.goodssearchll);
		searchLl.setOnClickListener(this);
		
		//返回键
		findViewById(R.id.goodssearchbakcll).setOnClickListener(this);
		
		searchEdit = (EditText) findViewById(R.id.goodssearchedit);
		getEditContent = searchEdit.getText().toString().trim();
		findViewById(R.id.goodssearchbakcll).setOnClickListener(this);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The event is null for pure IME actions, hence the null check. Returning true
				// consumes the action even when empty input only shows a toast; other actions
				// return false and get default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					if (TextUtils.isEmpty(searchEdit.getText().toString()
							.trim())) {
						ToastUtil.showToast(GoodsSearchActivity.this, "请输入搜索内容");
					}  else if (!TextUtils.isEmpty(searchEdit.getText()
							.toString().trim())) {
						Intent intent = new Intent(GoodsSearchActivity.this,
								GoodsSearchShowActivity.class);
						intent.putExtra("key", searchEdit.getText().toString()
								.trim());
						
						// Flag mapping example: 3 becomes 1, and 2 or 4 become 2 with the shop id
						// attached; any other value, such as 5 or -1, is passed as is.
						if (flag == 3) {
							// 全部分类就传1
							intent.putExtra("flag", 1);
						} else if (flag == 4) {
							intent.putExtra("flag", 2);
							intent.putExtra("shopid", shopId);
						} else if (flag == 2) {
							intent.putExtra("flag", 2);
							intent.putExtra("shopid", shopId);
						} else {
							intent.putExtra("flag", flag);
						}

						startActivity(intent);
						finish();
					}
					return true;
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goodssearchll:
			// Tapping the search area opens the keyboard on the edit field.
			CommonUtils.showkeyboard(this, searchEdit);
			break;
		//返回键
		case R.id.goodssearchbakcll:
			CommonUtils.closeKeyboard(this, searchEdit);
			// Flags 1, 3 and 5 return to MainActivity, and 5 also passes flag 5 on; flags 2 and 4
			// return to StoreHomeActivity with the shop id; any other flag only finishes.
			if (flag==1||flag==3||flag==5) {
				Intent intent =new Intent(GoodsSearchActivity.this,MainActivity.class);
				if (flag==5) {
					intent.putExtra("flag", 5);
				}
				startActivity(intent);
			}else if(flag==2||flag==4){
				Intent intent =new Intent(GoodsSearchActivity.this,StoreHomeActivity.class);
				intent.putExtra("shopid", shopId);
				startActivity(intent);
			}
			finish();
			break;

		default:
			break;
		}

	}

}
