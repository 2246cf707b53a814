/*
 * Drives the merchant-side store management and business data screens under Robolectric against a
 * LocalServer rule, then checks both the texts on screen and the shop and order records held in
 * server.api.data. storeManagement and businessData open their screens from the merchant centre
 * and keep the MerchantsActivity in a field, so a later storeManagement(null) reuses it. edit
 * opens a row's input dialog and fills it, leaving confirm to the caller. order seeds paid or
 * unpaid orders, so a test must seed before businessData loads the screen.
 */
package com.zalrevex.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.zalrevex.Screens.dialogWith;
import static com.zalrevex.Screens.enterMerchantSide;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Store management and business data, from the merchant centre's personal page. */
@RunWith(RobolectricTestRunner.class)
public class MerchantStoreJobsTest {
    /**
     * Created anew with each test instance; the tests seed and inspect server.api.data through it.
     */
    @Rule public LocalServer server = new LocalServer();

    /**
     * Paired by index with TEXTS: tapping ROWS[i] edits the field whose value shows in TEXTS[i],
     * and the values array in the first test follows the same order.
     */
    private static final int[] ROWS = {R.id.msmstorenamerelative, R.id.msmmaingoodsrelative, R.id.msmintroductionrelative,
            R.id.msmstoreannouncementrelative, R.id.msmphonerelative, R.id.msmcontactpeoplerelative};
    private static final int[] TEXTS = {R.id.msmstorenametxt, R.id.msmmaingoodstxt, R.id.msmintroductiontxt,
            R.id.msmstoreannouncementtxt, R.id.msmphonetxt, R.id.msmcontactpeopletxt};

    /**
     * Set by businessData or by storeManagement when given a phone; storeManagement(null) taps
     * into this activity, so it needs an earlier such call in the same test.
     */
    private MerchantsActivity merchants;

    @Test
    public void storeFieldsAreEditedAndShowAgain() {
        MStoreMangeActivity manage = storeManagement("13800000002");
        String[] values = {"木艺家居总店", "实木床/餐桌", "三十年老厂", "新品八折", "13912345678", "李经理"};
        // Baseline toast count, so each save is matched by count as well as text, since every save
        // shows the same text.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < ROWS.length; i++) {
            // Toast count expected after row i is saved, one new toast per confirmed edit: with a
            // baseline of 3, the third row (i = 2) waits for 6.
            int saved = toasts + i + 1;
            edit(manage, ROWS[i], values[i]).findViewById(R.id.inputdialogconfirmtxt).performClick();
            // The row shows the new value right after confirm, before the save toast is awaited.
            assertEquals(values[i], text(manage, TEXTS[i]));
            waitUntil(() -> ShadowToast.shownToastCount() == saved && "保存成功".equals(toast()));
        }
        // After all six saves the merchant's shop record, s1, holds every value in the same order.
        Data.Shop shop = server.api.data.shop("s1");
        assertEquals("木艺家居总店|实木床/餐桌|三十年老厂|新品八折|13912345678|李经理", String.join("|", shop.shop_name,
                shop.main_business, shop.descriptions, shop.announcement, shop.tel, shop.linkman));
        // Reopens the screen from the same merchant centre, so the values shown come from a fresh
        // load.
        MStoreMangeActivity again = storeManagement(null);
        for (int i = 0; i < TEXTS.length; i++) {
            assertEquals(values[i], text(again, TEXTS[i]));
        }
    }

    /** Empty text disables confirm and asks for input (the announcement alone may be empty); a bad phone is refused. */
    @Test
    public void editDialogChecksItsInput() {
        MStoreMangeActivity manage = storeManagement("13800000002");
        // With an empty store name, confirm stays disabled and the hint asks for the name.
        Dialog name = edit(manage, R.id.msmstorenamerelative, "");
        assertFalse(name.findViewById(R.id.inputdialogconfirmtxt).isEnabled());
        assertEquals("请输入店铺名称", ((EditText) name.findViewById(R.id.inputdialogcontentedit)).getHint().toString());
        name.findViewById(R.id.inputdialogcancletxt).performClick();

        // A five-digit phone is refused on confirm: a toast shows, the dialog stays open and the
        // row keeps the seeded number.
        Dialog tel = edit(manage, R.id.msmphonerelative, "12345");
        tel.findViewById(R.id.inputdialogconfirmtxt).performClick();
        assertEquals("请输入正确的手机号码", toast());
        assertTrue(tel.isShowing());
        assertEquals("0571-88886666", text(manage, R.id.msmphonetxt));

        // The announcement alone may be saved empty; the server then holds an empty string, the
        // phone stays unchanged, and a freshly opened screen shows the placeholder text for it.
        Dialog notice = edit(manage, R.id.msmstoreannouncementrelative, "");
        notice.findViewById(R.id.inputdialogconfirmtxt).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        assertEquals("", server.api.data.shop("s1").announcement);
        assertEquals("0571-88886666", server.api.data.shop("s1").tel);
        assertEquals("未填写", text(storeManagement(null), R.id.msmstoreannouncementtxt));
    }

    @Test
    public void businessDataShowsEachPeriodsPaidOrders() {
        // One day in milliseconds.
        long day = 86400000L, now = System.currentTimeMillis();
        // Paid twelve hours before local midnight, so it falls within yesterday and within both
        // longer periods.
        order("s1", "u1", startOfToday() - day / 2, 1000, 2);
        order("s1", "u3", now - 3 * day, 500.5, 1);
        order("s1", "u1", now - 20 * day, 300, 3);
        // paidAt 0 makes an unpaid order, and the next order belongs to shop s2; neither is
        // expected to count.
        order("s1", "u1", 0, 800, 1);
        order("s2", "u1", now - 2 * day, 999, 1);
        // Values read as total, dealers, orders, goods: yesterday holds only the 1000 order (u1, 2
        // pieces); 7 days adds u3's 500.5 order, giving 1500.5, 2 dealers, 2 orders, 3 pieces; 30
        // days adds u1's 300 order, giving 1800.5 with u1 still counted once, 3 orders, 6 pieces.
        Map<String, String> shown = businessData("13800000002");
        assertEquals("1000.0 1 1 2", shown.get("昨日累计支付金额(元)"));
        assertEquals("1500.5 2 2 3", shown.get("最近7天累计支付金额(元)"));
        assertEquals("1800.5 2 3 6", shown.get("最近30天累计支付金额(元)"));
    }

    @Test
    public void businessDataWithoutSalesCheersTheSupplierOn() {
        // No orders are seeded for this merchant, so each of the three pages shows the no-sales
        // text in place of a total, with zero counts.
        Map<String, String> shown = businessData("13800000003");
        assertEquals(3, shown.size());
        for (String s : shown.values()) assertEquals("暂无成交,加油 0 0 0", s);
    }

    /** Opens the store management row of the merchant centre; enters the merchant side first when a phone is given. */
    private MStoreMangeActivity storeManagement(String phone) {
        // A null phone reuses the merchant centre opened earlier in the test.
        if (phone != null) {
            merchants = enterMerchantSide(phone);
        }
        tap(merchants, R.id.mstoremanagerelative);
        MStoreMangeActivity manage = next(merchants);
        // The store name shows the placeholder until the shop data arrives, so this waits for the
        // load before any row is read or edited.
        waitUntil(() -> !text(manage, R.id.msmstorenametxt).equals("未填写"));
        return manage;
    }

    private static Dialog edit(MStoreMangeActivity manage, int row, String value) {
        // Taps the row, takes the dialog holding the input field and replaces its text; confirm is
        // left to the caller so it can inspect the dialog first.
        tap(manage, row);
        Dialog dialog = dialogWith(R.id.inputdialogcontentedit);
        ((EditText) dialog.findViewById(R.id.inputdialogcontentedit)).setText(value);
        return dialog;
    }

    /** The title of each of the three pages mapped to "total dealers orders goods" as shown. */
    private Map<String, String> businessData(String phone) {
        merchants = enterMerchantSide(phone);
        tap(merchants, R.id.mstorebussinessdatarelative);
        MStoreBusinessDataActivity data = next(merchants);
        Map<String, String> shown = new HashMap<>();
        waitUntil(() -> {
            // Rebuilt on every poll, so a page read before its data arrived leaves no stale entry.
            shown.clear();
            for (Fragment f : data.getSupportFragmentManager().getFragments()) {
                View v = f.getView();
                String total = ((TextView) v.findViewById(R.id.mstorebusdatapaytotaltxt)).getText().toString();
                // An empty total means that page has not loaded yet; the poll fails and is tried
                // again.
                if (total.isEmpty()) return false;
                shown.put(((TextView) v.findViewById(R.id.mstorebusdatatitletxt)).getText().toString(), total + " "
                        + ((TextView) v.findViewById(R.id.mstorebusdatapaydealernumbertxt)).getText() + " "
                        + ((TextView) v.findViewById(R.id.mstorebusdataordernumbertxt)).getText() + " "
                        + ((TextView) v.findViewById(R.id.mstorebusdatagoodsnumbertxt)).getText());
            }
            // Ready only once three pages have been read, keyed by their titles.
            return shown.size() == 3;
        });
        return shown;
    }

    /** An order of the shop paid at paidAt (0: still awaiting payment). */
    private void order(String shop, String user, long paidAt, double amount, int pieces) {
        // Paid orders get status 2 and amount_paid equal to the amount; unpaid ones get status 1
        // and nothing paid. A single line carries all the pieces.
        Data.Order o = new Data.Order();
        o.id = server.api.data.id();
        o.shop_id = shop;
        o.user = user;
        o.order_status = paidAt == 0 ? 1 : 2;
        o.pay_time = paidAt;
        o.amount_payable = amount;
        o.amount_paid = paidAt == 0 ? 0 : amount;
        Data.Line l = new Data.Line();
        l.quantity = pieces;
        o.lines.add(l);
        server.api.data.orders.add(o);
    }

    /**
     * Local midnight of today in the system time zone, as epoch milliseconds.
     */
    private static long startOfToday() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
