/*
 * Checks entering the merchant centre and moving through its tabs for the seeded suppliers, and
 * that a plain buyer's switch button is refused with a toast and starts nothing. Entering as the
 * supplier of s1 stores the shop id and name in preferences and opens the personal-centre fragment
 * first. Both the switch button and back finish the merchant screen.
 */
package com.zalrevex.ui;

import android.support.v4.app.Fragment;

import com.zalrevex.fragment.InformationFragment;
import com.zalrevex.fragment.MCustomerFragment;
import com.zalrevex.fragment.MerchantsPersonalCenterFragment;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalrevex.Screens.enterMerchantSide;
import static com.zalrevex.Screens.prefs;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.tapMyselfRow;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Merchant jobs: enter and leave the merchant centre, its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest {
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void supplierEntersMerchantCentreAndLeavesAgain() {
        MerchantsActivity merchants = enterMerchantSide("13800000002");
        // Entering must leave the store id and name in preferences. Empty defaults make a missing
        // key fail the check.
        assertEquals("s1", prefs().getString("storeid", ""));
        assertEquals("木艺家居旗舰店", prefs().getString("storename", ""));
        assertTrue(shown(merchants) instanceof MerchantsPersonalCenterFragment);
        tap(merchants, R.id.merchantsswitchbtn);
        assertTrue(merchants.isFinishing());
    }

    @Test
    public void buyerCannotSwitch() {
        MainActivity main = tapMyselfRow("13800000001", R.id.myswitchbtn);
        assertEquals("对不起你暂不是供应商无法切换！", toast());
        // null means the refused switch started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void merchantTabsSwitch() {
        MerchantsActivity merchants = enterMerchantSide("13800000003");
        tap(merchants, R.id.merchantsmarketingbtn);
        assertTrue(shown(merchants) instanceof InformationFragment);
        // The marketing tab has no data for this supplier, so its empty title shows.
        assertEquals("暂无营销活动", text(merchants, R.id.nodatatitletxt));
        tap(merchants, R.id.merchantscustomerbtn);
        assertTrue(shown(merchants) instanceof MCustomerFragment);
        tap(merchants, R.id.merchantsmyselfbtn);
        assertTrue(shown(merchants) instanceof MerchantsPersonalCenterFragment);
        // Back from the merchant centre finishes it rather than returning to an earlier tab.
        merchants.onBackPressed();
        assertTrue(merchants.isFinishing());
    }

    private static Fragment shown(MerchantsActivity merchants) {
        // The fragment currently attached to the container is the one a tab tap put there.
        return merchants.getSupportFragmentManager().findFragmentById(R.id.merchantsfragmentcontainer);
    }
}
