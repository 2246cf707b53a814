/*
 * Checks that each bottom radio button of MainActivity leaves exactly one visible fragment in the
 * main container, and that it is of the type paired with that button.
 */
package com.zalrevex.ui;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.zalrevex.fragment.ClassificationFragment;
import com.zalrevex.fragment.HomeFragment;
import com.zalrevex.fragment.MyselfFragment;
import com.zalrevex.fragment.ShoppingCartFragment;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void eachTabButtonShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and tabs are paired by index. Home comes last, so the loop first moves away from
        // the screen the activity opens on.
        int[] buttons = {R.id.mainclassificationbtn, R.id.mainshoppingcartbtn, R.id.mainmyselfbtn, R.id.mainhomebtn};
        Class<?>[] tabs = {ClassificationFragment.class, ShoppingCartFragment.class, MyselfFragment.class, HomeFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            ((RadioButton) activity.findViewById(buttons[i])).performClick();
            // Runs pending main-looper work so the tab's fragment transaction has been applied
            // before the fragments are counted.
            shadowOf(getMainLooper()).idle();
            int shown = 0;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Only fragments in the main container that are not hidden count, so fragments
                // kept hidden from earlier tabs do not fail the check.
                if (f.getId() == R.id.mainfragmentcontainer && !f.isHidden()) {
                    assertTrue(tabs[i].isInstance(f));
                    shown++;
                }
            }
            // Exactly one must be shown: a previous tab left visible would make this 2.
            assertEquals(1, shown);
        }
    }
}
