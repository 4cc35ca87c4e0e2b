/*
 * Runs ThirdActivity's sign-in, logout, wake-up, pay, entry-activity and exit paths against a
 * running AppActivity, reading what reaches Lua through LuaLog. Before each test it logs out,
 * builds a new activity, initialises the SDK from a ';'-separated key=value string of app ids, and
 * registers the login and logout callback formats. Expected callback texts are rebuilt from the
 * SDK's own login record, so the tests hold for whatever open id and tokens it hands out.
 */
package com.pririfen.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.tmgp.yjdsby.wxapi.WXEntryActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import org.cocos2dx.lua.tools.LuaLog;
import org.cocos2dx.lua.tools.Tools;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign-in, logout, other account, pay, the WeChat entry and exit, on the running AppActivity with
 * the YSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // Logging out first stops an earlier test's login record from carrying into this one.
        YSDKApi.logout();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // The ids set here come back as ownerappid in the login callbacks: qq100 after a YSDKQQ
        // login and wx200 after a YSDKWX login.
        ThirdActivity.initSDK("OWNER_QQ_APP_ID=qq100;OWNER_WX_APP_ID=wx200;OWNER_APP_ID=app300;REALASE_MIDAS_KEY=key");
        ThirdActivity.setThirdLoginCallback("onLogin('%s')");
        ThirdActivity.setThirdLogoutCallBack("onLogout('%s')");
    }

    /**
     * Reads the current login record into a new UserLoginRet, to compare against what Lua was
     * sent.
     */
    private static UserLoginRet record() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    /**
     * Returns the value of the first token of the given type, or null if there is none. The tests
     * below read type 1 after a YSDKQQ login and type 3 after a YSDKWX login.
     */
    private static String token(UserLoginRet ret, int type) {
        for (UserToken token : ret.token) {
            if (token.type == type) {
                return token.value;
            }
        }
        return null;
    }

    @Test
    public void qqLoginTellsLuaTheAccount() {
        ThirdActivity.sdkLogin("login_name=YSDKQQ");
        // The wait dialog shows as soon as login starts. LuaLog.last() then idles the looper, so
        // by the last assert the login answer has run and closed the dialog.
        assertTrue(ThirdActivity.mAutoLoginWaitingDlg.isShowing());
        String call = LuaLog.last();
        UserLoginRet ret = record();
        // The token item's value is itself "token=<value>&ownerappid=<id>", which is why "token="
        // appears twice in the callback.
        assertEquals("onLogin('event=succ;openuid=" + ret.open_id + ";token=token=" + token(ret, 1) + "&ownerappid=qq100')", call);
        assertFalse(ThirdActivity.mAutoLoginWaitingDlg.isShowing());
    }

    @Test
    public void otherPlatformSignsInAnewAndSamePlatformReusesTheRecord() {
        ThirdActivity.sdkLogin("login_name=YSDKQQ");
        String qq = LuaLog.last();
        // A second login on the same platform answers from the existing record, so Lua gets the
        // same text again.
        ThirdActivity.sdkLogin("login_name=YSDKQQ");
        assertEquals(qq, LuaLog.last());

        ThirdActivity.sdkLogin("login_name=YSDKWX");
        UserLoginRet ret = record();
        assertEquals(ePlatform.WX, ThirdActivity.getPlatform());
        assertEquals("onLogin('event=succ;openuid=" + ret.open_id + ";token=token=" + token(ret, 3) + "&ownerappid=wx200')", LuaLog.last());

        // An unknown login_name sends nothing to Lua. The count stays at the three calls above:
        // two from YSDKQQ logins and one from YSDKWX.
        ThirdActivity.sdkLogin("login_name=Other");
        assertEquals(3, LuaLog.calls().size());
    }

    @Test
    public void letUserLoginWithoutRecordFailsAndLogoutTellsLua() {
        // With no login record, letUserLogin sends a failure to the login callback.
        ThirdActivity.letUserLogin();
        assertEquals("onLogin('event=fail;login failed')", LuaLog.last());

        ThirdActivity.sdkLogin("login_name=YSDKQQ");
        // Idles the looper so the login answer is recorded first. The four calls counted below are
        // the failure, the login and the two logouts, because letUserLogout notifies Lua even when
        // the user is already logged out.
        LuaLog.calls();
        ThirdActivity.sdkLogout();
        assertEquals("onLogout('event=logout')", LuaLog.last());
        assertEquals(ePlatform.None, ThirdActivity.getPlatform());
        ThirdActivity.letUserLogout();
        assertEquals(4, LuaLog.calls().size());
        assertEquals("onLogout('event=logout')", LuaLog.last());
    }

    @Test
    public void wakeupWithOtherAccountAsksWhichToKeep() {
        ThirdActivity.sdkLogin("login_name=YSDKQQ");
        LuaLog.calls();
        String local = record().open_id;
        // The wake-up carries platform 2 and an open id that differs from the local one, so the
        // activity asks which account to keep.
        Intent wakeup = new Intent().putExtra(YSDKApi.EXTRA_PLATFORM, 2).putExtra(YSDKApi.EXTRA_OPEN_ID, "wx-incoming");

        controller.newIntent(wakeup);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button keeps the local account, so the record's open id does not change.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(local, record().open_id);

        controller.newIntent(wakeup);
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button switches to the incoming account. It then signs in, and its open id
        // reaches Lua as a successful login.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        String call = LuaLog.last();
        assertEquals("wx-incoming", record().open_id);
        assertTrue(call, call.startsWith("onLogin('event=succ;openuid=wx-incoming;token=token="));
    }

    @Test
    public void payTellsLuaThePaypointWithTheOrder() throws Exception {
        // The pay answer goes to the format set through Tools, not to the login callback.
        Tools.set_luajava_callback("onPay('%s')");
        ThirdActivity.sdkPay("orderid=order7;ware_id=gold60;price=6;ware_name=Gold;tranferData=x");
        String call = LuaLog.last();
        // Strips "onPay('" and the closing "')" to get the JSON that the pay answer carries.
        JSONObject pay = new JSONObject(call.substring("onPay('".length(), call.length() - 2));
        assertEquals("paypoint", pay.getString("event"));
        assertEquals("order7", pay.getString("orderId"));
        assertEquals("1", pay.getString("paycode"));
    }

    @Test
    public void wxEntryHandsItsIntentToTheSdk() {
        Intent intent = new Intent().putExtra(YSDKApi.EXTRA_PLATFORM, 2).putExtra(YSDKApi.EXTRA_OPEN_ID, "wx-entry");
        // The entry activity hands its launching intent to the SDK and finishes at once. The
        // intent's open id then reaches Lua as a successful login.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(LuaLog.last().startsWith("onLogin('event=succ;openuid=wx-entry;"));
    }

    @Test
    public void exitAsksBeforeFinishing() {
        ThirdActivity.sdkExit();
        // The negative button leaves the activity running. Only the positive button finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        ThirdActivity.sdkExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
