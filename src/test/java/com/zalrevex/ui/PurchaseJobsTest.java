/*
 * Tests the buyer's purchase requests: publishing one with a category, two pictures and a
 * deadline, listing published requests and their quotes, and the order in which publish checks its
 * fields. A ContentProvider, Photos, registered for the "media" authority, answers MediaStore
 * queries. takePhotos writes two PNGs and inserts their rows before each test, so the album picker
 * finds them. chooseType and pickPicture walk the category and picture screens and hand each
 * result back with returnTo. Results are read from the server's procurements and files.
 */
package com.zalrevex.ui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.bean.GoodsClassChildrenInfo;
import com.zalrevex.fragment.PersonalHasPublichFragment;
import com.zalrevex.fragment.TypeChildFragment;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zalrevex.Screens.fromMyself;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.returnTo;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.tapInDialog;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.type;
import static com.zalrevex.Screens.waitUntil;
import static com.zalrevex.ui.MyselfJobsTest.page;
import static com.zalrevex.ui.MyselfJobsTest.row;
import static com.zalrevex.ui.MyselfJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer purchase requests (Myself → 采购): publish with category, pictures and deadline; my requests; their quotes. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    @Rule public LocalServer server = new LocalServer();

    /** The device's photo store: the rows MediaStore gives for the photos the user has taken. */
    public static class Photos extends ContentProvider {
        /**
         * Each row holds id, file path, bucket id and bucket name, with ids starting at 1.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Uri insert(Uri uri, ContentValues v) {
            // The id is size + 1 before the add, so after the add rows.size() equals it. The first
            // photo gets id 1 and the Uri ".../1".
            rows.add(new Object[]{rows.size() + 1, v.getAsString(Media.DATA), v.getAsString(Media.BUCKET_ID), v.getAsString(Media.BUCKET_DISPLAY_NAME)});
            return ContentUris.withAppendedId(uri, rows.size());
        }

        /**
         * Projection, selection and sort order are ignored. Every row is returned with the same
         * four columns.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{Media._ID, Media.DATA, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME});
            for (Object[] r : rows) c.addRow(r);
            return c;
        }

        @Override public String getType(Uri uri) {
            return "image/png";
        }

        @Override public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues v, String where, String[] args) {
            return 0;
        }
    }

    /** Two photos in the camera album, as the camera app leaves them: PNG files and their MediaStore rows. */
    @Before
    public void takePhotos() throws IOException {
        // Robolectric attaches the provider to "media", the authority of
        // Media.EXTERNAL_CONTENT_URI.
        Robolectric.setupContentProvider(Photos.class, "media");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        for (int i = 1; i <= 2; i++) {
            File f = new File(dir, "IMG_000" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The first file is red and the second blue, so the two files differ.
            b.eraseColor(i == 1 ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put(Media.DATA, f.getAbsolutePath());
            // Both photos share one bucket, so the album grid shows one album, which pickPicture
            // waits for.
            v.put(Media.BUCKET_ID, "camera");
            v.put(Media.BUCKET_DISPLAY_NAME, "Camera");
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** 类目: TypeActivity, a class on the left, then one of its children. */
    private static void chooseType(PersonalPublichPurichaseActivity host, String parent, String child) {
        tap(host, R.id.mypublictyperl);
        TypeActivity types = next(host);
        LinearLayout left = types.findViewById(R.id.typell);
        waitUntil(() -> left.getChildCount() > 0);
        for (int i = 0; i < left.getChildCount(); i++) {
            // Clicks each left row whose label equals `parent`.
            if (((TextView) left.getChildAt(i).findViewById(R.id.text)).getText().toString().equals(parent)) left.getChildAt(i).performClick();
        }
        // Idling lets the clicked class attach its TypeChildFragment before the fragments are
        // searched.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : types.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof TypeChildFragment)) continue;
            @SuppressWarnings("unchecked")
            List<GoodsClassChildrenInfo> children = (List<GoodsClassChildrenInfo>) f.getArguments().get("leftlist");
            GridView grid = f.getView().findViewById(R.id.classrightgd);
            for (int i = 0; i < children.size(); i++) {
                // Each grid cell is taken to sit at the same index as its entry in the fragment's
                // "leftlist" argument, so the matching index is clicked.
                if (children.get(i).getName().equals(child)) grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // Picking a child finishes TypeActivity, and returnTo then passes its result to the host.
        assertTrue(types.isFinishing());
        returnTo(host, types);
    }

    /** A picture slot: ChangePictureActivity → 相册 → PicsActivity (albums) → ImageGridActivity (photos) → 完成. */
    private static void pickPicture(PersonalPublichPurichaseActivity host, int slot, int photo, int shownId) {
        tap(host, slot);
        ChangePictureActivity change = next(host);
        tap(change, R.id.myphotoalbumbtn);
        PicsActivity albums = next(change);
        waitUntil(() -> albums.findViewById(R.id.gridview) != null && ((GridView) albums.findViewById(R.id.gridview)).getChildCount() == 1);
        GridView albumGrid = albums.findViewById(R.id.gridview);
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        ImageGridActivity photos = next(albums);
        shadowOf(getMainLooper()).idle();
        GridView grid = photos.findViewById(R.id.gridview);
        // Selects the wanted photo, then taps the other one (index 1 − photo). That second tap
        // hits the one-picture limit toast, and only the first selection stays.
        grid.getChildAt(photo).findViewById(R.id.image).performClick();
        grid.getChildAt(1 - photo).findViewById(R.id.image).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("每次最多选择1张图片", toast());
        tap(photos, R.id.bt);
        // Results pass back in reverse order of opening: photos to albums, albums to the picture
        // screen, and that screen to the host.
        returnTo(albums, photos);
        returnTo(change, albums);
        returnTo(host, change);
        // The slot's image becomes visible once the host has bound the picked picture.
        waitUntil(() -> host.findViewById(shownId).getVisibility() == View.VISIBLE);
    }

    @Test
    public void publishWithTypePicturesAndDeadline() {
        PersonalPublichPurichaseActivity host = fromMyself(R.id.mypurchasingrelative);
        type(host, R.id.mypublishinfogoodsnameedit, "实木餐桌");
        type(host, R.id.mypublishinfobuynumberedit, "20");
        type(host, R.id.mypublishinfophonenumberedit, "13900000001");
        type(host, R.id.mypublicdescedit, "1.6米，胡桃色");
        chooseType(host, "餐厅家具", "餐桌");
        assertEquals("餐桌", text(host, R.id.mypublishinfogoodstypetxt));
        tap(host, R.id.mypublicdeadlinerl);
        // The second deadline option, which the host shows as 15天.
        tapInDialog(R.id.mfreightwaytxt2);
        assertEquals("15天", text(host, R.id.mypublishinfotimetxt));
        pickPicture(host, R.id.perpublicphoto1ll, 0, R.id.perpublicphoto1img);
        pickPicture(host, R.id.perpublicphoto2ll, 1, R.id.perpublicphoto2img);
        tap(host, R.id.personalpublicbtn);
        waitUntil(host::isFinishing);
        assertEquals("发布成功", toast());

        Data.Procurement p = server.api.data.procurements.get(0);
        // The server record holds 餐桌's class id c31 and a deadline of 15.
        assertEquals("实木餐桌 c31 20 15 1.6米，胡桃色", p.goods_name + " " + p.goods_class_id + " " + p.buy_num + " " + p.deadline + " " + p.descriptions);
        assertEquals(2, p.images.size());
        for (String image : p.images) {
            assertTrue(image.startsWith("http://img.shop.example/procurement/"));
            // Each stored file is found under the URL minus its host prefix. Its first byte is
            // 0x89, the first byte of the PNG signature.
            assertEquals((byte) 0x89, server.api.data.files.get(image.substring("http://img.shop.example/".length()))[0]);
        }
    }

    /**
     * Seeds a request straight into the server's data for u1, without publishing it through the
     * UI.
     */
    private void request(String name, String classId, long daysAgo) {
        Data.Procurement p = new Data.Procurement();
        p.id = server.api.data.id();
        p.user = "u1";
        p.goods_name = name;
        p.goods_class_id = classId;
        p.buy_num = 30;
        p.phone = "13900000001";
        p.deadline = 10;
        p.images = List.of("http://img.shop.example/seed/goods-g5-a.png");
        // daysAgo counts whole days of 86,400,000 ms each. For example, 12 days puts add_time
        // 1,036,800,000 ms in the past.
        p.add_time = System.currentTimeMillis() - daysAgo * 86400000L;
        server.api.data.procurements.add(p);
    }

    @Test
    public void myRequestsQuotesAndAQuotedGoods() {
        request("北欧餐椅", "c32", 12);
        request("实木餐桌", "c31", 1);
        // The goods at index 5 is moved to class c31 and given status 2 before the screen opens.
        Data.Goods chair = server.api.data.goods.get(5);
        chair.class_id = "c31";
        chair.status = 2;
        PersonalPublichPurichaseActivity host = fromMyself(R.id.mypurchasingrelative);
        ((ViewPager) host.findViewById(R.id.publicvp)).setCurrentItem(1);
        View mine = page(host, PersonalHasPublichFragment.class);
        waitUntil(() -> rows(mine, R.id.mypurchaselv).size() == 2);
        // The request made 1 day ago lists ahead of the one made 12 days ago.
        assertTrue(rows(mine, R.id.mypurchaselv).get(0).startsWith("实木餐桌"));
        assertTrue(rows(mine, R.id.mypurchaselv).get(1).startsWith("北欧餐椅"));
        ListView list = mine.findViewById(R.id.mypurchaselv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        PersonalQuotedPriceActivity quotes = next(host);
        waitUntil(() -> rows(quotes, R.id.myofferlv).size() == 2);
        assertTrue(rows(quotes, R.id.myofferlv).get(0).startsWith("实木餐桌"));
        row(quotes.getWindow().getDecorView(), R.id.myofferlv, 1, R.id.myofferitemll).performClick();
        // The quote at index 1 shows this toast and opens no screen. The quote at index 0 opens
        // its goods details.
        assertEquals("对不起,该产品已下架!", toast());
        row(quotes.getWindow().getDecorView(), R.id.myofferlv, 0, R.id.myofferitemll).performClick();
        GoodsDetailsActivity details = next(quotes);
        waitUntil(() -> text(details, R.id.gdgoodsnametxt).equals("实木餐桌"));
    }

    @Test
    public void publishChecksInOrder() {
        PersonalPublichPurichaseActivity host = fromMyself(R.id.mypurchasingrelative);
        type(host, R.id.mypublishinfobuynumberedit, "0");
        type(host, R.id.mypublishinfophonenumberedit, "1390000");
        // The publish button starts disabled while the goods name is still empty.
        assertTrue(!host.findViewById(R.id.personalpublicbtn).isEnabled());
        type(host, R.id.mypublishinfogoodsnameedit, "桌");
        // Each pass first fixes the field that the previous message named, then taps publish. The
        // expected messages therefore also fix the order of the checks. In the first pass the
        // one-character name "桌" fails the two-character check.
        String[] messages = {"亲，商品名称至少输入2个字符!", "请选择商品类目!", "购买数量必须大于0!", "请输入有效的电话号码!", "请选择采购期限!", "请至少添加一张图片"};
        for (int i = 0; i < messages.length; i++) {
            if (i == 1) type(host, R.id.mypublishinfogoodsnameedit, "餐桌");
            if (i == 2) chooseType(host, "卧室家具", "床");
            if (i == 3) type(host, R.id.mypublishinfobuynumberedit, "5");
            if (i == 4) type(host, R.id.mypublishinfophonenumberedit, "13900000001");
            if (i == 5) {
                tap(host, R.id.mypublicdeadlinerl);
                tapInDialog(R.id.mfreightwaytxt3);
            }
            tap(host, R.id.personalpublicbtn);
            assertEquals(messages[i], toast());
        }
        // "00" gets the same message as "0".
        type(host, R.id.mypublishinfobuynumberedit, "00");
        tap(host, R.id.personalpublicbtn);
        assertEquals("购买数量必须大于0!", toast());
        // No check let a request through, so the server holds no procurement.
        assertTrue(server.api.data.procurements.isEmpty());
    }
}
