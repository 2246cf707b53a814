/*
 * Drives the buyer's order screens end to end against a LocalServer: my-orders tabs, order
 * details, paying, cancelling, confirming receipt, buying again, deleting, and quick
 * replenishment. Each test logs in and starts on the Myself tab (see startLoggedIn). Orders are
 * placed through the real UI by order(goodsId, paid). Later merchant-side steps are written
 * straight into server.api.data by ship and finish, under a lock on that data. Screens are then
 * reopened through helpers such as orders, details, tab and rows, which wait for each asynchronous
 * answer before the assertions read view text.
 */
package com.zalrevex.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zalrevex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs on my orders (Myself tab → PersonalOrderActivity, order details) and quick replenishment. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own LocalServer,
     * whose data it both seeds and inspects.
     */
    @Rule public LocalServer server = new LocalServer();

    /**
     * Built in startLoggedIn with the Myself tab shown. orders() and details() tap its rows to
     * open each new screen.
     */
    private MainActivity main;

    /** The buyer's default address a1 (张三, 文三路1号), as the address list leaves it on the server. */
    static void addDefaultAddress(Data data) {
        Data.Address a = new Data.Address();
        a.id = "a1";
        a.user = "u1";
        a.consignee = "张三";
        a.consignee_phone = "13800000001";
        a.consignee_address = "文三路1号";
        a.area_id = 110101;
        // Only this flag marks the address as the default one.
        a.is_default = 1;
        data.addresses.add(a);
    }

    @Before
    public void startLoggedIn() {
        // The address is seeded before login and before MainActivity is built, so it is already in
        // the server data when any screen asks for it.
        addDefaultAddress(server.api.data);
        login("13800000001", "123456");
        // setup() takes the activity through create, start and resume, so its views are ready for
        // the tab tap that follows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainmyselfbtn);
    }

    @After
    public void unpaid() {
        // payErrCode is a static field, and detailsShowTheOrderAndPayFromThere sets it to 0.
        // Resetting it after every test keeps that value from carrying into a later test in the
        // same JVM.
        WXAPIFactory.payErrCode = -1;
    }

    @Test
    public void listsMyOrdersByStatus() {
        tap(main, R.id.myorderrelative);
        // This first visit comes before any order is placed, so tab 0 must show its empty notice
        // and title.
        PersonalOrderActivity empty = next(main);
        View all = tab(empty, 0);
        waitUntil(() -> all.findViewById(R.id.nodatall).getVisibility() == View.VISIBLE);
        assertEquals("您还没有相关订单哦，快去逛逛吧", text(all, R.id.nodatatitletxt));

        String twoLines = order("g1", false);
        // The server reads this data from its own thread, so the extra line is added under the
        // same lock. The added line has quantity 4, so the g1 order holds 2 kinds and 1 + 4 = 5
        // pieces, which the unpaid tab's summary checks below.
        synchronized (server.api.data) {
            Data.Line line = new Data.Line();
            line.quantity = 4;
            order(twoLines).lines.add(line);
        }
        // A paid g5 order that is then shipped, so it lists with the receipt button.
        ship(order("g5", true));
        tap(main, R.id.myorderrelative);
        PersonalOrderActivity orders = next(main);
        assertEquals(7, ((ViewPager) orders.findViewById(R.id.commtabvp)).getAdapter().getCount());
        // Tab 0 holds both orders. Row 0 is the g5 order, which was placed second.
        ListView rows = rows(tab(orders, 0), 2);
        assertEquals("待收货 北欧风尚家具店 确认收货", row(rows, 0, R.id.buyerorderstatustxt, R.id.buyerordershopnametxt, R.id.buyerorderbottombtn3));
        assertEquals("待付款 木艺家居旗舰店 取消订单 立即付款",
                row(rows, 1, R.id.buyerorderstatustxt, R.id.buyerordershopnametxt, R.id.buyerorderbottombtn2, R.id.buyerorderbottombtn3));

        tap(main, R.id.myobligationlinear);
        PersonalOrderActivity unpaid = next(main);
        // Opening through this row selects tab 1 instead of tab 0.
        assertEquals(1, ((ViewPager) unpaid.findViewById(R.id.commtabvp)).getCurrentItem());
        assertEquals("实木双人床 ×1 共2种5件商品", row(rows(tab(unpaid, 1), 1), 0, R.id.buyerordergoodsnametxt, R.id.buyerordergoodsnumbertxt,
                R.id.buygerordergoodsnumbertxt));
        // Tab 3 holds only the shipped g5 order, and tab 2 has none, which rows(…, 0) checks
        // through the empty notice.
        rows(tab(unpaid, 3), 1);
        rows(tab(unpaid, 2), 0);
        rows(tab(turn(unpaid), 3), 1); // the device turns: the tabs are made again and keep their status
    }

    @Test
    public void detailsShowTheOrderAndPayFromThere() {
        String id = order("g1", false);
        PersonalOrdeDetailsActivity details = details();
        assertEquals("待付款 张三 木艺家居旗舰店 共1种1件商品", String.join(" ", text(details, R.id.myorderdetailstatustxt),
                text(details, R.id.myorderdetailconsigneetxt), text(details, R.id.buyerordershopnametxt), text(details, R.id.myordedetailgoodsnumbertxt)));
        // The delivery block stays hidden until the order ships.
        // finishedOrderDetailsBuyAgainAndDelete checks that it shows after ship().
        assertEquals(View.GONE, details.findViewById(R.id.myodedeliveryll).getVisibility());

        // Set before the pay button is tapped. unpaid() puts the old value back after the test.
        WXAPIFactory.payErrCode = 0;
        tap(details, R.id.perorderdestatubtn3);
        PayWayActivity pay = next(details);
        tap(pay, R.id.weixinpaytxt);
        // The app writes out_trade_no to prefs while it starts the payment. That same number is
        // then sent to the server as the payment notice.
        waitUntil(() -> !tradeNo().isEmpty());
        server.api.notifyPaid(tradeNo());
        next(pay);
        waitUntil(() -> "支付成功".equals(toast()));
        // The paid status is read from the server record, not from the screen.
        assertEquals(2, order(id).order_status);
    }

    @Test
    public void cancelSendsTheTickedReason() {
        String id = order("g1", false);
        PersonalOrderActivity unpaidOrders = orders(R.id.myobligationlinear);
        View unpaid = tab(unpaidOrders, 1);
        ListView unpaidList = rows(unpaid, 1);
        // The wait comes after the list shows and before 取消订单 is tapped, because the dialog takes
        // the reasons the tab holds at that moment.
        waitForCancelReasons(unpaidOrders, 1);
        unpaidList.getChildAt(0).findViewById(R.id.buyerorderbottombtn2).performClick();
        Dialog dialog = dialogWith(R.id.buyercancelorderconfirmbtn);
        tap(dialog, R.id.buyercancelorderconfirmbtn);
        // Confirming with no reason ticked only shows this toast, and the dialog stays open for
        // the next step.
        assertEquals("请选择取消订单原因", toast());
        ListView reasons = dialog.findViewById(R.id.buyerordercancellistview);
        waitUntil(() -> reasons.getChildCount() == 4);
        reasons.getChildAt(2).findViewById(R.id.buyercancelorderll).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame binds the rows, which records the tick
        tap(dialog, R.id.buyercancelorderconfirmbtn);
        waitUntil(() -> "取消订单成功".equals(toast()));
        assertEquals(0, order(id).order_status);
        // The reason id recorded is the one belonging to the row ticked at index 2.
        assertEquals(50003, order(id).reason_id);
        // The unpaid tab is still on screen behind the dialog, and it reloads to its empty notice
        // after the cancel.
        waitUntil(() -> unpaid.findViewById(R.id.nodatall).getVisibility() == View.VISIBLE);

        PersonalOrderActivity orders = orders(R.id.myorderrelative);
        // Tab 6 lists the cancelled order.
        ListView closed = rows(tab(orders, 6), 1);
        assertEquals("交易关闭 删除订单", row(closed, 0, R.id.buyerorderstatustxt, R.id.buyerorderbottombtn3));
        closed.getChildAt(0).findViewById(R.id.buyerorderbottombtn3).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> "删除订单成功".equals(toast()));
        assertTrue(order(id).buyer_deleted);
        // Deleting removes the row from the open list's adapter without reopening the screen.
        assertEquals(0, closed.getAdapter().getCount());
    }

    @Test
    public void confirmReceiptThenBuyAgainInTheList() {
        String id = order("g5", true);
        // Before ship() the paid order is not in tab 3. The same tab is reopened after shipping,
        // so it lists the server state anew.
        rows(tab(orders(R.id.myforgoodslinear), 3), 0);
        ship(id);
        rows(tab(orders(R.id.myforgoodslinear), 3), 1).getChildAt(0).findViewById(R.id.buyerorderbottombtn3).performClick();
        assertEquals("您是否收到该订单商品", text(dialogWith(R.id.dialogcontenttxt), R.id.dialogcontenttxt));
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> "确认收货完成".equals(toast()));
        // Confirming receipt moves the order to the status finish() also sets.
        assertEquals(4, order(id).order_status);

        ListView done = rows(tab(orders(R.id.myorderrelative), 5), 1);
        // Tab 5 lists the received order with both the delete and buy-again buttons.
        assertEquals("交易成功 删除订单 再次购买", row(done, 0, R.id.buyerorderstatustxt, R.id.buyerorderbottombtn2, R.id.buyerorderbottombtn3));
        done.getChildAt(0).findViewById(R.id.buyerorderbottombtn3).performClick();
        waitUntil(() -> "加入购物车成功".equals(toast()));
        // Buying again puts the g5 default spec into the buyer's cart on the server.
        assertTrue(server.api.data.cart.stream().anyMatch(l -> l.user.equals("u1") && l.spec_id.equals("g5s1")));
    }

    @Test
    public void finishedOrderDetailsBuyAgainAndDelete() {
        String id = order("g1", true);
        ship(id);
        PersonalOrdeDetailsActivity details = details();
        assertEquals("待收货", text(details, R.id.myorderdetailstatustxt));
        assertEquals(View.VISIBLE, details.findViewById(R.id.myodedeliveryll).getVisibility());
        tap(details, R.id.perorderdestatubtn3);
        tapInDialog(R.id.dialogconfirmtxt);
        // Confirming receipt from the details screen closes that screen. The details are then
        // reopened to see the new state.
        waitUntil(details::isFinishing);
        assertEquals("确认收货完成", toast());

        PersonalOrdeDetailsActivity done = details();
        assertEquals("交易成功 删除订单 再次购买", String.join(" ", text(done, R.id.myorderdetailstatustxt),
                text(done, R.id.perorderdestatubtn2), text(done, R.id.perorderdestatubtn3)));
        tap(done, R.id.perorderdestatubtn3);
        waitUntil(() -> "添加成功".equals(toast()));
        // Buying again from the details adds exactly one piece of the g1 default spec.
        assertTrue(server.api.data.cart.stream().anyMatch(l -> l.user.equals("u1") && l.spec_id.equals("g1s1") && l.num == 1));
        tap(done, R.id.perorderdestatubtn2);
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(done::isFinishing);
        assertEquals("删除订单成功", toast());
        assertTrue(order(id).buyer_deleted);
    }

    @Test
    public void quickReplenishmentListsEachShopsOwnGoods() {
        tap(main, R.id.myquickreplenishmentrelative);
        PersonalQuickReplenishmentActivity none = next(main);
        // The success toast also appears when there are no finished orders, so the list is then
        // checked for zero rows.
        waitUntil(() -> "查找供订单成功".equals(toast()));
        assertEquals(0, ((ListView) none.findViewById(R.id.quickreplenishmentlistview)).getChildCount());

        // finish() writes the received state straight into the server, so no receipt is done
        // through the UI here.
        finish(order("g1", true));
        finish(order("g5", true));
        tap(main, R.id.myquickreplenishmentrelative);
        PersonalQuickReplenishmentActivity quick = next(main);
        ListView shops = quick.findViewById(R.id.quickreplenishmentlistview);
        waitUntil(() -> shops.getChildCount() == 2);
        // Each row starts with its shop name, followed by that shop's goods fields as shopRow
        // joins them.
        assertEquals("木艺家居旗舰店 实木双人床 MY-B101 胡桃色 1.5m 2680.0/个", shopRow(shops.getChildAt(0)));
        assertEquals("北欧风尚家具店 实木餐桌 BO-D501 原木色 1.4m 1380.0/个", shopRow(shops.getChildAt(1)));
    }

    /** Buys one piece of the goods' default spec as a user does: details → 立即购买 → 付款; if paid, through WeChat pay and its notice. */
    private String order(String goodsId, boolean paid) {
        // The code relies on the new order being appended at the end of the server list, so index
        // `before` is the order just placed.
        int before = server.api.data.orders.size();
        PayWayActivity pay = placeOrder(goodsId);
        if (paid) payByWeChat(pay, server.api);
        return server.api.data.orders.get(before).id;
    }

    /** The merchant sends the goods (the server state its send-goods request leaves). */
    private void ship(String id) {
        // The lock is the same one the server thread uses when it reads the order.
        synchronized (server.api.data) {
            Data.Order o = order(id);
            o.delivery.express_company = "顺丰速运";
            o.delivery.tracking_number = "SF100200300";
            // This is the status the details screen shows as 待收货 in
            // finishedOrderDetailsBuyAgainAndDelete.
            o.order_status = 3;
        }
    }

    /** Shipped and received (the server state a receipt leaves). */
    private void finish(String id) {
        // Shipping first fills the delivery fields, then the status moves on to 4.
        ship(id);
        synchronized (server.api.data) {
            order(id).order_status = 4;
        }
    }

    private Data.Order order(String id) {
        // get() throws NoSuchElementException when no order has this id.
        return server.api.data.orders.stream().filter(o -> o.id.equals(id)).findFirst().get();
    }

    private static String tradeNo() {
        // Gives "" until the app writes the key, which is what the isEmpty() waits depend on.
        return prefs().getString("out_trade_no", "");
    }

    /** Opens my orders through one of the Myself tab's order rows. */
    private PersonalOrderActivity orders(int rowId) {
        tap(main, rowId);
        // next(main) returns the activity that the tap started from main.
        return next(main);
    }

    /** Opens the details of the only order through its goods row in 全部订单. */
    private PersonalOrdeDetailsActivity details() {
        // rows(…, 1) waits for exactly one order, so this helper needs a single order on the
        // server.
        ListView rows = rows(tab(orders(R.id.myorderrelative), 0), 1);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.buyerordermiddleline)).getChildAt(0).performClick();
        PersonalOrdeDetailsActivity details = next(main);
        // The details load asynchronously, so the status text is empty until the answer is bound.
        waitUntil(() -> !text(details, R.id.myorderdetailstatustxt).isEmpty());
        return details;
    }

    /** Shows the tab and gives its page. */
    private View tab(PersonalOrderActivity orders, int position) {
        ((ViewPager) orders.findViewById(R.id.commtabvp)).setCurrentItem(position);
        // Idling the main looper lets the ViewPager create and attach the fragment for that
        // position before its view is read.
        shadowOf(getMainLooper()).idle();
        return tabFragment(orders, position).getView();
    }

    private static Fragment tabFragment(PersonalOrderActivity orders, int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The lookup
        // gives null for a page that has not been created.
        return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.commtabvp + ":" + position);
    }

    /**
     * The cancel reasons come by a request of their own, sent beside the tab's order list: the
     * cancel dialog lists only those the tab holds when it opens, and stays empty if they come later.
     */
    private static void waitForCancelReasons(PersonalOrderActivity orders, int position) {
        // Reads the fragment's private cancelReasonList field by reflection, because no view shows
        // it before the dialog opens.
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(tabFragment(orders, position), "cancelReasonList")).isEmpty());
    }

    /** The tab's list once its answer shows count rows; none: once it shows its empty notice (an empty list is there before the answer too). */
    private ListView rows(View page, int count) {
        ListView list = page.findViewById(R.id.listview);
        // && binds tighter than ||, so this is either the count > 0 check or the count == 0 check.
        // Checking getChildCount as well as the adapter count makes sure the rows are laid out,
        // which getChildAt in row() needs.
        waitUntil(() -> count > 0 && list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count
                || count == 0 && page.findViewById(R.id.nodatall).getVisibility() == View.VISIBLE);
        return list;
    }

    private static String row(ListView list, int position, int... ids) {
        StringBuilder s = new StringBuilder();
        // Joins the texts with single spaces and no leading space. For example, the status and
        // button ids of a closed order give "交易关闭 删除订单".
        for (int id : ids) s.append(s.length() == 0 ? "" : " ").append(text(list.getChildAt(position), id));
        return s.toString();
    }

    private static String shopRow(View row) {
        // The shop name comes first, then the fields of each goods row inside finishordergoodsll,
        // in order.
        StringBuilder s = new StringBuilder(((TextView) row.findViewById(R.id.quickreplenishmentshopnametxt)).getText());
        ViewGroup goods = row.findViewById(R.id.finishordergoodsll);
        for (int i = 0; i < goods.getChildCount(); i++) {
            for (int id : new int[] {R.id.qpgoodsnametxt, R.id.qparticlenumbertxt, R.id.qpgoodscolortxt, R.id.qpgoodssizetxt, R.id.qpgoodspricetxt}) {
                TextView t = goods.getChildAt(i).findViewById(id);
                // Ids missing from a goods row are skipped, so only the fields that row holds are
                // joined.
                if (t != null) s.append(" ").append(t.getText());
            }
        }
        return s.toString();
    }
}
