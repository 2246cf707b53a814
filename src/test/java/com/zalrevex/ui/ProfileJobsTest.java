/*
 * Checks the buyer's personal information screen, opened from Settings, and each edit it offers:
 * viewing the stored fields, changing the avatar by camera, changing nickname, company and main
 * product, choosing a business model, and binding a phone number. Each test opens the screen
 * through openInformation. Tests check results both in the server's User record, held in `buyer`,
 * and in the app's prefs.
 */
package com.zalrevex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.zalrevex.stub.LocalServer;
import com.zalrevex.stub.Data.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;

import static com.zalrevex.Screens.fromMyself;
import static com.zalrevex.Screens.next;
import static com.zalrevex.Screens.prefs;
import static com.zalrevex.Screens.returnTo;
import static com.zalrevex.Screens.tap;
import static com.zalrevex.Screens.text;
import static com.zalrevex.Screens.toast;
import static com.zalrevex.Screens.type;
import static com.zalrevex.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buyer jobs: personal information (设置 → 个人资料) and what it offers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * A new LocalServer for each test, because JUnit makes a new instance per test method.
     */
    @Rule public LocalServer server = new LocalServer();

    /**
     * The server's own record for the buyer. Tests change it before opening a screen and read it
     * afterwards to see what the app sent.
     */
    private User buyer;

    @Before
    public void buyer() {
        buyer = server.api.data.userByPhone("13800000001");
    }

    /** Logs the buyer in, then Myself tab → 设置 → 个人资料. */
    private PersonalInformationActivity openInformation() {
        PersonalSettingActivity settings = fromMyself(R.id.myselfsettingrelative);
        tap(settings, R.id.settingpersonalinformationrelative);
        return next(settings);
    }

    @Test
    public void viewShowsTheStoredUserAndPlaceholders() {
        // Both fields are emptied before the screen loads, so it shows the placeholders 未填写 and
        // 选择.
        buyer.company = "";
        buyer.business_model = "";
        PersonalInformationActivity info = openInformation();
        assertEquals("张采购", text(info, R.id.usernichnametxt));
        assertEquals("13800000001", text(info, R.id.userloginaccounttxt));
        assertEquals("13800000001", text(info, R.id.myphonetxt));
        assertEquals("卧室家具", text(info, R.id.myproducttxt));
        assertEquals("未填写", text(info, R.id.usercompanynametxt));
        assertEquals("选择", text(info, R.id.mybusinessmodeltxt));
    }

    @Test
    public void changeAvatarUploadsThePhotoTakenAndSavesItsUrl() throws Exception {
        // The shadow environment reports external storage as mounted for the camera flow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersonalInformationActivity info = openInformation();
        tap(info, R.id.myheadportraitrelative);
        ChangePictureActivity picture = next(info);
        tap(picture, R.id.takepicturebtn);
        // The started capture intent carries the output Uri where the photo is expected.
        Intent camera = shadowOf(picture).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 40×40 PNG to that path, as a camera app would, before the result is delivered.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK for the capture, after which ChangePictureActivity finishes.
        shadowOf(picture).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(picture.isFinishing());
        // Hands the picture screen's result back to the information screen, which then uploads the
        // photo.
        returnTo(info, picture);
        waitUntil(() -> "上传成功".equals(toast()));
        assertTrue(buyer.photo.startsWith("http://"));
        // The file key runs from "profile/" onward. If the URL has no "profile/", indexOf gives -1
        // and substring throws.
        String key = buyer.photo.substring(buyer.photo.indexOf("profile/"));
        assertNotNull(server.api.data.files.get(key));
        assertEquals(buyer.photo, prefs().getString("photo", ""));
    }

    @Test
    public void changeNicknameCompanyAndMainProduct() {
        PersonalInformationActivity info = openInformation();
        // These parallel arrays are indexed together by i. The same PersonalNicknameActivity edits
        // each of the three fields.
        int[] rows = {R.id.mynicknamerl, R.id.mycompanynamerl, R.id.mymainproductdrl};
        int[] shown = {R.id.usernichnametxt, R.id.usercompanynametxt, R.id.myproducttxt};
        String[] empty = {"请输入新的昵称", "请输入新公司名称", "请输入主营产品"};
        String[] done = {"修改昵称成功", "修改公司名称成功", "修改主营产品成功"};
        String[] values = {"李采购", "广州家居有限公司", "沙发"};
        for (int i = 0; i < 3; i++) {
            tap(info, rows[i]);
            PersonalNicknameActivity edit = next(info);
            tap(edit, R.id.toprighttxt);
            // Saving with an empty field gives a prompt specific to that field, and the screen
            // stays open.
            assertEquals(empty[i], toast());
            type(edit, R.id.usernicknameedit, values[i]);
            tap(edit, R.id.toprighttxt);
            waitUntil(edit::isFinishing);
            assertEquals(done[i], toast());
            returnTo(info, edit);
            assertEquals(values[i], text(info, shown[i]));
        }
        assertEquals("李采购", buyer.nickname);
        assertEquals("广州家居有限公司", buyer.company);
        assertEquals("沙发", buyer.main_business);
        // Only the company is checked in prefs.
        assertEquals("广州家居有限公司", prefs().getString("company", ""));
    }

    @Test
    public void chooseBusinessModel() {
        PersonalInformationActivity info = openInformation();
        tap(info, R.id.mybusinessmoderl);
        MReleaseGoodsStyleActivity style = next(info);
        ListView list = style.findViewById(R.id.mrgoodsstylelv);
        // The list shows four models. Clicking the choose image on the row at index 2 picks 零售商
        // and finishes the screen.
        waitUntil(() -> list.getChildCount() == 4);
        list.getChildAt(2).findViewById(R.id.mrgstyleitemchooseimg).performClick();
        waitUntil(style::isFinishing);
        returnTo(info, style);
        assertEquals("零售商", text(info, R.id.mybusinessmodeltxt));
        assertEquals("零售商", prefs().getString("business_model", ""));
    }

    @Test
    public void bindPhone() {
        PersonalInformationActivity info = openInformation();
        tap(info, R.id.myphonerl);
        SettingBindPhoneNumberActivity bind = next(info);
        assertEquals("13800000001", text(bind, R.id.bindphoneedit));
        type(bind, R.id.bindphoneedit, "1390000");
        tap(bind, R.id.bindphonebtn);
        // A 7-digit number is rejected by the app before any request is sent.
        assertEquals("请输入正确的手机号码", toast());
        type(bind, R.id.bindphoneedit, "13800000002");
        tap(bind, R.id.bindphonebtn);
        // 13800000002 is already registered on the server, so binding to it fails with the
        // server's message.
        waitUntil(() -> "绑定失败:该手机号已注册".equals(toast()));
        type(bind, R.id.bindphoneedit, "13900000008");
        tap(bind, R.id.bindphonebtn);
        waitUntil(bind::isFinishing);
        assertEquals("绑定手机成功", toast());
        assertEquals("13900000008", buyer.phone);
        assertEquals("13900000008", prefs().getString("phone", ""));
    }
}
