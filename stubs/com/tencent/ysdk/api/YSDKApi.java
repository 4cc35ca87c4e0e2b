// Stand-in for Tencent YSDK's entry point (YSDK is not to be had here). Sign-in succeeds for the
// platform asked, with a made-up account; pay always answers unpaid; nothing reaches a server and
// the lifecycle calls do nothing. Listeners are told on the main looper, after the call returns.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import java.util.UUID;
import java.util.Vector;

public class YSDKApi {
    // Extras of an intent that brings an account: its platform (1 QQ, 2 WX) and its open id.
    public static final String EXTRA_PLATFORM = "ysdk_platform";
    public static final String EXTRA_OPEN_ID = "ysdk_open_id";

    private static UserListener userListener;
    // The local login, null when there is none.
    private static UserLoginRet record;
    // An incoming account that waits for switchUser.
    private static UserLoginRet incoming;

    public static void onCreate(Activity activity) {
        com.tencent.ysdk.libware.f.a.a.context = activity.getApplicationContext();
    }

    public static void handleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_OPEN_ID) == null) {
            return;
        }
        final UserLoginRet account = newRecord(ePlatform.getEnum(intent.getIntExtra(EXTRA_PLATFORM, 0)),
                intent.getStringExtra(EXTRA_OPEN_ID));
        if (record == null) {
            signIn(account);
        } else if (record.platform != account.platform || !record.open_id.equals(account.open_id)) {
            incoming = account;
            post(new Runnable() {
                @Override
                public void run() {
                    userListener.OnWakeupNotify(account);
                }
            });
        }
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void login(ePlatform platform) {
        signIn(newRecord(platform, UUID.randomUUID().toString().replace("-", "")));
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 1;
            ret.ret = 1;
            ret.msg = "no login record";
            return;
        }
        ret.flag = record.flag;
        ret.ret = record.ret;
        ret.msg = record.msg;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.token = new Vector<>(record.token);
    }

    public static void logout() {
        record = null;
    }

    // true takes the incoming account, false keeps the local one; false when nothing waits.
    public static boolean switchUser(boolean useIncoming) {
        if (incoming == null) {
            return false;
        }
        if (useIncoming) {
            signIn(incoming);
        }
        incoming = null;
        return true;
    }

    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey, byte[] appResData,
            String midasExt, String ysdkExt, final PayListener listener) {
        final PayRet ret = new PayRet();
        ret.ret = 1;
        ret.msg = "unpaid";
        ret.platform = record == null ? 0 : record.platform;
        ret.ysdkExtInfo = ysdkExt;
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    // A valid record with the tokens of its platform; None gives a failed one.
    private static UserLoginRet newRecord(ePlatform platform, String openId) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.ordinal();
        ret.open_id = openId;
        if (platform == ePlatform.QQ) {
            ret.token.add(new UserToken(1, UUID.randomUUID().toString()));
            ret.token.add(new UserToken(2, UUID.randomUUID().toString()));
        } else if (platform == ePlatform.WX) {
            ret.token.add(new UserToken(3, UUID.randomUUID().toString()));
            ret.token.add(new UserToken(4, UUID.randomUUID().toString()));
        } else {
            ret.flag = 1;
            ret.ret = 1;
            ret.msg = "no platform to sign in on";
        }
        return ret;
    }

    private static void signIn(final UserLoginRet ret) {
        if (ret.ret == 0) {
            record = ret;
        }
        post(new Runnable() {
            @Override
            public void run() {
                userListener.OnLoginNotify(ret);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
