/*
 * Lets the user pick images from an album grid and returns their paths to the caller. onCreate
 * takes the already chosen paths and a maximum from the intent. It copies the image list handed
 * over through IApplication under EXTRA_IMAGE_LIST into the static dataList, then builds
 * ImageGridAdapter with the grid, paths, max and mHandler. When the button is pressed, the
 * adapter's selection map is read; its count callback keeps the button label current. mHandler
 * shows the limit toast for message 0. The hardware back key is swallowed, so only the top-left
 * icon or the button leaves the screen.
 */
package com.zalrevex.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.zalrevex.adapter.ImageGridAdapter;
import com.zalrevex.application.IApplication;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.bean.ImageItem;
import com.zalrevex.utils.AlbumHelper;
import com.zalrevex.utils.Bimp;
import com.zalrevex.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的activity
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * These static fields are replaced on each onCreate and shared with any code that reads them
	 * through the class.
	 */
	public static List<ImageItem> dataList = new ArrayList<ImageItem>();
	public static int max;
	private ArrayList<String> paths;

	private static final int FLAG_CHOOSE_PHOTO = 5;
	private AlbumHelper helper;
	private GridView gridView;
	private ImageGridAdapter adapter;
	private Button bt;

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtil.popoToast("每次最多选择" + max + "张图片");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		initActionBar(this, R.mipmap.backicon, "相册", "", this);
		// 点击了那几个图片
		paths = getIntent().getStringArrayListExtra("paths");
		// Defaults to 1 when the caller sends no "max" extra.
		max = getIntent().getIntExtra("max", 1);
		// 扫描图片
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		List<ImageItem> list = (List<ImageItem>) IApplication
				.getData(EXTRA_IMAGE_LIST);
		// Removing the entry after reading it means the hand-off is consumed once, so a later
		// launch starts from whatever is stored next.
		IApplication.remove(EXTRA_IMAGE_LIST);
		dataList = new ArrayList<ImageItem>();
		// Each item's id and path are copied into new ImageItem objects; a null list leaves the
		// grid empty.
		if (list != null) {
			for (ImageItem item : list) {
				ImageItem it = new ImageItem();
				it.imageId = item.imageId;
				it.imagePath = item.imagePath;
				dataList.add(it);
			}
		}
		bt = (Button) findViewById(R.id.bt);

		initView();
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}
				// New selections are appended only while the total stays below max. For example,
				// with max 9, 7 existing paths and 3 selected, only the first 2 map values are
				// added, giving 9.
				for (int i = 0; i < list.size(); i++) {
					if (paths.size() < max) {
						paths.add(list.get(i));
					}
				}
				// A result is set only when Bimp.act_bool is true and at least one path exists;
				// the flag is then cleared.
				if (Bimp.act_bool) {

					Intent intent = new Intent();
					intent.putExtra("paths", paths);
					if (paths.size() > 0) {
						setResult(FLAG_CHOOSE_PHOTO, intent);
					}

					Bimp.act_bool = false;
				}
				// The screen closes only when at least one path exists; otherwise it shows a toast
				// and stays open.
				if (paths.size() > 0) {
					finish();
				} else {
					ToastUtil.popoToast("请选择图片");
				}
			}
		});
	}

	// 展示相册界面
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList,
				mHandler, gridView, paths, max);
		gridView.setAdapter(adapter);
		// Scrolls to the last image; with an empty list this passes -1.
		gridView.setSelection(dataList.size() - 1);
		if (paths.size() > 0) {
			bt.setText("完成" + "(" + paths.size() + ")");
		}
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// The label adds the earlier paths to the adapter's count; for example, 2 earlier
				// paths and 3 new picks show 完成(5).
				bt.setText("完成" + "("
						+ (paths.size() + count)
						+ ")");
			}
		});
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		switch (key) {
		// Returning true consumes the back key, so the activity does not close this way.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(key, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topleftimg:
			finish();
			break;

		default:
			break;
		}

	}
}
