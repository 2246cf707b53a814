/*
 * Tests dealer applications end to end. A buyer opens shop s1's home and applies through its
 * dialog (openShop, applyDialog, apply), then the supplier with phone 13800000002 handles the
 * application from the merchant centre's customer tab, either in the list or on
 * DealerInformationActivity. applications() and openDealerManagement() store the merchant screen
 * in the merchants field, which details() and the tests use to find the screens it starts, so one
 * of them must run first. Outcomes are read back from server data: an application's status becomes
 * 3 when agreed and 2 when refused, and an agreed applicant's user id joins the shop's dealers.
 */
package com.zalrevex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalrevex.Screens.dialogWith;
import static com.zalrevex.Screens.enterMerchantSide;
import static com.zalrevex.Screens.login;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Dealer applications from a buyer to the supplier, my dealers and the add-dealer screen. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDealerJobsTest {
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void buyersApplicationIsListedAndAgreedFromTheList() {
        apply("13800000001", "想做华东区经销商");
        ListView list = applications();
        // With one application, it is row 0.
        View row = list.getChildAt(0);
        assertEquals("13800000001", text(row, R.id.mcitemdealernametxt));
        assertEquals("申请理由:想做华东区经销商", text(row, R.id.mcitemreasontxt));
        row.findViewById(R.id.mcdealerapplypasstxt).performClick();
        Dialog confirm = dialogWith(R.id.dialogcontenttxt);
        // The confirm dialog names the applicant's phone. The dialog's confirm button, not the row
        // button, sends the agreement.
        assertEquals("您确定同意13800000001成为的您供应商?", text(confirm, R.id.dialogcontenttxt));
        confirm.findViewById(R.id.dialogconfirmtxt).performClick();
        waitUntil(() -> "已通过".equals(rowStatus(list)));
        // 3 is the status an agreed application gets, and the applicant u1 is added to shop s1's
        // dealers at the same time.
        assertEquals(3, server.api.data.applications.get(0).status);
        assertTrue(server.api.data.shop("s1").dealers.contains("u1"));
    }

    @Test
    public void applicationOpensInDetailsAndIsAgreedThere() {
        apply("13800000001", "想做华东区经销商");
        DealerInformationActivity details = details(applications(), 0);
        assertEquals("想做华东区经销商", text(details, R.id.dealerapplyreasontxt));
        assertEquals("上海家居贸易有限公司", text(details, R.id.dealercompanynametxt));
        assertEquals("批发商", text(details, R.id.dealerbusinessmodel));
        assertEquals("卧室家具", text(details, R.id.dealerbusinessclasstxt));
        tap(details, R.id.dealerpasstxt);
        waitUntil(() -> text(details, R.id.dealerapplystatustxt).equals("已通过"));
        assertEquals(View.GONE, details.findViewById(R.id.dealerapplyingll).getVisibility());
        assertTrue(server.api.data.shop("s1").dealers.contains("u1"));
    }

    @Test
    public void applicationsAreRefusedFromTheListAndFromTheDetails() {
        apply("13800000001", "想做华东区经销商");
        apply("13800000003", "北欧风格门店");
        ListView list = applications();
        // Row 0 holds the later application: the refuse dialog names 13800000003, who applied
        // second. So the earlier applicant is at row 1, refused below from the details screen.
        list.getChildAt(0).findViewById(R.id.mcdealerapplynopasstxt).performClick();
        Dialog confirm = dialogWith(R.id.dialogcontenttxt);
        assertEquals("您确定拒绝13800000003的经销商申请?", text(confirm, R.id.dialogcontenttxt));
        confirm.findViewById(R.id.dialogconfirmtxt).performClick();
        waitUntil(() -> "未通过".equals(rowStatus(list)));
        DealerInformationActivity details = details(list, 1);
        tap(details, R.id.dealernopasstxt);
        waitUntil(() -> text(details, R.id.dealerapplystatustxt).equals("未通过"));
        // Both refusals leave status 2 and add no dealer.
        for (Data.Application a : server.api.data.applications) assertEquals(2, a.status);
        assertTrue(server.api.data.shop("s1").dealers.isEmpty());
    }

    /** An application handled meanwhile: refuse gets its server-error message, agree its already-a-dealer one. */
    @Test
    public void handledApplicationGetsItsMessageOnTheDetailsScreen() {
        apply("13800000001", "想做华东区经销商");
        DealerInformationActivity details = details(applications(), 0);
        // The status is changed behind the open details screen, so its refuse request fails and
        // shows the server-error toast.
        server.api.data.applications.get(0).status = 2;
        tap(details, R.id.dealernopasstxt);
        waitUntil(() -> "服务器连接错误".equals(toast()));
        // Making u1 a dealer directly makes the agree request answer with the already-a-dealer
        // toast.
        server.api.data.shop("s1").dealers.add("u1");
        tap(details, R.id.dealerpasstxt);
        waitUntil(() -> "已经是经销商了!".equals(toast()));
        // Neither request went through, so the pending-application section stays visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.dealerapplyingll).getVisibility());
    }

    @Test
    public void myDealersListsTheAgreedOnes() {
        // Seeds u1 as an agreed dealer without going through an application.
        server.api.data.shop("s1").dealers.add("u1");
        openDealerManagement();
        tap(merchants, R.id.mcdmmydealerrl);
        MCustomerMyDealerActivity mine = next(merchants);
        ListView list = mine.findViewById(R.id.mcmydealerlv);
        // One dealer in data gives exactly one row, showing the buyer's name and phone.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("张采购", text(list.getChildAt(0), R.id.mcmydealeritemnametxt));
        assertEquals("13800000001", text(list.getChildAt(0), R.id.mcmydealeritemteltxt));
    }

    @Test
    public void addDealerScreenShowsItsSixRowsAndGoesBack() {
        openDealerManagement();
        tap(merchants, R.id.mcdmadddrl);
        MCustomerAddDeaalerActivity add = next(merchants);
        assertEquals("新增经销商", text(add, R.id.topmiddletxt));
        // All six ways to add a dealer must be visible.
        for (int id : new int[]{R.id.mcaphonecontactsll, R.id.mcawechatfriendsll, R.id.mcawechatcirclell,
                R.id.mcaqqfriendsll, R.id.mcaqqspacell, R.id.mcamanualadll}) {
            assertEquals(View.VISIBLE, add.findViewById(id).getVisibility());
        }
        tap(add, R.id.topleftimg);
        assertTrue(add.isFinishing());
    }

    @Test
    public void applyDialogWantsAReasonAndRefusesTheOwnShop() {
        // The supplier opens their own shop s1, so the server is expected to refuse.
        Dialog dialog = applyDialog(openShop("13800000002"));
        ((EditText) dialog.findViewById(R.id.dealerdgedit)).setText("  ");
        // A reason of only spaces is rejected on the spot, with the toast already showing. The
        // own-shop refusal comes later, from the server's answer, hence the wait.
        dialog.findViewById(R.id.dealerdgconfirmtxt).performClick();
        assertEquals("请输入申请理由", toast());
        ((EditText) dialog.findViewById(R.id.dealerdgedit)).setText("自己的店");
        dialog.findViewById(R.id.dealerdgconfirmtxt).performClick();
        waitUntil(() -> "对不起，不能申请成为自己的经销商".equals(toast()));
        // Neither attempt may leave an application in server data.
        assertTrue(server.api.data.applications.isEmpty());
    }

    /**
     * Set by applications() and openDealerManagement(). details() and the tests call
     * next(merchants) on it, so it must be set before they run.
     */
    private MerchantsActivity merchants;

    private DealerInformationActivity details(ListView list, int row) {
        // Clicks the row as the list would, passing row as both position and id. The details
        // screen is started from the merchant screen, which is why next(merchants) finds it.
        list.performItemClick(list.getChildAt(row), row, row);
        DealerInformationActivity details = next(merchants);
        // The dealer name is filled only once the details have loaded, so the field checks that
        // follow read loaded values.
        waitUntil(() -> !text(details, R.id.dealernametxt).isEmpty());
        return details;
    }

    /** The supplier of s1 enters the merchant side and opens the customer tab's application list. */
    private ListView applications() {
        merchants = enterMerchantSide("13800000002");
        tap(merchants, R.id.merchantscustomerbtn);
        ListView list = merchants.findViewById(R.id.mcdealerapplylv);
        // Waits for at least one row, as the list is filled from the server.
        waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static String rowStatus(ListView list) {
        TextView status = list.getChildAt(0).findViewById(R.id.mcdealerapplystatustxt);
        // A hidden status view reads as empty, so waits keep polling until the status is both
        // shown and set.
        return status.getVisibility() == View.VISIBLE ? status.getText().toString() : "";
    }

    /** The supplier of s1 enters the merchant side and opens 经销商管理 on the customer tab. */
    private void openDealerManagement() {
        merchants = enterMerchantSide("13800000002");
        tap(merchants, R.id.merchantscustomerbtn);
        // The customer tab must be selected first; the dealer-management button is tapped on that
        // tab.
        tap(merchants, R.id.mcdealermanagebtn);
    }

    /**
     * The user logs in and opens shop s1, once its home has loaded: only that answer makes the
     * 经销商申请 tab open the dialog (the layout already shows the text 经销商申请).
     */
    private static StoreHomeActivity openShop(String phone) {
        login(phone, "123456");
        StoreHomeActivity shop = Robolectric.buildActivity(StoreHomeActivity.class,
                new Intent().putExtra("shopid", "s1")).setup().get();
        waitUntil(() -> text(shop, R.id.shstorenametxt).equals("木艺家居旗舰店"));
        assertEquals("经销商申请", text(shop, R.id.storehomebusinessapplytxttab));
        return shop;
    }

    private static Dialog applyDialog(StoreHomeActivity shop) {
        tap(shop, R.id.storehomebusinessapplylltab);
        return dialogWith(R.id.dealerdgedit);
    }

    /** The user applies to shop s1 through its dealer-application dialog. */
    private void apply(String phone, String reason) {
        StoreHomeActivity shop = openShop(phone);
        Dialog dialog = applyDialog(shop);
        ((EditText) dialog.findViewById(R.id.dealerdgedit)).setText(reason);
        dialog.findViewById(R.id.dealerdgconfirmtxt).performClick();
        // The tab's text changes to 我的经销商 only after a successful application, so waiting here
        // makes sure the application is in server data before the test goes on.
        waitUntil(() -> text(shop, R.id.storehomebusinessapplytxttab).equals("我的经销商"));
    }
}
