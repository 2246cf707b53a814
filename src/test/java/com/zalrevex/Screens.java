package com.zalrevex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.zalrevex.stub.ApiServer;
import com.zalrevex.ui.GoodsDetailsActivity;
import com.zalrevex.ui.LoginActivity;
import com.zalrevex.ui.MainActivity;
import com.zalrevex.ui.MerchantsActivity;
import com.zalrevex.ui.PayWayActivity;
import com.zalrevex.ui.PersonalConfimOrderActivity;
import com.zalrevex.ui.R;
import com.zalrevex.utils.OkhttpUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests do as a user: wait for answers, type, tap, follow the screen that opens. */
public final class Screens {

    /** Runs the main looper until the condition holds; fails after 30 s (a slow machine only waits longer). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        shadowOf(getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Starts the activity that {@code from} last started, with its Intent. */
    public static <T extends Activity> T next(Activity from) {
        return Screens.<T>started(from).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view that opens a screen and leaves that screen before the server answers; then lets the answers come. */
    public static void leaveBeforeTheAnswer(ApiServer server, Activity from, int id) {
        synchronized (server.data) { // the server answers only once it has this lock
            tap(from, id);
            started(from).pause().stop().destroy();
        }
        waitForAnswers();
    }

    /** Waits until the app has no request in flight, and runs what the answers posted. */
    public static void waitForAnswers() {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkhttpUtil.class, "mOkHttpClient");
        waitUntil(() -> client.getDispatcher().getRunningCallCount() == 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Turns the device on an open screen: the system saves it and makes it anew from what it saved; the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T activity) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        return (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
    }

    /** Hands the result {@code child} set to {@code parent}'s onActivityResult. */
    public static void returnTo(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the view inside a list row (or any other view). */
    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view inside a list row (or any other view). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Waits for, and returns, the newest dialog still showing that holds the view: the one the user
     * just opened. ShadowDialog.getLatestDialog() may instead give a loading dialog (LoadingDialog,
     * shown by mShowDialog while a request is in flight) shown after it.
     */
    public static Dialog dialogWith(int viewId) {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the view in the newest dialog that holds it, e.g. 确定 (dialogconfirmtxt) in the confirm dialog just opened. */
    public static void tapInDialog(int viewId) {
        tap(dialogWith(viewId), viewId);
    }

    /** The view of the page a pager shows among these fragments (the one with the user-visible hint), or null before it is there. */
    public static View shownPage(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** The row views of a list, laid out on a tall screen so that every row is there. */
    public static List<View> laidOutRows(Activity activity, int listId) {
        AbsListView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The app's own preferences (HYJ_INFO): the logged-in user, the shop, the last out_trade_no. */
    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HYJ_INFO", Context.MODE_PRIVATE);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does. */
    public static void login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginphoneedit, phone);
        type(login, R.id.loginpwdedit, password);
        tap(login, R.id.loginbtn);
        waitUntil(login::isFinishing);
    }

    /** Logs the user in, starts the app, opens the Myself tab and taps one of its rows or buttons; returns the main screen. */
    public static MainActivity tapMyselfRow(String phone, int row) {
        login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.mainmyselfbtn);
        tap(main, row);
        return main;
    }

    /** Logs the buyer in, opens the Myself tab from the app's start and taps one of its rows; the screen it opens. */
    public static <T extends Activity> T fromMyself(int row) {
        return next(tapMyselfRow("13800000001", row));
    }

    /** A supplier logs in and taps 切换 in the Myself tab; the merchant centre, once it has stored its shop. */
    public static MerchantsActivity enterMerchantSide(String phone) {
        MerchantsActivity merchants = next(tapMyselfRow(phone, R.id.myswitchbtn));
        waitUntil(() -> !prefs().getString("storeid", "").isEmpty());
        return merchants;
    }

    /** Goods details as the lists open them (GoodsDetailsActivity.lunch), once loaded. */
    public static GoodsDetailsActivity goodsDetails(String goodsId) {
        Intent intent = new Intent().putExtra("flag", 2).putExtra("goodsId", goodsId);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        waitUntil(() -> text(details, R.id.gdnormaltxt).endsWith("件"));
        return details;
    }

    /** The logged-in buyer (with a default address) buys one piece of the goods' default spec: details, 立即购买, 付款; the pay screen. */
    public static PayWayActivity placeOrder(String goodsId) {
        GoodsDetailsActivity details = goodsDetails(goodsId);
        tap(details, R.id.gdbuyimmtxt);
        PersonalConfimOrderActivity confirm = next(details);
        waitUntil(() -> "付款(1)".equals(text(confirm, R.id.confimpaytxt)));
        tap(confirm, R.id.confimpaytxt);
        waitUntil(confirm::isFinishing);
        return next(confirm);
    }

    /** On the pay screen: 微信支付, then WeChat's notice to the server that it was paid (only a test may send it). */
    public static void payByWeChat(PayWayActivity pay, ApiServer api) {
        prefs().edit().remove("out_trade_no").commit();
        tap(pay, R.id.weixinpaytxt);
        waitUntil(() -> prefs().contains("out_trade_no"));
        api.notifyPaid(prefs().getString("out_trade_no", ""));
    }
}
