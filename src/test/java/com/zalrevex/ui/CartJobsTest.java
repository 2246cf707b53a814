/*
 * Checks the buyer's cart paths under Robolectric: adding goods from the details screen and its
 * spec dialog, the cart tab's shop groups, selection totals, quantity changes, and deleting or
 * moving lines to favourites. Tests seed cart lines with inCart straight into the LocalServer
 * data, then open the tab through cartTab and read rows laid out from its list. num reads a line's
 * quantity back from the same data under the same lock inCart takes.
 */
package com.zalrevex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.zalrevex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs: add to cart, the cart tab, selection and totals, quantities, delete, favourites. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    @Rule public LocalServer server = new LocalServer();

    /** A line the buyer put in the cart earlier. */
    static void inCart(Data d, String specId, int num) {
        // Locks the data object, the same monitor num holds, so adding and reading cart lines do
        // not overlap.
        synchronized (d) {
            Data.CartLine l = new Data.CartLine();
            l.id = d.id();
            // u1 is the buyer behind the 13800000001 login, as the add-to-cart test shows.
            l.user = "u1";
            l.spec_id = specId;
            l.num = num;
            d.cart.add(l);
        }
    }

    private int num(String specId) {
        synchronized (server.api.data) {
            // Returns the first matching line's quantity, or -1 when the spec has no line, which
            // tests use to show a line was removed.
            return server.api.data.cart.stream().filter(l -> l.spec_id.equals(specId)).mapToInt(l -> l.num).findFirst().orElse(-1);
        }
    }

    /** The app's start, then the 购物车 tab, once its answer is shown. */
    private MainActivity cartTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainshoppingcartbtn);
        // The tab counts as loaded once a shop group appears or the empty-cart view shows.
        waitUntil(() -> shops(main) > 0 || main.findViewById(R.id.shopcartemptyrl).getVisibility() == View.VISIBLE);
        return main;
    }

    private static int shops(MainActivity main) {
        return ((ExpandableListView) main.findViewById(R.id.shopcarlv)).getExpandableListAdapter().getGroupCount();
    }

    /** The rows of the cart list (shop headers and goods lines). */
    private static List<View> rows(MainActivity main) {
        return laidOutRows(main, R.id.shopcarlv);
    }

    private static String rowText(View row) {
        TextView t = row.findViewById(R.id.scstorenametxt);
        // Shop header rows carry the store name view; goods rows fall back to the goods title.
        return (t != null ? t : (TextView) row.findViewById(R.id.scchilditemgoodstitletxt)).getText().toString();
    }

    private static String total(MainActivity main) {
        // Joins the total and the settle button, e.g. 合计：¥5360.0 结算(1).
        return text(main, R.id.tvcountmoneytxt) + " " + text(main, R.id.btnsettletxt);
    }

    @Test
    public void addToCartFromGoodsDetails() {
        login("13800000001", "123456");
        GoodsDetailsActivity a = goodsDetails("g1");
        assertEquals("\"胡桃色\" \"1.5m\"  1件", text(a, R.id.gdnormaltxt));
        tap(a, R.id.gdaddcarttxt);
        waitUntil(() -> "添加成功".equals(toast()));
        assertEquals(1, server.api.data.cart.size());
        assertEquals("u1", server.api.data.cart.get(0).user);
        // One tap adds the default spec g1s1 with quantity 1.
        assertEquals(1, num("g1s1"));
    }

    /** 三门 is second both in the size grid and in the spec list, so the dialog sends g2s2 whichever of the two it goes by. */
    @Test
    public void addToCartFromSpecDialogAndItsChecks() {
        login("13800000001", "123456");
        GoodsDetailsActivity a = goodsDetails("g2");
        tap(a, R.id.gdnormaschoosell);
        Dialog d = dialogWith(R.id.gncsizegd);
        waitUntil(() -> ((AbsListView) d.findViewById(R.id.gncsizegd)).getAdapter() != null);
        chip(d, R.id.gncsizegd, 1).performClick();
        assertEquals("白色 三门", text(d, R.id.gncshowskutxt));
        d.findViewById(R.id.gncaddcarttxt).performClick();
        waitUntil(() -> "添加成功".equals(toast()));
        assertEquals(1, num("g2s2"));

        chip(d, R.id.gncsizegd, 1).performClick(); // the chosen size tapped again is unchosen
        d.findViewById(R.id.gncaddcarttxt).performClick();
        assertEquals("请选择尺寸", toast());
        // Clearing toasts makes the next toast() read the new message, not the identical one
        // already shown.
        ShadowToast.reset();
        d.findViewById(R.id.gnbuyimmtxt).performClick();
        assertEquals("请选择尺寸", toast());
        // A failed check also keeps buy-now from starting a screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        chip(d, R.id.gncsizegd, 0).performClick();
        // Size 0 is chosen, but tapping colour chip 0 leaves no colour chosen, as the details line
        // then shows 颜色分类.
        chip(d, R.id.gnccolorgd, 0).performClick();
        d.findViewById(R.id.gncaddcarttxt).performClick();
        assertEquals("请选择颜色", toast());
        d.findViewById(R.id.goodsnsdchoosecloseimg).performClick();
        assertEquals("颜色分类  1件", text(a, R.id.gdnormaltxt));
        ShadowToast.reset();
        tap(a, R.id.gdaddcarttxt);
        assertEquals("请选择颜色", toast());
        // Only the first add reached the server.
        assertEquals(1, server.api.data.cart.size());
    }

    private static View chip(Dialog d, int grid, int position) {
        AbsListView g = d.findViewById(grid);
        // Measures and lays the grid out 1080 pixels wide so it has child views. The first child
        // is position 0, so getChildAt(position) is that position's chip.
        g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        g.layout(0, 0, 1080, g.getMeasuredHeight());
        return g.getChildAt(position).findViewById(R.id.goodsskuitemlayout);
    }

    @Test
    public void addToCartAsksToLogInAndShowsTheServersRefusal() {
        GoodsDetailsActivity a = goodsDetails("g1");
        tap(a, R.id.gdaddcarttxt);
        // Without a login the add asks to log in, and confirming starts LoginActivity.
        assertEquals("您还未登录，现在去登录？", text(dialogWith(R.id.dialogcontenttxt), R.id.dialogcontenttxt));
        tapInDialog(R.id.dialogconfirmtxt);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.api.data.cart.isEmpty());

        login("13800000001", "123456");
        // With status 2 the server answers 商品已下架, and with 0 it answers 对不起商品不存在; neither adds a
        // line.
        server.api.data.goods.get(0).status = 2;
        tap(a, R.id.gdaddcarttxt);
        waitUntil(() -> "商品已下架".equals(toast()));
        server.api.data.goods.get(0).status = 0;
        tap(a, R.id.gdaddcarttxt);
        waitUntil(() -> "对不起商品不存在".equals(toast()));
        assertTrue(server.api.data.cart.isEmpty());
    }

    @Test
    public void cartTabGroupsGoodsByShop() {
        login("13800000001", "123456");
        MainActivity main = cartTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.shopcartemptyrl).getVisibility());
        // Lines added after the tab first showed empty appear only once the tab is left and chosen
        // again.
        inCart(server.api.data, "g1s1", 2);
        inCart(server.api.data, "g5s1", 1);
        inCart(server.api.data, "g2s2", 3);
        tap(main, R.id.mainhomebtn);
        tap(main, R.id.mainshoppingcartbtn);
        waitUntil(() -> shops(main) == 2);
        assertEquals(View.GONE, main.findViewById(R.id.shopcartemptyrl).getVisibility());
        List<View> rows = rows(main);
        List<String> texts = new ArrayList<>();
        for (View r : rows) texts.add(rowText(r));
        // g2s2 belongs to the same shop as g1s1, so it is listed under 木艺家居旗舰店 although it was
        // added after g5s1.
        assertEquals(List.of("木艺家居旗舰店", "实木双人床", "简约推拉门衣柜", "北欧风尚家具店", "实木餐桌"), texts);
        View bed = rows.get(1);
        assertEquals("颜色:胡桃色      尺寸:1.5m", text(bed, R.id.scitemgoodsnormaltxt));
        assertEquals("2680.0", text(bed, R.id.scitemgoodspricetxt));
        assertEquals("X2", text(bed, R.id.scitemgoodsnumtxt));

        // The shop header starts the shop screen with shopid s1; the goods line starts details
        // with goodsId g1.
        tap(rows.get(0), R.id.scgroupstorell);
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s1", shop.getStringExtra("shopid"));
        tap(bed, R.id.scchilditemgoodsll);
        assertEquals("g1", shadowOf(main).getNextStartedActivity().getStringExtra("goodsId"));
    }

    @Test
    public void selectByLineShopAndAllShowsTotalAndCount() {
        login("13800000001", "123456");
        inCart(server.api.data, "g1s1", 2);
        inCart(server.api.data, "g2s2", 3);
        inCart(server.api.data, "g5s1", 1);
        MainActivity main = cartTab();
        tap(rows(main).get(1), R.id.scchilditemimg);
        assertEquals("合计：¥5360.0 结算(1)", total(main));
        tap(rows(main).get(3), R.id.scgroupchooseimg);
        assertEquals("合计：¥6740.0 结算(2)", total(main));
        tap(main, R.id.scselectallimg);
        assertEquals("合计：¥12680.0 结算(3)", total(main));
        tap(main, R.id.scselectallimg);
        assertEquals("合计：¥0 结算(0)", total(main));
        // every line chosen one by one makes the cart "all selected": the next 全选 clears them
        for (int i : new int[]{1, 2, 4}) tap(rows(main).get(i), R.id.scchilditemimg);
        assertEquals("合计：¥12680.0 结算(3)", total(main));
        tap(main, R.id.scselectallimg);
        assertEquals("合计：¥0 结算(0)", total(main));
    }

    @Test
    public void changeQuantityWithButtonsAndDialog() {
        login("13800000001", "123456");
        inCart(server.api.data, "g1s1", 2);
        inCart(server.api.data, "g2s2", 1);
        MainActivity main = cartTab();
        tap(rows(main).get(1), R.id.scchilditemimg);
        tap(main, R.id.shopcartedittxt);
        // In edit mode, plus raises g1s1 from 2 to 3 on the server.
        tap(rows(main).get(1), R.id.scnumaddll);
        waitUntil(() -> num("g1s1") == 3);
        tap(rows(main).get(2), R.id.scnumreductionll); // never below 1
        assertEquals("1", text(rows(main).get(2), R.id.scitemeditnumtxt));

        tap(rows(main).get(2), R.id.scitemeditnumll);
        Dialog d = dialogWith(R.id.editnumedit);
        EditText edit = d.findViewById(R.id.editnumedit);
        // The field turns 0 back into 1 as soon as it is set.
        edit.setText("0");
        assertEquals("1", edit.getText().toString());
        edit.setText("5");
        d.findViewById(R.id.changenumconfirmtxt).performClick();
        waitUntil(() -> num("g2s2") == 5);
        assertEquals("5", text(rows(main).get(2), R.id.scitemeditnumtxt));

        tap(rows(main).get(2), R.id.scitemeditnumll);
        d = dialogWith(R.id.editnumedit);
        ((EditText) d.findViewById(R.id.editnumedit)).setText("99");
        // 99 is more than the stock, so the server refuses and the quantity stays 5.
        d.findViewById(R.id.changenumconfirmtxt).performClick();
        waitUntil(() -> "商品库存不足".equals(toast()));
        assertEquals(5, num("g2s2"));

        tap(main, R.id.shopcartedittxt);
        // Leaving edit mode totals only the chosen line: 3 × 2680 = 8040, count 1.
        assertEquals("合计：¥8040.0 结算(1)", total(main));
    }

    @Test
    public void deleteAndMoveToFavourites() {
        login("13800000001", "123456");
        inCart(server.api.data, "g1s1", 1);
        inCart(server.api.data, "g2s2", 1);
        inCart(server.api.data, "g5s1", 1);
        MainActivity main = cartTab();
        tap(main, R.id.shopcartedittxt);
        // With nothing chosen, both delete and favourite refuse with the same toast.
        tap(main, R.id.cartdeletetxt);
        assertEquals("亲，请先选择商品！", toast());
        ShadowToast.reset();
        tap(main, R.id.cartfavoritestxt);
        assertEquals("亲，请先选择商品！", toast());

        tap(rows(main).get(1), R.id.scchilditemimg); // 实木双人床
        tap(main, R.id.cartdeletetxt);
        assertEquals("确认删除商品吗?", text(dialogWith(R.id.dialogcontenttxt), R.id.dialogcontenttxt));
        tapInDialog(R.id.dialogconfirmtxt);
        // Deleting the one chosen line leaves four rows: header s1, g2s2, header s2 and g5s1.
        waitUntil(() -> "删除商品成功".equals(toast()) && rows(main).size() == 4);
        assertEquals(-1, num("g1s1"));

        tap(rows(main).get(3), R.id.scchilditemimg); // 实木餐桌
        tap(main, R.id.cartfavoritestxt);
        tapInDialog(R.id.dialogconfirmtxt);
        // Moving 实木餐桌 to favourites removes its line and the emptied s2 header, leaving two rows,
        // and stores a favourite for g5 with item_type 1.
        waitUntil(() -> "收藏商品成功".equals(toast()) && rows(main).size() == 2);
        assertEquals(List.of("木艺家居旗舰店", "简约推拉门衣柜"), List.of(rowText(rows(main).get(0)), rowText(rows(main).get(1))));
        assertEquals(-1, num("g5s1"));
        Data.Favourite f = server.api.data.favourites.get(0);
        assertEquals("g5", f.item_id);
        assertEquals(1, f.item_type);
    }
}
