/*
 * Store goods-category screen; onCreate runs only the base setup and sets no layout.
 */
package com.zalrevex.ui;

import android.os.Bundle;

import com.zalrevex.base.BaseActivity;

/*我的店铺--商品分类*/
public class MStoreGoodsClassifyActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
