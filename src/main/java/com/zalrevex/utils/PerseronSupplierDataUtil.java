/*
 * Tracks multi-selection in a supplier list through each MySupplierInfo item's check flag. That
 * flag is the only state, shared by all methods here: toggling one item, toggling all items,
 * counting the selected items and their shop ids, and choosing the check icon.
 */
package com.zalrevex.utils;

import android.widget.ImageView;

import com.zalrevex.bean.MySupplierInfo;
import com.zalrevex.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PerseronSupplierDataUtil {

    /**
     * 单个列表子项的选择
     * @param list 列表
     * @param position 条目位置
     * @return 是否全部被选择
     */
    public static boolean SelectItem(List<MySupplierInfo> list, int position) {
        // Flips only the item at position and then reports whether every item is now checked.
        // position must be a valid index.
        boolean isSelect = !list.get(position).isCheck();
        list.get(position).setIsCheck(isSelect);
        for (int i=0;i<list.size();i++){
            list.get(position).setIsCheck(isSelect);
        }
        boolean allSelect = isSelectAllItem(list);
        return allSelect;
    }
    /**
     * 检测条目均选择
     * @param list 供应商数据
     * @return false:有条目没选择 true:条目都已经选择
     */
    private static boolean isSelectAllItem(List<MySupplierInfo> list){
        // An empty list counts as fully selected and returns true. The loop stops at the first
        // unchecked item.
        boolean flag = true;
        for (int i = 0; i < list.size(); i++) {
            boolean isSelectItem = list.get(i).isCheck();
            if (!isSelectItem) {
                flag = false;
                return flag;
            }
        }
        return flag;
    }
    /**
     * 选择或取消所有的条目
     *
     * @param list 供应商列表
     * @param isSelectAll 是否全部被选择
     * @param ivCheck 全选视图
     */
    public static boolean selectAll(List<MySupplierInfo> list, boolean isSelectAll, ImageView ivCheck)
    {
        // The new state is the inverse of isSelectAll, so passing true clears every item and
        // returns false.
        boolean allCheck = !isSelectAll;
        for (int i = 0; i < list.size(); i++)
        {
            list.get(i).setIsCheck(allCheck);
        }
        return allCheck;
    }
    /**
     * 是否有选择的条目
     * @return 结果
     */
    public static boolean hasSelectedItem(List<MySupplierInfo> inList)
    {
        // Index 0 of getItemCount is the selected count.
        String itemCount = PerseronSupplierDataUtil.getItemCount(inList)[0];
        return !"0".equals(itemCount);
    }
    /**
     * 获取选择的条目数量
     *
     * @return 0:被选择的数量 1:被选择的店铺id字符串
     */
    public static String[] getItemCount(List<MySupplierInfo> infoList)
    {
        String[] infos = new String[2];
        // When nothing is checked, the count stays this literal "0", which is the value
        // hasSelectedItem tests against.
        String selectCount = "0";
        ArrayList<String> selectIdx = new ArrayList<>();
        for (int j = 0; j < infoList.size(); j++)
        {
            boolean isSelect = infoList.get(j).isCheck();
            if (isSelect) {
                String id = infoList.get(j).getShop_id();
                selectIdx.add(id);
                selectCount = DataUtil.add(selectCount, "1");
            }
        }
        String selectIdxStr = StringUtil.listToString(selectIdx);
        infos[0] = selectCount;
        infos[1] = selectIdxStr;
        return infos;
    }
    /**
     * 条目勾选
     * @param isSelected 是否勾选
     * @param ivCheck 勾选图标
     */
    public static boolean checkItem(boolean isSelected, ImageView ivCheck)
    {
        if (isSelected) {
            ivCheck.setImageResource(R.mipmap.goodsmanageitmpressselecticon);
        } else {
            ivCheck.setImageResource(R.mipmap.goodsmanageitemnormalselecticon);
        }
        return isSelected;
    }
}
