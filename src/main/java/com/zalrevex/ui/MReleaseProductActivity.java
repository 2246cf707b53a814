/*
 * An Android screen for publishing a product. The seller picks a type, colors and sizes, per-row
 * prices and stock, freight, a custom class, a style, view limits and up to four photos; each
 * choice comes back from a child screen or dialog and is kept in fields. Pressing sell (status 1)
 * or add-to-warehouse (status 2) runs the same checks. Each photo is then uploaded in two steps:
 * an upload token is fetched from the server, then the file goes to Qiniu storage. Only when every
 * photo has finished is the signed JSON product request posted.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.base.BaseParse;
import com.zalrevex.base.IParams;
import com.zalrevex.bean.NormsColor;
import com.zalrevex.bean.NormsSize;
import com.zalrevex.bean.InventoryPriceInfo;
import com.zalrevex.bean.PhotoUpLoadInfo;
import com.zalrevex.cutomview.CustomFreightWayDialog;
import com.zalrevex.utils.Iutil;
import com.zalrevex.utils.JsonUtils;
import com.zalrevex.utils.ObjectSwtichJson;
import com.zalrevex.utils.OkhttpUtil;
import com.zalrevex.utils.RequestParamsUtil;
import com.zalrevex.utils.StringUtil;
import com.zalrevex.utils.ToastUtil;
import com.zalrevex.utils.network.IHttpResListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MReleaseProductActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
	private EditText mrpTitleEdit, mrpCodeEdit, mrpBrandEdit;
	private TextView mrpTypeTxt, mrpNormsTxt, mrpInventoryTxt, mrpFreightTxt, mrpGoodsTypeTxt, mrpGoodsStyleTxt, mrpLookGoodsTxt, mrpLookPriceTxt;
	private TextView mrpSellTxt, mrpAddWarehouse;
	private RelativeLayout lookPriceRl;
	/**
	 * Text returned by the freight dialog, in the form "label|value". The part before the bar is
	 * shown on screen, and the part after it is sent as freight_type.
	 */
	private String getFreightType;
	private LinearLayout photo1Ll, photo2Ll, photo3Ll, photo4Ll;
	private ImageView photo1Img, photo2Img, photo3Img, photo4Img;
	/**
	 * typeId comes from the type picker (request 1000), getStyleId from the style picker (1007)
	 * and getCustomClassId from the custom class picker (1006). getCode and getTitle are trimmed
	 * snapshots refreshed by getWegitContent.
	 */
	private String typeId, getStyleId, getCustomClassId, getCode, getTitle, getBrandName;
	/**
	 * Both lists arrive from the spec screen and are handed back to it on the next visit. An entry
	 * only counts as chosen when its isCheck() is true.
	 */
	ArrayList<NormsColor> colorList;
	ArrayList<NormsSize> sizeList;
	/**
	 * One entry per color/size row, returned by the inventory screen. It is null until that screen
	 * returns, and the submit checks reject a null list.
	 */
	List<InventoryPriceInfo> inventoryPriceList;
	private UploadManager uploadManager;
	/**
	 * Full image addresses (domain plus storage key), one per finished upload. The list is
	 * recreated before each submit, and its size is compared with pathList to detect that all
	 * uploads are done.
	 */
	private ArrayList<String> isUploadKeys;
	int falg = -1;
	/**
	 * Rebuilt by getPathList from the four slot lists. Each slot list holds at most one path,
	 * because the handler clears it before adding.
	 */
	private ArrayList<String> pathList = new ArrayList<>();
	private ArrayList<String> onePathList = new ArrayList<>();
	private ArrayList<String> twoPathList = new ArrayList<>();
	private ArrayList<String> threePathList = new ArrayList<>();
	private ArrayList<String> fourPathList = new ArrayList<>();
	/**
	 * 1 means no limit and 2 means limited; getMap turns these into "0" and "1". A child result
	 * without the extra sets -1, and then getMap leaves the matching key out.
	 */
	private int checkLookGoods = 1, priceCheckLookGoods = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mreleaseproductui);
		initActionBar(this, R.mipmap.backicon, "快速发布产品", null, this);
		// findView must run before setClick, which registers listeners on the photo and button
		// fields that findView assigns.
		findView();
		setClick();
	}
	// 初始化
	private void findView() {
		mrpTitleEdit = (EditText) findViewById(R.id.mrptitleedit);
		mrpTypeTxt = (TextView) findViewById(R.id.mrptypetxt);
		mrpCodeEdit = (EditText) findViewById(R.id.mrpcodeedit);
		mrpNormsTxt = (TextView) findViewById(R.id.mrpnormstxt);
		mrpInventoryTxt = (TextView) findViewById(R.id.mrpinventorytxt);
		mrpFreightTxt = (TextView) findViewById(R.id.mrpfreighttxt);
		mrpGoodsTypeTxt = (TextView) findViewById(R.id.mrpgoodstypetxt);
		mrpGoodsStyleTxt = (TextView) findViewById(R.id.mrpgoodsstyletxt);
		mrpBrandEdit = (EditText) findViewById(R.id.mrpbrandedit);
		mrpLookGoodsTxt = (TextView) findViewById(R.id.mrplookgoodstxt);
		mrpLookPriceTxt = (TextView) findViewById(R.id.mrplpricetxt);
		photo1Ll = (LinearLayout) findViewById(R.id.mrpphoto1ll);
		photo2Ll = (LinearLayout) findViewById(R.id.mrpphoto2ll);
		photo3Ll = (LinearLayout) findViewById(R.id.mrpphoto3ll);
		photo4Ll = (LinearLayout) findViewById(R.id.mrpphoto4ll);
		photo1Img = (ImageView) findViewById(R.id.mrpphoto1img);
		photo2Img = (ImageView) findViewById(R.id.mrpphoto2img);
		photo3Img = (ImageView) findViewById(R.id.mrpphoto3img);
		photo4Img = (ImageView) findViewById(R.id.mrpphoto4img);
		mrpSellTxt = (TextView) findViewById(R.id.mrpselltxt);
		mrpAddWarehouse = (TextView) findViewById(R.id.mrpaddwarehousetxt);

		// Only edits to the title and code fields rerun the enable check in onTextChanged.
		// Choosing a type, spec or freight does not, so the buttons update on the next keystroke.
		mrpTitleEdit.addTextChangedListener(this);
		mrpCodeEdit.addTextChangedListener(this);
		// Both submit buttons start disabled and half transparent until onTextChanged finds every
		// required value present.
		mrpSellTxt.setAlpha((float) 0.5);
		mrpAddWarehouse.setAlpha((float) 0.5);
		mrpSellTxt.setEnabled(false);
		mrpAddWarehouse.setEnabled(false);
	}

	/**
	 * Reads the trimmed title and code into fields. Validation and map building call this first,
	 * so they see the current text rather than an older snapshot.
	 */
	private void getWegitContent() {
		getTitle = mrpTitleEdit.getText().toString().trim();
		getCode = mrpCodeEdit.getText().toString().trim();
	}

	/**
	 * 生产map
     */
	private Map<Object, Object> getMap(int status) {
		 // Refreshes the text snapshots and pathList so the map reflects the form as it is now.
		 getWegitContent();
		 getPathList();
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put("class_id", typeId);// 产品类型id
		map.put("name", getTitle);// 产品标题
		map.put("code", getCode);// 产品货号
		// Brand, style and custom class are sent only when non-empty; type, title and code are
		// always put, even when null or empty.
		if (!TextUtils.isEmpty(mrpBrandEdit.getText().toString().trim()))
			map.put("brand_name", mrpBrandEdit.getText().toString().trim());
		// 产品品牌不是必填
		if (!TextUtils.isEmpty(getStyleId))
			map.put("style_id", getStyleId);// 产品款式Id
		if (!TextUtils.isEmpty(getCustomClassId))
			map.put("custom_class_id", getCustomClassId);// 产品自定义类型
		// Sends the part after the bar. getFreightType must already hold a "label|value" string
		// from the freight dialog; the submit buttons stay disabled while the freight label shows
		// its placeholder.
		map.put("freight_type", getFreightType.split("[|]")[1]);
		// Any value other than 1 or 2 (for example -1) puts no see_limit key; the dealer price
		// limit at the next check follows the same rule.
		if(checkLookGoods == 1)
			map.put("see_limit", String.valueOf(0));// 查看浏览限制无，0是无
		else if(checkLookGoods == 2)
			map.put("see_limit", String.valueOf(1));// 查看浏览限制1是需要密码
		if(priceCheckLookGoods == 1)
			map.put("dealer_price_limit", String.valueOf(0));// 查看经销商价格的限制
		else if(priceCheckLookGoods == 2)
			map.put("dealer_price_limit",String.valueOf(1));
		map.put("body", "图文详情");
		map.put("status", String.valueOf(status));
		// Each row becomes color|size|retail|normal|high|vip|number. For a row with color C, size
		// S, retail 99, normal 80, high 70, vip 60 and stock 5, this gives "C|S|99|80|70|60|5".
		String[] oldStr = new String[inventoryPriceList.size()];
		for (int i = 0; i < inventoryPriceList.size(); i++) {
			oldStr[i] = inventoryPriceList.get(i).getColor() + "|" + inventoryPriceList.get(i).getSize() + "|" + inventoryPriceList.get(i).getRetailprice() + "|" + inventoryPriceList.get(i).getNormalprice() + "|"
					+ inventoryPriceList.get(i).getHightprice() + "|" + inventoryPriceList.get(i).getVipprice() + "|" + inventoryPriceList.get(i).getNumber();
		}
		map.put("attributes", StringUtil.converToString(oldStr));
		// isUploadKeys is complete here, because requestCreateGoods is only reached once its size
		// equals pathList's size.
		map.put("images", isUploadKeys);
		// The session token is read from the datasp preferences, with an empty string when it is
		// absent.
		map.put("token", datasp.getString("token", ""));
		return map;
	}
	/**
	 * Builds a fresh map with getMap and asks RequestParamsUtil for a signature over the goods
	 * path and that map. The signed map therefore never contains the "singe" key itself.
	 */
	private String getSingeStr(int status){
		RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
		String getSinge = requestParamsUtil.getSingeMap("/v1/shop/manage/goods",getMap(status));
		return getSinge;
	}

	/**
	 * Collects the chosen photo paths in slot order 1 to 4, skipping empty slots. With photos in
	 * slots 1 and 3 only, the list is [slot1, slot3] and its size is 2.
	 */
	private ArrayList<String> getPathList() {
		pathList.clear();
		if(onePathList.size()>0)
			pathList.add(onePathList.get(0));
		if(twoPathList.size()>0)
			pathList.add(twoPathList.get(0));
		if(threePathList.size()>0)
			pathList.add(threePathList.get(0));
		if(fourPathList.size()>0)
			pathList.add(fourPathList.get(0));
		Log.i("List", "list长度" + pathList.size());
		return pathList;
	}

	/**
	 * 生产json
     */
	private String getRequestJson(int status) {
		// getMap runs twice: once here for the body, and once inside getSingeStr for the
		// signature. Both calls read the same fields, so the two maps match apart from the added
		// "singe" entry.
		Map<Object,Object> map = getMap(status);
		map.put("singe",getSingeStr(status));
		String getJson = ObjectSwtichJson.mapToJson(map);
		return getJson;
	}
	/**
	 * 设置监听
	 */
	private void setClick() {
		findViewById(R.id.mrptypeselectrl).setOnClickListener(this);
		findViewById(R.id.mrpnormsrl).setOnClickListener(this);
		findViewById(R.id.mrpinventoryrl).setOnClickListener(this);
		findViewById(R.id.mrpfreightrl).setOnClickListener(this);
		findViewById(R.id.mrpgoodstyperl).setOnClickListener(this);
		findViewById(R.id.mrpgoodsstylerl).setOnClickListener(this);
		findViewById(R.id.mrplookgoodsll).setOnClickListener(this);
		findViewById(R.id.mrplookpricerl).setOnClickListener(this);
		photo1Ll.setOnClickListener(this);
		photo2Ll.setOnClickListener(this);
		photo3Ll.setOnClickListener(this);
		photo4Ll.setOnClickListener(this);
		photo1Img.setOnClickListener(this);
		photo2Img.setOnClickListener(this);
		photo3Img.setOnClickListener(this);
		photo4Img.setOnClickListener(this);
		mrpSellTxt.setOnClickListener(this);
		mrpAddWarehouse.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each photo slot has two views (the empty "add" layout and the image), and both open the
		// same picker.
		switch (v.getId()) {
		case R.id.topleftimg:
			finish();
			break;
		case R.id.mrpphoto1ll:// 添加一张图片
		case R.id.mrpphoto1img:
			 // Request codes 1011 to 1014 identify the slot. onActivityResult passes the same code
			 // to Iutil.loading, and the handler's cases use these codes to place the path.
			 ChangePictureActivity.launch(this, 1011,new ArrayList<String>(), 1, 2);
			break;
		case R.id.mrpphoto2ll:// 添加第二张图片
		case R.id.mrpphoto2img:
			 ChangePictureActivity.launch(this, 1012,new ArrayList<String>(), 1, 2);
			break;
		case R.id.mrpphoto3ll:// 添加第三张图片
		case R.id.mrpphoto3img:
			 ChangePictureActivity.launch(this, 1013,new ArrayList<String>(), 1, 2);
			break;
		case R.id.mrpphoto4ll:// 添加第四张图片
		case R.id.mrpphoto4img:
			 ChangePictureActivity.launch(this, 1014,new ArrayList<String>(), 1, 2);
			break;
		case R.id.mrptypeselectrl:// 选择产品类型
			Intent typeIntent = new Intent(this, TypeActivity.class);
			// Type picker: request 1000 expects result 1001 in onActivityResult.
			startActivityForResult(typeIntent, 1000);
			break;
		case R.id.mrpnormsrl:// 填写规格
			Intent normsIntent = new Intent(this, MGoodsNormsActivity.class);
			// Passes the current lists, which are null on the first visit, and expects result
			// 1003.
			normsIntent.putExtra("colorList", colorList);
			normsIntent.putExtra("sizeList", sizeList);
			startActivityForResult(normsIntent, 1002);
			break;
		case R.id.mrpinventoryrl:// 填写库存
			// The inventory screen opens only when at least one color or size is checked. It
			// receives the specs plus any rows set earlier and expects result 1005.
			boolean colorisValid = false, sizeisValid = false;
			if (colorList != null) {
				for (int n = 0; n < colorList.size(); n++) {
					if (colorList.get(n).isCheck())
						colorisValid = true;
				}
			}
			if (sizeList != null) {
				for (int n = 0; n < sizeList.size(); n++) {
					if (sizeList.get(n).isCheck())
						sizeisValid = true;
				}
			}
			if (!colorisValid && !sizeisValid) {
				ToastUtil.showToast(this, "请先设置产品规格");
			} else {
				Intent mrpIntent = new Intent(this, MReleasePriceInventorySetActivity.class);
				mrpIntent.putExtra("colorList", colorList);
				mrpIntent.putExtra("sizeList", sizeList);
				// The cast is needed because List is not declared Serializable. The value is null
				// on the first visit.
				mrpIntent.putExtra("inventoryPriceList", (Serializable) inventoryPriceList);
				startActivityForResult(mrpIntent, 1004);
			}
			break;
		case R.id.mrpfreightrl:// 设置运费
			// The dialog returns a "label|value" string. An empty result restores the placeholder
			// label, which onTextChanged treats as freight not set.
			CustomFreightWayDialog freightWayDialog = new CustomFreightWayDialog(this, 1);
			freightWayDialog.setOnSettingListener(new CustomFreightWayDialog.TxtContentDialogListener() {
				@Override
				public void getResult(String content) {
					if (!TextUtils.isEmpty(content)) {
						getFreightType = content;
						mrpFreightTxt.setText(getFreightType.split("[|]")[0]);
						mrpFreightTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
					} else {
						mrpFreightTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
						mrpFreightTxt.setText("设置");
					}
				}
			});
			break;
		case R.id.mrpgoodstyperl:// 设置产品自定义分类
			Intent mrgIntent = new Intent(this, MReleaseGoodsTypeActivity.class);
			startActivityForResult(mrgIntent, 1006);
			break;
		case R.id.mrpgoodsstylerl:// 款式
			Intent mrgsIntent = new Intent();
			// The style screen receives flag 2 and should answer request 1007 with result 10014.
			mrgsIntent.putExtra("flag", 2);
			mrgsIntent.setClass(this, MReleaseGoodsStyleActivity.class);
			startActivityForResult(mrgsIntent, 1007);
			break;
		case R.id.mrplookgoodsll:// 查看产品限制
			Intent mrlIntent = new Intent();
			// Sends the current limit choice and expects result 10015. The price limit below works
			// the same way with result 10016.
			mrlIntent.putExtra("checkBtn", checkLookGoods);
			mrlIntent.setClass(this, MReleaseLookLimitActivity.class);
			startActivityForResult(mrlIntent, 1008);
			break;
		case R.id.mrplookpricerl:// 查看价格限制
			Intent mrdIntent = new Intent();
			mrdIntent.putExtra("priceCheckBtn", priceCheckLookGoods);
			mrdIntent.setClass(this, MReleaseLookDealerPriceActivity.class);
			startActivityForResult(mrdIntent, 1009);
			break;
		// Checks run in this order, and the first failure shows a toast and stops: title present,
		// title at least 2 characters, at least one photo, code (if given) at least 2 characters,
		// inventory set, no row with retail price 0, no row with normal price 0, no row with stock
		// 0.
		case R.id.mrpselltxt:// 上架
			getWegitContent();
			getPathList();
			if(TextUtils.isEmpty(getTitle)){
				ToastUtil.showToast(this, "请输入标题");
			}
			else {
				if(!TextUtils.isEmpty(getTitle) && getTitle.length() < 2){
					ToastUtil.showToast(this, "亲，标题至少输入2个字符");
				}
				else{
					if(pathList.size() == 0){
						ToastUtil.showToast(this, "亲，至少添加一张图片");
					}else{
						if(!TextUtils.isEmpty(getCode) && getCode.length() < 2){
							ToastUtil.showToast(this, "亲，货号至少输入2个字符");
						}
						else{
							if (inventoryPriceList != null) {
								boolean isRetailPriceValid = false,isNormalPriceValid = false,isNumberPriceValid = false;
								for (int i = 0; i < inventoryPriceList.size(); i++) {
									if (inventoryPriceList.get(i).getRetailprice() == 0) {
										isRetailPriceValid = true;
									}
									if(inventoryPriceList.get(i).getNormalprice() == 0){
										isNormalPriceValid= true;
									}
									if(inventoryPriceList.get(i).getNumber() == 0)
									{
										isNumberPriceValid =true;
									}
								}
								if(isRetailPriceValid){
									ToastUtil.showToast(this, "您有零售价格未设置，先设置");
								}
								else if (isNormalPriceValid){
									ToastUtil.showToast(this, "您有普通价格未设置，先设置");
								}
								else if(isNumberPriceValid){
									ToastUtil.showToast(this, "上架商品数量不能为0");
								}
								else{
									// Starts one upload per photo with status 1. getPathList()
									// runs on every loop test and rebuilds pathList with the same
									// contents, so indexing pathList stays in step.
									isUploadKeys = new ArrayList<>();
									for (int i = 0; i < getPathList().size(); i++) {
										requestUpload("png", pathList.get(i),1);
									}
								}
							} else {
								ToastUtil.showToast(this, "请设置库存价格");
							}
						}
					}
				}
			}
			break;
		// Uses the same checks as sell, except that rows with stock 0 are allowed; uploads run
		// with status 2.
		case R.id.mrpaddwarehousetxt:// 添加仓库
			getWegitContent();
			getPathList();
			if(TextUtils.isEmpty(getTitle)){
				ToastUtil.showToast(this, "请输入标题");
			}
			else {
				if(!TextUtils.isEmpty(getTitle) && getTitle.length() < 2){
					ToastUtil.showToast(this, "亲，标题至少输入2个字符");
				}
				else{
					if(pathList.size() == 0){
						ToastUtil.showToast(this, "亲，至少添加一张图片");
					}else{
						if(!TextUtils.isEmpty(getCode) && getCode.length() < 2){
							ToastUtil.showToast(this, "亲，货号至少输入2个字符");
						}
						else{
							if (inventoryPriceList != null) {
								boolean isRetailPriceValid = false,isNormalPriceValid = false;
								for (int i = 0; i < inventoryPriceList.size(); i++) {
									if (inventoryPriceList.get(i).getRetailprice() == 0) {
										isRetailPriceValid = true;
									}
									if(inventoryPriceList.get(i).getNormalprice() == 0){
										isNormalPriceValid= true;
									}
								}
								if(isRetailPriceValid){
									ToastUtil.showToast(this, "您有零售价格未设置，先设置");

								}
								else if (isNormalPriceValid){
									ToastUtil.showToast(this, "您有普通价格未设置，先设置");
								}
								else{
									isUploadKeys = new ArrayList<>();
									for (int i = 0; i < getPathList().size(); i++) {
										requestUpload("png", pathList.get(i),2);
									}
								}
							} else {
								ToastUtil.showToast(this, "请设置库存价格");
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 & resultCode == 1001) {// 选择类型回调
			// A null result resets the label to the placeholder text that onTextChanged compares
			// against, which keeps the buttons disabled.
			if (data != null) {
				typeId = data.getStringExtra("id");
				mrpTypeTxt.setText(data.getStringExtra("name"));
				mrpTypeTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
			} else {
				mrpTypeTxt.setText("选择");
				mrpTypeTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			}
		} else if (requestCode == 1002 & resultCode == 1003) {// 添加规格回调
			colorList = (ArrayList<NormsColor>) data.getSerializableExtra("colorList");
			sizeList = (ArrayList<NormsSize>) data.getSerializableExtra("sizeList");
			boolean colorisValid = false, sizeisValid = false;
			if (colorList != null) {
				for (int n = 0; n < colorList.size(); n++) {
					if (colorList.get(n).isCheck())
						colorisValid = true;
				}
			}
			if (sizeList != null) {
				for (int n = 0; n < sizeList.size(); n++) {
					if (sizeList.get(n).isCheck())
						sizeisValid = true;
				}
			}
			// The spec label reads "set" only if some color or size is checked, and onTextChanged
			// requires exactly that label.
			if (colorisValid || sizeisValid) {
				mrpNormsTxt.setText("已设置");
				mrpNormsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
			} else {
				mrpNormsTxt.setText("设置");
				mrpNormsTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			}

		} else if (requestCode == 1004 && resultCode == 1005) {// 库存设置回调
			// The extra key is read with the spelling "inverntoryList", which must match what the
			// inventory screen puts.
			inventoryPriceList = (List<InventoryPriceInfo>) data.getSerializableExtra("inverntoryList");
			boolean colorisValid = false, sizeisValid = false;
			if (colorList != null) {
				for (int n = 0; n < colorList.size(); n++) {
					if (colorList.get(n).isCheck())
						colorisValid = true;
				}
			}
			if (sizeList != null) {
				for (int n = 0; n < sizeList.size(); n++) {
					if (sizeList.get(n).isCheck())
						sizeisValid = true;
				}
			}

			if (!colorisValid && !sizeisValid) {
				ToastUtil.showToast(this, "请先设置产品规格");
				mrpInventoryTxt.setText("设置");
				mrpInventoryTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			} else {
				// Every branch with at least one checked color or size sets the same "set" label;
				// only the no-spec case shows a toast and resets the label.
				if (colorisValid && !sizeisValid) {
					mrpInventoryTxt.setText("已设置");
					mrpInventoryTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
				} else if (colorisValid == false && sizeisValid) {
					mrpInventoryTxt.setText("已设置");
					mrpInventoryTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
				} else if (sizeisValid && colorisValid == false) {
					mrpInventoryTxt.setText("已设置");
					mrpInventoryTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
				} else if (sizeisValid && colorisValid) {
					mrpInventoryTxt.setText("已设置");
					mrpInventoryTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
				}
			}
		} else if (requestCode == 1006 && resultCode == 10013) {// 产品分类选择回调
			if (data != null) {
				mrpGoodsTypeTxt.setText(data.getStringExtra("type"));
				getCustomClassId = data.getStringExtra("typeId");
				mrpGoodsTypeTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
			} else {
				mrpGoodsTypeTxt.setText("设置");
				mrpGoodsTypeTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			}
		} else if (requestCode == 1007 && resultCode == 10014) {// 款式选择回调
			if (data != null) {
				mrpGoodsStyleTxt.setText(data.getStringExtra("style"));
				getStyleId = data.getStringExtra("styleid");
				mrpGoodsStyleTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
			} else {
				mrpGoodsStyleTxt.setText("添加");
				mrpGoodsStyleTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			}
		}else if(requestCode == 1008 && resultCode == 10015) {//产品限制回调
			if (data != null) {
				// If the extra is missing, -1 is stored, and getMap then omits see_limit.
				checkLookGoods = data.getIntExtra("checkBtn",-1);
				mrpLookGoodsTxt.setText("已设置");
				mrpLookGoodsTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
			} else {
				mrpLookGoodsTxt.setText("设置");
				mrpLookGoodsTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			}
			// 限制经销商回调
		}else if(requestCode == 1009 && resultCode == 10016) {
			if (data != null) {
				priceCheckLookGoods = data.getIntExtra("priceCheckBtn", -1);
				mrpLookPriceTxt.setTextColor(getResources().getColor(R.color.normalfontcolor));
				mrpLookPriceTxt.setText("已设置");
			} else {
				mrpLookPriceTxt.setText("设置");
				mrpLookPriceTxt.setTextColor(getResources().getColor(R.color.edithintcolor));
			}
		}
		else if (resultCode == RESULT_OK && requestCode == 1011){//上架图片第1张
			// Photo results use RESULT_OK rather than the custom result codes above. Iutil.loading
			// hands the path back to the handler with the request code as the message code.
			Iutil.loading(handler, data,1011);
		}
		else if (resultCode == RESULT_OK && requestCode == 1012){//上架图片第2张
			Iutil.loading(handler, data,1012);
		}
		else if (resultCode == RESULT_OK && requestCode == 1013){//上架图片第3张
			Iutil.loading(handler, data,1013);
		}
		else if (resultCode == RESULT_OK && requestCode == 1014){//上架图片第4张
			Iutil.loading(handler, data,1014);
		}
	}

	/**
	 * Receives the chosen photo path in msg.obj. An empty path leaves the slot unchanged;
	 * otherwise it shows the image, hides the add layout and replaces the slot's single stored
	 * path.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1011://上架图片第1张
					String onephotoPath = (String)msg.obj;
					if(!TextUtils.isEmpty(onephotoPath)){
						photo1Img.setVisibility(View.VISIBLE);
						photo1Ll.setVisibility(View.GONE);
						Iutil.loadImgFile(MReleaseProductActivity.this, onephotoPath,
								photo1Img);
						onePathList.clear();
						onePathList.add(onephotoPath);
					}
					break;
				case 1012://上架图片第2张
					String twophotoPath = (String)msg.obj;
					if(!TextUtils.isEmpty(twophotoPath)){
						photo2Img.setVisibility(View.VISIBLE);
						photo2Ll.setVisibility(View.GONE);
						Iutil.loadImgFile(MReleaseProductActivity.this, twophotoPath,
								photo2Img);
						twoPathList.clear();
						twoPathList.add(twophotoPath);
					}
					break;
				case 1013://上架图片第3张
					String threephotoPath = (String)msg.obj;
					if(!TextUtils.isEmpty(threephotoPath)){
						photo3Img.setVisibility(View.VISIBLE);
						photo3Ll.setVisibility(View.GONE);
						Iutil.loadImgFile(MReleaseProductActivity.this, threephotoPath,
								photo3Img);
						threePathList.clear();
						threePathList.add(threephotoPath);
					}
					break;
				case 1014://上架图片第4张
					String fourPhotoPath = (String)msg.obj;
					if(!TextUtils.isEmpty(fourPhotoPath)){
						photo4Img.setVisibility(View.VISIBLE);
						photo4Ll.setVisibility(View.GONE);
						Iutil.loadImgFile(MReleaseProductActivity.this, fourPhotoPath,
								photo4Img);
						fourPathList.clear();
						fourPathList.add(fourPhotoPath);
					}
					break;
			}
		}
	};

	/**
	 * First step of an upload: a GET to the uptoken endpoint, whose body parseJson turns into a
	 * PhotoUpLoadInfo holding token, key and domain. On 200 the file is put to storage under that
	 * key. A progress dialog is shown for each call, and it is closed on failure or when the
	 * create request answers.
	 */
	private void requestUpload(final String suffix, final String path ,final int status) {
		String url = "/v1/shop/images/uptoken/goods_image";
		RequestParamsUtil requestParamsUtil = new RequestParamsUtil(this);
		IParams iParams = requestParamsUtil.userPhotoUploadIParams(url,suffix);
		mShowDialog();
		OkhttpUtil.exexute(url, iParams, new BaseParse(new IHttpResListener() {

			@Override
			public void onResult(BaseParse.IData result) {
				if (result.response_code == 200) {
					PhotoUpLoadInfo loadInfo = (PhotoUpLoadInfo) result.result;
					final String getToken = loadInfo.getToken();
					final String getKey = loadInfo.getKey();
					final String getDoMain = loadInfo.getDomain();
					Configuration config = new Configuration.Builder().recorder(null, null).build();
					uploadManager = new UploadManager();
					uploadManager.put(path, getKey, getToken, new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject res) {
							if (info.statusCode == 200) {
								//如果上传成功
								try {
									// The stored address is the domain followed directly by the
									// returned key, with no separator added: domain D and key K
									// give "DK".
									isUploadKeys.add(getDoMain+res.getString("key"));
									// The create request fires on the completion that brings the
									// count up to pathList's size. With three photos, only the
									// third success sends it. A failed upload never adds a key, so
									// the count cannot reach the size and nothing is created.
									if(pathList.size() == isUploadKeys.size()){
										try {
											requestCreateGoods(status);
										} catch (NoSuchAlgorithmException e) {
											e.printStackTrace();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								// A failed put closes the dialog and shows a toast. The other
								// uploads may still complete, but they cannot trigger creation.
								mDismissDialog();
								Toast.makeText(MReleaseProductActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
							}

						}
					}, null);
				} else if (result.response_code == 400) {
					// On 400 the server's code and message are shown; any other status only closes
					// the dialog.
					mDismissDialog();
					ToastUtil
							.showToast(MReleaseProductActivity.this, "错误码:" + result.code + "错误信息" + result.errormsg);
				} else {
					mDismissDialog();
				}
			}
		}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				String getStr = JsonUtils.parseBase(rs, data);
				Gson gson = new Gson();
				PhotoUpLoadInfo loadInfo = new PhotoUpLoadInfo();
				loadInfo = gson.fromJson(getStr, PhotoUpLoadInfo.class);
				data.result = loadInfo;
				return super.parseJson(rs, data);
			}
		}, OkhttpUtil.HttpType.TYPE_GET);
	}

	/**
	 * 创建产品
	 */
	private void requestCreateGoods(final int status) throws NoSuchAlgorithmException {
		// Posts the JSON from getRequestJson to the goods endpoint. On 200 it opens the goods
		// management screen with flag equal to status and finishes this one. On 400 with code 406
		// it shows a no-permission toast for either status. Other answers only close the dialog.
		String url = "/v1/shop/manage/goods";
		OkhttpUtil.exexuteJSON(url, new BaseParse(new IHttpResListener() {

			@Override
			public void onResult(BaseParse.IData result) {
				mDismissDialog();
				if (result.response_code == 200) {
					Intent intent = new Intent(MReleaseProductActivity.this, MGoodsManageAcitivity.class);
					if(status == 1){
						ToastUtil.showToast(MReleaseProductActivity.this,"上架成功");
						intent.putExtra("flag",1);
					}
					else if(status == 2){
						ToastUtil.showToast(MReleaseProductActivity.this,"加入仓库成功");
						intent.putExtra("flag",2);
					}
					startActivity(intent);
					finish();
				} else if (result.response_code == 400) {
					if(status == 1){
						if(result.code == 406){
							ToastUtil.showToast(MReleaseProductActivity.this, "对不起你没有权限");

						}
					}
					else if(status == 2){
						if(result.code == 406){
							ToastUtil.showToast(MReleaseProductActivity.this, "对不起你没有权限");

						}
					}
				}
			}
		}) {
			@Override
			public BaseParse.IData parseJson(String rs, BaseParse.IData data) {
				// The create response body is kept as a raw string; only response_code and code
				// are read afterwards.
				String getStr = JsonUtils.parseBase(rs, data);
				data.result = getStr;
				return super.parseJson(rs, data);
			}
		}, getRequestJson(status));
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		getWegitContent();
		// Both buttons are enabled only when the code is non-empty, the type label is not its
		// placeholder, the spec label reads "set" and the freight label is not its placeholder.
		// The title is not checked here; it is checked on click.
		if(TextUtils.isEmpty(getCode) || mrpTypeTxt.getText().toString().trim().equals("选择")
				|| !mrpNormsTxt.getText().toString().trim().equals("已设置")
				|| mrpFreightTxt.getText().toString().trim().equals("设置")){
			mrpSellTxt.setEnabled(false);
			mrpSellTxt.setAlpha((float) 0.5);
			mrpAddWarehouse.setAlpha((float) 0.5);
			mrpAddWarehouse.setEnabled(false);
		}
		else{
			mrpSellTxt.setAlpha(1);
			mrpSellTxt.setEnabled(true);
			mrpAddWarehouse.setAlpha(1);
			mrpAddWarehouse.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}
