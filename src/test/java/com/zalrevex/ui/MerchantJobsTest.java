package com.zalrevex.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zalrevex.fragment.InformationFragment;
import com.zalrevex.fragment.MCustomerFragment;
import com.zalrevex.fragment.MerchantsPersonalCenterFragment;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zalrevex.Screens.login;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant jobs: enter and leave the merchant centre, its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    @Rule public LocalServer server = new LocalServer();

    /** Logs in, opens the Myself tab and taps 切换, as a user does. */
    private static MainActivity tapSwitch(String phone) {
        login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainmyselfbtn);
        tap(main, R.id.myswitchbtn);
        return main;
    }

    static MerchantsActivity enter(String phone) {
        MerchantsActivity merchants = next(tapSwitch(phone));
        waitUntil(() -> "s1".equals(prefs().getString("storeid", "")) || "s2".equals(prefs().getString("storeid", "")));
        return merchants;
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE);
    }

    @Test
    public void supplierEntersMerchantCentreAndLeavesAgain() {
        MerchantsActivity merchants = enter("13800000002");
        assertEquals("s1", prefs().getString("storeid", ""));
        assertEquals("木艺家居旗舰店", prefs().getString("storename", ""));
        assertTrue(shown(merchants) instanceof MerchantsPersonalCenterFragment);
        tap(merchants, R.id.merchantsswitchbtn);
        assertTrue(merchants.isFinishing());
    }

    @Test
    public void buyerCannotSwitch() {
        MainActivity main = tapSwitch("13800000001");
        assertEquals("对不起你暂不是供应商无法切换！", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void merchantTabsSwitch() {
        MerchantsActivity merchants = enter("13800000003");
        tap(merchants, R.id.merchantsmarketingbtn);
        assertTrue(shown(merchants) instanceof InformationFragment);
        assertEquals("暂无营销活动", ((TextView) merchants.findViewById(R.id.nodatatitletxt)).getText().toString());
        tap(merchants, R.id.merchantscustomerbtn);
        assertTrue(shown(merchants) instanceof MCustomerFragment);
        tap(merchants, R.id.merchantsmyselfbtn);
        assertTrue(shown(merchants) instanceof MerchantsPersonalCenterFragment);
    }

    private static Fragment shown(MerchantsActivity merchants) {
        return merchants.getSupportFragmentManager().findFragmentById(R.id.merchantsfragmentcontainer);
    }
}
