/*
 * Exercises buyer screens reached from the Myself tab under Robolectric: receiving addresses,
 * collections, coupons, suppliers, feedback and the about page. Each test seeds server.api.data,
 * directly or through small builders such as favourite and coupon, opens a screen with fromMyself
 * and drives it through the Screens helpers. It then checks both the texts on screen and the
 * records the server holds. Screen reads go through rows, row and page, which idle the main looper
 * first so posted work has run. rows flattens each list row into one space-separated string, which
 * is what most assertions compare against.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.fragment.PersonalCollectionGoodsFragment;
import com.zalrevex.fragment.PersonalCollectionSupplierFragment;
import com.zalrevex.fragment.PersonalRcommendSupplierFragment;
import com.zalrevex.fragment.PersonalSupplierCouponFragment;
import com.zalrevex.fragment.PersonalSupplierFragment;
import com.zalrevex.fragment.PersonalSupplierGoodsFragment;
import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import static android.os.Looper.getMainLooper;
import static com.zalrevex.Screens.fromMyself;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.returnTo;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.tapInDialog;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.turn;
import static com.zalrevex.Screens.type;
import static com.zalrevex.Screens.waitForAnswers;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs under the Myself tab: addresses, collections, coupons, suppliers, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyselfJobsTest {
    @Rule public LocalServer server = new LocalServer();

    /** The texts of each shown row of a list. */
    static List<String> rows(Activity a, int listId) {
        return rows(a.getWindow().getDecorView(), listId);
    }

    /**
     * Idles the main looper first so pending list updates are applied. A list that is not visible
     * yields no rows. Positions past the laid-out children are built fresh from the adapter
     * without a recycled view, so rows off screen still count.
     */
    static List<String> rows(View root, int listId) {
        ListView list = root.findViewById(listId);
        shadowOf(getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getCount(); i++) {
            View row = i < list.getChildCount() ? list.getChildAt(i) : list.getAdapter().getView(i, null, list);
            out.add(texts(row));
        }
        return out;
    }

    /**
     * Flattens a view depth first: a TextView gives its text whatever its visibility, a visible
     * group joins its children's texts with spaces, and a hidden group or any other view gives an
     * empty string. An empty child still adds its separator, so inner double spaces can appear;
     * only the ends are trimmed.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
        }
        return b.toString().trim();
    }

    private static View addressRow(Activity a, int row, int id) {
        return row(a.getWindow().getDecorView(), R.id.recieveraddresslistview, row, id);
    }

    /**
     * getChildAt counts only laid-out children, so row is a position among the rows on screen, and
     * a row that is not laid out throws a NullPointerException.
     */
    static View row(View root, int listId, int row, int id) {
        shadowOf(getMainLooper()).idle();
        return ((ListView) root.findViewById(listId)).getChildAt(row).findViewById(id);
    }

    /** The view of the page (fragment) of the given type. */
    static View page(FragmentActivity a, Class<?> type) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first attached fragment of that type, which is null if that
            // fragment's view has not been created yet.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the named row once the list holds it (a list still shows the rows of the level picked before until the new ones come). */
    private static void pick(Activity a, int listId, String name) {
        ListView list = a.findViewById(listId);
        // Only an item equal to the name as a String matches, so the wait passes once the new
        // level's rows have arrived.
        waitUntil(() -> IntStream.range(0, list.getCount()).anyMatch(i -> name.equals(list.getItemAtPosition(i))));
        // Every matching position is clicked, not only the first.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) shadowOf(list).performItemClick(i);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Fills the address form, picks the area through the three-level picker, saves, back to the list. */
    private void addAddress(PersonalRecieveraddressActivity list, String name, String province, String city, String district) {
        // Order matters: the area is picked in a ChooseAreaActivity started from the form, the
        // form is saved only after returning to it, and waiting for the form to finish shows the
        // save was accepted before the list is checked.
        tap(list, R.id.personaladdaddresslinear);
        PersonalAddRecieverAddressActivity add = next(list);
        type(add, R.id.consigneeedit, name);
        type(add, R.id.consigneephoneedit, "13900000001");
        type(add, R.id.consigneeaddressedit, "文三路100号");
        tap(add, R.id.addressarell);
        ChooseAreaActivity area = next(add);
        pick(area, R.id.arealistview, province);
        pick(area, R.id.arealistview2, city);
        pick(area, R.id.arealistview3, district);
        tap(area, R.id.toprighttxt);
        returnTo(add, area);
        tap(add, R.id.personaladdaddresslinear);
        waitUntil(add::isFinishing);
        returnTo(list, add);
    }

    @Test
    public void addressesAddEditDefaultDelete() {
        PersonalRecieveraddressActivity list = fromMyself(R.id.myaddressrelateive);
        // A user with no addresses sees the empty-list view.
        waitUntil(() -> list.findViewById(R.id.norecieveraddresslinear).getVisibility() == View.VISIBLE);
        addAddress(list, "张三", "浙江省", "杭州市", "西湖区");
        assertEquals("地址保存成功", toast());
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).size() == 1);
        addAddress(list, "李四", "广东省", "佛山市", "顺德区");
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).size() == 2);
        assertTrue(rows(list, R.id.recieveraddresslistview).get(1).startsWith("李四 13900000001 文三路100号"));
        List<Data.Address> held = server.api.data.addresses;
        // The second address stores the area id of its picked district, and the first address
        // added became the default.
        assertEquals(120201, held.get(1).area_id);
        assertEquals(1, held.get(0).is_default);

        // Editing the second address: the picker opens with its saved province, city and district
        // already chosen.
        addressRow(list, 1, R.id.editoraddresslinear).performClick();
        PersonalAddRecieverAddressActivity edit = next(list);
        tap(edit, R.id.addressarell);
        ChooseAreaActivity area = next(edit);
        assertEquals("广东省 佛山市 顺德区", text(area, R.id.chooseprovincetxt) + " " + text(area, R.id.choosecitytxt) + " " + text(area, R.id.choosedistricttxt));
        // Only the name changes, so the stored area id must stay the same.
        type(edit, R.id.consigneeedit, "李四海");
        tap(edit, R.id.personaladdaddresslinear);
        waitUntil(edit::isFinishing);
        assertEquals("地址修改成功", toast());
        returnTo(list, edit);
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).get(1).startsWith("李四海"));
        assertEquals(120201, held.get(1).area_id);

        // Making the second address the default clears the flag on the first.
        addressRow(list, 1, R.id.myaddressdefll).performClick();
        waitUntil(() -> held.get(1).is_default == 1 && held.get(0).is_default == 0);
        // Deleting the first address after confirm leaves only the edited one.
        addressRow(list, 0, R.id.deleteaddresslinear).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).size() == 1);
        assertEquals(1, held.size());
        assertEquals("李四海", held.get(0).consignee);
    }

    @Test
    public void addressFormMessages() {
        PersonalRecieveraddressActivity list = fromMyself(R.id.myaddressrelateive);
        tap(list, R.id.personaladdaddresslinear);
        PersonalAddRecieverAddressActivity add = next(list);
        tap(add, R.id.addressarell);
        ChooseAreaActivity area = next(add);
        // Confirming with nothing picked shows a toast and the picker stays open.
        tap(area, R.id.toprighttxt);
        assertEquals("请选择所在地区", toast());
        pick(area, R.id.arealistview, "浙江省");
        pick(area, R.id.arealistview2, "杭州市");
        pick(area, R.id.arealistview3, "西湖区");
        pick(area, R.id.arealistview, "上海市"); // another province drops the city and district chosen before
        tap(area, R.id.toprighttxt);
        assertTrue(!area.isFinishing()); // a province alone is no area
        pick(area, R.id.arealistview2, "上海市");
        pick(area, R.id.arealistview3, "浦东新区");
        tap(area, R.id.toprighttxt);
        returnTo(add, area);
        assertEquals("上海市上海市浦东新区", text(add, R.id.consigneeareatxt));
        // Each case breaks one field (name, phone or detail address) while the other two are
        // valid, and expects that field's toast.
        String[][] cases = {{"张", "13900000001", "文三路100号", "收货人至少2个字符"},
                {"张三", "1390000", "文三路100号", "请输入有效联系方式"},
                {"张三", "13900000001", "文三", "详细地址至少输入4个字符"}};
        for (String[] c : cases) {
            type(add, R.id.consigneeedit, c[0]);
            type(add, R.id.consigneephoneedit, c[1]);
            type(add, R.id.consigneeaddressedit, c[2]);
            tap(add, R.id.personaladdaddresslinear);
            assertEquals(c[3], toast());
        }
        // An empty detail address disables the save button outright.
        type(add, R.id.consigneeaddressedit, "");
        assertTrue(!add.findViewById(R.id.personaladdaddresslinear).isEnabled());
    }

    /**
     * Seeds a favourite held by u1; in the test below type 1 carries goods ids and type 2 shop
     * ids, read on the goods and supplier pages of the collection screen.
     */
    private void favourite(int type, String item) {
        Data.Favourite f = new Data.Favourite();
        f.id = server.api.data.id();
        f.user = "u1";
        f.item_type = type;
        f.item_id = item;
        server.api.data.favourites.add(f);
    }

    @Test
    public void collectionsListAndRemove() {
        // Two goods and two shops; removing the first goods row and the second shop row must leave
        // g5 and s1, in that order, on the server.
        favourite(1, "g1");
        favourite(1, "g5");
        favourite(2, "s1");
        favourite(2, "s2");
        PersonalCollectionActivity a = fromMyself(R.id.mycollectionrelative);
        View goods = page(a, PersonalCollectionGoodsFragment.class);
        waitUntil(() -> rows(goods, R.id.mycollectionlistview).size() == 2);
        assertTrue(rows(goods, R.id.mycollectionlistview).get(1).contains("实木餐桌"));
        row(goods, R.id.mycollectionlistview, 0, R.id.mycollectionimg).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> rows(goods, R.id.mycollectionlistview).size() == 1);

        // Tapping the supplier tab brings up the shop collection page.
        tap(a, R.id.mycollectionsuppliertxt);
        View shops = page(a, PersonalCollectionSupplierFragment.class);
        waitUntil(() -> rows(shops, R.id.mycollectionlistview).size() == 2);
        assertTrue(rows(shops, R.id.mycollectionlistview).get(0).contains("杭州木艺家具有限公司"));
        row(shops, R.id.mycollectionlistview, 1, R.id.canclecollectionsupplierimg).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> "取消收成功".equals(toast()));
        assertEquals(1, rows(shops, R.id.mycollectionlistview).size());
        assertEquals(2, server.api.data.favourites.size());
        assertEquals("g5", server.api.data.favourites.get(0).item_id);
        assertEquals("s1", server.api.data.favourites.get(1).item_id);
    }

    /**
     * Seeds a coupon held by u1 with the given status.
     */
    private void coupon(String couponId, int status) {
        Data.UserCoupon c = new Data.UserCoupon();
        c.id = server.api.data.id();
        c.user = "u1";
        c.coupon_id = couponId;
        c.status = status;
        server.api.data.user_coupons.add(c);
    }

    /**
     * Finds the coupon page by the COUPON_STATUS in its arguments; the test reads tab i as status
     * i + 1.
     */
    private static View couponPage(FragmentActivity a, int status) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("COUPON_STATUS") == status) return f.getView();
        }
        throw new AssertionError("no coupon page " + status);
    }

    @Test
    public void couponsInThreeTabs() {
        // Four status-1 entries, two of them the same coupon, and two status-2 entries; each of
        // the three tabs is still expected to show exactly two rows.
        coupon("q1", 1);
        coupon("q3", 1);
        coupon("q2", 2);
        coupon("q3", 2);
        coupon("q4", 1);
        coupon("q4", 1);
        PersonalCouponsActivity a = fromMyself(R.id.mycouponrelative);
        String[] first = {"¥ 100.0 满1000.0元可用 木艺家居旗舰店 全店所有商品 2024-01-01－2099-12-31",
                "¥ 300.0 满3000.0元可用 木艺家居旗舰店 限部分商品", "¥ 20.0 满200.0元可用 北欧风尚家具店 全店所有商品 2020-01-01－2020-12-31"};
        // Each tab is selected before its page is read, and the first row is compared by prefix.
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) a.findViewById(R.id.mycouponvp)).setCurrentItem(tab);
            View page = couponPage(a, tab + 1);
            waitUntil(() -> rows(page, R.id.mycouponlistview).size() == 2);
            assertTrue(rows(page, R.id.mycouponlistview).get(0).startsWith(first[tab]));
        }
    }

    @Test
    public void mySuppliersDeleteAndClear() {
        // Makes u1 a dealer of every shop so both shops appear under my suppliers.
        for (Data.Shop shop : server.api.data.shops) shop.dealers.add("u1");
        PersonalSupplierActivity a = fromMyself(R.id.mysupplierrelatview);
        View mine = page(a, PersonalSupplierFragment.class);
        waitUntil(() -> rows(mine, R.id.listview).size() == 2);
        assertEquals("木艺家居旗舰店 优惠(2) 供应中(4)", rows(mine, R.id.listview).get(0));
        View turned = page(turn(a), PersonalSupplierFragment.class); // the device turns: the pages are made again
        waitUntil(() -> rows(turned, R.id.listview).size() == 2);
        // Delete with nothing selected is refused with a toast.
        mine.findViewById(R.id.deletesupplierbtn).performClick();
        assertEquals("亲，请先选择商品！", toast());
        // Selecting the first row and confirming the delete removes u1 from that shop's dealers.
        row(mine, R.id.listview, 0, R.id.mysuppieritemselectimg).performClick();
        mine.findViewById(R.id.deletesupplierbtn).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> "删除供应商完成".equals(toast()) && rows(mine, R.id.listview).size() == 1);
        assertTrue(rows(mine, R.id.listview).get(0).startsWith("北欧风尚家具店"));
        assertTrue(server.api.data.shops.get(0).dealers.isEmpty());
        // Clearing all empties the list, shows the no-data title and removes u1 from the remaining
        // shop.
        mine.findViewById(R.id.supplierclearalltxt).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        waitUntil(() -> "抱歉，您还没有供应商哦！".equals(text(mine, R.id.nodatatitletxt)));
        assertEquals("清空供应商完成", toast());
        assertTrue(server.api.data.shops.get(1).dealers.isEmpty());
    }

    @Test
    public void recommendedSuppliersOpenTheShop() {
        for (Data.Shop shop : server.api.data.shops) shop.dealers.add("u1");
        PersonalSupplierActivity a = fromMyself(R.id.mysupplierrelatview);
        View mine = page(a, PersonalSupplierFragment.class);
        waitUntil(() -> rows(mine, R.id.listview).size() == 2);
        ((ViewPager) a.findViewById(R.id.mysupplierdetailviewpager)).setCurrentItem(1);
        View recommended = page(a, PersonalRcommendSupplierFragment.class);
        waitUntil(() -> "抱歉，暂无推荐供应商".equals(text(recommended, R.id.nodatatitletxt)));
        // The page loads on onResume and again on being shown; both answers land before the refresh.
        waitForAnswers();
        // After my suppliers are cleared, a refresh is expected to list both shops as
        // recommendations.
        mine.findViewById(R.id.supplierclearalltxt).performClick();
        tapInDialog(R.id.dialogconfirmtxt);
        // The refresh listener is then read from the SwipeRefreshLayout's private mListener field
        // and called directly, starting a reload without a swipe gesture.
        waitUntil(() -> "清空供应商完成".equals(toast()));
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(recommended.findViewById(R.id.swlayout), "mListener")).onRefresh();
        waitUntil(() -> rows(recommended, R.id.listview).size() == 2);
        assertEquals("北欧风尚家具店", rows(recommended, R.id.listview).get(1));
        // Tapping the second recommendation starts StoreHomeActivity with that shop's id, s2, in
        // the shopid extra.
        row(recommended, R.id.listview, 1, R.id.mysreitemll).performClick();
        android.content.Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("s2", shop.getStringExtra("shopid"));
    }

    @Test
    public void supplierGoodsAndCouponsReceiveOne() {
        // Only the first shop has u1 as a dealer, so my suppliers holds one row.
        server.api.data.shops.get(0).dealers.add("u1");
        PersonalSupplierActivity list = fromMyself(R.id.mysupplierrelatview);
        View mine = page(list, PersonalSupplierFragment.class);
        waitUntil(() -> rows(mine, R.id.listview).size() == 1);
        row(mine, R.id.listview, 0, R.id.mysitemrl).performClick();
        MySupplierDetailsActivity a = next(list);
        View goods = page(a, PersonalSupplierGoodsFragment.class);
        waitUntil(() -> rows(goods, R.id.listview).size() == 4);
        assertTrue(rows(goods, R.id.listview).get(0).contains("实木双人床"));
        View turned = page(turn(a), PersonalSupplierGoodsFragment.class); // the device turns: the pages keep the shop
        waitUntil(() -> rows(turned, R.id.listview).size() == 4);
        ((ViewPager) a.findViewById(R.id.mysupplierdetailviewpager)).setCurrentItem(1);
        // The second pager page holds the shop's coupons.
        View coupons = page(a, PersonalSupplierCouponFragment.class);
        waitUntil(() -> rows(coupons, R.id.listview).size() == 2);
        assertEquals("￥300.0 满3000.0元可用 (本店部分商品) 领取", rows(coupons, R.id.listview).get(1));
        // Each pair is a row index and the toast the tap must cause: the first coupon is received
        // once and then refused as received but unused; the second is received once and then
        // refused as all taken.
        String[][] taps = {{"0", "领取优惠券成功"}, {"0", "您已领取的优惠券还未使用"}, {"1", "领取优惠券成功"}, {"1", "抱歉，该优惠券已领取完"}};
        for (String[] t : taps) {
            // Clearing toasts before each tap lets the wait below see only the toast this tap
            // causes.
            ShadowToast.reset();
            row(coupons, R.id.listview, Integer.parseInt(t[0]), R.id.mysuppliercouponitemrerll).performClick();
            waitUntil(() -> toast() != null);
            assertEquals(t[1], toast());
        }
        // Only the two successful receipts are stored, in tap order.
        assertEquals("q1 q2", server.api.data.user_coupons.get(0).coupon_id + " " + server.api.data.user_coupons.get(1).coupon_id);
        assertEquals(2, server.api.data.user_coupons.size());
    }

    @Test
    public void searchAndAddSupplier() {
        PersonalSupplierActivity list = fromMyself(R.id.mysupplierrelatview);
        assertEquals("添加供应商", text(list, R.id.toprighttxt));
        tap(list, R.id.toprighttxt);
        BuyerAddSupplierActivity a = next(list);
        // A keyword with no match gives a toast.
        type(a, R.id.searchsupplierkeyedit, "没有这家");
        tap(a, R.id.searchsupplierbtn);
        waitUntil(() -> "查找的供应商不存在,请重新输入".equals(toast()));
        // A keyword matching one supplier shows its company details on the same screen; the next
        // keyword matches two and shows a list instead.
        type(a, R.id.searchsupplierkeyedit, "木艺");
        tap(a, R.id.searchsupplierbtn);
        waitUntil(() -> a.findViewById(R.id.supplierbottomlinear).getVisibility() == View.VISIBLE);
        assertEquals("杭州木艺家具有限公司", text(a, R.id.suppliercompanynametxt));
        type(a, R.id.searchsupplierkeyedit, "家具");
        tap(a, R.id.searchsupplierbtn);
        waitUntil(() -> rows(a, R.id.supplierlistview).size() == 2);
        assertEquals("[木艺家居旗舰店, 北欧风尚家具店]", rows(a, R.id.supplierlistview).toString());
        // Tapping the second listed shop opens its detail screen.
        shadowOf((ListView) a.findViewById(R.id.supplierlistview)).performItemClick(1);
        BuyerAddSupplierDetailActivity detail = next(a);
        assertEquals("佛山北欧风尚家具有限公司", text(detail, R.id.suppliercompanynametxt));
        assertEquals("生产厂家", text(detail, R.id.suuplierbusinessmodel1txt));
    }

    @Test
    public void feedbackAboutUsAndCompanySite() {
        PersonalSettingActivity settings = fromMyself(R.id.myselfsettingrelative);
        tap(settings, R.id.settingfeedbackrelative);
        SettingFeedBackActivity feedback = next(settings);
        type(feedback, R.id.feedbackcontentedit, "希望增加更多餐桌款式");
        // A seven-digit contact is refused with the app's valid-phone prompt.
        type(feedback, R.id.feedbackcontactwayedit, "1390000");
        tap(feedback, R.id.personalfeedbackcommitbtn);
        assertEquals(feedback.getString(R.string.promptvalidphonestr), toast());
        type(feedback, R.id.feedbackcontactwayedit, "13900000001");
        // A valid contact submits, closes the screen and stores the content on the server.
        tap(feedback, R.id.personalfeedbackcommitbtn);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        assertEquals("希望增加更多餐桌款式", server.api.data.feedback.get(0).content);

        tap(settings, R.id.personalaboutrelative);
        PersonalAboutHYJActivity about = next(settings);
        // The about page fills its texts after loading, so the phone number is awaited first.
        waitUntil(() -> text(about, R.id.aboutteltxt).equals("400-800-8888"));
        assertTrue(text(about, R.id.aboutintroductiontxt).startsWith("家具批发采购平台"));
        // The website row opens a web screen whose WebView has loaded the company site address.
        tap(about, R.id.aboutwebsiterl);
        ComanyWebActivity web = next(about);
        assertEquals("http://www.shop.example/", shadowOf((WebView) web.findViewById(R.id.comanyweb)).getLastLoadedUrl());
    }
}
