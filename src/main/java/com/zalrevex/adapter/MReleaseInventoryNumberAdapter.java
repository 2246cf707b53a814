/*
 * Shows one editable row per inventory entry, with color and size labels and a stock number the
 * user can type. Each row's EditText carries, as its tag, the position it currently shows. A text
 * watcher attached once at inflation parses the typed number and writes it into the
 * InventoryPriceInfo at that tagged position. Recycled rows are re-tagged before setText, so edits
 * land on the entry the row displays, and the list passed in is updated in place.
 */
package com.zalrevex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.bean.InventoryPriceInfo;
import com.zalrevex.ui.R;

import java.util.List;

public class MReleaseInventoryNumberAdapter extends BaseAdapter {

	private Context context;
	private List<InventoryPriceInfo> inventoryPriceList;
	LayoutInflater layoutInflater;

	public MReleaseInventoryNumberAdapter(Context context,List<InventoryPriceInfo> inventoryPriceList) {
		this.context = context;
		this.inventoryPriceList = inventoryPriceList;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return inventoryPriceList == null?0:inventoryPriceList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns a boxed 0 when the list is null.
		return inventoryPriceList == null?0:inventoryPriceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Recorded before convertView is replaced, so the watcher is attached only to rows that
		// are inflated in this call.
		boolean newRow = convertView == null;
		if (convertView==null) {
			convertView = layoutInflater.inflate(R.layout.mrinventorynumberitemui, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.colorTxt = (TextView)convertView.findViewById(R.id.initemcolortxt);
			viewHolder.sizeTxt = (TextView)convertView.findViewById(R.id.initemsizetxt);
			viewHolder.numberEdit = (EditText)convertView.findViewById(R.id.initemnumberedit);
		    viewHolder.numberEdit.setTag(position);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
			// Re-tagging must happen before the setText below, because the watcher reads this tag
			// to decide which entry to update.
			viewHolder.numberEdit.setTag(position);
		}
		int editPosition = (Integer)viewHolder.numberEdit.getTag();
		InventoryPriceInfo info = (InventoryPriceInfo)inventoryPriceList.get(editPosition);
	    viewHolder.colorTxt.setText(inventoryPriceList.get(position).getColor());
		viewHolder.sizeTxt.setText(inventoryPriceList.get(position).getSize());
		// setText also fires the watcher of a reused row. It reads the current tag, so it writes
		// this row's own number back.
		viewHolder.numberEdit.setText(""+inventoryPriceList.get(position).getNumber());
		// The watcher is added once, when the row is inflated, and targets the holder's current
		// position.
		if (newRow) {
			viewHolder.numberEdit.addTextChangedListener(new EditWatcher(viewHolder) {
						@Override
						public void afterTextChanged(Editable s, ViewHolder mViewHolder) {
							// Empty text leaves the stored number unchanged. " 12 " is stored as 12
							// after trim. Non-digits or values past int range leave it unchanged too.
							if(!TextUtils.isEmpty(s)){
								int repPosition = (Integer)mViewHolder.numberEdit.getTag();
								try {
									((InventoryPriceInfo)inventoryPriceList.get(repPosition)).setNumber(Integer.parseInt(s.toString().trim()));
								} catch (NumberFormatException e) {
									// a number past int range: keep the previous stock
								}
							}
						}
					});
		}
		return convertView;
		
	}
	
	
	/**
	 * Held as the row view's tag: one holder per inflated row, reused along with that row.
	 */
	public class ViewHolder{

		/**
		 * 颜色显示
		 */
		TextView colorTxt; 
		/**
		 * 尺码显示
		 */
		TextView sizeTxt;
		/**
		 * 库存
		 */
	    EditText numberEdit;
		
	}
	/**
	 * Carries the row's holder into the callback, so the abstract afterTextChanged reads the
	 * holder's tag at the moment of the change rather than a position fixed when the watcher was
	 * created.
	 */
	private abstract class EditWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public EditWatcher(ViewHolder holder) {
                mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
                // Forwards the final text together with the holder. The before-change and
                // on-change callbacks do nothing.
                afterTextChanged(s, mHolder);
        }

        public abstract void afterTextChanged(Editable s, ViewHolder mViewHolder);
}

}
