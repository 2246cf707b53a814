/*
 * Lists photo albums in a grid and passes the chosen album's images to ImageGridActivity, along
 * with the caller's selected paths and maximum count. Albums load on the shared executor. The
 * worker then posts an empty message, and the handler builds the grid on the main thread, so
 * dataList is filled before initView reads it. The album's image list travels through
 * IApplication.setData rather than the Intent. When the picker returns with result code
 * FLAG_CHOOSE_PHOTO, its data goes back to this activity's caller as RESULT_OK and the activity
 * closes.
 */
package com.zalrevex.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalrevex.adapter.ImageBucketAdapter;
import com.zalrevex.application.IApplication;
import com.zalrevex.base.BaseActivity;
import com.zalrevex.bean.ImageBucketInfo;
import com.zalrevex.utils.AlbumHelper;
import com.zalrevex.utils.Bimp;

import java.util.ArrayList;
import java.util.List;

public class PicsActivity extends BaseActivity implements View.OnClickListener {
    List<ImageBucketInfo> dataList;
    GridView gridView;
    AlbumHelper helper;
    ImageBucketAdapter adapter; //相册适配器

    /**
     * Filled in initData from a drawable resource; public and static, so it stays after this
     * activity closes and other classes can read it.
     */
    public static Bitmap bimap;

    private static final int FLAG_CHOOSE_PHOTO = 5;

    public static final String EXTRA_IMAGE_LIST = "imagelist";

    public static final int PHOTO_RESULT = 7;

    private ArrayList<String> paths; //所有图像路径

    private int max; //最多选择图像张数

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * any message, whatever its what, rebuilds the grid.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagebucketui);
        initActionBar(this, R.mipmap.backicon, "相册", "", this);
        paths = getIntent().getStringArrayListExtra("paths");
        // Falls back to a limit of one image when the caller sends no "max"; paths is null if
        // "paths" was not sent.
        max = getIntent().getIntExtra("max", 1);
        helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        // The album scan runs off the main thread; only the grid setup is sent back through the
        // handler.
        IApplication.executors.submit(new Runnable() {
            @Override
            public void run() {
                initData();
                // Sent only after initData returns, which orders the dataList and bimap
                // assignments before initView uses them.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initData() {
        dataList = helper.getImagesBucketList(true);
        bimap = Bimp.readBitMap(this, R.mipmap.publicaddpictureicon);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new ImageBucketAdapter(this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(PicsActivity.this,
                        ImageGridActivity.class);
                intent.putExtra("paths", paths);
                intent.putExtra("max", max);
                // The chosen album's images are kept app-wide under "imagelist" for the grid
                // screen to read; the Intent carries only paths and max.
                IApplication.setData(EXTRA_IMAGE_LIST, dataList.get(position).imageList);
                startActivityForResult(intent, FLAG_CHOOSE_PHOTO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set on every returned result, whatever the request or result code.
        Bimp.act_bool = true;
        // Checks the result code, not the request code, against 5; any other result, a cancel
        // included, leaves this album list open.
        if (resultCode == FLAG_CHOOSE_PHOTO) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; it was registered through initActionBar.
        switch (v.getId()) {
            case R.id.topleftimg:
                finish();
                break;

            default:
                break;
        }
    }

}
