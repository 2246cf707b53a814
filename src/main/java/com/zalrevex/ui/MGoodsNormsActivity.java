/*
 * Lets the user choose product colours and sizes and hands both lists back to the calling screen.
 * The lists arrive as serializable intent extras; if no colour list is passed, eight default
 * colours are seeded unchecked. Each list is shown in a grid through its adapter. Custom entries
 * typed into an input dialog are appended already checked. Confirm and back both return the two
 * lists with result code 1003, but only confirm first requires at least one checked colour or
 * size.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.zalrevex.adapter.GoodsNormColorAdapter;
import com.zalrevex.adapter.GoodsNormSizeAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.bean.NormsColor;
import com.zalrevex.bean.NormsSize;
import com.zalrevex.cutomview.CustomDialog;
import com.zalrevex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//商品规格界面

public class MGoodsNormsActivity extends BaseActivity implements View.OnClickListener {
    private GridView colorGd, sizeGd;
    private Button addColorBtn;
    /**
     * These lists are shared by onCreate, the dialog callbacks and the result intent; they are
     * changed in place and serialized back to the caller.
     */
    ArrayList<NormsColor> colorList;
    ArrayList<NormsSize> sizeList;
    List<Boolean> list;
    private GoodsNormColorAdapter adapter;
    private GoodsNormSizeAdapter sizeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgoodsnormsui);
        // A missing extra yields null, which is what triggers the default colours and the empty
        // size list below.
        colorList = (ArrayList<NormsColor>) getIntent().getSerializableExtra("colorList");
        sizeList = (ArrayList<NormsSize>) getIntent().getSerializableExtra("sizeList");


        // Default colour names, used only when the caller passed no colour list.
        String[] defautColor={"红色","黄色","绿色","蓝色","紫色","卡其色","白色","黑色"};
        initActionBar(this, R.mipmap.backicon, "商品规格", null, this);
        colorGd = (GridView) findViewById(R.id.goodsnormacolorgd);
        sizeGd = (GridView) findViewById(R.id.goodsnormasizegd);
        if (colorList == null) {
            colorList=new ArrayList<NormsColor>();
            for (int i = 0; i < defautColor.length; i++) {
                NormsColor colorInfo = new NormsColor();
                // Defaults start unchecked, so confirm rejects them until one is checked through
                // the adapter.
                colorInfo.setCheck(false);
                colorInfo.setColor(defautColor[i]);
                colorList.add(colorInfo);
                adapter = new GoodsNormColorAdapter(this, colorList);
                colorGd.setAdapter(adapter);
            }
        } else {
            adapter = new GoodsNormColorAdapter(this,colorList);
            colorGd.setAdapter(adapter);
        }
        
        if (sizeList==null) {
			// An empty list is created so the add-size dialog has something to append to; the size
			// grid gets no adapter until the first custom size is added.
			sizeList=new ArrayList<NormsSize>();
		}else {
			sizeAdapter=new GoodsNormSizeAdapter(this, sizeList);
			sizeGd.setAdapter(sizeAdapter);
		}

        setOnclick();
    }


    /**
     * Registers this activity as the handler for add-colour, add-size and confirm; the top-left
     * back icon is wired through initActionBar, which also receives this listener.
     */
    private void setOnclick() {
        addColorBtn = (Button) findViewById(R.id.addcolorbtn);
        addColorBtn.setOnClickListener(this);
        findViewById(R.id.addsizebtn).setOnClickListener(this);
        findViewById(R.id.goodsnormalcofrimtxt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addcolorbtn:
                // A typed colour is appended as checked, and a new adapter is built over the same
                // colour list.
                CustomDialog colorDialog = new CustomDialog(MGoodsNormsActivity.this, "自定义颜色", "", "请输入颜色");
                colorDialog.setOnSettingListener(new CustomDialog.DialogListener() {

                    @Override
                    public void getEditContent(String contentStr) {
                        NormsColor colorInfo = new NormsColor();
                        colorInfo.setColor(contentStr);
                        colorInfo.setCheck(true);
                        colorList.add(colorInfo);
               	        adapter = new GoodsNormColorAdapter(MGoodsNormsActivity.this, colorList);
                        colorGd.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.addsizebtn:
                // The hint shows the 300*200 form, but the typed text is stored as-is without
                // parsing.
                CustomDialog sizeDialog = new CustomDialog(MGoodsNormsActivity.this, "自定义尺寸", "", "请输入尺寸如300*200");
                sizeDialog.setOnSettingListener(new CustomDialog.DialogListener() {

                    @Override
                    public void getEditContent(String contentStr) {
                        NormsSize sizeInfo = new NormsSize();
                        sizeInfo.setSize(contentStr);
                        sizeInfo.setCheck(true);
                        sizeList.add(sizeInfo);
                        sizeAdapter = new GoodsNormSizeAdapter(MGoodsNormsActivity.this, sizeList);
                        sizeGd.setAdapter(sizeAdapter);
                    }
                });
                break;
            case R.id.goodsnormalcofrimtxt: //确认
            	// Confirm passes if any item in either list is checked; for example, no checked
            	// colours but one checked size is enough.
            	boolean colorisValid=false;
            	boolean sizeisValid=false;
            	if (colorList!=null) {
					for (int n = 0; n < colorList.size(); n++) {
						if (colorList.get(n).isCheck()) {
							colorisValid=true;
						}
					}
				}
            	
            	if (sizeList!=null) {
					for (int n = 0; n < sizeList.size(); n++) {
						if (sizeList.get(n).isCheck()) {
							sizeisValid=true;
						}
					}
				}
            	// With nothing checked in either list, the user gets a toast and stays on this
            	// screen.
            	if (!colorisValid&&!sizeisValid) {
					ToastUtil.showToast(this, "请先设置属性");
					break;
				}
            	Intent intent1 =new Intent(this, MReleaseProductActivity.class);
            	intent1.putExtra("colorList", colorList);
            	intent1.putExtra("sizeList", sizeList);
				setResult(1003, intent1);
				finish();
				break;
			case R.id.topleftimg: //返回键
				// Back returns the lists with the same code 1003 as confirm but skips the
				// checked-item test, so the caller may receive lists with nothing checked.
				Intent intent =new Intent(this, MReleaseProductActivity.class);
				 intent.putExtra("colorList", colorList);
	             intent.putExtra("sizeList", sizeList);
				setResult(1003, intent);
				finish();
				break;

            default:
                break;
        }


    }


}
