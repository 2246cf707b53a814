/*
 * Builds the price and stock rows for a product from the colors and sizes the caller marked as
 * checked, reusing rows the caller passed in, and returns the edited list. onCreate first collects
 * the checked colors and sizes. It then drops passed rows that no longer match that selection and
 * adds an empty row for each missing color/size combination, keeping rows of one color together.
 * Both adapters are built on the same inventoryPriceList instance, which onClick returns under
 * "inverntoryList" with result code 1005. The hardware back key is consumed, so only the top-left
 * icon sets that result.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zalrevex.adapter.MReleaseInventoryNumberAdapter;
import com.zalrevex.adapter.MReleaseInventoryPriceAdapter;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.bean.NormsColor;
import com.zalrevex.bean.NormsSize;
import com.zalrevex.bean.InventoryPriceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MReleasePriceInventorySetActivity extends BaseActivity implements View.OnClickListener {
    ArrayList<NormsSize> sizeList;
    ArrayList<NormsColor> colorList;
    ArrayList<NormsColor> checkColorList;
    ArrayList<NormsSize> checkSizeList;
    private ListView priceLv, numberLv;
    private MReleaseInventoryPriceAdapter priceAdapter;
    private MReleaseInventoryNumberAdapter numberAdapter;
    private List<InventoryPriceInfo> inventoryPriceList;
    private List<InventoryPriceInfo> backPriceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both "colorList" and "sizeList" must be present; the loops below call size() on them.
        colorList = (ArrayList<NormsColor>) getIntent().getSerializableExtra("colorList");
        sizeList = (ArrayList<NormsSize>) getIntent().getSerializableExtra("sizeList");
        inventoryPriceList = (List<InventoryPriceInfo>) getIntent().getSerializableExtra("inventoryPriceList");
        checkColorList=new ArrayList<>();
        checkSizeList=new ArrayList<>();
       // With no rows passed in, every checked combination is created fresh below.
       if (inventoryPriceList==null){
           inventoryPriceList=new ArrayList<>();
       }
        setContentView(R.layout.mreleasepriceinventorysetui);
        initActionBar(this, R.mipmap.backicon, "价格库存", null, this);

        priceLv = findViewById(R.id.mrpricelv);
        numberLv = findViewById(R.id.mrnumberlv);

        for (int n = 0; n < colorList.size(); n++) {
            if (colorList.get(n).isCheck()) {
                checkColorList.add(colorList.get(n));
            }
        }
        for (int m = 0; m < sizeList.size(); m++) {
            if (sizeList.get(m).isCheck()) {
                checkSizeList.add(sizeList.get(m));
            }
        }
        // Walks from the end so that remove(i) never shifts a row that has not been visited yet.
        for (int i = inventoryPriceList.size()-1; i >=0; i--) {//传过来价格对象做对比
            // A row without a color while colors are checked, or without a size while sizes are
            // checked, no longer fits the current layout and is dropped.
            if ((checkColorList.size() > 0 && TextUtils.isEmpty(inventoryPriceList.get(i).getColor()))
                    || (checkSizeList.size() > 0 && TextUtils.isEmpty(inventoryPriceList.get(i).getSize()))) {
                inventoryPriceList.remove(i);
                continue;
            }
            if (!TextUtils.isEmpty(inventoryPriceList.get(i).getColor())) {
                int f = 0;
                // 颜色在选中颜色列表中是否存在
                for (int ii = checkColorList.size() - 1; ii >= 0; ii--) {
                    // Color strings are compared with equals, so the match is exact and
                    // case-sensitive.
                    if (inventoryPriceList.get(i).getColor().equals(checkColorList.get(ii).getColor()) ){// 颜色 相同
                        f =1;
                    }
                }
                // 颜色 当前复选款式没有
                if (f ==0 ){
                    inventoryPriceList.remove(i);  // 从列表中去除
                    continue;
                }
            }
            // A row with an empty size reaches here only when no size is checked, and is kept on its color alone.
            if (!TextUtils.isEmpty( inventoryPriceList .get(i).getSize() )) {//尺码不为空
                // f turns 1 when the row's size matches a checked size.
                int f = 0;
                for (int ii = checkSizeList.size() - 1; ii >= 0; ii--) {
                    if (inventoryPriceList.get(i).getSize().equals(checkSizeList.get(ii).getSize())) {
                        f = 1;
                    }
                }
                // No continue is needed here because this is the last test in the iteration.
                if (f == 0) {
                    inventoryPriceList.remove(i);
                }
            }
        }
        // One row per color and size pair; for example, checked Red, Blue and S, M give four rows
        // in total.
        if (checkColorList.size() > 0 && checkSizeList.size() > 0) {
            for (int i = 0; i < checkColorList.size(); i++) {
                for (int j = 0; j < checkSizeList.size(); j++) {
                    // With both arguments non-empty, a row matches only when its color and its
                    // size are both equal.
                    InventoryPriceInfo priceInfo =checkPrice(checkColorList.get(i).getColor(), checkSizeList.get(j).getSize());
                    if (priceInfo == null) {
                        priceInfo = new InventoryPriceInfo();
                        priceInfo.setColor(checkColorList.get(i).getColor());
                        priceInfo.setSize(checkSizeList.get(j).getSize());
                        // add(k, ...) inserts just before the last row of that color. With [Red/S,
                        // Red/M] and Red/L missing, k is 1 and the list becomes [Red/S, Red/L,
                        // Red/M]; a new color is appended at the end.
                        int k = checkColorPosition(checkColorList.get(i).getColor());
                        if (k >= 0) {
                            inventoryPriceList.add(k, priceInfo);
                        } else {
                            inventoryPriceList.add(priceInfo);
                        }
                    }
                }

            }
        }
        if (checkColorList.size()>0&&checkSizeList.size() <= 0  ) {
            for (int i = 0; i < checkColorList.size(); i++) {
                // An empty size makes checkPrice match on color alone, so any row of that color
                // counts as existing.
                InventoryPriceInfo priceInfo =checkPrice(checkColorList.get(i).getColor(), "");
                if (priceInfo ==null) {
                    priceInfo =new InventoryPriceInfo();
                    priceInfo .setColor(checkColorList.get(i).getColor());
                    i = checkColorPosition(checkColorList.get(i).getColor());
                    if (i  >= 0) {
                        inventoryPriceList.add(i, priceInfo );
                    } else {
                        inventoryPriceList.add( priceInfo );
                    }
                }
            }
        }

        // With sizes only, one row is appended per checked size that has none yet.
        if (checkColorList.size()<=0&&checkSizeList.size() > 0  ) {
            for (int i = 0; i < checkSizeList.size(); i++) {
                // An empty color makes checkPrice match on size alone.
                if (checkPrice("", checkSizeList.get(i).getSize()) == null) {
                    InventoryPriceInfo priceInfo =new InventoryPriceInfo();
                    priceInfo .setSize(checkSizeList.get(i).getSize());
                    inventoryPriceList.add(priceInfo);
                }
            }
        }

        // Both adapters get the same list object, so they show the same rows and that object is
        // what onClick returns.
        priceAdapter = new MReleaseInventoryPriceAdapter(this, inventoryPriceList);
        priceLv.setAdapter(priceAdapter);

        numberAdapter = new MReleaseInventoryNumberAdapter(this, inventoryPriceList);
        numberLv.setAdapter(numberAdapter);
    }

    /**
     * Returns the first matching row. Which fields are compared depends on which arguments are
     * non-empty; with both empty, no branch applies and the result is null.
     */
    private InventoryPriceInfo checkPrice(String color, String size) {//判断已有集合中是否存在满足条件的对象InventoryPriceInfo
        for (int i =0; i <inventoryPriceList.size(); i++) {
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(size)) {
                if (color.equals(inventoryPriceList.get(i).getColor()) && size.equals(inventoryPriceList.get(i).getSize())) {
                    return inventoryPriceList.get(i);
                }
            } else if ( ! TextUtils.isEmpty(color)) {
                if (color.equals(inventoryPriceList.get(i).getColor())) {
                    return inventoryPriceList.get(i);
                }
            } else if (!TextUtils.isEmpty(size)) {
                if (size.equals(inventoryPriceList.get(i).getSize())) {
                    return inventoryPriceList.get(i);
                }
            }
        }

        return null;
    }
    private int checkColorPosition(String color)//返回同一颜色最后一项的序号，没有则返回-1
      {
        for (int i = inventoryPriceList.size()-1 ; i >=0 ; i--) {
              // color must be non-null because equals is called on it; rows whose color is null
              // never match.
              if (color.equals(inventoryPriceList.get(i).getColor()) ) {
                  return i;
              }
          }
              return -1;
      }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topleftimg:
                Intent intent = new Intent(MReleasePriceInventorySetActivity.this, MReleaseProductActivity.class);
                // The receiver must read the key with this exact spelling; the list is passed as a
                // Serializable extra.
                intent.putExtra("inverntoryList", (Serializable) inventoryPriceList);
                setResult(1005, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returning true for KEYCODE_BACK stops the default finish; any other key goes to the normal
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //禁用返回键
        return keyCode==KeyEvent.KEYCODE_BACK?true:super.onKeyDown(keyCode, event);
    }

}
