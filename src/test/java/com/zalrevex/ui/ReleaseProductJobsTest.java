/*
 * Drives the merchant release form under Robolectric: the tests open it from the merchant centre
 * and walk its sub-screens (category, norms, prices and stock, freight, shop class, style,
 * visibility, photos). Where they submit, they check both the toast and the goods record stored on
 * the local server. Each sub-screen hands its result back to the release form, so it is left
 * through returnTo before the form is used again. The helpers read list rows by position only
 * after idling the main looper, because rows exist only once the lists have laid out.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.zalrevex.bean.InventoryPriceInfo;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static com.zalrevex.Screens.dialogWith;
import static com.zalrevex.Screens.enterMerchantSide;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.returnTo;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.tapInDialog;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.type;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant job: release a product from the merchant centre, for sale or into the warehouse. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseProductJobsTest {
    /**
     * Its api.data holds the server-side records, which the tests read after submitting to check
     * what the app sent, not only what the screens show.
     */
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void releaseForSaleWithEverySetting() throws IOException {
        MReleaseProductActivity release = next(tapRelease());
        pickCategory(release);
        // pickCategory always takes the first cell of the category grid, which is 床 in the seeded
        // data; its id comes back below as class_id c11.
        assertEquals("床", text(release, R.id.mrptypetxt));
        // norms: a default colour and a custom size
        tap(release, R.id.mrpnormsrl);
        MGoodsNormsActivity norms = next(release);
        // Colour cell 0 and the custom size XL make one spec, checked below as colour 红色 with size
        // XL.
        row(norms, R.id.goodsnormacolorgd, 0).findViewById(R.id.gnitemll).performClick();
        tap(norms, R.id.addsizebtn);
        dialogInput("XL");
        tap(norms, R.id.goodsnormalcofrimtxt);
        returnTo(release, norms);
        assertEquals("已设置", text(release, R.id.mrpnormstxt));
        // prices and stock
        tap(release, R.id.mrpinventoryrl);
        MReleasePriceInventorySetActivity inventory = next(release);
        // Row 0 gets retail 120, normal 100 and stock 5; the retail price and stock reappear on
        // the stored spec as 120.0 and 5.
        setRow(inventory, 0, "120", "100", "5");
        tap(inventory, R.id.topleftimg);
        returnTo(release, inventory);
        // freight
        tap(release, R.id.mrpfreightrl);
        // Freight option 2 shows 运费到付 on the form and is stored as freight_type "2".
        tapInDialog(R.id.mfreightwaytxt2);
        assertEquals("运费到付", text(release, R.id.mrpfreighttxt));
        // shop class, a new one made here
        tap(release, R.id.mrpgoodstyperl);
        MReleaseGoodsTypeActivity classes = next(release);
        // The seeded shop has three classes, so the one added here is awaited as a count of four
        // and sits at row 3.
        waitUntil(() -> count(classes, R.id.mrgoodstypelv) == 3);
        tap(classes, R.id.mraddgoodstypetxt);
        // The spaces are typed on purpose: both the label and the stored class name are checked as
        // 新品 without them.
        dialogInput(" 新品 ");
        waitUntil(() -> count(classes, R.id.mrgoodstypelv) == 4);
        row(classes, R.id.mrgoodstypelv, 3).findViewById(R.id.mrgtypeitemchooseimg).performClick();
        // Lets the choose click be handled before the back button leaves the screen.
        shadowOf(getMainLooper()).idle();
        tap(classes, R.id.topleftimg);
        returnTo(release, classes);
        assertEquals("新品", text(release, R.id.mrpgoodstypetxt));
        // style
        tap(release, R.id.mrpgoodsstylerl);
        MReleaseGoodsStyleActivity style = next(release);
        waitUntil(() -> count(style, R.id.mrgoodsstylelv) == 3);
        row(style, R.id.mrgoodsstylelv, 1).findViewById(R.id.mrgstyleitemchooseimg).performClick();
        // Picking a style closes the style screen by itself, unlike the class screen, which is
        // left through its back button.
        waitUntil(style::isFinishing);
        returnTo(release, style);
        assertEquals("北欧", text(release, R.id.mrpgoodsstyletxt));
        // who may see it: password needed
        tap(release, R.id.mrplookgoodsll);
        MReleaseLookLimitActivity look = next(release);
        ((Switch) look.findViewById(R.id.mrllswitch2)).setChecked(true);
        tap(look, R.id.topleftimg);
        returnTo(release, look);
        // two photos
        addPhoto(release, R.id.mrpphoto1ll, R.id.mrpphoto1img);
        addPhoto(release, R.id.mrpphoto3ll, R.id.mrpphoto3img);
        type(release, R.id.mrptitleedit, "胡桃木双人床");
        type(release, R.id.mrpcodeedit, "HT-01");
        assertTrue(release.findViewById(R.id.mrpselltxt).isEnabled());
        tap(release, R.id.mrpselltxt);
        // The form closing marks the end of the submit; only then are the toast and server data
        // checked.
        waitUntil(release::isFinishing);
        assertEquals("上架成功", toast());

        // After selling, the goods manager opens on tab 0 with the new goods in its first row.
        assertEquals("胡桃木双人床", firstGoodsOnTab(next(release), 0));
        // The submit appends to the server's goods list, so its last entry is the goods just made.
        Data.Goods g = server.api.data.goods.get(server.api.data.goods.size() - 1);
        assertEquals("胡桃木双人床", g.name);
        assertEquals("c11", g.class_id);
        assertEquals("北欧", g.style);
        assertEquals("2", g.freight_type);
        assertEquals(2, g.images.size());
        // Status 1 marks goods put up for sale; the warehouse path in the next test stores 3.
        assertEquals(1, g.status);
        assertEquals("新品", server.api.data.shop("s1").classes.stream().filter(c -> c.id.equals(g.custom_class_id)).findFirst().get().name);
        assertEquals("红色", g.specs.get(0).color);
        assertEquals("XL", g.specs.get(0).size);
        assertEquals(120.0, g.specs.get(0).retail_price, 0);
        assertEquals(5, g.specs.get(0).storage_num);
    }

    @Test
    public void addToWarehouseLandsOnWarehouseTab() throws IOException {
        MReleaseProductActivity release = next(tapRelease());
        pickCategory(release);
        tap(release, R.id.mrpnormsrl);
        MGoodsNormsActivity norms = next(release);
        tap(norms, R.id.addsizebtn);
        dialogInput("1.8米");
        tap(norms, R.id.goodsnormalcofrimtxt);
        returnTo(release, norms);
        tap(release, R.id.mrpinventoryrl);
        MReleasePriceInventorySetActivity inventory = next(release);
        // Stock 0 is accepted here because the goods only go into the warehouse; selling with
        // stock 0 is refused in releaseChecksItsInputInOrder.
        setRow(inventory, 0, "2000", "1800", "0");
        tap(inventory, R.id.topleftimg);
        returnTo(release, inventory);
        tap(release, R.id.mrpfreightrl);
        tapInDialog(R.id.mfreightwaytxt1);
        addPhoto(release, R.id.mrpphoto2ll, R.id.mrpphoto2img);
        type(release, R.id.mrptitleedit, "橡木衣柜");
        type(release, R.id.mrpcodeedit, "XM-02");
        tap(release, R.id.mrpaddwarehousetxt);
        waitUntil(release::isFinishing);
        assertEquals("加入仓库成功", toast());

        // Adding to the warehouse opens the goods manager on tab 2 instead of tab 0.
        assertEquals("橡木衣柜", firstGoodsOnTab(next(release), 2));
        Data.Goods g = server.api.data.goods.get(server.api.data.goods.size() - 1);
        assertEquals("橡木衣柜", g.name);
        assertEquals(3, g.status);
        // No colour was picked, so the spec's colour is an empty string and only the size is set.
        assertEquals("", g.specs.get(0).color);
        assertEquals("1.8米", g.specs.get(0).size);
    }

    @Test
    public void inventoryKeepsSizeOnlyRowsOnReentryAndTakesAColourLater() {
        // No category is picked: the norms and inventory screens work without one.
        MReleaseProductActivity release = next(tapRelease());
        tap(release, R.id.mrpnormsrl);
        MGoodsNormsActivity norms = next(release);
        tap(norms, R.id.addsizebtn);
        dialogInput("S");
        tap(norms, R.id.addsizebtn);
        dialogInput("M");
        tap(norms, R.id.goodsnormalcofrimtxt);
        returnTo(release, norms);
        tap(release, R.id.mrpinventoryrl);
        MReleasePriceInventorySetActivity inventory = next(release);
        setRow(inventory, 0, "50", "40", "3");
        setRow(inventory, 1, "60", "45", "4");
        tap(inventory, R.id.topleftimg);
        returnTo(release, inventory);

        tap(release, R.id.mrpinventoryrl);
        MReleasePriceInventorySetActivity again = next(release);
        // Re-entering the inventory keeps one row per size, S and M, each with its typed prices.
        assertEquals(2, count(again, R.id.mrpricelv));
        // Prices come back as parsed numbers, so the typed 50 shows as 50.0.
        assertEquals("50.0", ((EditText) row(again, R.id.mrpricelv, 0).findViewById(R.id.initemretailpriceedit)).getText().toString());
        assertEquals("60.0", ((EditText) row(again, R.id.mrpricelv, 1).findViewById(R.id.initemretailpriceedit)).getText().toString());
        tap(again, R.id.topleftimg);
        returnTo(release, again);

        tap(release, R.id.mrpnormsrl);
        norms = next(release);
        // Picking colour 0 (红色) turns the size-only rows into colour-and-size rows.
        row(norms, R.id.goodsnormacolorgd, 0).findViewById(R.id.gnitemll).performClick();
        tap(norms, R.id.goodsnormalcofrimtxt);
        returnTo(release, norms);
        tap(release, R.id.mrpinventoryrl);
        MReleasePriceInventorySetActivity coloured = next(release);
        ListView rows = coloured.findViewById(R.id.mrpricelv);
        boolean redS = false;
        // Rows are read through the adapter's items rather than the views, so a row counts even
        // when it is not laid out.
        for (int i = 0; i < rows.getCount(); i++) {
            InventoryPriceInfo info = (InventoryPriceInfo) rows.getAdapter().getItem(i);
            redS |= "红色".equals(info.getColor()) && "S".equals(info.getSize());
        }
        assertTrue(redS);
        assertEquals(2, rows.getCount()); // one row a colour and size, none left from the size-only rows
    }

    @Test
    public void releaseChecksItsInputInOrder() throws IOException {
        MReleaseProductActivity release = next(tapRelease());
        // The inventory screen needs norms first, so this tap only shows a toast.
        tap(release, R.id.mrpinventoryrl);
        assertEquals("请先设置产品规格", toast());
        tap(release, R.id.mrpnormsrl);
        MGoodsNormsActivity norms = next(release);
        // Confirming norms with no colour or size picked is refused with a toast.
        tap(norms, R.id.goodsnormalcofrimtxt);
        assertEquals("请先设置属性", toast());
        // Only colour cell 7 is picked, with no size, which is enough for the norms to be
        // accepted.
        row(norms, R.id.goodsnormacolorgd, 7).findViewById(R.id.gnitemll).performClick();
        tap(norms, R.id.goodsnormalcofrimtxt);
        returnTo(release, norms);
        pickCategory(release);
        tap(release, R.id.mrpfreightrl);
        tapInDialog(R.id.mfreightwaytxt3);
        // The sell button's enabled state follows the title and code fields: with both empty it is
        // off, and a code alone turns it on, so the real checks run on tap.
        type(release, R.id.mrptitleedit, "");
        assertFalse(release.findViewById(R.id.mrpselltxt).isEnabled());
        type(release, R.id.mrpcodeedit, "A");
        assertTrue(release.findViewById(R.id.mrpselltxt).isEnabled());
        // Count of stored goods before the refused submits; none of them may add one.
        int before = server.api.data.goods.size();

        // Each sell() below fails on the first unmet rule, in this order: title present, title of
        // at least 2 characters, one photo, code of at least 2 characters, inventory set, every
        // retail price set, stock not 0.
        assertEquals("请输入标题", sell(release));
        type(release, R.id.mrptitleedit, "床");
        // 床 is one character, below the two a title needs.
        assertEquals("亲，标题至少输入2个字符", sell(release));
        type(release, R.id.mrptitleedit, "黑色床");
        assertEquals("亲，至少添加一张图片", sell(release));
        addPhoto(release, R.id.mrpphoto4ll, R.id.mrpphoto4img);
        assertEquals("亲，货号至少输入2个字符", sell(release));
        type(release, R.id.mrpcodeedit, "AB");
        assertEquals("请设置库存价格", sell(release));
        tap(release, R.id.mrpinventoryrl);
        MReleasePriceInventorySetActivity inventory = next(release);
        // Opening and closing the inventory without typing counts as set but leaves the retail
        // price empty, which is the next check.
        tap(inventory, R.id.topleftimg);
        returnTo(release, inventory);
        assertEquals("您有零售价格未设置，先设置", sell(release));
        tap(release, R.id.mrpinventoryrl);
        inventory = next(release);
        setRow(inventory, 0, ".", "8", "0"); // a number not yet finished is left unparsed
        setRow(inventory, 0, "10", "8", "99999999999"); // so is a stock past int range
        setRow(inventory, 0, "10", "8", "0");
        tap(inventory, R.id.topleftimg);
        returnTo(release, inventory);
        assertEquals("上架商品数量不能为0", sell(release));
        assertEquals(before, server.api.data.goods.size());
    }

    // --- helpers -------------------------------------------------------------------------

    private static String sell(MReleaseProductActivity release) {
        // Returns the toast the tap produced, which is how each refused check is reported.
        tap(release, R.id.mrpselltxt);
        return toast();
    }

    /** A supplier enters the merchant centre and taps 发布产品. */
    private static MerchantsActivity tapRelease() {
        MerchantsActivity merchants = enterMerchantSide("13800000002");
        tap(merchants, R.id.mreleaseproductll);
        return merchants;
    }

    private static void pickCategory(MReleaseProductActivity release) {
        tap(release, R.id.mrptypeselectrl);
        TypeActivity category = next(release);
        // The grid fills from the server, so the click waits until it has cells.
        waitUntil(() -> count(category, R.id.classrightgd) > 0);
        GridView grid = category.findViewById(R.id.classrightgd);
        // A click on the first cell's view with position 0 and id 0 acts like tapping the first
        // category.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        returnTo(release, category);
    }

    /** The goods manager shows the given tab; returns the name in its first row (newest first). */
    private static String firstGoodsOnTab(MGoodsManageAcitivity manage, int tab) {
        ViewPager pager = manage.findViewById(R.id.mgoodsmanagevp);
        // Fails early if the manager opened on a tab other than the expected one.
        assertEquals(tab, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        ListView list = page.findViewById(R.id.mgoodsmanagelistview);
        // The list loads from the server; the looper is then idled so its rows are laid out and
        // child 0 exists.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(getMainLooper()).idle();
        return ((TextView) list.getChildAt(0).findViewById(R.id.gm_goods_title_txt)).getText().toString();
    }

    private static int count(Activity a, int listId) {
        AbsListView list = a.findViewById(listId);
        // Gives 0 while the list or its adapter is missing, so waitUntil can poll a screen that is
        // still loading.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View row(Activity a, int listId, int position) {
        AbsListView list = a.findViewById(listId);
        shadowOf(getMainLooper()).idle();
        // getChildAt counts only laid-out rows, so the position is offset by the first visible
        // one; a row out of view gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Types into the open input dialog and confirms. */
    private static void dialogInput(String value) {
        // The same input dialog takes both new sizes and new class names; it is found by its edit
        // field.
        Dialog d = dialogWith(R.id.dialogedit);
        ((EditText) d.findViewById(R.id.dialogedit)).setText(value);
        d.findViewById(R.id.dialogconfirmtxt).performClick();
        // Lets the confirm click's work run so the new size or class shows before the test goes
        // on.
        shadowOf(getMainLooper()).idle();
    }

    private static void setRow(MReleasePriceInventorySetActivity a, int position, String retail, String normal, String stock) {
        // Prices and stock are in two parallel lists, mrpricelv and mrnumberlv, matched by the
        // same position.
        View price = row(a, R.id.mrpricelv, position);
        ((EditText) price.findViewById(R.id.initemretailpriceedit)).setText(retail);
        ((EditText) price.findViewById(R.id.initemnormalpriceedit)).setText(normal);
        ((EditText) row(a, R.id.mrnumberlv, position).findViewById(R.id.initemnumberedit)).setText(stock);
    }

    /** Taps a photo slot, picks 相册 and hands back one picture as the album would. */
    private static void addPhoto(MReleaseProductActivity release, int slot, int img) throws IOException {
        tap(release, slot);
        ChangePictureActivity pick = next(release);
        tap(pick, R.id.myphotoalbumbtn);
        // The file name includes the slot id, so each slot gets its own file in the cache dir.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 bitmap is enough for a decodable picture; PNG is lossless, so the quality 100
            // is ignored.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getPath());
        // The album tap started an activity; its result is fed back as RESULT_OK with the file
        // path in the "paths" extra.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("paths", paths));
        returnTo(release, pick);
        // The slot's image view turns visible once the picture is shown, which is when the photo
        // counts as added.
        waitUntil(() -> release.findViewById(img).getVisibility() == View.VISIBLE);
    }
}
