/*
 * Tests goods management from the merchant centre as the supplier of shop s1. Its tabs 0, 1 and 2
 * are 出售中, 卖完的 and 仓库中, and they list goods whose status is 1, 2 and 3. Deleting sets status 0,
 * taking down sets 2, and putting on sale sets 1. Tests move goods between tabs by editing server
 * data or through the per-row action bar (action) and batch mode, and confirm() answers each
 * confirmation dialog and waits for its toast. row() searches only the list's laid-out children,
 * so the h1000dp qualifier gives a screen tall enough for the seeded rows to be laid out.
 */
package com.zalrevex.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.Screens;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Goods management (出售中 / 卖完的 / 仓库中) from the merchant centre, with the seeded supplier of shop s1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MerchantGoodsJobsTest {
    @Rule public LocalServer server = new LocalServer();

    @Test
    public void onSaleGoodsAreTakenDownAndDeletedOneByOneAndInBatch() {
        View page = tab(openGoodsManagement(), 0);
        // Each single action must also remove the row from the on-sale list. The wait below holds
        // until that reload happened.
        confirm(action(page, "大理石茶几", R.id.mgmstopsellbtn), "商品下架成功");
        Screens.waitUntil(() -> row(page, "大理石茶几") == null);
        confirm(action(page, "北欧布艺沙发", R.id.mgmgoodsdeletebtn), "删除商品成功");
        Screens.waitUntil(() -> row(page, "北欧布艺沙发") == null);

        page.findViewById(R.id.mgmbatcheditortxt).performClick();
        select(page, "简约推拉门衣柜");
        // Batch take-down of the selected goods. Select all then picks what is left on sale, and
        // batch delete removes it.
        confirm(page.findViewById(R.id.mgmbottomstopsellll), "商品下架成功");
        page.findViewById(R.id.mgmbottomallll).performClick();
        confirm(page.findViewById(R.id.mgmbottomdeletell), "删除商品成功");
        Screens.waitUntil(() -> row(page, "实木双人床") == null);
        // Reads by id: g4 taken down (2), g3 deleted (0), g2 taken down in batch (2), g1 deleted
        // in batch (0).
        assertEquals("2 0 2 0", status("g4") + " " + status("g3") + " " + status("g2") + " " + status("g1"));
    }

    @Test
    public void takenDownGoodsAreDeletedOneByOneAndInBatch() {
        // Status 2 puts g1 to g3 on the 卖完的 tab, leaving g4 on sale.
        goods("g1").status = 2;
        goods("g2").status = 2;
        goods("g3").status = 2;
        View page = tab(openGoodsManagement(), 1);
        confirm(action(page, "北欧布艺沙发", R.id.mgmgoodsdeletebtn), "删除商品成功");
        Screens.waitUntil(() -> row(page, "北欧布艺沙发") == null);

        row(page, "实木双人床");
        page.findViewById(R.id.mgmbatcheditortxt).performClick();
        page.findViewById(R.id.mgmbottomallll).performClick();
        confirm(page.findViewById(R.id.mgmbottomdeletell), "删除商品成功");
        Screens.waitUntil(() -> row(page, "实木双人床") == null);
        // g3 deleted singly and g2 and g1 in batch all end at 0, while g4 on sale keeps 1 because
        // select all acts only on the open tab.
        assertEquals("0 0 0 1", status("g3") + " " + status("g2") + " " + status("g1") + " " + status("g4"));
    }

    @Test
    public void warehouseGoodsArePutOnSaleAndDeletedOneByOneAndInBatch() {
        // Status 3 puts g1 to g3 on the 仓库中 tab.
        goods("g1").status = 3;
        goods("g2").status = 3;
        goods("g3").status = 3;
        MGoodsManageAcitivity screen = openGoodsManagement();
        View page = tab(screen, 2);
        View delete = action(page, "北欧布艺沙发", R.id.mgmgoodsdeletebtn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        confirm(delete, "删除商品成功");
        Screens.waitUntil(() -> row(page, "北欧布艺沙发") == null);
        // On this tab the same mgmstopsellbtn puts goods on sale, and the toast says so.
        confirm(action(page, "简约推拉门衣柜", R.id.mgmstopsellbtn), "商品上架成功");
        Screens.waitUntil(() -> row(page, "简约推拉门衣柜") == null);

        page.findViewById(R.id.mgmbatcheditortxt).performClick();
        page.findViewById(R.id.mgmbottomallll).performClick();
        confirm(page.findViewById(R.id.mgmbottomstopsellll), "商品上架成功");
        // g3 deleted (0), g2 put on sale singly (1), g1 put on sale in batch (1). Both then show
        // on the on-sale tab.
        assertEquals("0 1 1", status("g3") + " " + status("g2") + " " + status("g1"));
        View onSale = tab(screen, 0);
        Screens.waitUntil(() -> row(onSale, "实木双人床") != null && row(onSale, "简约推拉门衣柜") != null);
    }

    @Test
    public void leavingTheGoodsBeforeTheyComeLeavesTheAppRunning() {
        Screens.leaveBeforeTheAnswer(server.api, Screens.enterMerchantSide("13800000002"), R.id.merchantsgoodsmanagerelate);
    }

    @Test
    public void batchEditNeedsGoodsAndASelection() {
        MGoodsManageAcitivity screen = openGoodsManagement();
        View onSale = tab(screen, 0);
        Screens.waitUntil(() -> row(onSale, "实木双人床") != null);
        onSale.findViewById(R.id.mgmbatcheditortxt).performClick();
        onSale.findViewById(R.id.mgmbottomdeletell).performClick();
        // The empty-selection refusal is shown at once, with no server round trip.
        assertEquals("您还未选中任何商品！", Screens.toast());

        // With the seeded data, tabs 1 and 2 have no goods: each shows the empty message and hides
        // batch edit.
        for (int i = 1; i <= 2; i++) {
            View empty = tab(screen, i);
            Screens.waitUntil(() -> "还没有任何商品哦～".equals(((TextView) empty.findViewById(R.id.nodatatitletxt)).getText().toString()));
            assertEquals(View.GONE, empty.findViewById(R.id.mgmbatcheditortxt).getVisibility());
        }
    }

    private MGoodsManageAcitivity openGoodsManagement() {
        MerchantsActivity home = Screens.enterMerchantSide("13800000002");
        Screens.tap(home, R.id.merchantsgoodsmanagerelate);
        return Screens.next(home);
    }

    /** Selects the tab as a user taps it and returns its page. */
    private static View tab(MGoodsManageAcitivity screen, int index) {
        ((TabLayout) screen.findViewById(R.id.mgoodsmanagtab)).getTabAt(index).select();
        Screens.waitUntil(() -> true);
        ViewPager pager = screen.findViewById(R.id.mgoodsmanagevp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The shown row of the goods named, or null. */
    private static View row(View page, String name) {
        ListView list = page.findViewById(R.id.mgoodsmanagelistview);
        // The loop stops at once when the list is hidden, for example behind the empty state, so
        // row() then returns null.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.gm_goods_title_txt)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** Opens the row's action bar with its status icon and returns the button asked for. */
    private static View action(View page, String name, int button) {
        Screens.waitUntil(() -> row(page, name) != null);
        // Tapping the status icon opens the row's action bar, and the wait below holds until it is
        // visible.
        row(page, name).findViewById(R.id.gm_goodsstate_imags).performClick();
        Screens.waitUntil(() -> row(page, name).findViewById(R.id.lin_bottom).getVisibility() == View.VISIBLE);
        return row(page, name).findViewById(button);
    }

    private static void select(View page, String name) {
        // The select circle shows only in batch mode, so the wait also checks that batch edit took
        // effect.
        Screens.waitUntil(() -> row(page, name) != null && row(page, name).findViewById(R.id.selectrl).getVisibility() == View.VISIBLE);
        row(page, name).findViewById(R.id.mgmselectimg).performClick();
    }

    /** Taps the button, confirms the dialog it opens and waits for the toast. */
    private static void confirm(View button, String toast) {
        // Clears earlier toasts so the wait cannot be met by an older one. Test one, for example,
        // expects 商品下架成功 twice in a row.
        ShadowToast.reset();
        button.performClick();
        Screens.tapInDialog(R.id.dialogconfirmtxt);
        Screens.waitUntil(() -> toast.equals(Screens.toast()));
    }

    private Data.Goods goods(String id) {
        // Throws NoSuchElementException when no seeded goods have this id.
        return server.api.data.goods.stream().filter(g -> g.id.equals(id)).findFirst().get();
    }

    private int status(String id) {
        return goods(id).status;
    }
}
