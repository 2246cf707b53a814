/*
 * Tests orders of shop s1 from both sides. buyerPlacesOrder seeds a default address, logs the
 * buyer in and places an order for g2, returning the pay screen. Screens.payByWeChat on that
 * screen makes the order paid. The supplier enters through enterMerchantSide, and openOrders taps
 * a merchant-home row that opens MerchantsOrderActivity on a given tab: 待付款 on tab 1 and 待发货 on
 * tab 2. firstRow waits for that tab and its first row. Order status goes from 1 unpaid to 2 paid,
 * 3 shipped and 4 received, and the tests check each step in server data.
 */
package com.zalrevex.ui;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrevex.Screens;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Orders of shop s1 from the merchant centre: a buyer places one through the app (goods details,
 * buy now, confirm), then the seeded supplier lists, opens, reprices and ships it.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrderJobsTest {
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void ordersAreListedByState() {
        buyerPlacesOrder();
        MerchantsActivity home = Screens.enterMerchantSide("13800000002");
        Screens.tap(home, R.id.merchantsorderlinear);
        MerchantsOrderActivity orders = Screens.next(home);
        View row = firstRow(orders, 0);
        // Fields are joined so a single assert reports them all. The phone, the order's sn and 待付款
        // must all match.
        assertEquals("13800000001 " + order().sn + " 待付款", Screens.text(row, R.id.morderphonetxt) + " " + Screens.text(row, R.id.mordernumbertxt) + " " + Screens.text(row, R.id.morderstatustxt));
        // One line of g2, quantity 1 at 1480.0, so the totals read 1 kind and 1 piece.
        assertEquals("简约推拉门衣柜 ×1 ¥1480.0 共1种1件", Screens.text(row, R.id.buyerordergoodsnametxt) + " " + Screens.text(row, R.id.buyerordergoodsnumbertxt)
                + " " + Screens.text(row, R.id.moitembgoodstotaltxt) + " " + Screens.text(row, R.id.moitembgoodsnumbertxt));
        // Clears toasts so the wait below can only be met by the toast of the tab selected next.
        ShadowToast.reset();
        ((TabLayout) orders.findViewById(R.id.commtablayout)).getTabAt(2).select();
        // With only an unpaid order, the 待发货 tab loads nothing and shows 暂无订单.
        Screens.waitUntil(() -> "暂无订单".equals(Screens.toast()));

        Screens.tap(home, R.id.merchantsbligationll);
        // The home's 待付款 row opens the orders screen straight on tab 1, and firstRow waits for
        // that.
        assertEquals("待付款", Screens.text(firstRow(Screens.next(home), 1), R.id.morderstatustxt));
    }

    @Test
    public void leavingTheOrdersBeforeTheyComeLeavesTheAppRunning() {
        // The order is paid first, so the 待发货 list has an order to load while the screen is left.
        Screens.payByWeChat(buyerPlacesOrder(), server.api);
        Screens.leaveBeforeTheAnswer(server.api, Screens.enterMerchantSide("13800000002"), R.id.merchantssendgoodsll);
    }

    @Test
    public void orderDetailsShowBuyerGoodsAmountsAndState() {
        Screens.payByWeChat(buyerPlacesOrder(), server.api);
        MerchantsOrderActivity orders = openOrders(R.id.merchantssendgoodsll);
        firstRow(orders, 2).findViewById(R.id.mordergoodsll).performClick();
        MOrderDetailsActivity details = Screens.next(orders);
        Screens.waitUntil(() -> !Screens.text(details, R.id.modstatutxt).isEmpty());
        // Reads the paid order's details: status 待发货, its sn, and the buyer's name, company and
        // phone.
        assertEquals("待发货 " + order().sn + " 张采购 上海家居贸易有限公司 13800000001", Screens.text(details, R.id.modstatutxt) + " " + Screens.text(details, R.id.modsntxt)
                + " " + Screens.text(details, R.id.modbuyernametxt) + " " + Screens.text(details, R.id.modbuyercompanynametxt) + " " + Screens.text(details, R.id.modbuyerteltxt));
        assertEquals("张三 13800000001 浙江省杭州市西湖区文三路1号", Screens.text(details, R.id.modbuyeradresstxt));
        // Carriage shows as 0.0 with a closing parenthesis, as laid out. The total stays 1480.0
        // because the order was not repriced. The bottom button offers 发货.
        assertEquals("共1种1件商品 ¥1480.0 0.0) 发货", Screens.text(details, R.id.moitembgoodsnumbertxt) + " " + Screens.text(details, R.id.moitembgoodstotaltxt)
                + " " + Screens.text(details, R.id.buyerordercarriagetxt) + " " + Screens.text(details, R.id.modbottomtxt3));

        // Shipping from the details screen closes it and moves the order to status 3.
        sendGoods(details.findViewById(R.id.modbottomtxt3), "中通快递", "ZT20240001");
        Screens.waitUntil(details::isFinishing);
        assertEquals(3, order().order_status);
    }

    @Test
    public void supplierChangesAnUnpaidOrdersPriceAndTheBuyerSeesIt() {
        buyerPlacesOrder();
        MerchantsOrderActivity orders = openOrders(R.id.merchantsbligationll);
        // Price 1200 plus freight 20 gives a new total of 1220.0, which the list row shows after
        // reloading. The subtotal and carriage read ¥1200.0 and 20.0).
        Dialog dialog = changePrice(firstRow(orders, 1), "1200", "20");
        Screens.waitUntil(() -> ShadowToast.showedToast("修改价格成功"));
        // A successful change closes the dialog.
        assertFalse(dialog.isShowing());
        Screens.waitUntil(() -> "¥1220.0".equals(Screens.text(firstRow(orders, 1), R.id.moitembgoodstotaltxt)));
        assertEquals("¥1200.0 20.0)", Screens.text(firstRow(orders, 1), R.id.buyerordergoodssubtotaltxt) + " " + Screens.text(firstRow(orders, 1), R.id.buyerordercarriagetxt));

        ListView mine = buyerOrders(R.id.myobligationlinear);
        // The buyer's unpaid list must show the same new total, 1220.0, read from the server.
        Screens.waitUntil(() -> mine.getChildCount() > 0 && "¥1220.0".equals(Screens.text(mine.getChildAt(0), R.id.buyerordergoodstotaltxt)));
    }

    @Test
    public void supplierSendsGoodsAndTheBuyerConfirmsReceipt() {
        Screens.payByWeChat(buyerPlacesOrder(), server.api);
        MerchantsOrderActivity orders = openOrders(R.id.merchantssendgoodsll);
        View row = firstRow(orders, 2);
        // The list is kept before shipping, so it can be checked as empty once the tab reloads.
        ListView sent = (ListView) row.getParent();
        Dialog dialog = sendGoods(row.findViewById(R.id.moitembottomsgll), "顺丰速运", "SF1234567");
        Screens.waitUntil(() -> ShadowToast.showedToast("发货成功"));
        assertFalse(dialog.isShowing());
        // the 待发货 list reloads and no longer shows the shipped order
        Screens.waitUntil(() -> "暂无订单".equals(Screens.toast()));
        assertEquals(0, sent.getChildCount());
        // Shipping stores status 3 together with the company and tracking number that were
        // entered.
        assertEquals("3 顺丰速运 SF1234567", order().order_status + " " + order().delivery.express_company + " " + order().delivery.tracking_number);

        ListView mine = buyerOrders(R.id.myforgoodslinear);
        Screens.waitUntil(() -> mine.getChildCount() > 0);
        // The buyer confirms receipt from the 待收货 list. After the dialog's confirm, the order
        // reaches status 4.
        mine.getChildAt(0).findViewById(R.id.buyerorderbottombtn3).performClick();
        Screens.tapInDialog(R.id.dialogconfirmtxt);
        Screens.waitUntil(() -> "确认收货完成".equals(Screens.toast()));
        assertEquals(4, order().order_status);
    }

    @Test
    public void priceAndDeliveryInputAreChecked() {
        PayWayActivity payWay = buyerPlacesOrder();
        MerchantsOrderActivity orders = openOrders(R.id.merchantsbligationll);
        // A price of 0 is refused on the spot and the dialog stays open for a new entry.
        Dialog price = changePrice(firstRow(orders, 1), "0", "20");
        assertEquals("亲，您有商品价格为0，请重新输入！", Screens.toast());
        assertTrue(price.isShowing());
        ((EditText) price.findViewById(R.id.cpfreightedit)).setText("");
        // With the freight field emptied, confirm is refused again and the dialog still shows.
        price.findViewById(R.id.mordersgconfirmtxt).performClick();
        assertEquals("请输入正确的运费", Screens.toast());
        assertTrue(price.isShowing());
        // Neither refused attempt may change the payable amount, which stays at g2's 1480.0.
        assertEquals(1480.0, order().amount_payable, 0);

        // The buyer logs in again before paying, because the steps above ran under the supplier's
        // phone.
        Screens.login("13800000001", "123456");
        Screens.payByWeChat(payWay, server.api);
        orders = openOrders(R.id.merchantssendgoodsll);
        // A four-character tracking number is refused: at least five are required.
        Dialog send = sendGoods(firstRow(orders, 2).findViewById(R.id.moitembottomsgll), "顺丰速运", "1234");
        assertEquals("物流单号至少5位字符", Screens.toast());
        ((EditText) send.findViewById(R.id.mordersgcompanyedit)).setText(" ");
        // A company name of only a space leaves the send button disabled.
        assertFalse(send.findViewById(R.id.mordersgll).isEnabled());
        // No shipment went through, so the order stays paid at status 2.
        assertEquals(2, order().order_status);
    }

    /** The buyer, with a default address, logs in and orders 简约推拉门衣柜 (default spec); ends on the pay screen. */
    private PayWayActivity buyerPlacesOrder() {
        OrderJobsTest.addDefaultAddress(server.api.data);
        Screens.login("13800000001", "123456");
        return Screens.placeOrder("g2");
    }

    private MerchantsOrderActivity openOrders(int row) {
        MerchantsActivity home = Screens.enterMerchantSide("13800000002");
        Screens.tap(home, row);
        return Screens.next(home);
    }

    /** The first order row shown on the given tab, once it is there. */
    private static View firstRow(MerchantsOrderActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.commtabvp);
        // The row tapped in openOrders selects the tab. This wait makes sure the pager is on it
        // before its page is read.
        Screens.waitUntil(() -> pager.getCurrentItem() == tab);
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.morderlistview);
        // Rows come from the server, so the wait holds until at least one is laid out.
        Screens.waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static Dialog changePrice(View row, String price, String freight) {
        ShadowToast.reset();
        row.findViewById(R.id.moitemchangepricetxt).performClick();
        Dialog dialog = Screens.dialogWith(R.id.mochangepricelv);
        ListView lines = dialog.findViewById(R.id.mochangepricelv);
        // The dialog lists the order's lines after loading them. Only the first line's price is
        // set, which is enough for the single-line orders here.
        Screens.waitUntil(() -> lines.getChildCount() > 0);
        ((EditText) lines.getChildAt(0).findViewById(R.id.mochangedgpriceedit)).setText(price);
        ((EditText) dialog.findViewById(R.id.cpfreightedit)).setText(freight);
        dialog.findViewById(R.id.mordersgconfirmtxt).performClick();
        return dialog;
    }

    private static Dialog sendGoods(View button, String company, String number) {
        ShadowToast.reset();
        button.performClick();
        Dialog dialog = Screens.dialogWith(R.id.mordersgcompanyedit);
        ((EditText) dialog.findViewById(R.id.mordersgcompanyedit)).setText(company);
        ((EditText) dialog.findViewById(R.id.mordersgnumberedit)).setText(number);
        // Only the send button submits. The caller reads the toast and the dialog's state
        // afterwards.
        dialog.findViewById(R.id.mordersgll).performClick();
        return dialog;
    }

    /** The buyer logs in, then 我的 and one of its order rows; returns the list of the tab it opens. */
    private static ListView buyerOrders(int row) {
        PersonalOrderActivity orders = Screens.fromMyself(row);
        Screens.waitUntil(() -> Screens.shownPage(orders.getSupportFragmentManager().getFragments()) != null);
        // Reads the list from whichever page is shown, once one is, as the 我的 row chooses the tab.
        return Screens.shownPage(orders.getSupportFragmentManager().getFragments()).findViewById(R.id.listview);
    }

    private Data.Order order() {
        // Each test here places exactly one order, so index 0 is that order.
        return server.api.data.orders.get(0);
    }
}
