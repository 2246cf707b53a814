/*
 * Bottom panel that lists a shop's goods classes and opens a search screen for the tapped class.
 * The constructor sizes the name array from classList, creates the styled inner dialog and shows
 * it. initLayout copies each class name into the array in list order and binds it through an
 * ArrayAdapter, so row position i maps to classList.get(i). Tapping a row starts
 * GoodsSearchShowActivity with flag 4, the shop id and that class's id, then closes the panel.
 */
package com.zalrevex.cutomview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrevex.bean.StoreHomeInfo;
import com.zalrevex.ui.GoodsSearchShowActivity;
import com.zalrevex.ui.R;

import java.util.List;

/**
 * 店铺商铺分类
 */

public class StoreGoodsClassDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Dialog dialog;
    private View view;
    private Context context;
    private ListView goodsClassLv;
    /**
     * Display names kept parallel to classList, one slot for each class, sized in the constructor.
     */
    String name[];
    private List<StoreHomeInfo.ClassInfo> classList;
    private String shopId;

    public StoreGoodsClassDialog(Context context, List<StoreHomeInfo.ClassInfo> classList, String shopId) {
        super(context);
        this.context = context;
        this.classList = classList;
        this.shopId = shopId;
        // classList has to be non-null here; an empty list gives a zero-length array and an empty
        // list view.
        name = new String[classList.size()];
        dialog = new Dialog(context, R.style.loading_dialog);
        setCustomDialog(context);
    }


    private void setCustomDialog(final Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.storegoodsclassdilaogui, null);

        dialog.show();
        initLayout(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setContentView(view);
    }

    private void initLayout(View view) {

        goodsClassLv = (ListView) view.findViewById(R.id.goodsclasslv);

        // Copies names by index, which keeps row positions aligned with classList entries.
        for (int i = 0; i < classList.size(); i++) {

            name[i] = classList.get(i).getName();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, name);
        goodsClassLv.setAdapter(adapter);
        goodsClassLv.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        Intent intent = new Intent(context, GoodsSearchShowActivity.class);
        intent.putExtra("flag", 4);
        intent.putExtra("shopid", shopId);

        // The id comes from the tapped row's own class, so classes that share a name keep
        // their own ids.
        intent.putExtra("classId", classList.get(position).getId());
        context.startActivity(intent);
        // The panel is closed right after the search screen is started.
        dialog.dismiss();
    }
}
