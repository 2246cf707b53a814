/*
 * Callbacks for shopping-cart state: selection count, price and back-number strings, select-all,
 * edit-all and norm changes with items.
 */
package com.zalrevex.interfaces;

import com.zalrevex.bean.ShopCarInfo;

import java.util.List;

public interface OnShoppingCartChangeListener {
	void onDataChange(String selected, String price, String backNumStrings);

	void onSelectItem(boolean isSelectedAll);
	void onAllEdit(boolean isEditSelected);
	void onNorm(boolean isNorm, List<ShopCarInfo> shopCarInfo);
}
