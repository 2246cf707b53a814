/*
 * Drives the buyer's checkout through the real screens under Robolectric, against a fresh
 * LocalServer per test, and checks both what the screens show and what lands in the server's Data
 * lists. The helpers build on each other. address seeds an address. buyNow goes from goods details
 * through 立即购买 to a settled confirm screen. payWay adds a default address, logs the buyer in and
 * taps 付款 to reach PayWayActivity. weChat taps 微信支付 and returns the screen that handles WeChat's
 * answer. That answer is taken from the static WXAPIFactory.payErrCode, so tests set it before
 * tapping.
 */
package com.zalrevex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;
import com.zalrevex.ui.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.zalrevex.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs: buy now, confirm an order (from the cart and from buy now), pay. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    /**
     * Each test gets its own server, whose api.data holds the addresses, cart, orders and payments
     * that the tests seed and later inspect.
     */
    @Rule public LocalServer server = new LocalServer();

    @After
    public void weChatAnswersUnpaidAgain() {
        // payErrCode is static and outlives a test, so without this reset a 0 or -2 set in
        // weChatAnswerPaths would leak into the next test. -1 is the answer under which
        // payAnswersUnpaidAndLeavingGoesToUnpaidOrders expects the 支付失败 toast.
        WXAPIFactory.payErrCode = -1;
    }

    private void address(String name, int isDefault) {
        Data d = server.api.data;
        // Holds the Data monitor while drawing the id and adding, so both happen as one step
        // against any other code that locks the same object.
        synchronized (d) {
            Data.Address a = new Data.Address();
            a.id = d.id();
            a.user = "u1";
            a.consignee = name;
            a.consignee_phone = "13900000000";
            a.consignee_address = "文三路1号";
            a.zip_code = "310000";
            a.area_id = 110101;
            // 1 marks the default address: in the cart test, choosing an address in the list turns
            // its is_default from 0 to 1, and the confirm screen then shows that consignee.
            a.is_default = isDefault;
            d.addresses.add(a);
        }
    }

    /** Goods details (as the lists open it) → 立即购买 → the confirm screen, settled. */
    private PersonalConfimOrderActivity buyNow(String goodsId) {
        GoodsDetailsActivity details = goodsDetails(goodsId);
        tap(details, R.id.gdbuyimmtxt);
        // Tapping 立即购买 must close the details screen, so the confirm screen replaces it rather
        // than stacking on it.
        assertTrue(details.isFinishing());
        PersonalConfimOrderActivity confirm = next(details);
        // Returns only once the pay button reads 付款(n), so callers can read counts and totals
        // straight away.
        waitUntil(() -> text(confirm, R.id.confimpaytxt).startsWith("付款("));
        return confirm;
    }

    /** Buy now with an address, 付款: the pay screen for a new unpaid order. */
    private PayWayActivity payWay() {
        // A default address is needed here. Without any address the confirm screen shows 付款(0) and
        // disables the button, as confirmFromCartWithoutThenWithTheChosenAddress shows.
        address("李四", 1);
        login("13800000001", "123456");
        PersonalConfimOrderActivity confirm = buyNow("g7");
        tap(confirm, R.id.confimpaytxt);
        // The confirm screen finishes only after it has started the pay screen, so next(confirm)
        // finds it.
        waitUntil(confirm::isFinishing);
        return next(confirm);
    }

    private Data.Order order() {
        // Used only by tests that create exactly one order, so index 0 is that order.
        return server.api.data.orders.get(0);
    }

    private static String outTradeNo() {
        // The app stores the trade number of its latest pay request under out_trade_no. An empty
        // default means none has been stored yet.
        return prefs().getString("out_trade_no", "");
    }

    /** 微信支付: the WeChat stand-in answers with WXAPIFactory.payErrCode; that answer's screen. */
    private WXPayEntryActivity weChat(PayWayActivity pay) {
        return weChat(pay, false);
    }

    /** paid: before the app checks, the server hears from WeChat that the payment was made (tests only). */
    private WXPayEntryActivity weChat(PayWayActivity pay, boolean paid) {
        tap(pay, R.id.weixinpaytxt);
        // The wait ends once the pay screen has started its next activity. That tap has already
        // stored a fresh out_trade_no, so the notice below names this request.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        if (paid) server.api.notifyPaid(outTradeNo());
        return next(pay);
    }

    @Test
    public void buyNowFromGoodsDetailsSkipsTheCart() {
        address("李四", 1);
        login("13800000001", "123456");
        PersonalConfimOrderActivity confirm = buyNow("g1");
        assertEquals("付款(1)", text(confirm, R.id.confimpaytxt));
        assertEquals("¥2680.0", text(confirm, R.id.confimordertotalmoneytxt));
        View shop = laidOutRows(confirm, R.id.confimorderlv).get(0);
        assertEquals("木艺家居旗舰店", text(shop, R.id.buyerordershopnametxt));
        assertEquals("共1件商品", text(shop, R.id.conordertotalnumtxt));
        tap(confirm, R.id.confimpaytxt);
        waitUntil(confirm::isFinishing);
        PayWayActivity pay = next(confirm);
        assertEquals(1, server.api.data.orders.size());
        // The pay screen gets the new order's ids through the orderIdList extra, here a list of
        // one.
        assertEquals(List.of(order().id), pay.getIntent().getStringArrayListExtra("orderIdList"));
        assertEquals("g1s1", order().lines.get(0).spec_id);
        assertEquals(1, order().lines.get(0).quantity);
        assertEquals(1, order().order_status);
        assertTrue(server.api.data.cart.isEmpty());
    }

    @Test
    public void confirmFromCartWithoutThenWithTheChosenAddress() {
        login("13800000001", "123456");
        CartJobsTest.inCart(server.api.data, "g1s1", 2);
        CartJobsTest.inCart(server.api.data, "g5s1", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainshoppingcartbtn);
        // Waits for two groups, one per shop, before settling, so select all has lines to pick.
        waitUntil(() -> ((ExpandableListView) main.findViewById(R.id.shopcarlv)).getExpandableListAdapter().getGroupCount() == 2);
        tap(main, R.id.btnsettletxt);
        assertEquals("亲，请先选择商品！", toast());
        tap(main, R.id.scselectallimg);
        tap(main, R.id.btnsettletxt);
        PersonalConfimOrderActivity confirm = next(main);
        waitUntil(() -> text(confirm, R.id.confimpaytxt).startsWith("付款("));
        assertEquals("付款(0)", text(confirm, R.id.confimpaytxt));
        assertFalse(confirm.findViewById(R.id.confimpaytxt).isEnabled());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confimorderconnulltxt).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.confimorderconll).getVisibility());
        assertEquals("¥6740.0", text(confirm, R.id.confimordertotalmoneytxt));
        List<View> shops = laidOutRows(confirm, R.id.confimorderlv);
        assertEquals("木艺家居旗舰店", text(shops.get(0), R.id.buyerordershopnametxt));
        assertEquals("¥5360.0", text(shops.get(0), R.id.conordertotalmoneytxt));
        assertEquals("北欧风尚家具店", text(shops.get(1), R.id.buyerordershopnametxt));

        // Both addresses are seeded only now, after the confirm screen opened, and neither is
        // default, so picking one in the list is the only way it becomes the chosen address.
        address("李四", 0); // the user adds two addresses in the list
        address("王五", 0);
        tap(confirm, R.id.confirmordertopll);
        PersonalRecieveraddressActivity list = next(confirm);
        waitUntil(() -> laidOutRows(list, R.id.recieveraddresslistview).size() == 2);
        // Clicking the second row's default area makes the server mark that address as default,
        // which the next wait checks.
        laidOutRows(list, R.id.recieveraddresslistview).get(1).findViewById(R.id.myaddressdefll).performClick();
        waitUntil(() -> server.api.data.addresses.get(1).is_default == 1);
        list.finish();
        // Robolectric does not bring the confirm screen back by itself when the list finishes, so
        // onResume is called directly. The wait after it shows that the screen reloads the default
        // address at that point.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(confirm);
        waitUntil(() -> text(confirm, R.id.confimnametxt).equals("收货人：王五"));
        // With an address chosen, the count becomes 2 and the button enables: one order will be
        // created per shop.
        assertEquals("付款(2)", text(confirm, R.id.confimpaytxt));
        assertEquals("收货地址：浙江省杭州市西湖区文三路1号", text(confirm, R.id.confimareatxt));

        tap(confirm, R.id.confimpaytxt);
        waitUntil(confirm::isFinishing);
        PayWayActivity pay = next(confirm);
        // One order per shop reaches the pay screen and the server. Each carries the chosen
        // consignee and status 1, and the cart is emptied.
        assertEquals(2, pay.getIntent().getStringArrayListExtra("orderIdList").size());
        assertEquals(2, server.api.data.orders.size());
        for (Data.Order o : server.api.data.orders) {
            assertEquals("王五", o.consignee);
            assertEquals(1, o.order_status);
        }
        assertTrue(server.api.data.cart.isEmpty());
    }

    @Test
    public void payAnswersUnpaidAndLeavingGoesToUnpaidOrders() {
        PayWayActivity pay = payWay();
        WXPayEntryActivity wx = weChat(pay);
        waitUntil(wx::isFinishing);
        assertEquals("支付失败，系统繁忙请稍后再试", toast());
        Data.Payment p = server.api.data.payments.get(0);
        assertEquals(p.out_trade_no, outTradeNo());
        assertEquals(List.of(order().id), p.order_ids);
        assertFalse(p.paid);
        assertEquals(1, order().order_status);

        tap(pay, R.id.topleftimg);
        // Leaving the pay screen asks for confirmation first. Only after the dialog's confirm does
        // it finish and start PersonalOrderActivity with flag 1.
        tapInDialog(R.id.dialogconfirmtxt);
        assertTrue(pay.isFinishing());
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(PersonalOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("flag", 0));
    }

    @Test
    public void weChatAnswerPaths() {
        PayWayActivity pay = payWay();
        WXAPIFactory.payErrCode = -2;
        WXPayEntryActivity wx = weChat(pay);
        waitUntil(wx::isFinishing);
        assertEquals("取消支付", toast());

        WXAPIFactory.payErrCode = 0; // WeChat says paid, the server's check says not
        // The toast record is cleared so the next wait can be satisfied only by this round's
        // failure toast.
        ShadowToast.reset();
        WXPayEntryActivity unpaid = weChat(pay);
        waitUntil(() -> unpaid.isFinishing() && "支付失败，系统繁忙请稍后再试".equals(toast()));
        assertEquals(1, order().order_status);

        // payErrCode is still 0 here. The difference from the previous round is only the server
        // notice, sent before the answer screen checks.
        WXPayEntryActivity paid = weChat(pay, true);
        waitUntil(() -> paid.isFinishing());
        assertEquals("支付成功", toast());
        Intent main = shadowOf(paid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("flag", 0));
        assertEquals(2, order().order_status);

        tap(pay, R.id.weixinpaytxt); // nothing left to pay
        waitUntil(() -> "支付失败".equals(toast()));
    }
}
