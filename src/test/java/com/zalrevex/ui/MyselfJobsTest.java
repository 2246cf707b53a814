package com.zalrevex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevex.stub.Data;
import com.zalrevex.stub.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zalrevex.Screens.login;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.returnTo;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.type;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs under the Myself tab: addresses, collections, coupons, suppliers, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyselfJobsTest {
    @Rule public LocalServer server = new LocalServer();

    /** Logs the buyer in, opens the Myself tab from the start and taps one of its rows. */
    private static <T extends Activity> T fromMyself(int row) {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainmyselfbtn);
        tap(main, row);
        return next(main);
    }

    /** The texts of each shown row of a list. */
    private static List<String> rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        shadowOf(getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        if (list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getChildCount(); i++) out.add(texts(list.getChildAt(i)));
        return out;
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
        }
        return b.toString().trim();
    }

    private static View addressRow(Activity a, int row, int id) {
        return ((ListView) a.findViewById(R.id.recieveraddresslistview)).getChildAt(row).findViewById(id);
    }

    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialogconfirmtxt).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void pick(Activity a, int listId, String name) {
        waitUntil(() -> ((ListView) a.findViewById(listId)).getCount() > 0);
        ListView list = a.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) shadowOf(list).performItemClick(i);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Fills the address form, picks the area through the three-level picker, saves, back to the list. */
    private void addAddress(PersonalRecieveraddressActivity list, String name, String province, String city, String district) {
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
        waitUntil(() -> list.findViewById(R.id.norecieveraddresslinear).getVisibility() == View.VISIBLE);
        addAddress(list, "张三", "浙江省", "杭州市", "西湖区");
        assertEquals("地址保存成功", toast());
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).size() == 1);
        addAddress(list, "李四", "广东省", "佛山市", "顺德区");
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).size() == 2);
        assertTrue(rows(list, R.id.recieveraddresslistview).get(1).startsWith("李四 13900000001 文三路100号"));
        List<Data.Address> held = server.api.data.addresses;
        assertEquals(120201, held.get(1).area_id);
        assertEquals(1, held.get(0).is_default);

        addressRow(list, 1, R.id.editoraddresslinear).performClick();
        PersonalAddRecieverAddressActivity edit = next(list);
        tap(edit, R.id.addressarell);
        ChooseAreaActivity area = next(edit);
        assertEquals("广东省 佛山市 顺德区", text(area, R.id.chooseprovincetxt) + " " + text(area, R.id.choosecitytxt) + " " + text(area, R.id.choosedistricttxt));
        type(edit, R.id.consigneeedit, "李四海");
        tap(edit, R.id.personaladdaddresslinear);
        waitUntil(edit::isFinishing);
        assertEquals("地址修改成功", toast());
        returnTo(list, edit);
        waitUntil(() -> rows(list, R.id.recieveraddresslistview).get(1).startsWith("李四海"));
        assertEquals(120201, held.get(1).area_id);

        addressRow(list, 1, R.id.myaddressdefll).performClick();
        waitUntil(() -> held.get(1).is_default == 1 && held.get(0).is_default == 0);
        addressRow(list, 0, R.id.deleteaddresslinear).performClick();
        confirm();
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
        tap(area, R.id.toprighttxt);
        assertEquals("请选择所在地区", toast());
        pick(area, R.id.arealistview, "上海市");
        tap(area, R.id.toprighttxt);
        returnTo(add, area);
        assertEquals("上海市", text(add, R.id.consigneeareatxt));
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
        type(add, R.id.consigneeaddressedit, "");
        assertTrue(!add.findViewById(R.id.personaladdaddresslinear).isEnabled());
    }
}
