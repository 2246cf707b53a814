/*
 * Drives the buyer's browsing paths end to end under Robolectric: each test starts MainActivity,
 * reaches a screen by tapping views, and checks the texts shown and the records in the LocalServer
 * rule's data afterwards. The helpers build on each other: openShop goes through openGoods, which
 * goes through search, while shown and storeLists read goods names through names and collectLists.
 * Tests add records to server.api.data before a screen loads, or read it after an action. Before
 * asserting, waitUntil polls until the asynchronous answers reach the screen.
 */
package com.zalrevex.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrevex.cutomview.RefreshLayout;
import com.zalrevex.fragment.ClassificationFragment;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zalrevex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on the Robolectric runner so activities, dialogs, toasts and the main looper work inside
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh server whose
     * api.data lists the test seeds and inspects.
     */
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void browseCategoryListsItsGoodsBySortTab() {
        // Gson's lenient reading accepts the unquoted names and single quotes. The new sofa joins
        // class c21, so that class then lists two goods.
        server.api.data.goods.add(new Gson().fromJson("{id:'g9',shop_id:'s2',class_id:'c21',name:'真皮沙发',specs:[{id:'g9s1',"
                + "color:'棕色',size:'三人位',price:2880,retail_price:3880,storage_num:5,sale_num:60}]}", Data.Goods.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainclassificationbtn);
        waitUntil(() -> texts(main.findViewById(R.id.classleftll)).contains("客厅家具"));
        // Clicks the left column's entry whose view id is 1, which picks a top-level class.
        main.findViewById(R.id.classleftll).findViewById(1).performClick();
        shadowOf(getMainLooper()).idle();
        Fragment tab = null;
        // Keeps the last ClassificationFragment found. The right-hand grid lives in one of its
        // child fragments, and shownPage picks the page on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ClassificationFragment) tab = f;
        GridView grid = shownPage(tab.getChildFragmentManager().getFragments()).findViewById(R.id.classrightgd);
        assertEquals("[沙发, 茶几, 电视柜]", texts(grid).toString());
        // Clicking position 0 (沙发) opens the results for that class and finishes the main screen.
        grid.performItemClick(null, 0, 0);
        GoodsSearchShowActivity show = next(main);
        assertTrue(main.isFinishing());
        waitUntil(() -> shown(show).size() == 2);
        assertEquals("[北欧布艺沙发, 真皮沙发]", shown(show).toString());
        GoodsSearchShowActivity turned = turn(show); // the device turns: the tabs are made again and keep their class
        waitUntil(() -> shown(turned).size() == 2);
        // Sorting by price reverses the order of the two sofas.
        tap(show, R.id.allgoodspricetxt);
        waitUntil(() -> shown(show).size() == 2);
        assertEquals("[真皮沙发, 北欧布艺沙发]", shown(show).toString());
    }

    @Test
    public void searchByKeywordFromHomeListsAndLoadsMore() {
        // Ten stools whose names contain 实木 join the seeded 实木双人床 and 实木餐桌 for 12 matches. That is
        // more than the first page, which shows 10.
        for (int i = 0; i < 10; i++) {
            server.api.data.goods.add(new Gson().fromJson("{id:'x" + i + "',shop_id:'s1',name:'实木凳" + i + "',specs:[{id:'x" + i
                    + "s',color:'原木色',size:'小',retail_price:" + (100 + i) + ",storage_num:5}]}", Data.Goods.class));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.topmiddlelinear);
        GoodsSearchActivity search = next(main);
        // A blank key is refused with a toast and the search screen stays open, so search returns
        // null here.
        search(search, " ");
        assertEquals("请输入搜索内容", toast());
        GoodsSearchShowActivity show = search(search, "实木");
        waitUntil(() -> shown(show).size() == 10);
        assertEquals("实木双人床", shown(show).get(0));
        GoodsSearchShowActivity turned = turn(show); // the device turns: the tabs keep the key
        waitUntil(() -> shown(turned).size() == 10);
        ListView list = shownPage(show.getSupportFragmentManager().getFragments()).findViewById(R.id.listview);
        // Scrolling to the last row and reporting an idle scroll to the enclosing RefreshLayout
        // asks for the next page. The remaining two matches bring the list to 12.
        list.setSelection(list.getCount() - 1);
        shadowOf(getMainLooper()).idle();
        ((RefreshLayout) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> shown(show).size() == 12);
        assertTrue(shown(show).containsAll(Arrays.asList("实木双人床", "实木餐桌", "实木凳0", "实木凳9")));

        tap(show, R.id.goodssearchll);
        // A key with no match still opens the results screen, which then shows the no-data title.
        GoodsSearchShowActivity none = search(next(show), "不存在的商品");
        waitUntil(() -> "抱歉,没有找到相关商品".equals(text(none, R.id.nodatatitletxt)));
    }

    @Test
    public void goodsDetailsShowTheSelectedSpecShopBodyAndParameters() {
        GoodsDetailsActivity details = openGoods("实木双人床");
        assertEquals("实木双人床", text(details, R.id.gdgoodsnametxt));
        // 2680.0 and 35 sold belong to the default spec, 胡桃色 1.5m, which the spec line shows with
        // quantity 1.
        assertEquals("2680.0", text(details, R.id.gdretailprice1txt));
        assertEquals("35", text(details, R.id.gdsellnumbertxt));
        assertEquals("\"胡桃色\" \"1.5m\"  1件", text(details, R.id.gdnormaltxt));
        assertEquals(View.VISIBLE, details.findViewById(R.id.gdtradepricebtn).getVisibility());
        assertEquals("木艺家居旗舰店", text(details, R.id.gdstorenametxt));
        assertEquals("认证供应商", text(details, R.id.gdstorecertifiedtxt));
        WebView body = details.findViewById(R.id.gdwebview);
        // The goods body is loaded into the WebView as data, so the shadow's last
        // loadDataWithBaseURL call holds its HTML.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("北美橡木"));
        tap(details, R.id.gdparameternoramlbtn);
        ViewPager tabs = details.findViewById(R.id.gdbottomvp);
        // The parameter button moves the bottom pager to its second page, whose fields hold brand,
        // model, material, style and origin.
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(Arrays.asList("木艺", "MY-B101", "橡木", "现代简约", "浙江杭州"), Arrays.asList(text(details, R.id.gsspbrandtxt),
                text(details, R.id.gsspmodeltxt), text(details, R.id.gssptexturematerialtxt), text(details, R.id.gsspstyletxt),
                text(details, R.id.gsspplacetxt)));
        assertTrue(text(details, R.id.gsspnromaltxt).contains("1.8m"));
    }

    @Test
    public void chosenSpecAndQuantityReachTheDetailsScreen() {
        login("13800000001", "123456");
        GoodsDetailsActivity details = openGoods("实木双人床");
        Dialog sheet = openSheet(details);
        assertEquals("¥2680.0", text(sheet, R.id.gscgoodspricetxt));
        // Choosing 1.8m keeps 胡桃色 and moves the price from 2680.0 to 2980.0. One tap on plus
        // raises the quantity from 1 to 2. Closing the sheet carries spec, quantity, price and
        // that spec's sold count of 52 back to the details screen.
        chip(sheet, R.id.gncsizegd, "1.8m");
        assertEquals("胡桃色 1.8m", text(sheet, R.id.gncshowskutxt));
        assertEquals("¥2980.0", text(sheet, R.id.gscgoodspricetxt));
        sheet.findViewById(R.id.gnnumaddll).performClick();
        sheet.findViewById(R.id.goodsnsdchoosecloseimg).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("\"胡桃色\" \"1.8m\"  2件", text(details, R.id.gdnormaltxt));
        assertEquals("2980.0", text(details, R.id.gdretailprice1txt));
        assertEquals("52", text(details, R.id.gdsellnumbertxt));
        tap(details, R.id.gdbuyimmtxt);
        // Buying now passes the chosen spec and quantity on to order confirmation.
        PersonalConfimOrderActivity confirm = next(details);
        waitUntil(() -> texts(confirm.findViewById(R.id.confimorderlv)).containsAll(Arrays.asList("规格：1.8m", "×2")));
    }

    @Test
    public void theSheetTakesTheSpecOfTheChosenColourAndSizeAndTheQuantityShown() {
        login("13800000001", "123456");
        GoodsDetailsActivity details = openGoods("实木双人床");
        Dialog sheet = openSheet(details);
        // Choosing only 原木色 changes the sold count shown to 12, and the sheet keeps that colour
        // when opened again.
        chip(sheet, R.id.gnccolorgd, "原木色");
        sheet.findViewById(R.id.goodsnsdchoosecloseimg).performClick();
        assertEquals("12", text(details, R.id.gdsellnumbertxt));
        sheet = openSheet(details);
        chip(sheet, R.id.gncsizegd, "1.8m");
        sheet.findViewById(R.id.gnnumaddll).performClick();
        sheet.findViewById(R.id.gnnumaddll).performClick();
        sheet.findViewById(R.id.gnbuyimmtxt).performClick();
        // 原木色 with 1.8m selects spec g1s4, and two taps on plus from 1 give 3. So the started
        // screen receives the single entry g1s4|3, spec id and quantity joined by a bar.
        assertEquals(Arrays.asList("g1s4|3"), shadowOf(details).getNextStartedActivity().getStringArrayListExtra("specIds"));
    }

    @Test
    public void favouriteAndUnfavouriteGoods() {
        login("13800000001", "123456");
        GoodsDetailsActivity details = openGoods("北欧布艺沙发");
        tap(details, R.id.gdfavoritetxt);
        waitUntil(() -> "收藏成功!".equals(toast()));
        assertEquals("g3", server.api.data.favourites.get(0).item_id);
        // A second tap on the same screen removes the favourite again, leaving the list empty.
        tap(details, R.id.gdfavoritetxt);
        waitUntil(() -> "取消成功!".equals(toast()));
        assertTrue(server.api.data.favourites.isEmpty());

        GoodsDetailsActivity again = openGoods("实木餐桌");
        // The favourite for g5 is stored after the screen has loaded, so the tap still asks to add
        // it and the server answers that it is already favoured.
        server.api.data.favourites.add(new Gson().fromJson("{id:'f1',user:'u1',item_type:1,item_id:'g5'}", Data.Favourite.class));
        tap(again, R.id.gdfavoritetxt);
        waitUntil(() -> "已经收藏过了!".equals(toast()));
    }

    @Test
    public void visitAShopFromGoodsDetails() {
        StoreHomeActivity store = openShop("实木双人床");
        assertEquals("认证经销商", text(store, R.id.shcertifiedtxt));
        // The shop's first tab lists two of its goods, the all-goods tab lists four, and the
        // company dialog later counts those four.
        waitUntil(() -> storeLists(store).contains(Arrays.asList("实木双人床", "北欧布艺沙发")));
        tap(store, R.id.shallgoodstabll);
        waitUntil(() -> storeLists(store).contains(Arrays.asList("实木双人床", "北欧布艺沙发", "简约推拉门衣柜", "大理石茶几")));
        tap(store, R.id.allgoodspricetxt);
        // Sorting by price gives the four goods in a new order.
        waitUntil(() -> storeLists(store).contains(Arrays.asList("大理石茶几", "简约推拉门衣柜", "北欧布艺沙发", "实木双人床")));
        tap(store, R.id.storehomecomanytxt);
        Dialog company = dialogWith(R.id.compaynametxt);
        assertEquals(Arrays.asList("杭州木艺家具有限公司", "330100000012345", "0571-88886666", "王经理", "4"), Arrays.asList(
                text(company, R.id.compaynametxt), text(company, R.id.compayregisterednotxt), text(company, R.id.compayteltxt),
                text(company, R.id.companylinkmantxt), text(company, R.id.companygoodsnumtxt)));
    }

    @Test
    public void browseAShopsClassesAndSearchInsideTheShop() {
        StoreHomeActivity store = openShop("实木餐桌");
        tap(store, R.id.storehomegoodstypell);
        // The class dialog is located through its list. Its first class, 餐桌椅, opens a results
        // screen for that shop's class.
        ListView classes = dialogWith(R.id.goodsclasslv).findViewById(R.id.goodsclasslv);
        assertEquals("[餐桌椅, 客厅小件]", texts(classes).toString());
        classes.performItemClick(null, 0, 0);
        GoodsSearchShowActivity inClass = next(store);
        waitUntil(() -> shown(inClass).size() == 2);
        assertTrue(shown(inClass).containsAll(Arrays.asList("实木餐桌", "北欧餐椅")));

        tap(inClass, R.id.goodssearchll);
        // 柜 also matches 简约推拉门衣柜 from the other shop, yet only two results appear. So a search
        // started from the shop's results stays inside that shop.
        GoodsSearchShowActivity found = search(next(inClass), "柜");
        waitUntil(() -> shown(found).size() == 2);
        assertTrue(shown(found).containsAll(Arrays.asList("简约床头柜", "悬浮电视柜")));
        GoodsSearchShowActivity turned = turn(found); // the device turns: the tabs keep the shop and key
        waitUntil(() -> shown(turned).size() == 2);
    }

    @Test
    public void favouriteAndUnfavouriteAShop() {
        login("13800000001", "123456");
        StoreHomeActivity store = openShop("实木餐桌");
        tap(store, R.id.shcollectionll);
        waitUntil(() -> "收藏成功!".equals(toast()));
        // 实木餐桌 belongs to shop s2, so the shop favourite records s2.
        assertEquals("s2", server.api.data.favourites.get(0).item_id);
        tap(store, R.id.shcollectionll);
        waitUntil(() -> "取消收藏成功!".equals(toast()));
        assertTrue(server.api.data.favourites.isEmpty());
    }

    @Test
    public void applyToBecomeAShopsDealerOnceOnly() {
        login("13800000001", "123456");
        StoreHomeActivity store = openShop("实木双人床");
        tap(store, R.id.storehomebusinessapplylltab);
        Dialog apply = dialogWith(R.id.dealerdgedit);
        // Confirming with an empty reason is refused by a toast and the dialog stays open.
        apply.findViewById(R.id.dealerdgconfirmtxt).performClick();
        assertEquals("请输入申请理由", toast());
        send(apply, "开家具店三年，想拿批发价");
        waitUntil(() -> !apply.isShowing());
        assertEquals("我的经销商", text(store, R.id.storehomebusinessapplytxttab));
        assertEquals("s1", server.api.data.applications.get(0).shop_id);
        assertEquals("开家具店三年，想拿批发价", server.api.data.applications.get(0).apply_reason);

        // A second application to the same shop is refused: the tab then reads as pending and only
        // one record exists.
        tap(store, R.id.storehomebusinessapplylltab);
        send(dialogWith(R.id.dealerdgedit), "再申请一次");
        waitUntil(() -> "您已申请过，不能重复申请".equals(toast()));
        assertEquals("经销商申请中", text(store, R.id.storehomebusinessapplytxttab));
        assertEquals(1, server.api.data.applications.size());

        // The second account is refused as the shop's own, and nothing more is stored.
        login("13800000002", "123456");
        StoreHomeActivity own = openShop("实木双人床");
        tap(own, R.id.storehomebusinessapplylltab);
        send(dialogWith(R.id.dealerdgedit), "自己的店");
        waitUntil(() -> "对不起，不能申请成为自己的经销商".equals(toast()));
        assertEquals(1, server.api.data.applications.size());
    }

    @Test
    public void applyForTheTradePriceFromGoodsDetails() {
        login("13800000001", "123456");
        GoodsDetailsActivity details = openGoods("实木餐桌");
        // The trade price button first asks for confirmation, then opens the dealer dialog titled
        // with the goods' shop.
        tap(details, R.id.gdtradepricebtn);
        tapInDialog(R.id.dialogconfirmtxt);
        Dialog apply = dialogWith(R.id.dealerdgedit);
        assertTrue(text(apply, R.id.dealerdgtiteltxt).contains("北欧风尚家具店"));
        send(apply, "餐厅家具门店");
        waitUntil(() -> !apply.isShowing());
        assertEquals("s2", server.api.data.applications.get(0).shop_id);
    }

    /** From the home search bar through the first goods found for key to its shop. */
    private StoreHomeActivity openShop(String key) {
        GoodsDetailsActivity details = openGoods(key);
        String shop = text(details, R.id.gdstorenametxt);
        tap(details, R.id.gdstorerl);
        StoreHomeActivity store = next(details);
        // Waiting for the shop screen to show the same name the details screen showed proves it
        // opened that shop.
        waitUntil(() -> text(store, R.id.shstorenametxt).equals(shop));
        return store;
    }

    /** The goods names of every goods list the shop screen holds. */
    private static List<List<String>> storeLists(StoreHomeActivity store) {
        List<List<String>> lists = new ArrayList<>();
        // Starts from the window's decor view, so lists anywhere in the attached view tree are
        // found.
        collectLists(store.getWindow().getDecorView(), lists);
        return lists;
    }

    /**
     * A ListView adds one entry and is not searched further. Other groups are searched child by
     * child, depth first, so the lists come in tree order.
     */
    private static void collectLists(View v, List<List<String>> lists) {
        if (v instanceof ListView) {
            lists.add(names((ListView) v, R.id.shgitemleftnametxt, R.id.shgitemrightnametxt, R.id.rightrl));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectLists(((ViewGroup) v).getChildAt(i), lists);
        }
    }

    private static Dialog openSheet(GoodsDetailsActivity details) {
        tap(details, R.id.gdnormaschoosell);
        Dialog sheet = dialogWith(R.id.gncstocktxt);
        // Waiting for the stock line 库存45件 makes sure the sheet has loaded the default spec before
        // any chip is tapped.
        waitUntil(() -> "库存45件".equals(text(sheet, R.id.gncstocktxt)));
        return sheet;
    }

    /** Types the reason in the dealer application and sends it. */
    private static void send(Dialog apply, String reason) {
        ((EditText) apply.findViewById(R.id.dealerdgedit)).setText(reason);
        apply.findViewById(R.id.dealerdgconfirmtxt).performClick();
    }

    /** Taps the colour or size chip that shows name. */
    private static void chip(Dialog sheet, int grid, String name) {
        GridView g = sheet.findViewById(grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // Builds a fresh chip view per position and clicks that view, relying on the click
            // listener the adapter sets in getView, so the grid needs no layout.
            View chip = g.getAdapter().getView(i, null, g);
            if (name.equals(((TextView) chip.findViewById(R.id.skuitemnametxt)).getText().toString())) {
                chip.findViewById(R.id.goodsskuitemlayout).performClick();
                return;
            }
        }
        // When no chip carries the name, the test fails at once instead of waiting.
        fail("no chip " + name);
    }

    /** From the home search bar to the details of the first goods found for key. */
    private GoodsDetailsActivity openGoods(String key) {
        // Starts a new MainActivity on each call, so every path begins from the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.topmiddlelinear);
        GoodsSearchShowActivity show = search(next(main), key);
        waitUntil(() -> shown(show).size() > 0);
        ListView list = shownPage(show.getSupportFragmentManager().getFragments()).findViewById(R.id.listview);
        // Clicks the left cell of the first row, the first goods found. The wait below then needs
        // key to be that goods' full name.
        list.getAdapter().getView(0, null, list).findViewById(R.id.goodssearchleftrl).performClick();
        GoodsDetailsActivity details = next(show);
        waitUntil(() -> text(details, R.id.gdgoodsnametxt).equals(key));
        return details;
    }

    /** Types key in the search screen and sends it from the keyboard; the results screen, if one opens. */
    private static GoodsSearchShowActivity search(GoodsSearchActivity search, String key) {
        type(search, R.id.goodssearchedit, key);
        ((EditText) search.findViewById(R.id.goodssearchedit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The search screen finishes when it opens results. When it stays open, as for a blank
        // key, null comes back.
        return search.isFinishing() ? next(search) : null;
    }

    /** Names of the goods the search screen's shown tab lists. */
    private static List<String> shown(GoodsSearchShowActivity show) {
        ListView list = shownPage(show.getSupportFragmentManager().getFragments()).findViewById(R.id.listview);
        return names(list, R.id.goodssearchleftnametxt, R.id.goodssearchrightnametxt, R.id.goodssearchrightrl);
    }

    /** Names in a two-column goods list, row by row. */
    private static List<String> names(ListView list, int left, int right, int rightCell) {
        // Idling the main looper first runs posted work, so the adapter reflects the latest
        // answer.
        shadowOf(getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // A list with no adapter yet gives an empty result, which lets waits keep polling. Each
        // row is built fresh from the adapter rather than read off the screen.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(left)).getText().toString());
            // The right cell is hidden on a last row that holds one goods; for example, 3 goods
            // make two rows and three names.
            if (row.findViewById(rightCell).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(right)).getText().toString());
            }
        }
        return names;
    }

    /** Every text shown in a view tree, list rows included. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // AdapterView is checked before ViewGroup because its children are only the rows laid out
        // on screen, while the adapter yields every row.
        if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; a.getAdapter() != null && i < a.getAdapter().getCount(); i++) {
                out.addAll(texts(a.getAdapter().getView(i, null, a)));
            }
        } else if (v instanceof TextView) {
            // Only visible text views count.
            if (v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
